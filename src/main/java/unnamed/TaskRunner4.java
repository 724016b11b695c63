package unnamed;

/** Runs the tasks handed to it; TaskDispatcher keeps one per set of options. */
public interface TaskRunner4 {
    void schedule(Runnable runnable);
}
