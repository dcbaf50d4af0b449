/*
 * Groups one DateString with a list of PayDataArrayBean items. The fields are private and exposed
 * through accessors.
 */
package com.brateza.patient.model.my;

import java.util.List;

public class MyPayDetail {

    private String DateString;
    private List<PayDataArrayBean> DataArray;

    public String getDateString() {
        return DateString;
    }

    public void setDateString(String DateString) {
        this.DateString = DateString;
    }

    /**
     * This returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object. It is null until setDataArray is called.
     */
    public List<PayDataArrayBean> getDataArray() {
        return DataArray;
    }

    public void setDataArray(List<PayDataArrayBean> DataArray) {
        this.DataArray = DataArray;
    }


}
