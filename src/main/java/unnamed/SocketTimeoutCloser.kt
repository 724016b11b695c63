/*
 * Okio AsyncTimeout that closes the wrapped socket when its deadline passes, which unblocks any
 * pending reads or writes. It reports the timeout as a SocketTimeoutException that keeps the
 * original cause.
 */
package unnamed

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level
import okio.AsyncTimeout

internal class SocketTimeoutCloser(private val socket: Socket) : AsyncTimeout() {
    override fun newTimeoutException(cause: IOException?): IOException {
        val ioe = SocketTimeoutException("timeout")
        if (cause != null) {
            ioe.initCause(cause)
        }
        return ioe
    }

    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            LoggerHolder.logger().log(Level.WARNING, "Failed to close timed out socket " + socket, e)
        } catch (e: AssertionError) {
            // Only AssertionErrors that pass isAssertionError are logged like other close
            // failures; any other AssertionError is rethrown.
            if (!e.isAssertionError()) {
                throw e
            }

            LoggerHolder.logger().log(Level.WARNING, "Failed to close timed out socket " + socket, e)
        }
    }
}
