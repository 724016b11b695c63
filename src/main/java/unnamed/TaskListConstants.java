package unnamed;

import io.noties.markwon.Prop;

/**
 * Holds only constants; the private constructor prevents instances and subclasses outside this
 * class.
 */
public abstract class TaskListConstants {
    private TaskListConstants() {
    }

    /**
     * Key to track if the task is done or not.
     */
    public static final Prop<Boolean> DONE = Prop.of("task-list-done");
}
