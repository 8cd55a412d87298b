/*
 * Turns a Volley JSON answer into one of two calls for the screen that made the request: onResult
 * with the parsed ResponseData when the analysis reports success, otherwise onError with a status
 * code. onResponse ends the loading state, wraps the JSON and lets onGetResponseAnalysis choose
 * the path. Network failures arrive through onNetErrorResponse instead. A loading indicator shows
 * between onRequestStart and onRequestEnd only when showLoading was asked for and the context is a
 * BaseActivity.
 */
package com.sylarix.module.common;

import android.content.Context;

import com.sylarix.androidframe.framework.model.analysis.BaseAnalysis;
import com.sylarix.androidframe.framework.model.request.RequestErrorConfig;
import com.sylarix.androidframe.framework.model.request.volley.VolleyCallback;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.ToastUtil;

import org.json.JSONObject;

/**
 * Volley callback of the app's API: code "0" reaches onResult, another code onError(code),
 * a network error onError(-1), an exception thrown by onResult onError(-2).
 */
public abstract class StandardCallback extends VolleyCallback<Object> {

    private Context context;
    private boolean showLoading;
    private RequestErrorConfig requestErrorConfig = new RequestErrorConfig();

    public StandardCallback(Context context) {
        // Defaults: no loading indicator, network-error toast on.
        this(context, false, true);
    }

    public StandardCallback(Context context, boolean showLoading, boolean showError) {
        this.context = context;
        this.showLoading = showLoading;
        requestErrorConfig.setShowError(showError);
    }

    public void onResult(ResponseData result) throws Exception {
    }

    public abstract void onError(int statusCode);

    @Override
    public void onResponse(JSONObject response) {
        // Ended first, so the indicator stops even when parsing or onResult throws.
        onRequestEnd();
        try {
            // Building ResponseData is inside the try too, so an exception from it also ends in
            // onError(-2).
            onGetResponseAnalysis(new ResponseData(response));
        } catch (Exception e) {
            e.printStackTrace();
            onError(-2);
        }
    }

    @Override
    public void onGetResponseAnalysis(BaseAnalysis<Object> analysis) throws Exception {
        if (analysis.isResultSuccess()) {
            onResult((ResponseData) analysis);
        } else {
            onDataErrorResponse(null, analysis);
        }
    }

    @Override
    public void onDataErrorResponse(Throwable error, BaseAnalysis<Object> analysis) {
        // A result code that is null or no integer parses to 0, so the caller then gets
        // onError(0); "1003" gives onError(1003).
        onError(NumberUtil.parseInt(analysis.getResultCode()));
    }

    @Override
    public void onNetErrorResponse(Throwable error, boolean showError) {
        // Both the caller's flag and this callback's config must allow the toast; onError(-1)
        // follows either way.
        if (showError && requestErrorConfig.isShowError()) {
            ToastUtil.show(context, "网络异常，请稍后重试");
        }
        onError(-1);
    }

    @Override
    public RequestErrorConfig getBaseRequestErrorConfig() {
        return requestErrorConfig;
    }

    @Override
    public void setBaseRequestErrorConfig(RequestErrorConfig requestErrorConfig) {
        // Replacing the config drops the showError choice made in the constructor.
        this.requestErrorConfig = requestErrorConfig;
    }

    @Override
    public void onRequestStart() {
        if (showLoading && context instanceof BaseActivity) {
            ((BaseActivity) context).showLoading();
        }
    }

    @Override
    public void onRequestEnd() {
        if (showLoading && context instanceof BaseActivity) {
            ((BaseActivity) context).stopLoading();
        }
    }
}
