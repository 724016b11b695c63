/*
 * Plain holder for an effect's name, tag and description, with its type stored as an EffectType
 * ordinal.
 */
package unnamed;

import com.meituan.elsa.effect.constants.EffectType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EffectConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1047831741169569511L);
    }

    public String name;

    public String tag;

    public String description;

    public int effectType;

    /**
     * Sets every string to empty and the type to the ordinal of EffectType.NoneEffect, so no field
     * starts null.
     */
    public EffectConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7558775)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7558775);
            return;
        }
        this.name = "";
        this.tag = "";
        this.description = "";
        this.effectType = EffectType.NoneEffect.ordinal();
    }
}
