/*
 * Launches a WeChat mini program through the WeChat OpenSDK and reports the launch outcome back to
 * the page as an event. openWxMiniProgram checks the app key, the parameters, the program id and
 * the type, then sends a WXLaunchMiniProgram request. Once the send is accepted, it registers a
 * MiniProgramListener for the "weixinshare" broadcast. The listener keeps the caller's event
 * dispatcher and callId. When the broadcast arrives, the listener unregisters itself and
 * dispatches onOpenWxMiniProgramResp tagged with that callId. miniProgramListener holds at most
 * one receiver: each registration replaces the previous one, and onDestroy releases it.
 */
package com.meituan.msi.api.router;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import unnamed.ActivityLifecycle;
import unnamed.AppContext;
import unnamed.EventDispatcher;
import unnamed.MsiContext;
import unnamed.WeixinKeyUtils;

/**
 * 跳转微信小程序
 */
public class OpenWxMiniProgram implements IMsiApi, ActivityLifecycle {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receiver currently registered with the app context, or null. It is read and cleared by
     * registerListener, unregisterListener, onDestroy and the receiver itself.
     */
    public MiniProgramListener miniProgramListener;

    static {
        Paladin.record(-3252516783628729184L);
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

    /**
     * Releases any pending receiver when the host is destroyed, so no launch result is dispatched
     * after that.
     */
    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OpenWxMiniProgram.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6782161)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6782161);
        } else if (miniProgramListener != null) {
            AppContext.getContext().unregisterReceiver(miniProgramListener);
            miniProgramListener = null;
        }
    }

    /**
     * Returns the "callId" string from the context's inner data, or null when there is no inner
     * data or the key is missing. The value is echoed back in the response event's inner data.
     */
    private String getCallId(MsiContext msiContext) {
        Object[] objArr = {msiContext};
        ChangeQuickRedirect changeQuickRedirect = OpenWxMiniProgram.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10761533)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10761533);
        }
        JsonObject a = msiContext.getInnerData();
        return (a == null || !a.has("callId")) ? null : a.get("callId").getAsString();
    }

    /**
     * Only declares the callback event name and its response type. The event itself is dispatched
     * by MiniProgramListener.onReceive.
     */
    @MsiApiMethod(name = "onOpenWxMiniProgramResp", isCallback = true, response = OnOpenWxMiniProgramResponse.class)
    public void onOpenWxMiniProgramResp(MsiContext msiContext) {
    }

    @MsiApiMethod(name = "openWxMiniProgram", request = OpenWxMiniProgramParam.class)
    public void openWxMiniProgram(OpenWxMiniProgramParam openWxMiniProgramParam, MsiContext iMsiContext) {
        Object[] objArr = {openWxMiniProgramParam, iMsiContext};
        ChangeQuickRedirect changeQuickRedirect = OpenWxMiniProgram.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1315159)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1315159);
            return;
        }
        // The key is checked before the parameters, so a missing key reports 20002 even when the
        // parameters are also null.
        String weixinKey = WeixinKeyUtils.getWeixinKey(AppContext.getContext());
        if (TextUtils.isEmpty(weixinKey)) {
            iMsiContext.onError(500, "wxAppId is empty", ApiErrorInfo.generalError(20002));
            return;
        }
        if (openWxMiniProgramParam == null) {
            iMsiContext.onError(500, "params is null", ApiErrorInfo.generalError(20003));
            return;
        }
        IWXAPI createWXAPI = WXAPIFactory.createWXAPI(AppContext.getContext(), weixinKey);
        // Fails with 20004 when miniProgramId is null or empty, even though the API object was
        // already created.
        if (TextUtils.isEmpty(openWxMiniProgramParam.miniProgramId)) {
            iMsiContext.onError(500, "no mini program id", ApiErrorInfo.generalError(20004));
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = openWxMiniProgramParam.miniProgramId;
        int i = openWxMiniProgramParam.type;
        // Only types 0, 1 and 2 are accepted. For example, 3 or -1 fails with general error 20001
        // before anything is sent.
        if (i > 2 || i < 0) {
            iMsiContext.onError(500, "type setting is out of range ", ApiErrorInfo.generalError(20001));
            return;
        }
        req.miniprogramType = i;
        req.path = openWxMiniProgramParam.path;
        boolean sendReq = false;
        // A thrown exception and a false return from sendReq both end in the same 20005 error.
        try {
            sendReq = createWXAPI.sendReq(req);
        } catch (Exception e) {
            iMsiContext.onError(500, "微信跳转失败", ApiErrorInfo.generalError(20005));
            return;
        }
        // Success only means WeChat accepted the request. The actual launch result arrives later
        // through the registered listener.
        if (sendReq) {
            registerListener(iMsiContext);
            iMsiContext.onSuccess(null);
        } else {
            iMsiContext.onError(500, "微信跳转失败", ApiErrorInfo.generalError(20005));
        }
    }

    /**
     * Does nothing, yet the caller is still told of success, when the app context is null. Any
     * earlier receiver is unregistered first, which normally leaves the field null, so a new
     * listener bound to this call's dispatcher and callId is created.
     */
    private void registerListener(MsiContext iMsiContext) {
        if (!PatchProxy.isSupport(new Object[]{iMsiContext}, this, changeQuickRedirect, 466974)) {
            if (AppContext.getContext() != null) {
                unregisterListener();
                if (this.miniProgramListener == null) {
                    this.miniProgramListener = new MiniProgramListener(iMsiContext);
                }
                IntentFilter intentFilter = new IntentFilter();
                // Only intents with the action "weixinshare" reach the listener.
                intentFilter.addAction("weixinshare");
                AppContext.getContext().registerReceiver(this.miniProgramListener, intentFilter);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{iMsiContext}, this, changeQuickRedirect, 466974);
    }

    private void unregisterListener() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OpenWxMiniProgram.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7382355)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7382355);
            return;
        }
        // Exceptions from unregisterReceiver are swallowed. In that case the field keeps the old
        // receiver.
        try {
            if (AppContext.getContext() != null) {
                MiniProgramListener miniProgramListener2 = this.miniProgramListener;
                if (miniProgramListener2 != null) {
                    AppContext.getContext().unregisterReceiver(miniProgramListener2);
                    this.miniProgramListener = null;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Receiver for one launch. It holds what is needed to route that launch's result back to the
     * page.
     */
    public class MiniProgramListener extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        public EventDispatcher page;
        public String callId;

        public MiniProgramListener(MsiContext iMsiContext) {
            Object[] objArr = {OpenWxMiniProgram.this, iMsiContext};
            ChangeQuickRedirect changeQuickRedirect = MiniProgramListener.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3463315)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3463315);
                return;
            }
            // The dispatcher and callId are captured here, so the event goes to the page that
            // started this launch even if another call happens later.
            this.page = iMsiContext.getEventDispatcher();
            this.callId = OpenWxMiniProgram.this.getCallId(iMsiContext);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Object[] objArr = {context, intent};
            ChangeQuickRedirect changeQuickRedirect = MiniProgramListener.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13862067)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13862067);
                return;
            }
            if ("weixinshare".equals(intent.getAction())) {
                // Unregistering first makes one launch deliver at most one event. The event is
                // still built from this receiver's own fields.
                OpenWxMiniProgram.this.unregisterListener();
                // A broadcast with no "result" extra, or a listener with no dispatcher, is
                // consumed without sending any event.
                if (intent.hasExtra("result") && this.page != null) {
                    OnOpenWxMiniProgramResponse onOpenWxMiniProgramResponse = new OnOpenWxMiniProgramResponse();
                    // The -3 default is never used, because the "result" extra is known to be
                    // present at this point.
                    onOpenWxMiniProgramResponse.code = intent.getIntExtra("result", -3);
                    HashMap<String, String> hashMap = new HashMap<>();
                    // callId may be null when the original call carried none.
                    hashMap.put("callId", this.callId);
                    onOpenWxMiniProgramResponse.extMsg = intent.hasExtra("extra_message") ? intent.getStringExtra("extra_message") : "";
                    BroadcastEvent broadcastEvent = new BroadcastEvent("onOpenWxMiniProgramResp", onOpenWxMiniProgramResponse);
                    broadcastEvent.setInnerData(hashMap);
                    this.page.handleBroadcast(broadcastEvent);
                }
            }
        }
    }
}
