/*
 * Callback contract with a no-argument action event and a string message event.
 */
package unnamed

interface ActionListener2 {
    fun onAction()

    fun onMessage(payload: String)
}
