/*
 * Fills item_subbranch rows from datas with each store's name, address and distance. The distance
 * view is shown only after setHasLocation(true); rows are reused through convertView and
 * ViewHolderUtil.
 */
package app.zalletix.a15424.view.found;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15424.R;
import app.zalletix.a15424.model.javabean.found.SubbranchInfoBean;

import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.StringUtils;
import com.sylarix.module.util.ViewHolderUtil;

/**
 * 分店列表：名称、地址、距离（有定位时）
 */
public class SubbranchAdapter extends U1CityAdapter<SubbranchInfoBean> {
    private boolean hasLocation;

    public SubbranchAdapter(Context context) {
        super(context);
    }

    public void setHasLocation(boolean hasLocation) {
        this.hasLocation = hasLocation;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_subbranch, parent, false);
        }
        SubbranchInfoBean store = datas.get(position);
        StringUtils.setText(ViewHolderUtil.get(convertView, R.id.item_subbranch_name_tv), store.getSubbranchName());
        StringUtils.setText(ViewHolderUtil.get(convertView, R.id.item_subbranch_address_tv), store.getAddress());
        TextView distanceTv = ViewHolderUtil.get(convertView, R.id.item_subbranch_distance_tv);
        int d = store.getDistance();
        // From 1000 m the value is shown in km with one decimal: 1234 gives round(12.34)=12, so
        // "1.2km"; 1950 gives 20, so "2.0km"; 999 stays "999m".
        distanceTv.setText(d >= 1000 ? Math.round(d / 100f) / 10f + "km" : d + "m");
        // Visibility is set on every bind so that recycled rows follow the current flag; rows
        // drawn after a change to hasLocation pick it up.
        distanceTv.setVisibility(hasLocation ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
