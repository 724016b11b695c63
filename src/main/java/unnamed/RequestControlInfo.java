package unnamed;

import com.sankuai.meituan.common.net.request.RequestPriority;

/**
 * The request control's answer for one request: the priority it runs with and, for short links,
 * the bundle (host tag) it was counted under.
 */
public class RequestControlInfo {
    public final RequestPriority priority;
    public String bundle;

    public RequestControlInfo(RequestPriority priority) {
        this.priority = priority;
    }

    public RequestPriority getPriority() {
        return priority;
    }
}
