/*
 * Serializable medicine catalogue entry. Every field, including Quantity and Each, is a string
 * that starts empty, so numeric values arrive as text.
 */
package com.brateza.patient.model.entity;

import java.io.Serializable;

/**
 * 药品实体类
 *
 */
public class EnMedicine implements Serializable {

	/**
	 * Fixed stream id; changing it stops earlier serialized medicines from deserializing.
	 */
	private static final long serialVersionUID = 903530526031271637L;
	public String MedicineId = "";
	public String CategoryId = "";
	public String Identifier = "";
	public String Name = "";
	public String ShortName = "";
	public String Quantity = "";
	public String Each = "";
	public String ComeFrom = "";
	public String Usage = "";
	public String UsedSymptom = "";
	public String CreateDate = "";

}
