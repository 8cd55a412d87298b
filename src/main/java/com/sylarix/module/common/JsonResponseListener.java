package com.sylarix.module.common;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * One object for both Volley outcomes: onResponse(JSONObject) and onErrorResponse(VolleyError).
 */
public abstract class JsonResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {
}
