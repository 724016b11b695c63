/*
 * Receives scroll start, change and stop, layout changes and detach.
 */
package unnamed;

public interface ScrollListener2 {
    void onDetach();

    void onLayoutChanged(int i, int i2);

    void onScrollChanged(int i, int i2);

    void onScrollStart(int i, int i2);

    void onScrollStop(int i, int i2);
}
