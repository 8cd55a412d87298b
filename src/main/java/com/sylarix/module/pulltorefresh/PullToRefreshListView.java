/*
 * Pull-to-refresh around a ListView built from this layout's XML attributes, with the refresh
 * header scrolling as part of the list.
 */
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * The refresh header is the ListView's first header view, so item positions start at 1.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
    }

    @Override
    protected void addHeader(View headerFrame) {
        // Not selectable, so taps on the header are not item clicks; the header still counts in
        // getCount, so a list with no rows reports 1.
        getRefreshableView().addHeaderView(headerFrame, null, false);
    }
}
