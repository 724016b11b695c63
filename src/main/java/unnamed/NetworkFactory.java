/*
 * Builds raw HTTP calls by sending each request to one of two providers, an OkHttp-based one or an
 * NV network one. The choice follows the useNvNetwork flag. The flag starts false in every
 * constructor and changes only through setUseNvNetwork. Providers come either ready-made or
 * wrapped from an OkHttpClient and NVNetworkService by the static factories. Each get call reads
 * the flag afresh, so switching affects later requests only.
 */
package unnamed;

import com.dianping.nvnetwork.NVNetworkService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public class NetworkFactory implements HttpClient.SwitchableCallFactoryBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ChannelFactories okHttpProvider;
    public NvCallFactory nvNetworkProvider;
    /**
     * False selects the OkHttp provider.
     */
    public boolean useNvNetwork = false;

    public NetworkFactory(ChannelFactories okHttpProvider, NvCallFactory nvNetworkProvider) {
        Object[] objArr = new Object[]{okHttpProvider, nvNetworkProvider};
        ChangeQuickRedirect changeQuickRedirect = NetworkFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect,
                16026071)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect,
                    16026071);
            return;
        }
        useNvNetwork = false;
        this.okHttpProvider = okHttpProvider;
        this.nvNetworkProvider = nvNetworkProvider;
    }


    public NetworkFactory(okhttp3.OkHttpClient okHttpClient, NVNetworkService nvNetworkService) {
        Object[] objArr = new Object[]{okHttpClient, nvNetworkService};
        ChangeQuickRedirect changeQuickRedirect = NetworkFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect,
                9557720)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect,
                    9557720);
            return;
        }
        // Wraps the raw clients through each provider's create method, so both providers are set
        // in this path.
        useNvNetwork = false;
        this.okHttpProvider = ChannelFactories.create(okHttpClient);
        this.nvNetworkProvider = NvCallFactory.create(nvNetworkService);
    }

    /**
     * Leaves both providers null; they must be assigned through the public fields before get is
     * called.
     */
    public NetworkFactory() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetworkFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect,
                10452996)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect,
                    10452996);
            return;
        }
        useNvNetwork = false;
    }

    /**
     * @param okHttp okhttp client
     * @param nvNetworkService NV网络服务
     */
    public static NetworkFactory createWithService(
            okhttp3.OkHttpClient okHttp, NVNetworkService nvNetworkService) {
        // Delegates to the client-wrapping constructor.
        Object[] objArr = new Object[]{okHttp, nvNetworkService};
        ChangeQuickRedirect changeQuickRedirect = NetworkFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect,
                8495004)) {
            return (NetworkFactory) PatchProxy.accessDispatch(objArr,
                    null, changeQuickRedirect, 8495004);
        }
        return new NetworkFactory(okHttp, nvNetworkService);
    }

    public static NetworkFactory createWithProviders(ChannelFactories okHttpProvider,
                                                     NvCallFactory nvNetworkProvider) {
        // Delegates to the constructor that stores the given providers unchanged.
        Object[] objArr = new Object[]{okHttpProvider, nvNetworkProvider};
        ChangeQuickRedirect changeQuickRedirect = NetworkFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect,
                5081821)) {
            return (NetworkFactory) PatchProxy.accessDispatch(objArr,
                    null, changeQuickRedirect, 5081821);
        }
        return new NetworkFactory(okHttpProvider, nvNetworkProvider);
    }

    /**
     * 根据开关选择网络服务
     */
    @Override
    public RawCall get(Request request) {
        Object[] objArr = new Object[]{request};
        ChangeQuickRedirect changeQuickRedirect = NetworkFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect,
                2537605)) {
            return (HttpClient) PatchProxy.accessDispatch(objArr, this,
                    changeQuickRedirect, 2537605);
        }

        // Only the selected provider is used; the other one may be null without affecting this
        // call.
        if (useNvNetwork)
            return nvNetworkProvider.get(request);
        else
            return okHttpProvider.get(request);
    }

    /**
     * 切换是否使用NV网络
     */
    @Override
    public void setUseNvNetwork(boolean useNvNetwork) {
        // Takes effect on the next get; calls already made keep the provider they were built with.
        this.useNvNetwork = useNvNetwork;
    }
}
