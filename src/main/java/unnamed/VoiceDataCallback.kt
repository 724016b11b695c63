/*
 * Callbacks that report a VoiceDataFetchTask's start, incoming data chunks with their size, stop,
 * and finish with a success flag.
 */
package unnamed

interface VoiceDataCallback {
    fun onFinish(task: VoiceDataFetchTask, success: Boolean)

    fun onStart(task: VoiceDataFetchTask)

    fun onData(task: VoiceDataFetchTask, data: ByteArray?, dataSize: Int)

    fun onStop(task: VoiceDataFetchTask)

}
