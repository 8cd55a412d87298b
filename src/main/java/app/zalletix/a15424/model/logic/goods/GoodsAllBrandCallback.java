/*
 * Callback for the brand request. On success it parses the response's "list" field into
 * GoodsAllBrandBean objects and keeps them for getBrandList, then runs the optional hook. The
 * broadcast carries no data, so its receivers and the hook read the new list through getBrandList.
 */
package app.zalletix.a15424.model.logic.goods;

import android.content.Context;
import android.content.Intent;

import app.zalletix.a15424.model.javabean.productList.GoodsAllBrandBean;

import com.sylarix.module.common.JsonHelper;
import com.sylarix.module.common.ResponseData;
import com.sylarix.module.common.StandardCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部品牌：保存品牌列表，并发出 ACTION_REFRESH_GOODS_ALL_BRAND 广播
 */
public class GoodsAllBrandCallback extends StandardCallback {
    private final Context context;
    private final Runnable onLoaded;
    /**
     * Empty before the first response arrives.
     */
    private List<GoodsAllBrandBean> brandList = new ArrayList<>();

    /**
     * @param onLoaded run after the brands arrived; may be null
     */
    public GoodsAllBrandCallback(Context context, Runnable onLoaded) {
        super(context, false, false);
        this.context = context;
        this.onLoaded = onLoaded;
    }

    @Override
    public void onResult(ResponseData result) throws Exception {
        // Replaced before the broadcast is sent, so receivers already see the new list.
        brandList = new JsonHelper<GoodsAllBrandBean>().parseList(result.getString("list"), GoodsAllBrandBean.class);
        context.sendBroadcast(new Intent("ACTION_REFRESH_GOODS_ALL_BRAND"));
        if (onLoaded != null) onLoaded.run();
    }

    @Override
    public void onError(int statusCode) {
        // Any earlier list is dropped, leaving an empty one.
        brandList = new ArrayList<>();
    }

    public List<GoodsAllBrandBean> getBrandList() {
        return brandList;
    }
}
