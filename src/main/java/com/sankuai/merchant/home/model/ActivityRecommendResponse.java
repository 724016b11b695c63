/*
 * Read-only holder of a title and a list of ActivityRecommend items; the getters return the stored
 * references as they are, without copying or null checks.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class ActivityRecommendResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private List<ActivityRecommend> activities;

    public List<ActivityRecommend> getActivities() {
        return activities;
    }

    public String getTitle() {
        return title;
    }
}
