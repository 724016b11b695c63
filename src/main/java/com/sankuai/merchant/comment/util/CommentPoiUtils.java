/*
 * Helpers over a list of city entries, each holding a list of shops (POIs): a lookup that finds
 * one shop by id and reports its city and name, a counter of non-null shops across all cities, and
 * a wrapper that colors a whole text. Each public method first lets PatchProxy take over the call
 * when a patch supports it, and runs its own body only otherwise. Null cities, null shops and
 * empty shop lists are skipped rather than failing.
 */
package com.sankuai.merchant.comment.util;

import android.support.annotation.ColorInt;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.model.CommentFilterModel;
import com.sankuai.merchant.platform.utils.ListUtils;

import java.util.HashMap;
import java.util.List;

public class CommentPoiUtils {
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("dd06b029f2910c3d49a3fabd021fd097");
    }

    /**
     * 根据poiId找到cityName和poiName
     *
     * @return 包含 cityName、poiId、poiName 的 map，未找到时为 null
     */
    public static HashMap<String, String> findPoiInfoById(List<CommentFilterModel.CityPoiListEntity> modelList, String searchText) {
        Object[] args = {modelList, searchText};
        ChangeQuickRedirect changeQuickRedirect = CommentPoiUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "fa0ad0b9c377bafac74ed93f3f001668",
                4611686018427387904L)) {
            return (HashMap) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "fa0ad0b9c377bafac74ed93f3f001668");
        }
        // A null or empty list or search text returns null, the same result as a search that finds
        // nothing.
        if (ListUtils.isListEmpty(modelList) || TextUtils.isEmpty(searchText)) return null;
        HashMap<String, String> poiInfo = new HashMap<>();
        for (CommentFilterModel.CityPoiListEntity model : modelList) {
            if (model == null || ListUtils.isListEmpty(model.getPoiList())) continue;
            for (CommentFilterModel.CityPoiListEntity.PoiListEntity poiListEntity : model.getPoiList()) {
                // Matching is exact, case-sensitive String equality on poiId; the first match in
                // list order wins, so a duplicate id in a later city is never reached.
                if (poiListEntity != null && !TextUtils.isEmpty(poiListEntity.getPoiId()) && poiListEntity.getPoiId().equals(searchText)) {
                    poiInfo.put("cityName", model.getCityName());
                    poiInfo.put("poiId", poiListEntity.getPoiId());
                    poiInfo.put("poiName", poiListEntity.getPoiName());
                    return poiInfo;
                }
            }
        }
        return null;
    }

    public static CharSequence applyTextColor(CharSequence text, @ColorInt int color) {
        Object[] args = {text, new Integer(color)};
        ChangeQuickRedirect changeQuickRedirect = CommentPoiUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "ce1b702aaef10bc5405121e030703f38",
                4611686018427387904L)) {
            return (CharSequence) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "ce1b702aaef10bc5405121e030703f38");
        }
        // Null or empty text yields an empty String instead of a span, so the result is never
        // null.
        if (TextUtils.isEmpty(text)) return "";
        SpannableString spanned = new SpannableString(text);
        // The span covers the whole text, from 0 to length; EXCLUSIVE_EXCLUSIVE leaves text later
        // inserted at either edge uncolored.
        spanned.setSpan(new ForegroundColorSpan(color), 0, text.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanned;
    }

    /**
     * 获得有效的店铺总数
     */
    public static int countPois(List<CommentFilterModel.CityPoiListEntity> modelList) {
        Object[] args = {modelList};
        int num = 0;
        ChangeQuickRedirect changeQuickRedirect = CommentPoiUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "16b6b6aafe09b845198e5e06f2230982",
                4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "16b6b6aafe09b845198e5e06f2230982");
        }
        // Only non-null shop entries are counted; e.g. two cities with [a, null] and [b, c] give
        // 3, while a null or empty list gives 0.
        if (!ListUtils.isListEmpty(modelList)) {
            for (CommentFilterModel.CityPoiListEntity cityPoiList : modelList) {
                if (cityPoiList != null && !ListUtils.isListEmpty(cityPoiList.getPoiList())) {
                    for (CommentFilterModel.CityPoiListEntity.PoiListEntity pois : cityPoiList.getPoiList()) {
                        if (pois != null) num++;
                    }
                }
            }
        }
        return num;
    }
}
