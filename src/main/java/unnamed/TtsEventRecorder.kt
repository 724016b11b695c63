package unnamed

/**
 * Writes every TTS event to the fuse log, with its session where there is one.
 */
object TtsEventRecorder {
    private const val TAG = "EventRecorder"

    fun recordEvent(params: TtsSynthesisParams?, event: EventMessage2) {
        TtsFuseLogger.logWithSessionOrNone(TAG, "event ${event.eventCode} $event", params)
    }

    fun recordData(params: TtsSynthesisParams?, event: EventMessage2, index: Int, length: Int) {
        TtsFuseLogger.logWithSessionOrNone(TAG, "data ${event.eventCode} index=$index length=$length", params)
    }

    fun recordCache(params: TtsSynthesisParams?, event: EventMessage2, eventData: String?) {
        TtsFuseLogger.logWithSessionOrNone(TAG, "cache ${event.eventCode} $event data=$eventData", params)
    }

    fun recordInit(params: TtsSynthesisParams?, event: EventMessage2) {
        TtsFuseLogger.logWithSessionOrNone(TAG, "init ${event.eventCode} $event", params)
    }

    fun recordModel(event: EventMessage2, modelName: String, srcPath: String?) {
        TtsFuseLogger.logSessionless(TAG, "model ${event.eventCode} $event model=$modelName path=$srcPath")
    }
}
