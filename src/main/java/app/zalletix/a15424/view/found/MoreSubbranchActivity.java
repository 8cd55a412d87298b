/*
 * Paged list screen for all branches. It starts from the customer's coordinates and city stored
 * app-wide, then overwrites them when a one-time LocationHelper fix arrives. onDataPrepare, the
 * base class's load hook, requests page indexPage in pages of 20, sending the customer, business,
 * coordinates and city. standardCallback parses the response's "list" into SubbranchInfoBean items
 * and passes them, with the total and the refresh direction, to executeOnLoadDataSuccess. Tapping
 * a row opens SubbranchInfoActivity for that branch.
 */
package app.zalletix.a15424.view.found;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import app.zalletix.a15424.R;
import app.zalletix.a15424.api.ActivityStack;
import app.zalletix.a15424.core.App;
import app.zalletix.a15424.core.AppConfig;
import app.zalletix.a15424.model.javabean.found.SubbranchInfoBean;

import com.baidu.mobstat.StatService;
import com.sylarix.androidframe.common.location.LocationData;
import com.sylarix.androidframe.common.location.OnceLocationBusiness;
import com.sylarix.androidframe.common.location.LocationHelper;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.common.JsonHelper;
import com.sylarix.module.common.ResponseData;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 全部分店列表
 */
public class MoreSubbranchActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener, AdapterView.OnItemClickListener {

    private SubbranchAdapter subbranchAdapter;
    /**
     * A value of 0 in both coordinates means no known location, and onDataPrepare checks for that.
     */
    private double longitude = 0d;
    private double latitude = 0d;
    private String currentCity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_more_subbranch, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("全部分店");
        tvTitle.setTextSize(20);

        ImageButton btnBack = (ImageButton) findViewById(R.id.ibt_back);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        subbranchAdapter = new SubbranchAdapter(this);
        initAdapter(subbranchAdapter);

        // Seeds the request values from app-wide customer data, so a page loaded before the fix
        // arrives still has a location.
        latitude = App.getContext().customerLat;
        longitude = App.getContext().customerLng;
        currentCity = App.getContext().customerCity;
        // The listener fires asynchronously. Only requests sent after it runs use the fresh
        // coordinates and city.
        LocationHelper.getInstance().requestLocation(this, new OnceLocationBusiness.LocationInfoListener() {
            @Override
            public void getLocation(LocationData location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                currentCity = location.getCity();
            }
        });

        pullToRefreshAdapterViewBase.setOnItemClickListener(this);
        pullToRefreshAdapterViewBase.getRefreshableView().setFooterDividersEnabled(false);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics page tracking is ended here and restarted in onResume, so each visible period
        // is counted once.
        MobclickAgent.onPause(this);
        StatService.onPageEnd(this, "全部分店");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen from the shared activity stack.
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (AppConfig.customer == null) {
            // The session is created here when missing, because onDataPrepare reads the customer.
            AppConfig.startSession(this);
        }
        StatService.onPageStart(this, "全部分店");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of the adapter data, so position p reads item p-1. With 5
        // items, position 5 reads index 4, and position 6 is rejected because 5 is not below 5.
        if (adapter.getCount() > position - 1) {
            MobclickAgent.onEvent(this, "discoverBranchDetailEvent");
            SubbranchInfoBean subbranchInfoBean = (SubbranchInfoBean) adapter.getData().get(position - 1);
            Intent intent = new Intent();
            intent.setClass(this, SubbranchInfoActivity.class);
            intent.putExtra("subbranchInfo", subbranchInfoBean);
            startActivity(intent);
        }
    }

    @Override
    public View onGetView(int position, View itemView, ViewGroup parent) {
        return null;
    }

    /**
     * Stored by onDataPrepare so the shared callback can pass the refresh direction on with the
     * results.
     */
    private boolean isDrawDown;
    private StandardCallback standardCallback = new StandardCallback(this) {
        @Override
        public void onResult(ResponseData result) throws Exception {
            try {
                JsonHelper<SubbranchInfoBean> jsonHelper = new JsonHelper<>();
                // Only the "list" field is parsed. The total comes from the response itself.
                List<SubbranchInfoBean> list = jsonHelper.parseList(result.getString("list"), SubbranchInfoBean.class);
                executeOnLoadDataSuccess(list, result.getTotal(), isDrawDown);
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure goes the same way as a network error and only ends the refresh
                // indicator.
                onError(1);
            }
        }

        @Override
        public void onError(int statusCode) {
            pullToRefreshAdapterViewBase.onRefreshComplete();
        }
    };

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        this.isDrawDown = isDrawDown;

        // Without a logged-in customer no request is sent.
        if (! AppConfig.isLoggedIn()) {
            return;
        }
        // Location counts as present unless both coordinates are exactly 0.
        subbranchAdapter.setHasLocation(!(longitude == 0d && latitude == 0d));
        // Coordinates are sent as strings, longitude first. The page index comes from the base
        // class, with 20 rows per page.
        ActivityStack.getInstance().requestSubbranches(AppConfig.customer.getCustomerId(),
                AppConfig.customer.getGuideBean().getBusinessId(), longitude + "", latitude + "",currentCity, indexPage, 20, standardCallback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
        }
    }
}
