package unnamed;

/**
 * Told when something tied to the list's scroll position should show or hide, for example a
 * floating tab bar once the list's own tab bar scrolled out of sight.
 */
public interface ScrollVisibilityListener {
    void onVisibilityChanged(boolean isVisibility);
}
