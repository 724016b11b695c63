/*
 * Handles a jump given a context and an intent, and may throw any Throwable to the caller.
 */
package com.dianping.base.push.pushservice.xiaomi;

import android.content.Context;
import android.content.Intent;

public interface TransitJumpHandler {
    void handleTransitJump(Context context, Intent intent) throws Throwable;
}
