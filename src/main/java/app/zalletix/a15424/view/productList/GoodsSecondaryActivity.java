/*
 * Shows a paged, sortable grid of goods for a category or for a coupon, with a brand filter in a
 * right-hand drawer. Launch extras read in initView decide the title, the subtitle and which of
 * two list requests onDataPrepare sends. The sort buttons and the drawer's confirm listener change
 * orderType, orderTypeIndex and jsonBrandId, then reload through getData(true). The brand list
 * comes from a request made in initData and is copied into the drawer when the refresh broadcast
 * registered in onCreate arrives. initView must set up the drawer before the sort buttons, because
 * the sort setup locks the drawer.
 */
package app.zalletix.a15424.view.productList;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15424.R;
import app.zalletix.a15424.api.ActivityStack;
import app.zalletix.a15424.center.ActivityNavigator;
import app.zalletix.a15424.core.AppConfig;
import app.zalletix.a15424.model.logic.goods.CategoryJsonBuilder;
import app.zalletix.a15424.model.logic.goods.GoodsAllBrandCallback;
import app.zalletix.a15424.model.javabean.GoodsBean;
import app.zalletix.a15424.model.javabean.coupon.CouponDetailBean;
import app.zalletix.a15424.model.javabean.productList.GoodsAllBrandBean;
import app.zalletix.a15424.utils.ShopUtil;
import app.zalletix.a15424.view.GoodsAdapter;
import app.zalletix.a15424.view.customView.SecondaryDrawerLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.jakewharton.rxbinding.view.RxView;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.common.JsonHelper;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.common.ResponseData;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.pulltorefresh.PullToRefreshHeadableGridView;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.StringUtils;
import com.sylarix.module.widget.HeadableGridView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import rx.functions.Action1;

/**
 * 二级分类商品列表
 */
