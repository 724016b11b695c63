/*
 * Three boolean queries reporting whether an object is attached, enabled and visible.
 */
package unnamed;

public interface VisibilityState {
    boolean isAttached();

    boolean isEnabled();

    boolean isVisible();
}
