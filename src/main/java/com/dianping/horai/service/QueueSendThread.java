/*
 * Sends one text message over TCP to port 30000 of a given host and passes the host's reply to a
 * callback. The constructor appends an end marker to the message. run connects, writes the message
 * as UTF-8 bytes, reads lines until the peer closes the stream, and hands the joined lines and the
 * ip to the callback as a ConnectTvModel. On a timeout or any other I/O error, it logs the stack
 * trace and reports the fixed reply {'code':3000} instead. As a Runnable, it can be passed to
 * SocketConnectHelper.exec to run on a pool thread.
 */
package com.dianping.horai.service;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.dianping.codelog.NovaCodeLog;
import com.dianping.horai.model.ConnectTvModel;
import com.dianping.horai.utils.CommonUtilsKt;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * 多线程向特定的Socket发送消息
 */
public class QueueSendThread implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * End marker appended to every outgoing message.
     */
    private static final String CONNECTION_END_STR = "\n[connection_end]\n";
    private static final String TAG = "QueueSendThread";
    /**
     * The message with the end marker already appended; run sends exactly these characters.
     */
    public String content;
    private String ip;
    private ValueCallback<ConnectTvModel> valueCallback;

    public QueueSendThread(String message, String ip, ValueCallback<ConnectTvModel> valueCallback) {
        if (PatchProxy.isSupport(new Object[]{message, ip, valueCallback}, this, changeQuickRedirect, false, "bd1a0d183b5fcb9a3a2e7a0e4951c9ce", 4611686018427387904L, new Class[]{String.class, String.class, ValueCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, ip, valueCallback}, this, changeQuickRedirect, false, "bd1a0d183b5fcb9a3a2e7a0e4951c9ce", new Class[]{String.class, String.class, ValueCallback.class}, Void.TYPE);
            return;
        }
        // For example, the message "hi" becomes "hi\n[connection_end]\n".
        this.content = message + CONNECTION_END_STR;
        this.ip = ip;
        this.valueCallback = valueCallback;
    }

    private void callbackServerResult(StringBuilder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "fe055ad220e24e1cd17808c2871a58e7", 4611686018427387904L, new Class[]{StringBuilder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "fe055ad220e24e1cd17808c2871a58e7", new Class[]{StringBuilder.class}, Void.TYPE);
        } else if (this.valueCallback != null && !TextUtils.isEmpty(builder)) {
            String result = builder.toString();
            this.valueCallback.onReceiveValue(new ConnectTvModel(result, this.ip));
        }
    }

    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "87d08ed918b8c480e6eb3b0e284f6585", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "87d08ed918b8c480e6eb3b0e284f6585", new Class[0], Void.TYPE);
            return;
        }
        Socket socket = new Socket();
        try {
            // The port is fixed at 30000. connect waits at most 1000 ms and then throws
            // SocketTimeoutException, which is handled below.
            socket.connect(new InetSocketAddress(this.ip, 30000), 1000);
            OutputStream outputStream = socket.getOutputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            byte[] bytes = this.content.getBytes("utf-8");
            outputStream.write(bytes);
            outputStream.flush();
            StringBuilder builder = new StringBuilder();
            // readLine drops the line breaks, so the reply "a\nb" reaches the callback as "ab".
            // The loop ends only when the peer closes its side; no read timeout is set, so this
            // thread blocks until then.
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line);
            }
            callbackServerResult(builder);
            bufferedReader.close();
            outputStream.close();
            socket.close();
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            NovaCodeLog.e(getClass(), "tv", CommonUtilsKt.stackTraceToString(e));
            callbackServerResult(new StringBuilder("{'code':3000}"));
        } catch (IOException e) {
            e.printStackTrace();
            NovaCodeLog.e(getClass(), "tv", CommonUtilsKt.stackTraceToString(e));
            callbackServerResult(new StringBuilder("{'code':3000}"));
        } finally {
            // Runs on every path, including after a failed connect. Closing a socket that is
            // already closed has no effect.
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
