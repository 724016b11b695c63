/*
 * Plain holder for one MRNModuleView in a public, mutable field; it has no logic of its own.
 */
package unnamed;

import com.dianping.gcmrnmodule.wrapperviews.MRNModuleView;
import com.meituan.robust.ChangeQuickRedirect;

public class ModuleViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6971183894406212008L);
    }

    public MRNModuleView moduleView;
}
