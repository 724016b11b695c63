/*
 * Hosts MSC widget content, changing only how activity results are delivered. Request codes at or
 * above 65536 are cut to their low 16 bits before reaching the base fragment. The whole call is
 * bracketed by ActivityTrace.begin and end on both the patched and unpatched paths.
 */
package com.sankuai.merchant.home;

import android.content.Intent;

import com.meituan.msc.modules.container.MSCWidgetFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ActivityTrace;

public class CleanCodeMSCWidgetFragment extends MSCWidgetFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(528616576191825299L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.begin();
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 7249110)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 7249110);
            // end is called on the patch path too, so every begin above has a matching end.
            ActivityTrace.end();
            return;
        }
        // Strip the fragment index from nested request codes
        super.onActivityResult(requestCode >= 1 << 16 ? requestCode & 0xFFFF : requestCode, resultCode, data);
        ActivityTrace.end();
    }
}
