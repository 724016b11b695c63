/*
 * Reads the vector field at slot offset 4 of a flat binary table, either as its length or as the
 * nested table at a given index.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FlatTableReader2 extends FlatTable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c( 343780435280047486L );
    }

    public FlatTable2 getTable( FlatTable2 fieldnames, int index ) {
        Object[] args = { fieldnames, new Integer( index ) };
        ChangeQuickRedirect changeQuickRedirect = FlatTableReader2.changeQuickRedirect;
        if ( PatchProxy.isSupport( args, this, changeQuickRedirect, 6942494 ) ) {
            return ( FlatTable2 )PatchProxy.accessDispatch( args, this, changeQuickRedirect, 6942494 );
        }
        int o = offset( 4 );
        // offset returns 0 when the field is absent, which gives null. Otherwise each element is a
        // 4-byte offset, so index 2 reads the slot at readVector(o) + 8. indirect follows that
        // offset, and the result is handed with bb to fieldnames.withEntry.
        return o != 0 ? fieldnames.withEntry( indirect( readVector( o ) + index * 4 ), bb ) : null;
    }

    public int getIntValue() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FlatTableReader2.changeQuickRedirect;
        if ( PatchProxy.isSupport( args, this, changeQuickRedirect, 13229060 ) ) {
            return ( Integer )PatchProxy.accessDispatch( args, this, changeQuickRedirect, 13229060 );
        }
        int o = offset( 4 );
        // An absent field reads as an empty vector of length 0.
        return o != 0 ? readVectorLength( o ) : 0;
    }
}
