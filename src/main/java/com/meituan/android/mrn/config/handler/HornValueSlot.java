/*
 * Holds a config handler together with a key string and a field name, so a handler typed on this
 * class can read both back through the getters; getValueSlot returns the instance itself to
 * satisfy the superclass's self-typed parameter.
 */
package com.meituan.android.mrn.config.handler;

import com.meituan.android.mrn.utils.config.IConfigHandler;
import com.meituan.android.mrn.utils.config.ValueSlotWithHandler;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HornValueSlot extends ValueSlotWithHandler<HornValueSlot> {
    static {
        a.c(-7307842699146339458L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public String mHornKey;
    public String mField;

    public HornValueSlot(IConfigHandler<HornValueSlot> handler, String hornKey, String targetField) {
        super(handler);
        // When PatchProxy.isSupport reports true, the call goes to accessDispatch and neither
        // field is set here, so both getters return null.
        if (PatchProxy.isSupport(new Object[]{handler, hornKey, targetField}, this, changeQuickRedirect, 1087622)) {
            PatchProxy.accessDispatch(new Object[]{handler, hornKey, targetField}, this, changeQuickRedirect, 1087622);
        } else {
            this.mHornKey = hornKey;
            this.mField = targetField;
        }
    }

    public String getField() {
        return mField;
    }

    public String getHornKey() {
        return mHornKey;
    }

    @Override
    public HornValueSlot getValueSlot() {
        return this;
    }
}
