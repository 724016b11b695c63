/*
 * Holds rules from the remote Horn configuration as a name-to-StrategyData map and serves them by
 * name. registerCallback subscribes to the "merchant_horn" configuration. Each successful update
 * is parsed, stored in memory and in HornStatusStore, and then announced to the registered
 * listeners. getRule reads that map and refills it from HornStatusStore when it is empty or null,
 * so rules saved earlier are still served before the first update arrives. In debug builds,
 * locally stored rules can replace the remote ones.
 */
package com.sankuai.merchant.platform.base.horn;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.enviroment.MerchantEnv;
import com.sankuai.merchant.platform.base.horn.data.LimitFlowData;
import com.sankuai.merchant.platform.base.horn.data.StrategyData;
import com.sankuai.merchant.platform.base.horn.data.StrategyList;
import com.sankuai.merchant.platform.base.horn.util.HornStatusStore;
import com.sankuai.merchant.platform.net.GsonProvider;
import com.sankuai.merchant.platform.utils.ListUtils;
import com.sankuai.merchant.platform.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HornManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by StrategyData name; may be null after reset or after a store lookup returns null, so
     * readers check before use.
     */
    public Map<String, StrategyData> strategies;
    /**
     * Filled by addListener and walked by notifyListeners; a listener added twice is called twice
     * per update.
     */
    public List<HornListener> listeners;

    static {
        b.a("33bca5ddd51486fe78374b6ca3bb34a5");
    }

    private HornManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1585949)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1585949);
            return;
        }

        strategies = new HashMap<>();
        listeners = new ArrayList<>();
    }

    public static HornManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first loaded, on the first getInstance
     * call, and class loading makes that thread-safe without a lock.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final HornManager INSTANCE = new HornManager();
    }

    public String getRule(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 2893523)) {
            return (String) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 2893523);
        }

        // The Horn debug flag is set again on every lookup, and is on only when the build is debug
        // and the stored Horn status is 1.
        if (MerchantEnv.isDebug() && HornStatusStore.getHornStatus() == 1) {
            Horn.debug(MerchantEnv.getApplication().getApplicationContext(), true);
        } else {
            Horn.debug(MerchantEnv.getApplication().getApplicationContext(), false);
        }

        // TODO 在debug环境依据本地存储的规则判定是否使用本地调试规则
        if (MerchantEnv.isDebug() && HornStatusStore.getLocalStatus()) {
            return getCachedRule(name);
        }
        // Lazy reload: an empty map is treated like a missing one, so the stored copy is read
        // again, for example after reset or after an update that carried no rules.
        if (strategies == null || strategies.isEmpty()) {
            strategies = HornStatusStore.getServiceStrategies();
        }
        if (strategies != null && strategies.containsKey(name)) {
            StrategyData data = strategies.get(name);
            // Example: with the map holding "x" whose rule is "a", getRule("x") returns "a";
            // getRule("y") falls through to null.
            return data != null ? data.getRule() : null;
        }
        return null;
    }

    /** Drops the rules held in memory, so the next lookup reads them from the store again. */
    public synchronized void reset() {
        strategies = null;
    }

    /**
     * Reads the rule from the locally stored debug rules.
     */
    private String getCachedRule(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 10138548)) {
            return (String) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 10138548);
        }

        Map<String, String> strategies = HornStatusStore.getStrategyMap();
        return strategies != null ? strategies.get(name) : null;
    }

    private synchronized void setStrategies(StrategyList strategies) {
        if (PatchProxy.isSupport(new Object[]{strategies}, this, changeQuickRedirect, 13311346)) {
            PatchProxy.accessDispatch(new Object[]{strategies}, this, changeQuickRedirect, 13311346);
            return;
        }

        // A new map replaces the old one rather than being merged, so names missing from the
        // update are dropped from memory.
        Map<String, StrategyData> map = new HashMap<>();
        if (strategies != null && !ListUtils.isEmpty(strategies.getData())) {
            for (StrategyData data : strategies.getData()) {
                // Duplicate names keep the last entry in the list.
                map.put(data.getName(), data);
            }

            // 将线上配置缓存至本地
            HornStatusStore.saveServiceStrategies(map);
        }
        this.strategies = map;
    }

    /**
     * 添加一个监听
     *
     * @param listener {@link HornListener}
     */
    public void addListener(HornListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 1502962)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 1502962);
            return;
        }

        // Null listeners are ignored, so notifyListeners can call each entry without a null check.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * 当数据更新时，通知所有监听们
     */
    public synchronized void notifyListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8639241)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8639241);
            return;
        }

        if (ListUtils.isEmpty(listeners)) {
            return;
        }

        // Listeners run in the order added, on the thread that delivered the update, while this
        // object's lock is held.
        for (HornListener listener : listeners) {
            listener.onUpdate();
        }
    }

    public void registerCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7531573)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7531573);
            return;
        }

        Map<String, Object> parames = new HashMap<>();
        final int cityId = 1;
        parames.put("city", cityId);
        // The callback runs each time Horn reports the "merchant_horn" configuration; the params
        // map is passed along with the registration.
        Horn.register("merchant_horn", new HornCallback() {
            @Override
            public void onChanged(boolean b, String s) {
                if (!b) {// 获取horn配置失败，直接用默认的业务规则
                    return;
                }
                LogUtils2.log("horn配置：" + s);
                StrategyList data = null;
                try {
                    data = GsonProvider.getGson().fromJson(s, StrategyList.class);
                } catch (Exception e) {
                    LogUtils2.log(e.getMessage());
                }
                // Bad JSON or an update with no strategies leaves both the current rules and the
                // stored copy untouched and notifies nobody.
                if (data == null || ListUtils.isEmpty(data.getData())) {
                    return;
                }
                // The new strategies are stored before the listeners run, so a getRule call
                // inside onUpdate sees the new values.
                applyStrategies(HornManager.this, data);
                notifyListeners();
            }
        }, parames);
    }

    /**
     * Static route to the private setStrategies, used by the callback above through
     * HornManager.this.
     */
    public static void applyStrategies(HornManager target, StrategyList strategies) {
        target.setStrategies(strategies);
    }

    public boolean isNvNetworkEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1125224)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1125224);
        }

        String rule = getRule("ab_a_imerchant_670_nvnetwork");
        // True unless the rule is exactly "a": a missing rule (null or empty), "b" or any other
        // value gives true, and only "a" gives false.
        return TextUtils.isEmpty(rule) || !"a".equals(rule);
    }

    public static LimitFlowData getLimitFlowData() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 15419458)) {
            return (LimitFlowData) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 15419458);
        }

        // The rule text is itself JSON and is parsed into LimitFlowData on every call.
        String rule = HornManager.getInstance().getRule("polling_strategy_switch");
        if (TextUtils.isEmpty(rule)) {
            return null;
        }
        // A missing rule or one that fails to parse gives null, so callers must treat null as no
        // limit data.
        try {
            return GsonProvider.getGson().fromJson(rule, LimitFlowData.class);
        } catch (Exception e) {
            return null;
        }
    }
}
