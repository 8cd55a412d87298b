/*
 * Fills list rows with MapInfoBean entries, showing the main address and the detail address. When
 * type is 1, the first row's address gets a four-character tag in the main colour. Tapping any row
 * sends that bean back as the result of GetMapAddressesActivity with code 111 and closes the
 * screen.
 */
package app.zalletix.a15424.view.found;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15424.R;
import app.zalletix.a15424.model.javabean.found.MapInfoBean;

import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.util.StringUtils;
import com.sylarix.module.util.ViewHolderUtil;

public class MapAdapter extends U1CityAdapter {

    private final static String TAG = "MapAdapter";
    private Context context;
    private LayoutInflater inflaters;

    private int type;

    public MapAdapter(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // Assumes every item in the adapter is a MapInfoBean.
        MapInfoBean mapInfo = (MapInfoBean) getItem(i);
        LogUtils.debug(TAG, "listString sizes4=" + mapInfo.toString());
        // Recycled rows skip inflation, and their views are rebound below.
        if (convertView == null) {
            inflaters = LayoutInflater.from(parent.getContext());
            convertView = inflaters.inflate(R.layout.item_search_value, null);
        }
        TextView poiField = ViewHolderUtil.get(convertView, R.id.poi_field_id);
        TextView poiValue = ViewHolderUtil.get(convertView, R.id.poi_value_id);
        View searchValueRl = ViewHolderUtil.get(convertView, R.id.item_search_value_rl);
        // The row's current bean is written into its tag on every bind, so a recycled row returns
        // the bean it now shows.
        searchValueRl.setTag(R.id.tag_position, mapInfo);
        searchValueRl.setOnClickListener(itemOnclick);

        if (i == 0 && type == 1) {
            SpannableStringBuilder builder = new SpannableStringBuilder("[当前]  " + mapInfo.getLocationAddress());
            // Colours characters 0 to 4, which is the bracketed tag. For example, "[当前]  A"
            // colours only "[当前]" and leaves the spaces and the address plain.
            poiField.setText(StringUtils.colorSpan(builder, context.getResources().getColor(R.color.main_color), 0, 4));
        } else {
            StringUtils.setText(poiField, mapInfo.getLocationAddress());
        }

        StringUtils.setText(poiValue, mapInfo.getLocationDetailAddress());
        return convertView;
    }


    /**
     * One listener is shared by all rows and reads the bean from the clicked view's tag.
     */
    View.OnClickListener itemOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final MapInfoBean mapInfo = (MapInfoBean) v.getTag(R.id.tag_position);

            // In any other context a tap does nothing.
            if (context instanceof GetMapAddressesActivity) {
                Intent intent = new Intent();
                intent.putExtra("mapList", mapInfo);
                ((GetMapAddressesActivity) context).setResult(111, intent);
                ((GetMapAddressesActivity) context).finishAnimation();

            }
        }
    };

}
