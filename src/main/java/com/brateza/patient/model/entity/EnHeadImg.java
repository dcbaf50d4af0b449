/*
 * Result fields plus a HeadImg string, empty until set.
 */
package com.brateza.patient.model.entity;

/**
 * 头像实体
 *
 */
public class EnHeadImg extends CommEntity {
	public String HeadImg = "";

}
