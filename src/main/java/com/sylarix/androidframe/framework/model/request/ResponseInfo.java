/*
 * Plain holder for the outcome of one request: the URL, status, message, description, data string,
 * any error, and the request tag and cache key it belongs to. It does no work of its own. Every
 * field is set and read through its own getter and setter pair, and nothing is checked or derived.
 */
package com.sylarix.androidframe.framework.model.request;

import com.dodola.rocoo.Hack;

/**
 * 请求的响应信息封装。
 */
public class ResponseInfo {

    /**
     * Nothing in this class compares status against these codes, and status defaults to 0, which
     * matches none of them.
     */
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;

    /**
     * 发起请求的url
     */
    private String url;
    private String message;

    /**
     * Kept as a String; any parsing is left to whoever reads it.
     */
    private String data;

    private String description;

    /**
     * 异常对象
     */
    private Throwable error;

    private int status;

    private String requestTag;

    private String cacheKey;

    public ResponseInfo() {
        // 从不执行，仅保留对Hack类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public void setDescription(String des) {
        this.description = des;
    }

    public String getDescription() {
        return this.description;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public String getRequestTag() {
        return requestTag;
    }

    /**
     * No default; the cache key stays null until this setter is called.
     */
    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCacheKey() {
        return cacheKey;
    }
}
