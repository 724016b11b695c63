/*
 * Supplies request-module interceptors keyed by channel. Each channel name returned by
 * PrefetchManager gets its own new PrefetchRequestInterceptor. No channel-independent interceptor
 * collection is provided.
 */
package com.meituan.android.mrn.prefetch.interceptors;

import android.support.annotation.Keep;

import com.meituan.android.mrn.network.IMRNRequestModuleInterceptors;
import com.meituan.android.mrn.network.MRNRequestModuleInterceptor;
import com.meituan.android.mrn.prefetch.PrefetchManager;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class PrefetchRequestInterceptors implements IMRNRequestModuleInterceptors {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(7947137948626702937L);
    }

    @Override
    public Map<String, MRNRequestModuleInterceptor> getRequestModuleInterceptorsByChannel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13409684)) {
            return (Map<String, MRNRequestModuleInterceptor>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13409684);
        }

        Map<String, MRNRequestModuleInterceptor> map = new HashMap<>();
        List<String> channelList = PrefetchManager.getInstance().getChannelList();
        // A null or empty channel list yields an empty map, never null, so no channel is
        // intercepted.
        if (channelList == null || channelList.size() == 0) return map;
        for (String channel : channelList) {
            // Duplicate channel names collapse into one key, and the later instance replaces the
            // earlier one.
            map.put(channel, new PrefetchRequestInterceptor());
        }

        return map;
    }

    @Override
    public Collection<MRNRequestModuleInterceptor> getRequestModuleInterceptors() {
        // Returns null instead of an empty collection; interception here exists only per channel.
        return null;
    }
}
