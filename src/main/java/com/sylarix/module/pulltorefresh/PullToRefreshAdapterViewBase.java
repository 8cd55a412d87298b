/*
 * Adds list paging to the pull-to-refresh layout. The constructor puts one scroll listener on the
 * inner AbsListView; it reports reaching the end, then forwards every scroll event to the listener
 * set through setOnScrollListener. lastItemCount remembers the item count at which the end was
 * last reported, and onRefreshComplete clears it.
 */
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Pull view over a list: it tells its OnLastItemVisibleListener once per item count when the last item shows.
 */
public abstract class PullToRefreshAdapterViewBase<V extends AbsListView> extends PullToRefreshBase<V> {

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private OnLastItemVisibleListener onLastItemVisibleListener;
    private AbsListView.OnScrollListener onScrollListener;
    /**
     * -1 matches no real count, since a report needs a count above 0.
     */
    private int lastItemCount = -1;

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calling setOnScrollListener on the inner view directly would replace this listener and
        // stop the last-item reports.
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With 20 items, first visible 15 and 5 visible, 20 >= 20 and 20 differs from
                // lastItemCount, so the listener fires once and 20 is stored. It fires again only
                // when the count changes, say to 40, or after onRefreshComplete. Without a
                // listener nothing is stored.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && totalItemCount != lastItemCount && onLastItemVisibleListener != null) {
                    lastItemCount = totalItemCount;
                    onLastItemVisibleListener.onLastItemVisible();
                }
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    /**
     * A finished load (a reload or a failed page included) lets the list's end ask for the next page again.
     */
    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        lastItemCount = -1;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    /**
     * For other scroll watchers (e.g. a scroll-to-top button); the list's own listener stays in place.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }
}
