/*
 * Runs a bound service whose Messenger passes incoming messages to a handler on a private
 * background thread, and that handler forwards each one to the static handleQuickMessage. A
 * message with what 0 gets a what 1 reply carrying result true, "ok" and the sender's
 * idAtReceiver. A message with what 2 has its "content" bundle passed to
 * MiniAppIdUtils.handleAppIdContent. A null message or any thrown error passes null content there
 * instead. onDestroy drops pending messages and stops the thread.
 */
package com.meituan.android.pin.bosswifi.quick;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.pin.bosswifi.utils.ContextUtils;
import com.meituan.android.pin.bosswifi.utils.LogUtils;
import com.meituan.android.pin.bosswifi.utils.MiniAppIdUtils;

public class QuickChannelService extends Service {

    public MessageHandler handler;
    public HandlerThread handlerThread;

    @Override
    public void onCreate() {
        super.onCreate();
        handlerThread = new HandlerThread("QuickChannelService-Thread");
        handlerThread.start();
        // The handler is built here, before onBind, so every Messenger wraps a handler on a
        // running thread.
        handler = new MessageHandler(handlerThread.getLooper());
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        LogUtils.log("PinWifiManager", "QuickChannelService onBind");
        // Each bind gets a new Messenger over the same handler, so all clients share one thread
        // and their messages are handled one at a time in arrival order.
        return new Messenger(handler).getBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (handler != null) {
                // A null token removes every pending message and callback before the looper is
                // told to quit.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }

            if (handlerThread != null) {
                handlerThread.quitSafely();
            }
        } catch (Throwable e) {
            LogUtils.log("PinWifiManager", "QuickChannelService e = " + e.getMessage());
        }
    }

    /**
     * 分发消息
     */
    public static void dispatchMessage(Message msg) {
        // Static, so handling needs no service instance; the context comes from
        // ContextUtils.getContext().
        handleQuickMessage(msg);
    }

    private static void handleQuickMessage(Message msg) {
        try {
            LogUtils.log("PinWifiManager", "QuickChannelService handleQuickMessage msg = " + msg);
            if (msg == null) {
                MiniAppIdUtils.handleAppIdContent(ContextUtils.getContext(), null);
                return;
            }

            // Any what value other than 0 or 2 is ignored without a reply.
            switch (msg.what) {
                case 0:
                    Messenger replyTo = msg.replyTo;
                    Message replyMsg = Message.obtain();
                    replyMsg.what = 1;
                    replyMsg.getData().putBoolean("result", true);
                    replyMsg.getData().putString("message", "ok");
                    // Echoing idAtReceiver lets the sender match this reply to its request.
                    String idAtReceiver = msg.getData().getString("idAtReceiver");
                    replyMsg.getData().putString("idAtReceiver", idAtReceiver);
                    // If the sender left replyTo unset, this throws, and the catch below passes
                    // null content to handleAppIdContent.
                    replyTo.send(replyMsg);
                    break;
                case 2:
                    Bundle msgData = msg.getData();
                    Bundle content = msgData.getBundle("content");
                    MiniAppIdUtils.handleAppIdContent(ContextUtils.getContext(), content);
                    break;
            }
        } catch (Throwable e) {
            LogUtils.log("PinWifiManager", "QuickChannelService handleQuickMessage e = " + e.getMessage());
            MiniAppIdUtils.handleAppIdContent(ContextUtils.getContext(), null);
        }
    }

    static class MessageHandler extends Handler {
        public MessageHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            QuickChannelService.dispatchMessage(msg);
        }
    }
}
