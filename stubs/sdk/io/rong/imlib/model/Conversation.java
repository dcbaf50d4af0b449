// Stand-in for RongCloud IMLib's io.rong.imlib.model.Conversation: the conversation types, named as in rong:// uris.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE("private"), DISCUSSION("discussion"), GROUP("group"), CHATROOM("chatroom"), SYSTEM("system");

        private final String name;

        ConversationType(String name) { this.name = name; }

        public String getName() { return name; }

        /** The type for a uri name such as "private", or null. */
        public static ConversationType valueOfName(String name) {
            for (ConversationType t : values()) {
                if (t.name.equalsIgnoreCase(name)) return t;
            }
            return null;
        }
    }
}
