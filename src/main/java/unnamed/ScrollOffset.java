package unnamed;

/**
 * The scroll props of a scroll view: where it scrolls to and how.
 */
public interface ScrollOffset {

    void setScrollLeft(double scrollLeft);

    void setScrollTop(double scrollTop);

    void setScrollWithAnimation(boolean scrollWithAnimation);

    void setScrollIntoViewOffset(double offset);

    double getScrollIntoViewOffsetX();

    double getScrollIntoViewOffsetY();

    void setShowScrollbar(boolean showScrollbar);

    void setEnhanced(boolean enhanced);

    void setEnableBackToTop(boolean enableBackToTop);

    void setUpperThreshold(int upperThreshold);

    void setLowerThreshold(int lowerThreshold);
}
