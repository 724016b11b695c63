package unnamed;

import android.os.Handler;

/**
 * Sends one event. Only clicks and navigations advance the queue from here.
 */
class SignalDispatchTask implements Runnable {
  final SignalEventTask task;

  @Override
  public void run() {
    task.manager.sendMessage(task.object);
    StringBuilder sb = new StringBuilder();
    sb.append("mOnSignalEventListener.onMessage Before -===>");
    sb.append(task.object.toString());
    if ("click_event".equalsIgnoreCase(task.type) || "navigate_event".equalsIgnoreCase(task.type)) {
      // Layer and pause events leave advancing the queue to other code, such as setupAutoContinue
      // for pauses.
      new Handler().postDelayed(new ContinueTask(this), task.finishDelay);
    }
  }

  SignalDispatchTask(SignalEventTask signalEventTask) {
    this.task = signalEventTask;
  }
}
