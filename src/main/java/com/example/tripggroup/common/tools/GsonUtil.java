/*
 * type must describe the whole list, e.g. from a TypeToken, because T is erased at runtime.
 */
package com.example.tripggroup.common.tools;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson 解析
 */
public class GsonUtil {

    public static <T> List<T> parseJsonToList(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
