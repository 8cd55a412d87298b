/*
 * A ViewGroup that rebuilds its children from a TagAdapter whenever the adapter reports a change.
 * It places them left to right and starts a new row when the next tag would pass the inner width.
 * Selection lives in the adapter's selected-position set, which the click listeners edit directly.
 * onMeasure and onLayout share flow(); only onMeasure uses the height it returns and the usedWidth
 * it records.
 */
package app.zalletix.a15424.view.productList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * 标签流式布局：TagAdapter 的标签按行排列，到宽度换行；点击可用的标签切换选中
 */
public class TagFlowLayout extends ViewGroup implements TagAdapter.OnDataChangedListener {
    private TagAdapter adapter;
    /**
     * An 8dp gap, converted to pixels, used both between tags and between rows.
     */
    private final int gap = (int) (8 * getResources().getDisplayMetrics().density);
    /**
     * Written by flow() as the width of the widest row; onMeasure reads it right after the call.
     */
    private int usedWidth;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        // Builds the tags at once; the adapter must not be null.
        onChanged();
    }

    /**
     * A copy of the selected positions.
     */
    public Set<Integer> getSelectedList() {
        // Callers get a copy, so changing it does not change the selection.
        return new HashSet<>(adapter.getSelectedPositions());
    }

    @Override
    public void onChanged() {
        removeAllViews();
        // This is the adapter's live set, not a copy, so clicks below change the adapter's own
        // selection.
        final Set<Integer> selected = adapter.getSelectedPositions();
        for (int i = 0; i < adapter.getCount(); i++) {
            final Object item = adapter.getItem(i);
            final View tag = adapter.getView(this, i, item);
            final int position = i;
            tag.setSelected(selected.contains(i));
            // Disabled tags get no listener and keep the selected state they were built with.
            if (adapter.isEnabled(i, item)) {
                tag.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the position in the set, then lets the view's selected state
                        // mirror it.
                        if (!selected.remove(position)) selected.add(position);
                        v.setSelected(selected.contains(position));
                    }
                });
            }
            addView(tag);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // With an unspecified width the limit is unbounded, so every tag stays on one row.
        int max = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = flow(max, false);
        // resolveSize keeps the wanted size within the parent's spec: EXACTLY forces the spec's
        // size, AT_MOST caps at it.
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lays the children out against the final inner width, which may differ from the one used
        // when measuring.
        flow(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * Places the children in rows no wider than max; returns the height used.
     */
    private int flow(int max, boolean layout) {
        int x = 0, y = 0, rowHeight = 0;
        usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // x > 0 keeps at least one tag per row, so a tag wider than max sits alone. With max
            // 300, gap 16 and tags 120 wide: the first goes at 0, the second at 136 (136+120 ≤
            // 300), and the third wraps because 272+120 > 300.
            if (x > 0 && x + w > max) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            }
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
            // x - gap drops the trailing gap after the last tag in the row.
            usedWidth = Math.max(usedWidth, x - gap);
        }
        // The height runs to the bottom of the last row; with no visible children it is 0.
        return y + rowHeight;
    }
}
