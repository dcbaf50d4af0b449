package com.brateza.patient.model.video;

/**
 * A chat line shown in the live room, parsed back from the text of a received TextMessage.
 */
public class Message {

	/** Lines further apart than this get their own time above them. */
	private static final long TIME_GAP_MS = 5 * 60 * 1000;

	private final EnChatMessage chatMessage;
	private final long time;
	private boolean hasTime;

	public Message(EnChatMessage chatMessage, long time) {
		this.chatMessage = chatMessage;
		this.time = time;
	}

	/** Shows the time above this line when there is no line before it or the last one is old. */
	public void setHasTime(Message previous) {
		hasTime = previous == null || time - previous.time > TIME_GAP_MS;
	}

	public boolean hasTime() {
		return hasTime;
	}

	public long getTime() {
		return time;
	}

	public EnChatMessage getChatMessage() {
		return chatMessage;
	}
}
