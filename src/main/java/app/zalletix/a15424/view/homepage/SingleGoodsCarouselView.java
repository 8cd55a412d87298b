/*
 * Builds a home page module that shows goods in a horizontally paged carousel under a header with
 * an icon, a title and an optional "more" link. The call order is fixed: createView inflates the
 * container and clears the page cache, and bindData then looks up the header views and the
 * ViewPager inside it. bindData also stores the module bean and attaches a fresh inner
 * PagerAdapter. On first request for a position, the adapter inflates a page and fills its image,
 * title, prices, discount, pre-sale, trade-type and status badges. It keeps that page in
 * viewCache, so later requests for the same position reuse it unchanged. The outer object and the
 * adapter share modularData and viewCache.
 */
package app.zalletix.a15424.view.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15424.R;
import app.zalletix.a15424.center.ActivityNavigator;
import app.zalletix.a15424.model.business.goods.TradeTypeHelper;
import app.zalletix.a15424.model.javabean.homepage.HomeGoodsModulesBean;
import app.zalletix.a15424.utils.DiscountFormatter;
import app.zalletix.a15424.utils.ImageOptions;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.image.ImageUrlUtil;
import com.sylarix.module.util.ScreenUtil;
import com.sylarix.module.util.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.LinePageIndicator;

import java.text.DecimalFormat;

public class SingleGoodsCarouselView {

    private DisplayImageOptions imageOptions = ImageOptions.createOptions(R.drawable.list_loading_special_banner);
    /**
     * Always shows two decimals, so a price of 12.5 displays as "12.50".
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    /**
     * Holds pages keyed by position. instantiateItem fills it and only createView empties it, so a
     * page once built is reused rather than rebound.
     */
    private final SparseArray<View> viewCache = new SparseArray<>();
    private SingleGoodsCarouselPagerAdapter pagerAdapter;

    private LayoutInflater inflater;
    private HomeGoodsModulesBean modularData;
    private View contentView;
    private Context context;

    private int imageSize;

    private TradeTypeHelper tradeTypeHelper;

