package unnamed

/**
 * Extends TtsCallback, so implementers must also provide its members.
 */
public interface StatusCallback : TtsCallback {

    /**
     * Status change callback
     * @param params current [TtsSynthesisParams] object
     */
    fun onStatusChanged(params: TtsSynthesisParams)
}
