package unnamed;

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
    public static final Option<Boolean> DONE = Option.create("task-list-done");
}
