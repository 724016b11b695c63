package unnamed;

import android.support.annotation.NonNull;

/**
 * Runs tasks for its owner: post hands a task on to dispatch at once, postDelayed after the delay
 * (each dispatcher decides on which thread); dispatch executes the task.
 */
public abstract class TaskDispatcher2 {

    /** A unit of work a dispatcher executes. */
    public interface Task2 extends com.dianping.utils.Task2 {
    }

    public void post(Task2 task) {
        dispatch(task);
    }

    public abstract void postDelayed(@NonNull Task2 task, long delayMillis);

    public void dispatch(Task2 task) {
        if (task != null) {
            task.execute();
        }
    }
}
