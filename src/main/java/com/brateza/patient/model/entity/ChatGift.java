/*
 * A plain holder whose public fields are filled by name from JSON. Only four fields have getters,
 * and none has a setter.
 */
package com.brateza.patient.model.entity;

/**
 * 礼物，/Patient/GetGiftList 返回
 */
public class ChatGift {

	public String GiftId;
	public String FullName;
	public String ImgPath;
	/** 价格（元），"0" 为免费 */
	public String Price;
	/**
	 * Kept as an int, unlike Price.
	 */
	public int Integral;
	public int SortCode;
	public String Remark;
	public String CreateDate;

	public String getGiftId() {
		return GiftId;
	}

	public String getFullName() {
		return FullName;
	}

	public String getImgPath() {
		return ImgPath;
	}

	public String getPrice() {
		return Price;
	}
}
