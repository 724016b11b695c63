/*
 * Builds MApiRequest objects on top of BasicHttpRequest, adding a default cache type, an optional
 * DecodingFactory, a statistics switch and a sampling rate. The static mapiGet, mapiPost and
 * mapiPostGzipString factories pick the method, body and cache type, then call one of the
 * overloaded constructors. Every constructor delegates down to the nine-argument one, which sets
 * the fields and adds a Content-Type header for bodies. Most members first ask PatchProxy whether
 * a replacement is registered and, if so, return its result instead of running their own body.
 * Overloads taking a boolean store the rate 100, while those taking an int store that rate with
 * statistics enabled. samplingRate() reports 0 whenever statistics are disabled.
 */
package com.dianping.dataservice.mapi;

import com.dianping.apache.http.NameValuePair;
import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.archive.DecodingFactory;
import com.dianping.dataservice.http.BasicHttpRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * T is the type the decoder produces. Overloads and factories without a DecodingFactory argument
 * pass null, so decoder() can return null even for a typed request.
 */
public class BaseMApiRequest<T> extends BasicHttpRequest implements MApiRequest<T> {

    /**
     * Static hook read by every PatchProxy check in this class. Static factories pass null as the
     * instance, and instance members pass this.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed at construction. POST factories always pass CacheType.DISABLED, and GET factories pass
     * the caller's value as given, including null.
     */
    private CacheType defaultCacheType;

    private DecodingFactory<T> decoder;

    private boolean disableStatistics;

    /**
     * Raw rate as stored. Read it through samplingRate(), which masks it to 0 when
     * disableStatistics is set.
     */
    private int samplingRate;

    /**
     * Set only through setCackeKey and null until then. Nothing in this class reads it besides the
     * getter.
     */
    private String cackeKey;

    public BaseMApiRequest(String url, String method, InputStream requestBody, CacheType defaultCacheType, boolean disableStatistics, int samplingRate,
            List<NameValuePair> headers, long requestTimeout, DecodingFactory<T> decoder) {
        // super(...) must run first, so url, method, body, headers and timeout reach
        // BasicHttpRequest before the patch check below can divert the rest of construction.
        super(url, method, requestBody, headers, requestTimeout);
        // When a patch handles this constructor, the return skips the assignments and header logic
        // below. The fields then keep their Java defaults (null, false, 0) unless the patch sets
        // them.
        if (PatchProxy.isSupport(new Object[]{url, method, requestBody, defaultCacheType, new Byte(disableStatistics ? (byte)1 : (byte)0), new Integer(samplingRate), headers, new Long(requestTimeout), decoder}, this, changeQuickRedirect, false, "af6b3dce95033ddf872141a01ee1d0b0", 4611686018427387904L, new Class[]{String.class, String.class, InputStream.class, CacheType.class, boolean.class, int.class, List.class, long.class, DecodingFactory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, method, requestBody, defaultCacheType, new Byte(disableStatistics ? (byte)1 : (byte)0), new Integer(samplingRate), headers, new Long(requestTimeout), decoder}, this, changeQuickRedirect, false, "af6b3dce95033ddf872141a01ee1d0b0", new Class[]{String.class, String.class, InputStream.class, CacheType.class, boolean.class, int.class, List.class, long.class, DecodingFactory.class}, Void.TYPE);
            return;
        }
        this.defaultCacheType = defaultCacheType;
        this.decoder = decoder;
        this.disableStatistics = disableStatistics;
        // The samplingRate argument is stored as passed.
        if (!disableStatistics) {
            this.samplingRate = samplingRate;
        } else {
            this.samplingRate = samplingRate;
        }
        // A body with no Content-Type in the headers argument, matched in any letter case, gets
        // application/mapi added through addHeaders. A null body, as in every GET factory, gets
        // none. A caller-supplied content-type keeps its own value and no second entry is added.
        if (requestBody != null
                && !headersContainsKeyIgnoreCase(headers, "Content-Type")) {
            List<NameValuePair> newHeaders = new ArrayList<NameValuePair>();
            newHeaders.add(new BasicNameValuePair("Content-Type",
                    "application/mapi"));
            this.addHeaders(newHeaders);
        }
    }

