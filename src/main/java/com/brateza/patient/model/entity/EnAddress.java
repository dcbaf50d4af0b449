/*
 * Serializable shipping address record with consignee, phone, postcode, province, city and
 * district ids, and detail text. The default flag is an int, and the creation date is a string.
 */
package com.brateza.patient.model.entity;

import java.io.Serializable;

public class EnAddress implements Serializable {

	/**
	 * Fixed stream id; changing it stops previously serialized addresses from deserializing.
	 */
	private static final long serialVersionUID = -347128364112454372L;
	/**
	 * 主键
	 */
	public String ShippingAddressId;
	/**
	 * 患者
	 */
	public String PatientId;
	/**
	 * 收货人
	 */
	public String Consignee;
	/**
	 * 收货电话
	 */
	public String ConsigneePhone;
	/**
	 * 邮政编码
	 */
	public String PostCode;
	/**
	 * 省
	 */
	public String ProvinceId;
	/**
	 * 市
	 */
	public String CityId;
	/**
	 * 区
	 */
	public String DistrictId;
	/**
	 * 收货详细地址
	 */
	public String Address = "";
	/**
	 * 详细
	 */
	public String Detail ;
	/**
	 * 设置状态
	 */
	public int IsDefault;
	/**
	 * 创建时间
	 */
	public String CreateDate;

}
