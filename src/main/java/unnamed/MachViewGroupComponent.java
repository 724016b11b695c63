/*
 * Component for a MachViewGroup container: createView builds a new MachViewGroup for the given
 * context, bindView defers entirely to MachComponent, and applyStyles is left empty, so this level
 * applies no styles of its own.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.mach.widget.MachViewGroup;

/**
 * Mach 中的容器组件
 */
public class MachViewGroupComponent extends MachComponent<MachViewGroup> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5034526224841211736L);
    }

    @Override
    @NonNull
    public MachViewGroup createView(Context context) {
        // As in each method here, a replacement reported by PatchProxy takes over the call and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[] {context}, this, changeQuickRedirect, 15583031)) {
            return (MachViewGroup)PatchProxy.accessDispatch(new Object[] {context}, this, changeQuickRedirect, 15583031);
        }
        return new MachViewGroup(context);
    }

    @Override
    public void bindView(MachViewGroup view) {
        if (PatchProxy.isSupport(new Object[] {view}, this, changeQuickRedirect, 7762880)) {
            PatchProxy.accessDispatch(new Object[] {view}, this, changeQuickRedirect, 7762880);
            return;
        }
        super.bindView(view);
    }

    @Override
    public void applyStyles() { }
}
