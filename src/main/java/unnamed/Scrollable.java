/*
 * Contract for views that report their vertical scroll offset.
 */
package unnamed;

public interface Scrollable {
    int getScrollY();
}
