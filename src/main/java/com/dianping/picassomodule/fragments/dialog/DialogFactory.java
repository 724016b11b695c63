/*
 * Picks the dialog implementation from the launching intent's type extra and constructs it, which
 * runs that dialog's full setup at once. The result is returned as a DialogEventListener, so the
 * caller can forward outside touches and the exit animation to it.
 */
package com.dianping.picassomodule.fragments.dialog;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record("2ba2fa522ee790c6a09876fb8a714913");
    }

    public DialogFactory() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Construction throws AssertionError unless PatchProxy reports a redirect; create is
        // static and needs no instance.
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0913b51df4bf084381e06e0ce17982d7", 4611686018427387904L)) {
            throw new AssertionError();
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0913b51df4bf084381e06e0ce17982d7");
    }

    public static DialogEventListener create(@NonNull FragmentActivity fragmentActivity, @NonNull DialogFragmentFactory dialogFragmentFactory) {
        Object[] objArr = {fragmentActivity, dialogFragmentFactory};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "2fb9e72948abbaf24d2603205beb816d", 4611686018427387904L)) {
            return (DialogEventListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "2fb9e72948abbaf24d2603205beb816d");
        }
        // Example: type 1 gives CenterDialog and 2 gives CustomBgDialogDelegate. Any other value,
        // including -1 when the extra is absent, gives NoopDialogDelegate.
        int intExtra = fragmentActivity.getIntent().getIntExtra("type", -1);
        if (intExtra == 1) {
            return new CenterDialog(fragmentActivity, dialogFragmentFactory);
        }
        if (intExtra != 2) {
            return new NoopDialogDelegate(fragmentActivity, dialogFragmentFactory);
        }
        return new CustomBgDialogDelegate(fragmentActivity, dialogFragmentFactory);
    }
}
