/*
 * Queued step of a guided run that holds one event JSON and its two delays. When the executor runs
 * it, dispatch is posted after beforeDelay milliseconds; stopping it dismisses the manager's
 * layer.
 */
package unnamed;

import android.os.Handler;

import org.json.JSONObject;

class SignalEventTask extends BaseConfigItem {
  final AsgManager manager;
  final JSONObject object;
  final String type;
  final long finishDelay;
  final long beforeDelay;

  SignalEventTask(
      AsgManager manager2,
      String asgId,
      boolean nonBlocking,
      JSONObject object2,
      String type2,
      long finishDelay2,
      long beforeDelay2) {
    super(asgId, nonBlocking);
    this.manager = manager2;
    this.object = object2;
    this.type = type2;
    this.finishDelay = finishDelay2;
    this.beforeDelay = beforeDelay2;
  }

  @Override
  public void execute() {
    // The no-argument Handler uses the calling thread's looper, so execute must run on a looper
    // thread.
    new Handler().postDelayed(new SignalDispatchTask(this), this.beforeDelay);
  }

  @Override
  public void onStop() {
    this.manager.layerManager.dismiss();
  }
}
