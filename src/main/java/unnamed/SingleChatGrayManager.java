/*
 * Decides whether single chat is enabled by combining three flags: MSC readiness from
 * HornConfigUtil, a Horn jump URL for one router key, and a per-user gray switch kept in
 * CIPStorage. available is true only when all three hold, and isSingleChatEnabled also requires a
 * user service whose account type is "2". init registers the two Horn listeners once. reload and
 * loadConfig run refreshConfig, which recomputes the flags, reports a metric, hooks config updates
 * to updateState and, when MSC is ready, asks the server for the gray flag. updateState tells
 * strategy listeners false each time it finds the feature unavailable, and it never sends true.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.ptcommonim.OnStrategyChangeListener;
import com.meituan.android.ptcommonim.bean.BaseDataEntity;
import com.meituan.android.ptcommonim.router.horn.OnHornConfigUpdateListener;
import com.meituan.android.ptcommonim.router.horn.PTIMRouterConfigHornUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SingleChatGrayManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created by getInstance. The field is volatile so other threads never see a partly built
     * object.
     */
    public static volatile SingleChatGrayManager instance;
    /**
     * The flag is static, so init's once-only guard holds no matter which instance calls it.
     */
    public static volatile boolean initialized = false;
    public boolean baseEnabled = false;
    /**
     * volatile: a write from any thread, such as one made inside a callback, is seen by later
     * reads on other threads.
     */
    public volatile boolean graySwitchOn = false;
    public boolean hornEnabled = false;
    public volatile boolean available = false;
    /**
     * A copy-on-write list lets notifyStrategyChanged iterate while listeners are being added or
     * removed, without a ConcurrentModificationException.
     */
    public List<OnStrategyChangeListener> listeners = new CopyOnWriteArrayList<>();
    public static CIPStorageCenter storage;

    static {
        com.meituan.android.paladin.a.c(-618002876279227764L);
    }

    private CIPStorageCenter getStorage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11458235)) {
            return (CIPStorageCenter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11458235);
        }
        if (storage == null) {
            // Created on first use from the application context, then reused by every later call.
            storage = CIPStorageCenter.instance(AppContextHolder.getAppContext(), "ptim_data_");
        }
        return storage;
    }

    public SingleChatGrayManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10526759)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10526759);
            return;
        }
        // The constructor computes the three flags once. It reports no metric and registers no
        // listeners; only refreshConfig does those things.
        baseEnabled = HornConfigUtil.isMscReady();
        hornEnabled = PTIMRouterConfigHornUtil.hasJumpUrl((short)0, "811_1091_1094_userMerchantsSingleChat");
        graySwitchOn = readGraySwitch();
        available = baseEnabled && graySwitchOn && hornEnabled;
    }

    private String getUserKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8955895)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8955895);
        }
        return SwitchStorage.getUserKey();
    }

    private void saveGraySwitch(boolean on) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13693441)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13693441);
            return;
        }
        // The key is the fixed prefix followed by the user key, so each user has a separate stored
        // switch. A user key of "7" gives "gray_level_second_switch7".
        getStorage().setBoolean("gray_level_second_switch" + getUserKey(), on);
    }

    public boolean readGraySwitch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6145945)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6145945);
        }
        // A missing entry reads as false, so a user whose gray flag was never saved stays out of
        // the gray.
        return getStorage().getBoolean("gray_level_second_switch" + getUserKey(), false);
    }

    public static SingleChatGrayManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 10633504)) {
            return (SingleChatGrayManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 10633504);
        }
        if (instance == null) {
            synchronized (SingleChatGrayManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new SingleChatGrayManager();
                }
            }
        }
        return instance;
    }

    private void refreshConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8148642)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8148642);
            return;
        }
        // The switch is reread from storage before any network reply, so the metric and available
        // first reflect the last saved value.
        graySwitchOn = readGraySwitch();
        baseEnabled = HornConfigUtil.isMscReady();
        hornEnabled = PTIMRouterConfigHornUtil.hasJumpUrl((short)0, "811_1091_1094_userMerchantsSingleChat");
        // The metric code names the first failed condition in this order: 1 for MSC not ready, 2
        // for the gray switch off, 3 for a missing jump URL, and 0 with true when all pass. For
        // example, MSC ready with the switch off reports 2 even if the URL is also missing.
        if (!baseEnabled) {
            PtimMetricReporter.reportNewContainer(false, 1, null);
        } else if (!graySwitchOn) {
            PtimMetricReporter.reportNewContainer(false, 2, null);
        } else if (!hornEnabled) {
            PtimMetricReporter.reportNewContainer(false, 3, null);
        } else {
            PtimMetricReporter.reportNewContainer(true, 0, null);
        }
        available = baseEnabled && graySwitchOn && hornEnabled;

        // Both Horn utilities get listeners that rerun updateState whenever their config updates.
        HornConfigUtil.setUpdateListener(new OnHornConfigUpdateListener() {
            @Override
            public void onConfigUpdate() {
                updateState();
            }
        });

        PTIMRouterConfigHornUtil.setHornConfigUpdateListener(new OnHornConfigUpdateListener() {
            @Override
            public void onConfigUpdate() {
                updateState();
            }
        });

        // The gray query runs only when MSC is ready; otherwise the stored switch is left as it
        // was.
        if (baseEnabled) {
            Map<String, Object> params = new HashMap<>();
            MerchantAccount account = MerchantAccount.instance;
            // shopAccountId is sent only when a merchant account instance exists.
            if (account != null) params.put("shopAccountId", account.getShopAccountId());
            params.put("clientType", "100901");

            DzAccountService.getService().grayQuery(params).enqueue(new NetworkCallback4<BaseDataEntity<JsonObject>>() {
                @Override
                public void onFailure(Call<BaseDataEntity<JsonObject>> call, Throwable t) {}
                @Override
                public void onResponse(Call<BaseDataEntity<JsonObject>> call,
                                       Response<BaseDataEntity<JsonObject>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        BaseDataEntity entity = response.body();
                        // Only a business code of 0 with data counts. The isInGray flag, false
                        // when absent, must be saved before updateState runs, because updateState
                        // rereads the switch from storage.
                        if (entity.code == 0 && entity.data != null) {
                            JsonObject data = (JsonObject) entity.data;
                            saveGraySwitch(JsonUtils3.getBoolean(data, "isInGray", false));
                            updateState();
                        }
                    }
                }
            });
        }
    }

    /**
     * Repeats the flag computation of refreshConfig without the metric or the network call.
     * Listeners hear false on every update while the feature is unavailable, and they get no
     * notice when it becomes available.
     */
    private void updateState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11989562)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11989562);
            return;
        }
        graySwitchOn = readGraySwitch();
        baseEnabled = HornConfigUtil.isMscReady();
        hornEnabled = PTIMRouterConfigHornUtil.hasJumpUrl((short)0, "811_1091_1094_userMerchantsSingleChat");
        available = baseEnabled && graySwitchOn && hornEnabled;
        if (!available) {
            notifyStrategyChanged(false);
        }
    }

    public boolean isSingleChatEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 819230)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 819230);
        }
        UserAccount userService = AppEnvironment.getUserService();
        // A null user service means disabled, and the account type must equal "2" exactly.
        return userService != null && available && "2".equals(userService.getAccountType());
    }

    public void addStrategyListener(OnStrategyChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 13745719)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 13745719);
            return;
        }
        // Null and duplicate listeners are ignored, so each listener is called at most once per
        // notification.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeStrategyListener(OnStrategyChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 6474078)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 6474078);
            return;
        }
        if (listener != null) listeners.remove(listener);
    }

    private void notifyStrategyChanged(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 1462123)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 1462123);
            return;
        }
        for (OnStrategyChangeListener l : listeners) {
            // Null entries are skipped.
            if (l != null) l.onStrategyChanged(enabled);
        }
    }

    public synchronized void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1503756)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1503756);
            return;
        }
        // The method is synchronized and checks the static flag, so the two Horn registrations run
        // at most once and later calls return at once.
        if (initialized) return;
        PTIMRouterConfigHornUtil.registerHornListener();
        HornConfigUtil.registerHornListener();
        // The flag is set only after both registrations finish, so if either one throws, init can
        // be tried again.
        initialized = true;
    }

    public void reload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5401621)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5401621);
            return;
        }
        // Each call repeats the metric report and, when MSC is ready, sends a new gray query.
        refreshConfig();
    }

    /** As {@link #reload()}: queries the gray switch and follows config updates. */
    public void loadConfig() {
        reload();
    }
}
