/*
 * Builds the product-list filter panel and adds it to the given parent layout. The panel has an
 * "all" row, reset and OK buttons, and a fully expanded list of goods groups backed by
 * GoodsScreenAdapter. allSelected and the check image on the "all" row track whether everything is
 * selected. Reset and the "all" row also tell the adapter to select all. OK asks the adapter for
 * its selection as a string and passes it to the SelectCategory callback.
 */
package app.zalletix.a15424.view.productList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.zalletix.a15424.R;
import app.zalletix.a15424.model.javabean.productList.GoodsGroupBean;
import app.zalletix.a15424.view.customView.ExactlyExpandableListView;

import com.sylarix.module.common.LogUtils;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshScrollView;

import java.util.List;

/**
 * 商品列表筛选侧滑页面
 */
public class SpinnerDrawerLayout implements View.OnClickListener {
    private static final String TAG="SpinnerDrawerLayout";
    private RelativeLayout parentLayout;
    private GoodsScreenAdapter adapter;
    private final LayoutInflater inflater;
    private ImageView allImageView;
    private SelectCategory selectCategory;

    private boolean allSelected = true;
    private Context context;
    private List<GoodsGroupBean> goodsGroups;

    public SpinnerDrawerLayout(Context context,RelativeLayout parentLayout) {
        this.context = context;
        this.parentLayout=parentLayout;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Must be called before any selection method, because allImageView and the adapter are created
     * in inflateDrawer. Each call inflates another panel into parentLayout.
     */
    public void setData(List<GoodsGroupBean> goodsGroups) {
        this.goodsGroups = goodsGroups;
        inflateDrawer();
    }

    private void inflateDrawer() {
        View view=inflater.inflate(R.layout.goods_menu_drawerlayout,null);
        view.findViewById(R.id.activity_goods_secondary_right_all_rl).setOnClickListener(this);
        PullToRefreshScrollView pullToRefresh=(PullToRefreshScrollView) view.findViewById(R.id.activity_goods_secondary_PullToRefreshScrollView_ps);
        // Pull-to-refresh is turned off, so the view only scrolls.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        view.findViewById(R.id.goods_popuwindow_reset_bt).setOnClickListener(this);
        view.findViewById(R.id.goods_popuwindow_ok_bt).setOnClickListener(this);
        allImageView = (ImageView) view.findViewById(R.id.goods_popuwindow_all_iv);
        ExactlyExpandableListView exactlyExpandableListView = (ExactlyExpandableListView) view.findViewById(R.id.activity_goods_secondary_right_epd);
        exactlyExpandableListView.setVisibility(View.VISIBLE);
        // The adapter built on the first call is kept, along with the group list it was given
        // then.
        if (adapter==null) {
            adapter = new GoodsScreenAdapter(context,this,goodsGroups);
        }
        exactlyExpandableListView.setAdapter(adapter);
        exactlyExpandableListView.setGroupIndicator(null);
        // The adapter also handles child clicks in the list.
        exactlyExpandableListView.setOnChildClickListener(adapter);
        // Every group is expanded, so all options show without a tap.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            exactlyExpandableListView.expandGroup(i);
        }
        parentLayout.addView(view);
    }

    /**
     * Clears the check by setting a white image on the "all" row.
     */
    private void setAllUnselected(){
        allSelected=false;
        allImageView.setImageResource(R.color.white);
    }
    public boolean isAllSelected() {
        return allSelected;
    }

    /**
     * True shows the check but leaves the adapter's selections alone, while false clears the
     * check.
     */
    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
        if (allSelected) selectAll(false); else setAllUnselected();
    }

    public void setSelectCategory(SelectCategory selectCategory) {
        this.selectCategory = selectCategory;
    }
    /**
     * With isReset true, the adapter is also told to select every item.
     */
    public void selectAll(boolean isReset){
        allSelected = true;
        allImageView.setImageResource(R.drawable.goods_ic_gou);
        if (isReset) adapter.setAllSelect(true);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_goods_secondary_right_all_rl:
                selectAll(true);
                break;
            case R.id.goods_popuwindow_reset_bt:
                selectAll(true);
                break;
            // setSelectCategory must have been called first, because the result goes straight to
            // that callback.
            case R.id.goods_popuwindow_ok_bt:
                String selectValue = adapter.createString();
                LogUtils.info(TAG,"GetBrandItemList selectValue="+selectValue);
                selectCategory.getSelectValue(selectValue);
                break;
        }
    }
    public interface SelectCategory {
        void getSelectValue(String selectValue);
    }
}
