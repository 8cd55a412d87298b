// Stand-in for the AMap search SDK: a district search by name and level.
package com.amap.api.services.district;

public class DistrictSearchQuery {
    final String keywords, keywordsLevel;

    /**
     * The page number is ignored here; the SDK query keeps it.
     */
    public DistrictSearchQuery(String keywords, String keywordsLevel, int page) {
        this.keywords = keywords;
        this.keywordsLevel = keywordsLevel;
    }
}
