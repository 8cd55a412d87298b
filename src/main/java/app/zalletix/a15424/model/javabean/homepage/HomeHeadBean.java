package app.zalletix.a15424.model.javabean.homepage;

import java.util.List;

/**
 * Read-only home-page header data: quick-entry icons with how many fit on each line, plus three
 * counts. Nothing is initialised, so missing fields read as 0 or null.
 */
public class HomeHeadBean {

    private int eachLineIcon;
    private List<QuickIconBean> iconList;
    private int couponNum;
    private int dynmaicNum;
    private int signPointNum;

    public int getEachLineIcon() {
        return eachLineIcon;
    }

    public List<QuickIconBean> getIconList() {
        return iconList;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public int getDynmaicNum() {
        return dynmaicNum;
    }

    public int getSignPointNum() {
        return signPointNum;
    }
}
