package com.sankuai.common.utils.shortcut;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.support.annotation.RequiresApi;

/**
 * A home-screen shortcut: its id, labels, icon and the intents it opens. {@link #toShortcutInfo} makes the
 * platform's shortcut of it; {@link #getLegacyIntent()} is what launchers without pinned shortcuts start.
 */
public class ShortcutInfoCompat {
    private String id;
    private boolean longLived;
    private int iconResId;
    private Icon icon;
    private CharSequence shortLabel;
    private CharSequence longLabel;
    private CharSequence disabledMessage;
    private Intent[] intents;
    private Intent intent;
    private Intent legacyIntent;

    private ShortcutInfoCompat() {
    }

    public String getId() {
        return id;
    }

    public boolean isLongLived() {
        return longLived;
    }

    public int getIconResId() {
        return iconResId;
    }

    public Icon getIcon() {
        return icon;
    }

    public CharSequence getShortLabel() {
        return shortLabel;
    }

    public CharSequence getLongLabel() {
        return longLabel;
    }

    public CharSequence getDisabledMessage() {
        return disabledMessage;
    }

    public Intent[] getIntents() {
        return intents;
    }

    public Intent getIntent() {
        return intent;
    }

    public Intent getLegacyIntent() {
        return legacyIntent;
    }

    /** The platform shortcut (Android O and later). */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public ShortcutInfo toShortcutInfo(Context context) {
        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, id)
                .setShortLabel(shortLabel)
                .setLongLabel(longLabel != null ? longLabel : shortLabel);
        if (disabledMessage != null) {
            builder.setDisabledMessage(disabledMessage);
        }
        if (intents != null && intents.length > 0) {
            builder.setIntents(intents);
        } else if (intent != null) {
            builder.setIntent(intent);
        }
        if (icon != null) {
            builder.setIcon(icon);
        } else if (iconResId != 0) {
            builder.setIcon(Icon.createWithResource(context, iconResId));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.setLongLived(longLived);
        }
        return builder.build();
    }

    public static class Builder {
        private final ShortcutInfoCompat info = new ShortcutInfoCompat();

        public Builder setId(String id) {
            info.id = id;
            return this;
        }

        public Builder setLongLived(boolean longLived) {
            info.longLived = longLived;
            return this;
        }

        public Builder setIconResId(int iconResId) {
            info.iconResId = iconResId;
            return this;
        }

        public Builder setIcon(Icon icon) {
            info.icon = icon;
            return this;
        }

        public Builder setShortLabel(CharSequence shortLabel) {
            info.shortLabel = shortLabel;
            return this;
        }

        public Builder setLongLabel(CharSequence longLabel) {
            info.longLabel = longLabel;
            return this;
        }

        public Builder setDisabledMessage(CharSequence disabledMessage) {
            info.disabledMessage = disabledMessage;
            return this;
        }

        public Builder setIntents(Intent[] intents) {
            info.intents = intents;
            return this;
        }

        public Builder setIntent(Intent intent) {
            info.intent = intent;
            return this;
        }

        public Builder setLegacyIntent(Intent legacyIntent) {
            info.legacyIntent = legacyIntent;
            return this;
        }

        /** The shortcut; null without an id, a label or an intent. */
        public ShortcutInfoCompat build() {
            if (info.id == null || info.shortLabel == null
                    || (info.intent == null && (info.intents == null || info.intents.length == 0))) {
                return null;
            }
            return info;
        }
    }
}
