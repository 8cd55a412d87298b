/*
 * Contract for reading a server response: its result code, notice text and data string, plus the
 * data parsed into one M object or a list of M.
 */
package com.sylarix.androidframe.framework.model.analysis;

import java.util.List;

import org.json.JSONObject;

/**
 * 基数解析类，负责解析结果码
 *
 * @param <M> 实体类
 */
public interface BaseAnalysis<M> {
    /**
     * 获得返回结果码
     */
    String getResultCode();

    /**
     * 获得通知信息
     */
    String getNoticeMessage();

    /**
     * 获得返回数据
     */
    String getResultData();

    /**
     * 获得对象数据
     */
    M getDataObject();

    /**
     * 获得对象数据，以List形式
     */
    List<M> getDataList(String jsonData) throws Exception;

    /**
     * Typed lookups of one key in the result, each declared to throw on failure.
     */
    String getStringFromResult(String key) throws Exception;

    int getInFromResult(String key) throws Exception;

    long getLongFromResult(String key) throws Exception;

    double getDoubleFromResult(String key) throws Exception;

    JSONObject getResponse();

    /**
     * Whether the response counts as a success.
     */
    boolean isResultSuccess();
}
