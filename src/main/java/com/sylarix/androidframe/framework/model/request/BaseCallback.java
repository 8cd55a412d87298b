/*
 * Declares the callback contract for a request whose result has model type M. It covers start and
 * end notices, separate handlers for network errors and data errors, a hook that receives the
 * parsed analysis, and a slot for the error config.
 */
package com.sylarix.androidframe.framework.model.request;

import com.sylarix.androidframe.framework.model.analysis.BaseAnalysis;

public interface BaseCallback<M> {

	RequestErrorConfig getBaseRequestErrorConfig();

	void setBaseRequestErrorConfig(RequestErrorConfig requestErrorConfig);

	void onNetErrorResponse(Throwable error, boolean showError);

	void onDataErrorResponse(Throwable error, BaseAnalysis<M> analysis);

	void onRequestStart();

	void onRequestEnd();

	void onGetResponseAnalysis(BaseAnalysis<M> analysis) throws Exception;
}
