package com.brateza.patient.model.video;

import com.mobile.util.JSONHelper;

/**
 * Turns the text of a received TextMessage back into a chat line.
 */
public class MessageFactory {

	/** The line, or null when the text is not a chat line of the room (other text, unknown Type). */
	public static Message getMessage(String content) {
		if (content == null || !content.trim().startsWith("{")) {
			return null;
		}
		EnChatMessage chat = JSONHelper.deserialize(EnChatMessage.class, content);
		if (chat == null || (chat.Type != 1 && chat.Type != 2)) {
			return null;
		}
		return new Message(chat, System.currentTimeMillis());
	}
}
