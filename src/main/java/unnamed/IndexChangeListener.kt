/*
 * Notified with the starting and the ending index when an index moves.
 */
package unnamed

interface IndexChangeListener {
    fun onIndexChanged(initialIndex: Int, finalIndex: Int)
}
