/*
 * Lets the request continue down the chain. It then hands the request, the response that came back
 * and the source label given at construction to UrlInterceptor.intercept, and returns that result
 * in place of the raw response.
 */
package unnamed

import com.sankuai.meituan.retrofit2.raw.RawResponse

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.retrofit2.o
import java.io.IOException

class Retro2UrlReporterInterceptor(private val source: String) : o {

    private companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-4146077824912261398L)
        }
    }

    init {
        if (PatchProxy.isSupport(arrayOf(source), this, changeQuickRedirect, 8869554)) {
            PatchProxy.accessDispatch(arrayOf(source), this, changeQuickRedirect, 8869554)
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: o.a?): RawResponse? {
        if (PatchProxy.isSupport(arrayOf(chain), this, changeQuickRedirect, 11766937)) {
            return PatchProxy.accessDispatch(arrayOf(chain), this, changeQuickRedirect, 11766937) as RawResponse?
        }
        // A null chain, or a chain with no request, yields null without proceeding.
        if (chain?.request() == null) {
            return null;
        }

        // chain.a proceeds with the same request; an IOException from it passes out of intercept
        // uncaught.
        val response = chain.a(chain.request())
        ShieldLogger.instance.logVerbose("Retro2UrlReporterInterceptor", "source:${source}")
        // The response passed back up the chain is whatever UrlInterceptor returns for this request,
        // response and source.
        return UrlInterceptor.intercept(chain.request(), response, source)
    }
}
