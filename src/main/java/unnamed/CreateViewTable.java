package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Payload of a create-view command of a cached rendering document. Field slot 4 holds the view
 * type name.
 */
public final class CreateViewTable extends FlatTable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2870344520136417929L);
    }

    /**
     * The view type, or null when the field is absent.
     */
    public String getViewType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11260875)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11260875);
        }
        int offset = offset(4);
        return offset != 0 ? string(this.bbPos + offset) : null;
    }
}
