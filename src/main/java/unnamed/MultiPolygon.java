/*
 * Passes a three-level nested list of doubles unchanged to the BaseGeo superclass. It adds no
 * fields or behaviour of its own.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class MultiPolygon extends com.sankuai.meituan.mapsdk.mapcore.outline.BaseGeo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-8320343752528396656L);
    }

    public MultiPolygon(ArrayList<ArrayList<ArrayList<Double>>> arrayList) {
        // Java requires super first, so BaseGeo has already taken the list before the patch check
        // runs.
        super(arrayList);
        Object[] objArr = {arrayList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6348873)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6348873);
        }
    }
}
