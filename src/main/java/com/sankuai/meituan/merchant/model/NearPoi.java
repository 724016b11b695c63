package com.sankuai.meituan.merchant.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The shops near the account's shop in one district and category, ranked by the chosen sort, and
 * the account's own shop with its rank, how many shops were ranked, and the share it beats.
 */
public class NearPoi {
    private Poi poiData;
    private List<Poi> all;

    public Poi getPoiData() {
        return poiData;
    }

    /** Never null: the ranked shops. */
    public List<Poi> getAll() {
        return all == null ? new ArrayList<Poi>() : all;
    }

    /** A ranked shop: id, name, picture, rank; for the account's own shop also the count and share. */
    public static class Poi {
        private int poiid;
        private String poiname;
        private String img;
        private int rank;
        private int sum;
        private String rate;
        private String i_url;

        public int getPoiid() {
            return poiid;
        }

        public String getPoiname() {
            return poiname;
        }

        public String getImg() {
            return img;
        }

        public int getRank() {
            return rank;
        }

        public int getSum() {
            return sum;
        }

        public String getRate() {
            return rate;
        }

        /** The page of the shop's deal, opened when its row is tapped. */
        public String getI_url() {
            return i_url;
        }
    }
}
