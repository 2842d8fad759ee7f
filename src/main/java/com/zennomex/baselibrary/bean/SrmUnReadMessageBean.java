/*
 * Wraps a single int flag. The no-argument constructor leaves it at 0, and the other constructor
 * assigns it directly.
 */
package com.zennomex.baselibrary.bean;

public class SrmUnReadMessageBean {
    private int allReadFlag;

    public SrmUnReadMessageBean() {
    }

    public SrmUnReadMessageBean(int allReadFlag) {
        this.allReadFlag = allReadFlag;
    }

    public int getAllReadFlag() {
        return allReadFlag;
    }

    public void setAllReadFlag(int allReadFlag) {
        this.allReadFlag = allReadFlag;
    }
}
