/*
 * Turns link targets from the app's data into screen starts. Local pages are started by class name
 * under the app's own package. Goods, page and store links go through H5Presenter, which prefixes
 * the web base address and opens WebPageActivity. bindScrollToTop ties a back-to-top button's
 * visibility to the list's scroll position.
 */
package app.zalletix.a15424.center;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import app.zalletix.a15424.presenter.H5.H5Presenter;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshAdapterViewBase;

/**
 * Link targets. Web pages open in WebPageActivity at R.string.h5_base_url + "item?id=<goods>",
 * "page?id=<page>" or "store?id=<page>&storeId=<store>".
 */
public class ActivityNavigator {

    /**
     * pageCode names a screen of this app as the manifest does, e.g. ".view.coupon.VouchersActivity";
     * an unknown code opens nothing.
     */
    public static void openLocalPage(Activity activity, String pageCode) {
        // Concatenation adds no separator, so pageCode must carry its own leading dot.
        Intent intent = new Intent().setClassName(activity, activity.getPackageName() + pageCode);
        // resolveActivity returns null for a class not declared in the manifest. Checking it first
        // keeps startActivity from throwing ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    public static void openGoodsDetail(BaseActivity activity, String localItemId) {
        new H5Presenter(activity).openH5Page("商品详情", "item?id=" + localItemId);
    }

    public static void openPageLink(BaseActivity activity, String linkId) {
        // Page and store links pass an empty title, so the web page header shows no text for them.
        new H5Presenter(activity).openH5Page("", "page?id=" + linkId);
    }

    public static void openLinkForStore(BaseActivity activity, String linkId, String storeId) {
        new H5Presenter(activity).openH5Page("", "store?id=" + linkId + "&storeId=" + storeId);
    }

    /**
     * Both ints become decimal strings, so 12 and 7 give "store?id=12&storeId=7".
     */
    public static void openLinkWithStoreId(BaseActivity activity, int linkId, int storeId) {
        openLinkForStore(activity, linkId + "", storeId + "");
    }

    /**
     * scrollTopButton shows once the list is scrolled past its first item and hides at the top.
     */
    public static void bindScrollToTop(PullToRefreshAdapterViewBase<?> pullView, final View scrollTopButton) {
        pullView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem is 0 while the first row is at least partly on screen, so the
                // button hides exactly when the top row shows.
                scrollTopButton.setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
