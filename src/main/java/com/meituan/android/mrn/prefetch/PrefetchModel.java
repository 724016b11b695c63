/*
 * Holds the state of one prefetch request: its request settings, cache mode, the identifiers it
 * provides and consumes, the result or error it received, and the timestamps behind its timing
 * statistics. A stored result is returned only while less than cacheTime ms have passed since
 * cacheStartTime, and both setPrefetchResult and setPrefetchError restart that window.
 * successCallback and failCallback record the outcome and notify the pending callback once, then
 * clear it. With UPDATE or FOREVER cache mode, storing a result also queues a save of the model on
 * an executor that each instance creates for itself. isNoPreDependent reads the shared
 * PrefetchModelManager map to decide whether the models this one consumes already hold fresh
 * results.
 */
package com.meituan.android.mrn.prefetch;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class PrefetchModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Upper bound in ms (10 s) for measured intervals; getAheadTime and getRequestTime turn any
     * interval at or above it, or not above 0, into 0.
     */
    public static final long DEFAULT_MAX_REQUEST_TIME = 10000L;

    static {
        a.c(4432781317761070974L);
    }

    public Long baseTime;

    public String component;

    public String requestType;

    public JSONObject requestJson;

    public String requestJsonStr;

    public String primeCacheTimeStr;

    public JSONObject hook;

    public boolean hasFirstRequest;

    public boolean statisticsValid;

    public boolean statisticsReady;

    public String speedMonitor;

    public String biz;

    public String bundleName;

    public String bundleVersion;

    public String accountId;

    public String fullUrl;

    public String originUrl;

    public String schemaUrl;

    public boolean isMatch;

    public Map<String, Object> requestMap;

    public String resultStr;

    public PrefetchStatus prefetchStatus;

    public String errorCode;

    public String extraMsg;

    public PrefetchCacheMode cacheMode;

    public JSONObject result;

    /**
     * Lifetime in ms of the stored result or error, counted from cacheStartTime; with 0 the result
     * counts as expired at once, because isDataNoExpired needs the elapsed time to be strictly
     * less than it.
     */
    public long cacheTime;

    /**
     * Pending listener: successCallback or failCallback calls it at most once and then sets it to
     * null, so a later outcome is not passed to it.
     */
    public PrefetchCallback callback;

    public Map<String, Object> filterMap;

    /**
     * Identifiers this model waits for; isNoPreDependent matches them against the provide value of
     * other models.
     */
    public List<String> consumeList;

    public String provide;

    public JSONArray responseHandlerList;

    public String condition;

    public JSONObject VAR;

    public int availability;

    /**
     * LinkedHashMap, so events keep the order in which they were put.
     */
    public Map<String, Long> speedEventMap;
    public long receiveTime;
    public long prefetchTime;
    public long requestStartTime;
    public long requestEndTime;
    public long cacheStartTime;
    public ExecutorService mThreadExecutor;

    /**
     * cacheStartTime begins at construction, so the expiry window runs from creation until a
     * result or error restarts it; each model gets its own single-thread executor.
     */
    public PrefetchModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1210274)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1210274);
        } else {
            speedEventMap = new LinkedHashMap<>();
            cacheStartTime = System.currentTimeMillis();
            mThreadExecutor = Jarvis.newSingleThreadExecutor("saveToCIPStorage");
        }
    }

    /**
     * Restarts the expiry window from now; the result field is left untouched, and any result
     * already held is now measured against this new start by getResult.
     */
    public void setPrefetchError(String errorCode, String extraMsg) {
        if (PatchProxy.isSupport(new Object[]{errorCode, extraMsg}, this, changeQuickRedirect, 13686017)) {
            PatchProxy.accessDispatch(new Object[]{errorCode, extraMsg}, this, changeQuickRedirect, 13686017);
            return;
        }
        this.errorCode = errorCode;
        this.extraMsg = extraMsg;
        this.cacheStartTime = System.currentTimeMillis();
    }

    public void setPrefetchTimeStamp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12020153)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12020153);
        } else {
            prefetchTime = System.currentTimeMillis();
        }
    }

    public void setRequestStartTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9503599)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9503599);
        } else {
            this.requestStartTime = System.currentTimeMillis();
        }
    }

    public void setRequestEndTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11251868)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11251868);
        } else {
            this.requestEndTime = System.currentTimeMillis();
        }
    }

    public void setReceiveTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15047353)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15047353);
        } else {
            receiveTime = System.currentTimeMillis();
        }
    }

    /**
     * Returns true when nothing is consumed; otherwise it collects the provide value of every
     * registered model with the same schemaUrl and an unexpired result, and needs all consumed
     * identifiers among them. Example: consumeList [a, b], with providers a and b both fresh,
     * gives true; if b has expired, the result is false. Duplicates in consumeList do not change
     * the outcome.
     */
    public boolean isNoPreDependent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3490626)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3490626);
        }
        if (consumeList == null || consumeList.size() == 0) {
            return true;
        }
        Map<String, PrefetchModel> prefetchMap = PrefetchModelManager.getInstance().getPrefetchMap();
        List<String> currentPerfixList = new ArrayList<>();
        for (PrefetchModel model : prefetchMap.values()) {
            if (!TextUtils.isEmpty(model.provide) && schemaUrl.equals(model.schemaUrl) && model.getResult() != null) {
                currentPerfixList.add(model.provide);
            }
        }
        return currentPerfixList.containsAll(consumeList);
    }

    /**
     * Time the data arrived ahead of the prefetch mark, e.g. prefetchTime 1000 and receiveTime
     * 1300 give 300, while a gap of 12000 gives 0; it is reported only for DEFAULT cache mode and
     * is 0 otherwise.
     */
    public long getAheadTime() {
        long aheadTime = receiveTime - prefetchTime;
        if (aheadTime >= DEFAULT_MAX_REQUEST_TIME || aheadTime <= 0) {
            aheadTime = 0L;
        }
        return cacheMode == PrefetchCacheMode.DEFAULT ? aheadTime : 0L;
    }

    /**
     * Same clamp as getAheadTime but for any cache mode, e.g. start 2000 and end 2800 give 800.
     */
    public long getRequestTime() {
        long requestTime = requestEndTime - requestStartTime;
        return (requestTime >= DEFAULT_MAX_REQUEST_TIME || requestTime <= 0) ? 0 : requestTime;
    }

    /**
     * Part of the request time not covered by the head start, e.g. request 800 and ahead 300 give
     * 500; it is 0 when ahead is at least request, or when the mode is not DEFAULT.
     */
    public long getAwaitTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16308585)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16308585)).longValue();
        }
        return cacheMode == PrefetchCacheMode.DEFAULT ? Math.max(getRequestTime() - getAheadTime(), 0) : 0;
    }

    /**
     * The reverse of getAwaitTime, e.g. ahead 300 and request 200 give 100, otherwise 0.
     */
    public long getRestTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12506294)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12506294)).longValue();
        }
        return cacheMode == PrefetchCacheMode.DEFAULT ? Math.max(getAheadTime() - getRequestTime(), 0) : 0;
    }

    /**
     * Zero unless statisticsValid; for DEFAULT it is min(ahead, request), e.g. 300 and 800 give
     * 300, and for any other mode it is the full request time.
     */
    public long getReduceTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6941330)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6941330)).longValue();
        }
        if (!statisticsValid) {
            return 0;
        }
        return cacheMode == PrefetchCacheMode.DEFAULT ? Math.min(getAheadTime(), getRequestTime()) : getRequestTime();
    }

    /**
     * The result and the window are set before the save is queued; the task is handed this model
     * itself, so it saves the fields as they stand when it runs, not as they were when it was
     * queued.
     */
    public void setPrefetchResult(JSONObject result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, 6601694)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, 6601694);
            return;
        }
        this.result = result;
        this.cacheStartTime = System.currentTimeMillis();
        if (cacheMode == PrefetchCacheMode.UPDATE || cacheMode == PrefetchCacheMode.FOREVER) {
            final PrefetchModel temp = this;
            mThreadExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    PrefetchManager.getInstance().saveToCIPStorage(temp);
                }
            });
        }
    }

    /**
     * Returns null when there is no result or the window has passed, but the field is not cleared,
     * so code reading result directly, such as getValidUrlSet, still sees it.
     */
    public Object getResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4848161)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4848161);
        }
        if (result == null || !isDataNoExpired()) {
            return null;
        }
        return result;
    }

    /**
     * E.g. cacheStartTime 1000 and cacheTime 5000: true at 5999, false from 6000.
     */
    public boolean isDataNoExpired() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4627653)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4627653);
        }
        return (System.currentTimeMillis() - this.cacheStartTime) < cacheTime;
    }

    /**
     * The status is set and the data stored, which may queue the save, before the callback runs,
     * so the callback already sees a finished model.
     */
    public void successCallback(JSONObject prefetchData) {
        if (PatchProxy.isSupport(new Object[]{prefetchData}, this, changeQuickRedirect, 994097)) {
            PatchProxy.accessDispatch(new Object[]{prefetchData}, this, changeQuickRedirect, 994097);
            return;
        }
        this.prefetchStatus = PrefetchStatus.SUCCESS;
        FLog.i("MRNPrefetch", "Model Success:" + fullUrl);
        PrefetchLog.i("Model Success:" + fullUrl);
        setPrefetchResult(prefetchData);
        if (callback != null) {
            callback.onSuccess(prefetchData);
            callback = null;
        }
    }

    /**
     * Mirrors successCallback: the status is FAIL and the error fields are set and the window
     * restarted before onError runs.
     */
    public void failCallback(String errorCode, String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, 12100265)) {
            PatchProxy.accessDispatch(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, 12100265);
            return;
        }
        this.prefetchStatus = PrefetchStatus.FAIL;
        FLog.i("MRNPrefetch", "Model Fail:" + fullUrl);
        PrefetchLog.i("Model Fail:" + fullUrl);
        setPrefetchError(errorCode, errorMsg);
        if (callback != null) {
            callback.onError(errorCode, errorMsg);
            callback = null;
        }
    }
}
