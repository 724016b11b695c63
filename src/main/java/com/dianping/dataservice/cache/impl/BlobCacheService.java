/*
 * Caches response bytes in a database through the ICacheDBOperate given to the constructor, keyed
 * by a request's cache key or URL, and keeps a row count in memory so callers can read it without
 * querying the store. Writes go straight to the store; put inserts when no stored time exists and
 * updates otherwise. exec registers a Session in runningSession and posts it to a background
 * handler. That handler reads the store with execSync, and a main-looper handler then judges
 * expiry and calls the request handler. Removing a session with abort stops both steps, and the
 * trim methods are synchronized with each other.
 */
package com.dianping.dataservice.cache.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dianping.dataservice.FullRequestHandle;
import com.dianping.dataservice.Request;
import com.dianping.dataservice.RequestHandler;
import com.dianping.dataservice.cache.CacheService;
import com.dianping.dataservice.cache.ICacheDBOperate;
import com.dianping.dataservice.http.HttpRequest;
import com.dianping.dataservice.http.HttpResponse;
import com.dianping.dataservice.mapi.BaseMApiRequest;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.dataservice.mapi.MApiRequest;
import com.dianping.util.Daemon;
import com.dianping.util.DateUtils;
import com.dianping.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

//-- android继承BlobCacheService使用数据库存储
//-- 需要通过构造方法传入一个实现ICacheDBOperate接口的dbOperate以进行读写操作的时候使用
public class BlobCacheService implements CacheService {

    private static final String TAG = "cache";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sessions still pending, keyed by request; an entry stays until the main-thread handler
     * delivers it, and it can be removed early by abort.
     */
    private ConcurrentHashMap<Request, Session> runningSession;
    private ICacheDBOperate dbOperate;
    /**
     * Cached row count, seeded from the store in the constructor and then adjusted only by a
     * successful insert, a successful remove, a trim, or clear.
     */
    private AtomicInteger count;
    /**
     * Runs on the main looper, so onRequestFinish and onRequestFailed always run on the main
     * thread.
     */
    private Handler mhandler;
    /**
     * Runs on the Daemon looper, so the store read in execSync happens off the main thread.
     */
    private Handler dhandler;

