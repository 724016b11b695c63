package unnamed;

import android.arch.lifecycle.LifecycleObserver;

/**
 * A lifecycle observer: implementers mark their lifecycle methods with @OnLifecycleEvent and are
 * added to a Lifecycle (a request is cancelled, a view releases its animators on ON_DESTROY).
 */
public interface SkinObserver extends LifecycleObserver {
}
