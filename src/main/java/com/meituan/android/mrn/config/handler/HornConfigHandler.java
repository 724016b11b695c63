/*
 * Sends each value slot to the HornJsonConfig for its horn key, creating that config on the first
 * registration for the key and dropping it when its last slot unregisters. existsValue and
 * getValue hand off to that config, and getRawData returns its JSON, or null when no slot for the
 * key is registered. register is synchronized, so two threads that register the first slots for a
 * key at once share one config.
 */
package com.meituan.android.mrn.config.handler;

import com.google.gson.JsonObject;
import com.meituan.android.mrn.utils.config.IConfigHandler;
import com.meituan.android.paladin.a;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>Config handler that groups value slots by horn key, one HornJsonConfig per key.</p>
 */
public class HornConfigHandler implements IConfigHandler<HornValueSlot> {

    public Map<String, HornJsonConfig> mHornConfigMap;

    static {
        a.c(6058240114163240624L);
    }

    public HornConfigHandler() {
        mHornConfigMap = new ConcurrentHashMap<>();
    }

    public JsonObject getRawData(String hornKey) {
        HornJsonConfig config = mHornConfigMap.get(hornKey);
        if (config != null) {
            return config.getRawData();
        }
        return null;
    }

    @Override
    public boolean existsValue(HornValueSlot valueSlot) {
        String hornKey = valueSlot.getHornKey();
        HornJsonConfig config = mHornConfigMap.get(hornKey);
        return config != null && config.existsValue(valueSlot);
    }

    @Override
    public Object getValue(HornValueSlot valueSlot) {
        String hornKey = valueSlot.getHornKey();
        // Needs a config for the key: with no registered slot for the horn key the lookup yields
        // null, so check existsValue first.
        return mHornConfigMap.get(hornKey).getValue(valueSlot);
    }

    @Override
    public synchronized void register(HornValueSlot valueSlot) {
        String hornKey = valueSlot.getHornKey();
        HornJsonConfig config = mHornConfigMap.get(hornKey);
        if (config == null) {
            config = new HornJsonConfig(hornKey);
            mHornConfigMap.put(hornKey, config);
        }
        config.register(valueSlot);
    }

    @Override
    public void unregister(HornValueSlot valueSlot) {
        String hornKey = valueSlot.getHornKey();
        HornJsonConfig config = mHornConfigMap.get(hornKey);
        if (config != null) {
            config.unregister(valueSlot);
            if (config.isEmpty()) {
                mHornConfigMap.remove(hornKey);
            }
        }
    }

}
