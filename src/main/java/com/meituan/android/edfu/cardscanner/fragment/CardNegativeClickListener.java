/*
 * Adapts a CardFragment to DialogInterface.OnClickListener for the showAlertDialog path. Each
 * click, with its dialog and button index, is forwarded to
 * _lambda$showAlertDialog$16$CardFragment.
 */
package com.meituan.android.edfu.cardscanner.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CardNegativeClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final  CardFragment cardFragment;

    public CardNegativeClickListener(CardFragment cardFragment) {
        this.cardFragment = cardFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is boxed so both click arguments fit the Object[] passed to PatchProxy. When a
        // redirect is reported, accessDispatch gets the click and the fragment never sees it.
        Object[] args = {dialog, new Integer(which)};
        ChangeQuickRedirect changeQuickRedirect = CardNegativeClickListener.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "466f12aeb6fd1be7a6dd96dde1d40fa6",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "466f12aeb6fd1be7a6dd96dde1d40fa6");
            return;
        }
        cardFragment._lambda$showAlertDialog$16$CardFragment(dialog, which);
    }
}
