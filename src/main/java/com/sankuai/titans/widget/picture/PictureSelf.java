/*
 * Launches the media-picker screen from a plain platform Activity and routes its result through a
 * helper fragment. getPicture packs the caller's Bundle into an Intent limited to the host app's
 * package and starts it from the fragment that getFragment returns.
 */
package com.sankuai.titans.widget.picture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.titans.result.app.GetResult;

public class PictureSelf extends GetResult<PictureSelfFragment> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("a106742c0980b057d5900c9ed4282b1d");
    }

    public PictureSelf(Activity activity) {
        super(activity);
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 16696596)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 16696596);
        }
    }

    @Override
    public PictureSelfFragment newFragment() {
        // When PatchProxy reports support for this method id, the call is dispatched there and the
        // local body is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15566751)) {
            return (PictureSelfFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15566751);
        }
        return new PictureSelfFragment();
    }

    public void getPicture(int requestCode, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{requestCode, bundle}, this, changeQuickRedirect, 13518733)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, bundle}, this, changeQuickRedirect, 13518733);
            return;
        }
        Intent intent = new Intent();
        // Limiting the Intent to the activity's own package keeps the action from resolving to
        // another app's component.
        intent.setPackage(mActivity.getPackageName());
        intent.setAction("com.sankuai.titans.widget.mediapicker");
        intent.putExtras(bundle);
        // Starting from the fragment rather than the activity delivers the result to that
        // fragment's onActivityResult under the same requestCode.
        getFragment().startActivityForResult(intent, requestCode);
    }
}
