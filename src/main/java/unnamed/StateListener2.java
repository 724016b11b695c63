/*
 * Callback pair receiving the State that was entered or exited.
 */
package unnamed;

import com.meituan.epassport.base.staterx.State;

/**
 * 对状态改变的监听
 */

public interface StateListener2 {

    public void onStateEntered(State state);

    public void onStateExited(State state);
}
