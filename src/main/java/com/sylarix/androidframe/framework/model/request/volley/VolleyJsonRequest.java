/*
 * Sends a POST with form parameters and parses the reply body as a JSONObject. Volley calls
 * parseNetworkResponse on its worker thread to decode and parse the bytes. It then calls
 * deliverResponse with the result, which passes it to the stored listener. Parse failures come
 * back as ParseError through the error listener given to super.
 */
package com.sylarix.androidframe.framework.model.request.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dodola.rocoo.Hack;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * post请求。
 * <p/>
 * 返回的请求结果解析为JSONObject。
 */
public class VolleyJsonRequest extends Request<JSONObject> {

    private Response.Listener<JSONObject> listener;

    private Map<String, String> params;

    public VolleyJsonRequest(String url, Map<String, String> params, VolleyCallback listener) {
        // The same callback serves as the error listener through super and as the success listener
        // through the field.
        super(Method.POST, url, listener);
        this.listener = listener;
        this.params = params;

        // 设置请求超时
        setRetryPolicy(new DefaultRetryPolicy(50 * 1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // 从不执行，仅保留对Hack类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley form-encodes this map as the POST body; a null or empty map sends no body.
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset named in the Content-Type header, falling back to Volley's
            // default when none is given; cache entries come from the same response headers.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both failure types become ParseError, so the error handler sees one kind of parse
            // failure.
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        deliverJsonResponse(response);
    }

    /**
     * Protected so a subclass can change delivery while deliverResponse keeps routing through
     * here.
     */
    protected void deliverJsonResponse(JSONObject response) {
        listener.onResponse(response);
    }

}
