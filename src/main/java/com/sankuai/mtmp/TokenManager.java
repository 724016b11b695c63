package com.sankuai.mtmp;

import android.content.Context;

import unnamed.DeviceConfig;

/**
 * The mtmp push channel's token: the one its "com.sankuai.mtmp.token.receive" broadcast handed
 * to the app (kept in {@link DeviceConfig}); "" until one arrives (no push server is here, see
 * {@link PushService}).
 */
public final class TokenManager {

    private TokenManager() {
    }

    public static String getToken(Context context) {
        String token = DeviceConfig.deviceToken;
        return token != null ? token : "";
    }
}
