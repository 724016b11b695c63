/*
 * Each call() wraps the calling thread's Choreographer, which needs a Looper, in a new
 * ChoreographerScheduler.
 */
package unnamed;

import android.view.Choreographer;

import java.util.concurrent.Callable;

public final class ChoreographerFactory implements Callable {
  @Override
  public final Object call() {
    return new ChoreographerScheduler(Choreographer.getInstance());
  }
}