    public SingleGoodsCarouselView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        tradeTypeHelper = new TradeTypeHelper(context);
    }

    public View createView() {
        contentView = inflater.inflate(R.layout.layout_single_goods_carousel_view, null);
        // This is half the screen width after subtracting 30 dp. For example, a 1080 px screen at
        // 3x density gives (1080 − 90) / 2 = 495 px. The pager height and each goods image use the
        // same formula.
        imageSize = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dpToPx(context, 30.0F)) / 2;
        // Clearing here drops pages built for an earlier content view, so the new container starts
        // with no reused pages.
        viewCache.clear();
        return contentView;
    }

    /**
     * Must be called after createView, because every view lookup goes through contentView.
     */
    public void bindData(HomeGoodsModulesBean modularData) {

        this.modularData = modularData;

        RelativeLayout goodsMoreLayout = (RelativeLayout) contentView.findViewById(R.id.goods_more);
        TextView moreBtn = (TextView) contentView.findViewById(R.id.more_btn);
        ImageView modularIcon = (ImageView) contentView.findViewById(R.id.modular_icon);
        TextView modularTitle = (TextView) contentView.findViewById(R.id.modular_title);
        LinePageIndicator indicator = (LinePageIndicator) contentView.findViewById(R.id.indicator);
        ViewPager viewPager = (ViewPager) contentView.findViewById(R.id.view_pager);
        // The pager height equals the square image side set in instantiateItem, so a page's
        // picture fills the pager's height.
        viewPager.getLayoutParams().height = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dpToPx(context, 30.0F))/2;
        // A new adapter is created on each bind. Pages already in viewCache are still returned as
        // first built, even when the new bean differs, unless createView ran in between.
        pagerAdapter = new SingleGoodsCarouselPagerAdapter();

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        indicator.setViewPager(viewPager);

        // The indicator is shown only when there is more than one item. INVISIBLE keeps its space,
        // so the header does not shift.
        if (modularData.getItemTotal() > 1) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.INVISIBLE);
        }

        if (!StringUtils.isEmpty(modularData.getModularIcon())) {
            ImageLoader.getInstance().displayImage(modularData.getModularIcon(), modularIcon, imageOptions);
        }

        if (!StringUtils.isEmpty(modularData.getModularTitle())) {
            modularTitle.setText(modularData.getModularTitle());
        }

        // The listener reads modularData from the outer object at click time, so it always uses
        // the most recently bound bean.
        goodsMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "CustomHomePageCarouselForMoreClickEvent");
                Intent intent = new Intent();
                intent.putExtra("ModularId", SingleGoodsCarouselView.this.modularData.getModularId());
                LogUtils.e(SingleGoodsCarouselView.this.modularData.getModularId() + "");
                intent.setClass(context, NationalPavilionActivity.class);
                context.startActivity(intent);
            }
        });

        // Values of isShowMore other than 0 and 1 leave the button and clickability as the layout
        // and the click listener set them.
        if (modularData.getIsShowMore() == 1) {
            moreBtn.setVisibility(View.VISIBLE);
            goodsMoreLayout.setClickable(true);
        } else if (modularData.getIsShowMore() == 0) {
            moreBtn.setVisibility(View.GONE);
            goodsMoreLayout.setClickable(false);
        }
    }

    class SingleGoodsCarouselPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Page count comes from itemTotal, but each page reads
            // getModularDataList().get(position). The list must therefore hold at least itemTotal
            // entries.
            return modularData.getItemTotal();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page key objects are the View instances that instantiateItem returns.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Only the first request for a position inflates and binds the page. Later requests
            // skip straight to attaching the cached view.
            if (viewCache.get(position) == null) {

                View contentView = inflater.inflate(R.layout.item_single_goods_carousel, null);

                TextView memberPriceView = (TextView) contentView.findViewById(R.id.member_price);
                TextView priceView = (TextView) contentView.findViewById(R.id.price);
                ImageView goodsPicView = (ImageView) contentView.findViewById(R.id.goods_pic);
                TextView titleView = (TextView) contentView.findViewById(R.id.title);
                Button buyButton = (Button) contentView.findViewById(R.id.buy_btn);
                TextView discountView = (TextView) contentView.findViewById(R.id.discount);
                TextView isPreSaleView = (TextView) contentView.findViewById(R.id.is_pre_dale);
                RelativeLayout discountLayout = (RelativeLayout) contentView.findViewById(R.id.discount_rl);
                ImageView goodsAttributeView = (ImageView) contentView.findViewById(R.id.goods_attribute);
                ImageView goodsStateView = (ImageView) contentView.findViewById(R.id.goods_state);

                final HomeGoodsModulesBean.ModularData modularItem = modularData.getModularDataList().get(position);

                buyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(context, "CustomHomePageCarouselForGoodsClickEvent");
                        // Opening goods detail casts the context, so it must be a BaseActivity.
                        ActivityNavigator.openGoodsDetail((BaseActivity) context, String.valueOf(modularItem.getLocalItemId()));
                    }
                });

                // This is the same square side as imageSize and the pager height.
                int imageWidth  = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dpToPx(context, 30.0F))/2;
                RelativeLayout.LayoutParams  layoutParams = new RelativeLayout.LayoutParams(imageWidth,imageWidth);
                goodsPicView.setLayoutParams(layoutParams);

                if (!StringUtils.isEmpty(modularItem.getPicUrl())) {

                    String imageUrl = ImageUrlUtil.getResizedUrl(context, modularItem.getPicUrl(), 400);
                    ImageLoader.getInstance().displayImage(imageUrl, goodsPicView, imageOptions);
                }

                if (!StringUtils.isEmpty(modularItem.getTitle())) {

                    if (modularItem.getIsPreSale() == 1) { //预售
                        // A pre-sale title is indented by three full-width spaces, matching the
                        // pre-sale label made visible further down. An isPreSale value other than
                        // 0 or 1 leaves the title as inflated.
                        titleView.setText("　　　"+modularItem.getTitle());
                    } else if (modularItem.getIsPreSale() == 0) { //现货
                        titleView.setText(modularItem.getTitle());
                    }
                }

                if (!StringUtils.isEmpty(modularItem.getMemberPrice() + "")) {
                    memberPriceView.setText(priceFormat.format(modularItem.getMemberPrice()));
                }

                // The original price appears, struck through, only when compareTo says it differs
                // from the member price. When the prices are equal it is hidden with INVISIBLE, so
                // the row keeps its height.
                if (!StringUtils.isEmpty(modularItem.getPrice() + "") && modularItem.getPrice().compareTo(modularItem.getMemberPrice()) != 0) {
                    priceView.setText("原价：￥" + priceFormat.format(modularItem.getPrice()));
                    priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    priceView.setVisibility(View.VISIBLE);
                } else if (StringUtils.isEmpty(modularItem.getPrice() + "") || modularItem.getPrice().compareTo(modularItem.getMemberPrice()) == 0) {
                    priceView.setVisibility(View.INVISIBLE);
                }


                // An empty discount skips this block and leaves the discount layout as inflated. A
                // discount that DiscountFormatter turns into empty text hides the layout.
                if (!StringUtils.isEmpty(modularItem.getDiscount())) {

                    String discountText = DiscountFormatter.format(modularItem.getDiscount());

                    if (!StringUtils.isEmpty(discountText)) {
                        discountView.setText(discountText + "折\n特惠");
                        discountLayout.setVisibility(View.VISIBLE);
                    } else {
                        discountLayout.setVisibility(View.GONE);
                    }
                }

                if (!StringUtils.isEmpty(modularItem.getIsPreSale() + "")) {

                    if (modularItem.getIsPreSale() == 1) { //预售
                        isPreSaleView.setVisibility(View.VISIBLE);
                    } else if (modularItem.getIsPreSale() == 0) { //现货
                        isPreSaleView.setVisibility(View.GONE);
                    }
                }

                if (!StringUtils.isEmpty(modularItem.getItemTradeType() + "")) {
                    String pickupIconUrl = tradeTypeHelper.getPickupIconUrl();
                    String deliveryIconUrl = tradeTypeHelper.getDeliveryIconUrl();
                    // Trade type 1 shows the pickup icon and type 2 the delivery icon, each after
                    // TradeTypeHelper adjusts the icon's layout params. Any other value hides the
                    // badge.
                    if (modularItem.getItemTradeType() == 1) {
                        goodsAttributeView.setVisibility(View.VISIBLE);
                        tradeTypeHelper.applyPickupLayout(goodsAttributeView.getLayoutParams());
                        ImageLoader.getInstance().displayImage(pickupIconUrl, goodsAttributeView);
                    } else if (modularItem.getItemTradeType() == 2) {
                        goodsAttributeView.setVisibility(View.VISIBLE);
                        tradeTypeHelper.applyDeliveryLayout(goodsAttributeView.getLayoutParams());
                        ImageLoader.getInstance().displayImage(deliveryIconUrl, goodsAttributeView);
                    } else {
                        goodsAttributeView.setVisibility(View.GONE);
                    }
                }

                if (!StringUtils.isEmpty(modularItem.getItemStatus() + "")) {

                    // Status 1 shows the ic_yixiajia badge and status 2 the ic_sale_out badge.
                    // Other values hide the badge.
                    if (modularItem.getItemStatus() == 1) {//下架标识
                        goodsStateView.setImageResource(R.drawable.ic_yixiajia);
                        goodsStateView.setVisibility(View.VISIBLE);
                    } else if (modularItem.getItemStatus() == 2) { //缺货标识
                        goodsStateView.setImageResource(R.drawable.ic_sale_out);
                        goodsStateView.setVisibility(View.VISIBLE);
                    } else {
                        goodsStateView.setVisibility(View.GONE);
                    }
                }

                viewCache.put(position, contentView);
            }

            // A cached page can still be attached when its position is requested again. This check
            // keeps the same child from being added to the container twice.
            if (container.indexOfChild(viewCache.get(position)) == -1) {

                container.addView(viewCache.get(position));
            }
            return viewCache.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // When a cached page exists for this position, it is detached but kept in viewCache
            // for reuse. Otherwise the container child at index position is removed.
            // SparseArray.size() counts entries, not the highest key, so the first check relies on
            // positions being filled from 0 upward.
            if (viewCache.size() > position && viewCache.get(position) != null) {
                container.removeView(viewCache.get(position));
            } else if (container.getChildAt(position) != null) {
                container.removeViewAt(position);
            }
        }
    }
}
