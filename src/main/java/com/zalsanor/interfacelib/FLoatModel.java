/*
 * Wraps a float array with an optional url, a String array named time and a list of ZFDataModel.
 * Nothing checks that time or zfdata match Data in length.
 */
package com.zalsanor.interfacelib;

import java.util.List;

public class FLoatModel {
    private float[] Data;
    private String url;

    private String[] time;
    private List<ZFDataModel> zfdata;

    /**
     * Leaves url, time and zfdata null. Both constructors keep the caller's array itself rather
     * than a copy.
     */
    public FLoatModel(float[] data){
        Data=data;
    }
    public FLoatModel(float[] data,String url){
        Data=data;
        this.url=url;
    }

    public float[] getData() {
        return Data;
    }

    public void setData(float[] data) {
        Data = data;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String[] getTime() {
        return time;
    }

    public void setTime(String[] time) {
        this.time = time;
    }

    public List<ZFDataModel> getZfdata() {
        return zfdata;
    }

    public void setZfdata(List<ZFDataModel> zfdata) {
        this.zfdata = zfdata;
    }
}
