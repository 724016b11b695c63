package unnamed;

/**
 * The preview page's action bar as the other blocks of the page reach it through getBlockApi:
 * its page indicator, the mute button shown for a video, and the mute state.
 */
public interface MediaPreviewHost extends ActionListener {

    /**
     * @param index one-based index of the page shown
     */
    void setIndicatorNumbers(int index, int total);

    void setMuteButtonVisibility(int visibility);

    boolean isMuted();
}
