/*
 * Callback with two no-argument notifications, onFirst and onSecond.
 */
package unnamed

interface PairCallback2 {

    fun onFirst()

    fun onSecond()
}
