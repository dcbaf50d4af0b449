/*
 * Plain data holder with public mutable fields and no logic. It holds two parallel groups of id,
 * name, image and int type, one group plain and one prefixed To. It is not Serializable.
 */
package com.brateza.patient.model.entity;

public class EnVideoDemandAnswer {
    public String AnswerId;
    public String DemandId;
    public String UserId;
    public String UserName;
    public String UserImage;
    public int UserType;
    public String ToUserId;
    public String ToUserName;
    public String ToUserImage;
    public int ToUserType;
    public String CreateDate;
    public String Comment;
    public String CommentId;
    public String Remark;
}
