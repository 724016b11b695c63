/*
 * Relays success results and failure codes with messages unchanged to the wrapped callback, doing
 * nothing when it is null.
 */
package unnamed

class ForwardingCallbackC internal constructor(private val callback: ResultCallback14?) : ResultCallback14 {
    override fun onSuccess(result: String) {
        callback?.onSuccess(result)
    }

    override fun onFail(i: Int, errorMsg: String) {
        callback?.onFail(i, errorMsg)
    }
}
