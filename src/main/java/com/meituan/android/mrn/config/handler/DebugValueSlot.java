/*
 * Value slot named by a string key and bound to a handler for DebugValueSlot, which can read
 * getKey to find the slot's value.
 */
package com.meituan.android.mrn.config.handler;

import com.meituan.android.mrn.utils.config.IConfigHandler;
import com.meituan.android.mrn.utils.config.ValueSlotWithHandler;
import com.meituan.android.paladin.a;

public class DebugValueSlot extends ValueSlotWithHandler<DebugValueSlot> {
    public String mKey;

    static {
        a.c(-5169038795146251203L);
    }

    public DebugValueSlot(IConfigHandler<DebugValueSlot> handler, String key) {
        super(handler);
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }

    @Override
    public DebugValueSlot getValueSlot() {
        // Returns itself, giving the generic base class its concrete slot type.
        return this;
    }
}
