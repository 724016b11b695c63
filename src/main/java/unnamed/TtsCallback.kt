/*
 * Receives synthesis events (start, data chunks, errors, readiness changes), each with the
 * request's parameters.
 */
package unnamed

interface TtsCallback {
    fun onStart(params: TtsSynthesisParams)

    fun onData(params: TtsSynthesisParams, data: ByteArray?, length: Int)

    fun onError(params: TtsSynthesisParams, errorCode: Int, errorMessage: String)

    fun onStateChanged(params: TtsSynthesisParams, ready: Boolean)
}
