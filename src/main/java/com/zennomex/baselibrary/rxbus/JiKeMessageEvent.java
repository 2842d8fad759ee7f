/*
 * Bus event carrying either a JiKeMessage or a LocalEvent such as CHANGE_TENANT, depending on the
 * constructor; the field not set by that constructor stays null.
 */
package com.zennomex.baselibrary.rxbus;

import com.zennomex.baselibrary.bean.JiKeMessage;

public class JiKeMessageEvent {
    public enum LocalEvent{
        CHANGE_TENANT
    }
    private JiKeMessage jiKeMessage;
    /**
     * Read directly, since it has no getter.
     */
    public LocalEvent eventType;

    public JiKeMessageEvent() {}

    public JiKeMessageEvent(LocalEvent eventType) {
        this.eventType = eventType;
    }

    public JiKeMessageEvent(JiKeMessage jiKeMessage) {
        this.jiKeMessage = jiKeMessage;
    }

    public JiKeMessage getJiKeMessage() {
        return jiKeMessage;
    }

    public void setJiKeMessage(JiKeMessage jiKeMessage) {
        this.jiKeMessage = jiKeMessage;
    }
}
