/*
 * Single callback that receives each event as a plain string.
 */
package unnamed

interface PageListener2 {
    fun onEvent(event: String)
}
