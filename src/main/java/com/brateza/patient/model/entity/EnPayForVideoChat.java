/*
 * Result fields plus a double money balance for video chat payment.
 */
package com.brateza.patient.model.entity;

/**
 * 支付余额
 *
 */
public class EnPayForVideoChat extends CommEntity {

	public double money;

}
