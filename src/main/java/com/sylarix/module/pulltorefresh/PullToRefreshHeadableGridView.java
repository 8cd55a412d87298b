/*
 * Pull-to-refresh grid with end-of-list reports from the base class. The grid is built from the
 * same XML attributes, and the header stays a separate row above it because addHeader is not
 * overridden.
 */
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.sylarix.module.widget.HeadableGridView;

public class PullToRefreshHeadableGridView extends PullToRefreshAdapterViewBase<HeadableGridView> {

    public PullToRefreshHeadableGridView(Context context) {
        this(context, null);
    }

    public PullToRefreshHeadableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected HeadableGridView createRefreshableView(Context context, AttributeSet attrs) {
        return new HeadableGridView(context, attrs);
    }
}