    public BaseMApiRequest(String url, String method, InputStream requestBody, CacheType defaultCacheType, boolean disableStatistics,
            List<NameValuePair> headers, long requestTimeout, DecodingFactory<T> decoder) {
        // In the delegating constructors, this(...) has to come first. The full constructor, with
        // its defaults and any patch on it, has therefore already run before this constructor's
        // own patch check. The rate 100 is passed as the default for enabled statistics.
        this(url, method, requestBody, defaultCacheType, disableStatistics, 100, headers, requestTimeout, decoder);
        // Nothing follows the dispatch, so no return is needed. The patch runs in addition to the
        // work this(...) has already done.
        if (PatchProxy.isSupport(new Object[]{url, method, requestBody, defaultCacheType, new Byte(disableStatistics ? (byte)1 : (byte)0), headers, new Long(requestTimeout), decoder}, this, changeQuickRedirect, false, "57deeea434a760f7f47c3f1133a312b0", 4611686018427387904L, new Class[]{String.class, String.class, InputStream.class, CacheType.class, boolean.class, List.class, long.class, DecodingFactory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, method, requestBody, defaultCacheType, new Byte(disableStatistics ? (byte)1 : (byte)0), headers, new Long(requestTimeout), decoder}, this, changeQuickRedirect, false, "57deeea434a760f7f47c3f1133a312b0", new Class[]{String.class, String.class, InputStream.class, CacheType.class, boolean.class, List.class, long.class, DecodingFactory.class}, Void.TYPE);
        }
    }

    public BaseMApiRequest(String url, String method, InputStream requestBody, CacheType defaultCacheType, boolean disableStatistics,
            List<NameValuePair> headers, long requestTimeout) {
        // Delegates with a null decoder, so decoder() returns null for requests built this way.
        this(url, method, requestBody, defaultCacheType, disableStatistics, headers, requestTimeout, null);
        if (PatchProxy.isSupport(new Object[]{url, method, requestBody, defaultCacheType, new Byte(disableStatistics ? (byte)1 : (byte)0), headers, new Long(requestTimeout)}, this, changeQuickRedirect, false, "4a015fcf8dbe2b06c1e90cb6bd074ecc", 4611686018427387904L, new Class[]{String.class, String.class, InputStream.class, CacheType.class, boolean.class, List.class, long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, method, requestBody, defaultCacheType, new Byte(disableStatistics ? (byte)1 : (byte)0), headers, new Long(requestTimeout)}, this, changeQuickRedirect, false, "4a015fcf8dbe2b06c1e90cb6bd074ecc", new Class[]{String.class, String.class, InputStream.class, CacheType.class, boolean.class, List.class, long.class}, Void.TYPE);
        }
    }

    public BaseMApiRequest(String url, String method, InputStream requestBody, CacheType defaultCacheType, boolean disableStatistics,
            List<NameValuePair> headers) {
        // The int 0 widens to the long timeout, which is handed to BasicHttpRequest along this
        // chain.
        this(url, method, requestBody, defaultCacheType, disableStatistics, headers, 0);
        if (PatchProxy.isSupport(new Object[]{url, method, requestBody, defaultCacheType, new Byte(disableStatistics ? (byte)1 : (byte)0), headers}, this, changeQuickRedirect, false, "60f7a71dda862d33b6421ac66bae9c9d", 4611686018427387904L, new Class[]{String.class, String.class, InputStream.class, CacheType.class, boolean.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, method, requestBody, defaultCacheType, new Byte(disableStatistics ? (byte)1 : (byte)0), headers}, this, changeQuickRedirect, false, "60f7a71dda862d33b6421ac66bae9c9d", new Class[]{String.class, String.class, InputStream.class, CacheType.class, boolean.class, List.class}, Void.TYPE);
        }
    }

