/*
 * Bean with package-private, capitalized fields and public accessors, and no logic beyond get and
 * set. Money is held as an int, while Balance is held as a String, so any arithmetic with the
 * balance has to parse it first.
 */
package com.brateza.patient.model.my;

public class MyDonationRecord {
    String DonateId;
    String DonorId;
    String DonorType;
    String CharityOrganizationId;
    String  Balance;
    int Money;
    String CreateDate;

    public String getDonateId() {
        return DonateId;
    }

    public void setDonateId(String donateId) {
        // The assignment works without this. only because the parameter name is lowercase.
        // Renaming the parameter to DonateId would make it assign the parameter to itself and
        // leave the field unchanged.
        DonateId = donateId;
    }

    public String getDonorId() {
        return DonorId;
    }

    public void setDonorId(String donorId) {
        DonorId = donorId;
    }

    public String getDonorType() {
        return DonorType;
    }

    public void setDonorType(String donorType) {
        DonorType = donorType;
    }

    public String getCharityOrganizationId() {
        return CharityOrganizationId;
    }

    public void setCharityOrganizationId(String charityOrganizationId) {
        CharityOrganizationId = charityOrganizationId;
    }

    public int getMoney() {
        return Money;
    }

    public void setMoney(int money) {
        Money = money;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    /**
     * This returns the raw String, which is null if never set, with no parsing or defaulting.
     */
    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }
}
