/*
 * Carries the inputs for one request: body parameters and headers, each in its own JSONObject,
 * plus a tag, a request type, and status, message and name fields. Both JSON objects are created
 * in the constructor, so their getters never return null and callers can add entries at once.
 */
package com.sylarix.androidframe.framework.model.request;

import com.dodola.rocoo.Hack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起请求的基本参数类。
 */
public class RequestParams {

    /**
     * Request-type constants; requestType starts at TYPE_1 unless setRequestType changes it.
     */
    public static final int TYPE_1 = 1;

    public static final int TYPE_2 = 2;

    public static final int TYPE_3 = 3;

    public static final int TYPE_4 = 4;

    /**
     * 请求的标签
     */
    private String tag;

    /**
     * 请求任务的标志。
     */
    private int requestType = TYPE_1;
    /**
     * 请求参数
     */
    private JSONObject params;

    /**
     * 请求头参数
     */
    private JSONObject headers;
    private int status;
    private String message;
    private String name;

    public RequestParams() {
        this.params = new JSONObject();
        this.headers = new JSONObject();
        // 从不执行，仅保留对Hack类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Replaces any earlier value under the same key, as JSONObject.put does.
     */
    public void putParam(String key, String value) throws JSONException {
        this.params.put(key, value);
    }

    /**
     * Returns the field itself, not a copy, so entries added through the returned object show up
     * in later reads.
     */
    public JSONObject getParams() {
        return this.params;
    }

    public JSONObject getHeaders() {
        return headers;
    }

    /**
     * 往请求头添加参数
     */
    public void putHeader(String key, String value) throws JSONException {
        headers.put(key, value);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getRequestType() {
        return requestType;
    }

    /**
     * Nothing is checked here; any int is stored, including values outside TYPE_1 to TYPE_4.
     */
    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
