package unnamed;

/**
 * The scroller a zoomable image view flings with; each subclass wraps a platform scroller.
 */
public abstract class ScrollerBase {

    /** Advances the fling; true while it is still moving. */
    public abstract boolean computeScroll();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
                               int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract boolean isFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();
}
