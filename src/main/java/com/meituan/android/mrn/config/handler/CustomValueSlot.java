/*
 * Value slot named by a string key and bound to a handler such as CustomConfigHandler, which reads
 * getKey to look up and notify the slot.
 */
package com.meituan.android.mrn.config.handler;

import com.meituan.android.mrn.utils.config.IConfigHandler;
import com.meituan.android.mrn.utils.config.ValueSlotWithHandler;
import com.meituan.android.paladin.a;

public class CustomValueSlot extends ValueSlotWithHandler<CustomValueSlot> {
    public String mKey;

    static {
        a.c(-7782659073671317424L);
    }

    public CustomValueSlot(IConfigHandler<CustomValueSlot> handler, String key) {
        super(handler);
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }

    @Override
    public CustomValueSlot getValueSlot() {
        // Returns itself, giving the generic base class its concrete slot type.
        return this;
    }
}
