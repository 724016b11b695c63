package com.meituan.android.mrn.utils.config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * A slot's reported change reaches the key's listener as (old value, new value).
 */
@RunWith(RobolectricTestRunner.class)
public class ValueStorageTest {

    @Test
    public void aChangedSlotValueReachesTheListenerAsOldThenNew() {
        final String[] slotValue = {"a"};
        ValueSlot slot = new ValueSlot() {
            @Override public void register() { }
            @Override public void unregister() { }
            @Override public boolean existsValue() { return true; }
            @Override public Object getValue() { return slotValue[0]; }
        };
        final List<Object> heard = new ArrayList<>();
        ConfigOptions options = ConfigManager.getDefaultOptions();
        options.validWhenRelaunch = false;
        options.valueChangeListener = new IValueChangeListener() {
            @Override
            public void onValueChanged(Object oldValue, Object newValue) {
                heard.add(oldValue);
                heard.add(newValue);
            }
        };
        ConfigManager manager = new ConfigManager();
        manager.register("mrn_key", null, String.class, "default", Collections.singletonList(slot), options);
        assertEquals("a", manager.getValue("mrn_key"));

        slotValue[0] = "b";
        slot.notifyValueChanged();

        assertEquals(java.util.Arrays.<Object>asList("a", "b"), heard);
    }
}
