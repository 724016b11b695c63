package unnamed

/**
 * The log of the ditto player and TTS bridges; lines go to the ditto log (ShieldLogger).
 */
object DttLogger {

    @JvmStatic
    fun log(tag: String, message: String) {
        ShieldLogger.instance.log(tag, message)
    }
}
