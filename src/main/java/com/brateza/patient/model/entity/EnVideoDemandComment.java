/*
 * Plain data holder with public mutable fields and no logic. The int counters and IsLike start at
 * 0 and the String fields start as null until assigned.
 */
package com.brateza.patient.model.entity;

public class EnVideoDemandComment {
    public String VideoDemandCommentId;
    public String VideoDemandId;
    public String UserId;
    public String UserName;

    public int UserType;
    public String UserImage;
    public int AnswerNumber;
    public int LikeNumber;
    public String Comment;
    public String Remark;
    public String CreateDate;
    public int IsLike;
}
