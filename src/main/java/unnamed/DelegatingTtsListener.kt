/*
 * Forwards each TTS synthesis callback to one replaceable SynthesisListener, passing the config
 * and arguments through unchanged.
 */
package unnamed

public class DelegatingTtsListener : TtsCallback {
    /**
     * Single forwarding target; while it is null every callback is silently dropped.
     */
    private var listener: SynthesisListener? = null

    private fun init() {
    }

    override fun onError(ttsActualSynConfig: TtsSynthesisParams, code: Int, message: String) {
        init()
        listener?.onError(ttsActualSynConfig, code, message)
    }

    override fun onStart(ttsActualSynConfig: TtsSynthesisParams) {
        listener?.onStart(ttsActualSynConfig)
    }

    override fun onStateChanged(ttsActualSynConfig: TtsSynthesisParams, flag: Boolean) {
        init()
        listener?.onStateChanged(ttsActualSynConfig, flag)
    }

    override fun onData(ttsActualSynConfig: TtsSynthesisParams, data: ByteArray?, size: Int) {
        listener?.onData(ttsActualSynConfig, data, size)
    }

    /**
     * Each call replaces the previous listener, and passing null stops forwarding.
     */
    fun setListener(sessionId: String, synthesisListener: SynthesisListener?) {
        this.listener = synthesisListener
    }
}
