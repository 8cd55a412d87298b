/*
 * Reads the pickup and delivery icon addresses and pixel sizes from resources, so screens can load
 * an icon and size its view without knowing the resource ids.
 */
package app.zalletix.a15424.model.business.goods;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import app.zalletix.a15424.R;

/**
 * Pickup (trade type 1) and delivery (2) marks: icon addresses and sizes are settings.
 */
public class TradeTypeHelper {

    /**
     * Only the Resources are kept, not the context passed in.
     */
    private Resources resources;

    public TradeTypeHelper(Context context) {
        resources = context.getResources();
    }

    public String getPickupIconUrl() {
        return resources.getString(R.string.trade_pickup_icon_url);
    }

    public String getDeliveryIconUrl() {
        return resources.getString(R.string.trade_delivery_icon_url);
    }

    public void applyPickupLayout(ViewGroup.LayoutParams params) {
        // getDimensionPixelSize converts the dimension to whole pixels for the screen density. It
        // writes straight into the given params object, and the view takes the new size on its
        // next layout.
        params.width = resources.getDimensionPixelSize(R.dimen.trade_pickup_icon_width);
        params.height = resources.getDimensionPixelSize(R.dimen.trade_pickup_icon_height);
    }

    public void applyDeliveryLayout(ViewGroup.LayoutParams params) {
        params.width = resources.getDimensionPixelSize(R.dimen.trade_delivery_icon_width);
        params.height = resources.getDimensionPixelSize(R.dimen.trade_delivery_icon_height);
    }
}
