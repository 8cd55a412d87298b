/*
 * Read-only brand fields plus a checked flag that SecondaryDrawerLayout flips and clears as the
 * user picks brands.
 */
package app.zalletix.a15424.model.javabean.productList;

/**
 * 品牌
 */
public class GoodsAllBrandBean {
    private String brandId;
    private String brandName;
    private String brandLogo;
    /**
     * The item count is held as a string, not a number.
     */
    private String totalItemNum;
    private boolean checked;

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public String getTotalItemNum() {
        return totalItemNum;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
