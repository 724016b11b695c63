/*
 * Exposes horizontal and vertical scroll positions through two int getters.
 */
package unnamed;

public interface XPBinderScrollable {
    int getXPBinderScrollX();
    int getXPBinderScrollY();
}
