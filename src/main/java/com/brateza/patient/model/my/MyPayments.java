/*
 * A row holder with package-private fields and plain accessors.
 */
package com.brateza.patient.model.my;

/**
 * A balance change, a row of /Patient/GetListChargeSchedule: positive Money is income.
 */
public class MyPayments {
    String Description;
    /**
     * An int, so only whole amounts are held. The sign gives the direction, and 0 is neither.
     */
    int Money;
    /**
     * Public, with no accessor.
     */
    public String ObjectName;
    String CreateDate;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public int getMoney() {
        return Money;
    }

    public void setMoney(int money) {
        this.Money = money;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        this.CreateDate = createDate;
    }
}
