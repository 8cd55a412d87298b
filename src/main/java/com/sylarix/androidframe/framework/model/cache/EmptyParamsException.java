/*
 * Unchecked exception whose message is the given param, so callers need not declare it.
 */
package com.sylarix.androidframe.framework.model.cache;

import com.dodola.rocoo.Hack;

public class EmptyParamsException extends IllegalArgumentException {
    public EmptyParamsException(String param) {
        super(param);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
