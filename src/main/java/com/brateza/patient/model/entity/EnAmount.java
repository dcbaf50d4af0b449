/*
 * Adds a numeric Amount to the inherited result code, message and data fields.
 */
package com.brateza.patient.model.entity;

/**
 * 资金账户
 *
 */
public class EnAmount extends CommEntity {

	public double Amount;
}
