/*
 * Shows one tappable quick-function tile with an icon, a title and a badge text, inflated from
 * item_quick_view. setIconData copies the bean's advertisement type, link id, sub-image URL and
 * the sign-point value into fields and fills the three views. The tile is its own click listener,
 * and onClick switches on the stored type to open a local page, goods detail, web page or one of
 * several activities, mostly using linkId. Before setIconData runs the type is 0, so a click falls
 * into the default branch and does nothing. Several branches cast the construction Context to
 * Activity or BaseActivity, so the tile must be created with such a context.
 */
package app.zalletix.a15424.view.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15424.R;
import app.zalletix.a15424.center.ActivityNavigator;
import app.zalletix.a15424.core.AppConfig;
import app.zalletix.a15424.model.javabean.homepage.QuickIconBean;
import app.zalletix.a15424.presenter.H5.H5Presenter;
import app.zalletix.a15424.utils.ImageOptions;
import app.zalletix.a15424.utils.ShopUtil;
import app.zalletix.a15424.view.coupon.VouchersActivity;
import app.zalletix.a15424.view.groupOn.GroupOnActivity;
import app.zalletix.a15424.view.guiderStation.WayStationActivity;
import app.zalletix.a15424.view.integral.IntegralParadiseActivity;
import app.zalletix.a15424.view.integral.SignInActivity;
import app.zalletix.a15424.view.productList.GoodsSecondaryActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.FastClickAvoider;
import com.sylarix.module.util.NetUtil;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.StringUtils;
import com.sylarix.module.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * des:快捷功能view
 */
public class QuickItemView extends RelativeLayout implements View.OnClickListener {

    private ImageView quickLogoView;
    private TextView quickTitleView;
    private TextView quickMessageView;
    private Context context;
    private DisplayImageOptions options = ImageOptions.createOptions(R.drawable.search_ic_photo);

    /**
     * These fields are written by setIconData and read by onClick.
     */
    private int advertisementType;
    private String linkId;
    private String subUrl;
    private int signPointNum;

    public QuickItemView(Context context) {
        this(context, null);
    }

