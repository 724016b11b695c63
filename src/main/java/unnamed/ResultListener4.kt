/*
 * Callback interface that delivers a single HoloAgentContract result through onResult.
 */
package unnamed

interface ResultListener4 {
    fun onResult(contract: HoloAgentContract)
}
