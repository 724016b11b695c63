/*
 * Receives cross-process messages and forwards diagnostic events to a shared diagnose-tool
 * instance, chosen by the action string. There are five events: start with a URL, network start
 * with a parsed JSON payload and a type, network end with a URL and a failure flag, first paint,
 * and a tree-node value with a timing. Each action is tested in its own branch, and the method
 * returns null unless a patch handles the call.
 */
package com.meituan.doraemon.api.diagnose;

import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.multiprocess.IPCResult;
import com.sankuai.meituan.multiprocess.ipc.IPCBaseService;
import com.sankuai.meituan.multiprocess.ipc.Processor;

import org.json.JSONObject;

import unnamed.IRemoteCallback;

public class DiagnoseEventHandler implements Processor {
    // Robust 热修复重定向
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-3938349080403416794L);
    }

    @Override
    public IPCResult process(IPCBaseService.Request2 ipcMessage, IRemoteCallback iPCHelper) {
        Object[] os = {ipcMessage, iPCHelper};
        ChangeQuickRedirect changeQuickRedirect = DiagnoseEventHandler.changeQuickRedirect;
        // If a hot-fix patch claims this method, its result replaces the whole body.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 5566805)) {
            return (IPCResult) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 5566805);
        }
        // A null request returns null, the same result as every handled action.
        if (ipcMessage == null) {
            return null;
        }

        // These are separate ifs, not else-ifs, but the action strings differ, so one message
        // matches at most one branch.
        if ((TextUtils.equals(ipcMessage.getAction(), "DIAGNOSE_START")) && ipcMessage.getMsg() != null) {
            String url = ipcMessage.getMsg().getParams().getString("url");
            com.meituan.hotel.android.hplus.diagnoseTool.b.d().a(url);
        }
        if (TextUtils.equals(ipcMessage.getAction(), "DIAGNOSE_NETWORK_START") && ipcMessage.getMsg() != null) {
            String jsonObjectStr = ipcMessage.getMsg().getParams().getString("jsonObject");
            String type = ipcMessage.getMsg().getParams().getString("type");
            // A malformed jsonObject string makes the JSONObject constructor throw. The exception
            // is swallowed and the event is dropped without a trace.
            try {
                JSONObject jsonObject = new JSONObject(jsonObjectStr);
                com.meituan.hotel.android.hplus.diagnoseTool.b.d().b(jsonObject, type);
            } catch (Exception e) {
            }
        }
        if (TextUtils.equals(ipcMessage.getAction(), "DIAGNOSE_NETWORK_END") && ipcMessage.getMsg() != null) {
            String url = ipcMessage.getMsg().getParams().getString("url");
            boolean fail = ipcMessage.getMsg().getParams().getBoolean("fail");
            com.meituan.hotel.android.hplus.diagnoseTool.b.d().a(url, fail);
        }
        // Unlike the other branches, this one does not need the message body, so it runs even when
        // getMsg() is null.
        if (TextUtils.equals(ipcMessage.getAction(), "DIAGNOSE_FCP")) {
            com.meituan.hotel.android.hplus.diagnoseTool.b.d().b();
        }
        if (TextUtils.equals(ipcMessage.getAction(), "DIAGNOSE_FMP") && ipcMessage.getMsg() != null) {
            long fmpTreeNode = ipcMessage.getMsg().getParams().getLong("fmpTreeNode");
            // fmpTime goes into the static ratio field before the tool receives the tree-node
            // value.
            com.meituan.hotel.android.hplus.diagnoseTool.DiagnoseTool.ratio = ipcMessage.getMsg().getParams().getDouble("fmpTime");
            com.meituan.hotel.android.hplus.diagnoseTool.b.d().a(fmpTreeNode);
        }
        return null;
    }
}
