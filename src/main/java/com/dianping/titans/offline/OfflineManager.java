package com.dianping.titans.offline;

import android.content.Context;

import com.dianping.titans.offline.entity.OfflineHornConfig;
import com.dianping.titans.service.OffBundleRequest;
import com.dianping.titans.service.OffResManager;
import com.dianping.titans.service.ServiceWorkerManager;
import com.sankuai.meituan.android.knb.KNBWebManager;

import java.util.List;

/**
 * The pages' way to the offline bundles: updates run through the service worker, which installs
 * each bundle and serves its resources for the scope.
 */
public class OfflineManager {
    private static final OfflineManager INSTANCE = new OfflineManager();

    public static OfflineManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the update of each bundle; each config's listener hears how it ended. test says the
     * page asking runs outside production; the same bundle server answers both.
     *
     * @throws IllegalStateException when the web container has no context yet
     */
    public void updateBundles(List<OfflineHornConfig> configs, boolean test) {
        Context context = KNBWebManager.getContext();
        if (context == null) {
            throw new IllegalStateException("web container not initialized");
        }
        if (configs == null) {
            return;
        }
        for (final OfflineHornConfig config : configs) {
            OffBundleRequest request = new OffBundleRequest(config.getScope(), config.getGroup(), true,
                    new OffBundleRequest.IRequestListener() {
                        @Override
                        public void onFinished(OffBundleRequest request, Throwable error) {
                            OfflineHornConfig.IRequestListener listener = config.getListener();
                            if (listener != null) {
                                listener.onFinished(config, error);
                            }
                        }
                    });
            OffResManager.triggerOffBundleUpdate(context, request);
        }
    }

    /** Drops the scope's service, its cached resources and bundle. */
    public void unregisterServiceWorker(String scope) {
        Context context = KNBWebManager.getContext();
        ServiceWorkerManager manager = context == null ? ServiceWorkerManager.getInstance()
                : ServiceWorkerManager.getInstance(context);
        if (manager != null) {
            manager.unregister(scope);
        }
    }
}
