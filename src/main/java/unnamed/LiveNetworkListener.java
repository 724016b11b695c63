/*
 * Stateless singleton implementing MTLiveNetworkManager.a; its private constructor leaves INSTANCE
 * as the only instance.
 */
package unnamed;

import com.sankuai.meituan.mtlive.core.network.MTLiveNetworkManager;

public final class LiveNetworkListener implements MTLiveNetworkManager.a {
    public static final LiveNetworkListener INSTANCE = new LiveNetworkListener();

    private LiveNetworkListener() {
    }
}
