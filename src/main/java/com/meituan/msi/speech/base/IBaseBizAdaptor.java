/*
 * Bridges the MSI speech-scope TTS calls to a business implementation. The init, start and stop
 * entry points each pass their request to an abstract method with a callback that maps success to
 * msiContext.onSuccess and failure to onError with the implementation's code and message. The
 * listener entry point instead registers an EventCallback that re-dispatches each state event as
 * "ttsStateEvent". The empty ttsStateEvent method only declares that event and its response type
 * to the framework.
 */
package com.meituan.msi.speech.base;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ApiCallback;
import unnamed.EventCallback;
import unnamed.MsiCustomContext;

/**
 * 语音业务方适配器
 */
public abstract class IBaseBizAdaptor implements IMsiCustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Marked onUiThread, so the framework is asked to run init on the UI thread; ttsStop carries
     * the same flag, while ttsStart does not.
     */
    @MsiApiMethod(name = "ttsInit", request = TtsInitParam.class, onUiThread = true, scope = "speech")
    public void msiTtsInit(TtsInitParam param, final MsiCustomContext msiContext) {
        Object[] args = {param, msiContext};
        ChangeQuickRedirect changeQuickRedirect = IBaseBizAdaptor.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4049544)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4049544);
            return;
        }
        ttsInit(msiContext, param, new ApiCallback<EmptyResponse>() {
            @Override
            public void onSuccess(EmptyResponse response) {
                msiContext.onSuccess(response);
            }

            @Override
            public void onFail(int code, String msg) {
                msiContext.onError(code, msg);
            }
        });
    }

    @MsiApiMethod(name = "ttsStart", request = TtsStartParam.class, scope = "speech")
    public void msiTtsStart(TtsStartParam param, final MsiCustomContext msiContext) {
        Object[] args = {param, msiContext};
        ChangeQuickRedirect changeQuickRedirect = IBaseBizAdaptor.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8884947)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8884947);
            return;
        }

        ttsStart(msiContext, param, new ApiCallback<EmptyResponse>() {
            @Override
            public void onSuccess(EmptyResponse response) {
                msiContext.onSuccess(response);
            }

            @Override
            public void onFail(int code, String msg) {
                msiContext.onError(code, msg);
            }
        });
    }

    @MsiApiMethod(name = "addTTSStateEventListener", scope = "speech")
    public void msiAddTTSStateEventListener(final MsiCustomContext msiContext) {
        Object[] args = {msiContext};
        ChangeQuickRedirect changeQuickRedirect = IBaseBizAdaptor.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3802481)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3802481);
            return;
        }
        // Each event the implementation reports is forwarded to the caller under scope "speech"
        // and name "ttsStateEvent", the same name declared by the callback method below.
        addTtsStateEventListener(msiContext, new EventCallback<TtsStateEventResponse>() {
            @Override
            public void onEvent(TtsStateEventResponse res) {
                msiContext.dispatchEvent("speech", "ttsStateEvent", res);
            }
        });
        // Success with an empty string is reported right after registration returns.
        // addTtsStateEventListener has no result callback, so this call cannot report a failure
        // from the implementation.
        msiContext.onSuccess("");
    }

    @MsiApiMethod(name = "ttsStop",  onUiThread = true, scope = "speech")
    public void msiTtsStop(final MsiCustomContext msiContext) {
        Object[] args = {msiContext};
        ChangeQuickRedirect changeQuickRedirect = IBaseBizAdaptor.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6774865)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6774865);
            return;
        }
        ttsStop(msiContext, new ApiCallback<EmptyResponse>() {
            @Override
            public void onSuccess(EmptyResponse response) {
                msiContext.onSuccess(response);
            }

            @Override
            public void onFail(int code, String msg) {
                msiContext.onError(code, msg);
            }
        });
    }

    /**
     * Declares the callback event and its payload type; events are sent through dispatchEvent in
     * msiAddTTSStateEventListener, not through this body.
     */
    @MsiApiMethod(isCallback = true, name = "ttsStateEvent", response = TtsStateEventResponse.class, scope = "speech")
    public void ttsStateEvent(MsiCustomContext msiContext) {
    }

    /**
     * Implementations must finish each call through its ApiCallback, because the MSI reply is sent
     * only from those callbacks.
     */
    public abstract void ttsInit(MsiCustomContext msiContext, TtsInitParam param, ApiCallback<EmptyResponse> apiCallback);
    public abstract void ttsStart(MsiCustomContext msiContext, TtsStartParam param, ApiCallback<EmptyResponse> apiCallback);
    public abstract void ttsStop(MsiCustomContext msiContext, ApiCallback<EmptyResponse> apiCallback);
    /**
     * Implementations keep eventCallbacks and call onEvent for each state change; every call turns
     * into one "ttsStateEvent" dispatch.
     */
    public abstract void addTtsStateEventListener(MsiCustomContext msiContext, EventCallback<TtsStateEventResponse> eventCallbacks);
}
