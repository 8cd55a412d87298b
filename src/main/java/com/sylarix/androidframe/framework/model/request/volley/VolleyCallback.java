/*
 * Adapts Volley's success and error listeners to BaseCallback, so one object can be handed to a
 * Volley request for both paths. Only the error path is implemented here; onResponse is left to
 * subclasses.
 */
package com.sylarix.androidframe.framework.model.request.volley;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dodola.rocoo.Hack;
import com.sylarix.androidframe.framework.model.request.BaseCallback;

import org.json.JSONObject;

/**
 * Volley请求的回调。
 */
public abstract class VolleyCallback<M> implements Response.ErrorListener, Response.Listener<JSONObject>, BaseCallback<M> {

    public VolleyCallback() {
        // 从不执行，仅保留对Hack类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 网络请求出现异常的回调
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // A network failure is always reported with showError true, and onRequestEnd runs after
        // the error handler, so the end notice comes last.
        onNetErrorResponse(error, true);
        onRequestEnd();
    }
}
