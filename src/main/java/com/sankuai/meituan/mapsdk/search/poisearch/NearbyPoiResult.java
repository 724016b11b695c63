/*
 * Carries one nearby-search response as parsed by Gson, with getters and setters over public
 * fields. The prompt_tags and search_mode keys map onto promptTags and searchMode, while source,
 * count and pois keep their own names.
 */
package com.sankuai.meituan.mapsdk.search.poisearch;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 周边搜POI结果（来源，检索条数，提示，模式，POI列表）
 */
public final class NearbyPoiResult {
    static {
        b.a(-7782781352065841790L);
    }
    /** POI来源 */
    public String source;
    /** 检索得到的POI条数 */
    public int count;
    /** 提示 */
    @SerializedName(value = "prompt_tags")
    public List<Integer> promptTags;
    /** 搜索模式 */
    @SerializedName(value = "search_mode")
    public int searchMode;
    /** 检索到的POI结果 */
    public List<SearchPoi> pois;

    /** 返回POI来源 */
    public String getSource() {
        return source;
    }

    /** 设置POI来源 */
    public void setSource(String source) {
        this.source = source;
    }

    /** 返回检索得到的POI条数 */
    public int getCount() {
        return count;
    }

    /** 设置检索得到的POI条数 */
    public void setCount(int count) {
        this.count = count;
    }

    /** 返回提示 */
    public List<Integer> getPromptTags() {
        // Null when the response had no prompt_tags key, since Gson leaves absent fields at their
        // defaults.
        return promptTags;
    }

    /** 设置提示 */
    public void setPromptTags(List<Integer> promptTags) {
        this.promptTags = promptTags;
    }

    /** 返回搜索模式 */
    public int getSearchMode() {
        // 0 when search_mode is missing from the response.
        return searchMode;
    }

    /** 设置搜索模式 */
    public void setSearchMode(int searchMode) {
        this.searchMode = searchMode;
    }

    /** 返回检索到的POI结果 */
    public List<SearchPoi> getPois() {
        // Returns the stored list, not a copy; count is a separate field and is not derived from
        // this list's size.
        return pois;
    }

    /** 设置检索到的POI结果 */
    public void setPois(List<SearchPoi> pois) {
        this.pois = pois;
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
