/*
 * Callbacks for playback state changes: start, stop, buffering, ready, end, and errors that carry
 * a message string.
 */
package unnamed

interface PlayerListener {
    public abstract fun onStart(): Unit

    public abstract fun onStop(): Unit

    public abstract fun onBuffer(): Unit

    public abstract fun onReady(): Unit

    public abstract fun onError(error: String): Unit

    public abstract fun onEnd(): Unit

}
