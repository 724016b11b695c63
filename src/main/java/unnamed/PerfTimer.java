/*
 * Records named checkpoints as offsets from the time of construction, kept in first-insertion
 * order. The constructor stores ElapsedClock.elapsedRealtime() as the base. mark stores how far
 * the clock has moved since then, while markAt stores a caller-given offset unchanged. Writes to
 * the map are serialized on lock.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedHashMap;

public class PerfTimer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Object lock;
    public String name;
    public LinkedHashMap<String, Long> timestamps;
    public long startTime;

    static {
        com.meituan.android.paladin.a.c(-5329738917247575420L);
    }

    public PerfTimer(String name) {
        Object[] objArr = {name};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13844946)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13844946);
            return;
        }
        this.lock = new Object();
        this.timestamps = new LinkedHashMap<>();
        this.name = name;
        this.startTime = ElapsedClock.elapsedRealtime();
    }

    public void mark(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 47411)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 47411);
            return;
        }
        synchronized (this.lock) {
            // Marking an existing key replaces its value but keeps its original position, since
            // LinkedHashMap order follows first insertion.
            this.timestamps.put(key, Long.valueOf(ElapsedClock.elapsedRealtime() - this.startTime));
        }
    }

    public void markAt(String key, long elapsed) {
        Object[] objArr = {key, new Long(elapsed)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15286763)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15286763);
            return;
        }
        synchronized (this.lock) {
            this.timestamps.put(key, Long.valueOf(elapsed));
        }
    }

    /**
     * Returns the live map itself and takes no lock, so marks made later appear in it.
     */
    public LinkedHashMap<String, Long> getTimestamps() {
        return this.timestamps;
    }
}
