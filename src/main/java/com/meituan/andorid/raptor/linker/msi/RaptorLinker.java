/*
 * Handles two bridge calls, sendRaptorLogs and addWebPoint, from pages hosted in a container named
 * "knb", and forwards valid requests to the WebPointReporter singleton. Both handlers pass through
 * the same gates in order. First, checkContainer rejects null arguments or any other container.
 * Next, a disabled component in HornConfigManager ends the call with success and sends nothing.
 * Each trace id from an accepted request is kept in traceIds, and onDestroy drains that set into
 * WebPointReporter.addPointName, so ids gathered while the page lives are handed over at teardown.
 */
package com.meituan.andorid.raptor.linker.msi;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.raptor.linker.AddWebPointParam;
import com.meituan.android.raptor.linker.RaptorLog;
import com.meituan.android.raptor.linker.SendRaptorLogsParam;
import com.meituan.android.raptor.linker.WebPointInfo;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IError;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.ContainerInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ActivityLifecycle;
import unnamed.HornConfigManager;
import unnamed.MsiContext2;
import unnamed.WebPointReporter;

public class RaptorLinker implements IMsiCustomApi, ActivityLifecycle {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used as a concurrent set: every value is Boolean.TRUE. Both handlers add keys and only
     * onDestroy removes them. Putting the same id twice leaves a single entry, so it is passed on
     * once.
     */
    public ConcurrentHashMap<String, Boolean> traceIds;

    static {
        Paladin.record(5827465628058538854L);
    }

    public RaptorLinker() {
        Object[] args = new Object[0];
        // Most methods here open with this guard: when PatchProxy reports a replacement, the
        // arguments go to accessDispatch and the body below is skipped.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1146523)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1146523);
            return;
        }
        traceIds = new ConcurrentHashMap<>();
    }

    private void reportError(MsiContext2 msiContext2, String errorStr) {
        Object[] args = {msiContext2, errorStr};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3859588)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3859588);
            return;
        }
        // With a null context there is nobody to notify, so the error is dropped; checkContainer
        // depends on this when msiContext2 itself is null.
        if (msiContext2 != null) {
            msiContext2.onError(20001, errorStr, new IError() {
                @Override
                public int getErrno() {
                    return 20001;
                }

                @Override
                public int getErrorLevel() {
                    return 2;
                }
            });
        }
    }

    private boolean checkContainer(Object param, MsiContext2 msiContext2) {
        Object[] args = {param, msiContext2};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7308402)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7308402);
        }
        // The null checks come first so getContainerInfo is never called on a null context.
        if (null == msiContext2 || param == null) {
            reportError(msiContext2, "参数异常");
            return false;
        }
        ContainerInfo containerInfo = msiContext2.getContainerInfo();
        // Only the container named "knb" is accepted; a null ContainerInfo or any other name fails
        // with a second, distinct message.
        if (null == containerInfo || !"knb".equals(containerInfo.name)) {
            reportError(msiContext2, "容器信息异常");
            return false;
        }
        return true;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5853968)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5853968);
            return;
        }
        // The key-set iterator is weakly consistent, so an id put while this loop runs may not be
        // visited here; only visited ids are removed, so such an id stays in the map.
        for (String traceId : traceIds.keySet()) {
            // remove returns null if another caller already took the id, so each stored id is
            // passed to addPointName at most once.
            if (traceIds.remove(traceId) != null) {
                WebPointReporter.getInstance().addPointName(traceId);
            }
        }
    }

    @MsiApiMethod(name = "sendRaptorLogs", request = SendRaptorLogsParam.class, scope = "raptor")
    public void msiExtendApi(SendRaptorLogsParam param, MsiContext2 msiContext2) {
        Object[] args = {param, msiContext2};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9763836)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9763836);
            return;
        }
        if (!checkContainer(param, msiContext2)) {
            return;
        }
        // With the component switched off the page still gets success, but nothing is sent and no
        // trace id is recorded.
        if (!HornConfigManager.getInstance().isComponentEnabled()) {
            msiContext2.onSuccess(null);
            return;
        }
        String traceId = param.getTraceId();
        List<RaptorLog> logs = param.getLogs();
        // One null entry rejects the whole list, so nothing is sent and the trace id is not
        // stored.
        if (logs == null || logs.isEmpty() || logs.contains(null)) {
            reportError(msiContext2, "日志列表参数异常");
            return;
        }
        // Here the trace id is optional: a null or empty id still lets the logs go out but leaves
        // nothing for onDestroy to report.
        if (!TextUtils.isEmpty(traceId)) {
            traceIds.put(traceId, Boolean.TRUE);
        }
        WebPointReporter.getInstance().sendRaptorLogs(param);
        msiContext2.onSuccess(null);
    }

    @MsiApiMethod(name = "addWebPoint", request = AddWebPointParam.class, scope = "raptor")
    public void msiExtendApi(AddWebPointParam param, MsiContext2 msiContext2) {
        Object[] args = {param, msiContext2};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12212763)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12212763);
            return;
        }
        if (!checkContainer(param, msiContext2)) {
            return;
        }
        if (!HornConfigManager.getInstance().isComponentEnabled()) {
            msiContext2.onSuccess(null);
            return;
        }
        String traceId = param.getTraceId();
        List<WebPointInfo> speed = param.getSpeed();
        // Unlike sendRaptorLogs, a non-empty trace id is required here, and individual speed
        // entries are not checked for null.
        if (TextUtils.isEmpty(traceId) || speed == null || speed.isEmpty()) {
            reportError(msiContext2, "traceId 或 speed 参数异常");
            return;
        }
        traceIds.put(traceId, Boolean.TRUE);
        WebPointReporter.getInstance().addWebPoint(param);
        msiContext2.onSuccess(null);
    }
}
