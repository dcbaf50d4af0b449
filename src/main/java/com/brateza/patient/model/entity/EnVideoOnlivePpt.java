/*
 * Plain serializable data holder with String fields only. It shares the VideoLiveId field name
 * with EnVideoOnlive.
 */
package com.brateza.patient.model.entity;

import java.io.Serializable;

public class EnVideoOnlivePpt implements Serializable {

    private static final long serialVersionUID = 1L;

    public String CreateDate;
    public String Remark;
    /**
     * SortCode is a String, so any ordering by it compares text: "10" sorts before "9".
     */
    public String SortCode;
    public String PptImgId;
    public String VideoLiveId;
    public String FilePath;
    public String FileName;
}