    public BlobCacheService(ICacheDBOperate dbOperate) {
        if(PatchProxy.isSupport(new Object[]{dbOperate}, this, changeQuickRedirect, false, "05ed5b36a547930b2dbc9bc0f5bfb5bc", 4611686018427387904L, new Class[]{ICacheDBOperate.class}, Void.TYPE)){
           PatchProxy.accessDispatch(new Object[]{dbOperate}, this, changeQuickRedirect, false, "05ed5b36a547930b2dbc9bc0f5bfb5bc", new Class[]{ICacheDBOperate.class}, Void.TYPE);
        }else {
            count = new AtomicInteger();
            runningSession = new ConcurrentHashMap<Request, Session>();
            mhandler = new Handler(Looper.getMainLooper()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handleMessage(Message msg) {
                    if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "eca0d3f1dbf19ed061c68026f6357242", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "eca0d3f1dbf19ed061c68026f6357242", new Class[]{Message.class}, Void.TYPE);
                    } else {

                        // Removing the session, rather than using msg.obj directly, means a
                        // session dropped by abort produces no callback, and the request can be
                        // passed to exec again afterwards.
                        Session s = (Session) msg.obj;
                        s = runningSession.remove(s.request);
                        if (s != null) {
                            BasicCacheResponse rsp = s.response;
                            boolean expired = false;
                            // Expiry is only judged for MApiRequest with a non-null result and a
                            // NORMAL, HOURLY or DAILY cache type; every other response is never
                            // marked expired here.
                            if (s.request instanceof MApiRequest) {
                                MApiRequest r = (MApiRequest) s.request;
                                if (rsp.result() != null) {
                                    if (r.defaultCacheType() == CacheType.NORMAL
                                            || r.defaultCacheType() == CacheType.HOURLY
                                            || r.defaultCacheType() == CacheType.DAILY) {
                                        // interval is the age of the stored row; a negative value
                                        // (stored time after now) counts as expired for every
                                        // cache type.
                                        long now = System.currentTimeMillis();
                                        long interval = now - rsp.time();
                                        long today = DateUtils.today(now);
                                        //-- mark the cached response as expired according to its cache type.
                                        if (r.defaultCacheType() == CacheType.NORMAL) {
                                            //-- here's the normal cache - 5 minute
                                            if (interval < 0 || interval > 1000 * 60 * 5)
                                                expired = true;
                                        } else if (r.defaultCacheType() == CacheType.HOURLY) {
                                            // HOURLY allows 3600000 ms, so a row read 61 minutes
                                            // after it was stored is expired.
                                            if (interval < 0 || interval > 1000 * 60 * 60)
                                                expired = true;
                                        } else if (r.defaultCacheType() == CacheType.DAILY) {
                                            // DAILY has no age limit: a row stays fresh while its
                                            // time is not earlier than DateUtils.today(now).
                                            if (interval < 0 || rsp.time() < today)
                                                expired = true;
                                        } else {
                                            throw new RuntimeException("unknown cache type " + r.defaultCacheType());
                                        }
                                    }
                                }
                            }
                            // A miss (null result) and an expired hit both go to onRequestFailed,
                            // with the same response object either way.
                            if (rsp.result() != null && !expired) {
                                s.handler.onRequestFinish(s.request, rsp);
                            } else {
                                s.handler.onRequestFailed(s.request, rsp);
                            }
                        }
                    }
                }
            };
            dhandler = new Handler(Daemon.looper()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void handleMessage(Message msg) {
                    if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "00252a2021c81c3c5d9d32b904766bd7", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "00252a2021c81c3c5d9d32b904766bd7", new Class[]{Message.class}, Void.TYPE);
                    } else {

                        Session s = (Session) msg.obj;
                        // get, not remove: the session must stay registered so the main handler
                        // can still claim it; if abort removed it, the store is not read at all.
                        s = runningSession.get(s.request);
                        if (s != null) {
                            // The response is stored on the session before posting, so the main
                            // handler reads it from msg.obj.
                            s.response = execSync(s.request);
                            mhandler.sendMessage(mhandler.obtainMessage(0, s));
                        }
                    }
                }
            };
            this.dbOperate = dbOperate;
            // Seeds the in-memory count from the store once; later changes come only from the
            // methods in this class.
            count.set(dbOperate.count());
        }
    }

    /**
     * A negative result means no row for the key; put relies on this to choose insert or update.
     */
    public long getTime(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "464768410780236aacaeb2343e74e2e4", 4611686018427387904L, new Class[]{String.class}, Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "464768410780236aacaeb2343e74e2e4", new Class[]{String.class}, Long.TYPE);
        } else {
            return dbOperate.getTime(key);
        }
    }

    @Override
    public void remove(Request r) {
        if (PatchProxy.isSupport(new Object[]{r}, this, changeQuickRedirect, false, "86df5f80f5f30ee5ec1af2b76e665d24", 4611686018427387904L, new Class[]{Request.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{r}, this, changeQuickRedirect, false, "86df5f80f5f30ee5ec1af2b76e665d24", new Class[]{Request.class}, Void.TYPE);
        } else {
            remove(key(r));
        }
    }

    public void remove(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "02b01ae3c555302daad3066976e6b4e8", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "02b01ae3c555302daad3066976e6b4e8", new Class[]{String.class}, Void.TYPE);
        } else {
            // Only decremented when the store reports a removal, so removing an absent key leaves
            // the count unchanged.
            if (dbOperate.remove(key))
                count.decrementAndGet();
        }
    }

    public boolean insert(String url, byte[] buf, long time) {
        if (PatchProxy.isSupport(new Object[]{url, buf, new Long(time)}, this, changeQuickRedirect, false, "a94020d70fd60f9df508aa32a91f04f9", 4611686018427387904L, new Class[]{String.class, byte[].class, Long.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{url, buf, new Long(time)}, this, changeQuickRedirect, false, "a94020d70fd60f9df508aa32a91f04f9", new Class[]{String.class, byte[].class, Long.TYPE}, Boolean.TYPE);
        } else {
            // The header is always stored as null; the count grows only when the insert succeeds.
            boolean r = dbOperate.insert(url, buf, time, null);
            if (r)
                count.incrementAndGet();
            return r;
        }
    }

    public int count() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df5cdef12c3dcf626bcadbaaeea24e83", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df5cdef12c3dcf626bcadbaaeea24e83", new Class[0], Integer.TYPE);
        } else {
            return count.get();
        }
    }

    @Override
    public boolean put(Request r, HttpResponse rsp, long time) {
        if (PatchProxy.isSupport(new Object[]{r, rsp, new Long(time)}, this, changeQuickRedirect, false, "44b90c03feeb05e941e12cee242a16fa", 4611686018427387904L, new Class[]{Request.class, HttpResponse.class, Long.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{r, rsp, new Long(time)}, this, changeQuickRedirect, false, "44b90c03feeb05e941e12cee242a16fa", new Class[]{Request.class, HttpResponse.class, Long.TYPE}, Boolean.TYPE);
        } else {
            // Stores rsp.result(); only a byte[] result is written, so other result types return
            // false.
            return put(key(r), rsp.result(), time);
        }
    }

    public boolean put(String key, Object data, long time) {
        if (PatchProxy.isSupport(new Object[]{key, data, new Long(time)}, this, changeQuickRedirect, false, "76c1501a5ce99e043eac578fe3b741b6", 4611686018427387904L, new Class[]{String.class, Object.class, Long.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{key, data, new Long(time)}, this, changeQuickRedirect, false, "76c1501a5ce99e043eac578fe3b741b6", new Class[]{String.class, Object.class, Long.TYPE}, Boolean.TYPE);
        } else {
            // A null or non-byte[] value writes nothing and returns false.
            if (data instanceof byte[]) {
                long oldTime = getTime(key);
                byte[] buf = (byte[]) data;
                // An update replaces an existing row and so leaves the count unchanged; it
                // succeeds only if at least one row changed.
                return oldTime < 0 ? insert(key, buf, time) : dbOperate.update(key, buf, time, null) > 0;
            }
            return false;
        }
    }

    @Override
    public boolean touch(Request r, long time) {
        if (PatchProxy.isSupport(new Object[]{r, new Long(time)}, this, changeQuickRedirect, false, "fb5c52db5d5a25e883fcca6769c0d674", 4611686018427387904L, new Class[]{Request.class, Long.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{r, new Long(time)}, this, changeQuickRedirect, false, "fb5c52db5d5a25e883fcca6769c0d674", new Class[]{Request.class, Long.TYPE}, Boolean.TYPE);
        } else {
            return touch(key(r), time);
        }
    }

    public boolean touch(String key, long time) {
        if (PatchProxy.isSupport(new Object[]{key, new Long(time)}, this, changeQuickRedirect, false, "32eac4c43466b6e2a39d07eb878f72a8", 4611686018427387904L, new Class[]{String.class, Long.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{key, new Long(time)}, this, changeQuickRedirect, false, "32eac4c43466b6e2a39d07eb878f72a8", new Class[]{String.class, Long.TYPE}, Boolean.TYPE);
        } else {
            // Passes straight to the store and does not change the count.
            return dbOperate.touch(key, time);
        }
    }

    @Override
    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3e7484263c42c68122d5bbc92d37076", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a3e7484263c42c68122d5bbc92d37076", new Class[0], Void.TYPE);
        } else {
            // The count is reset to 0 after the store is cleared, without re-reading the store.
            dbOperate.clear();
            count.set(0);
        }
    }

    public synchronized void close() {
    }

    /**
     * Trims by time: for example, with a cached count of 120 and maxCount 100, it asks the store
     * for the time at position 100 and then removes rows through trimToTime with that time. It
     * returns the number removed, or 0 when the count is within the limit or the store returns a
     * time that is not positive.
     */
    public synchronized int trimToCount(int maxCount) {
        if (PatchProxy.isSupport(new Object[]{new Integer(maxCount)}, this, changeQuickRedirect, false, "fffb4f3b7c4967f418fa75f8598ec5c8", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(maxCount)}, this, changeQuickRedirect, false, "fffb4f3b7c4967f418fa75f8598ec5c8", new Class[]{Integer.TYPE}, Integer.TYPE);
        } else {
            // Uses the cached count, not a fresh store count, to decide whether trimming is
            // needed.
            int c = count();
            if (c - maxCount > 0) {
                long minTime = dbOperate.getTime(maxCount);
                if (minTime > 0)
                    return trimToTime(minTime);
            }
            return 0;
        }
    }

    public synchronized int trimToTime(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, this, changeQuickRedirect, false, "f82a53306a2f734101513b9bf1887c1f", 4611686018427387904L, new Class[]{Long.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, changeQuickRedirect, false, "f82a53306a2f734101513b9bf1887c1f", new Class[]{Long.TYPE}, Integer.TYPE);
        } else {
            // n is the number of rows the store reports removed; the count drops by that amount
            // only when it is positive.
            int n = dbOperate.trimToTime(time);
            if (n > 0)
                count.addAndGet(-n);
            return n;
        }
    }

    @Override
    public BasicCacheResponse execSync(HttpRequest r) {
        if (PatchProxy.isSupport(new Object[]{r}, this, changeQuickRedirect, false, "a350860a3248b61f8589d9796936d121", 4611686018427387904L, new Class[]{HttpRequest.class}, BasicCacheResponse.class)) {
            return (BasicCacheResponse) PatchProxy.accessDispatch(new Object[]{r}, this, changeQuickRedirect, false, "a350860a3248b61f8589d9796936d121", new Class[]{HttpRequest.class}, BasicCacheResponse.class);
        } else {
            // A miss returns time 0, a null result and an error message, which the main handler
            // turns into onRequestFailed.
            Cache c = dbOperate.get(key(r));
            if (c != null) {
                return new BasicCacheResponse(c.time, c.data, null, null);
            } else {
                return new BasicCacheResponse(0, null, null, "error.");
            }
        }
    }

    @Override
    public void exec(HttpRequest r,
                     RequestHandler<HttpRequest, HttpResponse> handler) {
        if (PatchProxy.isSupport(new Object[]{r, handler}, this, changeQuickRedirect, false, "d7608d07b851b9cc1ddeadbe54fc15f4", 4611686018427387904L, new Class[]{HttpRequest.class, RequestHandler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{r, handler}, this, changeQuickRedirect, false, "d7608d07b851b9cc1ddeadbe54fc15f4", new Class[]{HttpRequest.class, RequestHandler.class}, Void.TYPE);
        } else {
            Session s = new Session(r, handler);
            // putIfAbsent makes registration atomic: a second exec with a request already pending
            // is refused and logged, with no callbacks at all.
            if (runningSession.putIfAbsent(r, s) == null) {
                if (handler instanceof FullRequestHandle)
                    ((FullRequestHandle) handler).onRequestStart(r);
                dhandler.sendMessage(dhandler.obtainMessage(0, s));
            } else
            {
                Log.e(TAG, "cannot exec duplicate request (same instance)");
                return;
            }
        }
    }

    @Override
    public void abort(
            HttpRequest r, RequestHandler<HttpRequest, HttpResponse> handler,
            boolean interrupt) {
        if (PatchProxy.isSupport(new Object[]{r, handler, new Byte(interrupt ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "27720f3fc769d86a80a133ea787a9b32", 4611686018427387904L, new Class[]{HttpRequest.class, RequestHandler.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{r, handler, new Byte(interrupt ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "27720f3fc769d86a80a133ea787a9b32", new Class[]{HttpRequest.class, RequestHandler.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // Only the handler that started the request can abort it; a different handler leaves
            // the session running.
            Session s = runningSession.get(r);
            if (s != null && s.handler == handler) {
                // The two-argument remove drops the entry only if it is still this session, so a
                // session registered again in the meantime is kept.
                runningSession.remove(r, s);
            }
        }
    }

    /**
     * Counts the sessions not yet delivered or aborted.
     */
    public int runningCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a34262bc3b987a5b08dbac4b2acb728e", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a34262bc3b987a5b08dbac4b2acb728e", new Class[0], Integer.TYPE);
        } else {
            return runningSession.size();
        }
    }

    /**
     * Example: a BaseMApiRequest whose cache key is non-empty is stored under that key; one with
     * an empty key, or any other request type, is stored under its URL.
     */
    private String key(Request r) {
        if (PatchProxy.isSupport(new Object[]{r}, this, changeQuickRedirect, false, "7b9b4f37893ac39d7f9fac7e9b76afaa", 4611686018427387904L, new Class[]{Request.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{r}, this, changeQuickRedirect, false, "7b9b4f37893ac39d7f9fac7e9b76afaa", new Class[]{Request.class}, String.class);
        } else {
            String key = null;
            // use the cacheKey first
            if (r instanceof BaseMApiRequest) {
                key = ((BaseMApiRequest) r).getCackeKey();
                if (!TextUtils.isEmpty(key)) {
                    return key;
                }
            }
            // if failed, use the urls
            return r.url();
        }
    }

    /**
     * Carries one pending request from exec through the background read to the main-thread
     * callback; response is null until execSync has run.
     */
    private static class Session {
        public static ChangeQuickRedirect changeQuickRedirect;
        public RequestHandler<HttpRequest, HttpResponse> handler;
        public HttpRequest request;
        public BasicCacheResponse response;

        public Session(HttpRequest r,
                       RequestHandler<HttpRequest, HttpResponse> h) {
            request = r;
            handler = h;
        }
    }

}
