package com.meituan.android.mrn.config.handler;

import com.meituan.android.mrn.utils.config.IConfigHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 调试面板设的配置值: 只在调试包登记 (见 MRNFeatureConfigManager.registerKey), 设了值的键优先于 Horn 与业务值;
 * 清掉后回到其他来源
 */
public class DebugConfigHandler implements IConfigHandler<DebugValueSlot> {

    private final Map<String, Object> mValues = new ConcurrentHashMap<>();
    private final Map<String, DebugValueSlot> mRegisteredKeys = new ConcurrentHashMap<>();

    public void setValue(String key, Object value) {
        if (value == null) {
            removeValue(key);
            return;
        }
        mValues.put(key, value);
        DebugValueSlot slot = mRegisteredKeys.get(key);
        if (slot != null) {
            slot.notifyValueChanged();
        }
    }

    public void removeValue(String key) {
        if (mValues.remove(key) != null) {
            DebugValueSlot slot = mRegisteredKeys.get(key);
            if (slot != null) {
                slot.notifyValueChanged();
            }
        }
    }

    @Override
    public void register(DebugValueSlot valueSlot) {
        mRegisteredKeys.put(valueSlot.getKey(), valueSlot);
    }

    @Override
    public void unregister(DebugValueSlot valueSlot) {
        mRegisteredKeys.remove(valueSlot.getKey());
    }

    @Override
    public Object getValue(DebugValueSlot valueSlot) {
        return mValues.get(valueSlot.getKey());
    }

    @Override
    public boolean existsValue(DebugValueSlot valueSlot) {
        return mRegisteredKeys.containsKey(valueSlot.getKey()) && mValues.containsKey(valueSlot.getKey());
    }
}
