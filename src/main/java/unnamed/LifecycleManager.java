package unnamed;

import com.meituan.android.privacy.locate.lifecycle.LocateLifecycleListener;

/**
 * Holds lifecycle listeners of a host (an activity's or fragment's start, stop and destroy).
 */
public interface LifecycleManager {
    void addListener(LocateLifecycleListener listener);
}
