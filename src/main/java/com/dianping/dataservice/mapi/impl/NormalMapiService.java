/*
 * Runs MApi requests through a cache-then-network sequence and reports the outcome to the caller's
 * handler. exec records a Session in runningSessions, keyed by the request. Depending on the
 * request's cache type, it then starts either a cache lookup answered by cacheHandler or an HTTP
 * call answered by httpHandler. Both shared callbacks look the session up again and act only when
 * its status matches the stage they serve. A decrypted 2xx body goes to the caller first and is
 * then written to the cache on the Daemon looper through dhandler. A failed HTTP call may fall
 * back to a kept cache response or, for CRITICAL requests, to a second cache lookup.
 */
package com.dianping.dataservice.mapi.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.dianping.archive.Unarchiver;
import com.dianping.dataservice.FullRequestHandle;
import com.dianping.dataservice.RequestHandler;
import com.dianping.dataservice.cache.CacheService;
import com.dianping.dataservice.http.BasicHttpRequest;
import com.dianping.dataservice.http.HttpRequest;
import com.dianping.dataservice.http.HttpResponse;
import com.dianping.dataservice.http.HttpService;
import com.dianping.dataservice.http.NetworkInfoHelper;
import com.dianping.dataservice.http.impl.BasicHttpResponse;
import com.dianping.dataservice.http.impl.DefaultHttpService;
import com.dianping.dataservice.http.impl.InnerHttpResponse;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.dataservice.mapi.MApiRequest;
import com.dianping.dataservice.mapi.MApiResponse;
import com.dianping.dataservice.mapi.MApiService;
import com.dianping.model.SimpleMsg;
import com.dianping.util.BlockingItem;
import com.dianping.util.Daemon;
import com.dianping.dataservice.http.FormInputStream;
import com.dianping.util.Log;
import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * MApiService implementation.
 */
public class NormalMapiService implements MApiService {
    /**
     * Passed to the PatchProxy guards of the outer class's own methods; each inner class declares
     * its own field for its guards.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
  private static final String TAG = "mapi";
  /**
   * Status codes reported in place of the HTTP status when a 200 or 400 body cannot be decoded.
   * The text or binary variant is picked by HttpRequestInfoLogger.isText on the raw body.
   */
  private static final int ERROR_DECODER_FAIL_200_BINARY = -108;
  private static final int ERROR_DECODER_FAIL_200_TEXT = -109;
  private static final int ERROR_DECODER_FAIL_400_BINARY = -110;
  private static final int ERROR_DECODER_FAIL_400_TEXT = -111;
  /**
   * Millisecond timeouts chosen by getFlexibleTimeout from the current network type; every value
   * except the 2G one is 25000.
   */
  private static final int HTTP_TIMEOUT_2G = 30000;
  private static final int HTTP_TIMEOUT_3G = 25000;
  private static final int HTTP_TIMEOUT_4G = 25000;
  private static final int HTTP_TIMEOUT_WIFI = 25000;
  
  private Context context;
  /**
   * Volatile so that the double-checked lazy creation in http() publishes a fully built service to
   * other threads; cacheService below relies on the same pattern in cache().
   */
  private volatile DefaultHttpService httpService;
  private volatile NormalCacheService cacheService;
  private NetworkInfoHelper networkInfo;
  
  /**
   * One Session per in-flight request, keyed by the request object itself. Callbacks find their
   * session here, and removing an entry is what makes later callbacks for that request do nothing.
   */
  private ConcurrentHashMap<MApiRequest, Session> runningSessions;
  /**
   * Single callback shared by every HTTP call this service starts; it routes each event to its
   * session through runningSessions.
   */
  private RequestHandler<HttpRequest, HttpResponse> httpHandler;
  private RequestHandler<HttpRequest, HttpResponse> cacheHandler;
  /**
   * Runs cache writes on the Daemon looper so that storing a successful body stays off the thread
   * that delivers the HTTP callback.
   */
  private Handler dhandler;
  
