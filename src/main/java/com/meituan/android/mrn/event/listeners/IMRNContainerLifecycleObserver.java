/*
 * Observer for container lifecycle events; each call passes the event kind together with a
 * parameters object describing it.
 */
package com.meituan.android.mrn.event.listeners;

import com.meituan.android.mrn.event.MRNContainerLifecycle;
import com.meituan.android.mrn.event.MRNContainerLifecycleParams;

/**
 * 业务方监听MRNScreen生命周期事件的回调
 */
public interface IMRNContainerLifecycleObserver {
    void onEvent(MRNContainerLifecycle event,MRNContainerLifecycleParams params);
}
