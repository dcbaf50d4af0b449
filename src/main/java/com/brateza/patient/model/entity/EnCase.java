/*
 * One case image entry, tied to a case bag by CaseBagId and ordered by SortCode.
 */
package com.brateza.patient.model.entity;

import java.io.Serializable;

/**
 * 患者病历
 *
 */
public class EnCase extends CommEntity implements Serializable {

	public String CaseId = "";
	public String CaseBagId = "";
	public String Image = "";
	public int SortCode = 0;
	public String CreateDate = "";
	public String Remark = "";
}
