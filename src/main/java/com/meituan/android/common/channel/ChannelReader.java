package com.meituan.android.common.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.json.JSONObject;

import unnamed.ApkSigningBlockReader;
import unnamed.CustomEvent;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the channel that packaging wrote into the APK: a JSON object (key "channel" plus extra keys) stored
 * as entry 0x71777777 of the APK Signing Block.
 */
public final class ChannelReader {

    static final int CHANNEL_BLOCK_ID = 0x71777777;
    static final String CHANNEL_KEY = "channel";

    private ChannelReader() {
    }

    /** The channel of the installed APK, or null when it has none. */
    public static String getChannel(Context context) {
        CustomEvent info = read(apkOf(context));
        return info == null ? null : info.getName();
    }

    /** An extra value written with the channel (such as "buildnum"), or null when there is none. */
    public static String getChannelInfo(Context context, String key) {
        CustomEvent info = read(apkOf(context));
        return info == null || info.getParams() == null ? null : info.getParams().get(key);
    }

    /**
     * The channel (as the name) and the extra values (as the params) written into the APK, or null when the
     * file has no channel entry or can't be read.
     */
    public static CustomEvent read(File apk) {
        String json = readChannelJson(apk);
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> extras = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!CHANNEL_KEY.equals(key)) {
                    extras.put(key, object.getString(key));
                }
            }
            return new CustomEvent(object.optString(CHANNEL_KEY, null), extras);
        } catch (Exception e) {
            return null;
        }
    }

    private static File apkOf(Context context) {
        ApplicationInfo info = context == null ? null : context.getApplicationInfo();
        return info == null || info.sourceDir == null ? null : new File(info.sourceDir);
    }

    static String readChannelJson(File apk) {
        if (apk == null || !apk.isFile()) {
            return null;
        }
        return ApkSigningBlockReader.readPayloadAsString(apk, CHANNEL_BLOCK_ID);
    }
}
