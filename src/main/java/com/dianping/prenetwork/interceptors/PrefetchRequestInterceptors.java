/*
 * Supplies MRN with request-module interceptors keyed by channel, giving each channel name
 * returned by the prefetch manager its own new PrefetchRequestInterceptor. The collection without
 * channels is null, so interceptors come only through the channel map.
 */
package com.dianping.prenetwork.interceptors;

import android.support.annotation.Keep;

import com.dianping.prenetwork.PrefetchManager;
import com.meituan.android.mrn.network.IMRNRequestModuleInterceptors;
import com.meituan.android.mrn.network.MRNRequestModuleInterceptor;
import com.meituan.android.paladin.a;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


@Keep
public class PrefetchRequestInterceptors implements IMRNRequestModuleInterceptors {
    static {
        a.c(-5939048203297212631L);
    }

    @Override
    public Collection<MRNRequestModuleInterceptor> getRequestModuleInterceptors() {
        return null;
    }

    @Override
    public Map<String, MRNRequestModuleInterceptor> getRequestModuleInterceptorsByChannel() {
        Map<String, MRNRequestModuleInterceptor> interceptorMap = new HashMap<>();
        List<String> channels = PrefetchManager.getInstance().getRequestInterceptorChannels2();
        // A null or empty channel list yields an empty map rather than null.
        if (channels == null || channels.size() == 0) {
            return interceptorMap;
        }
        for (String channel : channels) {
            // A duplicate channel name keeps one entry, with the later interceptor replacing the
            // earlier one.
            interceptorMap.put(channel, new PrefetchRequestInterceptor());
        }
        return interceptorMap;
    }
}
