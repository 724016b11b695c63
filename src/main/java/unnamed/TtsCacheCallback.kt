package unnamed

/**
 * Progress of one text's synthesis request (a TtsRequestParams): audio chunks as they arrive, then
 * either the end of the data or an error.
 */
interface TtsCacheCallback {

    /**
     * A chunk of synthesized audio for the task's text.
     */
    fun onData(task: TtsRequestParams, data: ByteArray)

    /**
     * All audio of the task's text has been delivered.
     */
    fun onComplete(task: TtsRequestParams)

    /**
     * The request failed; message may be null.
     */
    fun onError(task: TtsRequestParams, errorCode: Int, message: String?)
}
