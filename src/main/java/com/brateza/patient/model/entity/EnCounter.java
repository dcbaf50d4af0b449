/*
 * Holds three private int counts for orders, FamilCount and chats, each behind a plain getter and
 * setter. All three start at zero.
 */
package com.brateza.patient.model.entity;

public class EnCounter{

	
	private int OrderCount;
	
	private int FamilCount;
	
	private int ChatCount;

	public int getOrderCount() {
		return OrderCount;
	}

	public void setOrderCount(int OrderCount) {
		this.OrderCount = OrderCount;
	}

	public int getFamilCount() {
		return FamilCount;
	}

	public void setFamilCount(int FamilCount) {
		this.FamilCount = FamilCount;
	}

	public int getChatCount() {
		return ChatCount;
	}

	public void setChatCount(int ChatCount) {
		this.ChatCount = ChatCount;
	}

	

	
}
