/*
 * Plain holder that names an effect by name, path and id and gives it an integer type. The
 * constructor sets empty strings and the ordinal of EffectType.NoneEffect, so a new descriptor has
 * no null fields.
 */
package com.meituan.elsa.effect.common;

import com.meituan.elsa.effect.constants.EffectType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EffectDescriptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String name;
    public String path;
    public String id;
    public int type;

    static {
        com.meituan.android.paladin.b.a("73d37945ce53f6c67d59dc2f72997821");
    }

    public EffectDescriptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7558775)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7558775);
            return;
        }
        name = "";
        path = "";
        id = "";
        // The type is stored as an enum ordinal, so reordering the EffectType constants changes
        // what these values mean.
        type = EffectType.NoneEffect.ordinal();
    }

}
