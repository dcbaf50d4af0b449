/*
 * Plain serializable data holder with public mutable fields and no logic. Every field is a String,
 * int or double, so default Java serialization handles all of them without custom code.
 */
package com.brateza.patient.model.entity;

import java.io.Serializable;

public class EnVideoOnlive implements Serializable {

    /**
     * The fixed serialVersionUID keeps already written streams readable after fields change.
     */
    private static final long serialVersionUID = 1L;
    public String VideoLiveId;
    public String Speaker;
    public String StartTime;
    public String Title;
    public String Description;
    public String Image;
    public String Remark;
    public String CreateDate;
    public double Money;
    public int Duration;
    public int Status;
    public String UserId;
    public String SpeakerName;
    public String Url;
    public String ChatGroup;
    public String ChatManagerGroup;
    public String MangerIds;
    public int IsManager;
    public String ReqTime;
    public int IsBooking;
    /**
     * BookTimeFrom and BookTimeTo are plain Strings, so nothing here checks their format or that
     * one comes before the other.
     */
    public String BookTimeFrom;
    public String BookTimeTo;
    public int IsPublish;
    public int BookingNumber;
}
