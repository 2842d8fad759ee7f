/*
 * Wraps one shared Gson that writes and reads dates as yyyy-MM-dd HH:mm:ss, for converting objects
 * to JSON and back. When the target type is String, the input is returned unchanged without being
 * parsed.
 */
package com.zennomex.baselibrary.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class GsonUtil {

    private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    public static String toGsonString(Object src){
        return gson.toJson(src);
    }

    public static <T> T toJavaObject(String json, Class<T> clazz){
        if(clazz == String.class){
            return (T)json;
        }else{
            return gson.fromJson(json, clazz);
        }
    }

    public static <T> T toJavaObject(String json, Type typeOfT){
        if(typeOfT == String.class){
            return (T)json;
        }else {
            return gson.fromJson(json, typeOfT);
        }
    }

}
