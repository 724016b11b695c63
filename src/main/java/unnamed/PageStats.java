package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The picture FMP figures of one page, as PicFmpMonitor gathers them and PicFmpReporter sends them:
 * when monitoring started, the page's own FMP, when the last tracked picture loaded, and whether any
 * picture was cancelled (code 1001) or failed (code 1010).
 */
public class PageStats {
    public String page;
    public String pageName;
    public String networkType;
    /** When monitoring of the page started (ms since the epoch); 0 until then. */
    public long startTime;
    /** The page's own first meaningful paint, in ms after start; 0 while unknown. */
    public long pageFmp;
    /** The page FMP's status: 0 when it was measured normally. */
    public int fmpStatusCode;
    /** When the last tracked picture finished loading (ms since the epoch); 0 until then. */
    public long allLoadedTime;
    public boolean code1001Received;
    public boolean code1010Received;
    /** Set once the figures were sent, so each page is reported at most once. */
    public boolean reported;
    public final Map<String, String> customTags = new HashMap<>();

    public boolean isStarted() {
        return startTime > 0;
    }

    public boolean isFinished() {
        return allLoadedTime > 0;
    }

    public boolean hasPageFmp() {
        return pageFmp > 0;
    }

    public boolean isPicComplete() {
        return isStarted() && isFinished();
    }

    /** The time from start until the last tracked picture loaded, in ms; 0 while incomplete. */
    public long getPicFmp() {
        return isPicComplete() ? Math.max(0L, allLoadedTime - startTime) : 0L;
    }

    /** 1010 when a picture failed, else 1001 when one was cancelled, else 200 once all loaded, else 0. */
    public int getPicStatusCode() {
        if (code1010Received) {
            return 1010;
        }
        if (code1001Received) {
            return 1001;
        }
        return isPicComplete() ? 200 : 0;
    }

    public boolean isPicSuccess() {
        return getPicStatusCode() == 200;
    }

    public boolean isPageSuccess() {
        return fmpStatusCode == 0 && hasPageFmp();
    }

    public void reset() {
        startTime = 0L;
        pageFmp = 0L;
        fmpStatusCode = 0;
        allLoadedTime = 0L;
        code1001Received = false;
        code1010Received = false;
        reported = false;
        customTags.clear();
    }
}
