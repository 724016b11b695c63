/*
 * Network adapter whose optional transfer listener may supply the Request built from an
 * HttpRequest7, and the inherited buildRequest is used otherwise.
 */
package unnamed

import android.content.Context
import com.dianping.nvnetwork.Request

open class RequestTransferor(context: Context) : NetworkAdapter(context) {
    @JvmField
    var context2: Context
    @JvmField
    var transferListener: ParamFunction<in HttpRequest7?, out Request?>? = null
    override fun buildRequest(request: HttpRequest7?): Request {

        return if (transferListener != null) {
            val invoke = transferListener!!.invoke(request)
            // A null result from the listener falls back to the default build rather than
            // returning null.
            invoke ?: super.buildRequest(request)
        } else {
            super.buildRequest(request)
        }
    }

    fun setTransferListener(listener: ParamFunction<in HttpRequest7?, out Request?>) {

        transferListener = listener
    }

    companion object {
        init {
            com.meituan.android.paladin.a.c(539506178930679411L)
        }
    }

    init {

        context2 = context
    }
}
