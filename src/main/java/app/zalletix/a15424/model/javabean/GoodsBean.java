package app.zalletix.a15424.model.javabean;

import java.math.BigDecimal;

/**
 * 商品
 */
public class GoodsBean {
    private String localItemId;
    private String title;
    private String picUrl;
    private BigDecimal price;
    private BigDecimal memberPrice;
    private String firstCategoryId;
    private String secondCategoryId;
    private String brandId;
    private int salesNum;
    private int likeNum;
    private String barcode;

    public String getLocalItemId() {
        return localItemId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public BigDecimal getMemberPrice() {
        return memberPrice;
    }
}
