/*
 * Callback interface reporting one success-or-failure flag through onResult.
 */
package unnamed

interface ResultCallback42 {
    fun onResult(success: Boolean)
}
