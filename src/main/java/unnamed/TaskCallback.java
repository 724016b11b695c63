/*
 * Callbacks for a task's start, finish and failure, typed by task.
 */
package unnamed;

public interface TaskCallback<C extends ConnectionTarget> {

    void onStart(C task);

    void onFinish(C task);

    void onFailure(C task, Throwable e);

}
