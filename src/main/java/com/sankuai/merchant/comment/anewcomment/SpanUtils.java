package com.sankuai.merchant.comment.anewcomment;

import android.support.annotation.ColorInt;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.sankuai.merchant.comment.anewcomment.model.CommentFilterModel;

import java.util.HashMap;
import java.util.List;

/**
 * Helpers of the new comment list: coloured text, and the store count and store lookup over the
 * city-and-store filter (the same work as comment.util.CommentPoiUtils does for the older model).
 */
public final class SpanUtils {
    private SpanUtils() {
    }

    /** The whole text in the given colour; null or empty text gives "". */
    public static CharSequence createColoredSpan(CharSequence text, @ColorInt int color) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableString spanned = new SpannableString(text);
        spanned.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanned;
    }

    /** The number of stores over all cities; null cities and store lists count 0. */
    public static int getCityPoiCount(List<CommentFilterModel.CityPoiListEntity> cityPoiList) {
        int count = 0;
        if (cityPoiList != null) {
            for (CommentFilterModel.CityPoiListEntity city : cityPoiList) {
                if (city != null && city.getPoiList() != null) {
                    count += city.getPoiList().size();
                }
            }
        }
        return count;
    }

    /**
     * The city and store of poiId, under the keys "cityName", "poiId" and "poiName"; null when no
     * store has that id.
     */
    public static HashMap<String, String> findCityPoiMap(List<CommentFilterModel.CityPoiListEntity> cityPoiList, String poiId) {
        if (cityPoiList == null || TextUtils.isEmpty(poiId)) {
            return null;
        }
        for (CommentFilterModel.CityPoiListEntity city : cityPoiList) {
            if (city == null || city.getPoiList() == null) {
                continue;
            }
            for (CommentFilterModel.CityPoiListEntity.PoiListEntity poi : city.getPoiList()) {
                if (poi != null && poiId.equals(poi.getPoiId())) {
                    HashMap<String, String> result = new HashMap<>();
                    result.put("cityName", city.getCityName());
                    result.put("poiId", poi.getPoiId());
                    result.put("poiName", poi.getPoiName());
                    return result;
                }
            }
        }
        return null;
    }
}
