/*
 * Dialog base class whose only change makes show tolerant of failure. An exception thrown by the
 * support DialogFragment's show is printed and swallowed, so callers never see it and the dialog
 * simply does not appear.
 */
package com.dianping.horai.fragment;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class HoraiBaseDialogFragment extends DialogFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void show(FragmentManager fragmentManager, String str) {
        Object[] objArr = {fragmentManager, str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "852c55b4ae1c38e0b6afd391a4bd0250", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "852c55b4ae1c38e0b6afd391a4bd0250");
            return;
        }
        // There is no rethrow here, so callers cannot tell whether the dialog was shown.
        try {
            super.show(fragmentManager, str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
