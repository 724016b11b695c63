/*
 * Contract for loading HttpDNS settings for an app id, with the resulting Settings2 handed to
 * InitCallback.onComplete.
 */
package com.meituan.android.httpdns;

import android.content.Context;

public interface IConfigInit {
    void init(Context context, String appId, InitCallback initCallback);

    interface InitCallback {
        void onComplete(HttpDnsConfig.Settings2 settings2);
    }
}
