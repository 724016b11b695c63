package unnamed;

/**
 * What a page's scripts may change about how the page is drawn: its background, and its pull-down refresh.
 */
public interface RenderHost {
    void setBackgroundColor(int color);

    void setBackgroundTextStyle(boolean dark);

    void startPullDownRefresh();

    void stopPullDownRefresh();
}
