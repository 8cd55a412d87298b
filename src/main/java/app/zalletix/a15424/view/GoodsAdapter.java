/*
 * Grid adapter that fills each goods cell from a GoodsBean: the picture through the shared image
 * loader, the title and the member price. It also sets a click that opens the goods detail page.
 * Views are reused through convertView, so every call rewrites the picture, texts and click
 * listener for the current position.
 */
package app.zalletix.a15424.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zalletix.a15424.R;
import app.zalletix.a15424.center.ActivityNavigator;
import app.zalletix.a15424.model.javabean.GoodsBean;
import app.zalletix.a15424.utils.ImageOptions;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.StringUtils;
import com.sylarix.module.util.ViewHolderUtil;

import java.text.DecimalFormat;

/**
 * 商品宫格：图片、标题、会员价；点击打开商品详情
 */
public class GoodsAdapter extends U1CityAdapter<GoodsBean> {
    /**
     * One options object shared by all cells, using the goods placeholder while loading, for an
     * empty address and on failure.
     */
    private final DisplayImageOptions options = ImageOptions.createOptions(R.drawable.list_loading_goods2);
    private int goodsType;

    public GoodsAdapter(Context context) {
        super(context);
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent for its layout params but not attached, because the list
            // attaches it.
            convertView = inflater.inflate(R.layout.item_goods, parent, false);
        }
        final GoodsBean goods = datas.get(position);
        ImageView picIv = ViewHolderUtil.get(convertView, R.id.item_goods_pic_iv);
        ImageLoader.getInstance().displayImage(goods.getPicUrl(), picIv, options);
        StringUtils.setText(ViewHolderUtil.get(convertView, R.id.item_goods_title_tv), goods.getTitle());
        StringUtils.setText(ViewHolderUtil.get(convertView, R.id.item_goods_price_tv),
                "¥" + new DecimalFormat("0.00").format(goods.getMemberPrice()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goods is captured for each call, so a reused view's new listener points at the
                // current item. The adapter's context must be a BaseActivity for the cast.
                ActivityNavigator.openGoodsDetail((BaseActivity) context, goods.getLocalItemId() + "");
            }
        });
        return convertView;
    }
}
