/*
 * Bridges script calls to SharkPush command subscriptions. isReady checks the SharkPush connection
 * on the UI thread and starts preparing it if it is not ready. start registers a receiver for one
 * command and forwards each UTF-8 payload through the callback as a stream of sendNext calls,
 * reporting errors through fail. It also ties unregistration to the page lifecycle. stop
 * unregisters by the id that start returned.
 */
package com.dianping.picassocommonmodules;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.Keep;

import com.dianping.jscore.Value;
import com.dianping.jscore.model.JSONBuilder;
import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.quakerbird.controller.annotation.PCSModel;
import com.dianping.picassocontroller.vc.PicassoHost;
import com.dianping.sharkpush.PushSubscription;
import com.dianping.sharkpush.SharkPush;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.charset.Charset;

import unnamed.SkinObserver;
import unnamed.LifecycleOwner;
import unnamed.JsCallback4;
import unnamed.PageHost;

@PCSBModule(name = "sharkPush")
@Keep
public class SharkPushModule {
    public static final String TAG = "SharkPushModule";

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(7461836444156116230L);
    }


    /**
     * 注意，在使用 SharkPush 之前，请确保 SharkPush Host 连接状态已准备完毕
     */
    @PCSBMethod(name = "isReady")
    public void isReady(PageHost pageHost, Value args, final JsCallback4 callback) {
        Object[] patchArgs = {pageHost, args, callback};
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 2734505)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 2734505);
            return;
        }
        // Hosts that are not PicassoHost never get a callback.
        if (pageHost instanceof PicassoHost) {
            // make sure we are in MainThread in picasso
            ((PicassoHost) pageHost).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When not ready, prepare is started but the callback fails immediately and is
                    // not called again, so callers must poll isReady later.
                    if (SharkPush.isReady()) {
                        callback.success(null);
                    } else {
                        // Make SharkPush to be ready if not yet
                        SharkPush.prepare();
                        callback.fail(new JSONBuilder().put("errMsg", "SharkPush is not ready yet").toJSONObject());
                    }
                }
            });
        }
    }

    @PCSModel
    @Keep
    public static class CommandArgument {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String cmd;
    }

    /**
     * 注册一个Command监听，返回requestId
     */
    @PCSBMethod(name = "start")
    public int start(PageHost pageHost, final CommandArgument argument, final JsCallback4 callback) {
        Object[] patchArgs = {pageHost, argument, callback};
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 2606859)) {
            return (Integer) PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 2606859);
        }
        try {
            // The returned id identifies this subscription for stop and for the lifecycle observer
            // below.
            final int requestId = SharkPush.register(argument.cmd, false, true, new PushSubscription.PushReceiver() {
                @Override
                public void onReceive(String s, byte[] bytes) {
                    new StringBuilder().append("shark push receive message from command:").append(s);
                    // Payloads for other command names are dropped. Matching payloads are decoded
                    // as UTF-8 and delivered as {data: string}, once per message.
                    if (argument.cmd.equals(s)) {
                        // only return success message when the command equals argument.cmd
                        final String data = new String(bytes, Charset.forName("UTF-8"));
                        callback.sendNext(new JSONBuilder().put("data", data).toJSONObject());
                    }
                }

                @Override
                public void onError(String s, int errorCode, String errorMsg) {
                    new StringBuilder().append("shark push command:").append(s).append(" throws error code:").append(errorCode)
                            .append("  errorMsg:").append(errorMsg);
                    callback.fail(new JSONBuilder().put("errMsg", errorMsg).put("errCode", errorCode).toJSONObject());
                }
            });

            // Automatic unregistration on destroy only happens when the context implements
            // LifecycleOwner; otherwise the subscription lasts until stop is called.
            if (pageHost.getContext() instanceof LifecycleOwner) {
                ((LifecycleOwner) pageHost.getContext()).getLifecycle().addObserver(new SkinObserver() {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    void onDestroy() {
                        SharkPush.unregister(requestId);
                    }
                });
            }
            return requestId;
        } catch (Exception e) {
            // Zero is returned as the failure id, and the exception message is carried under
            // errCode.
            callback.fail(new JSONBuilder().put("errCode", e.getLocalizedMessage()).toJSONObject());
            return 0;
        }
    }

    /**
     * 停止一个Command监听
     */
    @PCSBMethod(name = "stop")
    public void stop(PageHost pageHost, RequestIdArgument argument, JsCallback4 callback) {
        Object[] patchArgs = {pageHost, argument, callback};
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 12637986)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 12637986);
            return;
        }
        // Success is reported whatever id is passed, since the result of unregister is not
        // checked.
        SharkPush.unregister(argument.requestId);
        callback.success(null);
    }


    @PCSModel
    @Keep
    public static class RequestIdArgument {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int requestId;
    }


}
