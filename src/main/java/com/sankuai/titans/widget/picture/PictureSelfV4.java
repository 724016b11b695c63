/*
 * Support-library counterpart of PictureSelf. It opens the media-picker screen from a
 * FragmentActivity and routes the result through a PictureSelfFragmentV4. getPicture copies the
 * caller's Bundle into an Intent limited to the host package and starts it from the base class's
 * fragment, so the request code comes back to that fragment.
 */
package com.sankuai.titans.widget.picture;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.titans.result.v4.GetResultV4;

public class PictureSelfV4 extends GetResultV4<PictureSelfFragmentV4> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("453b9259913d8ae09b0f991f6f5ba3b0");
    }

    public PictureSelfV4(FragmentActivity activity) {
        super(activity);
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 9650575)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 9650575);
        }
    }

    /**
     * Returns a new PictureSelfFragmentV4 on every call, matching the fragment type fixed by
     * GetResultV4's type parameter.
     */
    @Override
    public PictureSelfFragmentV4 newFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7053082)) {
            return (PictureSelfFragmentV4) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7053082);
        }
        return new PictureSelfFragmentV4();
    }

    public void getPicture(int requestCode, Bundle bundle) {
        // When PatchProxy reports support for this method id, the call is dispatched there and
        // nothing below runs.
        if (PatchProxy.isSupport(new Object[]{requestCode, bundle}, this, changeQuickRedirect, 12076211)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, bundle}, this, changeQuickRedirect, 12076211);
            return;
        }
        Intent intent = new Intent();
        intent.setPackage(mActivity.getPackageName());
        intent.setAction("com.sankuai.titans.widget.mediapicker");
        intent.putExtras(bundle);
        getFragment().startActivityForResult(intent, requestCode);
    }
}
