/*
 * Fills each brand row with the brand's logo, name and item count, reusing convertView when one is
 * passed. The logo loads through the shared image loader with a placeholder set in the
 * constructor, and the count line colors only the number.
 */
package app.zalletix.a15424.view.productList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15424.R;
import app.zalletix.a15424.model.javabean.productList.GoodsAllBrandBean;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.base.U1CityAdapter;
import app.zalletix.a15424.utils.ImageOptions;
import com.sylarix.module.util.StringUtils;
import com.sylarix.module.util.ViewHolderUtil;
import com.sylarix.module.widget.RoundedImageViewExcircle;

public class LikeBrandAdapter extends U1CityAdapter {

    //显示图片配置文件
    private DisplayImageOptions options = null;

    public LikeBrandAdapter(Context context) {
        super(context);
        this.options = ImageOptions.createOptions(R.drawable.list_loading_goods2);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsAllBrandBean allBrandBean = (GoodsAllBrandBean) getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_like_brand, null);
        }

        RelativeLayout likeBranRl = ViewHolderUtil.get(convertView, R.id.item_like_bran_rl);
        // Stores the brand itself on the row under tag_position, so code that holds the row view
        // can get the brand back.
        likeBranRl.setTag(R.id.tag_position, allBrandBean);

        RoundedImageViewExcircle brandLogoRiv = ViewHolderUtil.get(convertView, R.id.item_like_bran_logo_riv);
        ImageLoader.getInstance().displayImage(allBrandBean.getBrandLogo(), brandLogoRiv, options);

        TextView titleTv = ViewHolderUtil.get(convertView, R.id.item_like_bran_title_tv);
        StringUtils.setText(titleTv, allBrandBean.getBrandName());

        TextView subtitleTv = ViewHolderUtil.get(convertView, R.id.item_like_bran_subtitle_tv);
        // E.g. a count of "25" gives "共25件商品". The span runs from index 1 to the index of "件商品",
        // which is 3, so only "25" is colored. Without a count the text is cleared, so a reused
        // row shows no stale count.
        if (!StringUtils.isEmpty(allBrandBean.getTotalItemNum())) {
            String subtitle = "共" + allBrandBean.getTotalItemNum() + "件商品";
            subtitleTv.setText(StringUtils.getColorSpannable(subtitle,
                    getContext().getResources().getColor(R.color.main_color),
                    1,
                    subtitle.indexOf("件商品")));
        } else {
            subtitleTv.setText("");
        }

        return convertView;
    }

}
