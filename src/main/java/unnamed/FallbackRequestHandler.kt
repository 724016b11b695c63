/*
 * Chains handlers so a request moves on to the next handler when the current one reports failure.
 * dispatchWithFallback runs execute with a wrapping callback: true goes straight to the caller's
 * callback, while false calls the fallback's dispatchWithFallback with the same callback and args.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class FallbackRequestHandler {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 当前处理失败时接着处理的fallback
     */
    @JvmField
    var fallback: FallbackRequestHandler? = null

    fun dispatchWithFallback(callback: ResultCallback42, vararg args: Any) {
        if (PatchProxy.isSupport(
                arrayOf(callback, args),
                this,
                changeQuickRedirect,
                14357767
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(callback, args),
                this,
                changeQuickRedirect,
                14357767
            )
            return
        }
        execute(object : ResultCallback42 {
            override fun onResult(result: Boolean) {
                // With no fallback set, this handler ends the chain and reports false itself; for
                // example, handler A with fallback B, both failing, ends in a single
                // onResult(false) to the caller.
                if (!result) {
                    // 请求失败，使用fallback
                    fallback?.dispatchWithFallback(callback, *args) ?: callback.onResult(false)
                } else {
                    callback.onResult(true)
                }
            }
        }, *args)
    }

    // 执行处理，结果通过resultCallback回调
    abstract fun execute(resultCallback: ResultCallback42, vararg args: Any)

}
