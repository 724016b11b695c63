/*
 * Pairs an effect's resource info with its effect info, and treats two items as equal when their
 * effect infos carry the same shader id. The getters fall back to fixed values when a part is
 * null, so a missing part does not throw.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.bean.resource.ElsaResourceInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EffectItem2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ElsaResourceInfo resourceInfo;

    public ElsaEffectInfo effectInfo;

    static {
        com.meituan.android.paladin.a.c(-5806038603692277865L);
    }

    /**
     * Two items with null effectInfo are equal, and an item with null effectInfo never equals one
     * that has it. Otherwise the shader ids are compared with TextUtils.equals, which also treats
     * two null ids as equal. resourceInfo is ignored.
     */
    @Override
    public boolean equals(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9884562)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9884562)).booleanValue();
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof EffectItem2) {
            EffectItem2 item = (EffectItem2) obj;
            if (effectInfo == item.effectInfo) {
                return true;
            } else if (effectInfo != null && item.effectInfo != null) {
                return TextUtils.equals(effectInfo.getShaderId(), item.effectInfo.getShaderId());
            }
        }

        return false;
    }

    /**
     * Hashes only the shader id, so items that are equal under equals get the same hash. A null
     * effectInfo or a null id hashes to 0. Unlike equals, there is no patch check here.
     */
    @Override
    public int hashCode() {
        String shaderId = effectInfo == null ? null : effectInfo.getShaderId();
        return shaderId == null ? 0 : shaderId.hashCode();
    }

    /**
     * 0.8 is used when no resource info is attached.
     */
    public float getDefaultValue() {
        return resourceInfo != null ? resourceInfo.defaultValue : 0.8f;
    }

    public String getIconText() {
        return resourceInfo == null ? "" : resourceInfo.iconText;
    }

    public String getIconPicUrl() {
        return resourceInfo == null ? "" : resourceInfo.iconPicUrl;
    }

    /**
     * Returns an empty string, not null, when effectInfo is missing. A present effectInfo's id is
     * returned unchanged.
     */
    public String getShaderId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3216345)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3216345);
        }
        return effectInfo == null ? "" : effectInfo.getShaderId();
    }
}
