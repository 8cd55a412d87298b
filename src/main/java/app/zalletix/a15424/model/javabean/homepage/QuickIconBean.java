/*
 * One read-only quick-entry icon with an advertisement type, a link id, two titles and two image
 * addresses. The link id is a string, as ActivityNavigator's openPageLink and openLinkForStore
 * take it.
 */
package app.zalletix.a15424.model.javabean.homepage;

public class QuickIconBean {

    private int advertisementType;
    private String linkId;
    private String title;
    private String subTitle;
    private String url;
    private String subUrl;

    public int getAdvertisementType() {
        return advertisementType;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getUrl() {
        return url;
    }

    public String getSubUrl() {
        return subUrl;
    }
}
