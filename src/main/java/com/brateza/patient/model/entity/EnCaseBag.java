/*
 * Case bag record with a patient id and a ParentId reference. Strings start empty and PageSize
 * starts at zero.
 */
package com.brateza.patient.model.entity;

import java.io.Serializable;

/**
 * 病案
 *
 */
public class EnCaseBag extends CommEntity implements Serializable {

	public String CaseBagId = "";
	public String PatientId = "";
	public String ParentId = "";
	public String Name = "";
	public String Image = "";
	public String CreateDate = "";
	public int PageSize = 0;
	public String Remark = "";

}
