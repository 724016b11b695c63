package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import unnamed.ApkSigningBlockReader;

/**
 * 渠道读取：渠道包把 {"channel": "...", ...} 写在 APK Signing Block 的 0x71777777 项里。
 */
public final class j {

    /** The ID of the channel entry in the APK Signing Block. */
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    private j() {
    }

    /**
     * The channel of the installed APK, or null when the APK carries none (an unsigned or v1-only
     * APK, or a build that was never channel-packed).
     */
    public static String a(Context context) {
        if (context == null) {
            return null;
        }
        ApplicationInfo info = context.getApplicationInfo();
        if (info == null || TextUtils.isEmpty(info.sourceDir)) {
            return null;
        }
        File apk = new File(info.sourceDir);
        if (!apk.isFile()) {
            return null;
        }
        String payload = ApkSigningBlockReader.readPayloadAsString(apk, CHANNEL_BLOCK_ID);
        if (TextUtils.isEmpty(payload)) {
            return null;
        }
        try {
            String channel = new JSONObject(payload).optString("channel", null);
            return TextUtils.isEmpty(channel) ? null : channel;
        } catch (JSONException e) {
            return null;
        }
    }
}
