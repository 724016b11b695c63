/*
 * Mutable holder that pairs an EffectItem with a list of LayerControlBox entries and an int
 * position. Its fields are public, so callers can read and write them directly as well as through
 * the accessors.
 */
package unnamed;

import com.meituan.elsa.effect.resource.EffectItem;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class EffectTrackHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG;

    public int position;
    public List<com.meituan.elsa.editor.bean.LayerControlBox> effectList;
    public EffectItem effectItem;

    static {
        com.meituan.android.paladin.a.c(-5678878639091314289L);
        // Resolved once when the class loads, giving the simple name "EffectTrackHolder".
        TAG = EffectTrackHolder.class.getSimpleName();
    }

    public List<com.meituan.elsa.editor.bean.LayerControlBox> getEffectList() {
        return effectList;
    }

    public void setEffectItem(EffectItem effectItem) {
        this.effectItem = effectItem;
    }

    public void setEffectList(List<com.meituan.elsa.editor.bean.LayerControlBox> effectList) {
        this.effectList = effectList;
    }
}
