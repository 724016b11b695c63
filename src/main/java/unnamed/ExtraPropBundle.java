/*
 * Plain data holder for a label and text with a count, a rank and an array of ExtraProp entries.
 * Only rank gets a non-default starting value.
 */
package unnamed;

import com.dianping.eunomia.model.models.ExtraProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExtraPropBundle {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String label;
    public String text;
    public int count;
    public int rank;
    public ExtraProp[] extraProps;

    static {
        com.meituan.android.paladin.a.c(-1872560107222449920L);
    }

    public ExtraPropBundle() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ExtraPropBundle.changeQuickRedirect;
        // Hotfix patch dispatch
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6440543)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6440543);
            return;
        }
        // Integer.MAX_VALUE makes an unset rank larger than any real one. When a patch handles
        // construction, this line is skipped and rank stays 0 unless the patch sets it.
        rank = Integer.MAX_VALUE;
    }
}
