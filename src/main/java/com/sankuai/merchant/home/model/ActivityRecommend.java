/*
 * Holds one recommended activity entry as plain public fields, together with integer codes for the
 * layout style an item can carry in itemShowType.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Display style types of a recommended activity item.
 */
@Keep
public class ActivityRecommend {

    /**
     * Every style code except the default packs two digits, tens then units, so ITEM_SHOW_TYPE_3_2
     * is 3*10+2 = 32, matching its name.
     */
    public static final int ITEM_SHOW_TYPE_DEFAULT = 0;
    public static final int ITEM_SHOW_TYPE_1_1 = 11;
    public static final int ITEM_SHOW_TYPE_2_1 = 21;
    public static final int ITEM_SHOW_TYPE_2_2 = 22;
    public static final int ITEM_SHOW_TYPE_3_1 = 31;
    public static final int ITEM_SHOW_TYPE_3_2 = 32;
    public static final int ITEM_SHOW_TYPE_3_3 = 33;
    public static final int ITEM_SHOW_TYPE_4_1 = 41;
    public static final int ITEM_SHOW_TYPE_4_2 = 42;
    public static final int ITEM_SHOW_TYPE_4_3 = 43;
    public static final int ITEM_SHOW_TYPE_5_1 = 51;
    public static final int ITEM_SHOW_TYPE_5_2 = 52;
    public static final int ITEM_SHOW_TYPE_5_3 = 53;
    public static final int ITEM_SHOW_TYPE_5_4 = 54;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * An int, so when it is never set it reads 0 rather than null.
     */
    public int daysToApplyEndDate;
    public String activityId;
    public String imageUrl;
    public String title;
    public String hotWords;
    public boolean isSignUp;
    public String jumpUrl;
    public String activitySource;
    public String activityDateTip;
    public String tag;
    public String activityStatus;

    /**
     * Starts at ITEM_SHOW_TYPE_DEFAULT (0), so an item whose style is never assigned reads as the
     * default style.
     */
    public int itemShowType = 0;

    static {
        b.a("0eb261fc965234ad45b6e87278e8254a");
    }
}
