/*
 * Lazily built singleton wrapping a TunnelService for TunnelType.PIKE, configured from
 * PikeCoreConfig and listened to so requestSucceeded tracks the latest result. The reset methods
 * hand its two refresh Runnables to DelayedTaskRunner2, and endpoints are exposed only after the
 * static init() sets initialized.
 */
package unnamed;

import com.dianping.nvlbservice.TunnelType;
import com.dianping.sdk.pike.PikeCoreConfig;

import java.util.ArrayList;
import java.util.List;

public class PikeLbServiceDelegate {

    /**
     * Read outside the lock in getInstance, so volatile lets other threads see the fully built
     * instance.
     */
    public static volatile PikeLbServiceDelegate instance;    // 单例

    public TunnelService lbService;
    public static boolean initialized = false;    // 是否初始化
    public static volatile boolean requestSucceeded = false;    // 是否拉取到接入点数据

    public Runnable normalRefreshTask;
    public Runnable configUpdateTask;

    static {
        com.meituan.android.paladin.a.c(502657435407589355L);
    }

    public PikeLbServiceDelegate() {
        normalRefreshTask = new Runnable() {
            @Override
            public void run() {
                PikeLogger.d("PikeLabLBServiceDelegate", "正常，请求接入点数据: ");
                // Scales PikeCoreConfig.y by 1000 in long arithmetic, e.g. y = 30 gives 30000L.
                lbService.removeTunnel(PikeCoreConfig.y * 1000L);
            }
        };

        configUpdateTask = new Runnable() {
            @Override
            public void run() {
                PikeLogger.d("PikeLabLBServiceDelegate", "配置更新，请求接入点数据: ");
                // Uses a fixed 500 rather than the configured value that normalRefreshTask uses.
                lbService.removeTunnel(500);
            }
        };

        lbService = TunnelManager.createTunnel(TunnelType.PIKE, new TaskConfig() {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public int getType() {
                return PikeCoreConfig.y * 1000;
            }

            @Override
            public String getName() {
                return PikeCoreConfig.I() ? PikeCoreConfig.D() : PikeCoreConfig.x;
            }

        });
        lbService.removeListener(new TunnelService.TunnelListener() {
            @Override
            public void onStateChanged(boolean enabled) {
                // Stays false whenever PikeCoreConfig.I() is false, whatever enabled is.
                requestSucceeded = PikeCoreConfig.I() && enabled;
                PikeLogger.d("PikeLabLBServiceDelegate", "请求接入点结果: " + "success - " + enabled);
            }
        });

    }

    public static PikeLbServiceDelegate getInstance() {
        if (instance == null) {
            synchronized (PikeLbServiceDelegate.class) {
                if (instance == null) {
                    instance = new PikeLbServiceDelegate();
                }
            }
        }
        return instance;
    }

    // 初始化
    public static void init() {
        PikeLogger.d("PikeLabLBServiceDelegate", "初始化: ");
        // Only flips the flag that getAccessPoints and both reset methods check before doing
        // anything.
        initialized = true;
    }

    // 获取接入点列表
    public List<ProxyEndpoint> getAccessPoints() {
        // A new list on each call, empty until init() has run; PIKE tunnels come first, then
        // PIKE_IPV6 ones when PikeCoreConfig.a0 is set.
        List<ProxyEndpoint> endpointList = new ArrayList<>();
        if (!initialized) {
            return endpointList;
        }

        endpointList.addAll(lbService.getTunnels(TunnelType.PIKE));

        if (PikeCoreConfig.a0) {
            endpointList.addAll(lbService.getTunnels(TunnelType.PIKE_IPV6));
        }

        return endpointList;
    }

    public void resetNormalRefresh() {
        if (!initialized) {
            return;
        }

        // Removes any earlier posting of normalRefreshTask from the runner before posting it
        // again.
        DelayedTaskRunner2.getInstance().remove(normalRefreshTask);
        DelayedTaskRunner2.getInstance().post(normalRefreshTask);
    }

    public void resetConfigRefresh() {
        if (!initialized) {
            return;
        }

        // Also drops normalRefreshTask, so after a config change only configUpdateTask is posted.
        DelayedTaskRunner2.getInstance().remove(normalRefreshTask);
        DelayedTaskRunner2.getInstance().remove(configUpdateTask);
        DelayedTaskRunner2.getInstance().post(configUpdateTask);
    }

    public static boolean isAvailable() {
        // True only after init() and a listener callback that reported success while
        // PikeCoreConfig.I() was true.
        return initialized && requestSucceeded;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
