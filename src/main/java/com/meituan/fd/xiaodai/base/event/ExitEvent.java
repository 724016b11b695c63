package com.meituan.fd.xiaodai.base.event;

import android.support.annotation.Keep;

/**
 * Posted on the EventBus to close every screen of the loan SDK.
 */
@Keep
public class ExitEvent {
}
