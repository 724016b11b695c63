/*
 * Callback contract through which an activity's create, start, resume, pause and stop transitions
 * are passed on, each with the activity concerned.
 */
package unnamed;

import android.app.Activity;

public interface ActivityLifecycleListener {
  void onCreate(Activity activity);

  void onStart(Activity activity);

  void onResume(Activity activity);

  void onPause(Activity activity);

  void onStop(Activity activity);
}
