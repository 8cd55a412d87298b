/*
 * Robolectric tests for the home screen. Each test starts the backend and signs in, then launches
 * HomeActivity and waits until the home container holds two sections: the quick menu grid at index
 * 0 and the goods carousel at index 1. The quick-menu test checks the row layout, the badge counts
 * and which screen each item starts. The carousel test checks the price labels and the buy and
 * more links. The signed-out test clears the saved session before launching.
 */
package app.zalletix.a15424.view.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.zalletix.a15424.R;
import app.zalletix.a15424.TestSupport;
import app.zalletix.a15424.core.AppConfig;
import app.zalletix.a15424.view.WebPageActivity;
import app.zalletix.a15424.view.coupon.VouchersActivity;
import app.zalletix.a15424.view.integral.SignInActivity;

import static app.zalletix.a15424.TestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher loads the home data and shows the quick menu and the goods carousel. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private HomeActivity activity;
    private LinearLayout container;

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        TestSupport.signIn();
    }

    /**
     * Building through setup creates, starts and resumes the activity, then waits for exactly two
     * children in the container. The wait's result is not checked. So when the section count never
     * reaches two, as when signed out, the caller goes on and asserts on whatever the container
     * holds.
     */
    private void launch() throws Exception {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        container = (LinearLayout) activity.findViewById(R.id.home_container);
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return container.getChildCount() == 2;
            }
        });
    }

    /**
     * A quick item's title text sits two levels below the view that takes the click, so climbing
     * two parents gives the view to click and to search for the badge.
     */
    private static View quickItem(View grid, String title) {
        return (View) findText(grid, title).getParent().getParent();
    }

    /**
     * Takes the next intent the activity started and removes it, so each click is paired with one
     * call to read its own intent.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void quickMenuShowsIconsInRowsWithBadgesAndOpensScreens() throws Exception {
        launch();
        QuickGridView grid = (QuickGridView) container.getChildAt(0);
        LinearLayout rows = (LinearLayout) grid.findViewById(R.id.quick_default_ll);
        // The items are laid out as two rows, and the first row holds four icons.
        assertEquals(2, rows.getChildCount());
        assertEquals(4, ((LinearLayout) rows.getChildAt(0)).getChildCount());
        View coupons = quickItem(grid, "优惠券");
        assertEquals("1", ((android.widget.TextView) coupons.findViewById(R.id.item_quick_message_tv)).getText().toString());
        View news = quickItem(grid, "动态");
        assertEquals("3", ((android.widget.TextView) news.findViewById(R.id.item_quick_message_tv)).getText().toString());

        coupons.performClick();
        assertEquals(VouchersActivity.class.getName(), next().getComponent().getClassName());
        quickItem(grid, "签到").performClick();
        assertEquals(SignInActivity.class.getName(), next().getComponent().getClassName());
        news.performClick();
        Intent newsIntent = next();
        assertEquals(ActivityNewsActivity.class.getName(), newsIntent.getComponent().getClassName());
        // The news item must pass this boolean extra as true; a missing extra would read as the
        // false default and fail.
        assertTrue(newsIntent.getBooleanExtra("EXTRA_HAS_TO_CALL_REFREASH", false));
    }

    @Test
    public void carouselShowsPricesAndMarksAndOpensGoodsAndMore() throws Exception {
        launch();
        View carousel = container.getChildAt(1);
        assertNotNull(findText(carousel, "今日特惠"));
        View page = (View) findText(carousel, "坚果礼盒").getParent();
        assertNotNull(findText(page, "99.00"));
        assertNotNull(findText(page, "原价：￥128.00"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.discount_rl).getVisibility());

        findText(page, "立即购买").performClick();
        Intent goods = next();
        assertEquals(WebPageActivity.class.getName(), goods.getComponent().getClassName());
        assertTrue(goods.getStringExtra("url"), goods.getStringExtra("url").contains("item?id="));

        ((View) findText(carousel, "更多 >").getParent()).performClick();
        // The more link's clickable view is the parent of its label, and it must open the pavilion
        // list carrying a ModularId extra.
        Intent more = next();
        assertEquals(NationalPavilionActivity.class.getName(), more.getComponent().getClassName());
        assertNotNull(more.getStringExtra("ModularId"));
    }

    @Test
    public void signedOutSendsNothing() throws Exception {
        // Saving a null session undoes the sign-in from setUp, so the launch below runs with no
        // session.
        AppConfig.saveSession(RuntimeEnvironment.getApplication(), null);
        launch();
        // With no session the container gets no sections at all.
        assertFalse(container.getChildCount() > 0);
    }
}
