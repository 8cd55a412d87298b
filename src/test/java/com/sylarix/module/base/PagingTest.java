/*
 * Drives a BaseAbsActivity subclass whose onDataPrepare serves a 45-item list in pages of 20 and
 * records each call. The base class is expected to ask for page one on creation. It asks for the
 * next indexPage when the list is scrolled to its end while fewer than the total are shown. On a
 * pull-down refresh it asks for page one again with isDrawDown set, and replaces the rows instead
 * of appending.
 */
package com.sylarix.module.base;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarix.module.R;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The paging rules of the list screens: page one first, the next page at the list's end while items remain, pull-down reloads page one. */
@RunWith(RobolectricTestRunner.class)
public class PagingTest {

    public static class PagedActivity extends BaseAbsActivity<PullToRefreshListView> {
        /**
         * One entry per onDataPrepare call: the page number, followed by " refresh" when
         * isDrawDown is set.
         */
        final List<String> requests = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState, R.layout.activity_more_subbranch, R.layout.title_default);
        }

        @Override
        public void initView() {
            super.initView();
            initAdapter(new U1CityAdapter<String>(this) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView row = new TextView(getContext());
                    row.setText(getItem(position) + "");
                    row.setHeight(100);
                    return row;
                }
            });
        }

        @Override
        protected void onDataPrepare(boolean isDrawDown) {
            requests.add(indexPage + (isDrawDown ? " refresh" : ""));
            List<String> page = new ArrayList<>();
            // Page n covers items from (n - 1) * 20 up to, but not including, min(n * 20, 45);
            // page 3 gives items 40 to 44, five rows.
            for (int i = (indexPage - 1) * 20; i < Math.min(indexPage * 20, 45); i++) {
                page.add("item " + i);
            }
            // Passing 45 as the total is what stops paging after page 3.
            executeOnLoadDataSuccess(page, 45, isDrawDown);
        }

        @Override
        public View onGetView(int position, View convertView, ViewGroup parent) {
            return null;
        }
    }

    private static void scrollToEnd(ListView list) {
        // Selecting the last row, then laying out and idling the main looper, lets the list report
        // reaching its end, which requests the next page.
        list.setSelection(list.getCount() - 1);
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesFollowTheListEndUntilTotalAndPullDownReloadsPageOne() {
        PagedActivity activity = Robolectric.buildActivity(PagedActivity.class).setup().get();
        ListView list = activity.pullToRefreshAdapterViewBase.getRefreshableView();
        assertEquals(20, activity.adapter.getCount());
        scrollToEnd(list);
        assertEquals(40, activity.adapter.getCount());

        activity.pullToRefreshAdapterViewBase.setRefreshing();
        assertEquals(20, activity.adapter.getCount());
        assertEquals("item 0", activity.adapter.getItem(0));
        scrollToEnd(list);
        assertEquals(40, activity.adapter.getCount());
        scrollToEnd(list);
        assertEquals(45, activity.adapter.getCount());
        scrollToEnd(list);
        // The first load is flagged as a refresh, and once all 45 items are shown the final scroll
        // requests nothing.
        assertEquals(Arrays.asList("1 refresh", "2", "1 refresh", "2", "3"), activity.requests);
    }
}
