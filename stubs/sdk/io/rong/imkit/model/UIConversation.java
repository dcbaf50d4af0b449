// Stand-in for RongCloud IMKit's io.rong.imkit.model.UIConversation: one row of the conversation list.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

/**
 * Keeps only type, target and title, unlike the library's fuller row.
 */
public class UIConversation {
    private final Conversation.ConversationType type;
    private final String targetId;
    private final String title;

    public UIConversation(Conversation.ConversationType type, String targetId, String title) {
        this.type = type;
        this.targetId = targetId;
        this.title = title;
    }

    public Conversation.ConversationType getConversationType() { return type; }

    public String getConversationTargetId() { return targetId; }

    public String getUIConversationTitle() { return title; }
}
