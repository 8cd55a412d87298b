/*
 * Builds the category filter string by hand with a StringBuilder, one object per category in list
 * order.
 */
package app.zalletix.a15424.model.logic.goods;

import app.zalletix.a15424.model.javabean.coupon.CouponDetailBean;

import java.util.List;

/**
 * 分类筛选 JSON：{"CategoryInfo":[{"FirstCategoryId":"3","SecondCategoryId":"15"},...]}
 */
public class CategoryJsonBuilder {

    public String createCategoryJson(List<CouponDetailBean.ApplicableCategory> categories) {
        StringBuilder sb = new StringBuilder("{\"CategoryInfo\":[");
        for (int i = 0; i < categories.size(); i++) {
            CouponDetailBean.ApplicableCategory c = categories.get(i);
            // A comma goes before every element but the first, which keeps the array valid. An
            // empty list gives {"CategoryInfo":[]}.
            if (i > 0) sb.append(',');
            // Ids are inserted without escaping, so they must not contain quotes or backslashes.
            sb.append("{\"FirstCategoryId\":\"").append(c.getFirstCategoryId())
                    .append("\",\"SecondCategoryId\":\"").append(c.getSecondCategoryId()).append("\"}");
        }
        return sb.append("]}").toString();
    }
}
