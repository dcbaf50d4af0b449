/*
 * Plain data holder with public mutable fields and no logic. Every field is a String or a
 * primitive, so default Java serialization covers all of them.
 */
package com.brateza.patient.model.entity;

import java.io.Serializable;

public class EnVideoDemand implements Serializable {

    /**
     * A fixed serialVersionUID lets streams written before a field is added or removed still
     * deserialize instead of failing on a version mismatch.
     */
    private static final long serialVersionUID = 1L;
    public String Name;
    public String Description;
    public String Speaker;
    public long Size;
    /**
     * Inside this class the field named Long hides the type java.lang.Long, so writing
     * Long.valueOf(...) here would be read as a field access and would not compile.
     */
    public int Long;
    public String Image;
    public String CreateDate;
    public String UserId;
    public String UserName;
    public String UserImage;
    public String Url;
    public String Remark;
    public String VideoDemandId;
    public double Money;
    public String ClassifyId;
    public int IsPassword;
    public String Password;
    public String ReqTime;
    public int IsBooking;
    public String PlayNumber;
}
