package com.sankuai.common.utils.shortcut;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;

import java.util.List;

/**
 * Adds and looks up home-screen shortcuts through the platform's shortcut service. The type picks the kind
 * of shortcut: {@link #TYPE_DYNAMIC} (listed under the app's icon) or {@link #TYPE_PINNED} (on the home
 * screen).
 */
public final class ShortcutHelper {
    public static final int TYPE_DYNAMIC = 1;
    public static final int TYPE_PINNED = 2;

    private ShortcutHelper() {
    }

    /** Whether a shortcut with the info's id already stands as the given type. */
    public static boolean isShortcutExist(Context context, ShortcutInfoCompat info, int type) {
        if (context == null || info == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return false;
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null) {
            return false;
        }
        List<ShortcutInfo> shortcuts = type == TYPE_PINNED ? manager.getPinnedShortcuts() : manager.getDynamicShortcuts();
        for (ShortcutInfo shortcut : shortcuts) {
            if (info.getId().equals(shortcut.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks for the shortcut: a pinned one is requested from the launcher (the user confirms it there), a
     * dynamic one is added at once.
     */
    public static ShortcutResult addShortcut(Context context, ShortcutInfoCompat info, int type) {
        if (context == null || info == null) {
            return new ShortcutResult(false, "no context or shortcut");
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return new ShortcutResult(false, "shortcuts need Android O");
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null) {
            return new ShortcutResult(false, "no shortcut service");
        }
        ShortcutInfo shortcut = info.toShortcutInfo(context);
        if (type == TYPE_PINNED) {
            if (!manager.isRequestPinShortcutSupported()) {
                return new ShortcutResult(false, "launcher does not take pinned shortcuts");
            }
            boolean requested = manager.requestPinShortcut(shortcut, null);
            return new ShortcutResult(requested, requested ? null : "pin request refused");
        }
        boolean added = manager.addDynamicShortcuts(java.util.Collections.singletonList(shortcut));
        return new ShortcutResult(added, added ? null : "rate limited");
    }

    /** The intent a launcher without shortcut support opens for the shortcut. */
    public static Intent getLaunchIntent(ShortcutInfoCompat info) {
        return info.getLegacyIntent() != null ? info.getLegacyIntent() : info.getIntent();
    }
}
