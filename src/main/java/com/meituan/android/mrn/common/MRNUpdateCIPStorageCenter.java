/*
 * Keeps a deprecated static entry point that returns the storage center from MRNCIPStorageCenter,
 * so older callers keep working without their own setup.
 */
package com.meituan.android.mrn.common;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@SuppressWarnings("All")
@Deprecated
public class MRNUpdateCIPStorageCenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-8631057852321584466L);
    }


    @Deprecated
    public static CIPStorageCenter getMRNDownloadCIPStorageCenter(Context context) {
        // When a hot patch covers this method, PatchProxy runs the patch and its result is
        // returned in place of the body below.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 8649322)) {
            return (CIPStorageCenter) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 8649322);
        }
        // Delegates entirely and adds no caching or setup here.
        return MRNCIPStorageCenter.getMRNCIPStorageCenter(context);
    }

}
