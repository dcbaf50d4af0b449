/*
 * Holds an int sum and a float value, both set by the constructor and changeable afterwards
 * through their setters.
 */
package com.zalsanor.interfacelib;

public class ZFDataModel {
    private int sum;
    private float value;

    public ZFDataModel(int sum, float value) {
        this.sum = sum;
        this.value = value;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getSum() {
        return sum;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
