/*
 * Bean with package-private fields and public getters and setters, with no logic beyond plain get
 * and set. The fields are capitalized while the accessors follow bean naming. Tools that read
 * fields see keys such as DonateId, and tools that go through getters see donateId.
 */
package com.brateza.patient.model.my;

public class MyCharityDonation {
    /**
     * The fields are package-private, so other classes in com.brateza.patient.model.my can read
     * and write them directly and skip the setters.
     */
    String DonateId;
    String CharityOrganizationId;
    String Donee;
    /**
     * Money is an int and starts at 0. The other fields start as null until set.
     */
    int Money;
    String Description;
    String Scene;
    String CreateDate;
    String DonateDate;

    public String getDonateId() {
        return DonateId;
    }

    /**
     * The parameter is lowercase and the field is capitalized, so this.DonateId and a bare
     * DonateId name the same field here.
     */
    public void setDonateId(String donateId) {
        this.DonateId = donateId;
    }

    public String getCharityOrganizationId() {
        return CharityOrganizationId;
    }

    public void setCharityOrganizationId(String charityOrganizationId) {
        this.CharityOrganizationId = charityOrganizationId;
    }

    public String getDonee() {
        return Donee;
    }

    public void setDonee(String donee) {
        this.Donee = donee;
    }

    public int getMoney() {
        return Money;
    }

    public void setMoney(int money) {
        this.Money = money;
    }

    public String getScene() {
        return Scene;
    }

    public void setScene(String scene) {
        this.Scene = scene;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        this.CreateDate = createDate;
    }

    public String getDonateDate() {
        return DonateDate;
    }

    public void setDonateDate(String donateDate) {
        this.DonateDate = donateDate;
    }
}
