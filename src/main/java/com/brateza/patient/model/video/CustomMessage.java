package com.brateza.patient.model.video;

import com.mobile.util.JSONHelper;

/**
 * A chat line ready to send: its payload as the JSON text a TextMessage carries.
 */
public class CustomMessage {

	private final EnChatMessage chatMessage;

	public CustomMessage(EnChatMessage chatMessage) {
		this.chatMessage = chatMessage;
	}

	public String getMessage() {
		return JSONHelper.serialize(chatMessage);
	}
}
