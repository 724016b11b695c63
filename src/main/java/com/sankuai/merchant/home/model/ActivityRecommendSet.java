/*
 * Groups a titled list of ActivityRecommend entries with a layout type and a show flag; only title
 * and activities have getters, and the other fields are read directly.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class ActivityRecommendSet {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public int layoutType;

    static {
        b.a("46a6184480c530ec9ed3daeca94b6972");
    }

    public List<ActivityRecommend> getActivities() {
        return activities;
    }

    public List<ActivityRecommend> activities;

    public String getTitle() {
        return title;
    }

    public boolean isShow;
}
