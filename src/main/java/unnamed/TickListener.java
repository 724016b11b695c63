/*
 * Single-method callback that receives a long frame time on each tick.
 */
package unnamed;

public interface TickListener {
    void onTick(long frameTimeNanos);
}
