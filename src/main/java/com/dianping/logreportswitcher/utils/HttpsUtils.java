/*
 * Fetches the remote configuration over HTTPS on a background thread and passes its "hertz" array,
 * as a JSON string, to each callback still reachable in a shared map. sendReportRequest queues the
 * caller's callback and starts a new request only when an atomic flag shows none running; callers
 * arriving meanwhile just add their callback. send builds the URL from the beta switch, app id and
 * version code, stores the response text through MemoryUtils and calls exeCallBack, which drains
 * the map.
 */
package com.dianping.logreportswitcher.utils;

import android.text.TextUtils;
import android.util.Log;

import com.dianping.logreportswitcher.IHertzCfgGetCallBack;
import com.dianping.logreportswitcher.IInitParameter;
import com.dianping.logreportswitcher.LogReportSwitcher;
import com.dianping.logreportswitcher.XLog;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 获取远端配置工具类
 */
public class HttpsUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG = HttpsUtils.class.getSimpleName();

    private static boolean isBetaUrl = false;
    private static final String URL_PRODUCT = "https://config-service.example/broker-service/api/config?op=all&v=3&";
    private static final String URL_Beta = "https://beta.config-service.example/broker-service/api/config?op=all&v=3&";

    /**
     * Pending callbacks keyed by the callback's toString(); a second callback with the same string
     * replaces the first, and a callback garbage collected before the reply is skipped thanks to
     * the weak reference.
     */
    private static ConcurrentHashMap<String, WeakReference<IHertzCfgGetCallBack>> mCfgCallBackMap = new ConcurrentHashMap<>();

    /**
     * True while a worker thread runs send; created lazily inside the synchronized
     * sendReportRequest, so it stays null until the first call with non-null parameters.
     */
    private static AtomicBoolean mIsOnSending;

    /**
     * 是否是 beta 环境
     */
    public static void setIsBetaUrl(boolean isBetaUrl) {
        HttpsUtils.isBetaUrl = isBetaUrl;
    }

    /**
     * 获取地址
     */
    private static String getUrl() {
        // Read when send starts, so setIsBetaUrl affects the next request, not one whose URL is
        // already built.
        if (isBetaUrl) {
            return URL_Beta;
        } else {
            return URL_PRODUCT;
        }
    }

    /**
     * 获取一个回调的集合
     */
    public static ConcurrentMap<String, WeakReference<IHertzCfgGetCallBack>> getCfgCallBackList() {
        return mCfgCallBackMap;
    }

    /**
     * 发起请求
     */
    public synchronized static void sendReportRequest(final IInitParameter mInitParameter, final IHertzCfgGetCallBack cfgGetCallBack) {

        // Without parameters no request can be built, so the caller is answered at once with null
        // and nothing is queued.
        if (mInitParameter == null) {
            if(cfgGetCallBack != null){
                cfgGetCallBack.onCallBack(null);
            }
            return;
        }
        if (mIsOnSending == null) {
            mIsOnSending = new AtomicBoolean(false);
        }
        // A request is already running, so the callback is only queued and is answered by the next
        // exeCallBack call.
        if (mIsOnSending.get()) {
            if (cfgGetCallBack != null) {
                mCfgCallBackMap.put(cfgGetCallBack.toString(), new WeakReference<>(cfgGetCallBack));
            }
        } else {
            // compareAndSet claims the flag; the callback is registered on the new thread before
            // send starts, and the flag is cleared only after send returns, so later callers queue
            // instead of starting a second request.
            if (mIsOnSending.compareAndSet(false, true)) {
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (cfgGetCallBack != null) {
                                mCfgCallBackMap.put(cfgGetCallBack.toString(), new WeakReference<>(cfgGetCallBack));
                            }
                            send(mInitParameter);
                            mIsOnSending.set(false);
                        }
                    }).start();
                } catch(Exception ex) {
                    // If the thread cannot be started the flag is released so a later call can try
                    // again; the callback had not been queued yet.
                    mIsOnSending.set(false);
                    XLog.e(TAG,ex);
                } catch(AssertionError | InternalError er) {
                    mIsOnSending.set(false);
                    XLog.e(TAG,er);
                }
            }
        }

    }

    /**
     * 发起网络请求
     */
    private static void send(IInitParameter mInitParameter) {
        Log.e(TAG, "start request config.");
        // 构造URL请求地址。
        String urlPath = getUrl();
        Log.i(TAG, "URL Path : " + urlPath);
        // 发送请求。
        urlPath = urlPath + "appId=" + mInitParameter.getAppId() +
                "&appVersion=" + Utils.getVersionCode(LogReportSwitcher.instance().getApplicationContext()) +
                "&compress=false";
        InputStream is = null;
        HttpURLConnection httpurlconnection = null;

        try {
            // The base URL already ends in '&', so the result reads
            // ...?op=all&v=3&appId=<id>&appVersion=<version code>&compress=false.
            URL httpurl = new URL(urlPath);
            httpurlconnection = (HttpURLConnection) httpurl.openConnection();
            // Every non-null header entry from AppUtils.getHeader is copied onto the request
            // before it is sent.
            Set<Map.Entry<String, String>> entrySet = AppUtils.getHeader(LogReportSwitcher.instance().getApplicationContext(),mInitParameter).entrySet();
            XLog.e(TAG,"header:"+entrySet.toString());
            for(Map.Entry<String, String> entry : entrySet){
                if(entry != null){
                    httpurlconnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // Timeouts are in milliseconds: 15 s to wait for data, 20 s to connect.
            httpurlconnection.setReadTimeout(15 * 1000);
            httpurlconnection.setConnectTimeout(20 * 1000);
            httpurlconnection.setRequestMethod("GET");
            is = httpurlconnection.getInputStream();
            int code = httpurlconnection.getResponseCode();
            // saveConfigModifyKey 更新修改时间
            MemoryUtils.newInstance().saveConfigModifyKey();
            // Integer division keeps only the hundreds digit: 200 and 204 give 2 and pass, while
            // 304 gives 3 and skips the body.
            if (code / 100 == 2) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] bytes = new byte[1024];
                int length;
                // read returns -1 at end of stream, so the loop copies up to 1024 bytes per pass
                // until then.
                while ((length = is.read(bytes)) >= 0) {
                    baos.write(bytes, 0, length);
                }
                bytes = baos.toByteArray();
                // An empty body answers the queued callbacks with null; otherwise the bytes go
                // through Utils.ungzip before decoding.
                if (!Utils.isEmptyArray(bytes)) {
                    bytes = Utils.ungzip(bytes);
                    XLog.d("LogReportSwitcher", "1 > fetch config form net");
                    // When the first code is not 2xx, no callback runs here and queued callbacks
                    // stay in the map.
                    if (!Utils.isEmptyArray(bytes)) {
                        // Decoded with the platform default charset.
                        String result = new String(bytes);
                        // The response code is read again and checked once more before the body is
                        // used.
                        code = httpurlconnection.getResponseCode();
                        XLog.e(TAG,result);
                        if (code / 100 == 2) {
                            XLog.e(TAG,result);
                            if (!TextUtils.isEmpty(result)) {
                                // The whole response text is stored via MemoryUtils, while
                                // callbacks receive only the "hertz" array serialized back to a
                                // string.
                                JSONObject alljson = new JSONObject(result);
                                // saveConfigInfoFromNet 更新配置内容
                                MemoryUtils.newInstance().saveConfigInfoFromNet(result);
                                exeCallBack(alljson.optJSONArray("hertz").toString());
                            } else {
                                exeCallBack(null);
                            }
                        } else {
                            XLog.e(TAG,"responseCode:"+code);
                             exeCallBack(null);
                        }
                    } else {
                        exeCallBack(null);
                    }
                } else {
                    exeCallBack(null);
                }
            }
        } catch (Exception ex) {
            // saveConfigModifyKey 更新修改时间
            MemoryUtils.newInstance().saveConfigModifyKey();
            // Any failure, including a body that is not valid JSON, also records the modify key
            // and answers the queued callbacks with null.
            exeCallBack(null);
            XLog.e(TAG,ex);
        } catch(AssertionError | InternalError er) {
            // saveConfigModifyKey 更新修改时间
            MemoryUtils.newInstance().saveConfigModifyKey();
            exeCallBack(null);
            XLog.e(TAG,er);
        } finally {
            // Cleanup runs on every path; a close error is only printed so that disconnect still
            // happens.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpurlconnection != null) {
                try {
                    httpurlconnection.disconnect();
                } catch(AssertionError er) {
                    er.printStackTrace();
                }
            }
        }
    }

    /**
     * 执行callback
     */
    private static void exeCallBack(String json) {
        if(mCfgCallBackMap != null){
            // Iterating a ConcurrentHashMap tolerates callbacks added during the loop; remove(key,
            // value) deletes the entry only if it still holds this same reference, so a callback
            // registered again under the same key meanwhile stays for the next delivery.
            for (ConcurrentHashMap.Entry<String, WeakReference<IHertzCfgGetCallBack>> entry : mCfgCallBackMap.entrySet()) {
                if(entry != null) {
                    WeakReference<IHertzCfgGetCallBack> weakReference = entry.getValue();
                    mCfgCallBackMap.remove(entry.getKey(), weakReference);
                    if (weakReference != null && weakReference.get() != null) {
                        // Callbacks run on the request's worker thread, not on the thread that
                        // called sendReportRequest.
                        weakReference.get().onCallBack(json);
                    }
                }
            }
            // Each entry is removed as it is visited, so each queued callback is answered at most once.
        }
    }
}
