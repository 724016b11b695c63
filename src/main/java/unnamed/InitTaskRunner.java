package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Walks the checked tasks of one InitChecker pass: each task that passed leaves the pending
 * queue, and finish() ends the pass.
 */
public class InitTaskRunner {
    private final Map<String, ClipTask> tasks;
    private final List<String> passed = new ArrayList<>();

    public InitTaskRunner(Map<String, ClipTask> tasks) {
        this.tasks = tasks;
    }

    public void runTask(ClipTask task) {
        FailableInitTask initTask = task.asLoader();
        PendingQueues.pendingQueue.remove(initTask);
        passed.add(initTask.getName());
    }

    public void finish() {
        passed.clear();
    }
}
