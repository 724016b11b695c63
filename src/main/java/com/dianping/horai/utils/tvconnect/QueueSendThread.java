/*
 * Sends one text payload to a TV over a plain TCP socket, reads the whole reply, and hands it back
 * with the IP through a ValueCallback. It tries ports 30000 through 30005 in order and moves to
 * the next port after any failure. For TVs that support netty, it sends only when the TV is not
 * already connected and sets the record's connecting flag during the attempt. If every port fails
 * for such a TV, the callback receives a JSON-like payload holding the last port number.
 */
package com.dianping.horai.utils.tvconnect;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.dianping.codelog.NovaCodeLog;
import com.dianping.horai.model.ConnectTvModel;
import com.dianping.horai.utils.CommonUtilsKt;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class QueueSendThread implements Runnable {

	private String ip; // 要连接的IP
	private int port; // 要连接的端口
	// 最小端口
	public static final int MIN_PORT = 30000;
	// 最大端口
	public static final int MAX_PORT = 30005;

	private static final String TAG = "QueueSendThread";

	/**
	 * The constructor appends this string to every payload.
	 */
	private static final String CONNECTION_END_STR = "\n[connection_end]\n";

	public String content; // 要发送的内容

	public static ChangeQuickRedirect changeQuickRedirect;

	private ValueCallback<ConnectTvModel> valueCallback;
	public QueueSendThread(final String content, String ip, ValueCallback<ConnectTvModel> valueCallback) {
		if (PatchProxy.isSupport(new Object[]{content, ip, valueCallback}, this, changeQuickRedirect, false, "40184f6dddfc9c8e2b26d8c469a246c5", 4611686018427387904L, new Class[]{String.class, String.class, ValueCallback.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{content, ip, valueCallback}, this, changeQuickRedirect, false, "40184f6dddfc9c8e2b26d8c469a246c5", new Class[]{String.class, String.class, ValueCallback.class}, Void.TYPE);
			return;
		}
		// Every instance starts at MIN_PORT. connect() increments port on each failure, so
		// afterwards it holds the last port tried.
		this.port = MIN_PORT;
		this.content = content + CONNECTION_END_STR;
		this.ip = ip;
		this.valueCallback = valueCallback;
		CommonUtilsKt.sendNovaCodeLogI(QueueSendThread.class, "socket_ready_connect", "准备连接");
		Log.d("netty:socket", "准备连接" + ip);
	}

	@Override
	public void run() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80f65f14391f4b56701f0fff647c9b3c", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80f65f14391f4b56701f0fff647c9b3c", new Class[0], Void.TYPE);
			return;
		}
		// With an empty IP or no TVConnectInfo record, nothing is sent and the callback is never
		// called.
		if (TextUtils.isEmpty(ip)) {
			return;
		}

		TVConnectInfo tvConnectInfo = TVConnectManager.getInstance().getTV(ip);
		if (tvConnectInfo != null) {
			if (tvConnectInfo.isSupportNetty()) {
				if (!tvConnectInfo.isConnected()) {// 防止多次连接，进入连接等待
					tvConnectInfo.setConnecting(true);
					connect();
				}
			} else {
				// TVs without netty support get a connection attempt every time, whatever their
				// connected state.
				connect();
			}
		}

	}

	/**
	 * 连接SOCKET
	 */
    private void connect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fcb0de4588137285fb2ca389511ed105", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fcb0de4588137285fb2ca389511ed105", new Class[0], Void.TYPE);
            return;
        }
        Socket s = null;
        try {
            // The 500 ms wait comes before every attempt, including each recursive retry. Six
            // failing ports therefore spend at least 3 s sleeping, plus up to 3000 ms connect
            // timeout each.
            Thread.sleep(500);

            s = new Socket();
            // 创建Socket，对该地址端口进行连接
            s.connect(new InetSocketAddress(ip, port), 3000);
            // 获取输出流，准备给服务器端发送数据
            OutputStream os = s.getOutputStream();
            // 将socket的输入流包装为BufferedReader
            BufferedReader br = new BufferedReader(new InputStreamReader(s.getInputStream()));
            // 进行阻塞读取服务器端发送过来的内容
            StringBuilder serverContent = new StringBuilder("");
            // The payload is written as UTF-8, while the reply is decoded with the platform
            // default charset.
            byte[] bytes = content.getBytes("utf-8");
            os.write(bytes);
            os.flush();
            String line = null;
            // The loop blocks until the TV closes its side. Line breaks are dropped, so a reply of
            // "a\nb" reaches the callback as "ab".
            while ((line = br.readLine()) != null) {
                serverContent.append(line);
            }
            // The callback runs on this thread, before the streams are closed and before
            // connecting is cleared.
            callbackServerResult(serverContent);
            br.close();
            os.close();
            s.close();
            TVConnectInfo tvConnectInfo = TVConnectManager.getInstance().getTV(ip);
            if (tvConnectInfo != null) {
                tvConnectInfo.setConnecting(false);
            }
            Log.d("connect_step", "socket连接完成" + ip + port);
            CommonUtilsKt.sendNovaCodeLogI(QueueSendThread.class, "socket_connect_end", "socket连接完成" + ip + port);
        } catch (final Exception e1) {
            e1.printStackTrace();
            if (s != null) {
                try {
                    s.close();
                } catch (Exception ignored) {
                }
            }
            // Example: 30000 fails, then 30001, and so on up to 30005. Only when 30005 also fails
            // is the attempt given up, so at most six ports are tried.
            if (port < MAX_PORT) {// 逐个尝试下一个端口
                port++;
                connect();// 递归继续
            } else {
                TVConnectInfo tvConnectInfo = TVConnectManager.getInstance().getTV(ip);
                if (tvConnectInfo != null) {
                    tvConnectInfo.setConnecting(false);
                    if (tvConnectInfo.isSupportNetty()) {
                        NovaCodeLog.e(getClass(), "tv", e1.getMessage());
                        // port always equals MAX_PORT here, so the payload is "{'code':30005}".
                        // TVs without netty support get no callback on failure.
                        StringBuilder serverContent = new StringBuilder("{'code':" + port + "}");
                        callbackServerResult(serverContent);
                        Log.d("netty:socket", "socket连接失败" + ip + port);
                        CommonUtilsKt.sendNovaCodeLogI(QueueSendThread.class, "socket_connect_fail", "socket连接失败" + ip + port);
                    }
                }
            }
        } catch (Throwable t) {
            // Errors that are not Exceptions get neither a retry nor a callback; the code only
            // requests a garbage collection.
            System.gc();
        }
    }

	private void callbackServerResult(StringBuilder serverContent) {
        if (PatchProxy.isSupport(new Object[]{serverContent}, this, changeQuickRedirect, false, "5877002283644abc0e8974775f54e633", 4611686018427387904L, new Class[]{StringBuilder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serverContent}, this, changeQuickRedirect, false, "5877002283644abc0e8974775f54e633", new Class[]{StringBuilder.class}, Void.TYPE);
            return;
        }

		// The callback is skipped when there is no listener or the reply is empty, so an empty
		// server reply is never reported.
		if (valueCallback == null) {
			return;
		}

        if (TextUtils.isEmpty(serverContent)) {
            return;
        }
        String content = serverContent.toString();
        valueCallback.onReceiveValue(new ConnectTvModel(content, ip));
    }
}
