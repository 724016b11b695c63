// Stand-in for the QQ Connect SDK's (com.tencent.tauth) entry class; that SDK is not served by
// Maven Central or Google's Maven. No QQ client is installed here, so sharing to QQ or QZone is
// never supported.
package com.tencent.tauth;

import android.content.Context;

public class Tencent {
    public static boolean isSupportShareToQQ(Context context) {
        return false;
    }

    public static boolean isSupportPushToQZone(Context context) {
        return false;
    }
}
