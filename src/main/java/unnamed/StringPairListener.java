/*
 * Callback interface that hands over two strings together through onPair.
 */
package unnamed;

public interface StringPairListener extends LifecycleCallback4 {
    void onPair(String first, String second);
}
