/*
 * Acts as one shared entry point for MRN network monitoring: every call is forwarded to a
 * NetWorkReportInterface delegate that the constructor picks once. Every method, including
 * getInstance and the constructor, first asks PatchProxy.isSupport whether a redirect is
 * registered. If one is, the call and its boxed arguments go to PatchProxy.accessDispatch and the
 * delegate is skipped; otherwise the delegate gets the call unchanged. Because the delegate is
 * chosen only at construction, and getInstance keeps one lazily built instance, a later change in
 * MRNReportHornConfig does not swap the reporter that instance uses.
 */
package com.meituan.android.mrn.monitor.network;

import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.config.horn.MRNReportHornConfig;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor2;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NetWorkReportManager implements NetWorkReportInterface {

    /**
     * Each method copies this static into a local before calling PatchProxy, so the isSupport
     * check and the accessDispatch call see the same value even if another thread reassigns the
     * field in between.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile is what makes the double-checked locking in getInstance sound: without it, another
     * thread could see a non-null reference to an object whose constructor writes, such as
     * mNetWorkReport, are not yet visible.
     */
    public static volatile NetWorkReportManager sInstance;

    /**
     * Holds the real implementation behind every forwarded call. It is assigned only in the
     * constructor's normal path, to DefaultNetWorkReport or EmptyNetWorkReport.
     */
    public NetWorkReportInterface mNetWorkReport;

    static {
        Paladin.record(2447573561502580434L);
    }

    /**
     * Builds the shared instance on first use. The outer null check avoids taking the class lock
     * once the instance exists. The inner check stops two threads that both passed the outer check
     * from each building an instance.
     */
    public static NetWorkReportManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The target argument is null because a static method has no receiver, unlike the instance
        // methods, which pass this.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7861045)) {
            return (NetWorkReportManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7861045);
        }
        if (sInstance == null) {
            synchronized (NetWorkReportManager.class) {
                if (sInstance == null) {
                    sInstance = new NetWorkReportManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The constructor is public, so code that calls it directly gets a separate instance with its
     * own delegate, chosen from the config value at that moment, rather than the shared one.
     */
    public NetWorkReportManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9928807)) {
            // When a redirect handles construction, the early return skips the config lookup
            // below, so mNetWorkReport is not assigned by this constructor.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9928807);
            return;
        }
        // The remote config decides whether reports are collected or silently dropped
        if (MRNReportHornConfig.INSTANCE.enableNetWorkReport()) {
            this.mNetWorkReport = new DefaultNetWorkReport();
        } else {
            this.mNetWorkReport = new EmptyNetWorkReport();
        }
    }

    @Override
    public void addUniqueIDToHeader(JSONObject header, String uniqueID) {
        Object[] objArr = {header, uniqueID};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16086182)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16086182);
        } else {
            this.mNetWorkReport.addUniqueIDToHeader(header, uniqueID);
        }
    }

    @Override
    public void addUniqueIDToWritableMap(WritableMap map, String uniqueID) {
        Object[] objArr = {map, uniqueID};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 773023)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 773023);
        } else {
            this.mNetWorkReport.addUniqueIDToWritableMap(map, uniqueID);
        }
    }

    @Override
    public String getUniqueId(JSONObject requestArgs) {
        Object[] objArr = {requestArgs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Same check-then-forward pattern in ternary form. Either the redirect's result, cast to
        // String, or the delegate's id is returned.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3509259) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3509259) : this.mNetWorkReport.getUniqueId(requestArgs);
    }

    @Override
    public Map<String, Object> getNetWorkInfo(String netWorkID) {
        Object[] objArr = {netWorkID};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The redirect result is cast to a raw Map, so its entries are not type-checked against
        // Map<String, Object> here.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1116433) ? (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1116433) : this.mNetWorkReport.getNetWorkInfo(netWorkID);
    }

    @Override
    public Map<String, Object> getMrnPrefetchNetWorkInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13249968)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13249968);
        }
        return this.mNetWorkReport.getMrnPrefetchNetWorkInfo();
    }

    @Override
    public String onRequestStart(JSONObject httpOption, boolean isPrefetch, long interceptorTimeNs) {
        // Primitive arguments must be boxed to fit the Object[] handed to PatchProxy. isPrefetch
        // travels as a Byte of 1 or 0, and interceptorTimeNs as a Long.
        Object[] objArr = {httpOption, new Byte(isPrefetch ? (byte) 1 : (byte) 0), new Long(interceptorTimeNs)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2034708) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2034708) : this.mNetWorkReport.onRequestStart(httpOption, isPrefetch, interceptorTimeNs);
    }

    @Override
    public void onEvent(String eventName, Object value, String netWorkId) {
        Object[] objArr = {eventName, value, netWorkId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15233363)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15233363);
        } else {
            this.mNetWorkReport.onEvent(eventName, value, netWorkId);
        }
    }

    @Override
    public void onStartEvent(String eventName, long timeStamp, String netWorkId) {
        // timeStamp is boxed into a Long only for the PatchProxy array. The delegate still
        // receives the primitive long.
        Object[] objArr = {eventName, new Long(timeStamp), netWorkId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9213417)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9213417);
        } else {
            this.mNetWorkReport.onStartEvent(eventName, timeStamp, netWorkId);
        }
    }

    @Override
    public void onEndEvent(String eventName, long timeStamp, String netWorkId) {
        Object[] objArr = {eventName, new Long(timeStamp), netWorkId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6793681)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6793681);
        } else {
            this.mNetWorkReport.onEndEvent(eventName, timeStamp, netWorkId);
        }
    }

    @Override
    public void reportHandleResult(JSONObject netWorkResult, String netWorkId, long timeStamp) {
        // Argument order in the array follows the parameter order: result, id, then the boxed
        // timestamp.
        Object[] objArr = {netWorkResult, netWorkId, new Long(timeStamp)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3600680)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3600680);
        } else {
            this.mNetWorkReport.reportHandleResult(netWorkResult, netWorkId, timeStamp);
        }
    }

    @Override
    public void netWorkEndReport(String netWorkId, String errorMsg) {
        Object[] objArr = {netWorkId, errorMsg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5873033)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5873033);
        } else {
            this.mNetWorkReport.netWorkEndReport(netWorkId, errorMsg);
        }
    }

    @Override
    public void setBundleInfo(MRNInstance mrnInstance, String uniqueID, String bundleName, String bundleVersion) {
        Object[] objArr = {mrnInstance, uniqueID, bundleName, bundleVersion};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12675930)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12675930);
        } else {
            this.mNetWorkReport.setBundleInfo(mrnInstance, uniqueID, bundleName, bundleVersion);
        }
    }

    @Override
    public String onMapiWithoutInterRequest(JSONObject httpOption, String interCheckCostMs) {
        Object[] objArr = {httpOption, interCheckCostMs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16764760) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16764760) : this.mNetWorkReport.onMapiWithoutInterRequest(httpOption, interCheckCostMs);
    }

    @Override
    public String onWithoutInterRequest(JSONObject httpOption, String interCheckCostMs, boolean isPrefetch, long preRequestTimeNs, String errorCode, String errorMsg) {
        // All six parameters go into the array in declaration order. The boolean becomes a Byte
        // (true to 1, false to 0) and the long a Long, as in onRequestStart.
        Object[] objArr = {httpOption, interCheckCostMs, new Byte(isPrefetch ? (byte) 1 : (byte) 0), new Long(preRequestTimeNs), errorCode, errorMsg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14400356) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14400356) : this.mNetWorkReport.onWithoutInterRequest(httpOption, interCheckCostMs, isPrefetch, preRequestTimeNs, errorCode, errorMsg);
    }

    @Override
    public void addNetWorkDataInterceptor(List<Interceptor2> interceptors) {
        Object[] objArr = {interceptors};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8912334)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8912334);
        } else {
            // The caller's list is passed through as the same object, so any interceptors the
            // delegate adds land in that list.
            this.mNetWorkReport.addNetWorkDataInterceptor(interceptors);
        }
    }

    @Override
    public void destroyReporter(String instanceId) {
        Object[] objArr = {instanceId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9778025)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9778025);
        } else {
            // Forwards the instance id as given. What is released, if anything, depends on the
            // delegate; the empty variant chosen when reporting is off is not shown here.
            this.mNetWorkReport.destroyReporter(instanceId);
        }
    }

    @Override
    public void putUniqueId(JSONObject httpOption, String netWorkId) {
        Object[] objArr = {httpOption, netWorkId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5014320)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5014320);
        } else {
            // Forwards httpOption and netWorkId unchanged; any change to httpOption happens in the
            // delegate.
            this.mNetWorkReport.putUniqueId(httpOption, netWorkId);
        }
    }
}
