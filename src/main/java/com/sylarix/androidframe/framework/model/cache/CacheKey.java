/*
 * Names one cache entry by a string key, which stays null until setKey.
 */
package com.sylarix.androidframe.framework.model.cache;

import com.dodola.rocoo.Hack;

public class CacheKey {
    private String key;

    public CacheKey() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
