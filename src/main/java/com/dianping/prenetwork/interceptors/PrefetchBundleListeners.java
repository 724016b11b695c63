/*
 * Registers bundle listeners with MRN. getListeners returns a new list holding one
 * BundlePrefetchListener on each call. getListenerMap returns null, so no listeners are supplied
 * by name.
 */
package com.dianping.prenetwork.interceptors;

import android.support.annotation.Keep;

import com.meituan.android.mrn.event.IMRNListenerRegister;
import com.meituan.android.mrn.utils.event.IListener;
import com.meituan.android.paladin.a;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;


@Keep
public class PrefetchBundleListeners implements IMRNListenerRegister {
    static {
        a.c(-8166676286948897584L);
    }

    @Override
    public Collection<IListener> getListeners() {
        List<IListener> listeners = new ArrayList<>();
        listeners.add(new BundlePrefetchListener());
        return listeners;
    }

    @Override
    public Map<String, Object> getListenerMap() {
        return null;
    }
}
