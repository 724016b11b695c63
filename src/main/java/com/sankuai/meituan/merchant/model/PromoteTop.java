package com.sankuai.meituan.merchant.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The business guide's deal lists for a city and category: the hot deals, the rising ones
 * (promotes), and whether the shop's own deal has become hot.
 */
public class PromoteTop {
    private boolean becomeHot;
    private List<Hot> hots;
    private List<Promote> promotes;

    public boolean isBecomeHot() {
        return becomeHot;
    }

    /** Never null. */
    public List<Hot> getHots() {
        return hots == null ? new ArrayList<Hot>() : hots;
    }

    /** Never null. */
    public List<Promote> getPromotes() {
        return promotes == null ? new ArrayList<Promote>() : promotes;
    }

    /** A deal of a ranking: name, picture, price and former price, rank, the page it opens, and
     * whether it is the shop's own. */
    public static class Deal {
        private String dealName;
        private String imgUrl;
        private double price;
        private double originPrice;
        private int rank;
        private boolean oneself;
        private String dealUrl;

        public String getDealName() {
            return dealName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public double getPrice() {
            return price;
        }

        public double getOriginPrice() {
            return originPrice;
        }

        public int getRank() {
            return rank;
        }

        public boolean isOneself() {
            return oneself;
        }

        public String getDealUrl() {
            return dealUrl;
        }
    }

    /** A hot deal. */
    public static class Hot extends Deal {
    }

    /** A rising deal. */
    public static class Promote extends Deal {
    }
}
