package com.meituan.android.mrn.network;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.mrn.config.MRNStrategyManager;
import com.meituan.android.mrn.config.MRNStrategyProvider;
import com.meituan.android.mrn.module.MRNRequestInterceptor;
import com.meituan.android.mrn.monitor.network.NetWorkReportManager;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.retrofit2.Interceptor2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils4;
import unnamed.MetaServiceLoader;

/**
 * 用来创建MRNApiRetrofit单例的类,单例的key由两部分组成,prefix 和 suffix
 * prefix:区分不同的业务方。
 * suffix:区分不同的请求。
 * 如果需要实现不同的请求策略,既实现不同的拦截器,则初始化时,prefix要指定为原业务的标示,如果需要其他业务公用,则设置prefix为""
 */
public class MRNApiRetrofitManager {
    static {
        Paladin.register(7980854946849440371L);
    }
    /**
     * The cache is filled only inside getRetrofit, under the class lock, and an entry is never
     * replaced once it is stored.
     */
    public static Map<String, MRNApiRetrofit> map = new HashMap();

    public static synchronized MRNApiRetrofit getRetrofit(Context context, String prefix, String suffix) {
        // For example, prefix "" with suffix "list" gives the key "list", and prefix "biz" gives
        // "biz_list".
        String key = TextUtils.isEmpty(prefix) ? suffix : String.format("%s_%s", prefix, suffix);
        MRNApiRetrofit retrofit = null;
        // A key mapped to null counts as missing, so a new instance is built and stored for it.
        if (map.containsKey(key)) {
            retrofit = map.get(key);
        }

        if (retrofit == null) {
            List<Interceptor2> interceptor2List = new ArrayList<>();

            //通用拦截器
            MRNRequestInterceptor publicInterceptor = MRNStrategyManager.sharedInstance().getRequestInterceptor();
            // A null or empty global list is skipped. Otherwise it goes first, ahead of every
            // other interceptor.
            if(publicInterceptor != null && publicInterceptor.getInterceptors() != null && publicInterceptor.getInterceptors().size()>0){
                interceptor2List.addAll(publicInterceptor.getInterceptors());
            }

            //原业务设置的拦截器
            //MetaService getInterceptors
            if(!TextUtils.isEmpty(prefix) && MetaServiceLoader.isLoaded()) {
                List<MRNRequestInterceptor> interceptors = MetaServiceLoader.loadServices(MRNRequestInterceptor.class, prefix);
                if (!CollectionUtils4.isEmptyList(interceptors) && interceptors.get(0) != null) {
                    interceptor2List.addAll(interceptors.get(0).getInterceptors());
                }
            }

            //根据配置添加拦截器
            MRNRequestInterceptor replaceInterceptor = MRNStrategyProvider.instance().getRequestInterceptor(prefix);
            if(replaceInterceptor != null){
                List<Interceptor2> replaceInterceptorList = replaceInterceptor.getInterceptors();
                if(!CollectionUtils4.isEmptyList(replaceInterceptorList)){
                    interceptor2List.addAll(replaceInterceptorList);
                }
            }

            //Monitor 拦截器
            NetWorkReportManager.getInstance().addNetWorkDataInterceptor(interceptor2List);

            // Only the suffix and the interceptors reach the instance, so the prefix affects it
            // only through the interceptors it selected and the cache key.
            retrofit = MRNApiRetrofit.getInstance(context, suffix, interceptor2List);

            // Later calls with the same key get this cached instance back, and changes to the
            // interceptor sources after this point do not reach it.
            map.put(key, retrofit);
        }

        return retrofit;
    }
}
