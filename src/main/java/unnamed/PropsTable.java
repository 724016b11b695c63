package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Payload of an update-props command of a cached rendering document. Field slot 4 holds the props
 * table, read through a ByteTable.
 */
public final class PropsTable extends FlatTable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1480965725418037205L);
    }

    /**
     * Points props at the props table and returns it; null when the field is absent.
     */
    public ByteTable readFrom(ByteTable props) {
        Object[] objArr = {props};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7712903)) {
            return (ByteTable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7712903);
        }
        int offset = offset(4);
        return offset != 0 ? props.reinit(indirect(this.bbPos + offset), this.bb) : null;
    }
}
