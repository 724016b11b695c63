package com.sankuai.meituan.oauth;

import android.content.Context;
import android.widget.TextView;

/**
 * Stand-in for the third-party sign-in service's profile look-ups, which are not rebuilt: a name
 * is shown only from a signed-in token, and the stand-in OauthManager has none, so the view keeps
 * its text.
 */
public class OAuthUtils {

    public static void loadSinaScreenName(OauthManager manager, TextView nameView, Context context) {
        showNickName(manager, "sina", nameView);
    }

    public static void loadTencentWeiboNick(OauthManager manager, TextView nameView, Context context) {
        showNickName(manager, "tencent_weibo", nameView);
    }

    public static void loadRenrenName(OauthManager manager, TextView nameView, Context context) {
        showNickName(manager, "renren", nameView);
    }

    private static void showNickName(OauthManager manager, String type, TextView nameView) {
        OauthToken token = manager == null ? null : manager.getToken(type);
        if (token != null && token.getNickName() != null && nameView != null) {
            nameView.setText(token.getNickName());
        }
    }
}
