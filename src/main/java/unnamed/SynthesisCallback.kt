package unnamed

/**
 * Events of a synthesis-only task (no playback).
 */
interface SynthesisCallback {
    fun onSynthesisStart(params: TtsSynthesisParams)

    fun onDataReceived(params: TtsSynthesisParams, data: ByteArray?, index: Int)

    fun onSynthesisFailed(params: TtsSynthesisParams, code: Int, message: String)

    fun onSynthesisComplete(params: TtsSynthesisParams, finished: Boolean)
}
