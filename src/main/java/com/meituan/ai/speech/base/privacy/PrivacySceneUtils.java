package com.meituan.ai.speech.base.privacy;

import android.Manifest;
import android.content.Context;

import com.meituan.android.privacy.interfaces.Privacy;

/**
 * Asks the privacy service whether the given scene token may record audio.
 */
public final class PrivacySceneUtils {

    public static final PrivacySceneUtils INSTANCE = new PrivacySceneUtils();

    private PrivacySceneUtils() {
    }

    /**
     * The privacy service's answer for the microphone under token: greater than 0 when recording
     * is allowed, 0 or less when not (or when there is no context).
     */
    public int checkRecordPermission(Context context, String token) {
        if (context == null) {
            return 0;
        }
        return Privacy.createPermissionGuard().checkPermission(context, Manifest.permission.RECORD_AUDIO, token);
    }
}
