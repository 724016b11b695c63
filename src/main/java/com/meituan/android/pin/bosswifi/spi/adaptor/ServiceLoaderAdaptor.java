/*
 * Looks up implementations of a service interface under a given name and returns the first one, or
 * null when the list from a.a is null or empty.
 */
package com.meituan.android.pin.bosswifi.spi.adaptor;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.serviceloader.a;

import java.util.List;

@Keep
public class ServiceLoaderAdaptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a(-5497529019378184662L);
    }

    public static <T> T load(Class<T> service, String name) {
        Object[] os = {service, name};
        ChangeQuickRedirect changeQuickRedirect = ServiceLoaderAdaptor.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 9360457)) {
            return (T) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 9360457);
        }
        List<T> services = a.a(service, name);
        if (services != null && !services.isEmpty()) {
            // When several implementations are registered under one name, only the first in list
            // order is returned.
            return services.get(0);
        }
        return null;
    }
}
