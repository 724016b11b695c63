package com.sankuai.merchant.platform.net;

import android.content.Context;

import unnamed.AppEnvironment2;

/**
 * The environment the network clients are built in: the application context, as start-up
 * (AppEnvironment2.init) holds it when the network layer is first used.
 */
public final class NetworkEnvironment {

    public static Context context = AppEnvironment2.getApplication();

    private NetworkEnvironment() {
    }
}
