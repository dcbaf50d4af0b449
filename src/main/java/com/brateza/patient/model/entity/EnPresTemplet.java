/*
 * Serializable prescription template owned by a doctor id. Its strings start empty, while its list
 * of template medicines starts null.
 */
package com.brateza.patient.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 处方模板实体类
 *
 */
public class EnPresTemplet implements Serializable {

	private static final long serialVersionUID = -5222773905527693364L;
	public String PresTempletId = "";
	public String DoctorId = "";
	public String Name = "";
	public String Description = "";
	public String CreateDate = "";
	public List<EnTempletMedicine> MedicineList;

}
