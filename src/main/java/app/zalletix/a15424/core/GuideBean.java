/*
 * Read-only holder of three ids, built by the constructor or by Gson when AppConfig restores the
 * saved customer. ShopUtil reads storeId from it for the signed-in customer.
 */
package app.zalletix.a15424.core;

/**
 * The customer's shopping guide: the business, store and guider the customer belongs to.
 */
public class GuideBean {

    private String businessId;
    private String storeId;
    private String guiderId;

    public GuideBean(String businessId, String storeId, String guiderId) {
        this.businessId = businessId;
        this.storeId = storeId;
        this.guiderId = guiderId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getGuiderId() {
        return guiderId;
    }
}
