/*
 * Holds one prefetch request's configuration, its cached result and the timestamps of its life
 * cycle. The constructor and setPrefetchResult set cacheStartTime, and getResult hands out the
 * result only while less than cacheTime milliseconds have passed since then. successCallback
 * stores data through setPrefetchResult, which also saves the model through PrefetchManager, and
 * then notifies the listener once; failCallback records the error and notifies the listener
 * instead. The timestamp setters feed getAheadTime and getRequestTime, from which the reduce, rest
 * and await statistics are derived. isNoPreDependent checks the shared model cache to see whether
 * every consumed provide key already has an unexpired result for the same schemaUrl.
 */
package com.dianping.prenetwork;

import com.meituan.android.mrn.prefetch.PrefetchCacheMode;
import com.meituan.android.mrn.prefetch.PrefetchStatus;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.PrefetchLogger;
import unnamed.PrefetchModelCache;

@Keep
public class PrefetchModel {

    /**
     * Upper bound in milliseconds (10 s). In getAheadTime and getRequestTime, a span at or above
     * this counts as 0.
     */
    public static final long DEFAULT_MAX_REQUEST_TIME = 10 * 1000;

    /**
     * Static and shared by all instances; each method that checks it passes it to PatchProxy on
     * entry.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 缓存策略
     */
    public PrefetchCacheMode cacheMode;
    /**
     * 具体的内容, 用于疲劳度过滤
     */
    public Map<String, Object> filterMap;
    /**
     * 全部内容
     */
    public Map<String, Object> requestMap;
    /**
     * 缓存生效时间
     */
    public long cacheTime;

    /**
     * provide集合
     */
    public List<String> consumeList;

    /**
     * provide条件
     */
    public String condition;

    public String provide;

    public JSONObject requestJson;
    public String fullUrl;
    public String requestType;
    public String component;
    public String requestJsonStr;
    public JSONObject responseHandlerParams;
    public String responseHandlerName;
    public String responseHandlerParamsStr;

    // 是否有首次预缓存请求
    public boolean hasFirstRequest;
    public boolean isMatch;
    public PrefetchStatus prefetchStatus;
    public PrefetchListener callback;

    /**
     * 缓存开始时间
     */
    public long cacheStartTime;
    /**
     * 命中时间
     */
    public long prefetchTime;
    /**
     * 开始请求时间
     */
    public long requestStartTime;
    /**
     * 结束请求时间
     */
    public long requestEndTime;
    /**
     * 缓存接收到时间
     */
    public long receiveTime;

    /**
     * 预缓存返回的可用结果
     */
    public JSONObject result;
    public String resultStr;
    /**
     * 预缓存所使用的账号ID
     */
    public String accountId;

    /**
     * 是否为合法统计数据
     */
    public boolean statisticsValid;
    /**
     * 是否为就绪统计数据
     */
    public boolean statisticsReady;
    /**
     * 预缓存引擎提供的Schema link
     */
    public String schemaUrl;
    public String bundleName;
    public String biz;

    public int availability;

    // The request's origin unique key, before the hook is applied.
    public String originUrl;
    // The hook values the request and condition were resolved with, and the VAR values.
    public JSONObject hook;
    public JSONObject VAR;
    // The handlers the response is passed through before it is stored.
    public JSONArray responseHandlerList;
    // The cache time as configured, to tell a changed config from the same one.
    public String primeCacheTimeStr;
    // The speed monitor's name, its base time and the times of each step by name.
    public String speedMonitor;
    public Long baseTime;
    /**
     * A LinkedHashMap keeps step names in the order they were first recorded.
     */
    public Map<String, Long> speedEventMap = new LinkedHashMap<>();
    // The last failure's code and message; null while there is none.
    public String errorCode;
    public String extraMsg;

    static {
        com.meituan.android.paladin.b.a("3e17da13eee2a2b0f565157bb5e6dbc4");
    }


