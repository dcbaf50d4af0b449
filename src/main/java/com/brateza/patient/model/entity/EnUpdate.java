/*
 * Version record holding a name, an int code, a download Url, a comment and an int AppType.
 */
package com.brateza.patient.model.entity;

public class EnUpdate {

	public String ID;

	public String VersionName;

	public String Url;

	public int VersionCode;

	public String CreateDate;

	public String Comment;

	public String Remark;

	public int AppType;

}
