/*
 * Pairs two ints, Data and Num; the constructor sets both together and each setter changes one.
 */
package com.zalsanor.interfacelib;

public class IntZFModel {
    private int Data;
    private int Num;
    public IntZFModel(int i, int num1) {
        super();
        Data=i;
        Num=num1;
    }
    public int getData() {
        return Data;
    }
    public void setData(int data) {
        Data = data;
    }
    public int getNum() {
        return Num;
    }
    public void setNum(int num) {
        Num = num;
    }
}