    public PrefetchModel() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = PrefetchModel.changeQuickRedirect;
        // When PatchProxy reports support for this call, it dispatches the call and returns before
        // cacheStartTime is stamped. The other methods that check it follow the same pattern.
        if (PatchProxy.isSupport(args, this, redirect, false, "c25e909a3dc1e3429b2988b0c027ffee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c25e909a3dc1e3429b2988b0c027ffee");
            return;
        }
        // Starts the expiry clock that isDataNoExpired compares against cacheTime.
        cacheStartTime = System.currentTimeMillis();
    }

    public void setPrefetchResult(JSONObject result) {
        Object[] args = {result};
        ChangeQuickRedirect redirect = PrefetchModel.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d03d6b0ce6b8f98e7bdee5eafa3cbc13", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d03d6b0ce6b8f98e7bdee5eafa3cbc13");
            return;
        }
        this.result = result;
        // Resetting the start time gives each new result a full cacheTime window, counted from
        // when it arrived.
        cacheStartTime = System.currentTimeMillis();
        // Saved after both assignments, so the saved model already carries the new result and its
        // start time.
        PrefetchManager.getInstance().saveModel(this);
    }

    public void setPrefetchTimeStamp() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = PrefetchModel.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "29103d5f5ef0ed520747fa5d2a7305f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "29103d5f5ef0ed520747fa5d2a7305f6");
            return;
        }
        this.prefetchTime = System.currentTimeMillis();
    }

    public void setRequestStartTime() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = PrefetchModel.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8ca090af35618dcfd211bc93b8b673fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8ca090af35618dcfd211bc93b8b673fa");
            return;
        }
        this.requestStartTime = System.currentTimeMillis();
    }

    public void setRequestEndTime() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = PrefetchModel.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "258d12d68cd76a9341eeda2be953e669", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "258d12d68cd76a9341eeda2be953e669");
            return;
        }
        this.requestEndTime = System.currentTimeMillis();
    }

    public void setReceiveTime() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = PrefetchModel.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ccbe7cedebe8ee50279547a7fa019286", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ccbe7cedebe8ee50279547a7fa019286");
            return;
        }
        this.receiveTime = System.currentTimeMillis();
    }

    public long getAheadTime() {
        // 业务方未及时使用的数据, 超过10秒不算缓存成功
        long cacheTime = this.receiveTime - this.prefetchTime < DEFAULT_MAX_REQUEST_TIME ? this.receiveTime - this.prefetchTime : 0;
        if (cacheTime <= 0) {
            cacheTime = 0;
        }
        // 非DEFAULT模式下不统计领先时间
        if (cacheMode != PrefetchCacheMode.DEFAULT) {
            cacheTime = 0;
        }
        return cacheTime;
    }

    public long getRequestTime() {
        // 超过10秒的请求时间不计入
        long cacheTime = this.requestEndTime - this.requestStartTime < DEFAULT_MAX_REQUEST_TIME ? this.requestEndTime - this.requestStartTime : 0;
        if (cacheTime <= 0) {
            cacheTime = 0;
        }
        return cacheTime;
    }

    /**
     * 缩减时间
     */
    public long getReduceTime() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = PrefetchModel.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6af5175b540998b2bda21dd436b2ddbb", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(args, this, redirect, false, "6af5175b540998b2bda21dd436b2ddbb");
        }
        // Invalid statistics report no saving at all, whatever the timestamps hold.
        if (!statisticsValid) {
            return 0;
        }
        long reduceTime;
        if (cacheMode == PrefetchCacheMode.DEFAULT) {
            // Example: ahead 3000 and request 500 give 500, the smaller of the two. In other modes
            // getAheadTime is forced to 0, so the request time is used directly.
            reduceTime = Math.min(getAheadTime(), getRequestTime());
        } else {
            reduceTime = getRequestTime();
        }
        return reduceTime;
    }

    /**
     * 剩余网络请求时间
     */
    public long getRestTime() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = PrefetchModel.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "df7c63075092511f9ea44979be3c3232", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(args, this, redirect, false, "df7c63075092511f9ea44979be3c3232");
        }
        // Example: ahead 3000 and request 500 give a rest of 2500. At most one of the rest and
        // await times can be positive, because the other one clamps to 0.
        return cacheMode == PrefetchCacheMode.DEFAULT ? Math.max(getAheadTime() - getRequestTime(), 0) : 0;
    }

    /**
     * 等待时间
     */
    public long getAwaitTime() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = PrefetchModel.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "acd7a35cf9db65a521ef3a3ea131cfa8", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(args, this, redirect, false, "acd7a35cf9db65a521ef3a3ea131cfa8");
        }
        // Example: ahead 200 and request 500 give an await of 300.
        return cacheMode == PrefetchCacheMode.DEFAULT ? Math.max(getRequestTime() - getAheadTime(), 0) : 0;
    }


    public Object getResult() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = PrefetchModel.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7331ea93cf45aa224c0bfbe1832901e7", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(args, this, redirect, false, "7331ea93cf45aa224c0bfbe1832901e7");
        }
        // The result field keeps its data after expiry, but callers see null once the cache window
        // has passed.
        if (result != null && isDataNoExpired()) {
            return result;
        } else {
            return null;
        }
    }

    public void successCallback(JSONObject data) {
        Object[] args = {data};
        ChangeQuickRedirect redirect = PrefetchModel.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "bd31c9183219ee472eb1415f5bbf2b40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "bd31c9183219ee472eb1415f5bbf2b40");
            return;
        }
        // The status is set before setPrefetchResult saves the model, so the saved copy already
        // reads SUCCESS.
        prefetchStatus = PrefetchStatus.SUCCESS;
        PrefetchLogger.logToFile("Model Success:" + fullUrl);
        setPrefetchResult(data);
        if (callback != null) {
            callback.onData(data);
            // Clearing the listener means it hears at most once; a later success or failure on
            // this model does not reach it.
            callback = null;
        }
    }


    public void failCallback(@NonNull Error error) {
        Object[] args = {error};
        ChangeQuickRedirect redirect = PrefetchModel.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4de117baf3b0cfd9fe81d84715b71184", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4de117baf3b0cfd9fe81d84715b71184");
            return;
        }
        // The stored result and its cacheStartTime are left unchanged, so an earlier unexpired
        // result is still returned by getResult.
        prefetchStatus = PrefetchStatus.FAIL;
        errorCode = error.code;
        extraMsg = error.message;
        PrefetchLogger.logToFile("Model Fail:" + fullUrl);
        if (callback != null) {
            callback.onEvent(error.code, error.message);
            callback = null;
        }
    }

    public boolean isNoPreDependent() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = PrefetchModel.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a9fea9a8a9dcd531969843f70ad82820", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "a9fea9a8a9dcd531969843f70ad82820");
        }
        // 没有前置依赖
        if (consumeList == null || consumeList.size() == 0) {
            return true;
        } else {
            // Scans every cached model, this one included.
            Map<String, PrefetchModel> map = PrefetchModelCache.getInstance().getModels();
            List<String> hasDataProvideList = new ArrayList<>();
            for (PrefetchModel model : map.values()) {
                // A provide key counts only if its model shares this schemaUrl and its result is
                // present and unexpired. Duplicate keys are harmless, because containsAll checks
                // membership only.
                if (!TextUtils.isEmpty(model.provide) && schemaUrl.equals(model.schemaUrl) && model.getResult() != null) {
                    hasDataProvideList.add(model.provide);

                }
            }
            // 所有依赖的provide都已有数据
            if (hasDataProvideList.containsAll(consumeList)) {
                return true;
            }
        }
        return false;
    }

    public boolean isDataNoExpired() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = PrefetchModel.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ad80b17498dac083ae593df1bd7f2824", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "ad80b17498dac083ae593df1bd7f2824");
        }
        // Example: cacheStartTime 1000 and cacheTime 5000 are still fresh at 5999 and expired at
        // 6000. A cacheTime of 0 or less is always expired.
        return System.currentTimeMillis() - cacheStartTime < cacheTime;
    }

}
