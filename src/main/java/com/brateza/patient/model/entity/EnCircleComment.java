/*
 * Comment on a circle post, linked by CircleMessageId and mapped to JSON through fastjson getter
 * and setter pairs annotated with the capitalized field names. As in EnCircle, ContentData is
 * stored as Base64 text and decoded on each read. Unlike EnCircle, this class is not Serializable.
 */
package com.brateza.patient.model.entity;

import android.util.Base64;

import com.alibaba.fastjson.annotation.JSONField;

public class EnCircleComment {

	public String CircleMessageId = "";
	public String CircleCommentId = "";
	public String ContentData = "";
	public String UserId;
	public String NickName = "";
	public String CreateDate;
	public String HeadImg = "";

	@JSONField(name = "CircleMessageId")
	public String getCircleMessageId() {
		return CircleMessageId;
	}

	@JSONField(name = "CircleMessageId")
	public void setCircleMessageId(String circleMessageId) {
		CircleMessageId = circleMessageId;
	}

	@JSONField(name = "CircleCommentId")
	public String getCircleCommentId() {
		return CircleCommentId;
	}

	@JSONField(name = "CircleCommentId")
	public void setCircleCommentId(String circleCommentId) {
		CircleCommentId = circleCommentId;
	}

	@JSONField(name = "ContentData")
	public String getContentData() throws Exception {
		// Decodes the same way as the post, using Base64.DEFAULT and platform-charset text. Null
		// content throws NullPointerException, and bad Base64 throws IllegalArgumentException. The
		// setter does no encoding, so callers must pass text that is already Base64-encoded.
		byte[] data = Base64.decode(ContentData.getBytes(), Base64.DEFAULT);
		return new String(data);
	}

	@JSONField(name = "ContentData")
	public void setContentData(String contentData) {
		ContentData = contentData;
	}

	@JSONField(name = "UserId")
	public String getUserId() {
		return UserId;
	}

	@JSONField(name = "UserId")
	public void setUserId(String userId) {
		UserId = userId;
	}

	@JSONField(name = "NickName")
	public String getNickName() {
		return NickName;
	}

	@JSONField(name = "NickName")
	public void setNickName(String nickName) {
		NickName = nickName;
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
}
