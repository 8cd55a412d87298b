/*
 * Holds two settings for handling a failed request: an error mode and whether to show the error.
 * Both keep their Java defaults, mode 0 and false, until a setter is called.
 */
package com.sylarix.androidframe.framework.model.request;

import com.dodola.rocoo.Hack;

/**
 * 请求错误的配置
 */
public class RequestErrorConfig {

    /**
     * The mode constants start at 1, so a config whose mode was never set holds 0 and matches none
     * of them.
     */
    public static final int ERROR_MODE_1 = 1;
    public static final int ERROR_MODE_2 = 2;
    public static final int ERROR_MODE_3 = 3;
    private int errorMode;
    private boolean showError;

    public RequestErrorConfig() {
        // 从不执行，仅保留对Hack类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setErrorMode(int errorMode) {
        this.errorMode = errorMode;
    }

    public void setShowError(boolean showError) {
        this.showError = showError;
    }

    public int getErrorMode() {
        return errorMode;
    }

    public boolean isShowError() {
        return showError;
    }
}
