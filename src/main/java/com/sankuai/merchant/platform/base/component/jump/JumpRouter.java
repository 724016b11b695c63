package com.sankuai.merchant.platform.base.component.jump;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.merchant.platform.base.intent.IntentRouter;

/** Opens the page a server-given link names (an app page or a web page); an empty link opens nothing. */
public final class JumpRouter {

    private JumpRouter() {
    }

    public static boolean open(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return IntentRouter.open(context, Uri.parse(url));
    }
}
