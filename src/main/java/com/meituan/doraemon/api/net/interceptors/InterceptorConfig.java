/*
 * Builds a list of Retrofit interceptors from boolean switches. Each setter returns the same
 * config for chaining, and interceptors are appended in the order the setters are called, which
 * sets their order in the list.
 */
package com.meituan.doraemon.api.net.interceptors;

import com.meituan.android.common.candy.MtRetrofitInterceptor;
import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取配置，生成请求需要用到的拦截器
 */
public class InterceptorConfig {

    static {
        Paladin.record(343795264213870999L);
    }

    /**
     * 拦截器列表
     */
    public List<Interceptor> mInterceptorList;

    public InterceptorConfig(){
        this.mInterceptorList = new ArrayList<Interceptor>();
    }

    /**
     * 配置签名拦截器
     * @param enable 是否启用签名拦截器
     * @return 配置类
     */
    public InterceptorConfig setRequestSignature(boolean enable){
        // 添加签名拦截器
        if(enable){
            // The signature interceptor is built with the app context from APIEnviroment.
            Interceptor interceptor = new MtRetrofitInterceptor(APIEnviroment.getInstance().getAppContext());
            this.mInterceptorList.add(interceptor);
        }
        return this;
    }

    /**
     * 配置用户标识拦截器
     * @param enable 是否启用用户标识拦截器
     * @return 配置类
     */
    public InterceptorConfig setUserIdentification(boolean enable){
        // 添加 Guard标识拦截器
        if(enable && MCEnviroment.getAppCatId() != 22){
            // Added only when enabled and the app category id is not 22; otherwise the list is
            // left unchanged.
            Interceptor interceptor = new MTGuardInterceptor();
            this.mInterceptorList.add(interceptor);
        }
        return this;
    }

    public List<Interceptor> getInterceptorList(){
        return this.mInterceptorList;
    }
}
