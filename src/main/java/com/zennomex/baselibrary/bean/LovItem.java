package com.zennomex.baselibrary.bean;

/**
 * One entry of a list of values: the code and its display text.
 */
public class LovItem {
    private String value;
    private String meaning;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }
}
