/*
 * Holds one mutable record made of eight string fields, start and end coordinates, x and y
 * velocities, a start time, a concurrent string map and a SnapshotBuffer. The constructor sets
 * every string to "" and creates a fresh map and buffer. reset() does the same and also zeroes
 * each number, so a reused instance matches a newly built one.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MetricsSnapshot {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * ConcurrentHashMap rejects null keys and values, so both must be non-null.
     */
    public Map<String, String> attrs;
    public SnapshotBuffer buffer;
    public String sessionId;
    public String source;
    public String target;
    public String tag;
    public String remark;
    public String name;
    public String label;
    public String detail;
    public float startX;
    public long startTime;
    public float startY;
    public float velocityX;
    public float velocityY;
    public float endX;
    public float endY;

    static {
        com.meituan.android.paladin.a.c(-9021220943575254951L);
    }

    public MetricsSnapshot() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4514928)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4514928);
            return;
        }
        this.sessionId = "";
        this.source = "";
        this.target = "";
        this.tag = "";
        this.remark = "";
        this.name = "";
        this.label = "";
        this.detail = "";
        this.attrs = new ConcurrentHashMap<>();
        this.buffer = new SnapshotBuffer();
    }

    public void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6645120)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6645120);
            return;
        }
        this.sessionId = "";
        this.source = "";
        this.target = "";
        this.startX = 0.0f;
        this.startTime = 0L;
        this.startY = 0.0f;
        this.tag = "";
        this.remark = "";
        this.name = "";
        this.velocityX = 0.0f;
        this.endX = 0.0f;
        this.velocityY = 0.0f;
        this.endY = 0.0f;
        this.label = "";
        this.detail = "";
        // reset() swaps in new map and buffer objects instead of clearing them, so code still
        // holding the old ones keeps their contents.
        this.attrs = new ConcurrentHashMap<>();
        this.buffer = new SnapshotBuffer();
    }

    /**
     * Zero stands for "unset": a start x of exactly 0.0 reports false, the same as a snapshot
     * never filled in; hasStartY() uses the same rule.
     */
    public boolean hasStartX() {
        return this.startX != 0.0f;
    }

    public boolean hasStartY() {
        return this.startY != 0.0f;
    }
}
