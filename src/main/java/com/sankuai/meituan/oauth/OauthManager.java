package com.sankuai.meituan.oauth;

import android.content.Context;

/**
 * Stand-in for the third-party sign-in service (Weibo, Renren, Tencent Weibo), which is not
 * rebuilt: no account can be signed in, so every channel answers "not signed in".
 */
public class OauthManager {
    private static volatile OauthManager instance;

    private OauthManager() {
    }

    public static OauthManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OauthManager.class) {
                if (instance == null) {
                    instance = new OauthManager();
                }
            }
        }
        return instance;
    }

    public boolean isLoggedIn(String type) {
        return false;
    }

    /** The token of a signed-in channel; null, as no channel is signed in. */
    public OauthToken getToken(String type) {
        return null;
    }
}
