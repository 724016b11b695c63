/*
 * LifecycleCallback4 that also receives string key–value pairs through onKeyValue.
 */
package unnamed;

public interface PairCallback extends LifecycleCallback4 {
    void onKeyValue(String key, String value);
}