    public BaseMApiRequest(String url, String method, InputStream requestBody, CacheType defaultCacheType, int samplingRate,
            List<NameValuePair> headers, long requestTimeout, DecodingFactory<T> decoder) {
        // This path always passes disableStatistics as false. The stored rate is samplingRate.
        this(url, method, requestBody, defaultCacheType, false, samplingRate, headers, requestTimeout, decoder);
        if (PatchProxy.isSupport(new Object[]{url, method, requestBody, defaultCacheType, new Integer(samplingRate), headers, new Long(requestTimeout), decoder}, this, changeQuickRedirect, false, "cb1d891af352f80a1408a5381643289e", 4611686018427387904L, new Class[]{String.class, String.class, InputStream.class, CacheType.class, int.class, List.class, long.class, DecodingFactory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, method, requestBody, defaultCacheType, new Integer(samplingRate), headers, new Long(requestTimeout), decoder}, this, changeQuickRedirect, false, "cb1d891af352f80a1408a5381643289e", new Class[]{String.class, String.class, InputStream.class, CacheType.class, int.class, List.class, long.class, DecodingFactory.class}, Void.TYPE);
        }
    }

    public BaseMApiRequest(String url, String method, InputStream requestBody, CacheType defaultCacheType, int samplingRate,
            List<NameValuePair> headers, long requestTimeout) {
        // Same path as the previous constructor but with a null decoder. Statistics stay enabled,
        // so samplingRate() returns the given rate: 30 in gives 30 out.
        this(url, method, requestBody, defaultCacheType, false, samplingRate, headers, requestTimeout, null);
        if (PatchProxy.isSupport(new Object[]{url, method, requestBody, defaultCacheType, new Integer(samplingRate), headers, new Long(requestTimeout)}, this, changeQuickRedirect, false, "40b71ef3bc245cf522894f88d734fc72", 4611686018427387904L, new Class[]{String.class, String.class, InputStream.class, CacheType.class, int.class, List.class, long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, method, requestBody, defaultCacheType, new Integer(samplingRate), headers, new Long(requestTimeout)}, this, changeQuickRedirect, false, "40b71ef3bc245cf522894f88d734fc72", new Class[]{String.class, String.class, InputStream.class, CacheType.class, int.class, List.class, long.class}, Void.TYPE);
        }
    }

    public BaseMApiRequest(String url, String method, InputStream requestBody, CacheType defaultCacheType, int samplingRate,
            List<NameValuePair> headers) {
        // The timeout 0L flows through the seven-argument constructor to the full one.
        this(url, method, requestBody, defaultCacheType, samplingRate, headers, 0L);
        if (PatchProxy.isSupport(new Object[]{url, method, requestBody, defaultCacheType, new Integer(samplingRate), headers}, this, changeQuickRedirect, false, "6cc9b172141655cb3a634f921201f36d", 4611686018427387904L, new Class[]{String.class, String.class, InputStream.class, CacheType.class, int.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, method, requestBody, defaultCacheType, new Integer(samplingRate), headers}, this, changeQuickRedirect, false, "6cc9b172141655cb3a634f921201f36d", new Class[]{String.class, String.class, InputStream.class, CacheType.class, int.class, List.class}, Void.TYPE);
        }
    }

    /**
     * Builds a POST with CacheType.DISABLED. Its body is postContent wrapped in
     * MapiGzipWarpInputStream, and its headers carry Content-Encoding: gzip.
     */
    public static MApiRequest mapiPostGzipString(String url, String postContent, int samplingRate, List<NameValuePair> headers) {
        if (PatchProxy.isSupport(new Object[]{url, postContent, new Integer(samplingRate), headers}, null, changeQuickRedirect, true, "b25bdddc1de43a859984fef7345ab014", 4611686018427387904L, new Class[]{String.class, String.class, int.class, List.class}, MApiRequest.class)) {
            return (MApiRequest)PatchProxy.accessDispatch(new Object[]{url, postContent, new Integer(samplingRate), headers}, null, changeQuickRedirect, true, "b25bdddc1de43a859984fef7345ab014", new Class[]{String.class, String.class, int.class, List.class}, MApiRequest.class);
        } else {
            InputStream body = new MapiGzipWarpInputStream(postContent);
            // A null list is replaced by a new one. A non-null list is the caller's own object and
            // gets the header appended, so passing the same list twice leaves two Content-Encoding
            // entries. An unmodifiable list makes add throw UnsupportedOperationException.
            if (headers == null)
                headers = new ArrayList<NameValuePair>(1);
            headers.add(new BasicNameValuePair("Content-Encoding", "gzip"));
            // The body is non-null, so unless the headers already hold a Content-Type, the
            // constructor also adds application/mapi.
            return new BaseMApiRequest(url, "POST", body, CacheType.DISABLED, samplingRate, headers);
        }
    }

