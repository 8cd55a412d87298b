/*
 * Serializable coupon details, so they can travel in an Intent or Bundle. The nested category pair
 * is what CategoryJsonBuilder turns into the category filter string.
 */
package app.zalletix.a15424.model.javabean.coupon;

import java.io.Serializable;

/**
 * 券详情
 */
public class CouponDetailBean implements Serializable {

    /**
     * 券适用的分类；secondCategoryId 为空表示整个一级分类
     */
    public static class ApplicableCategory implements Serializable {
        private String firstCategoryId;
        /**
         * An empty value is copied through unchanged and written into the filter string as "".
         */
        private String secondCategoryId;

        public ApplicableCategory(String firstCategoryId, String secondCategoryId) {
            this.firstCategoryId = firstCategoryId;
            this.secondCategoryId = secondCategoryId;
        }

        public String getFirstCategoryId() {
            return firstCategoryId;
        }

        public String getSecondCategoryId() {
            return secondCategoryId;
        }
    }
}
