/*
 * An insertion-ordered map from String keys to values, used as SPI request parameters. Its put
 * returns the map itself so entries can be chained; for example, SpiRequest.get().put("a",
 * 1).put("b", 2) yields {a=1, b=2} in that order.
 */
package com.meituan.android.pin.bosswifi.spi.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedHashMap;
import java.util.Map;

@Keep
public class SpiRequest extends LinkedHashMap<String, Object> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(358864491941358965L);
    }

    public SpiRequest(Map<String, Object> initialPutAllValues) {
        // super has to run first, so the copied entries are already present even when PatchProxy
        // takes over the rest of the constructor.
        super(initialPutAllValues);
        Object[] os = {initialPutAllValues};
        ChangeQuickRedirect changeQuickRedirect = SpiRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15631345)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15631345);
            return;
        }
    }

    public SpiRequest() {

    }

    public static SpiRequest get() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SpiRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 9797320)) {
            return (SpiRequest) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 9797320);
        }
        // Each call returns a new, empty map, so callers never share one.
        return new SpiRequest();
    }

    @Override
    public SpiRequest put(String key, Object value) {
        Object[] os = {key, value};
        ChangeQuickRedirect changeQuickRedirect = SpiRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9720112)) {
            return (SpiRequest) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9720112);
        }
        // LinkedHashMap.put replaces the value of an existing key without moving it; the previous
        // value it returns is discarded and this is returned instead.
        super.put(key, value);
        return this;
    }
}
