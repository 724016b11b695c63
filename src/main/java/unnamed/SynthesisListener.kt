package unnamed

/**
 * Listener of one synthesis session; onFinish reports that the synthesized audio was saved.
 */
interface SynthesisListener {
    fun onStart(params: TtsSynthesisParams)

    fun onData(params: TtsSynthesisParams, data: ByteArray?, length: Int)

    fun onError(params: TtsSynthesisParams, code: Int, message: String)

    fun onStateChanged(params: TtsSynthesisParams, finished: Boolean)

    fun onFinish(params: TtsSynthesisParams, success: Boolean)
}
