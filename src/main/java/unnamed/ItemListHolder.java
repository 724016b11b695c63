/*
 * Carries two lists of EffectTrackHolder entries, a main list and an extra list, to pass item
 * information between callers.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于进行item的信息传递
 */
public class ItemListHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8925409789596293239L);
    }

    public List<EffectTrackHolder> items;
    public List<EffectTrackHolder> extraItems;

    public ItemListHolder() {
        super();
        ChangeQuickRedirect changeQuickRedirect = ItemListHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16345310)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16345310);
            return;
        }

        // Both lists start empty, so the getters return non-null lists unless the public fields
        // are reassigned.
        items = new ArrayList<>();
        extraItems = new ArrayList<>();
    }

    /**
     * Returns the live list, so callers that add to it change this holder.
     */
    public List<EffectTrackHolder> getItems() {
        return items;
    }

    public List<EffectTrackHolder> getExtraItems() {
        return extraItems;
    }
}
