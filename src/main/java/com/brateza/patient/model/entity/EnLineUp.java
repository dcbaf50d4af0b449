/*
 * Result fields plus one IsLineUp flag, false unless set.
 */
package com.brateza.patient.model.entity;

/**
 * 插队记录
 *
 */
public class EnLineUp extends CommEntity {
	public boolean IsLineUp = false;
}