    public static MApiRequest mapiPostGzipString(String url, String postContent, boolean disableStatics, List<NameValuePair> headers) {
        if (PatchProxy.isSupport(new Object[]{url, postContent, new Byte(disableStatics ? (byte)1 : (byte)0), headers}, null, changeQuickRedirect, true, "f140a82b8045e0f3213c3aa906849dbf", 4611686018427387904L, new Class[]{String.class, String.class, boolean.class, List.class}, MApiRequest.class)) {
            return (MApiRequest)PatchProxy.accessDispatch(new Object[]{url, postContent, new Byte(disableStatics ? (byte)1 : (byte)0), headers}, null, changeQuickRedirect, true, "f140a82b8045e0f3213c3aa906849dbf", new Class[]{String.class, String.class, boolean.class, List.class}, MApiRequest.class);
        } else {
            // The boolean is mapped onto a rate, not onto disableStatistics: true gives rate 0 and
            // false gives 100. The int overload then builds the request with statistics enabled.
            // For true, samplingRate() returns the stored 0 while disableStatistics() still
            // reports false.
            int samplingRate = 100;
            if (disableStatics) {
                samplingRate = 0;
            }
            return mapiPostGzipString(url, postContent, samplingRate, headers);
        }
    }

    public static InputStream compress(String str) throws IOException {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, true, "0d83202dc25622f37d21a03c24fe1a31", 4611686018427387904L, new Class[]{String.class}, InputStream.class)) {
            return (InputStream)PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, true, "0d83202dc25622f37d21a03c24fe1a31", new Class[]{String.class}, InputStream.class);
        }
        // A null str fails here with NullPointerException. An empty string still yields a complete
        // gzip stream holding only the header and trailer.
        byte[] bytes = str.getBytes("UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(bytes);
        // finish and close both run before toByteArray, so the copied array holds all the
        // compressed data, including the gzip trailer.
        gzip.finish();
        gzip.close();
        byte[] gzipBytes = out.toByteArray();
        out.close();
        // The whole compressed payload stays in memory, and the returned stream reads it from this
        // byte array through MApiFileInputStream.
        ByteArrayInputStream bIn = new ByteArrayInputStream(gzipBytes);
        return new MApiFileInputStream(bIn);
    }

    public static MApiRequest mapiGet(String url, CacheType cacheType) {
        if (PatchProxy.isSupport(new Object[]{url, cacheType}, null, changeQuickRedirect, true, "fac99910f1de9154c226dacd463357a2", 4611686018427387904L, new Class[]{String.class, CacheType.class}, MApiRequest.class)) {
            return (MApiRequest)PatchProxy.accessDispatch(new Object[]{url, cacheType}, null, changeQuickRedirect, true, "fac99910f1de9154c226dacd463357a2", new Class[]{String.class, CacheType.class}, MApiRequest.class);
        } else {
            // With a null body and null headers, no Content-Type is added and the timeout is 0.
            // Through the boolean chain the stored rate is 100 with statistics enabled, so
            // samplingRate() returns 100.
            return new BaseMApiRequest(url, "GET", null, cacheType, false, null);
        }
    }

    public static MApiRequest mapiGet(String url, CacheType cacheType, int samplingRate) {
        if (PatchProxy.isSupport(new Object[]{url, cacheType, new Integer(samplingRate)}, null, changeQuickRedirect, true, "1c0aeb1485a92a6dcf8803f26aa430d1", 4611686018427387904L, new Class[]{String.class, CacheType.class, int.class}, MApiRequest.class)) {
            return (MApiRequest)PatchProxy.accessDispatch(new Object[]{url, cacheType, new Integer(samplingRate)}, null, changeQuickRedirect, true, "1c0aeb1485a92a6dcf8803f26aa430d1", new Class[]{String.class, CacheType.class, int.class}, MApiRequest.class);
        } else {
            // Goes through the int constructors, so statistics stay enabled and samplingRate()
            // returns exactly the value passed.
            return new BaseMApiRequest(url, "GET", null, cacheType, samplingRate, null);
        }
    }

    public static <T> MApiRequest mapiGet(String url, CacheType defaultCacheType, DecodingFactory<T> decoder) {
        if (PatchProxy.isSupport(new Object[]{url, defaultCacheType, decoder}, null, changeQuickRedirect, true, "3191786f142ea08221269b15074db4c7", 4611686018427387904L, new Class[]{String.class, CacheType.class, DecodingFactory.class}, MApiRequest.class)) {
            return (MApiRequest)PatchProxy.accessDispatch(new Object[]{url, defaultCacheType, decoder}, null, changeQuickRedirect, true, "3191786f142ea08221269b15074db4c7", new Class[]{String.class, CacheType.class, DecodingFactory.class}, MApiRequest.class);
        } else {
            // The 0 is the timeout. This reaches the boolean-with-decoder constructor, which
            // supplies rate 100.
            return new BaseMApiRequest(url, "GET", null, defaultCacheType, false, null, 0, decoder);            
        }
    }

    public static <T> MApiRequest mapiGet(String url, CacheType defaultCacheType, DecodingFactory<T> decoder, int samplingRate) {
        if (PatchProxy.isSupport(new Object[]{url, defaultCacheType, decoder, new Integer(samplingRate)}, null, changeQuickRedirect, true, "0d634f383354e12cce3c71075fe7184a", 4611686018427387904L, new Class[]{String.class, CacheType.class, DecodingFactory.class, int.class}, MApiRequest.class)) {
            return (MApiRequest)PatchProxy.accessDispatch(new Object[]{url, defaultCacheType, decoder, new Integer(samplingRate)}, null, changeQuickRedirect, true, "0d634f383354e12cce3c71075fe7184a", new Class[]{String.class, CacheType.class, DecodingFactory.class, int.class}, MApiRequest.class);
        } else {
            // Same as the overload above, but the caller's rate goes through the int-with-decoder
            // constructor.
            return new BaseMApiRequest(url, "GET", null, defaultCacheType, samplingRate, null, 0, decoder);            
        }
    }

    public static MApiRequest mapiPost(String url, String... params) {
        if (PatchProxy.isSupport(new Object[]{url, params}, null, changeQuickRedirect, true, "04d920741a11dc1b56669c9fa91c9c18", 4611686018427387904L, new Class[]{String.class, String[].class}, MApiRequest.class)) {
            return (MApiRequest)PatchProxy.accessDispatch(new Object[]{url, params}, null, changeQuickRedirect, true, "04d920741a11dc1b56669c9fa91c9c18", new Class[]{String.class, String[].class}, MApiRequest.class);
        } else {
            // params become the body through MApiFormInputStream. With null headers the
            // constructor adds Content-Type application/mapi, and statistics run at rate 100.
            return new BaseMApiRequest(url, "POST", new MApiFormInputStream(params), CacheType.DISABLED, false, null);
        }
    }

    public static MApiRequest mapiPost(String url, int samplingRate, String... params) {
        if (PatchProxy.isSupport(new Object[]{url, new Integer(samplingRate), params}, null, changeQuickRedirect, true, "f2ca54f75cecbb959e4b07dd449205b3", 4611686018427387904L, new Class[]{String.class, int.class, String[].class}, MApiRequest.class)) {
            return (MApiRequest)PatchProxy.accessDispatch(new Object[]{url, new Integer(samplingRate), params}, null, changeQuickRedirect, true, "f2ca54f75cecbb959e4b07dd449205b3", new Class[]{String.class, int.class, String[].class}, MApiRequest.class);
        } else {
            // Same body and headers as the overload above, but the caller's rate is stored and
            // statistics stay enabled.
            return new BaseMApiRequest(url, "POST", new MApiFormInputStream(params), CacheType.DISABLED, samplingRate, null);
        }
    }

    public static <T> MApiRequest<T> mapiPost(String url, DecodingFactory<T> decoder, String... params) {
        if (PatchProxy.isSupport(new Object[]{url, decoder, params}, null, changeQuickRedirect, true, "52c8ab2ad639b785d9671a180dc0dd1e", 4611686018427387904L, new Class[]{String.class, DecodingFactory.class, String[].class}, MApiRequest.class)) {
            return (MApiRequest<T>)PatchProxy.accessDispatch(new Object[]{url, decoder, params}, null, changeQuickRedirect, true, "52c8ab2ad639b785d9671a180dc0dd1e", new Class[]{String.class, DecodingFactory.class, String[].class}, MApiRequest.class);
        } else {
            // Adds the decoder to the plain form POST. The 0 is the timeout and the rate defaults
            // to 100.
            return new BaseMApiRequest(url, "POST", new MApiFormInputStream(params), CacheType.DISABLED, false, null, 0, decoder);
        }
    }

    public static <T> MApiRequest<T> mapiPost(String url, DecodingFactory<T> decoder, int samplingRate, String... params) {
        if (PatchProxy.isSupport(new Object[]{url, decoder, new Integer(samplingRate), params}, null, changeQuickRedirect, true, "ef3a28a7590ac777030a316dceda094a", 4611686018427387904L, new Class[]{String.class, DecodingFactory.class, int.class, String[].class}, MApiRequest.class)) {
            return (MApiRequest<T>)PatchProxy.accessDispatch(new Object[]{url, decoder, new Integer(samplingRate), params}, null, changeQuickRedirect, true, "ef3a28a7590ac777030a316dceda094a", new Class[]{String.class, DecodingFactory.class, int.class, String[].class}, MApiRequest.class);
        } else {
            return new BaseMApiRequest(url, "POST", new MApiFormInputStream(params), CacheType.DISABLED, samplingRate, null, 0, decoder);
        }
    }

    @Override
    public DecodingFactory<T> decoder() {
        return this.decoder;
    }

    /**
     * Example: a request built with disableStatistics true stores 100 through the boolean chain
     * and still returns 0 here. One built with rate 30 through an int overload returns 30. The
     * method calls disableStatistics() rather than reading the field, so a subclass override of
     * that method also changes this result.
     */
    public int samplingRate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c8d15e05df7de74fbdb9c1f4656f729", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c8d15e05df7de74fbdb9c1f4656f729", new Class[0], Integer.TYPE)).intValue();
        } else if (disableStatistics()) {
            return 0;
        }
        return samplingRate;
    }

    @Override
    public CacheType defaultCacheType() {
        return this.defaultCacheType;
    }

    @Override
    public boolean disableStatistics() {
        return this.disableStatistics;
    }

    /**
     * Accepts any value without checks; passing null clears the key.
     */
    public void setCackeKey(String cackeKey) {
        this.cackeKey = cackeKey;
    }

    public String getCackeKey() {
        return cackeKey;
    }

    /**
     * Name comparison ignores case, so a pair named content-type matches Content-Type. A null list
     * returns false. A pair whose getName() is null would throw NullPointerException from the
     * equalsIgnoreCase call.
     */
    private boolean headersContainsKeyIgnoreCase(List<NameValuePair> headers, String key) {
        if (PatchProxy.isSupport(new Object[]{headers, key}, this, changeQuickRedirect, false, "e45db968ee667866133021a346431ee3", 4611686018427387904L, new Class[]{List.class, String.class}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{headers, key}, this, changeQuickRedirect, false, "e45db968ee667866133021a346431ee3", new Class[]{List.class, String.class}, Boolean.TYPE)).booleanValue();
        } else if (headers == null) {
            return false;
        } else {
            // Stops at the first match, so duplicate names do not change the result.
            for (NameValuePair valuePair : headers) {
                if (valuePair.getName().equalsIgnoreCase(key)) {
                    return true;
                }
            }
            return false;
        }
    }

}
