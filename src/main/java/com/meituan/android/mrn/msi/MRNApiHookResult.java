/*
 * Records the outcome of one API hook call for its MRNApiHookNode. That outcome is a status
 * starting at STATUS_INIT, an error message or a response in either Gson or org.json form, and
 * optional timing. Timing exists only if setStartTime runs first, which creates an
 * MRNMsiApiStepInfo from the node's name and scope. onError and either setResponse then set cost
 * to the time elapsed since that start. Whichever of those three calls ran last decides what
 * isSuccess reports.
 */
package com.meituan.android.mrn.msi;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 单次调用ApiHook的返回结果以及本次调用的性能打点数据
 * msi使用
 */
public class MRNApiHookResult {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 初始化
    public static final int STATUS_INIT = -1;
    // 将结果返回
    public static final int STATUS_SUCCESS = 0;
    // 执行失败
    public static final int STATUS_FAILED = 1;

    public int status = STATUS_INIT;

    public String errorInfo = null;


    // Hook结果
    public JsonObject response;

    public JSONObject responseJSONObject;

    public MRNMsiApiStepInfo msiApiStepInfo = null;
    // Hook节点
    public MRNApiHookNode apiHookNode;

    static {
        a.c(2336649377108073045L);
    }

    /**
     * The node must be non-null by the time setStartTime runs, because that method reads its name
     * and scope.
     */
    public MRNApiHookResult(@NonNull MRNApiHookNode apiHookNode) {
        Object[] args = {apiHookNode};
        ChangeQuickRedirect redirect = MRNApiHookResult.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 605824)) {
            PatchProxy.accessDispatch(args, this, redirect, 605824);
            return;
        }
        this.apiHookNode = apiHookNode;
    }

    public void onError(String msg) {
        Object[] args = {msg};
        ChangeQuickRedirect redirect = MRNApiHookResult.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12070984)) {
            PatchProxy.accessDispatch(args, this, redirect, 12070984);
            return;
        }
        // Only status and errorInfo change; a response set earlier stays in place, though
        // isSuccess now returns false.
        this.status = STATUS_FAILED;
        this.errorInfo = msg;

        if (null != this.msiApiStepInfo) {
            // With a startTime taken from System.currentTimeMillis, cost is in milliseconds: a
            // start of 1000 and a completion at 1250 give 250. A later completion call overwrites
            // it, measured from the same start.
            this.msiApiStepInfo.cost = System.currentTimeMillis() - this.msiApiStepInfo.startTime;
        }
    }

    public void setResponse(JsonObject response) {
        Object[] args = {response};
        ChangeQuickRedirect redirect = MRNApiHookResult.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15895653)) {
            PatchProxy.accessDispatch(args, this, redirect, 15895653);
            return;
        }
        this.response = response;
        this.status = STATUS_SUCCESS;

        if (null != this.msiApiStepInfo) {
            this.msiApiStepInfo.cost = System.currentTimeMillis() - this.msiApiStepInfo.startTime;
        }
    }

    public void setStartTime(long startTime) {
        Object[] args = {Long.valueOf(startTime)};
        ChangeQuickRedirect redirect = MRNApiHookResult.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1548946)) {
            PatchProxy.accessDispatch(args, this, redirect, 1548946);
            return;
        }
        // Each call replaces the step info and discards any earlier start and cost.
        this.msiApiStepInfo = new MRNMsiApiStepInfo(this.apiHookNode.name, this.apiHookNode.scope);
        this.msiApiStepInfo.startTime = startTime;
    }

    public void setResponse(JSONObject responseJSONObject) {
        Object[] args = {responseJSONObject};
        ChangeQuickRedirect redirect = MRNApiHookResult.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4961094)) {
            PatchProxy.accessDispatch(args, this, redirect, 4961094);
            return;
        }
        // This overload fills only responseJSONObject, so response keeps whatever the JsonObject
        // overload set; the same holds the other way round.
        this.responseJSONObject = responseJSONObject;
        this.status = STATUS_SUCCESS;

        if (null != this.msiApiStepInfo) {
            this.msiApiStepInfo.cost = System.currentTimeMillis() - this.msiApiStepInfo.startTime;
        }
    }

    public MRNMsiApiStepInfo getMsiApiStepInfo(){
        return this.msiApiStepInfo;
    }

    public JsonObject getResponse() {
        return response;
    }

    public JSONObject getResponseJSONObject() {
        return responseJSONObject;
    }

    public boolean isSuccess() {
        return this.status == STATUS_SUCCESS;
    }

}
