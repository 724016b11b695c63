/*
 * Exposes three MSI custom API methods in the "wm" scope that read or clear IM preload data keyed
 * by a preload identity id. Each method takes the id from the request, falling back to the
 * preloadIdentityId query parameter of the calling page's URL, and fails with error 20001 when
 * both are empty. Ids starting with "chatpage-preload-" go to ChatPreloadUtil and all others go to
 * PreloadUtil. Read results are serialized to a JSON string and returned in a PreloadDataResponse.
 */
package com.meituan.android.ptcommonim.bridge;

import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.android.ptcommonim.bridge.bean.PreloadDataRequest;
import com.meituan.android.ptcommonim.bridge.bean.PreloadDataResponse;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IError;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import unnamed.ChatPreloadUtil;
import unnamed.LoganLogger;
import unnamed.JsonUtils3;
import unnamed.MsiContext2;
import unnamed.PageSpeedTask;
import unnamed.PreloadUtil;
import unnamed.PageKeys;

/**
 * im扩展的msi接口
 */

public class WMIMApi  implements IMsiCustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        a.c(-4168891369437741196L);
    }

    /**
     * 获取im预加载接口
     */
    @MsiApiMethod(name = "getIMPreloadData", request = PreloadDataRequest.class, response = PreloadDataResponse.class, scope = "wm")
    public void getIMPreloadData(PreloadDataRequest requestParam, final MsiContext2 msiContext) {
        // A patch registered through PatchProxy replaces the whole method body when present.
        if (PatchProxy.isSupport(new Object[]{requestParam, msiContext}, this, changeQuickRedirect, 5319983)) {
            PatchProxy.accessDispatch(new Object[]{requestParam, msiContext}, this, changeQuickRedirect, 5319983);
            return;
        }

        LoganLogger.log("IM-getIMPreloadData 调用");
        String preloadIdentityId = requestParam.preloadIdentityId;
        // 如果入参为空 尝试从scheme里面取
        if (TextUtils.isEmpty(preloadIdentityId)) {
            // An id in the request wins over the page URL. For example, an empty request id with a
            // page URL query of preloadIdentityId=chatpage-preload-7 resolves to
            // chatpage-preload-7, which then takes the ChatPreloadUtil branch.
            preloadIdentityId = PageKeys.getQueryParameter2(msiContext.getPageUrl(),"preloadIdentityId");
            if (TextUtils.isEmpty(preloadIdentityId)) {
                LoganLogger.log("IM-getIMPreloadData preloadIdentityId 为空");
                // Reports error 20001 with an IError of level 2, the same code and level used by
                // the other two methods, and returns without touching any preload store.
                msiContext.onError(20001, "preloadIdentityId 为空", new IError() {
                    @Override
                    public int getErrno() {
                        return 20001;
                    }

                    @Override
                    public int getErrorLevel() {
                        return 2;
                    }
                });
                return;
            }
        }

        // 分析耗时
        PageSpeedTask task = PageSpeedTask.create("dzim_preload_data_await_time");
        // Only the lookup is timed: the two steps around it mark start and end, and the task is
        // reported right after.
        task.addStep("preloadDataAwaitStart");
        // 兼容处理一下，如果是新架构chatpage的
        Map<String, Object> preloadData;
        // The prefix selects the store; the same split appears in the sync read and in clear, so a
        // new id format must be handled in all three.
        if (preloadIdentityId != null && preloadIdentityId.startsWith("chatpage-preload-")) {
            preloadData = ChatPreloadUtil.getPreloadResult(preloadIdentityId);
        }else {
            preloadData = PreloadUtil.getPreloadResult(preloadIdentityId);
        }
        task.addStep("preloadDataAwaitEND")
                .report();
        LoganLogger.log("IM-getIMPreloadData 调用返回");

        // The map is serialized to a JSON string before being handed back, so the caller receives
        // text, not a structured object.
        msiContext.onSuccess(new PreloadDataResponse(JsonUtils3.toJsonString(preloadData)));
    }

    /**
     * 获取im预加载接口 同步
     */
    @MsiApiMethod(name = "getIMPreloadDataSync", request = PreloadDataRequest.class, response = PreloadDataResponse.class, scope = "wm")
    public void getIMPreloadDataSync(PreloadDataRequest requestParam, final MsiContext2 msiContext) {
        if (PatchProxy.isSupport(new Object[]{requestParam, msiContext}, this, changeQuickRedirect, 11977813)) {
            PatchProxy.accessDispatch(new Object[]{requestParam, msiContext}, this, changeQuickRedirect, 11977813);
            return;
        }

        LoganLogger.log("IM-getIMPreloadDataSync 调用");
        String preloadIdentityId = requestParam.preloadIdentityId;
        // 如果入参为空 尝试从scheme里面取
        if (TextUtils.isEmpty(preloadIdentityId)) {
            preloadIdentityId = PageKeys.getQueryParameter2(msiContext.getPageUrl(),"preloadIdentityId");
            if (TextUtils.isEmpty(preloadIdentityId)) {
                LoganLogger.log("IM-getIMPreloadDataSync preloadIdentityId 为空");
                msiContext.onError(20001, "preloadIdentityId 为空", new IError() {
                    @Override
                    public int getErrno() {
                        return 20001;
                    }

                    @Override
                    public int getErrorLevel() {
                        return 2;
                    }
                });
                return;
            }
        }

        // Unlike getIMPreloadData, this uses the copy and peek readers and records no timing.
        Map<String, Object> preloadData;
        if (preloadIdentityId.startsWith("chatpage-preload-")) {
            preloadData = ChatPreloadUtil.getPreloadResultCopy(preloadIdentityId);
        }else {
            preloadData = PreloadUtil.peekPreloadResult(preloadIdentityId);
        }
        LoganLogger.log("IM-getIMPreloadDataSync 调用返回");

        msiContext.onSuccess(new PreloadDataResponse(JsonUtils3.toJsonString(preloadData)));
    }


    /**
     *  清除预加载数据的接口
     */
    @MsiApiMethod(name = "clearIMPreloadData", request = PreloadDataRequest.class, response = String.class, scope = "wm")
    public void clearIMPreloadData(PreloadDataRequest requestParam, final MsiContext2 msiContext) {
        if (PatchProxy.isSupport(new Object[]{requestParam, msiContext}, this, changeQuickRedirect, 9809490)) {
            PatchProxy.accessDispatch(new Object[]{requestParam, msiContext}, this, changeQuickRedirect, 9809490);
            return;
        }
        LoganLogger.log("IM-clearIMPreloadData 调用");
        // 获取参数
        String preloadIdentityId = requestParam.preloadIdentityId;
        // 如果入参为空 尝试从scheme里面取
        if (TextUtils.isEmpty(preloadIdentityId)) {
            preloadIdentityId = PageKeys.getQueryParameter2(msiContext.getPageUrl(),"preloadIdentityId");
            if (TextUtils.isEmpty(preloadIdentityId)) {
                LoganLogger.log("IM-clearIMPreloadData preloadIdentityId 为空");
                msiContext.onError(20001, "preloadIdentityId 为空", new IError() {
                    @Override
                    public int getErrno() {
                        return 20001;
                    }

                    @Override
                    public int getErrorLevel() {
                        return 2;
                    }
                });
                return;
            }
        }

        // 兼容处理一下，如果是新架构chatpage的
        if (preloadIdentityId.startsWith("chatpage-preload-")) {
            // Uses the same prefix split as the reads, so an id is cleared in the store it was
            // read from.
            ChatPreloadUtil.clearPreload(preloadIdentityId);
        }else {
            PreloadUtil.clearPreloadResult(preloadIdentityId);
        }

        LoganLogger.log("IM-clearIMPreloadData Success");

        // Success returns fixed text rather than a response object, matching the String response
        // type declared for this method.
        msiContext.onSuccess("IM-clearIMPreloadData Success");
    }
}
