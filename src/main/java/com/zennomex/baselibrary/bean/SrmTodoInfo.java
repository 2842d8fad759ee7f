package com.zennomex.baselibrary.bean;

/**
 * A page of workflow tasks; only the total count is used.
 */
public class SrmTodoInfo {
    private int totalElements;

    public int getTotalElements() {
        return totalElements;
    }
}
