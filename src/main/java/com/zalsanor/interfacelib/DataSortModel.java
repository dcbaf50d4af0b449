/*
 * Pairs a byte array with an int number, both given to the constructor and replaceable through
 * setters.
 */
package com.zalsanor.interfacelib;

/**
 * ECG数据解析排序 有效文件  不排序
 */
public class DataSortModel {
    private int Num;
    private byte[] Data=new byte[18];
    /**
     * Keeps the caller's array itself, so the 18-byte initializer array is discarded and the
     * stored length is whatever the caller passed.
     */
    public DataSortModel(byte[] data,int num){
        Num=num;
        Data=data;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public byte[] getData() {
        return Data;
    }

    public void setData(byte[] data) {
        Data = data;
    }
}
