/*
 * Works out which config version this device should fetch from a sync message. The message's
 * "message" object gives a release version and an optional gray version; the gray version is used
 * only for identifier-based gray rollout with both a percentage and a salt present. A device falls
 * into the gray group by hashing identifier plus salt with CRC32 and scaling the result onto 0 to
 * 10000 basis points.
 */
package com.meituan.android.common.horn.extra.sharkpush;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncVersion {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * -1 when the message has no "message" object or no releaseVersion.
     */
    public long targetVersion;

    public SyncVersion(@NonNull String message, @Nullable String identifier) throws JSONException {
        Object[] args = {message, identifier};
        ChangeQuickRedirect changeQuickRedirect = SyncVersion.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3089439)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3089439);
            return;
        }

        // Malformed JSON throws JSONException; a "message" value that is missing or is not an
        // object yields -1.
        JSONObject json = new JSONObject(message).optJSONObject("message");
        if (json == null) {
            targetVersion = -1;
        } else {
            long releaseVersion = json.optLong("releaseVersion", -1);
            long grayVersion = json.optLong("grayVersion", -1);
            String grayField = json.optString("grayField");
            // Gray rollout applies only when a gray version exists and grayField is exactly "id";
            // otherwise the release version is used.
            if (grayVersion != -1 && "id".equals(grayField)) {
                int grayPercent = json.optInt("grayPercentInBP", -1);
                String graySalt = json.optString("graySalt", null);
                // A missing percentage or salt falls back to the release version instead of
                // guessing a bucket.
                if (grayPercent == -1 || graySalt == null) {
                    targetVersion = releaseVersion;
                } else {
                    if (isGrayUser(graySalt, grayPercent, identifier)) {
                        targetVersion = grayVersion;
                    } else {
                        targetVersion = releaseVersion;
                    }
                }
            } else {
                targetVersion = releaseVersion;
            }
        }
    }

    @VisibleForTesting
    public static long crc32Value(@NonNull String graySalt, @Nullable String identifier) {
        Object[] args = {graySalt, identifier};
        ChangeQuickRedirect changeQuickRedirect = SyncVersion.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10144335)) {
            return (Long) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10144335);
        }

        CRC32 crc32 = new CRC32();
        if (identifier == null) {
            identifier = "";
        }
        // The identifier comes first, then the salt; a null identifier hashes as if it were "".
        crc32.update((identifier + graySalt).getBytes(StandardCharsets.UTF_8));
        // Scales the unsigned 32-bit CRC onto 0..10000 with integer division: 0 gives 0,
        // 0xFFFFFFFF gives 10000, and 2147483647 gives 4999.
        return (crc32.getValue() * 10000L) / 0xFfFfFfFfL;
    }

    @VisibleForTesting
    public static boolean isGrayUser(@NonNull String graySalt, int grayPercent, @Nullable String identifier) {
        Object[] args = {graySalt, new Integer(grayPercent), identifier};
        ChangeQuickRedirect changeQuickRedirect = SyncVersion.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13984654)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13984654);
        }

        // Uses <=, so grayPercent 0 still includes bucket 0 and 10000 includes every device.
        return crc32Value(graySalt, identifier) <= grayPercent;
    }

    public long targetVersion() {
        return targetVersion;
    }
}
