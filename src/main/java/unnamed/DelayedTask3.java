/*
 * Task whose run defers perform by delayMillis on the main looper; with a zero or negative delay,
 * perform runs at once on the calling thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * 支持延时的任务
 */
public class DelayedTask3 extends BaseTask3 {
    public int delayMillis;

    public DelayedTask3(PersonaManager personaManager, int delayMillis) {
        super(personaManager);
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        if (delayMillis > 0) {
            // The Handler is bound to the main looper explicitly, so run may be called from any
            // thread.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    perform();
                }
            }, delayMillis);
        } else {
            perform();
        }
    }
}
