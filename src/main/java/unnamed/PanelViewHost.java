package unnamed;

import android.view.View;

/**
 * The control panel of a video player view (VideoControlPanel): the view laid over the video, the
 * player it drives, and the player's progress and state changes (RangeChangeListener).
 */
public interface PanelViewHost extends RangeChangeListener {

    View getView();

    void setPlayer(VideoPlayer2 player);
}
