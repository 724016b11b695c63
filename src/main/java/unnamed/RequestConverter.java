/*
 * Converts between CacheableResource and the nvnetwork Request and Response types. toRequest
 * copies headers and optionally adds a clearing header. It maps the cache type, then fills
 * transport options from a DataRequest's own settings or from fixed defaults for other resources.
 * After the request is built, a DataRequest's params are merged into its perf extra map.
 * toResponse works the other way: it turns response headers into name-value pairs and
 * gzip-converts the result into an ErrorCode2, returned as MsgResponse. Each method checks
 * PatchProxy before running its body.
 */
package unnamed;

import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.cache.CacheType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RequestConverter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5597072578007757585L);
    }

    public static Request toRequest(CacheableResource cacheableResource, boolean z) {
        Object[] objArr = {cacheableResource, Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = RequestConverter.changeQuickRedirect;
        // Stays null unless the resource is a DataRequest, which is the only case in which params
        // are merged after build.
        Map<String, String> map = null;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1794914)) {
            return (Request) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1794914);
        }
        HashMap hashMap = new HashMap();
        // Null headers leave the map empty. Because HashMap.put replaces, a later pair with the
        // same name overwrites an earlier one.
        if (cacheableResource.headers() != null) {
            for (HeaderPair headerPair : cacheableResource.headers()) {
                hashMap.put(headerPair.getName(), headerPair.getValue());
            }
        }
        // Added after the copy, so when the flag is true it overrides any header of the same name
        // supplied by the resource.
        if (z) {
            hashMap.put("x-mapi-yoda-clear", "true");
        }
        Request.Builder headers = new Request.Builder().tag(cacheableResource).url(cacheableResource.url()).method(cacheableResource.method()).input(cacheableResource.bodyStream()).headers(hashMap);
        CacheType cacheType = convertCacheType(cacheableResource.getCacheType());
        // The timeout is cast to int before it is handed to the builder.
        headers.defaultCacheType(cacheType).timeout((int) cacheableResource.timeout());
        if (cacheableResource instanceof DataRequest) {
            DataRequest dataRequest = (DataRequest) cacheableResource;
            // A cacheable DataRequest gets sampling rate 0, otherwise its own rate. Failover comes
            // from isUseCache and post-failover from isBackground.
            headers.samplingRate(cacheableResource.isCacheable() ? 0 : dataRequest.getSamplingRate()).isFailOver(dataRequest.isUseCache()).isPostFailOver(dataRequest.isBackground()).hostnameVerifier(dataRequest.getHostnameVerifier()).sslSocketFactory(dataRequest.getSocketFactory()).cacheKey(dataRequest.getCacheKey()).catCommand(dataRequest.tag);
            // Each string from getHeaders becomes a color tag on the builder, not an HTTP header.
            Iterator<String> it = dataRequest.getHeaders().iterator();
            while (it.hasNext()) {
                headers.colorTag(it.next());
            }
            map = dataRequest.getParams();
        } else {
            // Defaults for other resources: sampling 0 if cacheable else 100, failover on,
            // post-failover off, and no verifier, socket factory, cache key or command.
            headers.samplingRate(cacheableResource.isCacheable() ? 0 : 100).isFailOver(true).isPostFailOver(false).hostnameVerifier(null).sslSocketFactory(null).cacheKey(null).catCommand(null);
        }
        headers.disableInterceptors(2);
        Request build = headers.build();
        // Params are merged only when both the map and the built request's perf extra map are
        // non-null; otherwise they are dropped.
        if (map != null && build.getPerfExtraMap() != null) {
            build.getPerfExtraMap().putAll(map);
        }
        return build;
    }

    public static MsgResponse toResponse(Response response) {
        Object[] objArr = {response};
        ChangeQuickRedirect changeQuickRedirect = RequestConverter.changeQuickRedirect;
        Object result = null;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13093640)) {
            return (MsgResponse) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13093640);
        }
        ArrayList arrayList = new ArrayList();
        // Null headers give an empty list; the pair order follows the map's iteration order.
        if (response.headers() != null) {
            for (Map.Entry<String, String> entry : response.headers().entrySet()) {
                arrayList.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        // A null result stays null instead of being passed to GzipUtils.
        if (response.result() != null) {
            result = GzipUtils.convertResult(response.result());
        }
        return new ErrorCode2(response.statusCode(), result, arrayList, response.rawData(), response.error(), response.isCache(), response.lastCacheTime());
    }

    private static CacheType convertCacheType(com.dianping.dataservice.mapi.CacheType cacheType) {
        Object[] objArr = {cacheType};
        ChangeQuickRedirect changeQuickRedirect = RequestConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8891891)) {
            return (CacheType) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8891891);
        }
        com.dianping.dataservice.mapi.CacheType cacheType2 = com.dianping.dataservice.mapi.CacheType.DISABLED;
        // Maps six values by identity. Any other value, including null, falls back to DISABLED.
        return cacheType == cacheType2 ? CacheType.DISABLED : cacheType == com.dianping.dataservice.mapi.CacheType.NORMAL ? CacheType.NORMAL : cacheType == com.dianping.dataservice.mapi.CacheType.HOURLY ? CacheType.HOURLY : cacheType == com.dianping.dataservice.mapi.CacheType.DAILY ? CacheType.DAILY : cacheType == com.dianping.dataservice.mapi.CacheType.CRITICAL ? CacheType.CRITICAL : cacheType == com.dianping.dataservice.mapi.CacheType.SERVICE ? CacheType.SERVICE : CacheType.DISABLED;
    }
}
