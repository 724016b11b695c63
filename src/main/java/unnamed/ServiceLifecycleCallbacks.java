/*
 * Callbacks that mirror a Service's create, start-command and destroy steps, each given the
 * Service instance.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;

public interface ServiceLifecycleCallbacks {
  void onCreate(Service service);

  int onStartCommand(Service service, Intent intent, int flags, int startId);

  void onDestroy(Service service);
}
