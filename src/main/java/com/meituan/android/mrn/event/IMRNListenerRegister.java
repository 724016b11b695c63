/*
 * Supplies listeners as a collection of IListener and as a string-keyed map of objects.
 */
package com.meituan.android.mrn.event;

import com.meituan.android.mrn.utils.event.IListener;

import java.util.Collection;
import java.util.Map;

public interface IMRNListenerRegister {
    Collection<IListener> getListeners();

    Map<String, Object> getListenerMap();
}
