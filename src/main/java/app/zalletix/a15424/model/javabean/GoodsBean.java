/*
 * Read-only goods record filled by JSON parsing, giving the id, title, picture address and member
 * price that GoodsAdapter shows. HomeGoodsModulesBean.ModularData extends it.
 */
package app.zalletix.a15424.model.javabean;

import java.math.BigDecimal;

/**
 * 商品
 */
public class GoodsBean {
    private String localItemId;
    private String title;
    private String picUrl;
    private BigDecimal memberPrice;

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
