package unnamed;

/**
 * One step of PersonaManager's start-up chain. A step runs on the manager's executor and calls
 * finish() when it is done (successfully or not), which starts the next step; a step made without
 * a manager just ends.
 */
public abstract class BaseTask3 implements Runnable {

    public final PersonaManager manager;

    public BaseTask3(PersonaManager manager) {
        this.manager = manager;
    }

    @Override
    public abstract void run();

    /** The step is done: the chain goes on. */
    public void finish() {
        if (manager != null) {
            manager.runNextTask();
        }
    }

    /** Ends the step (as finish), for steps that only wait. */
    public void perform() {
        finish();
    }
}
