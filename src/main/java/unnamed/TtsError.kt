package unnamed

/**
 * A TTS check failure: code and message as reported to onTTSFailed.
 */
class TtsError(val errorCode: Int, val errorMessage: String) {
    override fun toString(): String {
        return "TtsError(code=$errorCode, message=$errorMessage)"
    }
}
