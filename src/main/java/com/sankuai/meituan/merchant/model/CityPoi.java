package com.sankuai.meituan.merchant.model;

import java.util.List;

/**
 * A city of the account's branches, for the data center's branch dropdown: the city, its branch
 * count, and its branches grouped by district (Loc).
 */
public class CityPoi {
    private int cityid;
    private String cityname;
    private int poinum;
    private List<Loc> locs;

    public int getCityid() {
        return cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public int getPoinum() {
        return poinum;
    }

    public List<Loc> getLocs() {
        return locs;
    }

    /** A district of the city and its branches. */
    public static class Loc {
        private String locname;
        private List<Poi> pois;

        public String getLocname() {
            return locname;
        }

        public List<Poi> getPois() {
            return pois;
        }

        public static class Poi {
            private int poiid;
            private String poiname;

            public int getPoiid() {
                return poiid;
            }

            public String getPoiname() {
                return poiname;
            }
        }
    }
}
