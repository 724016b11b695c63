/*
 * Keeps one process-wide PendingTaskQueue, created lazily by getInstance, which holds a LinkedList
 * of pending task strings and a caller-supplied timestamp. Both fields are public and are changed
 * directly. Each method first asks PatchProxy.isSupport and, when it agrees, hands the call to
 * accessDispatch instead of running its own body.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.List;

public final class PendingTaskQueue {

	static {
        Paladin.record(6724423295266314695L);
     }
	
	public static ChangeQuickRedirect changeQuickRedirect;
	
    public static PendingTaskQueue instance;
    public List<String> pendingTasks;

    public long timestamp;

    public PendingTaskQueue() {
    	if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9790750)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9790750);
			return;
		}
        pendingTasks = new LinkedList<>();
    }

    public static PendingTaskQueue getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 1215645)) {
			return (PendingTaskQueue) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 1215645);
		}
        if (instance == null) {
            instance = new PendingTaskQueue();
        }
        return instance;
    }

    public void setTimestamp(long currentTimeMillis) {
    	if (PatchProxy.isSupport(new Object[]{Long.valueOf(currentTimeMillis)}, this, changeQuickRedirect, 13881790)) {
			PatchProxy.accessDispatch(new Object[]{Long.valueOf(currentTimeMillis)}, this, changeQuickRedirect, 13881790);
			return;
		}
        // Stores the caller's value as given; nothing here reads the clock.
        this.timestamp = currentTimeMillis;
    }
}