    public QuickItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_quick_view, this, true);
        quickLogoView = (ImageView) findViewById(R.id.item_quick_logo_iv);
        quickTitleView = (TextView) findViewById(R.id.item_quick_tv);
        quickMessageView = (TextView) findViewById(R.id.item_quick_message_tv);
        setOnClickListener(this);
        // A width of 0 changes nothing, so the icon keeps the limits set by the layout.
        setImageWidth(0, 0);
    }

    public void setImageWidth(int maxWidth, int maxHeight) {
        // Zero width means no limit is applied. A nonzero width also applies maxHeight, even when
        // that is 0.
        if (maxWidth != 0) {
            quickLogoView.setMaxWidth(maxWidth);
            quickLogoView.setMaxHeight(maxHeight);
        }
    }

    /**
     * 展示icon数据
     *
     * @param quickIconBean
     * @param messageNum          快捷功能icon角标数目
     * @param signPointNum        签到快捷方式签到状态
     */
    public void setIconData(QuickIconBean quickIconBean, int messageNum, int signPointNum) {
        this.advertisementType = quickIconBean.getAdvertisementType();
        this.linkId = quickIconBean.getLinkId();
        this.subUrl = quickIconBean.getSubUrl();
        this.signPointNum = signPointNum;
        // For type 14 with signPointNum of -1, the tile prefers the sub-image and sub-title,
        // falling back to the main image and title when those are empty. Every other case shows
        // the main image and title.
        if (quickIconBean.getAdvertisementType() == 14 && signPointNum == -1) { //签到标识
            if (!StringUtils.isEmpty(subUrl)) {
                ImageLoader.getInstance().displayImage(subUrl, quickLogoView, options);
            } else {
                ImageLoader.getInstance().displayImage(quickIconBean.getUrl(), quickLogoView, options);
            }
            if (!StringUtils.isEmpty(quickIconBean.getSubTitle())) {
                quickTitleView.setText(quickIconBean.getSubTitle());
            } else {
                quickTitleView.setText(quickIconBean.getTitle());
            }
        } else {
            ImageLoader.getInstance().displayImage(quickIconBean.getUrl(), quickLogoView, options);
            quickTitleView.setText(quickIconBean.getTitle());
        }
        // The badge text is always set, including "0". Case 17 in onClick parses this text back
        // into a number.
        quickMessageView.setText(messageNum + "");
    }

    @Override
    public void onClick(View v) {
        switch (advertisementType) {
            case 1:
                // This cast needs an Activity context. Cases 2, 5, 7 and 9 need a BaseActivity.
                ActivityNavigator.openLocalPage((Activity) context, linkId);
                break;
            case 2:
                ActivityNavigator.openGoodsDetail((BaseActivity) context, linkId);
                break;
            case 3://外部链接
                // Type 3 passes linkId as the page address to H5Presenter, with an empty first
                // argument.
                new H5Presenter(context).openH5Page("", linkId);
                break;
            case 5:
                ActivityNavigator.openPageLink((BaseActivity) context, linkId);
                break;
            case 6:
                // Types 6 and 10 open the same WayStationActivity with the refresh extra set to
                // true.
                Intent intent = new Intent(context, WayStationActivity.class);
                intent.putExtra("EXTRA_HAS_TO_CALL_REFREASH", true);
                context.startActivity(intent);
                break;
            case 7:
                // The store id is read from the global customer's guide bean at click time, not
                // when the tile is bound.
                ActivityNavigator.openLinkForStore((BaseActivity) context, linkId, AppConfig.customer.getGuideBean().getStoreId());
                break;
            case 8://跳转到国家馆
                Intent intentNational = new Intent(context, NationalPavilionActivity.class);
                // Both extras are sent as strings. The store id here comes from ShopUtil, not from
                // the guide bean that types 7 and 9 use.
                intentNational.putExtra("storeId", String.valueOf(ShopUtil.getStoreId(context)));
                intentNational.putExtra("CountryId", String.valueOf(linkId));
                context.startActivity(intentNational);
                break;
            case 9:
                // The link id goes through NumberUtil.parseInt, while the store id goes through
                // Integer.parseInt. Integer.parseInt throws NumberFormatException on a store id
                // that is not a plain integer.
                ActivityNavigator.openLinkWithStoreId((BaseActivity) context, NumberUtil.parseInt(linkId), Integer.parseInt(AppConfig.customer.getGuideBean().getStoreId()));
                break;
            case 10:
                Intent convenientIntent = new Intent(context, WayStationActivity.class);
                convenientIntent.putExtra("EXTRA_HAS_TO_CALL_REFREASH", true);
                context.startActivity(convenientIntent);
                break;
            case 11://团购
                Intent intentGroupOn = new Intent(context, GroupOnActivity.class);
                context.startActivity(intentGroupOn);
                break;
            case 12://分类--一级分类
                Intent byStoreIdIntent = new Intent(context, GoodsSecondaryActivity.class);
                byStoreIdIntent.putExtra("firstLevelId", linkId);
                byStoreIdIntent.putExtra("secondLevelId", "");
                // The tile's current title text is sent as the category name. It reflects whatever
                // setIconData or a sign-in click last wrote.
                byStoreIdIntent.putExtra("secondLevelName", quickTitleView.getText());
                byStoreIdIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(byStoreIdIntent);
                break;
            case 13://分类--二级分类
                // For type 13, linkId holds the first- and second-level ids joined by a comma. For
                // example, "12,34" gives firstLevelId "12" and secondLevelId "34". A value without
                // a comma makes secondLevels[1] throw.
                String[] secondLevels = linkId.split(",");
                Intent intentSecondLevel = new Intent(context, GoodsSecondaryActivity.class);
                intentSecondLevel.putExtra("firstLevelId", secondLevels[0]);
                intentSecondLevel.putExtra("secondLevelId", secondLevels[1]);
                intentSecondLevel.putExtra("secondLevelName", quickTitleView.getText());
                intentSecondLevel.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentSecondLevel);
                break;
            case 14://签到
                // Without a network connection, only a no-network toast appears. A tap that the
                // avoider reports as a rapid repeat is ignored.
                if (NetUtil.isNetworkAvailable(context)) {

                    if (!fastClickAvoider.isFastClick()) {
                        // When a sub-image exists and the sign-point value is not -1, the tile
                        // switches at once to the sub-image and the title "已签到", then opens
                        // SignInActivity. setIconData uses the sub-image only in the opposite
                        // case, when the value is -1.
                        if (!StringUtils.isEmpty(subUrl) && signPointNum != -1) {
                                ImageLoader.getInstance().displayImage(subUrl, quickLogoView, options);
                                quickTitleView.setText("已签到");
                        }
                        Intent signIntent = new Intent(context, SignInActivity.class);
                        context.startActivity(signIntent);
                        MobclickAgent.onEvent(context, "storeRegistrationEvent");
                    }
                } else ToastUtil.showNoNetwork(context);
                break;
            case 15://优惠券
                // Types 15 and 16 record their analytics event before starting the activity. Type
                // 14 records its event after starting it.
                MobclickAgent.onEvent(context, "storeCouponEvent");
                Intent couponIntent = new Intent(context, VouchersActivity.class);
                context.startActivity(couponIntent);

                break;
            case 16://积分乐园
                MobclickAgent.onEvent(context, "storePointEvent");
                Intent integralIntent = new Intent(context, IntegralParadiseActivity.class);
                context.startActivity(integralIntent);

                break;
            case 17: //动态
                Intent activityNewsIntent = new Intent(context, ActivityNewsActivity.class);
                // The refresh extra is true only when the badge text parses above 0. QuickGridView
                // fills this badge with the dynamic count for type 17 tiles.
                activityNewsIntent.putExtra("EXTRA_HAS_TO_CALL_REFREASH", NumberUtil.parseInt(quickMessageView.getText().toString()) > 0);
                context.startActivity(activityNewsIntent);
                break;
            default:
                break;
        }
    }

    //防重复点击
    public FastClickAvoider fastClickAvoider = new FastClickAvoider();

    public ImageView getQuickLogoView() {
        return quickLogoView;
    }

    /**
     * Only the field reference changes, and the view hierarchy is left as inflated. Later
     * setIconData calls and sign-in clicks draw into the new reference.
     */
    public void setQuickLogoView(ImageView quickLogoView) {
        this.quickLogoView = quickLogoView;
    }
}
