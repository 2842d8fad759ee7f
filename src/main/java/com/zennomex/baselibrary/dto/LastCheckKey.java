package com.zennomex.baselibrary.dto;

/**
 * Answer to a pre-validation (password or code): the key that lets the next step go ahead.
 */
public class LastCheckKey extends Response {
    private String lastCheckKey;

    public String getLastCheckKey() {
        return lastCheckKey;
    }
}
