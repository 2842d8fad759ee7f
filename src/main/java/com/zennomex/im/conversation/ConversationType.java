package com.zennomex.im.conversation;

/**
 * Conversation types of the IM facade.
 */
public class ConversationType {
    public static final int PRIVATE = 1;
    public static final int GROUP = 2;

    public static boolean check(int type) {
        return type == PRIVATE || type == GROUP;
    }
}
