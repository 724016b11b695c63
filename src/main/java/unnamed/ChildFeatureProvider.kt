/*
 * Exposes the current CompositeFeatures and a TitleBarHost looked up by index, either of which may
 * be null.
 */
package unnamed

interface ChildFeatureProvider {
    fun getCurrentChildFeature(): CompositeFeatures?
    fun getSubFeatureBridgeInterface(index: Int): TitleBarHost?
}
