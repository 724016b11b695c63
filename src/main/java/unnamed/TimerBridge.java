/*
 * Two callbacks: one for idle callbacks given a double, one for timers given a WritableArray.
 */
package unnamed;

import com.meituan.msc.jse.bridge.WritableArray;

public interface TimerBridge {
    void callIdleCallbacks(double d);

    void callTimers(WritableArray writableArray);
}
