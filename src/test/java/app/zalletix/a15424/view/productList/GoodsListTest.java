/*
 * Robolectric tests for the secondary goods list screen, each run against a started backend with a
 * signed-in session. The shared intent gets its extras in key-value pairs through open, which
 * builds and resumes a new activity on every call. Because the same intent is reused, extras from
 * earlier calls in a test stay on it unless overwritten. Grid contents are compared as the
 * space-joined local item ids, so ordering, filtering and sorting are all checked through the
 * exact id sequence.
 */
package app.zalletix.a15424.view.productList;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.zalletix.a15424.R;
import app.zalletix.a15424.TestSupport;
import app.zalletix.a15424.core.AppConfig;
import app.zalletix.a15424.model.javabean.GoodsBean;
import com.sylarix.module.pulltorefresh.PullToRefreshHeadableGridView;

import static app.zalletix.a15424.TestSupport.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** GoodsSecondaryActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {
    private GoodsSecondaryActivity a;
    private Intent in;

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        TestSupport.signIn();
        in = new Intent(RuntimeEnvironment.getApplication(), GoodsSecondaryActivity.class);
    }

    /**
     * Arguments alternate key and value; an odd count would index past the end at extras[i + 1].
     */
    private void open(String... extras) {
        for (int i = 0; i < extras.length; i += 2) in.putExtra(extras[i], extras[i + 1]);
        a = Robolectric.buildActivity(GoodsSecondaryActivity.class, in).setup().get();
    }

    private GridView grid() {
        return ((PullToRefreshHeadableGridView) a.findViewById(R.id.pull_refresh_view)).getRefreshableView();
    }

    /**
     * Each item is cast to GoodsBean and its local id is appended after a space, and the trim
     * drops the leading space. For example, items 101, 102 and 103 build " 101 102 103" and return
     * "101 102 103". An empty grid gives the empty string.
     */
    private String ids() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < grid().getCount(); i++) s.append(' ').append(((GoodsBean) grid().getItemAtPosition(i)).getLocalItemId());
        return s.toString().trim();
    }

    /**
     * The waited-for condition is the same comparison. The assertEquals after it makes a wait that
     * ends without a match fail with both id strings in the message.
     */
    private void expect(String want) throws Exception {
        TestSupport.waitFor(() -> want.equals(ids()));
        assertEquals(want, ids());
    }

    private void tap(int id) {
        a.findViewById(id).performClick();
    }

    /**
     * The drawer slides open or shut over time. The main looper is advanced one second so the
     * animation can run, and computeScroll applies the drawer's scroller position. A final idle
     * runs anything posted by that before the open state is read.
     */
    private boolean drawerOpen() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DrawerLayout d = (DrawerLayout) a.findViewById(R.id.activity_goods_secondary_drawer_layout);
        d.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        return d.isDrawerOpen(a.findViewById(R.id.activity_goods_secondary_right_layout));
    }

    /**
     * Sends the key straight to onKeyDown rather than through the window, so only the activity's
     * own key handling is exercised.
     */
    private void back() {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void categoryShowsItsGoodsUnderTheBackendTitle() throws Exception {
        // The name extra differs from the title asserted below, which shows that a signed-in load
        // replaces it with the name the backend returns.
        open("firstLevelId", "1", "firstLevelName", "吃的");
        expect("101 102 103 104 105 106 107");
        assertEquals("食品", text(a.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(View.GONE, a.findViewById(R.id.head_goods_secondary_title_tv).getVisibility());
        assertEquals("坚果礼盒", text(grid().getChildAt(0), R.id.item_goods_title_tv));
        assertEquals("¥99.00", text(grid().getChildAt(0), R.id.item_goods_price_tv));
        // Jumping to the sixth item makes the scroll-to-top button appear; tapping it returns the
        // grid to position 0 and hides the button again.
        grid().setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.scroll_top_iv).getVisibility());
        tap(R.id.scroll_top_iv);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, grid().getFirstVisiblePosition());
        assertEquals(View.GONE, a.findViewById(R.id.scroll_top_iv).getVisibility());
        // The firstLevelName from the first open is still on the reused intent, yet the title
        // asserted is the backend's name for the new category.
        open("firstLevelId", "2", "secondLevelId", "22");
        expect("111 112");
        assertEquals("厨具", text(a.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void couponRecordKeepsGenericTitleAndTerminalSubtitle() throws Exception {
        // The terminal extra is an int, so it is put directly rather than through open's string
        // pairs.
        in.putExtra("useCouponTerminal", 1);
        open("recordId", "7", "secondTitle", "满100减20券");
        expect("101 104 108 111 112");
        assertEquals("商品列表", text(a.getWindow().getDecorView(), R.id.tv_title));
        // With terminal 1 the header names the coupon from the secondTitle extra. With terminal 0
        // it says the coupon is for offline use in stores, while the goods list stays the same.
        assertEquals("以下商品适用于满100减20券", text(a.getWindow().getDecorView(), R.id.head_goods_secondary_title_tv));
        in.putExtra("useCouponTerminal", 0);
        // No new extras are given: recordId and secondTitle stay from the first open, and only the
        // terminal value changed.
        open();
        expect("101 104 108 111 112");
        assertEquals("该满100减20券可在指定门店线下消费使用", text(a.getWindow().getDecorView(), R.id.head_goods_secondary_title_tv));
        // A record with no goods must show the empty view and leave the grid with zero items.
        open("recordId", "99");
        View empty = a.findViewById(R.id.custom_empty_view);
        assertTrue(TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(0, grid().getCount());
    }

    @Test
    public void priceTappedAgainFlipsDirectionAndArrow() throws Exception {
        // Each price tap flips the direction and swaps the arrow drawable. The price button turns
        // red while the ordinary sort button goes back to the normal text colour.
        open("firstLevelId", "1");
        ImageView arrow = (ImageView) a.findViewById(R.id.head_search_price_sort_drawable_iv);
        tap(R.id.head_search_price_sort_btn);
        expect("101 104 103 105 106 107 102");
        assertEquals(R.drawable.btn_falling, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        assertEquals(Color.parseColor("#f94d4d"), ((TextView) a.findViewById(R.id.head_search_price_sort_btn)).getCurrentTextColor());
        assertEquals(a.getResources().getColor(R.color.normal_text_color),
                ((TextView) a.findViewById(R.id.head_search_ordinary_sort_btn)).getCurrentTextColor());
        tap(R.id.head_search_price_sort_btn);
        expect("102 107 106 105 103 104 101");
        assertEquals(R.drawable.btn_ascending, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        // Sorting by sales and then returning to price resumes the last price direction instead of
        // starting over; only the next price tap flips it.
        tap(R.id.head_search_saling_sort_btn);
        expect("105 102 107 106 101 103 104");
        tap(R.id.head_search_price_sort_btn); // back to price keeps the direction
        expect("102 107 106 105 103 104 101");
        tap(R.id.head_search_price_sort_btn);
        expect("101 104 103 105 106 107 102");
        assertEquals(R.drawable.btn_falling, shadowOf(arrow.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void brandDrawerReloadsWithTickedBrandsAndBackClosesItFirst() throws Exception {
        open("firstLevelId", "1");
        ListView brands = (ListView) a.findViewById(R.id.secondary_brand_lv);
        // the list shows only part of its fourth row, so the brands are counted in its adapter
        assertTrue(TestSupport.waitFor(() -> brands.getAdapter() != null && brands.getAdapter().getCount() == 4));
        assertEquals("清泉", text(brands.getChildAt(1), R.id.item_like_bran_title_tv));
        tap(R.id.head_secondary_screening_btn);
        assertTrue(drawerOpen());
        // Ticks the first two brands. performItemClick takes the row view, its position and its
        // id, here equal to the position.
        brands.performItemClick(brands.getChildAt(0), 0, 0);
        brands.performItemClick(brands.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, brands.getChildAt(1).findViewById(R.id.item_like_bran_check_iv).getVisibility());
        assertEquals(View.GONE, brands.getChildAt(2).findViewById(R.id.item_like_bran_check_iv).getVisibility());
        // OK reloads the list with only goods of the ticked brands and closes the drawer.
        tap(R.id.goods_popuwindow_ok_bt);
        expect("101 102 104 105");
        assertFalse(drawerOpen());
        // The price sort then reorders the filtered set without dropping the brand filter.
        tap(R.id.head_search_price_sort_btn);
        expect("101 104 105 102");
        tap(R.id.head_secondary_screening_btn);
        // Choosing all clears the brand ticks, so the following OK reloads every item.
        tap(R.id.activity_goods_secondary_right_all_rl);
        tap(R.id.goods_popuwindow_ok_bt); // screening itself is order type 4: stored order
        expect("101 102 103 104 105 106 107");
        tap(R.id.head_secondary_screening_btn);
        assertTrue(drawerOpen());
        // The first back only closes the open drawer and keeps the screen; the second back
        // finishes it.
        back();
        assertFalse(drawerOpen());
        assertFalse(a.isFinishing());
        back();
        assertTrue(a.isFinishing());
    }

    // Signed out, as on a first run (nothing saved): the screen opens with its title and sort bar and asks for no goods.
    @Test
    public void signedOutOpensWithoutGoods() throws Exception {
        AppConfig.saveSession(RuntimeEnvironment.getApplication(), null);
        AppConfig.startSession(RuntimeEnvironment.getApplication());
        open("firstLevelId", "1", "firstLevelName", "吃的");
        // With no goods reply replacing it, the title stays the firstLevelName extra.
        assertEquals("吃的", text(a.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.head_search_price_sort_btn).getVisibility());
        ListView brands = (ListView) a.findViewById(R.id.secondary_brand_lv);
        // The brand list still fills, so the screen has loaded. The extra second of idling then
        // gives any goods reply time to arrive before the grid is checked for zero items.
        assertTrue(TestSupport.waitFor(() -> brands.getAdapter() != null && brands.getAdapter().getCount() > 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, grid().getCount());
    }
}
