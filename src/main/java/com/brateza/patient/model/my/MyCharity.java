/*
 * Three package-private fields, filled by reflection when parsed by name or through the setters.
 * No logic.
 */
package com.brateza.patient.model.my;

/**
 * A charity organisation of /Patient/GetListCharityOrganization.
 */
public class MyCharity {
    /**
     * Field names match the JSON keys, so renaming one silently leaves it null after parsing.
     */
    String CharityOrganizationId;
    String Name;
    String Description;

    public String getCharityOrganizationId() {
        return CharityOrganizationId;
    }

    public void setCharityOrganizationId(String charityOrganizationId) {
        this.CharityOrganizationId = charityOrganizationId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }
}
