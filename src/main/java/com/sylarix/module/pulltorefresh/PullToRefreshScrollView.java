/*
 * Pull-to-refresh around a ScrollView that takes over the content declared inside this layout in
 * XML.
 */
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * The (single) child given in XML is moved into the ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children 0 and 1 are the header frame and the ScrollView.
        while (getChildCount() > 2) {
            // Always index 2, because each removal shifts the next child down; a ScrollView takes
            // only one child and throws on a second.
            View child = getChildAt(2);
            removeViewAt(2);
            getRefreshableView().addView(child);
        }
    }
}
