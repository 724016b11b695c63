package unnamed;

/**
 * A step of an API call that has to run on the main thread (post it with {@link ExecutorHolder2#post}); it
 * keeps the call's context for the step.
 */
public abstract class MainThreadTask implements Runnable {
    protected final MsiContext2 context;

    public MainThreadTask(MsiContext2 context) {
        this.context = context;
    }

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
