package unnamed;

import com.sankuai.meituan.router.event.LogEvent;

/**
 * Callback of router log
 */
public interface LogListener {
    /**
     * Handler called with a router log event.
     */
    void onEvent(LogEvent event);
}
