/*
 * Wraps one server reply object. The strict getters (getString, getInFromResult, getLongFromResult
 * and getDoubleFromResult) go through data() and throw JSONException when "data" or the key is
 * missing. The opt-based getters return "", 0 or null instead. Success means the code reads "0".
 */
package com.sylarix.module.common;

import com.sylarix.androidframe.framework.model.analysis.BaseAnalysis;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer {"code":"0","msg":"...","data":{...}}; code "0" is success.
 */
public class ResponseData implements BaseAnalysis<Object> {

    private JSONObject response;

    public ResponseData(JSONObject response) {
        this.response = response;
    }

    private JSONObject data() throws JSONException {
        // Throws when "data" is missing or is not an object.
        return response.getJSONObject("data");
    }

    /**
     * data's value as a string; arrays and objects come as JSON text.
     */
    public String getString(String key) throws JSONException {
        return data().getString(key);
    }

    public int getTotal() {
        JSONObject data = response.optJSONObject("data");
        // 0 when "data" is missing or has no "total".
        return data == null ? 0 : data.optInt("total");
    }

    @Override
    public String getResultCode() {
        return response.optString("code");
    }

    @Override
    public String getNoticeMessage() {
        return response.optString("msg");
    }

    @Override
    public String getResultData() {
        // The "data" value as text, or "" when it is absent.
        return response.optString("data");
    }

    @Override
    public Object getDataObject() {
        return response.opt("data");
    }

    @Override
    public List<Object> getDataList(String jsonData) throws Exception {
        // With Object as the element type, Gson yields its generic forms such as maps, lists,
        // numbers and strings.
        return new JsonHelper<Object>().parseList(jsonData, Object.class);
    }

    @Override
    public String getStringFromResult(String key) throws Exception {
        return getString(key);
    }

    @Override
    public int getInFromResult(String key) throws Exception {
        return data().getInt(key);
    }

    @Override
    public long getLongFromResult(String key) throws Exception {
        return data().getLong(key);
    }

    @Override
    public double getDoubleFromResult(String key) throws Exception {
        return data().getDouble(key);
    }

    @Override
    public JSONObject getResponse() {
        return response;
    }

    @Override
    public boolean isResultSuccess() {
        // The comparison is done on text, so a numeric 0 in "code" also counts as success.
        return "0".equals(getResultCode());
    }
}
