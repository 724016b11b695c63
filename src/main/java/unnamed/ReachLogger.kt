package unnamed

/**
 * Tagged log lines for the reach features (push, splash delay, widgets): each line is written as
 * "tag message" to the app log through LogUtils8.
 */
object ReachLogger {

    @JvmField
    val instance: ReachLogger = this

    @JvmStatic
    fun info(tag: String?, message: String?) {
        LogUtils8.info("$tag $message")
    }

    @JvmStatic
    fun debug(tag: String?, message: String?) {
        LogUtils8.debug("$tag $message")
    }

    @JvmStatic
    fun error(tag: String?, message: String?) {
        LogUtils8.warn("$tag $message")
    }

    @JvmStatic
    fun log(tag: String?, message: String?) {
        LogUtils8.info("$tag $message")
    }

    @JvmStatic
    fun logInfo(tag: String?, message: String?) {
        info(tag, message)
    }

    @JvmStatic
    fun logError(tag: String?, message: String?) {
        error(tag, message)
    }

    @JvmStatic
    fun logVerbose(tag: String?, message: String?) {
        LogUtils8.verbose("$tag $message")
    }
}
