package com.sylarix.androidframe.framework.model.analysis;

import com.dodola.rocoo.Hack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * @param <T> 需要装换的类型
 */
public class JsonConverter<T> {

    /**
     * One Gson instance serves every call on this converter.
     */
    Gson gson = new Gson();

    public JsonConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String toJson(T t) {
        // The output follows the runtime class of t, and null gives "null".
        return gson.toJson(t);
    }

    public T fromJson(String json) {
        // The anonymous TypeToken subclass passes the generic type to Gson. Null or empty json
        // returns null.
        return gson.fromJson(json, new TypeToken<T>() {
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
        return gson.fromJson(json, new TypeToken<List<T>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        }.getType());
    }

}
