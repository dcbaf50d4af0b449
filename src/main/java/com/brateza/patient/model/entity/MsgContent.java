package com.brateza.patient.model.entity;

import java.io.Serializable;

public class MsgContent implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Starting at -1 keeps an unset chat type apart from zero.
     */
    public int chatType=-1;
    public String prescriptionid="";
    public String giftid="";
    public String path="";
    public String message;
    public long msgid;
}
