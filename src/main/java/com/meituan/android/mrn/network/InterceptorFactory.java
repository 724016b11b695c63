/*
 * Supplies Retrofit interceptors per channel; as written, getInterceptorsByChannel returns null
 * for every channel, so callers receive no list.
 */
package com.meituan.android.mrn.network;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.util.ArrayList;

public final class InterceptorFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("331780e05d61394a3315fd561ec23793");
    }

    public static ArrayList<Interceptor> getInterceptorsByChannel(String channel) {
        return null;
    }
}
