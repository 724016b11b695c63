/*
 * Describes one network call for the data service: a BaseDataRequest plus per-request options such
 * as background running, cache use, TLS hooks, a tag, parameters, extra string headers and a hook
 * for rewriting the outgoing Request. The shorter constructors each fill in one default (timeout
 * 0, then a null factory, then retry policy 0) and chain down to the full constructor. The full
 * constructor is the only place the option defaults are assigned. The static create methods are
 * shortcuts for common GET and POST shapes, and the POST ones wrap their strings in a FormBody3
 * and turn caching off. Each method first asks PatchProxy whether a patch replaces it and, if so,
 * dispatches there instead of running its own body.
 */
package unnamed;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.nvnetwork.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class DataRequest<T> extends BaseDataRequest<T> {
    /**
     * Shared by every method and constructor of this class as the argument to PatchProxy; while
     * PatchProxy.isSupport returns false for a call, that method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Hook that receives a Request and returns the one to use in its place; defaultProcessor is
     * one implementation, and requestProcessor holds an optional caller-supplied one.
     */
    public interface RequestProcessor {
        Request processRequest(Request request);
    }

    static {
        // Runs once when the class is initialized, before any constructor or create method.
        com.meituan.android.paladin.a.c(7851343358460593031L);
    }


    /**
     * Defaults to false in the full constructor; read through isBackground.
     */
    public boolean background;
    /**
     * Defaults to true in the full constructor, so isUseCache reports true unless
     * setUseCache(false) is called.
     */
    public boolean useCache;
    /**
     * No setter exists; callers assign the public field directly, and getHostnameVerifier returns
     * null until they do.
     */
    public HostnameVerifier hostnameVerifier;

    /**
     * Null until tag(String) is called.
     */
    public String tag;

    /**
     * Not set by any constructor, so getParams returns null until setParams is called; the map
     * reference is stored as given.
     */
    public Map<String, Object> params;

    // 自定义的底层Request处理器
    public RequestProcessor requestProcessor;

    // 附加的Header
    public List<String> headers;

    // 默认的Request处理器，交给NetworkRequestFactory并带上自定义处理器
    public RequestProcessor defaultProcessor;

    /**
     * Like hostnameVerifier, only assignable through the public field and null by default.
     */
    public SSLSocketFactory socketFactory;


    /**
     * Full constructor that all others chain into; it hands the base fields to BaseDataRequest,
     * then assigns this class's defaults.
     */
    public DataRequest(String url, String method, InputStream body, CacheType requestCache, boolean compressedRequest, int retryPolicy, List<Header3> headers, long timeoutMs, InstanceFactory<T> factory) {
        super(url, method, body, requestCache, compressedRequest, retryPolicy, headers, timeoutMs, factory);
        // Boxes each argument, with the boolean as byte 1 or 0, so PatchProxy receives them as one
        // Object array.
        Object[] objArr = {url, method, body, requestCache, new Byte(compressedRequest ? (byte) 1 : (byte) 0), new Integer(retryPolicy), headers, new Long(timeoutMs), factory};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6759543)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6759543);
            // Returning here skips the defaults below, so when a patch handles construction the
            // fields keep Java's defaults (headers null, useCache false) unless the patch sets
            // them.
            return;
        }
        this.background = false;
        this.useCache = true;
        this.tag = null;
        this.requestProcessor = null;
        // Starts empty so addHeaders can append at once; getHeaders wraps this same list.
        this.headers = new ArrayList<>();
        // The anonymous processor reads the requestProcessor field each time it runs, not when it
        // is created, so a processor set later through setRequestProcessor is still passed to
        // NetworkRequestFactory.
        this.defaultProcessor = new RequestProcessor() {
            @Override
            public Request processRequest(Request oldRequest) {
                return NetworkRequestFactory.getInstance().buildRequest(oldRequest, requestProcessor);
            }
        };
    }

    /**
     * Fixes the retry policy at 0.
     */
    public DataRequest(String url, String method, InputStream body, CacheType requestCache, boolean compressedRequest, List<Header3> headers, long timeoutMs, InstanceFactory<T> factory) {
        this(url, method, body, requestCache, compressedRequest, 0, headers, timeoutMs, factory);
        Object[] objArr = {url, method, body, requestCache, new Byte(compressedRequest ? (byte) 1 : (byte) 0), headers, new Long(timeoutMs), factory};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // This hook runs only after the chained constructor has finished assigning every default,
        // and nothing follows it, so no return is needed.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8341853)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8341853);
        }
    }

    /**
     * Same as the previous constructor with a null InstanceFactory.
     */
    public DataRequest(String url, String method, InputStream body, CacheType requestCache, boolean compressedRequest, List<Header3> headers, long timeoutMs) {
        this(url, method, body, requestCache, compressedRequest, headers, timeoutMs, null);
        Object[] objArr = {url, method, body, requestCache, new Byte(compressedRequest ? (byte) 1 : (byte) 0), headers, new Long(timeoutMs)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4444479)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4444479);
        }
    }

    /**
     * Shortest constructor; for example new DataRequest(url, "GET", null, type, false, null)
     * reaches the full constructor as (url, "GET", null, type, false, 0, null, 0L, null).
     */
    public DataRequest(String url, String method, InputStream body, CacheType requestCache, boolean compressedRequest, List<Header3> headers) {
        this(url, method, body, requestCache, compressedRequest, headers, 0L);
        Object[] objArr = {url, method, body, requestCache, new Byte(compressedRequest ? (byte) 1 : (byte) 0), headers};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13094069)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13094069);
        }
    }


    /**
     * GET with no body, no compression, no extra headers and timeout 0; it goes through the
     * eight-argument constructor, so the retry policy is 0.
     */
    public static <T> CacheableResource createGet(String url, CacheType requestCache, InstanceFactory<T> factory) {
        Object[] objArr = {url, requestCache, factory};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15200299)) {
            return (CacheableResource) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15200299);
        }
        return new DataRequest<>(url, "GET", null, requestCache, false, null, 0L, factory);
    }

    /**
     * POST whose body is a FormBody3 built from paramPair; caching is disabled and the int timeout
     * is widened to the long timeoutMs.
     */
    public static <T> CacheableResource<T> createPostWithTimeout(String url, int timeout, InstanceFactory<T> factory, String... paramPair) {
        Object[] objArr = {url, new Integer(timeout), factory, paramPair};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2631633)) {
            return (CacheableResource) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2631633);
        }
        return new DataRequest<>(url, "POST", new FormBody3(paramPair), CacheType.DISABLED, false, null, timeout, factory);
    }

    /**
     * Same as createPostWithTimeout with a timeout of 0.
     */
    public static <T> CacheableResource<T> createPostWithCallback(String url, InstanceFactory<T> factory, String... paramPair) {
        Object[] objArr = {url, factory, paramPair};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9513232)) {
            return (CacheableResource) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9513232);
        }
        return new DataRequest<>(url, "POST", new FormBody3(paramPair), CacheType.DISABLED, false, null, 0L, factory);
    }

    /**
     * GET without an InstanceFactory; the factory reaches BaseDataRequest as null and the timeout
     * as 0.
     */
    public static CacheableResource createGetWithType(String url, CacheType requestCache) {
        Object[] objArr = {url, requestCache};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12391729)) {
            return (CacheableResource) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12391729);
        }
        return new DataRequest<>(url, "GET", null, requestCache, false, null);
    }


    /**
     * POST form request with no factory, timeout 0 and caching disabled.
     */
    public static CacheableResource createPostWithParams(String url, String... paramPair) {
        Object[] objArr = {url, paramPair};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16479836)) {
            return (CacheableResource) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16479836);
        }
        return new DataRequest<>(url, "POST", new FormBody3(paramPair), CacheType.DISABLED, false, null);
    }

    /**
     * Like createGet but with the given timeout instead of 0.
     */
    public static <T> CacheableResource createGetWithTimeout(String url, CacheType requestCache, int timeout, InstanceFactory<T> factory) {
        Object[] objArr = {url, requestCache, new Integer(timeout), factory};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3467995)) {
            return (CacheableResource) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3467995);
        }
        return new DataRequest<>(url, "GET", null, requestCache, false, null, timeout, factory);
    }

    /** Labels the request (e.g. with its url) for logs and for finding it again. */
    public void tag(String tag) {
        this.tag = tag;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    // 设置自定义的底层Request处理器
    public void setRequestProcessor(RequestProcessor processor) {
        // Takes effect even after construction, because defaultProcessor reads this field when it
        // runs; a null value is passed on to buildRequest as is.
        this.requestProcessor = processor;
    }

    /**
     * Appends in the given order and keeps duplicates. A null list is ignored rather than thrown
     * on. String elements are colour tags; name-value pairs are request headers.
     */
    public  void addHeaders(List<?> mHeaders) {
        Object[] objArr = {mHeaders};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2190847)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2190847);
            return;
        }
        if(mHeaders == null) {
            return;
        }
        // Strings are colour tags, kept in this request's own list; name-value pairs are headers.
        super.addHeaders(mHeaders);
        // The base class receives the whole list; here only String elements are copied into
        // this.headers, in list order, and other element types are not stored in this list.
        for (Object header : mHeaders) {
            if (header instanceof String) {
                headers.add((String) header);
            }
        }
    }

    public List<String> getHeaders() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4530323)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4530323);
        }
        // Returns a read-only view of the same list, so later addHeaders calls show up through a
        // view obtained earlier, and the view itself rejects changes.
        return Collections.unmodifiableList(headers);
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public RequestProcessor getDefaultProcessor() {
        // Its result comes from NetworkRequestFactory.buildRequest with whatever requestProcessor
        // holds at call time.
        return defaultProcessor;
    }

    public SSLSocketFactory getSocketFactory() {
        return socketFactory;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public boolean isBackground() {
        return background;
    }

}
