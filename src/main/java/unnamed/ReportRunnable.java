/*
 * Captures ReportUtils.report arguments so the report can run later on an executor; the map is
 * kept by reference, not copied.
 */
package unnamed;

import java.util.HashMap;

final class ReportRunnable implements Runnable {

    private final HashMap map;
    private final long time;
    private final String tag;

    public static Runnable create(HashMap map, long time, String tag) {
        return new ReportRunnable(map, time, tag);
    }

    private ReportRunnable(HashMap map, long time, String tag) {
        this.map = map;
        this.time = time;
        this.tag = tag;
    }

    @Override
    public void run() {
        ReportUtils.report(map, time, tag);
    }
}
