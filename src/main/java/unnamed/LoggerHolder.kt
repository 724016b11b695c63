package unnamed

import java.util.logging.Logger

/** The logger that the socket timeout code writes its warnings to. */
internal object LoggerHolder {
    private val logger: Logger = Logger.getLogger("okio.Okio")

    fun logger(): Logger = logger
}
