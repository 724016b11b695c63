/*
 * Single-method callback that receives a String when dynamic map features are reported available.
 */
package unnamed;

/**
 * Callback interface with one method, onDynamicMapFeaturesAvailable.
 */
public interface DynamicMapFeatureListener {
    void onDynamicMapFeaturesAvailable(String mapView);
}
