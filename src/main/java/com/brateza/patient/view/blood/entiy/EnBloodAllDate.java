/*
 * Groups the records of one date: Gson reads the DateString key and the DataArray list of
 * DataArrayBean items. If the DataArray key is missing, the list stays null rather than empty.
 */
package com.brateza.patient.view.blood.entiy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EnBloodAllDate {

    @SerializedName("DateString")
    private String DateString;
    @SerializedName("DataArray")
    private List<DataArrayBean> DataArray;

    public String getDateString() {
        return DateString;
    }

    public void setDateString(String DateString) {
        this.DateString = DateString;
    }

    public List<DataArrayBean> getDataArray() {
        return DataArray;
    }

    public void setDataArray(List<DataArrayBean> DataArray) {
        this.DataArray = DataArray;
    }

}
