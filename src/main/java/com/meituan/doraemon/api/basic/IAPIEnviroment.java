/*
 * Declares the contracts through which the hosting app supplies the API layer with what it needs.
 * Nested interfaces split that supply into debug settings, injected services, runtime environment,
 * app identity, per-mini-app environments and request-handling hooks. As an interface of
 * interfaces it holds no state and demands no call order of its own. MiniAppEnviroment objects
 * link two of the parts: IDoraemonInfo looks them up by a mini-app uid, and the IAppPolyfill hooks
 * take one when adjusting request parameters and statistics maps.
 */
package com.meituan.doraemon.api.basic;

import android.content.Context;

import com.meituan.doraemon.api.ab.IMCCustomAB;
import com.meituan.doraemon.api.account.AbstractAccountProvider;
import com.meituan.doraemon.api.bean.ScanCodeInfo;
import com.meituan.doraemon.api.net.interceptors.MCRequestInterceptor;
import com.meituan.doraemon.api.share.IShareAdapter;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.HttpClient;
import unnamed.MApiService2;

/**
 * 为API 层提供基本的支持
 */

public interface IAPIEnviroment {

    /**
     * API提供debug相关信息
     */
    interface IDebugInfo{
        //返回 debug host 域名拦截器
        Interceptor getDebugHostInterceptor();
        //当前app泳道
        String getAppSwimlane();
        //记录网络缓存信息
        void addNetCacheInfo(String url, long lastModified, Map map, Map headers);

        //当前是否是测试环境
        boolean isTest();

        //当前是否是debug模式
        boolean isDebug();
    }

    /**
     * 宿主注入的信息
     */
    interface IInjectInfo {
        //账户信息提供接口
        AbstractAccountProvider getAccountProvider();

        //自定义AB
        IMCCustomAB getMCCustomAB();

        IShareAdapter getShareAdapter();

        //提供各渠道的请求拦截
        Map<String ,MCRequestInterceptor> getChannelRequestInterceptor();

        MApiService2 getMApiService();
        //扫码接口提供
        ScanCodeInfo getScanCodeInfo();
    }

    /**
     * Runtime facts about the host process and the user's selected city, read through getters that
     * take no arguments.
     */
    interface IEnvInfo{
        //获取应用上下文
        Context getAppContext();

        //获取定位授权key
        String getLocationAuthKey();

        //获取选中城市ID
        String getSelectCityId();

        //UUID上报获取
        String getUUID();

        /**
         * 获取指纹
         * @return 指纹信息
         */
        String getFingerprint();

        /**
         * 当前进程是否是主进程
         */
        boolean isMainProcess();

        /**
         * 获取H5地址
         * @return H5地址
         */
        String getH5Url();

        /**
         * 小程序的路由协议
         */
        String getNativePrefix();

        /**
         * 配置单进程还是多进程
         */
        boolean isMulProcess();
    }

    /**
     * Identifies the host app build by a numeric category id, a channel string and a version
     * string.
     */
    interface IAppInfo{
        int getAppCatId();
        String getChannel();
        String getAppVersion();
    }

    /**
     * The uid is typed Object, so the signature puts no limit on what identifies a mini app.
     * removeMiniAppEviroment takes the same kind of key as the getter.
     */
    interface IDoraemonInfo {
        /**
         * 根据miniUid获取对应的环境
         */
        MiniAppEnviroment getMiniAppEviroment(Object miniUid);

        /**
         * 根据miniUid移除对应的环境
         */
        void removeMiniAppEviroment(Object miniUid);

        /**
         * 返回当前Doraemon库的版本号
         */
        String getDoraemonVersion();

        String getMiniPrefix();
    }

    /**
     * Hooks for shaping outgoing requests. The two handle...Params methods and the statistics hook
     * return void, so they can act only by changing the JSONObject or Map passed in, with the
     * MiniAppEnviroment supplying the mini-app context.
     */
    interface IAppPolyfill{
        //获取Raw网络调用工厂类
        HttpClient.Builder getRequestRawCallFactory(Context context);

        //获取请求拦截器集合
        List<Interceptor> getRequestInterceptorList(String miniAppId);

        /**
         * 处理RequestParams
         */
        void handleRequestParams(MiniAppEnviroment miniEnviroment, JSONObject jsonObject);

        /**
         * 处理MapiParams
         */
        void handleMapiParams(MiniAppEnviroment miniEnviroment, JSONObject jsonObject);

        /**
         * 处理统计label和value的map集合
         */
        void handleStatisticsValLabMap(MiniAppEnviroment miniEnviroment, Map<String, Object> map);
    }
}
