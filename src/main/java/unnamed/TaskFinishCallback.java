/*
 * Adapts a JsContainer to TaskRunner2.FinishCallback: when execute is called, it passes the stored
 * container to JsContainer.handleFinish.
 */
package unnamed;

final class TaskFinishCallback implements TaskRunner2.FinishCallback {
  private final JsContainer task;

  private TaskFinishCallback(JsContainer task) {
    this.task = task;
  }

  public static TaskRunner2.FinishCallback create(JsContainer task) {
    return new TaskFinishCallback(task);
  }

  @Override
  public void execute() {
    JsContainer.handleFinish(task);
  }
}
