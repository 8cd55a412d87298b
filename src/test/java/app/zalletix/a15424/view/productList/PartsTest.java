/*
 * Robolectric tests for the product list's reusable views, each hosted in a plain Activity rather
 * than in the screens that use them. A view is set as content and the main looper is idled, so
 * layout and adapter rows exist before they are inspected. The category drawer is fed two groups
 * of two subcategories and checked for the string it passes on OK. The brand and history adapters
 * are bound to a ListView and their rows inspected. The tag flow layout is checked for wrapping,
 * selection toggling and refresh after a data change.
 */
package app.zalletix.a15424.view.productList;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.zalletix.a15424.R;
import app.zalletix.a15424.model.javabean.BaseBean;
import app.zalletix.a15424.model.javabean.productList.GoodsAllBrandBean;
import app.zalletix.a15424.model.javabean.productList.GoodsGroupBean;
import com.sylarix.module.common.JsonHelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The category drawer, brand and search-history rows, the tag flow layout. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    private Activity a;

    @Before
    public void setUp() {
        a = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Generic so callers get their own view type back. Idling after setContentView lets measure,
     * layout and adapter binding run before the caller looks at children.
     */
    private <V extends View> V show(V v) {
        a.setContentView(v);
        shadowOf(Looper.getMainLooper()).idle();
        return v;
    }

    /**
     * Builds a category with the given id, name and children; with no kids it gets an empty child
     * list.
     */
    private static GoodsGroupBean g(String id, String name, GoodsGroupBean... kids) {
        return new GoodsGroupBean(id, name, Arrays.asList(kids));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void categoryDrawerGivesTickedCategoriesOnOk() {
        // The drawer is handed the parent it lives in, so its views are found through that parent.
        RelativeLayout parent = show(new RelativeLayout(a));
        SpinnerDrawerLayout drawer = new SpinnerDrawerLayout(a, parent);
        List<String> got = new ArrayList<>();
        drawer.setSelectCategory(got::add);
        drawer.setData(Arrays.asList(g("1", "食品", g("11", "零食"), g("12", "饮料")), g("2", "日用", g("21", "洗护"), g("22", "厨具"))));
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView list = parent.findViewById(R.id.activity_goods_secondary_right_epd);
        // With both groups expanded the list shows six rows: group one, its two children, group
        // two, its two children. So row 5 is the last child.
        assertEquals(6, list.getChildCount());
        assertEquals("厨具", text(list.getChildAt(5)));
        // Clicks rows 2, 5, 1 and 1. Row 1 is ticked and then unticked, leaving the second child
        // of each group, ids 12 and 22.
        for (int pos : new int[]{2, 5, 1, 1}) list.performItemClick(list.getChildAt(pos), pos, pos);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isAllSelected());
        // Index 2 of getCompoundDrawables is the right-hand drawable, the tick; an unticked row
        // has none.
        assertNotNull(((TextView) list.getChildAt(2)).getCompoundDrawables()[2]);
        assertNull(((TextView) list.getChildAt(1)).getCompoundDrawables()[2]);
        parent.findViewById(R.id.goods_popuwindow_ok_bt).performClick();
        // OK hands the listener a JSON object listing each ticked pair of first and second
        // category ids, in row order.
        assertEquals("{\"CategoryInfo\":[{\"FirstCategoryId\":\"1\",\"SecondCategoryId\":\"12\"},"
                + "{\"FirstCategoryId\":\"2\",\"SecondCategoryId\":\"22\"}]}", got.get(0));
        // Reset clears all ticks. After that, OK reports all selected and passes an empty string
        // instead of JSON.
        parent.findViewById(R.id.goods_popuwindow_reset_bt).performClick();
        parent.findViewById(R.id.goods_popuwindow_ok_bt).performClick();
        assertTrue(drawer.isAllSelected());
        assertEquals("", got.get(1));
        // Ticking a row and then choosing all drops that tick too. OK again sends the empty
        // string, and the all row shows its tick icon.
        list.performItemClick(list.getChildAt(4), 4, 4);
        parent.findViewById(R.id.activity_goods_secondary_right_all_rl).performClick();
        parent.findViewById(R.id.goods_popuwindow_ok_bt).performClick();
        assertEquals("", got.get(2));
        assertEquals(R.drawable.goods_ic_gou, shadowOf(((android.widget.ImageView) parent.findViewById(R.id.goods_popuwindow_all_iv))
                .getDrawable()).getCreatedFromResId());
    }

    @Test
    public void brandAndHistoryRowsShowTheirBeans() {
        LikeBrandAdapter brands = new LikeBrandAdapter(a);
        // The second brand has no totalItemNum, which leads to the empty subtitle checked below.
        List<GoodsAllBrandBean> beans = new JsonHelper<GoodsAllBrandBean>().parseList(
                "[{brandId:'12',brandName:'良品坊',totalItemNum:'12'},{brandId:'34',brandName:'清泉'}]", GoodsAllBrandBean.class);
        brands.addData(beans);
        ListView list = show(new ListView(a));
        list.setAdapter(brands);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        assertEquals("良品坊", text(row.findViewById(R.id.item_like_bran_title_tv)));
        // The row's clickable layout carries the bean itself under the tag_position key, not an
        // index.
        assertSame(beans.get(0), row.findViewById(R.id.item_like_bran_rl).getTag(R.id.tag_position));
        Spanned sub = (Spanned) ((TextView) row.findViewById(R.id.item_like_bran_subtitle_tv)).getText();
        assertEquals("共12件商品", sub.toString());
        // The count is coloured: the single span covers characters 1 to 3, the digits 12 of the
        // subtitle.
        ForegroundColorSpan span = sub.getSpans(0, sub.length(), ForegroundColorSpan.class)[0];
        assertEquals(a.getResources().getColor(R.color.main_color), span.getForegroundColor());
        assertEquals(1, sub.getSpanStart(span));
        assertEquals(3, sub.getSpanEnd(span));
        assertEquals("", text(list.getChildAt(1).findViewById(R.id.item_like_bran_subtitle_tv)));
        // Binding the second bean into the first bean's recycled row must clear the old count
        // rather than keep it.
        assertEquals("", text(brands.getView(1, row, list).findViewById(R.id.item_like_bran_subtitle_tv)));

        SearchContentAdapter history = new SearchContentAdapter(a);
        history.addData(Arrays.asList(new BaseBean("牛奶"), new BaseBean("面包")));
        list.setAdapter(history);
        List<Object> clicked = new ArrayList<>();
        // The history adapter tags its rows with their position, so the listener collects
        // Integers.
        history.setOnClickListener(v -> clicked.add(v.getTag(R.id.tag_position)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("面包", text(list.getChildAt(1).findViewById(R.id.tv_history)));
        list.getChildAt(1).findViewById(R.id.item_search_history_rl).performClick();
        // Clicking the second row's layout reports position 1.
        assertEquals(Collections.singletonList((Object) 1), clicked);
    }

    @Test
    public void tagFlowShowsTagsAndTogglesEnabledOnes() {
        List<String> words = new ArrayList<>(Arrays.asList("苹果", "香蕉", "橙子", "葡萄"));
        TagAdapter<String> adapter = new TagAdapter<String>(words) {
            @Override
            public View getView(TagFlowLayout parent, int position, String model) {
                TextView tv = new TextView(parent.getContext());
                tv.setText(model);
                tv.setMinWidth(100);
                return tv;
            }

            @Override
            public boolean isEnabled(int position, String model) {
                return position != 3;
            }
        };
        TagFlowLayout flow = new TagFlowLayout(a);
        // The host is 250 pixels wide and each tag at least 100, so two fit per row. The second
        // tag starts at 108, so a third would end past 250 and wraps to left 0 on a lower row.
        a.setContentView(flow, new ViewGroup.LayoutParams(250, ViewGroup.LayoutParams.WRAP_CONTENT));
        flow.setAdapter(adapter);
        // Selecting index 1 before the first layout pass still shows it as selected once the
        // children are built.
        adapter.setSelectedList(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, flow.getChildCount());
        assertEquals("葡萄", text(flow.getChildAt(3)));
        assertEquals(108, flow.getChildAt(1).getLeft());
        assertEquals(0, flow.getChildAt(2).getLeft());
        assertTrue(flow.getChildAt(2).getTop() > 0);
        assertTrue(flow.getChildAt(1).isSelected());
        // Clicks toggle: tag 0 becomes selected and tag 1 unselected. Tag 3 stays unselected
        // because isEnabled returns false for position 3.
        flow.getChildAt(0).performClick();
        flow.getChildAt(1).performClick();
        flow.getChildAt(3).performClick();
        assertTrue(flow.getChildAt(0).isSelected());
        assertFalse(flow.getChildAt(1).isSelected());
        assertFalse(flow.getChildAt(3).isSelected());
        assertEquals(Collections.singleton(0), flow.getSelectedList());
        // Adding to the list passed to the adapter and notifying gives five children, and the
        // existing selection of tag 0 is kept.
        words.add("西瓜");
        adapter.notifyDataChanged();
        assertEquals(5, flow.getChildCount());
        assertTrue(flow.getChildAt(0).isSelected());
        // Passing a set to setSelectedList replaces the selection rather than adding to it.
        adapter.setSelectedList(Collections.singleton(4));
        assertTrue(flow.getChildAt(4).isSelected());
        assertFalse(flow.getChildAt(0).isSelected());
    }
}
