package unnamed;

/**
 * Moments of a page's loading (System.nanoTime()), 0 while not reached.
 */
public class PageLoadTimes {
    public long parseCssStart;
    public long parseCssEnd;
    public long uiReceiveFirstRender;
}
