/*
 * Holds named rule strings from two remote configuration keys and serves them by name.
 * registerHornCallbacks subscribes to both: a changed payload is parsed as a StrategyList, turned
 * into a name-to-strategy map that replaces the cached one and is persisted through
 * HornStatusStore, then the first key's update notifies change listeners and the second's notifies
 * refresh listeners. getPrimaryRule and getSecondaryRule read the cached map, reload it from the
 * store when it is empty, and in a debug environment with local mode on read a local map instead.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.Paladin;
import com.sankuai.merchant.platform.base.horn.data.LimitFlowData;
import com.sankuai.merchant.platform.base.horn.data.StrategyData;
import com.sankuai.merchant.platform.base.horn.data.StrategyList;
import com.sankuai.merchant.platform.base.horn.util.HornStatusStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StrategyManager2 {

    static {
        Paladin.record(5443707020575224411L);
    }

    /**
     * Replaced wholesale on each update rather than merged, so a name missing from a new payload
     * disappears.
     */
    public Map<String, StrategyData> primaryStrategies;

    public Map<String, StrategyData> secondaryStrategies;

    /**
     * Change listeners hear about primary updates, refresh listeners about secondary ones; both
     * notify loops hold the instance lock.
     */
    public List<StrategyChangeListener> changeListeners;

    public List<StrategyChangeListener> refreshListeners;

    /**
     * Created on first call through the holder class; the public constructor still allows separate
     * instances.
     */
    public static StrategyManager2 getInstance() {
        return StrategyManager2.InstanceHolder.INSTANCE;
    }

    public StrategyManager2() {
        primaryStrategies = new HashMap<>();
        secondaryStrategies = new HashMap<>();
        changeListeners = new ArrayList<>();
        refreshListeners = new ArrayList<>();
    }

    public void addChangeListener(StrategyChangeListener listener) {
        // Null is skipped; adding the same listener twice means it is called twice per
        // notification.
        if (listener != null) {
            changeListeners.add(listener);
        }
    }

    /**
     * 注册 Horn 变更回调
     */
    public void registerHornCallbacks() {

        Map<String, Object> extras = new HashMap<>();
        extras.put("city", 1);

        Horn.register("merchant_horn", new HornCallback() {
            @Override
            public void onChanged(boolean changed, String s) {
                if (!changed) {
                    return;
                }
                LogUtils.debug("horn配置：" + s);
                StrategyList list = null;
                // Parse errors are only logged; list stays null and the check below drops the
                // payload.
                try {
                    list = GsonProvider.getGson().fromJson(s, StrategyList.class);
                } catch (Exception e) {
                    LogUtils.debug(e.getMessage());
                }
                // Returning here on a null or empty list means an empty payload never clears the
                // cached strategies, even though the update methods would store an empty map.
                if (list == null || ListUtils.isEmpty(list.getData())) {
                    return;
                }
                // apply updated strategies
                StrategyManager2.this.updatePrimaryStrategies(list);
                // notify change listeners
                notifyChangeListeners();
            }
        }, extras);

        Horn.register("dz_merchant_horn", new HornCallback() {
            @Override
            public void onChanged(boolean changed, String s) {
                if (!changed) {
                    return;
                }
                LogUtils.debug("horn配置：" + s);
                StrategyList list = null;
                try {
                    list = GsonProvider.getGson().fromJson(s, StrategyList.class);
                } catch (Exception e) {
                    LogUtils.debug(e.getMessage());
                }
                if (list == null || ListUtils.isEmpty(list.getData())) {
                    return;
                }

                StrategyManager2.this.updateSecondaryStrategies(list);
                // notify refresh listeners, refresh horn config
                notifyRefreshListeners();

            }
        }, extras);
    }

    public synchronized void notifyRefreshListeners() {
        if (ListUtils.isEmpty(refreshListeners)) {
            return;
        }
        for (StrategyChangeListener listener : refreshListeners) {
            listener.onStrategyChanged();
        }
    }

    public synchronized void notifyChangeListeners() {
        if (ListUtils.isEmpty(changeListeners)) {
            return;
        }
        for (StrategyChangeListener listener : changeListeners) {
            listener.onStrategyChanged();
        }
    }

    private synchronized void updatePrimaryStrategies(StrategyList list) {
        Map<String, StrategyData> strategies = new HashMap<>();
        if (list != null && !ListUtils.isEmpty(list.getData())) {
            List<StrategyData> strategyDataList = list.getData();
            for (StrategyData data : strategyDataList) {
                // Keyed by name, so when two entries share a name the later one in the list wins.
                strategies.put(data.getName(), data);
            }
            // Persisting happens only for a non-empty list; an empty one still resets the
            // in-memory map.
            HornStatusStore.saveServiceStrategies(strategies);
        }
        primaryStrategies = strategies;
    }

    private synchronized void updateSecondaryStrategies(StrategyList list) {
        Map<String, StrategyData> strategies = new HashMap<>();
        if (list != null && !ListUtils.isEmpty(list.getData())) {
            List<StrategyData> strategyDataList = list.getData();
            for (StrategyData data : strategyDataList) {
                strategies.put(data.getName(), data);
            }
            HornStatusStore.saveServiceDzStrategies(strategies);
        }
        secondaryStrategies = strategies;
    }

    public String getSecondaryRule(String name) {
        // Every lookup re-applies the debug switch: on only in a debug environment with stored
        // status 1, off otherwise.
        if (AppEnvironment.isDebugEnabled() && HornStatusStore.getHornStatus() == 1) {
            Horn.debug(AppEnvironment.getApplication().getApplicationContext(), true);
        } else {
            Horn.debug(AppEnvironment.getApplication().getApplicationContext(), false);
        }
        //从 Horn 平台获取
        if (!(AppEnvironment.isDebugEnabled() && HornStatusStore.getLocalStatus())) {
            // An empty in-memory map, as right after construction, is refilled from what was
            // persisted on the last update.
            if (secondaryStrategies == null || secondaryStrategies.isEmpty()) {
                secondaryStrategies = HornStatusStore.getServiceDzStrategies();
            }
            if (secondaryStrategies != null && secondaryStrategies.containsKey(name)) {
                StrategyData strategyData = secondaryStrategies.get(name);
                if (strategyData != null) {
                    return strategyData.getRule();
                }
            }
        } else {
            //从本地获取
            return getLocalRule(name);
        }
        return null;
    }

    public String getPrimaryRule(String name) {
        //调试状态
        if (AppEnvironment.isDebugEnabled() && HornStatusStore.getHornStatus() == 1) {
            Horn.debug(AppEnvironment.getApplication().getApplicationContext(), true);
        } else {
            Horn.debug(AppEnvironment.getApplication().getApplicationContext(), false);
        }
        //从 Horn 平台获取
        if (!(AppEnvironment.isDebugEnabled() && HornStatusStore.getLocalStatus())) {
            // Same fallback to the persisted map as the secondary lookup.
            if (primaryStrategies == null || primaryStrategies.isEmpty()) {
                primaryStrategies = HornStatusStore.getServiceStrategies();
            }
            if (primaryStrategies != null && primaryStrategies.containsKey(name)) {
                StrategyData strategyData = primaryStrategies.get(name);
                if (strategyData != null) {
                    return strategyData.getRule();
                }
            }
        } else {
            //从本地获取
            return getLocalRule(name);
        }
        // A name absent from the map, or mapped to null data, gives null.
        return null;
    }

    private String getLocalRule(String name) {
        Map<String, String> localMap = HornStatusStore.getStrategyMap();
        if (localMap != null) {
            return localMap.get(name);
        }
        return null;
    }

    public boolean isNvNetworkEnabled() {
        String status = getPrimaryRule("ab_a_imerchant_670_nvnetwork");
        // Enabled unless the rule is exactly "a": a missing or empty rule counts as enabled, e.g.
        // "b" gives true and "a" gives false.
        return TextUtils.isEmpty(status) || !"a".equals(status);
    }

    public static LimitFlowData getLimitFlowData() {
        String limitFlowRule = getInstance().getPrimaryRule("polling_strategy_switch");
        // An empty or missing rule, or JSON that fails to parse, yields null, so callers must
        // check.
        if (TextUtils.isEmpty(limitFlowRule)) {
            return null;
        }
        try {
            return GsonProvider.getGson().fromJson(limitFlowRule, LimitFlowData.class);
        } catch (Exception exception) {
            return null;
        }
    }

    private static class InstanceHolder {

        public static final StrategyManager2 INSTANCE = new StrategyManager2();
    }
}
