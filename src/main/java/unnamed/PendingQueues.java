/*
 * Static holders for pending init tasks, name queues per key, and the queue in current use.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class PendingQueues {
    public static final BlockingQueue<FailableInitTask> pendingQueue = new LinkedBlockingQueue<>();
    public static final Map<Object, Queue<String>> queueMap = new HashMap<>();
    public static Queue<String> currentQueue = null;

    public static void removeTask(FailableInitTask failableInitTask) {
        if (failableInitTask != null) {
            // A null task is ignored; currentQueue must be assigned before a non-null task
            // arrives.
            currentQueue.remove(failableInitTask.getName());
        }
    }
}
