/*
 * Holds one device entry. Price and Deposit are ints, while IsEnabled is a String.
 */
package com.brateza.patient.view.diagnostic.EnECG;

public class EnEquipment {

    public String DeviceId;
    public String DeviceName;
    public int Price;
    public String Image;
    public int Deposit;
    public String IsEnabled;
}
