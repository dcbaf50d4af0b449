/*
 * Comment tied to a prescription id, with int Service and Effect values and gift name and image
 * fields.
 */
package com.brateza.patient.model.entity;

/**
 * 评论
 *
 */
public class EnEvaluation {

	public String ContentData;
	public int Service;
	public int Effect;
	public String PrescriptionId;
	public String GiftId;
	public String GiftName = "";
	public String GiftImageUrl = "";
	public String PresCommentId = "";

}
