/*
 * Adds paging state to CachePresenter: the current page, the page size, the total and a loading
 * flag, all kept in plain fields. Subclasses implement loadMore and hasNextPage and keep these
 * values current.
 */
package com.sylarix.androidframe.framework.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dodola.rocoo.Hack;
import com.sylarix.androidframe.framework.view.BaseMvpLceView;

/**
 * 带分页的Presenter
 */

public abstract class PagingPresenter<M, V extends BaseMvpLceView<M>> extends CachePresenter<M, V> {

    /**
     * 当前请求的页码
     */
    private int page = 0;

    /**
     * 每页数量
     */
    private int pageSize = 20;

    /**
     * 总数量
     */
    private int total = 0;

    /**
     * Only subclasses can set this, so outside code can read the flag but not change it.
     */
    private boolean loading = false;

    public PagingPresenter(@NonNull Context context) {
        super(context);
        // 从不执行，仅保留对Hack类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void loadMore();

    public abstract boolean hasNextPage();

    public boolean isLoading() {
        return loading;
    }

    protected void setLoading(boolean loading) {
        this.loading = loading;
    }

    public int getPage() {
        return this.page;
    }

    /**
     * No range check; page starts at 0 and any int is stored.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Defaults to 20; zero or negative values are stored as given.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }


}
