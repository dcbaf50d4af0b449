/*
 * Carries chart data as up to two float arrays, an int array, a URL, time labels and a nested list
 * of ZFDataModel. Each constructor fills only its own fields and leaves the rest null, so a reader
 * must know which constructor built the object before trusting a getter. Arrays and lists are
 * stored by reference, not copied, so changes made through either side are shared.
 */
package com.zalsanor.interfacelib;

import java.util.List;

public class IntModel {
    private float[] Fdata;
    private float[] Fdata2;
    private int[] Data;
    private String url;
    private String []time;
    private List<List<ZFDataModel>> zfdata;
    public float[] getFdata() {
        return Fdata;
    }

    public void setFdata(float[] fdata) {
        Fdata = fdata;
    }

    public int[] getData() {
        return Data;
    }

    public float[] getFdata2() {
        return Fdata2;
    }

    public void setFdata2(float[] fdata2) {
        Fdata2 = fdata2;
    }

    public void setData(int[] data) {
        Data = data;
    }
    public IntModel(int[] data2) {
        super();
        Data=data2;
    }
    /**
     * Sets only zfdata; Data, Fdata, Fdata2, url and time stay null.
     */
    public IntModel(List<List<ZFDataModel>> data2) {
        super();
        zfdata=data2;
    }
    public IntModel(int[] data2,String url) {
        super();
        this.Data=data2;
        this.url=url;
    }

    public IntModel(float[] data2, String url) {
        super();
        this.Fdata=data2;
        this.url=url;
    }

    /**
     * Fills all three arrays at once, in the order Fdata, Fdata2, Data; url stays null.
     */
    public IntModel(float[] fData, float[] cData, int[] zData) {
        super();
        this.Fdata=fData;
        this.Fdata2=cData;
        this.Data=zData;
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

    public List<List<ZFDataModel>> getZfdata() {
        return zfdata;
    }

    public void setZfdata(List<List<ZFDataModel>> zfdata) {
        this.zfdata = zfdata;
    }
}
