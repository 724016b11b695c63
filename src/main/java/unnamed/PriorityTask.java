/*
 * Runnable task ordered by priority, with lower values first; the default priority is 5.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * 支持设置优先级的任务, priority 越小排序越靠前
 */
public abstract class PriorityTask implements Runnable, Comparable<PriorityTask> {
    public PriorityTask() {
        priority = 5;
    }

    public int priority; //1 2 3 4 5 ...
    public String name;
    public String tag;

    @Override
    public int compareTo(@NonNull PriorityTask another) {
        // Ascending order: priority 1 against 5 gives -4, so the 1 sorts first.
        return priority - another.priority;
    }
}
