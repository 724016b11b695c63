package com.sankuai.merchant.home;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sankuai.merchant.home.model.Badge;

import java.util.HashSet;
import java.util.Set;

import unnamed.SharedPrefsProvider;

/**
 * Remembers, across launches, the badges the user has clicked away: a clickDisable badge with a
 * uniqueId is consumed by its click and is not shown again.
 */
public class BadgeHelper {
    private static final String KEY_CONSUMED = "home_consumed_badge_ids";

    private BadgeHelper() {
    }

    /** The user clicked the entry that carries the badge. */
    public static void onBadgeClick(Badge badge) {
        consume(badge);
    }

    /** Marks a clickDisable badge with a uniqueId consumed; other badges are left as they are. */
    public static synchronized void consume(Badge badge) {
        if (badge == null || !badge.isClickDisable() || TextUtils.isEmpty(badge.getUniqueId())) {
            return;
        }
        SharedPreferences prefs = SharedPrefsProvider.getDefaultPrefs();
        Set<String> ids = new HashSet<>(prefs.getStringSet(KEY_CONSUMED, new HashSet<String>()));
        if (ids.add(badge.getUniqueId())) {
            prefs.edit().putStringSet(KEY_CONSUMED, ids).apply();
        }
    }

    /** True when the badge was consumed by an earlier click. */
    public static synchronized boolean isConsumed(Badge badge) {
        if (badge == null || TextUtils.isEmpty(badge.getUniqueId())) {
            return false;
        }
        return SharedPrefsProvider.getDefaultPrefs().getStringSet(KEY_CONSUMED, new HashSet<String>())
                .contains(badge.getUniqueId());
    }
}
