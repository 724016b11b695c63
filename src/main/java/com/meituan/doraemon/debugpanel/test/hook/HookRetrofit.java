/*
 * Installs HttpLogInterceptor instances into two request paths so their bodies are logged and
 * cached by test id. hookMC replaces the "mc" channel's request interceptor in MCEnviroment with
 * one that adds a FLAG_NETWORK logger. hookAnalysis reaches the statistics Retrofit singleton by
 * reflection and hands it to hookRetrofit, which appends a FLAG_ANALYSIS logger. Each method first
 * asks PatchProxy whether a redirect exists for its id, and if so dispatches and returns without
 * running its body. Each method catches any Throwable and only prints it, so a failed hook never
 * reaches the caller.
 */
package com.meituan.doraemon.debugpanel.test.hook;

import com.meituan.android.common.statistics.network.StatisticsApiRetrofit;
import com.meituan.android.paladin.b;
import com.meituan.doraemon.api.net.interceptors.MCRequestInterceptor;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HookRetrofit {

    public static final String CHANNEL_DEFAULT = "mc";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-7221565621735295972L);
    }

    /**
     * Adds a network log interceptor to the "mc" channel.
     */
    public static void hookMC() {
        Object[] os = new Object[0];
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 14009637)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, 14009637);
            return;
        }
        try {

            // A null result means no channel map exists yet; a fresh map is built instead and set
            // back at the end.
            Map<String, MCRequestInterceptor> interceptorMap = MCEnviroment.getChannelRequestInterceptor();
            MCRequestInterceptor requestInterceptor;
            List<Interceptor> interceptors = null;
            if (interceptorMap != null) {
                // Interceptors already on the "mc" channel are kept, so the logger is appended
                // after them.
                requestInterceptor = interceptorMap.get(CHANNEL_DEFAULT);
                if (requestInterceptor != null) {
                    interceptors = requestInterceptor.getInterceptors();
                }
            } else {
                interceptorMap = new HashMap<>();
            }

            if (interceptors == null) {
                interceptors = new ArrayList<>();
            }

            // An effectively final alias is needed so the anonymous class can capture the list.
            List<Interceptor> finalInterceptors = interceptors;

            // The replacement adds a new HttpLogInterceptor to the same captured list on every
            // getInterceptors call and returns that list. Starting from an empty list, one call
            // gives one logger and a second call gives two.
            interceptorMap.put(CHANNEL_DEFAULT, new MCRequestInterceptor() {
                @Override
                public List<Interceptor> getInterceptors() {
                    HttpLogInterceptor httpLogInterceptor = new HttpLogInterceptor(HttpLogInterceptor.FLAG_NETWORK);
                    finalInterceptors.add(httpLogInterceptor);
                    return finalInterceptors;
                }
            });
            // Setting the map back is what makes a freshly created map take effect.
            MCEnviroment.setChannelRequestInterceptor(interceptorMap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 埋点测试工具
     */
    public static void hookAnalysis() {
        Object[] os = new Object[0];
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 11813788)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, 11813788);
            return;
        }
        try {
            // getInstance is called first so the static sInstance field is populated before it is
            // read. The Class passed as receiver is ignored because the method is static.
            Class<?> cl = Class.forName("com.meituan.android.common.statistics.network.StatisticsApiRetrofit");
            Method method = cl.getMethod("getInstance");
            method.invoke(cl);

            // Static field, so get(null) below reads it without an instance.
            Field field = cl.getDeclaredField("sInstance");
            field.setAccessible(true);

            // Reading the instance's private retrofit field; a missing class or field name throws
            // into the catch below, and nothing is hooked.
            Field field1 = StatisticsApiRetrofit.class.getDeclaredField("retrofit");
            field1.setAccessible(true);
            Retrofit retrofit = (Retrofit) field1.get(field.get(null));

            hookRetrofit(retrofit);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the Retrofit's private interceptors list instead of editing it. Existing entries
     * are copied into a new ArrayList, the analysis logger is appended last, and the new list is
     * written back. A null field results in a list holding only the logger.
     */
    public static void hookRetrofit(Retrofit retrofit) {
        Object[] os = {retrofit};
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 15764523)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, 15764523);
            return;
        }
        try {
            Field retrofitInterceptors = Retrofit.class.getDeclaredField("interceptors");//通过属性的方式
            retrofitInterceptors.setAccessible(true);

            List<Interceptor> list = (List<Interceptor>) retrofitInterceptors.get(retrofit);
            List<Interceptor> newInterceptors;
            if (list != null) {
                newInterceptors = new ArrayList<>(list);
            } else {
                newInterceptors = new ArrayList<>();
            }

            //add
            HttpLogInterceptor httpLogInterceptor = new HttpLogInterceptor(HttpLogInterceptor.FLAG_ANALYSIS);
            newInterceptors.add(httpLogInterceptor);

            retrofitInterceptors.set(retrofit, newInterceptors);

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
