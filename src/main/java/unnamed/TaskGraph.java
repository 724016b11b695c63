package unnamed;

import java.util.Set;

/**
 * The dependencies between the launch tasks of a runtime.
 */
public interface TaskGraph {
    /** The tasks that depend on the task, directly or not, with the task itself. */
    Set<Task4> getDependents(Task4 task);

    /** A text listing of the tasks and what each depends on, for the logs. */
    String describe();
}
