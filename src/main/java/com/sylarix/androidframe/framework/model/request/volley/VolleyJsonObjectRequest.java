/*
 * Extends Volley's JsonObjectRequest so that every constructor routes both success and error to
 * one listener object and applies the same retry policy. The map constructor also keeps its map so
 * that getParams can return it.
 */
package com.sylarix.androidframe.framework.model.request.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dodola.rocoo.Hack;
import com.sylarix.module.common.JsonResponseListener;

import java.util.Map;

import org.json.JSONObject;

public class VolleyJsonObjectRequest extends JsonObjectRequest {

    private Map<String, String> params;

    /**
     * The listener is passed twice, as success and as error listener. No method is given, so
     * JsonObjectRequest picks GET or POST by whether jsonRequest is null.
     */
    public VolleyJsonObjectRequest(String url, JSONObject jsonRequest, JsonResponseListener listener) {
        super(url, jsonRequest, listener, listener);

        // 20000 ms timeout, one retry and Volley's default backoff multiplier.
        setRetryPolicy(new DefaultRetryPolicy(20000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // 从不执行，仅保留对Hack类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VolleyJsonObjectRequest(int method, String url, JSONObject jsonRequest,
                                   VolleyCallback callback) {
        super(method, url, jsonRequest, callback, callback);
        setRetryPolicy(new DefaultRetryPolicy(20000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * The map is turned into the JSON body and also kept for getParams.
     */
    public VolleyJsonObjectRequest(int method, String url, Map<String, String> jsonRequest, int no,
                                   VolleyCallback callback) {
        super(method, url, new JSONObject(jsonRequest), callback, callback);
        params = jsonRequest;
        setRetryPolicy(new DefaultRetryPolicy(20000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Null for requests built by the first two constructors, since only the map constructor
        // sets params.
        return params;
    }

}
