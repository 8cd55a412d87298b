/*
 * Lays out the home page quick-function icons from a HomeHeadBean as horizontal rows of
 * QuickItemView inside the inflated container. setData stores the bean and the per-row count. For
 * style 0 it sends the whole icon list as one row; for other styles it splits the list into rows
 * of eachLineNum. Each row goes through setGridData, which builds a LinearLayout of tiles and
 * appends it to defaultStyleLayout. Rows pile up across calls, so clean() has to run before new
 * data is bound.
 */
package app.zalletix.a15424.view.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.zalletix.a15424.R;
import app.zalletix.a15424.model.javabean.homepage.HomeHeadBean;
import app.zalletix.a15424.model.javabean.homepage.QuickIconBean;

import com.sylarix.module.util.ScreenUtil;

import java.util.List;

/**
 * 描述：首页快捷功能菜单
 */
public class QuickGridView extends RelativeLayout {
    private int modularStyle = 0;

    /**
     * Icons per row, taken from the bean. It is also the divisor for item width and row count, so
     * it must be positive.
     */
    private int eachLineNum;

    private LinearLayout defaultStyleLayout;

    private HomeHeadBean homeHeadBean;

    public QuickGridView(Context context) {
        this(context, null);
    }

    public QuickGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_quick_grid, this, true);
        // Every row that setGridData builds is appended to this container, and clean() empties it.
        defaultStyleLayout = (LinearLayout) findViewById(R.id.quick_default_ll);
        defaultStyleLayout.setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setData(int modularStyle, HomeHeadBean homeHeadBean) {
        this.modularStyle = modularStyle;
        this.homeHeadBean = homeHeadBean;
        eachLineNum = homeHeadBean.getEachLineIcon();
        if (modularStyle == 0) {  //默认样式
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.setGravity(Gravity.CENTER);
            setGridData(homeHeadBean.getIconList());
        } else {
            // Row count is the ceiling of iconNum / eachLineNum. For example, 10 icons at 4 per
            // row give 10 % 4 = 2, so 10 / 4 + 1 = 3 rows.
            int iconNum = homeHeadBean.getIconList().size();
            int lineNum = 1;
            if (iconNum > eachLineNum) {

                lineNum = iconNum % eachLineNum == 0 ? iconNum / eachLineNum : iconNum / eachLineNum + 1;
            }
            if (homeHeadBean.getIconList().size() > eachLineNum) {
                // Row i takes the slice [eachLineNum * i, endNum), with endNum clamped to the list
                // size. So 10 icons at 4 per row become [0,4), [4,8) and [8,10).
                for (int i = 0; i < lineNum; i++) {
                    int endNum = (i + 1) * eachLineNum;
                    if (endNum >= homeHeadBean.getIconList().size()) {
                        endNum = homeHeadBean.getIconList().size();
                    }
                    setGridData(homeHeadBean.getIconList().subList(eachLineNum * i, endNum));
                }
            } else {
                // A list that fits in one row is added as a single row.
                setGridData(homeHeadBean.getIconList());
            }
        }
    }

    /**
     * 动态添加按钮
     */
    private void setGridData(List<QuickIconBean> quickIconBeans) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Each tile gets a minimum width of one equal share of the screen, e.g. 1080 / 4 = 270 px.
        // A short last row therefore keeps the same tile width as full rows.
        int itemWidth = ScreenUtil.getScreenWidth(getContext()) / eachLineNum;
        for (QuickIconBean quickIconBean : quickIconBeans) {
            QuickItemView quickItemView = new QuickItemView(getContext());
            quickItemView.setMinimumWidth(itemWidth);
            quickItemView.setGravity(Gravity.CENTER);
            // Only type 15 and type 17 icons get a badge count, from the coupon count and the
            // dynamic count. Every other icon gets 0. All tiles receive the same sign-point value.
            if (quickIconBean.getAdvertisementType() == 15) {
                quickItemView.setIconData(quickIconBean, homeHeadBean.getCouponNum(), homeHeadBean.getSignPointNum());
            } else if (quickIconBean.getAdvertisementType() == 17) {
                quickItemView.setIconData(quickIconBean, homeHeadBean.getDynmaicNum(), homeHeadBean.getSignPointNum());
            } else {
                quickItemView.setIconData(quickIconBean, 0, homeHeadBean.getSignPointNum());
            }

            linearLayout.addView(quickItemView);
        }
        defaultStyleLayout.addView(linearLayout);
    }

    /**
     * Removes every row added by setGridData. Without it, a second setData call stacks its rows
     * under the old ones.
     */
    public void clean() {
        defaultStyleLayout.removeAllViews();
    }
}
