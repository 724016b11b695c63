/*
 * Installs a RequestTransferor as the service context component, whose transfer listener rewrites
 * each request's host for the current environment, then sets a Retrofit request interceptor on
 * MRNStrategyManager. The beta and mock switches are read from the "environment" CIP storage on
 * every request, so changing them takes effect without running execute again. isInitialized
 * reports ready only when the component is set and NVGlobal reports that it is initialized.
 */
package unnamed

import android.app.Application
import com.dianping.nvnetwork.NVGlobal
import com.meituan.android.cipstorage.CIPStorageCenter
import com.meituan.android.mrn.config.MRNStrategyManager

/**
 * Loader 负责初始化网络服务以及请求拦截器。
 */
class HttpServiceInit : BaseLoader("HttpServiceInit") {

    /**
     * 域名映射控制器，按线上、Beta 及 Mock 环境改写请求域名。
     */
    private var hostMocker: DomainRewriter

    init {
        // Built once from the fixed table, where each key host pairs with two alternate hosts.
        hostMocker = DomainRewriter(HOST_MAPPINGS)
    }

    override fun execute(application: Application?) {
        // application!! throws if execute is called with null.
        com.dianping.app.ServiceContext.getInstance().component = RequestTransferor(application!!).apply {
            setTransferListener {
                val center = CIPStorageCenter.instance(application, "environment", 2)
                val isBetaEnv = "beta" == center.getString("key_general_net_env", "")
                val isMock = "mock" == center.getString("mock", "")
                // A Lyrebird mock URL is used only on debuggable builds with Lyrebird switched on;
                // otherwise null is passed on.
                val lyreBirdServer = if (DeviceInfo3.isDebuggable(application) && LyrebirdSettings.isLyrebirdOn(application)) {
                    LyrebirdSettings.getMockUrl(application)
                } else {
                    null
                }
                // A null request yields null. Otherwise the request is routed by environment
                // first, and the result is then attached to the Lyrebird server using the original
                // request's URL.
                return@setTransferListener it?.let { request -> hostMocker.routeRequest(request, isBetaEnv, isMock)
                    .attachToLyrebird(lyreBirdServer, request.url()) }
            }
        }
        val mrnStrategyManager = MRNStrategyManager.sharedInstance()
        mrnStrategyManager.setRequestInterceptor(RetrofitRequestInterceptor())
    }

    override fun isInitialized(): Boolean {
        return com.dianping.app.ServiceContext.getInstance().component != null && NVGlobal.isInit()
    }

    companion object {
        /**
         * All nine entries share the same second host, "devproxy.example".
         */
        private val HOST_MAPPINGS = mapOf(
            Pair("l.api.shop.example", DomainRewriter.DomainControl("l.api.shop-beta.example", "devproxy.example")),
            Pair("m.api.shop.example", DomainRewriter.DomainControl("m.api.shop-beta.example", "devproxy.example")),
            Pair("mapi.shop.example", DomainRewriter.DomainControl("mapi.shop-beta.example", "devproxy.example")),
            Pair("m.shop.example", DomainRewriter.DomainControl("m.shop-beta.example", "devproxy.example")),
            Pair("api.p.shop.example", DomainRewriter.DomainControl("payapi.shop-beta.example", "devproxy.example")),
            Pair("kf.shop.example", DomainRewriter.DomainControl("kf.shop-beta.example", "devproxy.example")),
            Pair("e.shop.example", DomainRewriter.DomainControl("e.shop-beta.example", "devproxy.example")),
            Pair("apie.shop.example", DomainRewriter.DomainControl("apie.shop-beta.example", "devproxy.example")),
            Pair("api.e.shop.example", DomainRewriter.DomainControl("api.e.shop-beta.example", "devproxy.example")),
        )
    }
}
