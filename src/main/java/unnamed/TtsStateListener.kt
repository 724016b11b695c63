/*
 * Callbacks for the stages of a TTS synthesis session. Each method receives the session's
 * TtsSynthesisParams. onData also receives a possibly null byte array with a length, and
 * onWarning, onError and onRetry receive a code and a message.
 */
package unnamed

interface TtsStateListener {
    fun onBufferStart(params: TtsSynthesisParams)

    fun onStart(params: TtsSynthesisParams)

    fun onBufferEnd(params: TtsSynthesisParams)

    fun onData(params: TtsSynthesisParams, data: ByteArray?, dataLength: Int)

    fun onPause(params: TtsSynthesisParams)

    fun onResume(params: TtsSynthesisParams)

    fun onWarning(params: TtsSynthesisParams, code: Int, message: String)

    fun onMute(params: TtsSynthesisParams, isMute: Boolean)

    fun onComplete(params: TtsSynthesisParams)

    fun onError(params: TtsSynthesisParams, code: Int, message: String)

    fun onStop(params: TtsSynthesisParams)

    fun onRetry(params: TtsSynthesisParams, code: Int, message: String)

    fun onCancel(params: TtsSynthesisParams)
}
