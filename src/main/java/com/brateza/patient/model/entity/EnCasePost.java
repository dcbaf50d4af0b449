/*
 * Wraps a list of case entries for submission; the list starts null.
 */
package com.brateza.patient.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 保存病例的提交数据
 *
 */
public class EnCasePost extends CommEntity implements Serializable {

	public List<EnCase> CaseList;

}
