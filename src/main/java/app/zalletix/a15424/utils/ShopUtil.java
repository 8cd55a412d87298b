/*
 * Small lookups over session and resource state: the signed-in customer's store id, and a boolean
 * resource switch for brand screening.
 */
package app.zalletix.a15424.utils;

import android.content.Context;

import app.zalletix.a15424.R;
import app.zalletix.a15424.core.App;
import app.zalletix.a15424.core.AppConfig;

public class ShopUtil {

    /**
     * The signed-in customer's store; "" when signed out.
     */
    public static String getStoreId(Context context) {
        return AppConfig.isLoggedIn() ? AppConfig.customer.getGuideBean().getStoreId() : "";
    }

    public static boolean isBrandScreeningEnabled() {
        // Reads through App.getContext, so it works only after App.onCreate has run.
        return App.getContext().getResources().getBoolean(R.bool.brand_screening_enabled);
    }
}
