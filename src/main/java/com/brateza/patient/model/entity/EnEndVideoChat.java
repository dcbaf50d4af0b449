/*
 * Result fields plus double money and time values for ending a video chat.
 */
package com.brateza.patient.model.entity;

/**
 * 结束视频对话
 *
 */
public class EnEndVideoChat extends CommEntity {

	public double money;
	public double time;

}
