/*
 * Delivery type record: a string id and an int type code on top of result fields.
 */
package com.brateza.patient.model.entity;

/**
 * 配送类型实体类
 *
 */
public class EnDeliver extends CommEntity {

	public String DeliverId;

	public int DeliverType;

}
