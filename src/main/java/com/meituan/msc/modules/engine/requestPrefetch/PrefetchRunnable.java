/*
 * Runnable run after locating finishes, which decides whether to go on with the prefetch and then
 * hands the request to PrefetchRequest2.execute. The caller sets requester, stopOnLocationFail and
 * isAsync in the constructor, and appId, location, callback and request through the chained
 * setters, before run is invoked.
 */
package com.meituan.msc.modules.engine.requestPrefetch;

import com.meituan.msc.modules.engine.MSCHornRollbackConfig;

import unnamed.LocationInfo;
import unnamed.Logger11;
import unnamed.PerfTrace;
import unnamed.RequestInfo;

/**
 * 主要用于拿到定位之后用来构造和发起请求的Runnable
 * <p>
 * 需要向该类传递RequestPrefetchManager.PrefetchCallback
 */
public class PrefetchRunnable implements Runnable {
    // 标志生成该request的appid
    public String appId;
    // 标志负责实际网络请求的类
    public PrefetchRequest2 requester;
    // 标志定位信息
    public LocationInfo location;
    // 标志预加载事务的实际回调function
    public RequestPrefetchManager.PrefetchCallback callback;
    // 具体请求内容
    public RequestInfo request;
    // 是否在定位失败时停止当前事务的预加载
    public boolean stopOnLocationFail;
    public boolean isAsync;


    public PrefetchRunnable(PrefetchRequest2 requester, boolean stopOnLocationFail,
            boolean isAsync) {
        this.requester = requester;
        this.stopOnLocationFail = stopOnLocationFail;
        this.isAsync = isAsync;
    }

    @Override
    public void run() {
        PerfTrace.endTrace("request_prefetch_locate");
        // A null location means locating failed. The prefetch stops only when stopOnLocationFail
        // is set and the rollback switch V1() is off; otherwise it continues without a location.
        if (location == null) {
            Logger11.error("RequestRunnable", "location failed, ", appId);
            //仅在需要停止且未回滚时终止预请求，否则只记录日志
            if (stopOnLocationFail && !MSCHornRollbackConfig.V1()) {
                Logger11.info("RequestRunnable", "stop prefetch");
                // Passes appId in the first argument, the slot that PrefetchRequest2 fills with an
                // error message.
                callback.onError(appId, request.getPath(), request.getUrl());
                return;
            }
        }
        Logger11.info("RequestRunnable", "continue prefetch");
        // A null location reaches execute here, which then leaves out coordinates and the location
        // metrics.
        requester.execute(request, callback, location, isAsync);
    }


    /**
     * 设置生成request的appId
     */
    public PrefetchRunnable setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    /**
     * 设置定位信息
     */
    public PrefetchRunnable setLocation(LocationInfo location) {
        this.location = location;
        return this;
    }

    /**
     * 设置预请求callback
     */
    public PrefetchRunnable setCallback(RequestPrefetchManager.PrefetchCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 设置预请求的request本身
     */
    public PrefetchRunnable setRequest(RequestInfo request) {
        this.request = request;
        return this;
    }
}
