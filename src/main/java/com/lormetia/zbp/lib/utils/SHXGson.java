/*
 * One shared Gson instance that parses a JSON string into the given class.
 */
package com.lormetia.zbp.lib.utils;

import com.google.gson.Gson;

public class SHXGson {
    private static final Gson gson = new Gson();

    public static <T> T fromLocalJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
