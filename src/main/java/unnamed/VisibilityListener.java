/*
 * Callback interface with two no-argument hooks, onShown and onHidden.
 */
package unnamed;

public interface VisibilityListener {
    void onShown();
    void onHidden();
}
