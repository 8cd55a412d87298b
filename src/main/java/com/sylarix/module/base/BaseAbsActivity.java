/*
 * Base for paged list screens. A subclass calls initAdapter, requests page indexPage in
 * onDataPrepare, and reports the reply through executeOnLoadDataSuccess. That method appends the
 * items, advances the page, stores the total, ends the pull spinner and shows or hides the empty
 * view. initData fires the first load right after initView, so initAdapter must have run before
 * that result arrives.
 */
package com.sylarix.module.base;

import android.view.View;
import android.view.ViewGroup;

import com.sylarix.module.R;
import com.sylarix.module.pulltorefresh.PullToRefreshAdapterViewBase;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;

import java.util.List;

/**
 * Paged list screen: the layout holds one pull view with id pull_refresh_view and may hold custom_empty_view.
 * Pulling down reloads page one; reaching the end asks for the next page while items remain.
 */
public abstract class BaseAbsActivity<T extends PullToRefreshAdapterViewBase<?>> extends BaseActivity {

    protected U1CityAdapter adapter;
    protected T pullToRefreshAdapterViewBase;
    /**
     * The next page to request, counted from 1; it only advances when a page returns items.
     */
    protected int indexPage = 1;

    private View emptyView;
    /**
     * The total from the last reply; further pages are fetched only while the adapter holds fewer
     * items than this.
     */
    private int total;

    @SuppressWarnings("unchecked")
    @Override
    public void initView() {
        // Unchecked cast: the view with this id must really be of type T.
        pullToRefreshAdapterViewBase = (T) findViewById(R.id.pull_refresh_view);
        emptyView = findViewById(R.id.custom_empty_view);
    }

    @Override
    public void initData() {
        getData(true);
    }

    protected void initAdapter(U1CityAdapter adapter) {
        this.adapter = adapter;
        pullToRefreshAdapterViewBase.setAdapter(adapter);
        pullToRefreshAdapterViewBase.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(true);
            }
        });
        pullToRefreshAdapterViewBase.setOnLastItemVisibleListener(new PullToRefreshAdapterViewBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // With total 45 and 40 items loaded, the next page is requested; at 45, or with
                // total still 0 before any reply, nothing is fetched.
                if (BaseAbsActivity.this.adapter.getCount() < total) {
                    getData(false);
                }
            }
        });
    }

    /**
     * Requests page indexPage; isDrawDown is true for page one.
     */
    protected abstract void onDataPrepare(boolean isDrawDown);

    public abstract View onGetView(int position, View convertView, ViewGroup parent);

    public void getData(boolean refresh) {
        if (refresh) {
            // The page is reset before onDataPrepare reads it.
            indexPage = 1;
        }
        onDataPrepare(refresh);
    }

    @SuppressWarnings("unchecked")
    public void executeOnLoadDataSuccess(List list, int total, boolean refresh) {
        if (refresh) {
            // A refresh clears the list first, so page one replaces the old items instead of
            // following them.
            adapter.clear();
        }
        if (list != null && !list.isEmpty()) {
            adapter.addData(list);
            // An empty page leaves indexPage unchanged, so the next load asks for the same page
            // again.
            indexPage++;
        }
        this.total = total;
        // The pull spinner is stopped whether or not any items came back.
        pullToRefreshAdapterViewBase.onRefreshComplete();
        if (emptyView != null) {
            // The empty view follows the item count after the update.
            emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public int getPageSize() {
        // 20 items per page, for subclasses to use in their requests.
        return 20;
    }

    // Every load looks the same here: no separate first-load indicator.
    public void setFirstLoading(boolean firstLoading) {
    }

    // No separate footer: the colour shows behind the list, below its last row.
    public void setFooterViewBgColor(int colorRes) {
        pullToRefreshAdapterViewBase.setBackgroundResource(colorRes);
    }
}
