package com.sylarix.androidframe.framework.model.cache;

import com.dodola.rocoo.Hack;

/**
 * Adds page number and page size to the cache key, so BaseCache list methods can store one page
 * per key; both start at 0.
 */
public class PageKey extends CacheKey {
    private int page;
    private int size;

    public PageKey() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
