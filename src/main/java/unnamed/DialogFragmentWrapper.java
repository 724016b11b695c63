/*
 * Wraps a support-library DialogFragment and its FragmentManager behind DialogHandle, so a dialog
 * can be shown and dismissed by tag. Both objects are held only through weak references. Once
 * either has been collected, show returns null and dismiss does nothing. show first removes any
 * fragment already registered under the same tag, then shows the dialog and returns this so calls
 * can chain. Exceptions thrown while showing or dismissing are caught: show returns null and
 * dismiss does nothing.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class DialogFragmentWrapper implements DialogHandle {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-7225428359775256281L);
    }

    public String tag;
    /**
     * Weak references let the dialog and manager be garbage-collected with their screen even while
     * this wrapper is still referenced.
     */
    public WeakReference<DialogFragment> dialogRef;
    public WeakReference<FragmentManager> managerRef;

    public DialogFragmentWrapper(@NonNull DialogFragment dialog, @NonNull FragmentManager fragmentManager, @NonNull String tag) {
        Object[] objArr = {dialog, fragmentManager, tag};
        ChangeQuickRedirect changeQuickRedirect = DialogFragmentWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8065898)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8065898);
            return;
        }
        this.dialogRef = new WeakReference<>(dialog);
        this.managerRef = new WeakReference<>(fragmentManager);
        // The tag serves both as the key for finding a leftover fragment and as the tag the dialog
        // is shown under.
        this.tag = tag;
    }

    /**
     * 显示
     */
    @Override
    public DialogHandle show() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DialogFragmentWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16197252)) {
            return (DialogHandle) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16197252);
        }
        DialogFragment dialogFragment = this.dialogRef.get();
        FragmentManager fragmentManager = this.managerRef.get();
        // A null return tells the caller that nothing was shown because one of the referents is
        // gone.
        if (dialogFragment == null || fragmentManager == null) {
            return null;
        }
        try {
            // Remove a fragment already added under the same tag before showing.
            Fragment existing = fragmentManager.findFragmentByTag(this.tag);
            // Removing the old fragment first keeps two dialogs under one tag from stacking when
            // show is called again. The removal is committed in its own transaction, ahead of the
            // one show opens.
            if (existing != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(existing);
                transaction.commit();
            }
            dialogFragment.show(fragmentManager, this.tag);
            return this;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 隐藏
     */
    @Override
    public void dismiss() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DialogFragmentWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14596659)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14596659);
            return;
        }
        DialogFragment dialogFragment = this.dialogRef.get();
        // A null fragment manager means the dialog is not attached, so there is nothing to
        // dismiss.
        if (dialogFragment == null || dialogFragment.getFragmentManager() == null) {
            return;
        }
        try {
            // The state-loss variant lets the dismissal go through even after the host has saved
            // its instance state.
            dialogFragment.dismissAllowingStateLoss();
        } catch (Exception ignored) {
        }
    }
}
