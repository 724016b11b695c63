package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

interface ResultCallback14 {

    fun onSuccess(result: String)

    fun onError(code: Int, msg: String) {
    }

    fun onFail(code: Int, msg: String)

    class DefaultCallbacks {
        companion object {
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

            /**
             * Without a patch this default does nothing. this is passed as null because the method
             * is static, and rcv goes in with the arguments.
             */
            @JvmStatic
            fun onError(rcv: ResultCallback14, code: Int, msg: String) {
                // Robust hot-patch dispatch
                val params = arrayOf<Any?>(rcv, code, msg)
                if (PatchProxy.isSupport(params, null, changeQuickRedirect, 14475378)) {
                    PatchProxy.accessDispatch(params, null, changeQuickRedirect, 14475378)
                    return
                }
            }
        }
    }
}
