/*
 * Holds shared state for a group of tasks: an attribute map, a task list with a lock object, a
 * name, a count and a one-way closed flag.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class TaskCoordinator {

    static {
        Paladin.record(5377654038043389031L);
    }

    public ConcurrentHashMap<String, Object> attributes;
    public Object lock;

    /**
     * Sets the volatile flag so other threads see the close immediately; no method here clears it
     * again.
     */
    public final void close() {
        this.closed = true;
    }

    public List<Object> tasks;
    public volatile boolean closed;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Clamps the processor count to the range 4 to 10: 2 cores give 4, 8 give 8, and 16 give 10.
     */
    public static final int POOL_SIZE = Math.max(4, Math.min(CPU_COUNT, 10));


    public TaskCoordinator() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = TaskCoordinator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10612302)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10612302);
        } else {
            // A newly built coordinator starts with closed set to false.
            this.closed = false;
            // ConcurrentHashMap rejects null keys and values, so attributes cannot store null.
            this.attributes = new ConcurrentHashMap<>();
            this.lock = new Object();
            this.tasks = new ArrayList<>();
            this.name = "";
            this.count = 0;
        }
    }

    public String name;
    public int count;
}
