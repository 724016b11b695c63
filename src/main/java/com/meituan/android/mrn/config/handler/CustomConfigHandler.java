/*
 * Keeps values set by key and serves them to CustomValueSlot instances, which existsValue reports
 * as present only while a slot for that key is registered. setValue stores the value and calls
 * notifyValueChanged on the slot registered under the key, if any. Both maps are
 * ConcurrentHashMap, so calls can come from several threads.
 */
package com.meituan.android.mrn.config.handler;

import com.meituan.android.mrn.utils.config.IConfigHandler;
import com.meituan.android.paladin.a;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CustomConfigHandler implements IConfigHandler<CustomValueSlot> {

    public Map<String, Object> mValues;

    /**
     * One slot per key: registering another slot with the same key replaces the earlier one, so
     * only the latest slot receives notifications.
     */
    public Map<String, CustomValueSlot> mRegisteredKeys;

    static {
        a.c(4771685568813638311L);
    }

    public CustomConfigHandler() {
        mValues = new ConcurrentHashMap<>();
        mRegisteredKeys = new ConcurrentHashMap<>();
    }

    public void setValue(String key, Object value) {
        mValues.put(key, value);
        CustomValueSlot slot = mRegisteredKeys.get(key);
        if (slot != null) {
            slot.notifyValueChanged();
        }
    }

    @Override
    public boolean existsValue(CustomValueSlot valueSlot) {
        String key = valueSlot.getKey();
        return isRegistered(key) && mValues.containsKey(key);
    }

    @Override
    public Object getValue(CustomValueSlot valueSlot) {
        // Unlike existsValue, this ignores registration and returns the stored value for any key,
        // or null when none was set.
        return mValues.get(valueSlot.getKey());
    }

    @Override
    public void register(CustomValueSlot valueSlot) {
        mRegisteredKeys.put(valueSlot.getKey(), valueSlot);
    }

    @Override
    public void unregister(CustomValueSlot valueSlot) {
        String key = valueSlot.getKey();
        // Values in mValues are kept, so registering the key again makes the earlier value visible
        // once more.
        mRegisteredKeys.remove(key);
    }

    public boolean isEmpty() {
        return mRegisteredKeys.isEmpty();
    }

    public boolean isRegistered(String key) {
        return mRegisteredKeys.containsKey(key);
    }

}
