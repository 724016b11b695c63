/*
 * Callback with one no-argument method, onRefresh, that returns nothing.
 */
package unnamed;

public interface Callback3 {
    void onRefresh();
}
