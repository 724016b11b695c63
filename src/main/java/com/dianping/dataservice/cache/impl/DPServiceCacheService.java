/*
 * Serves requests from a local database cache, revalidates stale entries with conditional HTTP
 * requests, and delivers results on the main thread. exec registers a Session keyed by the request
 * instance and posts it to a handler on the Daemon looper. That handler reads the cached entry and
 * either returns it directly or sends an If-None-Match / If-Modified-Since request through the
 * HttpService, storing any 2xx reply back into the cache. The outcome goes to a main-looper
 * handler that calls the caller's handler only if the session is still registered, so abort just
 * unregisters it. Most methods first ask PatchProxy and, when it reports support, dispatch through
 * it instead of running their own body.
 */
package com.dianping.dataservice.cache.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dianping.apache.http.NameValuePair;
import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.dataservice.FullRequestHandle;
import com.dianping.dataservice.Request;
import com.dianping.dataservice.RequestHandler;
import com.dianping.dataservice.cache.CacheService;
import com.dianping.dataservice.cache.ICacheDBOperate;
import com.dianping.dataservice.http.BasicHttpRequest;
import com.dianping.dataservice.http.HttpRequest;
import com.dianping.dataservice.http.HttpResponse;
import com.dianping.dataservice.http.HttpService;
import com.dianping.dataservice.http.impl.BasicHttpResponse;
import com.dianping.dataservice.mapi.BaseMApiRequest;
import com.dianping.util.Daemon;
import com.dianping.util.Log;
import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class DPServiceCacheService implements CacheService {

    /**
     * Static redirect consulted by every PatchProxy.isSupport check below; while it reports no
     * support, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "dpservicecache";
    /**
     * In-memory mirror of the number of cached entries. It is seeded from dbOperate.count() in the
     * constructor, raised by successful inserts, and lowered by successful removes and trims.
     */
    private AtomicInteger count;
    private ICacheDBOperate dbOperate;
    private HttpService httpService;

    private HttpService httpService() {
        return this.httpService;
    }

    /**
     * In-flight sessions keyed by the request instance itself. An entry lives from exec until the
     * main handler delivers the result or abort removes it, and both handlers check it to decide
     * whether to go on.
     */
    private ConcurrentHashMap<Request, Session> runningSession;
    /**
     * Delivers finished sessions to the caller's handler on the main looper.
     */
    private Handler mhandler;
    /**
     * Runs cache lookups and starts revalidation requests on the Daemon looper, away from the main
     * thread.
     */
    private Handler dhandler;

    /**
     * Carries one exec call through both handlers: the request and the caller's handler going in,
     * and the response filled in before the session is posted to the main handler.
     */
    private static class Session {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long time;
        public int requestBytes;
        public HttpRequest request;
        public RequestHandler<HttpRequest, HttpResponse> handler;
        public HttpResponse response;

        public Session(HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler) {
            this.request = request;
            this.handler = handler;
        }
    }

    public DPServiceCacheService(HttpService httpService, ICacheDBOperate dbOperate) {
        // When PatchProxy reports support, the whole constructor is dispatched through it and no
        // field below is set.
        if (PatchProxy.isSupport(new Object[]{httpService, dbOperate}, this, changeQuickRedirect, false, "847ced5c5d22d095519e37daaccb9186", 4611686018427387904L, new Class[]{HttpService.class, ICacheDBOperate.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{httpService, dbOperate}, this, changeQuickRedirect, false, "847ced5c5d22d095519e37daaccb9186", new Class[]{HttpService.class, ICacheDBOperate.class}, Void.TYPE);
            return;
        }
        this.count = new AtomicInteger();
        this.runningSession = new ConcurrentHashMap();
        this.mhandler = new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "e16fb9dcdecbb58e83686224d182c317", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "e16fb9dcdecbb58e83686224d182c317", new Class[]{Message.class}, Void.TYPE);
                    return;
                }
                Session nsession = (Session) msg.obj;
                // The two-argument remove succeeds only if this exact session is still mapped. A
                // session that abort removed, or that was already delivered, therefore gets no
                // callback.
                Session session = DPServiceCacheService.this.runningSession.remove(nsession.request, nsession) ? nsession : null;
                if (session != null) {
                    HttpResponse httpResponse = session.response;
                    // A non-null result counts as success. The miss and failure paths build
                    // responses with a null result so they land on onRequestFailed.
                    if (httpResponse.result() != null) {
                        session.handler.onRequestFinish(session.request, httpResponse);
                    } else {
                        session.handler.onRequestFailed(session.request, httpResponse);
                    }
                }
            }
        };
        this.dhandler = new Handler(Daemon.looper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "b89a877c1a7024439b5c09c52af9ec52", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "b89a877c1a7024439b5c09c52af9ec52", new Class[]{Message.class}, Void.TYPE);
                    return;
                }
                Session nsession = (Session) msg.obj;
                // Looked up again because abort may have run between exec and this message. A
                // missing session means the request was cancelled, and nothing is done.
                final Session session = DPServiceCacheService.this.runningSession.get(nsession.request);
                if (session != null) {
                    BasicCacheResponse cacheResponse = DPServiceCacheService.this.execSync(session.request);
                    List<NameValuePair> headerPairs = new ArrayList();
                    headerPairs.add(new BasicNameValuePair("Cache-Support", "true"));
                    session.request.addHeaders(headerPairs);
                    // The cached response is returned as is when there is no cached body, when the
                    // stored expiry time has not passed yet, or when the entry has no etag to
                    // revalidate with. For example, an entry stored at 1,000,000 ms with
                    // Cache-Policy 300 expires at 1,300,000 ms, so a lookup at 1,200,000 ms is
                    // served straight from the cache.
                    if (cacheResponse.result() == null || System.currentTimeMillis() <= cacheResponse.time() || TextUtils.isEmpty(DPServiceCacheService.this.getHeaderValue(cacheResponse.headers(), "etag", ""))) {
                        session.response = cacheResponse;
                        DPServiceCacheService.this.mhandler.sendMessage(DPServiceCacheService.this.mhandler.obtainMessage(0, session));
                        return;
                    }
                    // Stored headers were saved with lower-cased names by headerListToJsonString,
                    // which is why the lookups below use "etag" and "last-modified".
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(cacheResponse.headerJsonString());
                    } catch (JSONException exception) {
                        a.a(exception);
                    }
                    // optString gives an empty string for a missing key, so an entry with an etag
                    // but no last-modified still sends an empty If-Modified-Since header.
                    headerPairs.add(new BasicNameValuePair("If-None-Match", jsonObject.optString("etag")));
                    headerPairs.add(new BasicNameValuePair("If-Modified-Since", jsonObject.optString("last-modified")));
                    session.request.addHeaders(headerPairs);
                    // Copied to a final local so the anonymous callback can reuse the cached body
                    // when the server reports a cache hit.
                    final BasicCacheResponse cacheResponse2 = cacheResponse;
                    // Revalidation goes out as a fresh GET request to the same URL, carrying the
                    // request's headers with the conditional ones added above.
                    DPServiceCacheService.this.httpService().exec(new BasicHttpRequest(session.request.url(), "GET", null, session.request.headers()), new FullRequestHandle<HttpRequest, HttpResponse>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onRequestStart(HttpRequest request) {
                            if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "3cfc2206f2c0391fcc97eedc64d9e190", 4611686018427387904L, new Class[]{HttpRequest.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "3cfc2206f2c0391fcc97eedc64d9e190", new Class[]{HttpRequest.class}, Void.TYPE);
                                return;
                            }
                            // Stores the negated elapsed-realtime clock at the moment the network
                            // request starts.
                            session.time = -SystemClock.elapsedRealtime();
                        }

                        @Override
                        public void onRequestProgress(HttpRequest request, int recivedBytes, int totalBytes) {
                        }

                        @Override
                        public void onRequestFinish(HttpRequest request, HttpResponse response) {
                            if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, false, "828d46abbc706ab601f24581523f48c2", 4611686018427387904L, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, false, "828d46abbc706ab601f24581523f48c2", new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE);
                                return;
                            }
                            int statusCode = response.statusCode();
                            // Integer division keeps only the status class. 200 and 204 both give
                            // 2, while 304 gives 3 and goes to onRequestFailed.
                            int httpCode = statusCode / 100;
                            if (httpCode == 2) {
                                HttpResponse httpResponse;
                                // When the server answers with Cache-Hit "true", the cached body
                                // is kept and paired with the new status and headers. Otherwise
                                // the network body is used, cast to byte[].
                                if ("true".equals(DPServiceCacheService.this.getHeaderValue(response.headers(), "Cache-Hit", "false"))) {
                                    httpResponse = new BasicHttpResponse(response.statusCode(), cacheResponse2.result(), response.headers(), null);
                                } else {
                                    httpResponse = new BasicHttpResponse(response.statusCode(), (byte[]) response.result(), response.headers(), null);
                                }
                                // Stored with the current time as the base, so the new expiry is
                                // now plus the reply's Cache-Policy seconds. Only byte[] results
                                // are stored, so a null network body leaves the cache unchanged.
                                DPServiceCacheService.this.put(session.request, httpResponse, System.currentTimeMillis());
                                session.response = httpResponse;
                                DPServiceCacheService.this.mhandler.sendMessage(DPServiceCacheService.this.mhandler.obtainMessage(0, session));
                            } else {
                                this.onRequestFailed(request, response);
                            }
                        }

                        @Override
                        public void onRequestFailed(HttpRequest request, HttpResponse response) {
                            if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, false, "83f3a0cb649116e0557578da88da122d", 4611686018427387904L, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, false, "83f3a0cb649116e0557578da88da122d", new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE);
                                return;
                            }
                            // Built with a null result and the network error, so the main handler
                            // routes it to the caller's onRequestFailed.
                            session.response = new BasicCacheResponse(0, null, null, response.error());
                            DPServiceCacheService.this.mhandler.sendMessage(DPServiceCacheService.this.mhandler.obtainMessage(0, session));
                        }
                    });
                }
            }
        };
        // These fields are assigned after both handlers are built. The handlers read them only
        // when a message arrives, and no message can arrive before exec is called.
        this.dbOperate = dbOperate;
        this.httpService = httpService;
        this.count.set(dbOperate.count());
    }

    /**
     * Returns the stored time for the key as reported by dbOperate. put treats a negative value as
     * "no entry".
     */
    public long getTime(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "4618f7b54ec52700144d4824ee7070b8", 4611686018427387904L, new Class[]{String.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "4618f7b54ec52700144d4824ee7070b8", new Class[]{String.class}, Long.TYPE)).longValue();
        }
        return this.dbOperate.getTime(key);
    }

    @Override
    public void remove(Request request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "6f3910304d7a65cd2b99cc3b7b5c854b", 4611686018427387904L, new Class[]{Request.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "6f3910304d7a65cd2b99cc3b7b5c854b", new Class[]{Request.class}, Void.TYPE);
        } else {
            remove(key(request));
        }
    }

    /**
     * The count is lowered only when dbOperate reports a deletion, so removing a missing key
     * leaves it unchanged.
     */
    public void remove(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "8eabde999745ab6cf65e731dbba2fe34", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "8eabde999745ab6cf65e731dbba2fe34", new Class[]{String.class}, Void.TYPE);
        } else if (this.dbOperate.remove(key)) {
            this.count.decrementAndGet();
        }
    }

    /**
     * Expiry is cacheTime plus Cache-Policy seconds times 1000, with a missing header giving 0, so
     * the entry expires at cacheTime itself. Cache-Policy "60" with cacheTime 5,000 gives 65,000.
     * A non-numeric header makes Long.valueOf throw NumberFormatException.
     */
    public boolean insert(String key, HttpResponse response, long cacheTime) {
        if (PatchProxy.isSupport(new Object[]{key, response, new Long(cacheTime)}, this, changeQuickRedirect, false, "5530a405fa2328fbaf3e7b55ab297896", 4611686018427387904L, new Class[]{String.class, HttpResponse.class, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key, response, new Long(cacheTime)}, this, changeQuickRedirect, false, "5530a405fa2328fbaf3e7b55ab297896", new Class[]{String.class, HttpResponse.class, Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        byte[] value = (byte[]) response.result();
        long time = (1000L * Long.valueOf(this.getHeaderValue(response.headers(), "Cache-Policy", "0")).longValue()) + cacheTime;
        String headerJson = this.headerListToJsonString(response.headers());
        boolean status = this.dbOperate.insert(key, value, time, headerJson);
        // Only a successful insert adds to the count, which keeps it matching the rows actually
        // written.
        if (status) {
            this.count.incrementAndGet();
        }
        return status;
    }

    /**
     * Returns the in-memory counter rather than querying the database.
     */
    public int count() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "69adc40c77c5bb18f16940a62663898b", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "69adc40c77c5bb18f16940a62663898b", new Class[0], Integer.TYPE)).intValue();
        }
        return this.count.get();
    }

    @Override
    public boolean put(Request request, HttpResponse response, long cacheTime) {
        if (PatchProxy.isSupport(new Object[]{request, response, new Long(cacheTime)}, this, changeQuickRedirect, false, "a0ca9bc0e1e97f94611538bc1ba4bdf7", 4611686018427387904L, new Class[]{Request.class, HttpResponse.class, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{request, response, new Long(cacheTime)}, this, changeQuickRedirect, false, "a0ca9bc0e1e97f94611538bc1ba4bdf7", new Class[]{Request.class, HttpResponse.class, Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        return put(key(request), response, cacheTime);
    }

    /**
     * Writes only when the result is a byte[]; any other result returns false. A new key goes
     * through insert, which also raises the count. An existing key is updated in place with the
     * same expiry rule, and the call reports success only if at least one row changed.
     */
    public boolean put(String key, HttpResponse response, long cacheTime) {
        if (PatchProxy.isSupport(new Object[]{key, response, new Long(cacheTime)}, this, changeQuickRedirect, false, "701c0fd643a1935e05fe47e9288a132d", 4611686018427387904L, new Class[]{String.class, HttpResponse.class, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key, response, new Long(cacheTime)}, this, changeQuickRedirect, false, "701c0fd643a1935e05fe47e9288a132d", new Class[]{String.class, HttpResponse.class, Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        boolean ret = false;
        byte[] value = null;
        long time = 0L;
        String headerJson = "";
        if (response.result() instanceof byte[]) {
            value = (byte[]) response.result();
            long old = getTime(key);
            // A negative stored time is taken as "no entry yet"; zero or more means a row exists
            // and is updated.
            if (old < 0) {
                ret = this.insert(key, response, cacheTime);
            } else {
                time = (1000L * Long.valueOf(getHeaderValue(response.headers(), "Cache-Policy", "0")).longValue()) + cacheTime;
                headerJson = headerListToJsonString(response.headers());
                ret = dbOperate.update(key, value, time, headerJson) > 0;
            }
        }
        return ret;
    }

    @Override
    public boolean touch(Request request, long cacheTime) {
        if (PatchProxy.isSupport(new Object[]{request, new Long(cacheTime)}, this, changeQuickRedirect, false, "52ca3f7ae47dc3580a258158e32d3f60", 4611686018427387904L, new Class[]{Request.class, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{request, new Long(cacheTime)}, this, changeQuickRedirect, false, "52ca3f7ae47dc3580a258158e32d3f60", new Class[]{Request.class, Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        return touch(key(request), cacheTime);
    }

    /**
     * Passes cacheTime straight to dbOperate.touch, without the Cache-Policy offset that put and
     * insert add.
     */
    public boolean touch(String key, long cacheTime) {
        if (PatchProxy.isSupport(new Object[]{key, new Long(cacheTime)}, this, changeQuickRedirect, false, "163162a7feb78aba8a73c28dcd54b97c", 4611686018427387904L, new Class[]{String.class, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key, new Long(cacheTime)}, this, changeQuickRedirect, false, "163162a7feb78aba8a73c28dcd54b97c", new Class[]{String.class, Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        return this.dbOperate.touch(key, cacheTime);
    }

    @Override
    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc93468a8c2fe86b7331d3f60a4f61fc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc93468a8c2fe86b7331d3f60a4f61fc", new Class[0], Void.TYPE);
        } else {
            this.dbOperate.clear();
        }
    }

    public synchronized void close() {
    }

    /**
     * Works only when the counter exceeds the limit, e.g. 120 entries with a limit of 100. It asks
     * dbOperate for the time at position count and trims everything that trimToTime selects for
     * that time. A time of zero or less deletes nothing and returns 0.
     */
    public synchronized int trimToCount(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "ba1bb1b193ba21c527863b2732ff9885", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "ba1bb1b193ba21c527863b2732ff9885", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        int deleteCount = 0;
        if (this.count() - count > 0) {
            long time = this.dbOperate.getTime(count);
            if (time > 0) {
                deleteCount = this.trimToTime(time);
            }
        }
        return deleteCount;
    }

    /**
     * Deletes through dbOperate.trimToTime and subtracts the number of rows it reports from the
     * counter. The return value is that same number.
     */
    public synchronized int trimToTime(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, this, changeQuickRedirect, false, "9e2472640cf9ea3bc361c7ca5fb02967", 4611686018427387904L, new Class[]{Long.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, changeQuickRedirect, false, "9e2472640cf9ea3bc361c7ca5fb02967", new Class[]{Long.TYPE}, Integer.TYPE)).intValue();
        }
        int deleted = this.dbOperate.trimToTime(time);
        this.count.addAndGet(-deleted);
        return deleted;
    }

    @Override
    public BasicCacheResponse execSync(HttpRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "95a4e00a9ae2fd878dc690db2dd248c9", 4611686018427387904L, new Class[]{HttpRequest.class}, BasicCacheResponse.class)) {
            return (BasicCacheResponse) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "95a4e00a9ae2fd878dc690db2dd248c9", new Class[]{HttpRequest.class}, BasicCacheResponse.class);
        }
        String key = this.key(request);
        Cache cache = this.dbOperate.get(key);
        return cache == null ? new BasicCacheResponse(0, null, null, "error.") : new BasicCacheResponse(cache.time, cache.data, cache.header, null);
    }

    @Override
    public void exec(HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler) {
        if (PatchProxy.isSupport(new Object[]{request, handler}, this, changeQuickRedirect, false, "ae38c739274e40a43a05447d62db1b79", 4611686018427387904L, new Class[]{HttpRequest.class, RequestHandler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request, handler}, this, changeQuickRedirect, false, "ae38c739274e40a43a05447d62db1b79", new Class[]{HttpRequest.class, RequestHandler.class}, Void.TYPE);
            return;
        }
        Session session = new Session(request, handler);
        Session pExsit = this.runningSession.putIfAbsent(request, session);
        if (pExsit != null) {
            Log.e(TAG, "cannot exec duplicate request (same instance)");
        } else {
            if (handler instanceof FullRequestHandle) {
                ((FullRequestHandle) handler).onRequestStart(request);
            }
            this.dhandler.sendMessage(this.dhandler.obtainMessage(0, session));
        }
    }

    @Override
    public void abort(HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler, boolean callback) {
        if (PatchProxy.isSupport(new Object[]{request, handler, new Byte(callback ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8f5c8e2ba33e1d4c2ae5e46f21e5c89b", 4611686018427387904L, new Class[]{HttpRequest.class, RequestHandler.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request, handler, new Byte(callback ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8f5c8e2ba33e1d4c2ae5e46f21e5c89b", new Class[]{HttpRequest.class, RequestHandler.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        Session session = this.runningSession.get(request);
        if (session != null && session.handler == handler) {
            this.runningSession.remove(request, session);
        }
    }

    /**
     * Number of sessions started by exec that have not yet been delivered or aborted.
     */
    public int runningCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d86ec31aa26b4d40021f07fce3284149", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d86ec31aa26b4d40021f07fce3284149", new Class[0], Integer.TYPE)).intValue();
        }
        return this.runningSession.size();
    }

    /**
     * Returns the value of the first header whose name matches ignoring case. It returns def when
     * headers or key is null or nothing matches.
     */
    private String getHeaderValue(List<NameValuePair> headers, String key, String def) {
        if (PatchProxy.isSupport(new Object[]{headers, key, def}, this, changeQuickRedirect, false, "ba02e55a86f346c57f18b16bb792f32c", 4611686018427387904L, new Class[]{List.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{headers, key, def}, this, changeQuickRedirect, false, "ba02e55a86f346c57f18b16bb792f32c", new Class[]{List.class, String.class, String.class}, String.class);
        }
        if (headers != null && key != null) {
            for (NameValuePair header : headers) {
                if (key.equalsIgnoreCase(header.getName())) {
                    return header.getValue();
                }
            }
        }
        return def;
    }

    /**
     * Serialises headers into a JSON object keyed by lower-cased name. A repeated name keeps the
     * last value, and null headers give null rather than an empty object.
     */
    private String headerListToJsonString(List<NameValuePair> headers) {
        if (PatchProxy.isSupport(new Object[]{headers}, this, changeQuickRedirect, false, "d708e74e83d6075b592b7eefb3f9aac3", 4611686018427387904L, new Class[]{List.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{headers}, this, changeQuickRedirect, false, "d708e74e83d6075b592b7eefb3f9aac3", new Class[]{List.class}, String.class);
        }
        if (headers == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            for (NameValuePair header : headers) {
                json.put(header.getName().toLowerCase(), header.getValue());
            }
        } catch (JSONException e) {
        }
        return json.toString();
    }

    /**
     * Uses the BaseMApiRequest cache key when it is non-empty; otherwise it falls back to the
     * request URL.
     */
    private String key(Request request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "f2124b89d937d840f8f761ab277b0c4d", 4611686018427387904L, new Class[]{Request.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "f2124b89d937d840f8f761ab277b0c4d", new Class[]{Request.class}, String.class);
        }
        String key;
        if (request instanceof BaseMApiRequest) {
            key = ((BaseMApiRequest) request).getCackeKey();
            if (!TextUtils.isEmpty(key)) {
                return key;
            }
        }
        key = request.url();
        return key;
    }
}
