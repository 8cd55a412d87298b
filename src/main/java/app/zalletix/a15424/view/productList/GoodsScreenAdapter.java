/*
 * Backs an ExpandableListView of categories, with first-level categories as groups and
 * second-level ones as tickable children. Ticks are kept as packed positions, a group and child
 * index folded into one long, so they follow list positions rather than category ids. A child
 * click toggles its tick, tells the drawer that "all" no longer applies, and redraws.
 * setAllSelect(true) wipes the ticks. createString turns the ticked positions into category JSON
 * for the caller.
 */
package app.zalletix.a15424.view.productList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.zalletix.a15424.R;
import app.zalletix.a15424.model.javabean.coupon.CouponDetailBean;
import app.zalletix.a15424.model.javabean.productList.GoodsGroupBean;
import app.zalletix.a15424.model.logic.goods.CategoryJsonBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 分类筛选：一级分类为组，二级分类为可勾选的子项
 */
public class GoodsScreenAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {
    private final LayoutInflater inflater;
    private final SpinnerDrawerLayout drawer;
    private final List<GoodsGroupBean> groups;
    /** packed positions of the ticked children */
    private final Set<Long> ticked = new HashSet<>();

    public GoodsScreenAdapter(Context context, SpinnerDrawerLayout drawer, List<GoodsGroupBean> groups) {
        this.inflater = LayoutInflater.from(context);
        this.drawer = drawer;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        // A null groups list counts as no groups, so the other per-group methods are then never
        // called by the list.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<GoodsGroupBean> children = groups.get(groupPosition).getChildren();
        // A group with null children shows no children and cannot be expanded into rows.
        return children == null ? 0 : children.size();
    }

    @Override
    public GoodsGroupBean getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public GoodsGroupBean getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which matches hasStableIds() returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform layout's root is a TextView, which the cast below relies on.
            convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getGroup(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView tv = (TextView) convertView;
        tv.setText(getChild(groupPosition, childPosition).getName());
        // Looks up the tick with the same packing that onChildClick uses to store it.
        boolean isTicked = ticked.contains(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition));
        // The tick icon goes on the right; 0 removes it, which matters when a ticked row is
        // recycled for an unticked child.
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, isTicked ? R.drawable.goods_ic_gou : 0, 0);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        long pos = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
        // Toggle: remove returns false when the position was absent, so it is added instead;
        // tapping (1,2) twice ticks it and then unticks it.
        if (!ticked.remove(pos)) ticked.add(pos);
        // Any child click clears the drawer's "all" state, even when it unticks the last child.
        drawer.setAllSelected(false);
        notifyDataSetChanged();
        // Returning true marks the click as handled.
        return true;
    }

    /**
     * true clears the ticks ("all" categories).
     */
    public void setAllSelect(boolean all) {
        // false leaves the ticks as they are and only redraws.
        if (all) ticked.clear();
        notifyDataSetChanged();
    }

    /**
     * The ticked categories as {"CategoryInfo":[...]}; "" when none is ticked (all categories).
     */
    public String createString() {
        List<CouponDetailBean.ApplicableCategory> list = new ArrayList<>();
        // Walks groups and then children in order, so the JSON lists ticks in position order.
        // Ticks at (0,1) and (2,0) give two entries: group 0's id with its child 1's id, then
        // group 2's id with its child 0's id.
        for (int g = 0; g < getGroupCount(); g++) {
            for (int c = 0; c < getChildrenCount(g); c++) {
                if (ticked.contains(ExpandableListView.getPackedPositionForChild(g, c))) {
                    list.add(new CouponDetailBean.ApplicableCategory(getGroup(g).getId(), getChild(g, c).getId()));
                }
            }
        }
        // No ticks means all categories, sent as "".
        return list.isEmpty() ? "" : new CategoryJsonBuilder().createCategoryJson(list);
    }
}
