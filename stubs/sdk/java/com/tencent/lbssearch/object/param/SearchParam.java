/*
 * Stand-in for the Tencent search SDK's com.tencent.lbssearch.object.param.SearchParam (the SDK
 * can't be had): a POI search by keyword within a region (a city).
 */
package com.tencent.lbssearch.object.param;

public class SearchParam {

    private String keyword;
    private Region boundary;
    private int pageSize = 10;

    public SearchParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchParam boundary(Region boundary) {
        this.boundary = boundary;
        return this;
    }

    /** At most 20, as the service allows. */
    public SearchParam page_size(int pageSize) {
        this.pageSize = Math.max(1, Math.min(20, pageSize));
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public Region getBoundary() {
        return boundary;
    }

    public int getPageSize() {
        return pageSize;
    }

    /** A city, by name; autoExtend: with no match in it, search everywhere. */
    public static class Region {

        private String cityName;
        private boolean autoExtend = true;

        public Region poi(String cityName) {
            this.cityName = cityName;
            return this;
        }

        public Region autoExtend(boolean autoExtend) {
            this.autoExtend = autoExtend;
            return this;
        }

        public String getCityName() {
            return cityName;
        }

        public boolean isAutoExtend() {
            return autoExtend;
        }
    }
}
