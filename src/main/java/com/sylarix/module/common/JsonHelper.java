/*
 * Gson wrappers; parseList builds a List type for class c through TypeToken, so the elements come
 * back as c.
 */
package com.sylarix.module.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonHelper<T> {

    public List<T> parseList(String json, Class<T> c) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, c).getType());
    }

    public T parseObject(String json, Class<T> c) {
        return new Gson().fromJson(json, c);
    }
}
