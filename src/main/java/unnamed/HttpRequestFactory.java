/*
 * Builds HttpClient instances for retrofit requests by choosing between two call factories: one
 * made from an OkHttp client and one from an NVNetworkService. The useFallback flag selects the NV
 * factory when true and the OkHttp factory when false. It starts false and changes through
 * setUseFallback or direct field access.
 */
package unnamed;

import com.dianping.nvnetwork.NVNetworkService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;

@Deprecated
public class HttpRequestFactory implements HttpClient.Builder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public NvCallFactory fallbackFactory;
    public OkHttpCallFactory primaryFactory;
    public boolean useFallback;

    /**
     * Static shortcut for the two-argument constructor, unless a Robust patch supplies the result.
     */
    public static HttpRequestFactory create(com.squareup.okhttp.j client, NVNetworkService networkService) {
        Object[] objArr = {client, networkService};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2393299) ? (HttpRequestFactory) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2393299) : new HttpRequestFactory(client, networkService);
    }

    /**
     * Leaves both factories null, so they must be assigned before get is called.
     */
    public HttpRequestFactory() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14347013)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14347013);
        } else {
            this.useFallback = false;
        }
    }

    public HttpRequestFactory(com.squareup.okhttp.j client, NVNetworkService networkService) {
        Object[] objArr = {client, networkService};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7196614)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7196614);
            return;
        }
        this.useFallback = false;
        // Both factories are built eagerly, so switching the flag later needs no further setup.
        this.primaryFactory = OkHttpCallFactory.create(client);
        this.fallbackFactory = NvCallFactory.create(networkService);
    }

    @Override
    public HttpClient get(Request request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The flag is read on every call. For example, after setUseFallback(true), later requests
        // go to fallbackFactory while earlier clients stay as built.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1622450) ? (HttpClient) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1622450) : this.useFallback ? this.fallbackFactory.get(request) : this.primaryFactory.get(request);
    }

    public void setUseFallback(boolean useFallback) {
        this.useFallback = useFallback;
    }
}
