/*
 * Callback pair notified on attach and on detach.
 */
package unnamed

interface ScrollCallback {
    fun onAttach()
    fun onDetach()
}
