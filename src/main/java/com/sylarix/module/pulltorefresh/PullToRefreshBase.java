/*
 * Wraps a scrollable view in a vertical layout with a text header for pull-to-refresh. The
 * constructor builds the inner view through the subclass, then adds the header through addHeader
 * and the view below it. dispatchTouchEvent watches drags made while the inner view is at its top,
 * and either shows the header or starts a refresh. The refreshing flag ties setRefreshing and
 * onRefreshComplete together: while it is set, touches are not tracked and the header stays
 * visible.
 */
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical LinearLayout: refresh header, then the refreshable view (built with the same XML attributes).
 * Dragging down from the top of the view by PULL_DP shows the header and calls the refresh listener.
 */
public abstract class PullToRefreshBase<V extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, BOTH
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * In dp; converted with the display density where it is compared.
     */
    private static final int PULL_DP = 60;

    private V refreshableView;
    private TextView header;
    private Mode mode = Mode.BOTH;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    /**
     * -1 means no pull is being tracked; only a down at the top of the view sets a real position.
     */
    private float downY = -1;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Runs inside this constructor, before the subclass's own field initializers, and before
        // addHeader, whose overrides may use getRefreshableView.
        refreshableView = createRefreshableView(context, attrs);
        // The view took this layout's attributes, android:id included; clearing its id leaves that
        // id to this layout alone.
        refreshableView.setId(NO_ID);
        // The header sits in a frame so that hiding it leaves no gap, also inside a ListView.
        FrameLayout headerFrame = new FrameLayout(context);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        header.setPadding(0, pad, 0, pad);
        header.setVisibility(GONE);
        headerFrame.addView(header, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addHeader(headerFrame);
        // Height 0 with weight 1 gives the view all the space below the header.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract V createRefreshableView(Context context, AttributeSet attrs);

    protected void addHeader(View headerFrame) {
        addView(headerFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public V getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /**
     * Shows the header and calls the listener, as a pull down does.
     */
    public void setRefreshing() {
        refreshing = true;
        header.setText("正在刷新…");
        header.setVisibility(VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // DISABLED only stops pulls here; setRefreshing still works.
        if (mode != Mode.DISABLED && !refreshing) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = refreshableView.canScrollVertically(-1) ? -1 : ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (downY >= 0) {
                        float dy = ev.getY() - downY;
                        // At density 3 the threshold is 180 px. A drag of 200 px starts the
                        // refresh, a drag of 50 px shows the pull text, and dragging back above
                        // the start point hides it.
                        if (dy > PULL_DP * getResources().getDisplayMetrics().density) {
                            setRefreshing();
                        } else {
                            header.setText("下拉刷新");
                            header.setVisibility(dy > 0 ? VISIBLE : GONE);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    downY = -1;
                    header.setVisibility(GONE);
                    break;
            }
        }
        // The event always goes on to the children, so the inner view still scrolls and gets taps.
        return super.dispatchTouchEvent(ev);
    }
}
