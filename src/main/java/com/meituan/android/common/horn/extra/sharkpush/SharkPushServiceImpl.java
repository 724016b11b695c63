/*
 * Implements ISharkPushService by forwarding to the static SharkPush API. init ignores its context
 * and only calls SharkPush.init, while registerPush wraps the given listener in a new PushReceiver
 * for each call, which hands on every error and payload with the arguments SharkPush supplies.
 */
package com.meituan.android.common.horn.extra.sharkpush;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dianping.sharkpush.SharkPush;
import com.dianping.sharkpush.PushSubscription.PushReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Thin adapter from ISharkPushService onto SharkPush.
 */
public class SharkPushServiceImpl implements ISharkPushService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(@NonNull Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = SharkPushServiceImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11191113)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11191113);
            return;
        }

        // SharkPush keeps its state globally, so the context parameter is not used here.
        SharkPush.init();
    }

    @Override
    public int registerPush(String topic, final ISharkPushListener sharkPushListener) {
        Object[] args = {topic, sharkPushListener};
        ChangeQuickRedirect changeQuickRedirect = SharkPushServiceImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8082995)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8082995);
        }
        // Returns SharkPush's result unchanged. A null listener is allowed: the receiver then
        // drops errors and payloads instead of failing.
        return SharkPush.registerPush(topic,
                new PushReceiver() {
                    // Errors pass through unchanged, with the topic as SharkPush reports it rather
                    // than the topic given to registerPush.
                    @Override
                    public void onError(String pushTopic, int errorCode, String errorMessage) {
                        if (sharkPushListener != null) {
                            sharkPushListener.onError(pushTopic, errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onReceive(String pushTopic, byte[] bytes) {
                        if (sharkPushListener != null) {
                            sharkPushListener.onReceive(pushTopic, bytes);
                        }
                    }
                });
    }
}
