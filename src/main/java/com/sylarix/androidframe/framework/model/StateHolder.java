/*
 * Mutable holder for a status report: an int code, a text message and an optional Bundle of extra
 * data, each null or 0 until its setter runs.
 */
package com.sylarix.androidframe.framework.model;

import android.os.Bundle;

import com.dodola.rocoo.Hack;

public class StateHolder {

    /**
     * Named code values; setCode accepts any int and does not check it against these.
     */
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;
    public static final int STATUS_4 = 4;
    public static final int STATUS_5 = 5;
    public static final int STATUS_6 = 6;

    private int code;
    private String message;
    //消息内容其他信息
    private Bundle extras;

    public StateHolder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}
