/*
 * Holds one price option for a device, filled by Gson from JSON keys that match the field names.
 * Options sort by their day count.
 */
package com.brateza.patient.view.diagnostic;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class PriceRange implements Comparable<PriceRange> {

    @Override
    public int compareTo(@NonNull PriceRange another) {
        // The result is negative when this option covers fewer days. For example, 7 days against
        // 30 days gives -23, so sorting a list puts shorter periods first.
        int compare = getDayCount() - another.getDayCount();
        return compare;
    }

    @SerializedName("PriceRangeId")
    private String PriceRangeId;
    @SerializedName("DeviceId")
    private String DeviceId;
    @SerializedName("DayCount")
    private int DayCount;
    @SerializedName("Price")
    private int Price;
    @SerializedName("IsEnabled")
    private int IsEnabled;
    @SerializedName("CreateDate")
    private String CreateDate;

    public String getPriceRangeId() {
        return PriceRangeId;
    }

    public void setPriceRangeId(String PriceRangeId) {
        this.PriceRangeId = PriceRangeId;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String DeviceId) {
        this.DeviceId = DeviceId;
    }

    public int getDayCount() {
        return DayCount;
    }

    public void setDayCount(int DayCount) {
        this.DayCount = DayCount;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int Price) {
        this.Price = Price;
    }

    public int getIsEnabled() {
        return IsEnabled;
    }

    public void setIsEnabled(int IsEnabled) {
        this.IsEnabled = IsEnabled;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }
}
