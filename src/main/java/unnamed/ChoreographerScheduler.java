/*
 * Runs each scheduled Runnable on the Choreographer's next frame by wrapping it in a
 * RunnableFrameCallback posted with zero delay.
 */
package unnamed;

import android.view.Choreographer;

public final class ChoreographerScheduler implements TaskRunner4 {
    public final Choreographer choreographer;

    public ChoreographerScheduler(Choreographer choreographer) {
        this.choreographer = choreographer;
    }

    @Override
    public final void schedule(Runnable runnable) {
        choreographer.postFrameCallbackDelayed(new RunnableFrameCallback(runnable), 0);
    }
}