  public NormalMapiService(Context context) {
      // When PatchProxy.isSupport reports a redirect for this method, the call goes to
      // PatchProxy.accessDispatch and the body below is skipped; the other guarded methods in this
      // file work the same way.
      if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "610121c059d6631b166e3a43038be43a", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "610121c059d6631b166e3a43038be43a", new Class[]{Context.class}, Void.TYPE);
          return;
      }
    runningSessions = new ConcurrentHashMap<MApiRequest, NormalMapiService.Session>();
    httpHandler = new FullRequestHandle<HttpRequest, HttpResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onRequestStart(HttpRequest request) {
          if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "822e71e75f1fc19d2b08491fef12441c", 4611686018427387904L, new Class[]{HttpRequest.class}, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "822e71e75f1fc19d2b08491fef12441c", new Class[]{HttpRequest.class}, Void.TYPE);
              return;
          }
        // The status check ignores events for sessions that were aborted, already finished or
        // moved to a cache stage.
        Session s = runningSessions.get(request);
        if(s != null && s.status == Session.SESSION_STATUS_HTTP) {
          // Stores the start time negated so that onRequestFinish or onRequestFailed can add the
          // end time once and get the duration. Example: start at 10000 gives -10000; a finish at
          // 10350 leaves 350 ms.
          s.time = -SystemClock.elapsedRealtime();
          InputStream input = s.request.input();
          try {
            // Request size is taken from the body stream's available() count; a missing body or an
            // exception leaves it at 0.
            s.requestBytes = input != null? input.available() : 0;
          } catch (Exception e) {
          }
        }
      }
      
      @Override
      public void onRequestProgress(HttpRequest request, int current, int total) {
          if (PatchProxy.isSupport(new Object[]{request, new Integer(current), new Integer(total)}, this, changeQuickRedirect, false, "61377df807a6081ea7baa7838e520961", 4611686018427387904L, new Class[]{HttpRequest.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[]{request, new Integer(current), new Integer(total)}, this, changeQuickRedirect, false, "61377df807a6081ea7baa7838e520961", new Class[]{HttpRequest.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
              return;
          }
        Session s = runningSessions.get(request);
        // Progress is forwarded only to callers whose handler is a FullRequestHandle; plain
        // RequestHandler callers get just the finish or failure.
        if(s != null && s.status == Session.SESSION_STATUS_HTTP && s.handler instanceof FullRequestHandle) {
          ((FullRequestHandle)s.handler).onRequestProgress((MApiRequest) request, current, total);
        }
      }
      
      @SuppressWarnings("deprecation")
      @Override
      public void onRequestFinish(HttpRequest request, HttpResponse response) {
          if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, false, "de42d2da8c863860e4670dd00137e34b", 4611686018427387904L, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, false, "de42d2da8c863860e4670dd00137e34b", new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE);
              return;
          }
        Session s = runningSessions.get(request);
        if(s != null && s.status == Session.SESSION_STATUS_HTTP) {
          s.httpResponse = response;
          // A negative time means onRequestStart ran and the duration has not yet been closed. If
          // start was never seen, time stays 0 and is logged as 0 ms.
          if(s.time < 0) {
            s.time += SystemClock.elapsedRealtime();
          }
          MApiResponse mapiresponse = null;
          MApiResponse exception = null;
          byte[] writeToCache = null;
          int errorCode = 0;
          MApiRequest req = (MApiRequest)request;
          // Only 2xx and 4xx bodies are decoded. Any other class, for example 503 (503 / 100 = 5),
          // becomes an ERROR_STATUS failure carrying the raw body.
          if (response.statusCode() / 100 != 2 && response.statusCode() / 100 != 4) {
              exception = new BasicMApiResponse(response.statusCode(), null, response.headers(), ((byte[])response.result()), BasicMApiResponse.ERROR_STATUS);
          } else {
              byte[] body = ((byte[])response.result());

              try {
                  // Both 2xx and 4xx bodies are encrypted MApi payloads. A 2xx body yields the
                  // result object and a 4xx body yields a SimpleMsg describing the error.
                  byte[] decrypted = MapiProtocol.decrypt(body);
                  if (response.statusCode() / 100 == 2) {
                      // Only the decrypted 2xx payload is kept for caching; 4xx error messages are
                      // never written to the cache.
                      writeToCache = decrypted;
                      mapiresponse = new BasicMApiResponse(response.statusCode(), MapiProtocol.getResult(decrypted), response.headers(), body, null);
                  } else {
                      SimpleMsg msg = (new Unarchiver(decrypted)).readObject(SimpleMsg.DECODER);
                      exception = new BasicMApiResponse(response.statusCode(), null, response.headers(), body, msg);
                  }
              } catch (Exception ex) {
                  a.a(ex);
                  // Codes other than 200 and 400 keep their own status. For example, a 200 whose
                  // body fails to decrypt becomes -109 if the body looks like text, else -108.
                  errorCode = response.statusCode();
                  if (response.statusCode() == 200) {
                      errorCode = HttpRequestInfoLogger.isText(body)?ERROR_DECODER_FAIL_200_TEXT:ERROR_DECODER_FAIL_200_BINARY;
                  } else if (response.statusCode() == 400) {
                      errorCode = HttpRequestInfoLogger.isText(body)?ERROR_DECODER_FAIL_400_TEXT:ERROR_DECODER_FAIL_400_BINARY;
                  }

                  exception = new BasicMApiResponse(errorCode, null, response.headers(), body, BasicMApiResponse.ERROR_MALFORMED);
              }
          }

            if (mapiresponse != null) {
                // The two-argument remove drops the entry only if it still maps to this session.
                // The session is removed before the handler runs, so callbacks arriving later find
                // nothing.
                runningSessions.remove(request, s);
                s.handler.onRequestFinish(req, mapiresponse);
                // writeToCache is set before the message is sent; Handler.sendMessage makes it
                // visible to the Daemon thread that reads it in dhandler.
                s.writeToCache = writeToCache;
                dhandler.sendMessage(dhandler.obtainMessage(1, s));
                if (Log.isLoggable(3)) {
                    StringBuilder log = new StringBuilder();
                    log.append("finish (");
                    log.append(request.method()).append(',');
                    log.append(mapiresponse.statusCode()).append(',');
                    log.append(s.time).append("ms,");
                    log.append(response instanceof InnerHttpResponse ? ((InnerHttpResponse) response).from() : "http");
                    log.append(") ").append(request.url());
                    Log.d(TAG, log.toString());
                    if (request.input() instanceof FormInputStream)
                        Log.d(TAG, "    " + ((FormInputStream) request.input()).toString());
                }
            } else {
              // For NORMAL, HOURLY and DAILY requests, a cache response kept from the earlier
              // cache step is delivered as a success instead of the HTTP error. SERVICE is not in
              // this list, so it falls through to failure.
              if ((req.defaultCacheType() == CacheType.NORMAL || req.defaultCacheType() == CacheType.HOURLY || req.defaultCacheType() == CacheType.DAILY) && s.cacheResponse != null) {
                try {
                  byte[] cached = ((byte[])s.cacheResponse.result());
                  // Cache hits are reported with status 0, an empty header list and the current
                  // wall-clock time.
                  MApiResponse cacheresponse = new BasicMApiResponse(0, MapiProtocol.getResult(cached), Collections.emptyList(), null, null, true, System.currentTimeMillis());
                  runningSessions.remove(request, s);
                  s.handler.onRequestFinish(req, cacheresponse);
                  if (Log.isLoggable(3)) {
                    Log.d(TAG, "finish (cache." + req.defaultCacheType() + ") " + request.url());
                    Log.d(TAG, "    expired cache is also accepted when http fail");
                  }
                    // If the kept cache bytes cannot be parsed, the exception is swallowed and the
                    // code below reports the HTTP failure normally.
                    return;
                } catch (Exception ex) {
                }
              }
              if(req.defaultCacheType() == CacheType.CRITICAL) {
                // CRITICAL requests get a cache lookup only after the network fails. The session
                // stays in runningSessions with the HTTP response saved, so cacheHandler can fail
                // with it if the cache also misses.
                s.status = Session.SESSION_STATUS_CACHE_CRITICAL;
                cache().exec(request, cacheHandler);  
              } else {
                runningSessions.remove(request, s);
                s.handler.onRequestFailed(req, exception);
                // The failure line is logged only when errorCode is 0, that is, for non-2xx/4xx
                // statuses and decoded 4xx errors; decode failures are not logged here.
                if(Log.isLoggable(3) && errorCode == 0) {
                  StringBuilder log = new StringBuilder();
                  log.append("fail (");
                  log.append(request.method()).append(',');
                  log.append(exception.statusCode()).append(',');
                  log.append(s.time).append("ms,");
                  log.append("http");
                  log.append(") ").append(request.url());
                  Log.d(TAG, log.toString());
                  if(request.input() instanceof FormInputStream) {
                    Log.d(TAG, "    " + ((FormInputStream)request.input()).toString());
                  }
                  Object error = exception.error();
                  if(error instanceof SimpleMsg) {
                    Log.d(TAG, "    " + error);
                  }
                }
              }
            }
        }
      }
      
      @Override
      public void onRequestFailed(HttpRequest request, HttpResponse response) {
          if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, false, "9b68e0bbac41dd6c1e1cabfdb799e909", 4611686018427387904L, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, false, "9b68e0bbac41dd6c1e1cabfdb799e909", new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE);
              return;
          }
        Session s = runningSessions.get(request);
        if(s != null && s.status == Session.SESSION_STATUS_HTTP) {
          if(s.time < 0) {
            s.time += SystemClock.elapsedRealtime();
          }
            MApiRequest req = (MApiRequest) request;
          // Saved before any fallback because the CRITICAL cache path below builds its failure
          // from this response if the cache lookup also fails.
          s.httpResponse = response;
          if ((req.defaultCacheType() == CacheType.NORMAL || req.defaultCacheType() == CacheType.HOURLY || req.defaultCacheType() == CacheType.DAILY) && s.cacheResponse != null) {
            MApiResponse resp = null;
            try {
              byte[] cached = ((byte[])s.cacheResponse.result());
              // Unlike the fallback in onRequestFinish, this response also carries the cached
              // bytes as its raw body.
              resp = new BasicMApiResponse(0, MapiProtocol.getResult(cached), Collections.emptyList(), cached, null, true, System.currentTimeMillis());
            } catch (Exception e) {
            }
            if (resp != null) {
              runningSessions.remove(request, s);
              s.handler.onRequestFinish(req, resp);
              if (Log.isLoggable(3)) {
                Log.d(TAG, "finish (cache." + req.defaultCacheType() + ") " + request.url());
                Log.d(TAG, "    expired cache is also accepted when http fail");
              }
              return;
            }
          }
          if(req.defaultCacheType() == CacheType.CRITICAL) {
            s.status = Session.SESSION_STATUS_CACHE_CRITICAL;
            cache().exec(request, cacheHandler);  
          } else {
            // The failure carries the HTTP status, headers and error but no body.
            MApiResponse failure = new BasicMApiResponse(response.statusCode(), null, response.headers(), null, response.error());
            runningSessions.remove(request, s);
            s.handler.onRequestFailed(req, failure);
            if(Log.isLoggable(3)) {
              StringBuilder log = new StringBuilder();
              log.append("fail (");
              log.append(request.method()).append(',');
              log.append(response.statusCode()).append(',');
              log.append(s.time).append("ms,");
              log.append(response instanceof InnerHttpResponse? ((InnerHttpResponse)response).from() : "http");
              log.append(") ").append(request.url());
              Log.d(TAG, log.toString());
              if(request.input() instanceof FormInputStream) {
                Log.d(TAG, "    " + ((FormInputStream)request.input()).toString());
              }
              Log.d(TAG, "    " + response.error());
            }
          }
        }
      }
    };
    
    // Receives results of cache lookups started either before HTTP (CACHE_PREFER) or after an HTTP
    // failure (CACHE_CRITICAL).
    cacheHandler = new RequestHandler<HttpRequest, HttpResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onRequestFinish(HttpRequest request, HttpResponse response) {
          if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, false, "f545bb5a9880d66fd8dfbe3c8e2b594c", 4611686018427387904L, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, false, "f545bb5a9880d66fd8dfbe3c8e2b594c", new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE);
              return;
          }
        Session s = runningSessions.get(request);
        if(s != null && (s.status == Session.SESSION_STATUS_CACHE_PREFER || s.status == Session.SESSION_STATUS_CACHE_CRITICAL)) {
          // Kept so that a later HTTP failure in the CACHE_PREFER path can fall back to it.
          s.cacheResponse = response;
          MApiResponse mapiresponse;
            MApiRequest req = (MApiRequest) request;
          try {
            byte[] cached = ((byte[])response.result());
            mapiresponse = new BasicMApiResponse(0, MapiProtocol.getResult(cached), Collections.emptyList(), cached, null, true, System.currentTimeMillis());
          } catch (Exception e) {
            Log.e(TAG, "exception when processing cached data, ignored", e);
            // A cache entry that cannot be parsed counts as a miss. CACHE_PREFER goes on to the
            // network; CACHE_CRITICAL has already failed on the network, so it reports that saved
            // HTTP failure.
            if(s.status == Session.SESSION_STATUS_CACHE_PREFER) {
              s.status = Session.SESSION_STATUS_HTTP;
              http().exec(req, httpHandler);
            } else if(s.status == Session.SESSION_STATUS_CACHE_CRITICAL) {
              runningSessions.remove(request, s);
              s.handler.onRequestFailed(req, new BasicMApiResponse(s.httpResponse.statusCode(), null, s.httpResponse.headers(), null, s.httpResponse.error()));
            }
            return;
          }
          runningSessions.remove(request, s);
          s.handler.onRequestFinish(req, mapiresponse);
          if (Log.isLoggable(3)) {
            Log.d(TAG, "finish (cache." + req.defaultCacheType() + ") " + request.url());
          }
        }
      }
      
      @Override
      public void onRequestFailed(HttpRequest request, HttpResponse response) {
          if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, false, "1b0b463d03b4cdf862e5fc86fac36de0", 4611686018427387904L, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, false, "1b0b463d03b4cdf862e5fc86fac36de0", new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE);
              return;
          }
        Session s = runningSessions.get(request);
        if(s != null) {
          // Even a failed cache lookup is kept. onRequestFinish and onRequestFailed of httpHandler
          // will try to parse its result as an expired entry if the network also fails.
          s.cacheResponse = response;
          if(s.status == Session.SESSION_STATUS_CACHE_PREFER) {
            // The status must change before exec, because httpHandler ignores sessions that are
            // not in SESSION_STATUS_HTTP.
            s.status = Session.SESSION_STATUS_HTTP;
            http().exec(request, httpHandler);
          } else if(s.status == Session.SESSION_STATUS_CACHE_CRITICAL) {
            // Reports the saved network failure; the cache miss itself is not passed to the
            // caller.
            MApiResponse mapiresponse = new BasicMApiResponse(s.httpResponse.statusCode(), null, s.httpResponse.headers(), null, s.httpResponse.error());
            runningSessions.remove(request, s);
            s.handler.onRequestFailed((MApiRequest) request, mapiresponse);
            if (Log.isLoggable(3)) {
              Log.d(TAG, "fail (cache.CRITICAL) " + request.url());
            }
          }
        }
      }
    };
    
    // Handles only the message sent after a successful HTTP finish; msg.obj is that session.
    dhandler = new Handler(Daemon.looper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void handleMessage(Message msg) {
          if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "1a373f872d0fae29280ece24402b6f34", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "1a373f872d0fae29280ece24402b6f34", new Class[]{Message.class}, Void.TYPE);
              return;
          }
        Session s = (Session)msg.obj;
        if(s.writeToCache != null) {
          // Stores the decrypted payload with the response headers and the current time, keyed by
          // the original request.
          cache().put(s.request, new BasicHttpResponse(0, s.writeToCache, s.httpResponse.headers(), null), System.currentTimeMillis());
        }
      }
    };
        
    this.context = context;
    // Used by getFlexibleTimeout to choose the timeout for each request.
    this.networkInfo = new NetworkInfoHelper(context);
  }
  
  /**
   * Lazily builds the HTTP service on first use, using double-checked locking on the class object.
   */
  private HttpService http() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "069d8fcd41f3ea36a935a4c3992329c1", 4611686018427387904L, new Class[0], HttpService.class)) {
          return (HttpService) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "069d8fcd41f3ea36a935a4c3992329c1", new Class[0], HttpService.class);
      }
    if (httpService == null) {
      synchronized (NormalMapiService.class) {
        if (httpService == null) {
          // Pool of 6 core and 8 maximum threads with a 30 s keep-alive. With an unbounded
          // LinkedBlockingQueue, ThreadPoolExecutor queues work rather than growing past the 6
          // core threads.
          httpService = new MApiHttpService(context, new ThreadPoolExecutor(6, 8, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>()));
        }
      }
    }
    return httpService;
  }
  
  /**
   * Lazily builds the cache service on first use, locking on this instance. Building it also
   * forces http() to create the HTTP service it is given.
   */
  public CacheService cache() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "018869c06dca48aee587c308624d0897", 4611686018427387904L, new Class[0], CacheService.class)) {
          return (CacheService) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "018869c06dca48aee587c308624d0897", new Class[0], CacheService.class);
      }
    if (cacheService == null) {
      synchronized (this) {
        if (cacheService == null) {
          cacheService = new NormalCacheService(context, http());
        }
      }
    }
    return cacheService;
  }
  
  @SuppressWarnings("unchecked")
  @Override
  public void exec(MApiRequest request, RequestHandler<MApiRequest, MApiResponse> handler) {
      if (PatchProxy.isSupport(new Object[]{request, handler}, this, changeQuickRedirect, false, "cc1af708db1949a876fe1beb0d11a0a0", 4611686018427387904L, new Class[]{MApiRequest.class, RequestHandler.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{request, handler}, this, changeQuickRedirect, false, "cc1af708db1949a876fe1beb0d11a0a0", new Class[]{MApiRequest.class, RequestHandler.class}, Void.TYPE);
          return;
      }
    // A caller that wants no answer (a fire-and-forget report) passes no handler; its answer is dropped.
    Session s = new Session(request, handler != null ? handler : new RequestHandler<MApiRequest, MApiResponse>() {
      @Override
      public void onRequestFinish(MApiRequest req, MApiResponse resp) {
      }

      @Override
      public void onRequestFailed(MApiRequest req, MApiResponse resp) {
      }
    });
    // Rejects a request that already has a live session; the new handler is never called and the
    // running session is left untouched.
    if (runningSessions.putIfAbsent(request, s) != null) {
      Log.e("dpnetwork", "cannot exec duplicate request (same instance)");
    } else {
      // Only a caller-supplied FullRequestHandle is told of the start. This happens before any
      // cache or network work begins.
      if (handler instanceof FullRequestHandle) {
        ((FullRequestHandle)handler).onRequestStart(request);
      }

      // NORMAL, HOURLY, DAILY and SERVICE requests try the cache first; every other type,
      // including CRITICAL, goes straight to the network.
      if (request.defaultCacheType() != CacheType.NORMAL && request.defaultCacheType() != CacheType.HOURLY && request.defaultCacheType() != CacheType.DAILY && request.defaultCacheType() != CacheType.SERVICE) {
        // The status is set before exec so that callbacks arriving quickly from the service
        // already match the session.
        s.status = Session.SESSION_STATUS_HTTP;
        http().exec(request, httpHandler);
      } else {
        s.status = Session.SESSION_STATUS_CACHE_PREFER;
        cache().exec(request, cacheHandler);
      }

    }
  }

    @Override
    public MApiResponse execSync(MApiRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "83bfffacf1c358976bcf5a8f6ad9f6fb", 4611686018427387904L, new Class[]{MApiRequest.class}, MApiResponse.class)) {
            return (MApiResponse) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "83bfffacf1c358976bcf5a8f6ad9f6fb", new Class[]{MApiRequest.class}, MApiResponse.class);
        }
    // Blocks the calling thread: both callbacks put the response into this single-slot item, and
    // the thread waits for it below.
    final BlockingItem<MApiResponse> item = new BlockingItem<MApiResponse>();
    exec(request, new RequestHandler<MApiRequest, MApiResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onRequestFinish(MApiRequest request, MApiResponse response) {
          if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, false, "7d0e07dcdeefcaad849b9236572d0120", 4611686018427387904L, new Class[]{MApiRequest.class, MApiResponse.class}, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, false, "7d0e07dcdeefcaad849b9236572d0120", new Class[]{MApiRequest.class, MApiResponse.class}, Void.TYPE);
              return;
          }
        item.put(response);
      }

      @Override
      public void onRequestFailed(MApiRequest request, MApiResponse response) {
          if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, false, "f2801345f063e52d6f028f67124fbae8", 4611686018427387904L, new Class[]{MApiRequest.class, MApiResponse.class}, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, false, "f2801345f063e52d6f028f67124fbae8", new Class[]{MApiRequest.class, MApiResponse.class}, Void.TYPE);
              return;
          }
        item.put(response);
      }
    });
    
    MApiResponse response;
    try {
      // The wait uses the network-based timeout, not request.timeout().
      response = item.tryTake(getFlexibleTimeout());
    } catch (Exception e) {
      // An exception while waiting is turned into a response with status -100 that carries the
      // exception as its error.
      response = new BasicMApiResponse(-100, null, Collections.emptyList(), null, e);
    }
    return response;
  }
  
  @Override
  public void abort(MApiRequest request, 
      RequestHandler<MApiRequest, MApiResponse> handler, boolean notifyFinish) {
      if (PatchProxy.isSupport(new Object[]{request, handler, new Byte(notifyFinish ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, "46f6b3d530b6975b300478cc91b50529", 4611686018427387904L, new Class[]{MApiRequest.class, RequestHandler.class, Boolean.TYPE}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{request, handler, new Byte(notifyFinish ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, "46f6b3d530b6975b300478cc91b50529", new Class[]{MApiRequest.class, RequestHandler.class, Boolean.TYPE}, Void.TYPE);
          return;
      }
    // A null request is ignored.
    if(request == null) {
      return;
    }
    Session s = runningSessions.get(request);
    // Aborts only when the handler is the same instance given to exec. A session started with a
    // null handler holds the internal no-op handler, so it is not matched by a null handler here.
    if(s != null && s.handler == handler) {
      runningSessions.remove(request, s);
      if(s.status == Session.SESSION_STATUS_HTTP) {
        // A network call is also cancelled in the HTTP service. A cache lookup is not cancelled,
        // but its callback will find no session and do nothing.
        http().abort(request, httpHandler, true);
      } else if(s.status == Session.SESSION_STATUS_CACHE_PREFER) {
        if(Log.isLoggable(3)) {
          Log.d(TAG, "abort (cache." + request.defaultCacheType() + ") " + request.url());
        }
      } 
      // Marks the session so that any callback still holding a reference no longer matches a live
      // stage.
      s.status = Session.SESSION_STATUS_ABORTED;
    }
  }
  
  private long getFlexibleTimeout() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f14b5b9d7ca11b28074867af264a13e", 4611686018427387904L, new Class[0], Long.TYPE)) {
          return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f14b5b9d7ca11b28074867af264a13e", new Class[0], Long.TYPE);
      }
      long timeout;
    // Network type 1 maps to the WIFI timeout, 3 to 3G and 4 to 4G. Any other value, including 2,
    // uses the 30000 ms 2G timeout.
    switch(networkInfo.getNetworkType()) {
    case 1:
      timeout = HTTP_TIMEOUT_WIFI;
      break;
    case 3:
      timeout = HTTP_TIMEOUT_3G;
      break;
    case 4:
      timeout = HTTP_TIMEOUT_4G;
      break;
    default:
      timeout = HTTP_TIMEOUT_2G;
      break;
    }
    return timeout;
  }
  
  /**
   * State of one request through its cache and network stages: ABORTED (0), CACHE_PREFER (1), HTTP
   * (2) and CACHE_CRITICAL (3). Callbacks compare against these values before acting.
   */
  private static class Session {
      public static ChangeQuickRedirect changeQuickRedirect;
    public static final int SESSION_STATUS_ABORTED = 0;
    public static final int SESSION_STATUS_CACHE_PREFER = 1;
    public static final int SESSION_STATUS_HTTP = 2;
    public static final int SESSION_STATUS_CACHE_CRITICAL = 3;

    public MApiRequest request;
    public RequestHandler<MApiRequest, MApiResponse> handler;
    /**
     * Negative while the HTTP call is running (minus the start time); after finish or failure it
     * holds the duration in milliseconds.
     */
    public long time;
    public int requestBytes;
    /**
     * Last network response; the CACHE_CRITICAL failure paths read its status, headers and error.
     */
    public HttpResponse httpResponse;
    /**
     * Cache response from the cache stage, whether it finished or failed; used as an expired
     * fallback when the network fails.
     */
    public HttpResponse cacheResponse;
    /**
     * Decrypted 2xx payload waiting for dhandler to store it; null means nothing is written.
     */
    public byte[] writeToCache;
    public int status;
    
    public Session(MApiRequest request, RequestHandler<MApiRequest, MApiResponse> handler) {
      this.request = request;
      this.handler = handler;
    }
  }
  /**
   * HTTP service whose tasks encrypt the body and apply the flexible timeout before the call is
   * sent.
   */
  private class MApiHttpService extends DefaultHttpService {
      public static ChangeQuickRedirect changeQuickRedirect;

    public MApiHttpService(Context context, Executor executor) {
      super(context, executor);
        if (PatchProxy.isSupport(new Object[]{NormalMapiService.this, context, executor}, this, changeQuickRedirect, false, "ddbb6b4de9709d89bc259cdccd282e58", 4611686018427387904L, new Class[]{NormalMapiService.class, Context.class, Executor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{NormalMapiService.this, context, executor}, this, changeQuickRedirect, false, "ddbb6b4de9709d89bc259cdccd282e58", new Class[]{NormalMapiService.class, Context.class, Executor.class}, Void.TYPE);
            return;
        }
    }
    
    @Override
    public Task createTask(HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler) {
        return PatchProxy.isSupport(new Object[]{request, handler}, this, changeQuickRedirect, false, "a55800fe800e1711b39e2e78be5833ef", 4611686018427387904L, new Class[]{HttpRequest.class, RequestHandler.class}, Task.class) ? (Task) PatchProxy.accessDispatch(new Object[]{request, handler}, this, changeQuickRedirect, false, "a55800fe800e1711b39e2e78be5833ef", new Class[]{HttpRequest.class, RequestHandler.class}, Task.class) : new MApiTask(request, handler);
    }
    
    private class MApiTask extends DefaultHttpService.Task {
        public static ChangeQuickRedirect changeQuickRedirect;

      public MApiTask(HttpRequest request,
          RequestHandler<HttpRequest, HttpResponse> handler) {
        super(request, handler);
          if (PatchProxy.isSupport(new Object[]{MApiHttpService.this, request, handler}, this, changeQuickRedirect, false, "a4aebe6eb502e761ec9633114fd6c095", 4611686018427387904L, new Class[]{MApiHttpService.class, HttpRequest.class, RequestHandler.class}, Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[]{MApiHttpService.this, request, handler}, this, changeQuickRedirect, false, "a4aebe6eb502e761ec9633114fd6c095", new Class[]{MApiHttpService.class, HttpRequest.class, RequestHandler.class}, Void.TYPE);
              return;
          }
      }
      
      @Override
      public HttpRequest transferRequest(HttpRequest request) {
          if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "2246fc7289bca09d0998a9ccf9d49d4a", 4611686018427387904L, new Class[]{HttpRequest.class}, HttpRequest.class)) {
              return (HttpRequest) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "2246fc7289bca09d0998a9ccf9d49d4a", new Class[]{HttpRequest.class}, HttpRequest.class);
          }
        // A request without a body stays without one; otherwise the body stream is wrapped by
        // MapiProtocol.encrypt.
        InputStream bodyStream = request.input() == null? null : MapiProtocol.encrypt(request.input());
        // A timeout of 0 means the request did not set one, so the network-based value is used.
        // For example, on network type 1 the call gets 25000 ms.
        long timeout = request.timeout() == 0? getFlexibleTimeout() : request.timeout();
        return transferHttpRequest(new BasicHttpRequest(request.url(), 
            request.method(), bodyStream, request.headers(), timeout, null, false));
      }
    }
  }

  /**
   * The request as it goes on the wire, after encryption and timeout; a subclass may change it.
   */
  protected HttpRequest transferHttpRequest(HttpRequest request) {
    // Returns the request unchanged by default.
    return request;
  }
}
