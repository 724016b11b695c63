package com.sankuai.merchant.comment;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.sankuai.merchant.comment.appeal.UserLevelIcons;
import com.sankuai.merchant.comment.data.City;
import com.sankuai.merchant.comment.data.DPComment;
import com.sankuai.merchant.comment.data.Label;
import com.sankuai.merchant.comment.data.MTComment;
import com.sankuai.merchant.comment.data.MTCommentOverview;
import com.sankuai.merchant.comment.data.Poi;

import java.util.List;

/**
 * What the comment lists show of an overview: the store and deal dropdowns' titles and the store
 * chosen, a page's labels and a user's level icon.
 */
public final class CommentHelper {

    private CommentHelper() {
    }

    /** The labels (with their comment counts) of a page of Meituan comments. */
    public static List<Label> getLabels(MTComment comment) {
        return comment == null ? null : comment.getLabels();
    }

    /** The labels (with their comment counts) of a page of Dianping comments. */
    public static List<Label> buildLabels(DPComment comment) {
        return comment == null ? null : comment.getLabels();
    }

    /** The deal dropdown's first title: the first deal's name ("" with no deals). */
    public static String getDealTitle(List<MTCommentOverview.Deals> deals) {
        if (deals == null || deals.isEmpty() || deals.get(0) == null) {
            return "";
        }
        return deals.get(0).getDealName();
    }

    /** Whether one of the cities holds the store with this id. */
    public static boolean containsPoi(List<City> cities, String poiId) {
        return findPoi(cities, poiId) != null;
    }

    /** The first store's id, or "" when there is none. */
    public static String getDefaultPoiId(List<City> cities) {
        Poi first = firstPoi(cities);
        return first == null ? "" : first.getId();
    }

    public static String getFirstPoiId(List<City> cities) {
        return getDefaultPoiId(cities);
    }

    /** The name of the store with this id, else of the first store ("" when there is none). */
    public static String getPoiName(List<City> cities, String poiId) {
        Poi poi = findPoi(cities, poiId);
        if (poi == null) {
            poi = firstPoi(cities);
        }
        return poi == null ? "" : poi.getName();
    }

    public static String getPoiTitle(List<City> cities, String poiId) {
        return getPoiName(cities, poiId);
    }

    /** The icon of a user's growth level. */
    @DrawableRes
    public static int getUserLevelIcon(int level) {
        return UserLevelIcons.getLevelIcon(level);
    }

    @DrawableRes
    public static int getGrowthLevelIcon(int level) {
        return UserLevelIcons.getLevelIcon(level);
    }

    private static Poi findPoi(List<City> cities, String poiId) {
        if (cities == null || TextUtils.isEmpty(poiId)) {
            return null;
        }
        for (City city : cities) {
            if (city == null || city.getList() == null) {
                continue;
            }
            for (Poi poi : city.getList()) {
                if (poi != null && TextUtils.equals(poiId, poi.getId())) {
                    return poi;
                }
            }
        }
        return null;
    }

    private static Poi firstPoi(List<City> cities) {
        if (cities == null) {
            return null;
        }
        for (City city : cities) {
            if (city != null && city.getList() != null && !city.getList().isEmpty()) {
                return city.getList().get(0);
            }
        }
        return null;
    }
}
