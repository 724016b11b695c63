/*
 * Implements NetworkHelper4 by posting requests as jobs to an executor from
 * SerialExecutor3.create() and, when each job runs, handing it to a wrapped NetworkHelper4 built
 * by NetworkHelperFactory. init must run first, because it creates both the wrapped helper and the
 * static dispatcher. Until they exist, posted jobs and forwarded calls are dropped without any
 * callback. Each overriding request method wraps its arguments in a lambda that calls a static
 * forward method, passing this instance first. executeHttpRequest works differently: it performs
 * an HttpURLConnection request over a given Network on the caller's thread and reports the body or
 * an error through the callback.
 */
package unnamed;

import android.content.Context;
import android.net.Network;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class NetworkRequestManager extends NetworkHelper4 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Guards init so that the wrapped helper, the AppConfig5 registration and the dispatcher are
     * set up once, even when init is called again or from several threads.
     */
    public AtomicBoolean initialized;
    /**
     * The wrapped helper that every forwarded call reaches; it stays null until init, and while
     * null the forward methods do nothing.
     */
    public NetworkHelper4 networkHelper;
    public static final String tag = NetworkRequestManager.class.getSimpleName();
    /**
     * Static and created by init; postJob discards jobs while it is null.
     */
    public static SerialExecutor3 dispatcher = null;

    static {
        com.meituan.android.paladin.a.c(3514964357949837682L);
    }

    /**
     * Holder class: the JVM creates instance the first time getInstance touches this class, and
     * class initialisation makes that creation happen once across threads without a lock.
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static NetworkRequestManager instance = new NetworkRequestManager();

        public SingletonHolder() {}
    }

    public NetworkRequestManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15998601)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15998601);
            return;
        }
        initialized = new AtomicBoolean(false);
    }

    /**
     * Passes the context on only when init has already built the wrapped helper. It returns this
     * manager rather than the helper.
     */
    @Override
    public synchronized NetworkHelper4 attachContext(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 9312607)) {
            return (NetworkHelper4) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 9312607);
        }
        if (networkHelper != null) {
            networkHelper.attachContext(context);
        }
        return this;
    }

    /**
     * Every call logs the current helper, but only the first call does the setup.
     */
    @Override
    public synchronized NetworkRequestManager init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 8165108)) {
            return (NetworkRequestManager) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 8165108);
        }
        if (initialized.compareAndSet(false, true)) {
            networkHelper = NetworkHelperFactory.getInstance().init(context.getApplicationContext());
            final Context appContext = context.getApplicationContext();
            // Registers a callback with AppConfig5 that, when AppConfig5 invokes it, re-attaches
            // the application context through initWithAppContext.
            AppConfig5.getInstance().register(() -> initWithAppContext(this, appContext));
            // Until this line runs, postJob drops every job. Because init and postJob both
            // synchronize on this manager, a job posted while init is running waits for init to
            // finish.
            dispatcher = SerialExecutor3.create();
        }
        Logger6.log(tag, "init, mNetworkHelper:" + networkHelper, false);
        return this;
    }

    /**
     * Goes through attachContext, so the context reaches the wrapped helper only once init has
     * built it.
     */
    public static void initWithAppContext(NetworkRequestManager requestCode, Context context) {
        if (PatchProxy.isSupport(new Object[]{requestCode, context}, null, changeQuickRedirect, 14989813)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, context}, null, changeQuickRedirect, 14989813);
        } else {
            requestCode.attachContext(context.getApplicationContext());
        }
    }

    public static NetworkRequestManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Reads the static dispatcher once into a local. A job posted while it is null is discarded,
     * and its callback never runs.
     */
    private synchronized void postJob(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, 3953434)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, 3953434);
            return;
        }
        SerialExecutor3 executor = dispatcher;
        if (executor != null) {
            executor.execute(runnable);
        }
    }

    @Override
    public void queryYoda(String listener, ResultCallback27<YodaResult> requestCode) {
        if (PatchProxy.isSupport(new Object[]{listener, requestCode}, this, changeQuickRedirect, 4565586)) {
            PatchProxy.accessDispatch(new Object[]{listener, requestCode}, this, changeQuickRedirect, 4565586);
        } else {
            // The query runs later on the dispatcher, and this method returns without waiting for
            // it.
            postJob(() -> requestYoda(this, listener, requestCode));
        }
    }

    /**
     * Runs on the dispatcher: it reads networkHelper at run time and forwards the call unchanged,
     * or does nothing if the helper is null.
     */
    public static void requestYoda(NetworkRequestManager requestCode, String listener, ResultCallback27 nw) {
        if (PatchProxy.isSupport(new Object[]{requestCode, listener, nw}, null, changeQuickRedirect, 2280960)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, listener, nw}, null, changeQuickRedirect, 2280960);
            return;
        }
        NetworkHelper4 c = requestCode.networkHelper;
        if (c != null) {
            c.queryYoda(listener, nw);
        }
    }

    @Override
    public void queryResponseBody(String requestCode, String listener, ResultCallback27<ResponseBody> nw) {
        if (PatchProxy.isSupport(new Object[]{requestCode, listener, nw}, this, changeQuickRedirect, 15969472)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, listener, nw}, this, changeQuickRedirect, 15969472);
        } else {
            postJob(() -> requestResponseBody(this, requestCode, listener, nw));
        }
    }

    /**
     * Same pattern as requestYoda, forwarding the two strings and the callback in order.
     */
    public static void requestResponseBody(NetworkRequestManager requestCode, String url, String listener, ResultCallback27 nw) {
        if (PatchProxy.isSupport(new Object[]{requestCode, url, listener, nw}, null, changeQuickRedirect, 16172926)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, url, listener, nw}, null, changeQuickRedirect, 16172926);
            return;
        }
        NetworkHelper4 c = requestCode.networkHelper;
        if (c != null) {
            c.queryResponseBody(url, listener, nw);
        }
    }

    @Override
    public void requestWithBody(String tag, int requestCode, String listIndex, String isTalkBackEnable, String talkBack, boolean value, HashMap<String, String> listener, ResultCallback27<YodaResult> nw) {
        if (PatchProxy.isSupport(new Object[]{tag, new Integer(requestCode), listIndex, isTalkBackEnable, talkBack, new Byte(value ? (byte) 1 : (byte) 0), listener, nw}, this, changeQuickRedirect, 15037061)) {
            PatchProxy.accessDispatch(new Object[]{tag, new Integer(requestCode), listIndex, isTalkBackEnable, talkBack, new Byte(value ? (byte) 1 : (byte) 0), listener, nw}, this, changeQuickRedirect, 15037061);
            return;
        }
        postJob(() -> forwardRequestWithBody(this, tag, requestCode, listIndex, isTalkBackEnable, talkBack, value, listener, nw));
    }

    /**
     * The parameter names here are shifted one place from requestWithBody's: this method's
     * requestCode receives the caller's tag, its listIndex receives the caller's requestCode, and
     * so on. The values still reach the wrapped helper in the caller's order.
     */
    public static void forwardRequestWithBody(NetworkRequestManager tag, String requestCode, int listIndex, String isTalkBackEnable, String talkBack, String value, boolean listener, HashMap nw, ResultCallback27 requestCode2) {
        if (PatchProxy.isSupport(new Object[]{tag, requestCode, new Integer(listIndex), isTalkBackEnable, talkBack, value, new Byte(listener ? (byte) 1 : (byte) 0), nw, requestCode2}, null, changeQuickRedirect, 4642945)) {
            PatchProxy.accessDispatch(new Object[]{tag, requestCode, new Integer(listIndex), isTalkBackEnable, talkBack, value, new Byte(listener ? (byte) 1 : (byte) 0), nw, requestCode2}, null, changeQuickRedirect, 4642945);
            return;
        }
        NetworkHelper4 c = tag.networkHelper;
        if (c != null) {
            c.requestWithBody(requestCode, listIndex, isTalkBackEnable, talkBack, value, listener, nw, requestCode2);
        }
    }

    @Override
    public void uploadWithFile(String requestCode, int listIndex, String isTalkBackEnable, String talkBack, String value, File body, String url, boolean listener, HashMap<String, String> tag, ResultCallback27<YodaResult> nw) {
        if (PatchProxy.isSupport(new Object[]{requestCode, new Integer(listIndex), isTalkBackEnable, talkBack, value, body, url, new Byte(listener ? (byte) 1 : (byte) 0), tag, nw}, this, changeQuickRedirect, 2971112)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, new Integer(listIndex), isTalkBackEnable, talkBack, value, body, url, new Byte(listener ? (byte) 1 : (byte) 0), tag, nw}, this, changeQuickRedirect, 2971112);
            return;
        }
        postJob(() -> forwardUploadRequest(this, requestCode, listIndex, isTalkBackEnable, talkBack, value, body, url, listener, tag, nw));
    }

    @Override
    public void requestWithoutFile(String tag, int requestCode, String listIndex, String isTalkBackEnable, String talkBack, boolean value, HashMap<String, String> listener, ResultCallback27<YodaResult> nw) {
        if (PatchProxy.isSupport(new Object[]{tag, new Integer(requestCode), listIndex, isTalkBackEnable, talkBack, new Byte(value ? (byte) 1 : (byte) 0), listener, nw}, this, changeQuickRedirect, 223898)) {
            PatchProxy.accessDispatch(new Object[]{tag, new Integer(requestCode), listIndex, isTalkBackEnable, talkBack, new Byte(value ? (byte) 1 : (byte) 0), listener, nw}, this, changeQuickRedirect, 223898);
            return;
        }
        postJob(() -> forwardRequest(this, tag, requestCode, listIndex, isTalkBackEnable, talkBack, value, listener, nw));
    }

    /**
     * Like forwardRequestWithBody, but it ends in the wrapped helper's requestWithoutFile. A null
     * networkHelper drops the request with no callback.
     */
    public static void forwardRequest(NetworkRequestManager tag, String requestCode, int listIndex, String isTalkBackEnable, String talkBack, String value, boolean listener, HashMap nw, ResultCallback27 requestCode2) {
        if (PatchProxy.isSupport(new Object[]{tag, requestCode, new Integer(listIndex), isTalkBackEnable, talkBack, value, new Byte(listener ? (byte) 1 : (byte) 0), nw, requestCode2}, null, changeQuickRedirect, 14076141)) {
            PatchProxy.accessDispatch(new Object[]{tag, requestCode, new Integer(listIndex), isTalkBackEnable, talkBack, value, new Byte(listener ? (byte) 1 : (byte) 0), nw, requestCode2}, null, changeQuickRedirect, 14076141);
            return;
        }
        NetworkHelper4 c = tag.networkHelper;
        if (c != null) {
            c.requestWithoutFile(requestCode, listIndex, isTalkBackEnable, talkBack, value, listener, nw, requestCode2);
        }
    }

    /**
     * Argument order matches uploadWithFile exactly: the File arrives as listener, the url string
     * as body, the flag as nw, the map as requestCode2 and the callback as website.
     */
    public static void forwardUploadRequest(NetworkRequestManager tag, String requestCode, int listIndex, String isTalkBackEnable, String talkBack, String value, File listener, String body, boolean nw, HashMap requestCode2, ResultCallback27 website) {
        if (PatchProxy.isSupport(new Object[]{tag, requestCode, new Integer(listIndex), isTalkBackEnable, talkBack, value, listener, body, new Byte(nw ? (byte) 1 : (byte) 0), requestCode2, website}, null, changeQuickRedirect, 1492413)) {
            PatchProxy.accessDispatch(new Object[]{tag, requestCode, new Integer(listIndex), isTalkBackEnable, talkBack, value, listener, body, new Byte(nw ? (byte) 1 : (byte) 0), requestCode2, website}, null, changeQuickRedirect, 1492413);
            return;
        }
        NetworkHelper4 c = tag.networkHelper;
        if (c != null) {
            c.uploadWithFile(requestCode, listIndex, isTalkBackEnable, talkBack, value, listener, body, nw, requestCode2, website);
        }
    }

    /**
     * Runs synchronously on the calling thread instead of through postJob, so it blocks for the
     * whole exchange. The callback's first argument is an empty string in every outcome.
     */
    @Override
    public void executeHttpRequest(Network network, String url, String method, String header, String param, ResultCallback27<String> iRequestCallback, boolean good) {
        if (PatchProxy.isSupport(new Object[]{network, url, method, header, param, iRequestCallback, new Byte(good ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5571924)) {
            PatchProxy.accessDispatch(new Object[]{network, url, method, header, param, iRequestCallback, new Byte(good ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5571924);
            return;
        }
        HttpURLConnection httpURLConnection = null;
        try {
            Logger6.log(tag, "requestCommonRequest url = " + url + ", method = " + method + ", header=" + header + ", param = " + param, true);
            // A missing url, network or callback ends the call with no callback at all.
            if (TextUtils.isEmpty(url) || network == null || iRequestCallback == null) {
                return;
            }
            // An empty method defaults to POST. Later comparisons use the upper-cased method, so
            // "get" and "GET" behave the same.
            if (TextUtils.isEmpty(method)) {
                method = "POST";
            }
            // for GET, the JSON params are appended to the url as query parameters
            if ("GET".equals(method.toUpperCase()) && !TextUtils.isEmpty(param)) {
                // If param is not a JSON object, the constructor throws before the url is rebuilt.
                try {
                    final JSONObject jsonObject = new JSONObject(param);
                    final Uri parse = Uri.parse(url);
                    StringBuilder sb = new StringBuilder(url);
                    if (jsonObject.length() > 0) {
                        Iterator<String> iterator = jsonObject.keys();
                        if (!TextUtils.isEmpty(parse.getQuery())) {
                            while (iterator.hasNext()) {
                                String next = iterator.next();
                                sb.append("&");
                                sb.append(next);
                                sb.append("=");
                                sb.append(jsonObject.optString(next));
                            }
                        } else {
                            boolean update = false;
                            while (iterator.hasNext()) {
                                String next = iterator.next();
                                sb.append(update ? "&" : "?");
                                sb.append(next);
                                sb.append("=");
                                sb.append(jsonObject.optString(next));
                                update = true;
                            }
                        }
                    }
                    url = sb.toString();
                } catch (Exception e) {
                    // The parse failure is only logged, and the request goes to the unchanged url
                    // without the params.
                    e.printStackTrace();
                    Logger6.log(tag, "requestCommonRequest parse header error, = " + e.getMessage(), true);
                }
            }
            URL requestUrl = new URL(url);
            // Opening the connection through the given Network sends the traffic on that network
            // rather than the default route.
            httpURLConnection = (HttpURLConnection) network.openConnection(requestUrl);
            httpURLConnection.setRequestMethod(method.toUpperCase());
            httpURLConnection.setInstanceFollowRedirects(true);
            httpURLConnection.setUseCaches(false);
            // Content-Type is set before the header entries, so a Content-Type key in header
            // replaces this JSON default.
            httpURLConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            if (!TextUtils.isEmpty(header)) {
                try {
                    JSONObject jsonObject = new JSONObject(header);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        Logger6.log(tag, "key value, = " + key + " " + jsonObject.optString(key), true);
                        httpURLConnection.setRequestProperty(key, jsonObject.optString(key));
                    }
                } catch (Exception e) {
                    // If header is not valid JSON, the error is only logged, and the request
                    // continues with the default Content-Type and no extra headers.
                    e.printStackTrace();
                    Logger6.log(tag, "requestCommonRequest parse header error, = " + e.getMessage(), true);
                }
            }
            httpURLConnection.connect();
            Logger6.log(tag, "network connect ", true);
            // Collects the response body. readLine drops line breaks, so a multi-line body arrives
            // joined into one string.
            StringBuffer stringBuffer = new StringBuffer();
            if ("POST".equals(method.toUpperCase())) {
                if (!TextUtils.isEmpty(param)) {
                    // A body is written only when param is non-empty, so a POST with an empty
                    // param sends no body.
                    OutputStreamWriter out = new OutputStreamWriter(httpURLConnection.getOutputStream(), "UTF-8");
                    out.write(param);
                    out.flush();
                    out.close();
                }
                int responseCode = httpURLConnection.getResponseCode();
                Logger6.log(tag, "network request success " + responseCode, true);
                // Only 2xx statuses count as success. Any other status goes to onError with the
                // status as the code, and the method returns, leaving the finally block to
                // disconnect.
                if (responseCode >= 200 && responseCode < 300) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8"));
                    while (true) {
                        String line = bufferedReader.readLine();
                        if (line == null) {
                            break;
                        }
                        stringBuffer.append(line);
                    }
                    bufferedReader.close();
                    Logger6.log(tag, "requestCommonRequest useHttpConnection post, = " + stringBuffer.toString(), true);
                } else {
                    Logger6.log(tag, "network request fail " + httpURLConnection.getResponseCode(), true);
                    com.meituan.android.yoda.retrofit.Error error = new com.meituan.android.yoda.retrofit.Error();
                    error.code = responseCode;
                    error.message = "network request fail";
                    iRequestCallback.onError("", error);
                    return;
                }
            } else if ("GET".equals(method.toUpperCase())) {
                int responseCode2 = httpURLConnection.getResponseCode();
                Logger6.log(tag, "network request success " + responseCode2, true);
                // a 302 is followed once by hand through the same network
                if (responseCode2 == 302) {
                    httpURLConnection.disconnect();
                    // Location is read from the first response. If it is missing or not an
                    // absolute URL, the URL constructor throws, and the catch reports code 10000.
                    String headerField = httpURLConnection.getHeaderField("Location");
                    Logger6.log(tag, "requestCommonRequest location url, = " + headerField, true);
                    URL url2 = new URL(headerField);
                    HttpURLConnection httpURLConnection2 = (HttpURLConnection) network.openConnection(url2);
                    httpURLConnection2.setRequestMethod("GET");
                    responseCode2 = httpURLConnection2.getResponseCode();
                    // Replacing the reference makes the body read and the final disconnects act on
                    // the redirected connection. Only one hop is taken, so a second 302 falls into
                    // the non-2xx error branch.
                    httpURLConnection = httpURLConnection2;
                }
                if (responseCode2 >= 200 && responseCode2 < 300) {
                    BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8"));
                    while (true) {
                        String line = bufferedReader2.readLine();
                        if (line == null) {
                            break;
                        }
                        stringBuffer.append(line);
                    }
                    bufferedReader2.close();
                    Logger6.log(tag, "requestCommonRequest useHttpConnection get, = " + stringBuffer.toString(), true);
                } else {
                    Logger6.log(tag, "network request fail " + httpURLConnection.getResponseCode(), true);
                    com.meituan.android.yoda.retrofit.Error error2 = new com.meituan.android.yoda.retrofit.Error();
                    error2.code = responseCode2;
                    error2.message = "network request fail";
                    iRequestCallback.onError("", error2);
                    return;
                }
            }
            // For a method other than GET or POST, neither branch runs, so the response is never
            // read and onSuccess receives an empty string.
            httpURLConnection.disconnect();
            iRequestCallback.onSuccess("", stringBuffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
            com.meituan.android.yoda.retrofit.Error error3 = new com.meituan.android.yoda.retrofit.Error();
            // Any exception, from a malformed url to an I/O failure, is reported with code 10000
            // and the exception's message, which may be null.
            error3.code = 10000;
            error3.message = e.getMessage();
            iRequestCallback.onError("", error3);
            Logger6.log(tag, "requestCommonRequest useHttpConnection, = " + e.getMessage(), true);
        } finally {
            // Runs on every path that opened a connection, including the error returns. After a
            // success it repeats the disconnect done just above.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }
}
