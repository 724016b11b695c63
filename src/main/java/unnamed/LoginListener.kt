/*
 * Callback pair that is notified when a user logs in or logs out.
 */
package unnamed

interface LoginListener {
    fun onLogin()
    fun onLogout()
}
