/*
 * A DialogFragment whose show calls ignore repeat requests and report exceptions through
 * CrashReporter instead of throwing them. The instance flag showing is set before delegating to
 * the parent show and is cleared again if that call throws or when the dialog is dismissed, so a
 * second show on the same instance has no effect until then. Every method first asks PatchProxy
 * whether a patch handles it; when one does, the call goes to accessDispatch and the code below is
 * skipped.
 */
package com.sankuai.merchant.digitaldish.digitaldish;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.CrashReporter;

public class SafeDialogFragment extends DialogFragment {


    /**
     * Static, so one redirect is shared by all instances; every method passes it to
     * PatchProxy.isSupport.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Covers the gap after show commits its transaction but before isAdded turns true, since a
     * fragment commit runs later on the main thread.
     */
    private boolean showing;

    public SafeDialogFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c5506d9e1553cc6ea4db3a2ccceeddf5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c5506d9e1553cc6ea4db3a2ccceeddf5", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.isSupport(new Object[]{manager, tag}, this, patchRedirect, false, "c327631c27c892910fa9752b07f8a8d2", 4611686018427387904L, new Class[]{FragmentManager.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{manager, tag}, this, patchRedirect, false, "c327631c27c892910fa9752b07f8a8d2", new Class[]{FragmentManager.class, String.class}, Void.TYPE);
            return;
        }
        // Both checks are needed: isAdded covers a dialog that is already attached, and showing
        // covers a commit that is still pending.
        if (this.isAdded() || this.showing) {
            return;
        }
        showing = true;
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            showing = false;
            CrashReporter.getInstance().report(e);
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        if (PatchProxy.isSupport(new Object[]{transaction, tag}, this, patchRedirect, false, "904ae2998236d10d6274d23d9f2caaba", 4611686018427387904L, new Class[]{FragmentTransaction.class, String.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{transaction, tag}, this, patchRedirect, false, "904ae2998236d10d6274d23d9f2caaba", new Class[]{FragmentTransaction.class, String.class}, Integer.TYPE);
        }
        if (this.isAdded() || this.showing) {
            // -1 stands in for the commit identifier that the parent would return, which signals
            // that nothing was committed.
            return -1;
        }
        showing = true;
        try {
            return super.show(transaction, tag);
        } catch (Exception e) {
            showing = false;
            CrashReporter.getInstance().report(e);
            return -1;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, "ae6edc04096946dbf534f6596dca92ee", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, "ae6edc04096946dbf534f6596dca92ee", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        // Clearing the flag here lets the same instance be shown again once it has been dismissed.
        showing = false;
        super.onDismiss(dialog);
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1c34169f12a93f810f24163e528a3cb6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1c34169f12a93f810f24163e528a3cb6", new Class[0], Void.TYPE);
        } else {
            // Dismissing while allowing state loss keeps a call made after the host saved its
            // state from throwing.
            dismissAllowingStateLoss();
        }

    }
}
