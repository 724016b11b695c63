package com.dianping.dataservice.mapi.impl;

import android.content.Context;

import com.dianping.dataservice.Request;
import com.dianping.dataservice.RequestHandler;
import com.dianping.dataservice.cache.CacheService;
import com.dianping.dataservice.cache.impl.BlobCacheService;
import com.dianping.dataservice.cache.impl.CacheDBOperateImpl;
import com.dianping.dataservice.cache.impl.DPServiceCacheService;
import com.dianping.dataservice.http.HttpRequest;
import com.dianping.dataservice.http.HttpResponse;
import com.dianping.dataservice.http.HttpService;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.dataservice.mapi.MApiRequest;

/**
 * The mapi cache in "mapi.db": SERVICE requests use table c1, whose entries the server's cache
 * headers govern (revalidated over the http service given); every other request uses table c0,
 * whose entries expire by the request's cache type.
 */
public class NormalCacheService implements CacheService {
    private final BlobCacheService blobCache;
    private final DPServiceCacheService serviceCache;

    public NormalCacheService(Context context, HttpService httpService) {
        DPCacheDatabaseHelper helper = new DPCacheDatabaseHelper(context);
        this.blobCache = new BlobCacheService(new CacheDBOperateImpl(helper, "c0"));
        this.serviceCache = new DPServiceCacheService(httpService, new CacheDBOperateImpl(helper, "c1"));
    }

    private CacheService of(Request request) {
        if (request instanceof MApiRequest && ((MApiRequest) request).defaultCacheType() == CacheType.SERVICE) {
            return serviceCache;
        }
        return blobCache;
    }

    @Override
    public void exec(HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler) {
        of(request).exec(request, handler);
    }

    @Override
    public HttpResponse execSync(HttpRequest request) {
        return of(request).execSync(request);
    }

    @Override
    public void abort(HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler, boolean mayInterruptIfRunning) {
        of(request).abort(request, handler, mayInterruptIfRunning);
    }

    @Override
    public boolean put(Request request, HttpResponse response, long time) {
        return of(request).put(request, response, time);
    }

    @Override
    public boolean touch(Request request, long time) {
        return of(request).touch(request, time);
    }

    @Override
    public void remove(Request request) {
        of(request).remove(request);
    }

    @Override
    public void clear() {
        blobCache.clear();
        serviceCache.clear();
    }
}
