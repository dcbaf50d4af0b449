/*
 * Carries summary figures for a set of blood pressure readings as decoded by Gson, each field tied
 * to its JSON key by @SerializedName and exposed through plain getters and setters.
 */
package com.brateza.patient.view.blood.entiy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EnAnalysisResult implements Serializable {


    /**
     * Kept as a String: Gson copies a JSON number into it as its literal text, so 118.5 arrives as
     * "118.5" and callers must parse it before doing arithmetic.
     */
    @SerializedName("AvgPressure")
    private String AvgPressure;//平均血压

    /**
     * Like the other int fields, this stays 0 when its key is missing, so 0 cannot be told apart
     * from an absent value.
     */
    @SerializedName("NormalPressure")
    private int NormalPressure;//血压正常

    @SerializedName("HeightPressure")
    private int HeightPressure;//血压高

    @SerializedName("MaxHeight")
    private int MaxHeight;//最大高压

    @SerializedName("MinLow")
    private int MinLow;//最小低压

    @SerializedName("PulsePressure")
    private int PulsePressure;//脉压



    public int getNormalPressure() {
        return NormalPressure;
    }

    public void setNormalPressure(int normalPressure) {
        NormalPressure = normalPressure;
    }

    public int getHeightPressure() {
        return HeightPressure;
    }

    public void setHeightPressure(int heightPressure) {
        HeightPressure = heightPressure;
    }

    public int getMaxHeight() {
        return MaxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        MaxHeight = maxHeight;
    }

    public int getMinLow() {
        return MinLow;
    }

    public void setMinLow(int minLow) {
        MinLow = minLow;
    }

    public String getAvgPressure() {
        return AvgPressure;
    }

    public void setAvgPressure(String avgPressure) {
        AvgPressure = avgPressure;
    }

    public int getPulsePressure() {
        return PulsePressure;
    }

    public void setPulsePressure(int pulsePressure) {
        PulsePressure = pulsePressure;
    }
}
