/*
 * Registers the image-prefetch interceptor with the network module under the channel name
 * mrn_image_prefetch.
 */
package com.meituan.android.mrn.prefetch.imageprefetch;

import com.meituan.android.mrn.network.IMRNRequestModuleInterceptors;
import com.meituan.android.mrn.network.MRNRequestModuleInterceptor;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ImagePrefetchInterceptors implements IMRNRequestModuleInterceptors {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-5045094369641113768L);
    }

    @Override
    public Collection<MRNRequestModuleInterceptor> getRequestModuleInterceptors() {
        // No interceptors are supplied outside a channel; callers receive null rather than an
        // empty collection.
        return null;
    }

    @Override
    public Map<String, MRNRequestModuleInterceptor> getRequestModuleInterceptorsByChannel() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2823214)) {
            return (Map) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2823214);
        }

        // A new map and a new interceptor are built on every call. The interceptor keeps no
        // fields, so separate instances behave alike.
        Map<String, MRNRequestModuleInterceptor> interceptorMap = new HashMap<>();
        interceptorMap.put("mrn_image_prefetch", new ImagePrefetchInterceptor());
        return interceptorMap;
    }
}
