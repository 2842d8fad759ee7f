/*
 * Holds one boolean flag that is set at construction and can be changed through its setter.
 */
package com.zennomex.baselibrary.bean;

public class SrmNewMessageBean {
    boolean getMessage;

    public SrmNewMessageBean(boolean getMessage) {
        this.getMessage = getMessage;
    }

    public boolean isGetMessage() {
        return getMessage;
    }

    public void setGetMessage(boolean getMessage) {
        this.getMessage = getMessage;
    }
}
