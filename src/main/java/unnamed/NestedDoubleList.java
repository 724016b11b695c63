/*
 * Wraps a three-level nested list of doubles, passing it to the map geometry base class and adding
 * no behaviour of its own.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class NestedDoubleList extends com.sankuai.meituan.mapsdk.mapcore.outline.BaseGeo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-6520951614026594408L);
    }

    public NestedDoubleList(ArrayList<ArrayList<ArrayList<Double>>> nestedDoubleList) {
        // Runs before the patch check as Java requires, so the base class always receives the
        // list.
        super(nestedDoubleList);
        if (PatchProxy.isSupport(new Object[]{nestedDoubleList}, this, changeQuickRedirect, 16449284)) {
            PatchProxy.accessDispatch(new Object[]{nestedDoubleList}, this, changeQuickRedirect, 16449284);
            return;
        }
    }
}
