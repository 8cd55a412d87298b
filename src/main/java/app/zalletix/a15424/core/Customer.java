/*
 * Read-only pair of a customer id and its guide. A null id marks a signed-out session, and
 * AppConfig stores this class as JSON.
 */
package app.zalletix.a15424.core;

public class Customer {

    private String customerId;
    private GuideBean guideBean;

    public Customer(String customerId, GuideBean guideBean) {
        this.customerId = customerId;
        this.guideBean = guideBean;
    }

    public String getCustomerId() {
        return customerId;
    }

    public GuideBean getGuideBean() {
        return guideBean;
    }
}
