package com.sylarix.androidframe.framework.model.analysis;

import com.dodola.rocoo.Hack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * @param <T> 需要装换的类型
 */
public class JsonConverter<T> {

    /**
     * One Gson instance serves every call on this converter.
     */
    Gson gson = new Gson();

    /**
     * The class that fromJson and fromJsonList read into; null (no-argument constructor) reads
     * untyped values (maps, lists, strings, doubles).
     */
    private Type type;

    public JsonConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public JsonConverter(Class<T> type) {
        this();
        this.type = type;
    }

    public String toJson(T t) {
        // The output follows the runtime class of t, and null gives "null".
        return gson.toJson(t);
    }

    public T fromJson(String json) {
        // Reads into the converter's class; without one, the anonymous TypeToken only carries the
        // type variable T, so Gson reads untyped values. Null or empty json returns null.
        return gson.fromJson(json, type != null ? type : new TypeToken<T>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        }.getType());
    }

    public String toJsonList(List<T> list) {
        // The type comes from the same TypeToken subclass pattern as fromJson.
        return gson.toJson(list, new TypeToken<List<T>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        }.getType());
    }

    public List<T> fromJsonList(String json) {
        return gson.fromJson(json, type != null ? TypeToken.getParameterized(List.class, type).getType() : new TypeToken<List<T>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        }.getType());
    }

}
