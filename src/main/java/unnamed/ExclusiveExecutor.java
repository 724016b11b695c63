package unnamed;

/**
 * Runs a system call made through the privacy layer (named by its api token, for the caller's
 * tag and the permissions it needs), one call at a time.
 */
public class ExclusiveExecutor {

    /** The call to run; it returns its result rather than throwing. */
    public interface Task2<T> {
        T call();
    }

    public synchronized <T> T execute(String api, String tag, String[] permissions, Task2<T> task, boolean flag) {
        return task == null ? null : task.call();
    }
}
