package unnamed;

import com.dianping.dataservice.mapi.CacheType;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RequestHelper2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-7987967917460130563L);
    }

    /**
     * Builds a GET request with the given cache type, starts loading it, and returns the request
     * at once; the result reaches the caller only through callback.
     */
    public static CacheableResource sendGetRequest(String url, RequestCallback3<CacheableResource, MsgResponse> callback, CacheType cacheType) {
        Object[] objArr = {url, callback, cacheType};
        ChangeQuickRedirect changeQuickRedirect = RequestHelper2.changeQuickRedirect;
        // If a patch is installed for this method, the call goes to it and the body below is
        // skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13496272)) {
            return (CacheableResource) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13496272);
        }
        CacheableResource request = DataRequest.createGetWithType(url, cacheType);
        // Each call creates its own loader on the app's API service.
        RequestLoader requestLoader = new RequestLoader(AppShellGlobal.getApiService());
        requestLoader.load(request, callback);
        return request;
    }

    /**
     * Builds the same GET request as sendGetRequest but does not start it: the caller sets its
     * headers and runs it on a service with this callback, so the callback hears each request
     * once. The cache type decides whether the service may answer from its cache.
     */
    public static CacheableResource loadCached(String url, RequestCallback3<CacheableResource, MsgResponse> callback, CacheType cacheType) {
        Object[] objArr = {url, callback, cacheType};
        ChangeQuickRedirect changeQuickRedirect = RequestHelper2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1874405)) {
            return (CacheableResource) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1874405);
        }
        return DataRequest.createGetWithType(url, cacheType);
    }

    /**
     * Builds an uncached GET request without starting it; the caller runs it on a service with
     * the callback it names here.
     */
    public static CacheableResource createRequest(String url, RequestCallback3<CacheableResource, MsgResponse> callback) {
        return DataRequest.createGetWithType(url, CacheType.DISABLED);
    }

    /**
     * queryPairs goes unchanged to createPostWithParams; like the GET variant, this returns before
     * any response.
     */
    public static CacheableResource sendPostRequest(String str, RequestProgressListener<CacheableResource, MsgResponse> listener, String... queryPairs) {
        Object[] objArr = {str, listener, queryPairs};
        ChangeQuickRedirect changeQuickRedirect = RequestHelper2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6258357)) {
            return (CacheableResource) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6258357);
        }
        CacheableResource request = DataRequest.createPostWithParams(str, queryPairs);
        RequestLoader requestLoader = new RequestLoader(AppShellGlobal.getApiService());
        requestLoader.load(request, listener);
        return request;
    }

    /**
     * Builds a POST of the key/value pairs for the caller to run (exec) with the listener; not
     * started here.
     */
    public static CacheableResource loadWithKeys(String url, RequestProgressListener<CacheableResource, MsgResponse> listener, String... keyValues) {
        return DataRequest.createPostWithParams(url, keyValues);
    }
}
