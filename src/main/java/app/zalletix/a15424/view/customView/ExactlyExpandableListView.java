/*
 * Reports the full height of all its rows, so it shows completely inside a scrolling parent.
 */
package app.zalletix.a15424.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 展开全部高度的 ExpandableListView（放在 ScrollView 中用）
 */
public class ExactlyExpandableListView extends ExpandableListView {

    public ExactlyExpandableListView(Context context) {
        super(context);
    }

    public ExactlyExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
        // bits store the mode. AT_MOST with that size lets the list measure its whole content
        // instead of one screen's worth.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
