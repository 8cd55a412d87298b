/*
 * Each getInstance call makes a new helper bound to the given context. searchByCode sends
 * SearchByCode with the session customer id and handles the answer in its own callback. A found
 * item's localItemId is opened through ActivityNavigator, which casts the context, so it must be a
 * BaseActivity.
 */
package app.zalletix.a15424.model.logic.scan;

import android.content.Context;

import app.zalletix.a15424.api.ActivityStack;
import app.zalletix.a15424.center.ActivityNavigator;
import app.zalletix.a15424.core.AppConfig;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.common.ResponseData;
import com.sylarix.module.common.StandardCallback;
import com.sylarix.module.util.ToastUtil;

import org.json.JSONObject;

/**
 * Looks goods up by a scanned code: found opens the goods detail page, not found shows a message.
 */
public class CodeSearchHelper {
    private final Context context;

    private CodeSearchHelper(Context context) {
        this.context = context;
    }

    public static CodeSearchHelper getInstance(Context context) {
        return new CodeSearchHelper(context);
    }

    public void searchByCode(String code) {
        // A missing session sends "". A signed-out customer's null id is also sent empty, because
        // post turns null values into "".
        String customerId = AppConfig.customer == null ? "" : AppConfig.customer.getCustomerId();
        ActivityStack.getInstance().searchByCode(customerId, code, new StandardCallback(context) {
            @Override
            public void onResult(ResponseData result) throws Exception {
                JSONObject item = new JSONObject(result.getString("item"));
                // The id is read as a long and turned back into a decimal string, so 1024 opens
                // item?id=1024.
                ActivityNavigator.openGoodsDetail((BaseActivity) context, String.valueOf(item.getLong("localItemId")));
            }

            @Override
            public void onError(int statusCode) {
                // -1 is a network error, which the callback reports itself
                if (statusCode != -1) {
                    ToastUtil.show(context, "未找到该商品");
                }
            }
        });
    }
}
