/*
 * Two public fields filled by name; no behaviour.
 */
package com.brateza.patient.model.entity;

/**
 * 科室
 */
public class EnDepartment {

	public String DepartmentId;
	public String DepartmentName;
}
