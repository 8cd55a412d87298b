/*
 * Inflates the brand filter panel into a given RelativeLayout and tracks a choice of either all
 * brands or a set of ticked brands. Two places hold that choice and are kept in step: the
 * allSelected flag with its tick icon, and each GoodsAllBrandBean's checked flag shown by
 * SpinnerAdapter. Tapping a brand toggles it and leaves all mode; tapping the all row or reset
 * returns to all mode and clears every tick. The ok button only forwards the click, so the caller
 * reads isAllSelected and getSpinnerAdapter to apply the filter.
 */
package app.zalletix.a15424.view.customView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.zalletix.a15424.R;
import app.zalletix.a15424.model.javabean.productList.GoodsAllBrandBean;
import app.zalletix.a15424.view.productList.LikeBrandAdapter;

import com.sylarix.module.util.ViewHolderUtil;

import java.util.List;

/**
 * 品牌筛选侧滑页面：“全部品牌”、可勾选的品牌、重置、确定
 */
public class SecondaryDrawerLayout implements View.OnClickListener {
    private final Context context;
    private final View.OnClickListener okListener;
    private final View allIv;
    private final ListView brandLv;
    /**
     * Null until the first setBrandList, which creates it and attaches it to the list once.
     */
    private SpinnerAdapter adapter;
    /**
     * Starts true. The tick icon's first state comes from the layout.
     */
    private boolean allSelected = true;

    public SecondaryDrawerLayout(Context context, RelativeLayout parentLayout, View.OnClickListener okListener) {
        this.context = context;
        this.okListener = okListener;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_secondary_drawer, parentLayout, false);
        view.findViewById(R.id.activity_goods_secondary_right_all_rl).setOnClickListener(this);
        view.findViewById(R.id.goods_popuwindow_reset_bt).setOnClickListener(this);
        view.findViewById(R.id.goods_popuwindow_ok_bt).setOnClickListener(this);
        allIv = view.findViewById(R.id.goods_popuwindow_all_iv);
        brandLv = (ListView) view.findViewById(R.id.secondary_brand_lv);
        brandLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                GoodsAllBrandBean brand = (GoodsAllBrandBean) adapter.getItem(position);
                // Any toggle ends all mode, even one that removes the last tick, so allSelected
                // can be false with no brand ticked.
                brand.setChecked(!brand.isChecked());
                setAllSelected(false);
            }
        });
        parentLayout.addView(view);
    }

    public void setBrandList(List<GoodsAllBrandBean> brandList) {
        if (adapter == null) {
            adapter = new SpinnerAdapter(context);
            brandLv.setAdapter(adapter);
        }
        // Clears first so a repeated call replaces the rows instead of appending.
        adapter.clear();
        adapter.addData(brandList);
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    public SpinnerAdapter getSpinnerAdapter() {
        return adapter;
    }

    /**
     * "all" ticked clears the brand ticks.
     */
    private void setAllSelected(boolean all) {
        allSelected = all;
        // INVISIBLE keeps the icon's space, so the row does not shift.
        allIv.setVisibility(all ? View.VISIBLE : View.INVISIBLE);
        // Without an adapter there are no brand flags to clear, so only the flag and the icon
        // change.
        if (adapter == null) return;
        if (all) {
            for (Object brand : adapter.getData()) ((GoodsAllBrandBean) brand).setChecked(false);
        }
        // Redraws the rows so SpinnerAdapter shows the new ticks.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.goods_popuwindow_ok_bt) {
            okListener.onClick(view);
        } else {
            // Both the all row and the reset button land here, so they behave the same.
            setAllSelected(true);
        }
    }

    /**
     * Brand rows with a tick on the checked ones.
     */
    public static class SpinnerAdapter extends LikeBrandAdapter {

        public SpinnerAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row is built by LikeBrandAdapter, and only the tick visibility is set here from
            // the bean's flag. GONE also frees the tick's space on unchecked rows.
            View view = super.getView(position, convertView, parent);
            ViewHolderUtil.get(view, R.id.item_like_bran_check_iv).setVisibility(
                    ((GoodsAllBrandBean) getItem(position)).isChecked() ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}