public class GoodsSecondaryActivity extends BaseAbsActivity<PullToRefreshHeadableGridView>
        implements View.OnClickListener {
    /**
     * 布局
     */
    private DrawerLayout drawerLayout;
    /**
     * Right-hand drawer panel that holds the brand filter; every open, close and isDrawerOpen call
     * on drawerLayout targets this view.
     */
    private RelativeLayout relativeLayout;
    /**
     * 分类信息
     */
    private String firstLevelId, firstLevelName;
    private String secondLevelId, secondLevelName;
    /**
     * When set, the categories a coupon applies to; its presence selects the category-list JSON
     * and the localItems response key.
     */
    private List<CouponDetailBean.ApplicableCategory> applicableCategoryList;
    /**
     * The int extra turned into text, so a missing extra gives "-1".
     */
    private String isApplicableItem;
    private String secondTitle;
    private String recordId;
    /**
     * 0 selects the in-store subtitle in initTitle; a missing extra gives -1, which takes the
     * other subtitle.
     */
    private int useCouponTerminal;
    /**
     * 排序
     */
    private int[] orderTypes = new int[]{0, 2, 3, 1, 4};
    /**
     * Parallel to orderTypes: the button at index i sets orderType to orderTypes[i]. E.g. the
     * price button at index 3 gives 1, and the screening button at index 4 gives 4.
     */
    private int[] sortBtnIds = new int[]{R.id.head_search_ordinary_sort_btn, R.id.head_search_saling_sort_btn,
            R.id.head_search_like_sort_btn, R.id.head_search_price_sort_btn,
            R.id.head_secondary_screening_btn};
    /**
     * orderTypeIndex is the price direction: 1 goes with the ascending arrow and 0 with the
     * falling one. It is sent only while orderType holds the price value.
     */
    private int orderType = 0, orderTypeIndex = 0;
    /**
     * Stays true until the price button is clicked once after another button; that first click
     * selects price sorting without flipping the direction.
     */
    private boolean isSortPriceFirstClick = true;
    private ImageView priceSortIv;
    @Bind(R.id.scroll_top_iv)
    ImageView mScrollTopIv;
    /**
     * 品牌的筛选
     */
    private String jsonBrandId = "";

    private TextView titleTv;
    private HeadableGridView goodsGridView;

    /**
     * Turns applicableCategoryList into the category JSON; initView creates it only if it is still
     * null.
     */
    private CategoryJsonBuilder categoryJsonBuilder;
    private SecondaryDrawerLayout secondaryDrawerLayout;
    /**
     * Created in initData; onReceiveBroadCast reads the brand list it holds.
     */
    private GoodsAllBrandCallback goodsAllBrandCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_goods_secondary, R.layout.title_last_point);
        // Registers the refresh action so that onReceiveBroadCast is called for it.
        setFilter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and page end use the same label, so the statistics service can pair them.
        StatService.onPageStart(this, "券使用商品列表");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "券使用商品列表");
    }

    private void setFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_REFRESH_GOODS_ALL_BRAND");
        setIntentFilter(filter);
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        if ("ACTION_REFRESH_GOODS_ALL_BRAND".equals(intent.getAction())) {
            // Copies whatever brand list the callback currently holds into the drawer.
            secondaryDrawerLayout.setBrandList(goodsAllBrandCallback.getBrandList());
        }
        super.onReceiveBroadCast(context, intent);
    }

    @Override
    public void initView() {
        super.initView();
        // Binds mScrollTopIv, which bindScrollToTop and bindEvent use below.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        firstLevelId = intent.getStringExtra("firstLevelId");
        secondLevelId = intent.getStringExtra("secondLevelId");
        firstLevelName = intent.getStringExtra("firstLevelName");
        secondLevelName = intent.getStringExtra("secondLevelName");
        applicableCategoryList = (List<CouponDetailBean.ApplicableCategory>) intent.
                getSerializableExtra("applicableCategoryList");
        isApplicableItem = intent.getIntExtra("isApplicableItem", -1) + "";
        useCouponTerminal = intent.getIntExtra("useCouponTerminal", -1);
        secondTitle = intent.getStringExtra("secondTitle");
        recordId = intent.getStringExtra("recordId");

        LogUtils.d(TAG, "firstLevelId useCouponTerminal=;useCouponTerminal=" + useCouponTerminal
                + ";applicableCategoryList=" + applicableCategoryList);
        LogUtils.d(TAG, "firstLevelId recordId=" + recordId
                + ";secondTitle=" + secondTitle
                + ";isApplicableItem=" + isApplicableItem);

        // The extras must be read before this point because initTitle uses them. initDrawerLayout
        // must come before initSortButton, which calls setDrawerLockMode on drawerLayout.
        initEmpty();
        initTitle();
        initGridView();
        initDrawerLayout();
        initSortButton();

        if (categoryJsonBuilder == null) {
            categoryJsonBuilder = new CategoryJsonBuilder();
        }
        findViewById(R.id.custom_empty_view).setBackgroundResource(R.color.white);
        // goodsGridView must be set before bindEvent, whose click handler scrolls it.
        goodsGridView = pullToRefreshAdapterViewBase.getRefreshableView();
        ActivityNavigator.bindScrollToTop(pullToRefreshAdapterViewBase, mScrollTopIv);
        bindEvent();
    }

    private void bindEvent() {
        // Clicks less than one second apart are dropped. Each accepted click jumps the grid to the
        // first row and hides the button.
        RxView.clicks(mScrollTopIv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        goodsGridView.smoothScrollToPosition(0);
                        goodsGridView.setSelection(0);
                        mScrollTopIv.setVisibility(View.GONE);
                    }
                });
    }


    @Override
    public void initData() {
        super.initData();
        goodsAllBrandCallback = new GoodsAllBrandCallback(this, null);
        // Requests every brand for the current customer; the results go to goodsAllBrandCallback.
        ActivityStack.getInstance().getAllBrands(AppConfig.customer.getCustomerId() + "", "0", goodsAllBrandCallback);
    }

    private void initDrawerLayout() {
        drawerLayout = (DrawerLayout) findViewById(R.id.activity_goods_secondary_drawer_layout);
        relativeLayout = (RelativeLayout) findViewById(R.id.activity_goods_secondary_right_layout);
        // okClickListener becomes the drawer's confirm action.
        secondaryDrawerLayout = new SecondaryDrawerLayout(this,
                relativeLayout, okClickListener);
    }

    /**
     * Applies the drawer choice. With all brands selected the filter becomes ""; otherwise
     * createString builds the brand JSON, or returns "-1" when nothing is checked. The drawer is
     * toggled in both cases. A "-1" result skips the reload and stays in jsonBrandId until
     * onDataPrepare turns it back into "".
     */
    View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (secondaryDrawerLayout.isAllSelected())
                jsonBrandId = "";
            else
                jsonBrandId = createString();
            showDrawerLayout();
            if (!"-1".equals(jsonBrandId))
                getData(true);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * 实例化排序按钮
     */
    private void initSortButton() {
        LinearLayout screeningLayout = (LinearLayout) findViewById(R.id.head_secondary_screening_ll);
        TextView screeningBtn = (TextView) findViewById(R.id.head_secondary_screening_btn);
        TextView ordinarySortBtn = (TextView) findViewById(R.id.head_search_ordinary_sort_btn);
        TextView likeSortBtn = (TextView) findViewById(R.id.head_search_like_sort_btn);
        TextView salingSortBtn = (TextView) findViewById(R.id.head_search_saling_sort_btn);
        TextView priceSortBtn = (TextView) findViewById(R.id.head_search_price_sort_btn);
        priceSortIv = (ImageView) findViewById(R.id.head_search_price_sort_drawable_iv);
        ordinarySortBtn.setOnClickListener(sortBtnClickListener);
        likeSortBtn.setOnClickListener(sortBtnClickListener);
        salingSortBtn.setOnClickListener(sortBtnClickListener);
        priceSortBtn.setOnClickListener(sortBtnClickListener);
        screeningBtn.setOnClickListener(sortBtnClickListener);

        // Locked closed so the drawer cannot be swiped open; setBrand unlocks it, and any other
        // sort button locks it again.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // The screening row is shown only when brand screening is enabled.
        if (ShopUtil.isBrandScreeningEnabled()) {

            screeningLayout.setVisibility(View.VISIBLE);

        } else {
            screeningLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Toggles the right panel: closes it if it is open, and opens it otherwise.
     */
    private void showDrawerLayout() {
        if (drawerLayout.isDrawerOpen(relativeLayout)) {
            drawerLayout.closeDrawer(relativeLayout);
        } else {
            drawerLayout.openDrawer(relativeLayout);
        }
    }

    private void initTitle() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.tv_title);
        TextView goodsSecondaryTitleTv = (TextView) findViewById(R.id.head_goods_secondary_title_tv);

        // Title priority: firstLevelName when no secondLevelId is given, else secondLevelName,
        // else a fixed goods-list title when secondTitle is set. With none of these the title
        // stays as laid out. E.g. firstLevelName "Shoes" with secondLevelId "5" and
        // secondLevelName "Boots" shows "Boots".
        if ((!StringUtils.isEmpty(firstLevelName))
                && (StringUtils.isEmpty(secondLevelId))) {
            StringUtils.setText(titleTv, firstLevelName);
        } else if (!StringUtils.isEmpty(secondLevelName)) {
            StringUtils.setText(titleTv, secondLevelName);

        } else if (!StringUtils.isEmpty(secondTitle)) {
            StringUtils.setText(titleTv, "商品列表");
        }

        // The banner under the title appears only when secondTitle is set. useCouponTerminal 0
        // gives the offline-store text, and any other value, including the default -1, gives the
        // applicable-goods text.
        if (StringUtils.isEmpty(secondTitle)) {
            goodsSecondaryTitleTv.setVisibility(View.GONE);
        } else {
            if (useCouponTerminal == 0) {
                StringUtils.setText(goodsSecondaryTitleTv, "该" + secondTitle + "可在指定门店线下消费使用");
            } else {
                StringUtils.setText(goodsSecondaryTitleTv, "以下商品适用于" + secondTitle);
            }
            goodsSecondaryTitleTv.setVisibility(View.VISIBLE);
        }

    }

    private void initEmpty() {
        TextView emptyTv = (TextView) findViewById(R.id.empty_view_tv);
        ImageView emptyIv = (ImageView) findViewById(R.id.empty_view_iv);
        emptyTv.setText("暂无相关商品，先去别的地方逛逛吧～");
        emptyIv.setImageResource(R.drawable.goods_no_data);
    }

    private void initGridView() {
        GoodsAdapter adapter = new GoodsAdapter(this);
        adapter.setGoodsType(7);
        initAdapter(adapter);
        setFooterViewBgColor(R.color.background_color);
    }

    @Override
    protected void onDataPrepare(final boolean refresh) {
        // Nothing is requested while no user is logged in.
        if (AppConfig.isLoggedIn()) {
            String jsonItemCategoryId;
            // Coupon categories take precedence over the launch category ids.
            if (applicableCategoryList != null) {
                jsonItemCategoryId = categoryJsonBuilder.createCategoryJson(applicableCategoryList);
            } else {
                jsonItemCategoryId = generateJsonItemCategoryId();
            }

            LogUtils.d(TAG, "firstLevelId jsonItemCategoryId=" + jsonItemCategoryId);

            // The direction is sent only for price sorting (orderTypes[3], value 1); every other
            // sort sends 0.
            int finalOrderTypeIndex = 0;
            if (orderType == orderTypes[3]) {
                finalOrderTypeIndex = orderTypeIndex;
            }
            // Clears the nothing-checked marker left by the drawer, so this request carries no
            // brand filter.
            if ("-1".equals(jsonBrandId)) {
                jsonBrandId = "";
            }

            LogUtils.d(TAG, "GetNewSearchProductListByKeyword:" + orderType + " -- finalOrderTypeIndex:"
                    + finalOrderTypeIndex + "jsonBrandId=" + jsonBrandId + "jsonItemCategoryId=" + jsonItemCategoryId);
            StandardCallback callback = new StandardCallback(this, false, false) {
                @Override
                public void onResult(ResponseData result) {
                    String key;
                    // Same test as the request choice below: the coupon-record request is read
                    // under itemList, and the category search under localItems.
                    if (StringUtils.isEmpty(firstLevelId) && applicableCategoryList == null) {
                        key = "itemList";
                    } else {
                        key = "localItems";
                    }

                    JsonHelper<GoodsBean> parser = new JsonHelper<>();
                    try {
                        String itemListJson = result.getString(key);
                        String title = result.getString("title");
                        LogUtils.d(BaseActivity.TAG, "GetNewSearchProductListByKeyword title=" + title + ";="
                                + firstLevelName + ";=" + secondLevelName + ";recordId=" + recordId);

                        // The server title replaces the local one only when neither recordId nor
                        // secondTitle was passed.
                        if (StringUtils.isEmpty(recordId) && StringUtils.isEmpty(secondTitle)) {
                            StringUtils.setText(titleTv, title);
                        }

                        // The parsed items go to the base list together with the server total and
                        // the refresh flag.
                        List<GoodsBean> itemList = parser.parseList(itemListJson, GoodsBean.class);
                        //填充数据
                        executeOnLoadDataSuccess(itemList, result.getTotal(), refresh);
                    } catch (JSONException e) {
                        // A parse failure only prints the stack trace and leaves the list
                        // unchanged.
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(int failureType) {
                    //填充数据
                    executeOnLoadDataSuccess(null, 0, refresh);
                    // An error fills the list as empty with a total of 0 and ends the
                    // pull-to-refresh animation.
                    pullToRefreshAdapterViewBase.onRefreshComplete();
                }
            };

            // The coupon-record request is used when there is no first-level id and no coupon
            // category list; recordId is parsed to an int for it. Otherwise the keyword search is
            // sent with an empty keyword and the category JSON.
            if (StringUtils.isEmpty(firstLevelId) && applicableCategoryList == null) {
                int recId = NumberUtil.parseInt(recordId);
                LogUtils.d(TAG, "GetItemListByCouponRecordId:" + orderType + " -- finalOrderTypeIndex:"
                        + finalOrderTypeIndex + "jsonBrandId=" + jsonBrandId + "jsonItemCategoryId=" + jsonItemCategoryId);

                ActivityStack.getInstance().getItemListByCouponRecordId(AppConfig.customer.getCustomerId() + "", recId,
                        indexPage, getPageSize(),
                        orderType, finalOrderTypeIndex, jsonBrandId, callback);
            } else {
                // This request passes a page size of 20, while the coupon-record request passes
                // getPageSize().
                ActivityStack.getInstance().getNewSearchProductListByKeyword(AppConfig.customer.getCustomerId() + "",
                        AppConfig.customer.getGuideBean().getGuiderId(),
                        "",
                        indexPage, 20, orderType,
                        finalOrderTypeIndex, jsonBrandId, jsonItemCategoryId, callback);
            }
        }
    }

    /**
     * Wraps the launch ids in one CategoryInfo entry. E.g. ids "12" and "34" give
     * {"CategoryInfo":[{"FirstCategoryId":"12","SecondCategoryId":"34"}]}. A null id is written as
     * the text null by string concatenation.
     */
    private String generateJsonItemCategoryId() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("{\"CategoryInfo\":[" + "{\"FirstCategoryId\":\"" + firstLevelId + "\","
                + "\"SecondCategoryId\":\"" + secondLevelId + "\"}]}");

        LogUtils.d(TAG, "GetNewSearchProductListByKeyword stringBuffer=" + stringBuffer.toString());

        return stringBuffer.toString();
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * Sort bar handler. It colors the clicked button red and resets the others, then sets
     * orderType from the matching index and applies the price-direction toggle. Finally it either
     * opens the brand drawer for the screening button, or relocks the drawer and reloads with
     * refresh.
     */
    private View.OnClickListener sortBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            setFirstLoading(true);
            int viewId = view.getId();
            ((TextView) view).setTextColor(Color.parseColor("#f94d4d"));
            for (int i = 0; i < sortBtnIds.length; i++) {
                if (viewId == sortBtnIds[i]) {
                    orderType = orderTypes[i];
                } else {
                    ((TextView) findViewById(sortBtnIds[i])).setTextColor(getResources().getColor(R.color.normal_text_color));
                }
            }
            // Leaving price resets the flag, so the next price click only reselects price.
            if (viewId != R.id.head_search_price_sort_btn) {
                isSortPriceFirstClick = true;
            }

            if (viewId == R.id.head_search_price_sort_btn) {
                // Trace, starting with orderTypeIndex 0: another button, then price three times.
                // The first price click keeps 0 and the falling arrow, the second sets 1 and the
                // ascending arrow, and the third sets 0 again.
                if (isSortPriceFirstClick) {
                    isSortPriceFirstClick = false;
                } else {
                    if (orderTypeIndex == 0) {
                        orderTypeIndex = 1;
                        priceSortIv.setImageResource(R.drawable.btn_ascending);
                    } else {
                        orderTypeIndex = 0;
                        priceSortIv.setImageResource(R.drawable.btn_falling);
                    }
                }
            }

            // The loop above has already set orderType to 4 for the screening button; the reload
            // with that value happens when the drawer is confirmed.
            if (viewId == R.id.head_secondary_screening_btn) {
                setBrand();
            } else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                getData(true);
            }
        }
    };

    /**
     * Joins the checked brands into {"BrandInfo": [...]}. E.g. brands 1 and 3 checked give
     * {"BrandId":"1"},{"BrandId":"3"},; the last comma becomes "]}", which yields {"BrandInfo":
     * [{"BrandId":"1"},{"BrandId":"3"}]}. With no checked brand or no adapter, the result is "-1".
     */
    private String createString() {
        StringBuffer secondaryBuffer = new StringBuffer();
        SecondaryDrawerLayout.SpinnerAdapter spinnerAdapter = secondaryDrawerLayout.getSpinnerAdapter();
        if (spinnerAdapter != null) {
            int count = spinnerAdapter.getCount();
            for (int i = 0; i < count; i++) {
                GoodsAllBrandBean brandInfoBean = (GoodsAllBrandBean) spinnerAdapter.getItem(i);
                // With all brands selected, each brand is checked just long enough to be appended
                // and is then left unchecked.
                if (secondaryDrawerLayout.isAllSelected()) {
                    brandInfoBean.setChecked(true);
                }
                if (brandInfoBean.isChecked()) {
                    secondaryBuffer.append("{\"BrandId\":\"" + brandInfoBean.getBrandId() + "\"},");
                }
                if (secondaryDrawerLayout.isAllSelected()) {
                    brandInfoBean.setChecked(false);
                }
            }
        }

        int start = secondaryBuffer.lastIndexOf(",");
        String result;
        if (-1 != start) {
            secondaryBuffer.replace(start, start + 1, "]}");
            result = "{\"BrandInfo\": [" + secondaryBuffer.toString();
        } else {
            result = "-1";
        }
        LogUtils.d(TAG, "GetNewSearchProductListByKeyword secondaryBuffer={\"BrandInfo\": ["
                + secondaryBuffer.toString());
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back press with no repeat is handled, and it closes an open drawer instead of
        // leaving. false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (drawerLayout.isDrawerOpen(relativeLayout)) {
                drawerLayout.closeDrawer(relativeLayout);
            } else {
                finishAnimation();
            }
        }

        return false;
    }

    /**
     * 设置品牌
     */
    private void setBrand() {
        // Unlocks the drawer so it can also be swiped while it is open.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        showDrawerLayout();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.head_secondary_screening_btn:
                setBrand();
                break;
            default:
                break;
        }
    }
}
