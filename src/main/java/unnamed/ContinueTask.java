/*
 * Runnable that, when run, tells the shared OneByOneExecutor to start its next queued task.
 */
package unnamed;

class ContinueTask implements Runnable {
  final SignalDispatchTask dispatchTask;

  ContinueTask(SignalDispatchTask dispatchTask2) {
    this.dispatchTask = dispatchTask2;
  }

  @Override
  public void run() {
    OneByOneExecutor.getInstance().runNext();
  }
}
