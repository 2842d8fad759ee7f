/*
 * Looks up a boolean display flag by code in the stored customizes JSON object, falling back to
 * the caller's default when the object or key is absent.
 */
package com.zennomex.baselibrary.utils;

import com.google.gson.JsonObject;
import com.zennomex.baselibrary.config.SPConfig;

public class CustomizesUtil {
    public static Boolean CustomizesShow(String code, boolean defaultShow) {
        JsonObject object = SPConfig.getObject("srm_customizes_info", JsonObject.class);
        if (object != null && object.has(code)) {
            return object.get(code).getAsBoolean();
        }
        if (defaultShow) {
            return true;
        } else {
            return false;
        }
    }
}
