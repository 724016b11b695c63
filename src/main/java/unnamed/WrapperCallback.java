/*
 * Single-method callback that passes one untyped object to onWrapper.
 */
package unnamed;

public interface WrapperCallback {
    void onWrapper(Object obj);
}
