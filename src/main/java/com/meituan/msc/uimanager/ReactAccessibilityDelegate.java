package com.meituan.msc.uimanager;

import android.support.annotation.Nullable;

/**
 * Accessibility of the render layer's views: the role a page gives a view (kept as the view's
 * {@code R.id.accessibility_role} tag).
 */
public class ReactAccessibilityDelegate {

    /** Roles a page may give a view ("accessibilityRole"). */
    public enum AccessibilityRole {
        NONE,
        BUTTON,
        LINK,
        SEARCH,
        IMAGE,
        IMAGEBUTTON,
        KEYBOARDKEY,
        TEXT,
        ADJUSTABLE,
        SUMMARY,
        HEADER;

        /** The role of a page value (any case); null for none or an unknown one. */
        @Nullable
        public static AccessibilityRole fromValue(@Nullable String value) {
            if (value == null) {
                return null;
            }
            for (AccessibilityRole role : values()) {
                if (role.name().equalsIgnoreCase(value)) {
                    return role;
                }
            }
            return null;
        }
    }
}
