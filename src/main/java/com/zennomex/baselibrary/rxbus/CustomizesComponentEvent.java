package com.zennomex.baselibrary.rxbus;

import com.google.gson.JsonObject;

/**
 * Posted when the company's component switches (customizes) were fetched again.
 */
public class CustomizesComponentEvent {

    private String code;
    private JsonObject components;

    public CustomizesComponentEvent(String code, JsonObject components) {
        this.code = code;
        this.components = components;
    }

    public String getCode() {
        return code;
    }

    public JsonObject getComponents() {
        return components;
    }
}
