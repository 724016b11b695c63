/*
 * Receives the bottom-tab reply requested by goHome and keeps goHome's arguments until the home
 * page opens. On success it first starts a push-message request, then parses the tabs and may
 * store the reply under MainTabCacheV2 and set the shop id; on failure it logs and resets the shop
 * id to "0". Either way, when SingletonProvider is enabled it refreshes configs and hands opening
 * home to a task, otherwise it clears that config cache and opens home directly.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dianping.archive.DPObject;
import com.dianping.widget.SafeProgressDialog;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.dianping.utils.AIDigitalEmployeeUtils;

/**
 * The fields are final and package-visible because HomeTabFailTask and HomeTabSuccessTask read
 * them back when they run.
 */
final class HomeTabCallback implements RequestProgressListener<CacheableResource, MsgResponse> {
    final Activity activity;
    final int flags;
    final boolean keepDialog;
    final SafeProgressDialog dialog;
    final Intent intent;
    final EndCallback endCallback;

    HomeTabCallback(Activity activity, int flags, boolean keepDialog, SafeProgressDialog dialog, Intent intent, EndCallback endCallback) {
        this.activity = activity;
        this.flags = flags;
        this.keepDialog = keepDialog;
        this.dialog = dialog;
        this.intent = intent;
        this.endCallback = endCallback;
    }

    /**
     * Progress and start events are ignored.
     */
    @Override
    public void onRequestProgress(final CacheableResource request, final int nowNumber, final int totalNumber) {
    }

    @Override
    public void onRequestStart(final CacheableResource request) {
    }

    @Override
    public void onRequestFailed(final CacheableResource req, final MsgResponse resp) {
        AccountNavigator2.logHomeFail(req, resp);

        SingletonProvider singletonProvider = SingletonProvider.getInstance();
        if (singletonProvider.isEnabled()) {
            AIDigitalEmployeeUtils.refreshConfigs(activity, new HomeTabFailTask(this));
        } else {
            AIDigitalEmployeeUtils.clearConfigCache(activity);
            AccountNavigator2.openHomeAfterTabs(activity, flags, keepDialog, dialog, intent, endCallback, false);
        }
        // Runs after the open-home call or the config refresh is issued; the stored shop id
        // becomes "0" on either branch.
        GlobalShopInfoHandler.setShopId(activity, "0");
    }

    @Override
    public void onRequestFinish(final CacheableResource req, final MsgResponse resp) {
        AccountNavigator2.requestPushMessage(new RequestCallback3<CacheableResource, MsgResponse>() {
            @Override
            public void onRequestFailed(final CacheableResource request, final MsgResponse response) {
            }

            @Override
            public void onRequestFinish(final CacheableResource request, final MsgResponse response) {
                final DPObject dpResult = (DPObject) response.result();
                new PushNotificationHelper(AppShellGlobal.getContext()).showDpPushItems(dpResult);
            }
        });
        final DPObject dpResult = (DPObject) resp.result();

        final AccountNavigator2.TabResult tabResult = AccountNavigator2.parseTabResult(req, resp);

        // The cache and shop id are written only when the reply held a non-empty tab list.
        if (tabResult.success) {
            boolean updateCache = true;
            // A default tab list never replaces an existing cache entry; e.g. defaultResult true
            // with a cached object gives updateCache false, while a non-default list always
            // overwrites.
            if (tabResult.defaultResult) {
                final Object cache = ObjectFileCache.getInstance(activity).readObject("MainTabCacheV2");
                if (cache != null) {
                    updateCache = false;
                }
            }
            AccountNavigator2.logMessage("goHome, updateCache: " + updateCache);
            if (updateCache) {
                ObjectFileCache.getInstance(activity).saveObject(dpResult, "MainTabCacheV2");
                String shopId = tabResult.defaultDpShopId;
                // An empty or missing defaultDpShopId is stored as "0".
                if (TextUtils.isEmpty(shopId)) {
                    shopId = "0";
                }
                GlobalShopInfoHandler.setShopId(activity, shopId);
            }
        }

        SingletonProvider singletonProvider = SingletonProvider.getInstance();
        if (singletonProvider.isEnabled()) {
            AIDigitalEmployeeUtils.refreshConfigs(activity, new HomeTabSuccessTask(this, tabResult));
        } else {
            AIDigitalEmployeeUtils.clearConfigCache(activity);
            // tabResult.success tells the home page whether tabs were received.
            AccountNavigator2.openHomeAfterTabs(activity, flags, keepDialog, dialog, intent, endCallback, tabResult.success);
        }
    }
}
