/*
 * Acts as a step in a request chain: it takes four control values that callers put into request
 * headers, strips them, and replaces them with generated headers. buildParams builds a map with
 * those same four keys (mapKey, platform, biz, moduleVersion), and the chain method a removes them
 * again and feeds them to buildHeaders. buildHeaders produces a readable platinfo header and an
 * X-INFO header that AesEncryptor builds from app and device details, using a key derived from
 * mapKey. getInstance hands out one shared instance.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.Map;

/*
 * 在网络请求中增加公共header: platinfo 与加密后的 X-INFO
 * */
public final class MapHeaderInterceptor implements com.sankuai.meituan.mapfoundation.starship.d_2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile makes a fully constructed instance visible to threads that read it outside the lock
     * in getInstance.
     */
    public static volatile MapHeaderInterceptor instance = null;

    static {
        com.meituan.android.paladin.a.c(-2497243737709242150L);
    }

    public static Map<String, Object> buildParams(String mapKey, String platform, String biz, String apiV) {
        Object[] paramsArgs = {mapKey, platform, biz, apiV};
        ChangeQuickRedirect paramsRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(paramsArgs, null, paramsRedirect, 9983428)) {
            return (Map) PatchProxy.accessDispatch(paramsArgs, null, paramsRedirect, 9983428);
        }
        // The moduleVersion key takes the apiV argument, which is the same name that a reads back
        // from the request headers.
        Map<String, Object> params = new ArrayMap<>();
        params.put("mapKey", mapKey);
        params.put("platform", platform);
        params.put("biz", biz);
        params.put("moduleVersion", apiV);
        return params;
    }

    // 单例模式(双重检查)
    public static MapHeaderInterceptor getInstance() {
        Object[] instanceArgs = new Object[0];
        ChangeQuickRedirect instanceRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(instanceArgs, null, instanceRedirect, 2266167)) {
            return (MapHeaderInterceptor) PatchProxy.accessDispatch(instanceArgs, null, instanceRedirect, 2266167);
        }
        if (instance == null) {
            synchronized (MapHeaderInterceptor.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new MapHeaderInterceptor();
                }
            }
        }
        return instance;
    }

    /**
     * mapKey 为空时返回空表，否则生成 platinfo 与用 mapKey 加密的 X-INFO
     */
    private Map<String, String> buildHeaders(String mapKey,
                                             String platform,
                                             String biz,
                                             String apiV) {
        Object[] headerArgs = {mapKey, platform, biz, apiV};
        ChangeQuickRedirect headerRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(headerArgs, this, headerRedirect, 8053389)) {
            return (Map) PatchProxy.accessDispatch(headerArgs, this, headerRedirect, 8053389);
        }
        Map<String, String> headers = new ArrayMap<>();

        // TextUtils.isEmpty is true for null or empty input, so a request without a mapKey header
        // gets neither platinfo nor X-INFO.
        if (TextUtils.isEmpty(mapKey)) {
            return headers;
        }
        // With platform "p" and apiV "v", this gives "platform=p&version=v&product=exampleapp".
        headers.put("platinfo", "platform=" + platform + "&" + "version=" + apiV + "&" + "product=exampleapp");

        StringBuilder infos = new StringBuilder();
        // ts is the current wall-clock time in milliseconds, so X-INFO differs between requests
        // even when every other input is the same.
        infos.append("ts=").append(System.currentTimeMillis());
        infos.append("&packageName=").append(AppInfo7.getPackageName());
        infos.append("&SHA1=").append(AppInfo7.getSignature());
        infos.append("&brand=").append(Build.BRAND);
        infos.append("&model=").append(Build.MODEL);
        infos.append("&manufacturer=").append(Build.MANUFACTURER);
        infos.append("&device=").append(Build.DEVICE);
        infos.append("&sdkInt=").append(Build.VERSION.SDK_INT);
        // biz is optional: when it is null or empty, the "&biz=" pair is left out rather than sent
        // blank.
        if (!TextUtils.isEmpty(biz)) {
            infos.append("&biz=").append(biz);
        }
        // The key comes from mapKey through HexEncoder3.encode, and the plain mapKey is not placed
        // in any added header.
        String key = HexEncoder3.encode(mapKey);
        String mapX = AesEncryptor.encrypt(infos.toString(), key);
        headers.put("X-INFO", mapX);
        return headers;
    }

    @Override
    public com.sankuai.meituan.mapfoundation.starship.b a(com.sankuai.meituan.mapfoundation.starship.d_2.a chain)
            throws IOException {
        Object[] interceptArgs = {chain};
        ChangeQuickRedirect interceptRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(interceptArgs, this, interceptRedirect, 11086610)) {
            return (com.sankuai.meituan.mapfoundation.starship.b) PatchProxy.accessDispatch(interceptArgs, this,
                    interceptRedirect, 11086610);
        }
        com.sankuai.meituan.mapfoundation.starship.a request = chain.request();
        Map<String, String> headers = request.getHeaders();
        // With null headers, nothing is removed or added and the request is passed on unchanged.
        if (headers != null) {
            // Each remove returns the value and deletes the key, so the control entries are not
            // forwarded. A missing key yields null, and a null mapKey makes buildHeaders return an
            // empty map.
            String mapKey = headers.remove("mapKey");
            String platform = headers.remove("platform");
            String biz = headers.remove("biz");
            String moduleVersion = headers.remove("moduleVersion");

            Map<String, String> headersToAdd = buildHeaders(mapKey, platform, biz, moduleVersion);
            // putAll overwrites any platinfo or X-INFO entry already in the same map.
            headers.putAll(headersToAdd);
        }

        return chain.a(request);
    }
}
