package com.sankuai.mtmp;

import android.content.Context;
import android.util.Log;

/**
 * The mtmp push channel of the older merchant screens. Its push server is not here: start() asks
 * for the channel and nothing answers, so no token ("com.sankuai.mtmp.token.receive") or message
 * ("com.sankuai.mtmp.message.receive") broadcast is ever sent.
 */
public final class PushService {

    private PushService() {
    }

    public static void start(Context context) {
        Log.i("mtmp", "push channel asked for; no push server is reachable");
    }
}
