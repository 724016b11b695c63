// Stand-in for the Kwai player's device helpers (com.kwai.video.wayne.player, shipped under its
// minified name), which is not served: the device id the player reports.
package com.kwai.video.wayne.player.f;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public final class i {
    private i() {
    }

    /** The device's Android id, or "UNKNOWN" when it can't be read. */
    public static String c(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return TextUtils.isEmpty(id) ? "UNKNOWN" : id;
        } catch (RuntimeException e) {
            return "UNKNOWN";
        }
    }
}
