/*
 * A pair of callbacks that report when scrolling starts and when it stops.
 */
package unnamed;

public interface ScrollListener {

    void onScrollStart();

    void onScrollStop();
}
