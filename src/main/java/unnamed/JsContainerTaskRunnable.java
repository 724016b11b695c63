/*
 * Wraps a JsContainer in a Runnable whose run() passes that same container to JsContainer.runTask,
 * so it can be handed to any executor or handler.
 */
package unnamed;

final class JsContainerTaskRunnable implements Runnable {
    private final JsContainer task;

    private JsContainerTaskRunnable(JsContainer task) {
        this.task = task;
    }

    public static Runnable create(JsContainer task) {
        return new JsContainerTaskRunnable(task);
    }

    @Override
    public void run() {
        JsContainer.runTask(task);
    }
}
