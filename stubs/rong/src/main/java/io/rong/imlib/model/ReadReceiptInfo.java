// Stand-in for RongCloud IMLib 2.x (io.rong.imlib.model): the group read-receipt state of a
// message: asked for, answered by me, and who answered (user id -> time).
package io.rong.imlib.model;

import java.util.HashMap;

public class ReadReceiptInfo {
    private boolean readReceiptMessage;
    private boolean hasRespond;
    private HashMap<String, Long> respondUserIdList = new HashMap<>();

    public boolean isReadReceiptMessage() {
        return readReceiptMessage;
    }

    public void setIsReadReceiptMessage(boolean value) {
        readReceiptMessage = value;
    }

    public boolean hasRespond() {
        return hasRespond;
    }

    public void setHasRespond(boolean value) {
        hasRespond = value;
    }

    public HashMap<String, Long> getRespondUserIdList() {
        return respondUserIdList;
    }

    public void setRespondUserIdList(HashMap<String, Long> list) {
        respondUserIdList = list == null ? new HashMap<>() : list;
    }
}
