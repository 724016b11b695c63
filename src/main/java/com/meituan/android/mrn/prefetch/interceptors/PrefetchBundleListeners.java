/*
 * Registers prefetch listeners with the MRN event system. Each getListeners call builds a fresh
 * list holding one PrefetchBundleListener and one MRNContainerPrefetchListener, and no keyed
 * listener map is supplied.
 */
package com.meituan.android.mrn.prefetch.interceptors;

import android.support.annotation.Keep;

import com.meituan.android.mrn.event.IMRNListenerRegister;
import com.meituan.android.mrn.prefetch.MRNContainerPrefetchListener;
import com.meituan.android.mrn.utils.event.IListener;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

@Keep
public class PrefetchBundleListeners implements IMRNListenerRegister {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(-3163818204401206143L);
    }

    @Override
    public Collection<IListener> getListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11683174)) {
            return (Collection<IListener>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11683174);
        }

        // New listener instances are created on every call, so two calls return distinct objects.
        List<IListener> listeners = new ArrayList<>();
        listeners.add(new PrefetchBundleListener());
        listeners.add(new MRNContainerPrefetchListener());

        return listeners;
    }

    @Override
    public Map<String, Object> getListenerMap() {
        // Returns null rather than an empty map, so callers of getListenerMap must handle null.
        return null;
    }
}
