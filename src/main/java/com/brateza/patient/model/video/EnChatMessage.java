package com.brateza.patient.model.video;

import java.io.Serializable;

/**
 * One line of a live room's chat: sent as JSON text in a RongCloud TextMessage.
 */
public class EnChatMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 1 text typed by a user, 2 notice that a user joined the room. */
	public int Type;

	/** 0 an ordinary member of the room. */
	public int Role;

	public String Message;

	public String UserId;

	public String UserName;

	/** 1 patient. */
	public int UserType;

	public String UserImage;
}
