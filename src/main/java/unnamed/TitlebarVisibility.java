package unnamed;

/**
 * Shows or hides the host's title bar.
 */
public interface TitlebarVisibility {
    void hideTitlebar();

    void showTitlebar();
}
