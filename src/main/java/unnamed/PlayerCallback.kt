package unnamed

/**
 * Where the global player's module reports its state, as a number (11 can play, 12 playing,
 * 13 ended, 14 waiting, 15 paused, 16 stopped, 17 error).
 */
interface PlayerCallback {
    fun onStateChanged(state: Int)
}
