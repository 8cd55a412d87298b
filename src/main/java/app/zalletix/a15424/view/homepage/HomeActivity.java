/*
 * Builds the home page in container once the customer is logged in. getHomeData returns a reply
 * whose "headBean" becomes a QuickGridView on top, followed by one SingleGoodsCarouselView for
 * each entry of "modules", in server order. initView must run before initData because the callback
 * adds to container; BaseActivity.onCreate calls them in that order. A logged-out user or a failed
 * request leaves the page empty.
 */
package app.zalletix.a15424.view.homepage;

import android.os.Bundle;
import android.widget.LinearLayout;

import app.zalletix.a15424.R;
import app.zalletix.a15424.api.ActivityStack;
import app.zalletix.a15424.core.AppConfig;
import app.zalletix.a15424.model.javabean.homepage.HomeGoodsModulesBean;
import app.zalletix.a15424.model.javabean.homepage.HomeHeadBean;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.common.JsonHelper;
import com.sylarix.module.common.ResponseData;
import com.sylarix.module.common.StandardCallback;

/**
 * 首页: the quick menu and a goods carousel per module.
 */
public class HomeActivity extends BaseActivity {

    private LinearLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // layout_page_title is placed above the page content.
        super.onCreate(savedInstanceState, R.layout.activity_home, R.layout.layout_page_title);
    }

    @Override
    public void initView() {
        container = (LinearLayout) findViewById(R.id.home_container);
    }

    @Override
    public void initData() {
        if (!AppConfig.isLoggedIn()) {
            // No request is made when logged out, so the container stays empty.
            return;
        }
        // The callback only appends views; initData runs once from onCreate, so the page is not
        // built twice.
        ActivityStack.getInstance().getHomeData(AppConfig.customer.getCustomerId(), new StandardCallback(this) {
            @Override
            public void onResult(ResponseData result) throws Exception {
                HomeHeadBean headBean = new JsonHelper<HomeHeadBean>().parseObject(result.getString("headBean"), HomeHeadBean.class);
                QuickGridView quickGridView = new QuickGridView(HomeActivity.this);
                // Style 1: icons in rows of eachLineIcon.
                quickGridView.setData(1, headBean);
                container.addView(quickGridView);
                for (HomeGoodsModulesBean module : new JsonHelper<HomeGoodsModulesBean>().parseList(result.getString("modules"), HomeGoodsModulesBean.class)) {
                    SingleGoodsCarouselView carouselView = new SingleGoodsCarouselView(HomeActivity.this);
                    // The carousel view is created and added to the container before its module
                    // data is bound.
                    container.addView(carouselView.createView());
                    carouselView.bindData(module);
                }
            }

            @Override
            public void onError(int statusCode) {
            }
        });
    }
}
