/*
 * Serializable circle post bound to fastjson. Each public field is mirrored by a getter and setter
 * pair whose @JSONField name equals the field name, so JSON keys stay capitalized. ContentData
 * holds Base64 text, and its getter decodes it on every read instead of returning the stored
 * string. Attached gifts are held as a list of EnCircleGift entries.
 */
package com.brateza.patient.model.entity;

import android.util.Base64;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 医友圈实体类
 *
 */
public class EnCircle implements Serializable {

	/**
	 * Fixed stream id; changing it stops earlier serialized posts from deserializing.
	 */
	private static final long serialVersionUID = -6066959123177648660L;
	public String CircleMessageId = "";
	public String UserId;
	public String UserName = "";
	public String ContentData = "";
	public String SourceId;
	public String Authority = "";
	public String HeadImg = "";
	public String CreateDate;
	public boolean IsCollection = false;
	public String ImageData = "";

	@JSONField(name = "CircleMessageId")
	public String getCircleMessageId() {
		return CircleMessageId;
	}

	@JSONField(name = "CircleMessageId")
	public void setCircleMessageId(String circleMessageId) {
		CircleMessageId = circleMessageId;
	}

	@JSONField(name = "UserId")
	public String getUserId() {
		return UserId;
	}

	@JSONField(name = "UserId")
	public void setUserId(String userId) {
		UserId = userId;
	}

	@JSONField(name = "UserName")
	public String getUserName() {
		return UserName;
	}

	@JSONField(name = "UserName")
	public void setUserName(String userName) {
		UserName = userName;
	}

	@JSONField(name = "ContentData")
	public String getContentData() throws Exception {
		// Decodes with Base64.DEFAULT and builds the String with the platform default charset. A
		// null ContentData throws NullPointerException, and malformed Base64 throws
		// IllegalArgumentException, both covered by throws Exception. The setter stores text
		// unchanged, so passing this getter's result back in leaves plain text where Base64 is
		// expected.
		byte[] data = Base64.decode(ContentData.getBytes(), Base64.DEFAULT);
		return new String(data);
	}

	@JSONField(name = "ContentData")
	public void setContentData(String contentData) {
		ContentData = contentData;
	}

	@JSONField(name = "SourceId")
	public String getSourceId() {
		return SourceId;
	}

	@JSONField(name = "SourceId")
	public void setSourceId(String sourceId) {
		SourceId = sourceId;
	}

	@JSONField(name = "Authority")
	public String getAuthority() {
		return Authority;
	}

	@JSONField(name = "Authority")
	public void setAuthority(String authority) {
		Authority = authority;
	}

	@JSONField(name = "CreateDate")
	public String getCreateDate() {
		return CreateDate;
	}

	@JSONField(name = "CreateDate")
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	@JSONField(name = "HeadImg")
	public String getHeadImg() {
		return HeadImg;
	}

	@JSONField(name = "HeadImg")
	public void setHeadImg(String headImg) {
		HeadImg = headImg;
	}

	/**
	 * The getter is named getIsCollection rather than isIsCollection, and the annotation fixes the
	 * key as IsCollection either way.
	 */
	@JSONField(name = "IsCollection")
	public boolean getIsCollection() {
		return IsCollection;
	}

	@JSONField(name = "IsCollection")
	public void setIsCollection(boolean isCollection) {
		IsCollection = isCollection;
	}

	@JSONField(name = "ImageData")
	public String getImageData() {
		return ImageData;
	}

	@JSONField(name = "ImageData")
	public void setImageData(String imageData) {
		ImageData = imageData;
	}

	/**
	 * Declared after the accessors and starts null, so a post parsed without GiftList has no list,
	 * not an empty one.
	 */
	public List<EnCircleGift> GiftList;

	@JSONField(name = "GiftList")
	public List<EnCircleGift> getGiftList() {
		return GiftList;
	}

	@JSONField(name = "GiftList")
	public void setGiftList(List<EnCircleGift> giftList) {
		GiftList = giftList;
	}

}
