/*
 * Base for MRN event types that by default refuses synchronous delivery and allows asynchronous
 * delivery for every type, sender and data. Subclasses may override either check.
 */
package com.meituan.android.mrn.event;

import com.meituan.android.mrn.utils.event.IEmitLimitConfig;
import com.meituan.android.mrn.utils.event.IEvent;

public abstract class MRNEvent<L, O> implements IEvent<L, O>, IEmitLimitConfig {
    @Override
    public boolean allowToReceiveSynchronously(String type, Object sender, Object data) {
        return false;
    }

    @Override
    public boolean allowToReceiveAsynchronously(String type, Object sender, Object data) {
        return true;
    }
}
