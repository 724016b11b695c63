/*
 * Serves script bundles to callers from a local JsStore cache and refreshes them from a remote
 * query endpoint and CDN downloads. A lookup through getPicassoJs or getPicassoJsAsync first tries
 * getCachedResult. On a miss it runs requestCdnDo, which posts a JSON list of wanted names,
 * applies the group and delete lists in the reply, then downloads, signature-checks and stores
 * each script before the reply becomes a PicassoJsResultModel. On a hit the cached model returns
 * at once and the parameter is queued in cachedRequests, which is flushed as one aggregated
 * request when a count, age or first-request condition holds, or when the app goes to the
 * background. Lookups are rejected until init has finished and set initialized; the singleton
 * shares mutable state such as cachedRequests, firstRequestPending and activityCount across these
 * paths.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Base64;

import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.dianping.codelog.NovaCodeLog;
import com.dianping.dataservice.mapi.MApiServiceConfig;
import com.dianping.dataservice.mapi.MApiServiceProvider;
import com.dianping.dataservice.mapi.impl.DefaultMApiService;
import com.dianping.nvnetwork.NVGlobal;
import com.dianping.picasso.PicassoEnvironment;
import com.dianping.picasso.preload.IPicassoPreloadConfig;
import com.dianping.picasso.preload.PicassoPreload;
import com.dianping.picasso.preload.log.CodeLog;
import com.dianping.picasso.preload.monitor.Monitor;
import com.dianping.picassoclient.model.PicassoCdnDo;
import com.dianping.picassoclient.model.PicassoJS;
import com.dianping.picassoclient.model.PicassoJSGroup;
import com.dianping.picassoclient.model.PicassoJsResultModel;
import com.dianping.picassoclient.model.PicassoPair;
import com.dianping.picassoclient.model.PicassoRequestParameter;
import com.meituan.android.cipstorage.CIPStorageCenter;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@SuppressWarnings({"unused", "WeakerAccess", "FieldCanBeLocal"})
public class PicassoClient {

    // Volatile so the double-checked locking in getInstance publishes a fully constructed object
    // to other threads.
    public static volatile PicassoClient instance = null;

    // Holds the application context, not the one passed to init, so the singleton keeps no
    // Activity alive; it is null until init runs.
    public Context context;

    // Built once by getUserAgent and reused; null means it has not been built yet.
    public String userAgent;

    // Lazily created by the preload config's getMApiService and reused on later calls from the
    // preloader.
    public MApiService2 mApiService;

    // Empty or null means getApiUrl falls back to its built-in endpoint.
    public String apiUrl = null;

    // Sends the aggregated list request; fetchCdnDo creates it through createService on first use
    // unless setRequestService supplied one.
    public Fetchable requestService;

    // Created lazily by downloadFromCdn on first CDN download and shared by every later download.
    public OkHttpClient okHttpClient;

    public JsStore jsStorage;

    public MonitorSink monitor;

    public ConfigProvider2 cacheConfig;

    public PicassoEnvironment picassoEnvironment;

    // Count of activities that are started but not yet stopped; reaching zero in onActivityStopped
    // is treated as the app going to the background.
    public int activityCount = 0;

    // True at startup and again after each background transition, which makes the next queued
    // request flush immediately; requestCdnDo clears it.
    public boolean firstRequestPending = true;

    // Requests whose cached result was already returned and which wait to be refreshed together;
    // replaced wholesale by setCachedRequests after each flush.
    public List<CachedRequest> cachedRequests = new ArrayList<>();

    // Ensures the "home" preload is started at most once per process, even if init is called
    // repeatedly.
    public boolean homePreloaded = false;

    // Posts work to the dedicated client thread; the first lookup clears its queue and sets it to
    // null.
    public Handler handler;

    // Volatile and set as the last step of init, so lookups on other threads see either a finished
    // setup or a rejection.
    public volatile boolean initialized = false;


    public PicassoClient() {
        // A dedicated background looper for the preloader and config manager, so their work stays
        // off the main thread.
        HandlerThread handlerThread = new HandlerThread("picasso_client_thread");
        handlerThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                // The stack trace is flattened to a string and commas and semicolons are replaced
                // with spaces, the same treatment the log adapter applies in init.
                NovaCodeLog.b(PicassoClient.class, "PicassoClientThread error", sw.toString().replaceAll("[,;]", " "));
            }
        });
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    // Synchronized so concurrent first calls cannot set up the preloader or register lifecycle
    // callbacks twice; later calls only retry the home preload.
    public synchronized void init(final Context context, final boolean preloadHome) {
        if (initialized) {
            preloadHome(context, preloadHome);
            return;
        }
        // The preloader can be switched off through a boolean in the "picassoPreload" shared
        // preferences; when it is off, only a log line is written.
        if (!isPreloadDisabled(context)) {
            PicassoPreload.instance().init(context, handler, new IPicassoPreloadConfig() {
                @Override
                public MApiService2 getMApiService() {
                    // Reuses the service built on an earlier call so the preloader shares one MApi
                    // instance.
                    if (mApiService != null) {
                        return mApiService;
                    }

                    MApiServiceProvider provider = null;
                    try {
                        provider = MApiServiceConfig.getProvider();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Installs a minimal provider that has no tokens and sends only the User-Agent
                    // header, but only when no provider was configured elsewhere.
                    if (provider == null) {
                        MApiServiceConfig.config(new MApiServiceProvider() {
                            @Override
                            public String token() {
                                return null;
                            }

                            @Override
                            public String newToken() {
                                return null;
                            }

                            @Override
                            public List<Header3> defaultHeaders() {
                                List<Header3> list = new ArrayList<>();
                                list.add(new BasicNameValuePair("User-Agent", getUserAgent()));
                                return list;
                            }
                        });
                    }
                    mApiService = new DefaultMApiService(context);
                    return mApiService;
                }
            });

            PicassoPreload.instance().setCodeLog(new CodeLog() {
                @Override
                public void e(Class c, String msg) {
                    // Commas and semicolons are replaced with spaces in messages forwarded by this
                    // overload and the three-argument e overload.
                    NovaCodeLog.a(c, msg.replaceAll("[,;]", " "));
                }

                @Override
                public void i(Class c, String msg) {
                    NovaCodeLog.e(c, msg);
                }

                @Override
                public void e(Class c, String title, String msg) {
                    NovaCodeLog.b(c, title, msg.replaceAll("[,;]", " "));
                }

                @Override
                public void i(Class c, String tag, String msg) {
                    NovaCodeLog.f(c, tag, msg);
                }

                @Override
                public void print(String tag, String msg) {
                }
            });
            PicassoPreload.instance().setMonitor(new Monitor() {
                @Override
                public void doMonitor(final String name, final int duration, final int statusCode, final long size) {
                    // Reads the monitor field when the callback fires, so it still works although
                    // monitor is assigned further down in init.
                    monitor.doMonitor(name, duration, statusCode, size);
                }
            });
        } else {
            NovaCodeLog.e(PicassoClient.class, "isPicassoPreloadDisable is true");
        }

        // Uses the caller's context because this.context has not been assigned yet at this point.
        preloadHome(context, preloadHome);

        // Must be set before registerActivityCallbacks, which casts this context to Application.
        this.context = context.getApplicationContext();
        monitor = UnionIdMonitor.getInstance(this.context);
        cacheConfig = new PicassoConfigManager(this.context, handler);
        JsStore storage = JsStore.instance;
        storage.init(context);
        jsStorage = storage;
        picassoEnvironment = PicassoEnvironment.getPicassoEnvironment(context);
        registerActivityCallbacks();
        // Set last so getPicassoJs and getPicassoJsAsync reject calls until every field above is
        // ready.
        initialized = true;
    }

    public static PicassoClient getInstance() {
        // Double-checked locking: the unsynchronized read skips the lock after creation, and the
        // second check inside the lock stops two threads from both constructing.
        if (instance == null) {
            synchronized (PicassoClient.class) {
                if (instance == null) {
                    instance = new PicassoClient();
                }
            }
        }
        return instance;
    }

    // Builds a network-sourced result; a null js array yields an empty model, and a repeated name
    // overwrites the earlier entry in both maps.
    private PicassoJsResultModel toResultModel(PicassoCdnDo cdnDo) {
        PicassoJsResultModel result = new PicassoJsResultModel();
        for (PicassoJS js : cdnDo.js != null ? cdnDo.js : new PicassoJS[0]) {
            if (TextUtils.isEmpty(js.content)) {
                NovaCodeLog.e(PicassoClient.class, js.name + " 获取到的jsContent为空");
            }
            // An empty content is still added, with a log line, so the caller sees the name with
            // no script.
            result.js.put(js.name, js.content);
            result.version.put(js.name, js.hashcode);
        }
        // 200 marks a result that came from the network; getCachedResult uses 201 and 202 for
        // cached results.
        result.sourceType = 200;
        return result;
    }

    // Maps a JS entry onto the stored record: url holds the hashcode, path holds the script text
    // and version holds jsUpdateVersion; other code reads these fields with these meanings.
    private LoadConfig2 toJsInfo(PicassoJS js) {
        if (js == null) {
            return null;
        }
        LoadConfig2 jsInfo = new LoadConfig2();
        jsInfo.name = js.name;
        jsInfo.url = js.hashcode;
        jsInfo.path = js.content;
        jsInfo.version = js.jsUpdateVersion;
        return jsInfo;
    }

    // Describes a script for failure logs, with content cut to at most 1024 characters so a large
    // script does not flood the log.
    private String describeJs(PicassoJS js) {
        if (js == null) {
            return "picassoJS 为空";
        }
        return "jsname:" + js.name + "\n" +
                "picassourl:" + js.picassoUrl + "\n" +
                "hash:" + js.hashcode + "\n" +
                "jsContent:" + (js.content == null ? "content 为空" : js.content.substring(0, Math.min(js.content.length(), 1024)));
    }

    private boolean isPreloadDisabled(Context context) {
        SharedPreferences pref = context.getSharedPreferences("picassoPreload", Context.MODE_PRIVATE);
        return pref.getBoolean("disablePicassoPreload", false);
    }

    // The home preload only runs when the running package equals one hard-coded package name, the
    // caller asks for it, and it has not already run.
    private void preloadHome(Context context, boolean preloadHome) {
        if ("com.sankuai.meituan".equals(context.getPackageName()) &&
                !homePreloaded &&
                preloadHome) {
            PicassoPreload.instance().preload("home");
            homePreloaded = true;
        }
    }

    // Checks an RSA signature with SHA-1 over the content against a public key embedded as Base64
    // X.509 data; any exception, including a malformed sign string, returns false.
    private boolean verifySignature(String sign, String content) {
        try {
            KeyFactory kf = KeyFactory.getInstance("RSA");
            String key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC8B/ZTRm40G2puPnDwB6ktiVYdC220l2T3IweCFi98+0tnMazp9HdeeOGIvqLi8uU+KA1QsEkjH0IvJdQiFGKvt5rY/VfBefg4XmoYkLCwkFjrYIGkhYT718K1ohRYYn6wN1gHgsjWwX11bo44zg4qtKmN/OOIbPCznsNdD779uwIDAQAB";
            byte[] buffer = Base64.decode(key, Base64.DEFAULT);
            PublicKey publicKey = kf.generatePublic(new X509EncodedKeySpec(buffer));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initVerify(publicKey);
            // getBytes() uses the platform default charset, so the signed bytes must match that
            // encoding of the script text.
            signature.update(content.getBytes());
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Off the main thread this throws only in debuggable builds, and not under the instrumentation
    // test runner; in release builds the call simply continues.
    private void checkMainThread(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return;
        }
        if (isTestRunner()) {
            return;
        }
        if (isDebuggable(context)) {
            throw new AndroidRuntimeException("必须在主线程调用");
        }
    }

    public static boolean isDebuggable(Context context) {
        try {
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ignore) {
            return false;
        }
    }

    // Detects instrumentation tests by the current thread's name containing the runner class name.
    private static boolean isTestRunner() {
        String threadName = Thread.currentThread().getName();
        return threadName != null && threadName.contains("android.support.test.runner.AndroidJUnitRunner");
    }

    // Also mutates the parameter: empty strings are removed from jsList. A group or single name
    // alone is enough; otherwise jsList must still hold an entry, so a list of only "" becomes
    // empty and the parameter is rejected.
    private boolean isValidParameter(PicassoRequestParameter parameter) {
        if (parameter == null) {
            return false;
        }
        if (parameter.jsList != null) {
            parameter.jsList.removeAll(Collections.singleton(""));
        }
        if (!TextUtils.isEmpty(parameter.groupName)) {
            return true;
        }
        if (!TextUtils.isEmpty(parameter.jsName)) {
            return true;
        }
        return parameter.jsList != null && parameter.jsList.size() > 0;
    }

    private String buildUrl(PicassoRequestParameter parameter) {
        String path;
        if (!TextUtils.isEmpty(parameter.groupName)) {
            path = "group/" + stripJsSuffix(parameter.groupName);
        } else if (!TextUtils.isEmpty(parameter.jsName)) {
            path = "single/" + stripJsSuffix(parameter.jsName);
        } else {
            path = "jsarray/" + (parameter.jsList != null ? parameter.jsList.size() : 0);
        }
        return "picasso://getjs/" + path;
    }


    // Removes only a trailing ".js": "a.js" becomes "a", while "a.json" is returned unchanged.
    private String stripJsSuffix(String resName) {
        if (resName.endsWith(".js")) {
            return resName.substring(0, resName.length() - 3);
        }
        return resName;
    }


    // Raw body and response headers of a successful CDN download.
    public class CdnResult {
        public byte[] bytes;
        public Headers headers;

        public CdnResult(byte[] bytes, Headers headers) {
            this.bytes = bytes;
            this.headers = headers;
        }
    }

    // Carries the download's response headers alongside the script so verifyJs can include them in
    // its failure log.
    class JsWithHeaders {
        public JsWithHeaders(PicassoJS js, Headers headers) {
            this.js = js;
            this.headers = headers;
        }

        public PicassoJS js;
        public Headers headers;
    }


    public String getApiUrl() {
        if (TextUtils.isEmpty(apiUrl)) {
            return "https://mapi.dianping.com/mapi/picasso/queryjs.bin";
        } else {
            return apiUrl;
        }
    }


    // Built once and cached, in the form "MApi 1.1 (package versionName picasso MODEL; Android
    // RELEASE)".
    public String getUserAgent() {
        if (userAgent == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("MApi 1.1 (");
            if (context != null) {
                sb.append(context.getPackageName());
            } else {
                sb.append("com.dianping.v1");
            }
            // If the package lookup throws, including when context is still null, the fixed
            // fallback string below is cached instead.
            try {
                sb.append(" ").append(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
                sb.append(" ").append("picasso");
                sb.append(" ").append(sanitize(Build.MODEL));
                sb.append("; Android ").append(Build.VERSION.RELEASE).append(")");
                userAgent = sb.toString();
            } catch (Exception ignore) {
                userAgent = "MApi 1.1 (com.dianping.v1 10.0.0 null null; Android " + Build.VERSION.RELEASE + ")";
            }
        }
        return userAgent;
    }

    // A CDN download is needed only when the server asked for it, gave a URL, and did not already
    // include the script text inline.
    public boolean needsCdnDownload(PicassoJS js) {
        return js.needloadjs && !TextUtils.isEmpty(js.picassoUrl) && TextUtils.isEmpty(js.content);
    }


    public void setRequestService(Fetchable requestService) {
        this.requestService = requestService;
    }


    // Example: with a bundle count of 5, the fifth queued request triggers a flush.
    public boolean isCountLimitReached(List<CachedRequest> requests) {
        return requests.size() >= cacheConfig.getBundleCount();
    }

    // Requires a non-empty list; it measures the age of the oldest, first-added entry, so with a
    // 5000 ms interval an entry queued 6000 ms ago makes this true.
    public boolean isTimeout(List<CachedRequest> requests) {
        long age = System.currentTimeMillis() - requests.get(0).timestamp;
        return age >= cacheConfig.getIntervalMillis();
    }

    // Returns true only when the script carries a valid SIGN value; on success the content is
    // replaced by the text returned from extractCommentValues, which is what the signature covers
    // and what gets stored.
    public boolean verifyJs(PicassoJS js, Headers httpHeader) {
        if (js == null || TextUtils.isEmpty(js.content)) {
            NovaCodeLog.e(PicassoClient.class, "verifyPicassoJs() content is null");
            return false;
        }
        HashMap<String, String> result = new HashMap<>();
        String allJs = jsStorage.extractCommentValues(js.content, result);
        String sign = result.get("SIGN");
        if (TextUtils.isEmpty(sign) || !verifySignature(sign, allJs)) {
            StringBuilder sb = new StringBuilder()
                    .append(TextUtils.isEmpty(sign) ? "签名为空 " : "签名错误 ")
                    .append(describeJs(js))
                    .append(" http response header: ")
                    .append(httpHeader != null ? httpHeader.toString() : "")
                    .append(" DNS address:").append(Arrays.toString(DnsResolver.getAddresses(context)));
            NovaCodeLog.a(PicassoClient.class, sb.toString());
            // Clearing the content keeps the unverified script out of storage and lets
            // fillJsContent later fall back to the stored copy.
            js.content = "";
        } else {
            NovaCodeLog.e(PicassoClient.class, "验签成功, name:" + js.name + ", hascode:" + js.hashcode + ", url:" + js.picassoUrl);
            js.content = allJs;
        }
        return !TextUtils.isEmpty(js.content);
    }

    // Fills every entry whose content is still empty, whether it was never downloaded or failed
    // verification, from the copy in storage, if one exists.
    public PicassoCdnDo fillJsContent(PicassoCdnDo result) {
        if (result == null || result.js == null) {
            return result;
        }
        for (PicassoJS js : result.js) {
            if (TextUtils.isEmpty(js.content)) {
                LoadConfig2 jsInfo = jsStorage.getJsFile(js.name);
                if (jsInfo != null) {
                    js.content = jsInfo.path;
                }
            }
        }
        return result;
    }

    // Records each group's member names from the reply; buildRequestJson and getCachedResult later
    // read this membership.
    public void saveGroups(PicassoCdnDo result) {
        if (result.groups == null) {
            return;
        }
        for (PicassoJSGroup group : result.groups) {
            jsStorage.saveGroupNames(group.groupName, group.jsList);
        }
    }


    // Guarded by checkMainThread because cachedRequests is read and written without locking, so
    // all writes are expected on the main thread.
    public void setCachedRequests(List<CachedRequest> cachedRequests) {
        checkMainThread(context);
        this.cachedRequests = cachedRequests;
    }

    // Example: with firstRequestPending true, even a single queued request is sent at once.
    public boolean shouldSendRequest(List<CachedRequest> requests) {
        return isCountLimitReached(requests)
                || isTimeout(requests)
                || firstRequestPending;
    }


    // Posts to the singleton's API URL with the JSON name list and the delListKey saved by the
    // previous fetchCdnDo; before any reply has been saved, an empty string is sent.
    public ListRequest buildRequest(List<PicassoRequestParameter> requests) {
        ListRequest listRequest = new ListRequest();
        listRequest.method = "POST";
        listRequest.url = PicassoClient.getInstance().getApiUrl();
        listRequest.params.put("picassolist", buildRequestJson(requests));
        String cachedLastRequestTime = CIPStorageCenter.instance(context, "PicassoClient", Context.MODE_PRIVATE)
                .getString("com.dianping.picassoclient.PicassoClientLastQueryJsTimeKey", "");
        listRequest.params.put("lastupdatetime", cachedLastRequestTime);
        listRequest.headers.put("User-Agent", getUserAgent());

        return listRequest;
    }

    // Produces one object per parameter, for example
    // [{"group":"g","jslist":[{"name":"a","version":"h1","tag":""}]}]. A group with no stored
    // members yields an object holding only "group".
    public String buildRequestJson(List<PicassoRequestParameter> requests) {
        JSONArray array = new JSONArray();
        try {
            for (PicassoRequestParameter request : requests) {
                JSONObject object = new JSONObject();
                List<String> jsList = new ArrayList<>();
                if (!TextUtils.isEmpty(request.groupName)) {
                    object.put("group", request.groupName);
                    String[] jsNames = jsStorage.getGroupNames(request.groupName);
                    if (jsNames != null) {
                        Collections.addAll(jsList, jsNames);
                    }
                } else if (!TextUtils.isEmpty(request.jsName)) {
                    jsList.add(request.jsName);
                } else {
                    // Only reached when neither groupName nor jsName is set, the case in which
                    // isValidParameter required a non-empty jsList.
                    jsList.addAll(request.jsList);
                }
                if (jsList.size() > 0) {
                    JSONArray jsArray = new JSONArray();
                    for (String item : jsList) {
                        JSONObject jsObject = new JSONObject();
                        jsObject.put("name", item);
                        LoadConfig2 jsInfo = jsStorage.getJsFile(item);
                        // The version sent is the stored hashcode, and only if script text is
                        // stored too, so a partial record is fetched again in full.
                        if (jsInfo != null && !TextUtils.isEmpty(jsInfo.url) && !TextUtils.isEmpty(jsInfo.path)) {
                            jsObject.put("version", jsInfo.url);
                        }
                        jsObject.put("tag", TextUtils.isEmpty(request.tag) ? "" : request.tag);
                        jsArray.put(jsObject);
                    }
                    object.put("jslist", jsArray);
                }
                array.put(object);
            }
        } catch (JSONException e) {
            //ignore
        }
        return array.toString();
    }

    // Emits the same reply object once, after every script and every extra resource has been
    // processed.
    public Observable<PicassoCdnDo> loadJsFiles(final PicassoCdnDo result, final boolean cacheFirstAsync) {
        if (result == null || result.js == null || result.js.length == 0) {
            return Observable.just(result);
        }

        Observable<Observable<PicassoJS>> downloadJs = Observable.from(result.js)
                .map(new Func1<PicassoJS, Observable<PicassoJS>>() {
                    @Override
                    public Observable<PicassoJS> call(PicassoJS js) {
                        return fetchJs(js);
                    }
                });

        // Gathers every script's sourceList into one set so a resource shared by several scripts
        // is downloaded once; resources already in storage are skipped by the filter below.
        HashSet<String> resources = new HashSet<>();
        for (PicassoJS js : result.js) {
            if (js.sourceList != null) {
                for (String s : js.sourceList) {
                    resources.add(s);
                }
            }
        }

        Observable<Observable<PicassoJS>> downloaResource = Observable.from(resources)
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return !jsStorage.hasResource(s);
                    }
                })
                .map(new Func1<String, Observable<PicassoJS>>() {
                    @Override
                    public Observable<PicassoJS> call(String s) {
                        return downloadAndStoreJs(s);
                    }
                });

        // aggregated requests download one at a time, direct requests up to six in parallel
        int concurrentCount = cacheFirstAsync ? 1 : 6;
        // The inner merge combines both streams of downloads, and the outer merge runs them with
        // the limit above. mergeDelayError lets every download finish before an error is passed
        // on, and last() keeps only the final emission; fetchJs emits once per script, so a
        // non-empty js array emits at least once.
        return Observable.mergeDelayError(Observable.mergeDelayError(downloadJs, downloaResource), concurrentCount)
                .map(new Func1<PicassoJS, PicassoCdnDo>() {
                    @Override
                    public PicassoCdnDo call(PicassoJS picassoJS) {
                        return result;
                    }
                }).last();
    }

    // Downloads a resource whose name is its URL and stores the bytes under that name; the empty
    // PicassoJS only signals completion to loadJsFiles.
    public Observable<PicassoJS> downloadAndStoreJs(final String resName) {
        return downloadFromCdn(resName, "", 1)
                .map(new Func1<CdnResult, PicassoJS>() {
                    @Override
                    public PicassoJS call(CdnResult cdnResult) {
                        if (cdnResult != null) {
                            jsStorage.saveBytes(resName, cdnResult.bytes);
                        }
                        return new PicassoJS();
                    }
                });
    }


    // Keeps letters, digits and ". _ - /", turns spaces into underscores and drops everything
    // else; for example "Pixel 7 (Pro)" becomes "Pixel_7_Pro".
    public String sanitize(String input) {
        StringBuilder builder = new StringBuilder();
        for (char c : input.toCharArray()) {
            if (c >= 'a' && c <= 'z') {
                builder.append(c);
            } else if (c >= 'A' && c <= 'Z') {
                builder.append(c);
            } else if (c >= '0' && c <= '9') {
                builder.append(c);
            } else if (c == '.' || c == '_' || c == '-' || c == '/') {
                builder.append(c);
            } else if (c == ' ') {
                builder.append('_');
            }
        }

        return builder.toString();
    }

    private void registerActivityCallbacks() {
        //noinspection ConstantConditions
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // When the count of started activities drops to zero, the app is treated as
                // backgrounded.
                activityCount--;
                if (activityCount == 0) {
                    NovaCodeLog.e(PicassoClient.class, "app进入后台，发起聚合请求");
                    // Flushes queued requests first; requestCdnDo clears firstRequestPending while
                    // it assembles the request, and the next line sets it again so the first
                    // lookup after returning is sent immediately.
                    sendAggregatedRequest();
                    firstRequestPending = true;
                    PicassoPreload.instance().preload("backstage");
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void initWithDefaults(Context context) {
        init(context, false);
    }

    // timestamp is taken at creation, which isTimeout compares against the interval.
    private static class CachedRequest {
        public long timestamp;
        public PicassoRequestParameter parameter;

        public static CachedRequest create(PicassoRequestParameter parameter) {
            CachedRequest request = new CachedRequest();
            request.timestamp = System.currentTimeMillis();
            request.parameter = parameter;
            return request;
        }
    }

    // type 1 tags the monitor entry as a resource download; any other value tags it with the
    // script's name.
    public Observable<CdnResult> downloadFromCdn(final String cdnUrl, final String name, final int type) {
        return Observable.create(new Observable.OnSubscribe<CdnResult>() {
            @Override
            public void call(final Subscriber<? super CdnResult> subscriber) {
                final long start = System.currentTimeMillis();
                final Request request = new Request.Builder().url(cdnUrl).build();
                final String tag = type == 1 ? "loadresource_cdn" : "picasso://loadjs/" + stripJsSuffix(name);
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient();
                }
                (okHttpClient).newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        NovaCodeLog.e(PicassoClient.class, "cdn下载失败，url:" + cdnUrl + ", exception:" + e.getMessage());
                        int duration = (int) (System.currentTimeMillis() - start);
                        monitor.doMonitor(tag, duration, 0, 0);
                        // A network failure emits null and completes rather than erroring, so one
                        // failed download does not end the merge in loadJsFiles.
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        int duration = (int) (System.currentTimeMillis() - start);
                        // The body is read even for unsuccessful statuses so the monitor can
                        // record its size.
                        byte[] bytes = response.body() != null ? response.body().bytes() : null;
                        monitor.doMonitor(tag, duration, response.code(), bytes == null ? 0L : bytes.length);
                        // Only a successful status yields a result; any other status emits null
                        // like a network failure.
                        CdnResult out = response.isSuccessful() ? new CdnResult(bytes, response.headers()) : null;
                        subscriber.onNext(out);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    // Handles three cases: download from the CDN, take the script text already in the reply, or,
    // with neither, pass the entry on unverified and unsaved. The first two verify the signature
    // and store the script only when it passes.
    public Observable<PicassoJS> fetchJs(final PicassoJS js) {
        Observable<JsWithHeaders> downloadJs;
        if (needsCdnDownload(js)) {
            NovaCodeLog.e(PicassoClient.class, "进行cdn下载");
            downloadJs = downloadFromCdn(js.picassoUrl, js.name, 0).map(new Func1<CdnResult, JsWithHeaders>() {
                @Override
                public JsWithHeaders call(CdnResult bytes) {
                    if (bytes != null && bytes.bytes != null) {
                        js.content = new String(bytes.bytes, Charset.forName("UTF-8"));
                    }
                    // A failed download still emits an entry with empty content, so verifyJs
                    // rejects it and nothing is stored.
                    return bytes == null ? new JsWithHeaders(js, null) : new JsWithHeaders(js, bytes.headers);
                }
            });

        } else if (!TextUtils.isEmpty(js.content)) {
            String msg = "不需要下载, content:" + js.content + ", need:" + js.needloadjs + ", url:" + js.picassoUrl;
            NovaCodeLog.e(PicassoClient.class, msg);
            downloadJs = Observable.just(new JsWithHeaders(js, null));
        } else {
            return Observable.just(js);
        }

        return downloadJs.doOnNext(new Action1<JsWithHeaders>() {
            @Override
            public void call(JsWithHeaders jsWithHeaders) {
                if (jsWithHeaders != null && jsWithHeaders.js != null && verifyJs(jsWithHeaders.js, jsWithHeaders.headers)) {
                    // Runs after verifyJs has replaced js.content, so the stored path holds the
                    // verified text.
                    jsStorage.saveFileBean(toJsInfo(js));
                }
            }
        }).map(new Func1<JsWithHeaders, PicassoJS>() {
            @Override
            public PicassoJS call(JsWithHeaders jsWithHeaders) {
                return jsWithHeaders.js;
            }
        });
    }

    // Logs which of the flush conditions in shouldSendRequest apply; more than one can log for the
    // same flush.
    public void logCacheStatus() {
        if (isCountLimitReached(cachedRequests)) {
            int size = cachedRequests.size();
            NovaCodeLog.e(PicassoClient.class, "请求缓存数达到上限，立即发送请求：" + size);
        }

        if (isTimeout(cachedRequests)) {
            int size = cachedRequests.size();
            NovaCodeLog.e(PicassoClient.class, "缓存时间超时，立即发送请求：" + size);
        }

        if (firstRequestPending) {
            int size = cachedRequests.size();
            NovaCodeLog.e(PicassoClient.class, "启动后第一次请求，立即发送请求：" + size);
        }
    }

    // Queues the parameter and flushes the whole queue when shouldSendRequest holds.
    public void addToAggregation(PicassoRequestParameter parameter) {
        cachedRequests.add(CachedRequest.create(parameter));

        if (cachedRequests.size() == 0) {
            NovaCodeLog.e(PicassoClient.class, "aggregationRequest  cachedRequests == 0");
            return;
        }

        if (!shouldSendRequest(cachedRequests)) {
            return;
        }
        logCacheStatus();
        sendAggregatedRequest();
    }

    // Takes a snapshot of the queued parameters and resets the queue before the network call, so
    // lookups arriving meanwhile start a new batch.
    public void sendAggregatedRequest() {
        if (cachedRequests.size() == 0) {
            NovaCodeLog.e(PicassoClient.class, "无缓存请求");
            return;
        }
        List<PicassoRequestParameter> parameters = new ArrayList<>();
        for (CachedRequest cached : cachedRequests) {
            parameters.add(cached.parameter);
        }
        setCachedRequests(new ArrayList<CachedRequest>());

        // Runs on the IO scheduler with aggregated, one-at-a-time downloads; results are discarded
        // because storing the scripts is the purpose, and failures are only logged.
        requestCdnDo(parameters, true)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<PicassoCdnDo>() {
                    @Override
                    public void call(PicassoCdnDo picassoCdnDo) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        String errorMessage = throwable.getMessage();
                        NovaCodeLog.e(PicassoClient.class, "聚合请求失败：" + errorMessage);
                    }
                });
    }

    // Clears firstRequestPending when the observable is built, not when it is subscribed.
    public Observable<PicassoCdnDo> requestCdnDo(List<PicassoRequestParameter> requests, final boolean cacheFirstAsync) {
        firstRequestPending = false;
        return fetchCdnDo(requests)
                .doOnNext(new Action1<PicassoCdnDo>() {
                    @Override
                    public void call(PicassoCdnDo result) {
                        saveGroups(result);
                    }
                })
                .doOnNext(new Action1<PicassoCdnDo>() {
                    @Override
                    public void call(PicassoCdnDo cdnDo) {
                        if (cdnDo != null && cdnDo.deletelist != null) {
                            for (PicassoPair delete : cdnDo.deletelist) {
                                // Removes the stored copy matching each name and version in the
                                // server's delete list, and records one monitor event per
                                // deletion.
                                jsStorage.removeStaleFile(delete.name, delete.version);
                                monitor.doMonitor("deletejs_" + delete.version, 0, 200, 0L);
                            }
                        }
                    }
                })
                .flatMap(new Func1<PicassoCdnDo, Observable<PicassoCdnDo>>() {
                    @Override
                    public Observable<PicassoCdnDo> call(PicassoCdnDo cdnDo) {
                        return loadJsFiles(cdnDo, cacheFirstAsync);
                    }
                });
    }

    // Builds the request, sends it through requestService, decodes the reply, and saves the
    // reply's delListKey as the lastupdatetime sent with the next request.
    public Observable<PicassoCdnDo> fetchCdnDo(List<PicassoRequestParameter> requests) {
        return Observable.just(requests)
                .map(new Func1<List<PicassoRequestParameter>, ListRequest>() {
                    @Override
                    public ListRequest call(List<PicassoRequestParameter> requests) {
                        return buildRequest(requests);
                    }
                })
                .doOnNext(new Action1<ListRequest>() {
                    @Override
                    public void call(ListRequest request) {
                        NovaCodeLog.e(PicassoClient.class, request.toString());
                    }
                })
                .flatMap(new Func1<ListRequest, Observable<ByteHolder>>() {
                    @Override
                    public Observable<ByteHolder> call(ListRequest listRequest) {
                        // Created on first use, so a service injected through setRequestService
                        // takes precedence.
                        if (requestService == null) {
                            requestService = createService();
                        }
                        return requestService.request(listRequest);
                    }
                })
                .map(new Func1<ByteHolder, PicassoCdnDo>() {
                    @Override
                    public PicassoCdnDo call(ByteHolder byteHolder) {
                        return parseCdnDo(byteHolder);
                    }
                })
                .doOnNext(new Action1<PicassoCdnDo>() {
                    @Override
                    public void call(PicassoCdnDo picassoCdnDo) {
                        CIPStorageCenter.instance(context, "PicassoClient", Context.MODE_PRIVATE)
                                .setString("com.dianping.picassoclient.PicassoClientLastQueryJsTimeKey", picassoCdnDo.delListKey);
                        NovaCodeLog.e(PicassoClient.class, picassoCdnDo.toString());
                    }
                });
    }

    // An empty payload, a decompression failure or a decode failure is logged and rethrown by
    // Exceptions.propagate wrapped as a RuntimeException, which the enclosing map turns into
    // onError; under the test runner an empty payload returns null instead.
    public PicassoCdnDo parseCdnDo(ByteHolder byteHolder) {
        if (byteHolder == null || byteHolder.payload == null || byteHolder.payload.length == 0) {
            if (!isTestRunner()) {
                NovaCodeLog.a(PicassoClient.class, "queryjs.bin 请求失败 参数错误");
                Exceptions.propagate(new Throwable("queryjs.bin 请求失败"));
            }
            return null;
        }
        byte[] payload;
        try {
            payload = GzipUtils.decompress(byteHolder.payload);
        } catch (Exception e) {
            e.printStackTrace();
            NovaCodeLog.a(PicassoClient.class, "queryjs.bin 请求失败 decrypt 错误");
            Exceptions.propagate(e);
            return null;
        }
        // The payload is decoded into the reply model through PicassoCdnDo.DECODER.
        DPObject dpObject = DPObject.l(payload, 0, payload.length);
        try {
            return dpObject.m(PicassoCdnDo.DECODER);
        } catch (ArchiveException e) {
            NovaCodeLog.a(PicassoClient.class, "queryjs.bin 请求失败 decode 错误");
            Exceptions.propagate(e);
        }
        return null;
    }

    // Returns null unless every wanted script is stored with text and meets minVersionTime.
    // sourceType is 202 when every stored entry is marked loaded and 201 otherwise.
    public PicassoJsResultModel getCachedResult(PicassoRequestParameter parameter) {
        List<String> jsArray;

        if (!TextUtils.isEmpty(parameter.groupName)) {
            String[] groupNames = jsStorage.getGroupNames(parameter.groupName);
            if (groupNames == null) {
                return null;
            }
            jsArray = Arrays.asList(groupNames);

        } else {
            // Callers replace jsList with the single jsName before this runs, so the single-name
            // case also takes this branch.
            jsArray = parameter.jsList;
        }

        if (jsArray.size() == 0) {
            return null;
        }

        PicassoJsResultModel jsResultModel = new PicassoJsResultModel();
        boolean isAllCacheReady = true;

        for (String jsName : jsArray) {
            LoadConfig2 jsFile = jsStorage.getJsFile(jsName);

            if (jsFile == null || TextUtils.isEmpty(jsFile.path)) {
                return null;
            }

            long currentVersionTime = 0;
            try {
                // The stored version is jsUpdateVersion; an unparsable value counts as 0, so any
                // positive minVersionTime then rejects the cache.
                currentVersionTime = Long.parseLong(jsFile.version);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: minVersionTime 100 and a stored version "90" drops the stale group or
            // single script and forces a network request.
            if (parameter.minVersionTime != null && parameter.minVersionTime > currentVersionTime) {
                if (!TextUtils.isEmpty(parameter.groupName)) {
                    jsStorage.removeGroup(parameter.groupName);
                } else if (!TextUtils.isEmpty(parameter.jsName)) {
                    jsStorage.removeStaleFile(parameter.jsName, jsFile.url);
                }

                return null;
            }

            isAllCacheReady &= jsFile.loaded;
            jsResultModel.js.put(jsName, jsFile.path);
            jsResultModel.version.put(jsName, jsFile.url);
        }
        jsResultModel.sourceType = isAllCacheReady ? 202 : 201;
        return jsResultModel;
    }


    // Ensures an MApi provider exists, sending only the User-Agent header when none was
    // configured, and initializes the network layer once before wrapping a new MApi service in the
    // list repository.
    public Fetchable createService() {
        MApiServiceProvider provider = null;
        try {
            provider = MApiServiceConfig.getProvider();
        } catch (Exception ignore) {
        }

        if (provider == null) {
            MApiServiceConfig.config(new MApiServiceProvider() {
                @Override
                public String token() {
                    return null;
                }

                @Override
                public String newToken() {
                    return null;
                }

                @Override
                public List<Header3> defaultHeaders() {
                    List<Header3> list = new ArrayList<>();
                    list.add(new BasicNameValuePair("User-Agent", getUserAgent()));
                    return list;
                }
            });
        }

        if (!NVGlobal.isInit()) {
            NVGlobal.disableWns(Boolean.TRUE);
            NVGlobal.init(this.context, 1, 200001, "picasso", false, new NVGlobal.e() {
                @Override
                public String unionid() {
                    return "";
                }
            });
        }

        final DefaultMApiService mapiService = new DefaultMApiService(context);
        return new PicassoListRepository(mapiService);
    }

    // Returns a cached model synchronously when one exists; otherwise it returns the network
    // request, with results observed on the main thread.
    public Observable<PicassoJsResultModel> getPicassoJs(@NonNull PicassoRequestParameter parameter) {
        checkMainThread(context);
        if (cacheConfig == null || jsStorage == null || !initialized) {
            NovaCodeLog.a(PicassoClient.class, "PicassoClient init incomplete!!!");
            return Observable.error(new Throwable("PicassoClient init incomplete!!!"));
        }
        // Only the first lookup reaches this: it drops every pending callback and message on the
        // client thread's handler and clears the field, so later calls skip it.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        final long startTime = System.currentTimeMillis();
        cacheConfig.fetchConfig();
        final String urlString = parameter.toString();
        NovaCodeLog.e(PicassoClient.class, "getPicassoJsWithParameters(), 请求参数为:" + urlString);

        if (!isValidParameter(parameter)) {
            return Observable.error(new Throwable("Invalid PicassoRequestParameter: " + parameter.toString()));
        }

        // Normalizes a single-name request into a one-element list so getCachedResult and
        // buildRequestJson see a list.
        parameter.jsList = TextUtils.isEmpty(parameter.jsName) ? parameter.jsList : Arrays.asList(parameter.jsName);

        PicassoJsResultModel model = getCachedResult(parameter);
        final String monitorKey = buildUrl(parameter);
        // A one-element array gives the callbacks below a mutable flag; unsubscribing before
        // completion or error is then reported with status -101.
        final boolean[] isTerminated = {false};
        if (model == null) {
            NovaCodeLog.e(PicassoClient.class, "无缓存，直接发起请求");
            // A cache miss uses direct mode, with up to six downloads at once; errors are reported
            // with status -100.
            return requestCdnDo(Arrays.asList(parameter), false)
                    .map(new Func1<PicassoCdnDo, PicassoCdnDo>() {
                        @Override
                        public PicassoCdnDo call(PicassoCdnDo picassoCdnDo) {
                            return fillJsContent(picassoCdnDo);
                        }
                    })
                    .map(new Func1<PicassoCdnDo, PicassoJsResultModel>() {
                        @Override
                        public PicassoJsResultModel call(PicassoCdnDo picassoCdnDo) {
                            return toResultModel(picassoCdnDo);
                        }
                    })
                    .doOnNext(new Action1<PicassoJsResultModel>() {
                        @Override
                        public void call(PicassoJsResultModel result) {
                            int duration = (int) (System.currentTimeMillis() - startTime);
                            monitor.doMonitor(monitorKey, duration, 200, 0);
                        }
                    })
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            int duration = (int) (System.currentTimeMillis() - startTime);
                            monitor.doMonitor(monitorKey, duration, -100, 0);
                        }
                    })
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            isTerminated[0] = true;
                        }
                    })
                    .doOnUnsubscribe(new Action0() {
                        @Override
                        public void call() {
                            if (!isTerminated[0]) {
                                int duration = (int) (System.currentTimeMillis() - startTime);
                                monitor.doMonitor(monitorKey, duration, -101, 0);
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread());
        }

        // With the degrade switch on, the cached model is returned without queueing a refresh.
        if (cacheConfig.isDegradeSwitch()) {
            NovaCodeLog.e(PicassoClient.class, "启动降级,直接返回");
            monitor.doMonitor(monitorKey, (int) (System.currentTimeMillis() - startTime), model.sourceType, 0);
            return Observable.just(model);
        }

        NovaCodeLog.e(PicassoClient.class, "请求进行聚合并返回Js");
        // The cached model is served now, and the refresh happens later in an aggregated request.
        addToAggregation(parameter);
        monitor.doMonitor(monitorKey, (int) (System.currentTimeMillis() - startTime), model.sourceType, 0);
        return Observable.just(model);
    }

    // Same contract as getPicassoJs, but the storage lookup runs on the IO scheduler and the
    // decision runs back on the main thread, so addToAggregation still touches cachedRequests on
    // the main thread.
    public Observable<PicassoJsResultModel> getPicassoJsAsync(@NonNull final PicassoRequestParameter parameter) {
        checkMainThread(context);
        if (cacheConfig == null || jsStorage == null || !initialized) {
            NovaCodeLog.a(PicassoClient.class, "PicassoClient init unfinished!!!");
            return Observable.error(new Throwable("PicassoClient init unfinished!!!"));
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        final long startTime = System.currentTimeMillis();
        cacheConfig.fetchConfig();
        final String urlString = parameter.toString();
        NovaCodeLog.e(PicassoClient.class, "getPicassoJsWithParameters(), 请求参数为:" + urlString);

        // Validation and the jsList normalization below still run on the calling thread, before
        // any scheduler switch.
        if (!isValidParameter(parameter)) {
            return Observable.error(new Throwable("Invalid PicassoRequestParameter: " + parameter.toString()));
        }

        parameter.jsList = TextUtils.isEmpty(parameter.jsName) ? parameter.jsList : Arrays.asList(parameter.jsName);

        final String monitorKey = buildUrl(parameter);
        final boolean[] isTerminated = {false};
        return Observable.just(parameter)
                .observeOn(Schedulers.io())
                .map(new Func1<PicassoRequestParameter, PicassoJsResultModel>() {
                    @Override
                    public PicassoJsResultModel call(PicassoRequestParameter picassoRequestParameter) {
                        return getCachedResult(picassoRequestParameter);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<PicassoJsResultModel, Observable<PicassoJsResultModel>>() {
                    @Override
                    public Observable<PicassoJsResultModel> call(PicassoJsResultModel model) {
                        if (model != null) {
                            if (cacheConfig.isDegradeSwitch()) {
                                NovaCodeLog.e(PicassoClient.class, "启动降级,直接返回");
                                monitor.doMonitor(monitorKey, (int) (System.currentTimeMillis() - startTime), model.sourceType, 0);
                                return Observable.just(model);
                            }

                            NovaCodeLog.e(PicassoClient.class, "请求进行聚合并返回Js");
                            addToAggregation(parameter);
                            monitor.doMonitor(monitorKey, (int) (System.currentTimeMillis() - startTime), model.sourceType, 0);
                            return Observable.just(model);

                        } else {
                            NovaCodeLog.e(PicassoClient.class, "无缓存，直接发起请求");
                            return requestCdnDo(Arrays.asList(parameter), false)
                                    .map(new Func1<PicassoCdnDo, PicassoCdnDo>() {
                                        @Override
                                        public PicassoCdnDo call(PicassoCdnDo picassoCdnDo) {
                                            return fillJsContent(picassoCdnDo);
                                        }
                                    })
                                    .map(new Func1<PicassoCdnDo, PicassoJsResultModel>() {
                                        @Override
                                        public PicassoJsResultModel call(PicassoCdnDo picassoCdnDo) {
                                            return toResultModel(picassoCdnDo);
                                        }
                                    })
                                    .doOnNext(new Action1<PicassoJsResultModel>() {
                                        @Override
                                        public void call(PicassoJsResultModel result) {
                                            int duration = (int) (System.currentTimeMillis() - startTime);
                                            monitor.doMonitor(monitorKey, duration, 200, 0);
                                        }
                                    })
                                    .doOnError(new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            int duration = (int) (System.currentTimeMillis() - startTime);
                                            monitor.doMonitor(monitorKey, duration, -100, 0);
                                        }
                                    })
                                    .doOnTerminate(new Action0() {
                                        @Override
                                        public void call() {
                                            isTerminated[0] = true;
                                        }
                                    })
                                    .doOnUnsubscribe(new Action0() {
                                        @Override
                                        public void call() {
                                            if (!isTerminated[0]) {
                                                int duration = (int) (System.currentTimeMillis() - startTime);
                                                monitor.doMonitor(monitorKey, duration, -101, 0);
                                            }
                                        }
                                    })
                                    .observeOn(AndroidSchedulers.mainThread());
                        }
                    }
                });
    }
}
