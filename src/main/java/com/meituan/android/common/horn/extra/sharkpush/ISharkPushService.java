package com.meituan.android.common.horn.extra.sharkpush;

import android.content.Context;

/** A push channel that tells Horn when a config type changes on the server. */
public interface ISharkPushService {
    void init(Context context);

    /** Returns the push SDK's result code for the registration. */
    int registerPush(String topic, ISharkPushListener listener);
}
