/*
 * Forwards a view click to DawnMainActivity.onSecondInitViewClick with the clicked view, letting
 * that activity method act as a View.OnClickListener.
 */
package com.sankuai.meituan.merchant.dawn;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SecondInitViewClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DawnMainActivity activity;

    public SecondInitViewClickListener(DawnMainActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // A registered redirect takes over the whole click, and the activity method is then not
        // called.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6c3b11a950d0b66185fc12fb128fe8fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6c3b11a950d0b66185fc12fb128fe8fa");
        } else {
            this.activity.onSecondInitViewClick(v);
        }
    }
}
