package unnamed;

import com.meituan.epassport.base.staterx.State;

/**
 * 带有状态的类实现的接口
 */
public interface Stateful {

    /**
     * Takes a StateListener2. getState returns the current State.
     */
    void setState(StateListener2 listener);

    State getState();
}
