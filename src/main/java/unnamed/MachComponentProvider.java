/*
 * Registers two component classes with BaseComponentProvider and forwards size changes to a
 * listener. getComponentClasses builds a new list on every call. onSizeChanged passes width and
 * height straight through. Both methods first offer the call to PatchProxy.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class MachComponentProvider extends BaseComponentProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4791598297079116162L);
    }

    @Override
    public List<Class<? extends MachComponent>> getComponentClasses() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MachComponentProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6121207)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6121207);
        }
        // A fresh list per call, so a caller that changes it does not affect later calls; callers
        // see the classes in the order they are added.
        ArrayList arrayList = new ArrayList();
        arrayList.add(com.sankuai.waimai.mach.component.swiper.a.class);
        arrayList.add(com.sankuai.waimai.mach.component.scroller.a.class);
        return arrayList;
    }

    @Override
    public void onSizeChanged(SizeListener sizeListener, int width, int height) {
        Object[] objArr = {sizeListener, new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect = MachComponentProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1805941)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1805941);
        } else if (sizeListener != null) {
            sizeListener.onSizeChanged(width, height);
        }
    }
}
