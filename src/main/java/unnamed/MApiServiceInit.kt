/*
 * Startup task that wires up the app's request service. Each constructor builds a DomainRewriter
 * from hostMap. execute configures the API service, creates a RequestClient, hooks unauthorized
 * responses, rewrites every outgoing request and publishes the client's request manager into
 * ServiceContext. isInitialized reports readiness by checking ServiceContext, so it returns true
 * only after execute has run.
 */
package unnamed

import android.app.Application
import android.widget.Toast
import com.dianping.dataservice.mapi.MApiServiceConfig
import com.dianping.model.SimpleMsg
import com.dianping.nvnetwork.Request
import com.meituan.android.cipstorage.CIPStorageCenter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MApiServiceInit : BaseAsyncTask {
    constructor() : super("MApiServiceInit") {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, 4582614)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, 4582614)
        } else {
            mapiConfig = DomainRewriter(hostMap)
        }
    }

    constructor(prio: Int) : super("MApiServiceInit", prio) {
        if (PatchProxy.isSupport(arrayOf<Any?>(prio), this, changeQuickRedirect, 13882353)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(prio), this, changeQuickRedirect, 13882353)
        } else {
            mapiConfig = DomainRewriter(hostMap)
        }
    }

    /**
     * Set in both constructor bodies and read by the request listener in execute.
     */
    private lateinit var mapiConfig: DomainRewriter

    override fun execute(b: Application?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(b), this, changeQuickRedirect, 4228784)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(b), this, changeQuickRedirect, 4228784)
        } else {
            MApiServiceConfig.config(ShellApiServiceProvider())
            // The Application must be non-null; a null argument throws NullPointerException here.
            val b = b!!
            var u = RequestClient(b)
            // On an unauthorized response the user sees a short toast and is logged out through
            // AccountNavigator2.
            u.setUnauthorizedListener(object : MsgCallback {
                override fun onMsgReceived(msg: SimpleMsg?) {
                    Toast.makeText(b, "您的账户登录失效，请重新登录", Toast.LENGTH_SHORT).show()
                    AccountNavigator2.logout(b)
                }
            })
            // Runs for each request, and the environment flags are read from storage again on
            // every call, so a stored change affects the next request without rebuilding the
            // client.
            u.addRequestListener { request ->
                val adNvSharedStorage = CIPStorageCenter.instance(b, "general_environment", 2)
                // beta is true only when key_general_net_env is exactly "beta"; isMockTransfer is
                // true only when the mock key is exactly "mock".
                val beta = "beta" == adNvSharedStorage.getString("key_general_net_env", "")
                val isMockTransfer = "mock" == adNvSharedStorage.getString("mock", "")
                // A mock URL is fetched only on debuggable builds with Lyrebird switched on;
                // otherwise null is passed on.
                var cdnIp = if (DeviceInfo3.isDebuggable(b) && LyrebirdSettings.isLyrebirdOn(b)) {
                    LyrebirdSettings.getMockUrl(b)
                } else null
                // A null request gives null; otherwise the rewritten request is attached to
                // Lyrebird along with the original URL.
                val r = request?.let {
                    mapiConfig.rewriteRequest(it, beta, isMockTransfer).attachToLyrebird(cdnIp, request.url())
                }
                return@addRequestListener r
            }
            // Publishing the request manager here is what makes isInitialized return true.
            com.dianping.app.ServiceContext.getInstance().service = u.requestManager
        }
    }

    override fun isInitialized(): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, 16677974)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, 16677974) as Boolean
        } else {
            return com.dianping.app.ServiceContext.getInstance().service != null
        }
    }

    /**
     * Always true for this task.
     */
    override fun isHidden(): Boolean {
        return true
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(1485820488706381304L)
        }

        /**
         * Each production host key maps to a DomainControl built from a staging host and the
         * shared mock host.
         */
        @JvmField
        val hostMap = mapOf(
                Pair("l.api.dianping.com", DomainRewriter.DomainControl("l.api.staging.example", "mock.example")),
                Pair("m.api.dianping.com", DomainRewriter.DomainControl("m.api.staging.example", "mock.example")),
                Pair("mapi.dianping.com", DomainRewriter.DomainControl("mapi.staging.example", "mock.example")),
                Pair("m.dianping.com", DomainRewriter.DomainControl("m.staging.example", "mock.example")),
                Pair("api.p.dianping.com", DomainRewriter.DomainControl("payapi.staging.example", "mock.example")),
                Pair("kf.dianping.com", DomainRewriter.DomainControl("kf.staging.example", "mock.example")),
                Pair("e.dianping.com", DomainRewriter.DomainControl("e.staging.example", "mock.example")),
                Pair("apie.dianping.com", DomainRewriter.DomainControl("apie.staging.example", "mock.example")),
                Pair("api.e.dianping.com", DomainRewriter.DomainControl("api.e.staging.example", "mock.example")),
                Pair("mlive.dianping.com", DomainRewriter.DomainControl("mlive.staging.example", "mock.example"))

        )
    }
}
