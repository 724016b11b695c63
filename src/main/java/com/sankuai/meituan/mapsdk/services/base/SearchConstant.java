/*
 * Collects string constants for search scenarios, travel modes and route strategies, plus empty
 * annotation types with SOURCE retention, in a class that cannot be instantiated. Every constant
 * is a compile-time String, so callers embed the value and must be recompiled when one changes.
 */
package com.sankuai.meituan.mapsdk.services.base;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class SearchConstant {
    /**
     * Values are case-sensitive. Most are upper case, but CATEGORY, DISTANCE and WEIGHT are lower
     * case and BUSINESS_AREA holds a non-ASCII string, so comparisons must use the exact text.
     */
    public static final String ADMIN = "ADMIN";
    public static final String AVOID_TOLLROAD = "AVOID_TOLLROAD";
    public static final String BUSINESS_AREA = "商圈";
    public static final String CATEGORY = "category";
    public static final String CITY = "CITY";
    public static final String DISTANCE = "distance";
    public static final String DRIVING = "DRIVING";
    public static final String FASTEST = "FASTEST";
    public static final String GENERAL = "GENERAL";
    public static final String HOTEL = "HOTEL";
    public static final String LESS_TRANSFER = "LESS_TRANSFER";
    public static final String LESS_WALK = "LESS_WALK";
    public static final String NEARBY = "NEARBY";
    public static final String NIGHT_ENABLE = "NIGHT_ENABLE";
    public static final String RETALL = "RETALL";
    public static final String RIDING = "RIDING";
    public static final String SHORTEST = "SHORTEST";
    public static final String TRANSIT = "TRANSIT";
    public static final String WAIMAI = "WAIMAI";
    public static final String WAIMAI_ADDR = "WAIMAI_ADDR";
    public static final String WAIMAI_POI = "WAIMAI_POI";
    public static final String WALKING = "WALKING";
    public static final String WEIGHT = "weight";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These annotations declare no members and, with SOURCE retention, are dropped by the
     * compiler. They therefore perform no runtime check on which strings are passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DrivingStrategy {
    }

    @Deprecated
    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterName {
    }

    @Deprecated
    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterValue {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderBy {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface REGION {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RidingStrategy {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ScenarioPoi {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ScenarioRegeo {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ScenarioTextRegeo {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ScenarioTip {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TransitStrategy {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface WalkingStrategy {
    }

    static {
        b.a("83d8c93cd4958d3e2b30592c30e8ad93");
    }

    /**
     * The constructor is public but always throws, so the class can only be used through its
     * static members.
     */
    public SearchConstant() {
        throw new UnsupportedOperationException("Utility should not be Instance");
    }
}
