/*
 * Records the last lifecycle call as an int code: 0 at construction, then 1 for stop, 2 for start,
 * 3 for pause, 4 for resume and 5 for exit. Calls are accepted in any order and no transition is
 * checked.
 */
package unnamed;

public class LifecycleState2 implements PlaybackController2 {

    static {
        com.meituan.android.paladin.a.c(-3396255150082598686L);
    }

    public int state;

    public LifecycleState2() {
        state = 0;
    }

    @Override
    public void start() {
        state = 2;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void stop() {
        state = 1;
    }

    @Override
    public void exit() {
        state = 5;
    }

    @Override
    public void pause() {
        state = 3;
    }

    @Override
    public void resume() {
        state = 4;
    }
}
