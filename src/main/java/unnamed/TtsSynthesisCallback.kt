/*
 * Callback that receives synthesis events, each delivered as a SkinState value.
 */
package unnamed

interface TtsSynthesisCallback {

    fun onSynthesisEvent(skinState: SkinState)
}
