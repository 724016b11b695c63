/*
 * Tracks a single exclusive dialog through one shared manager and decides which dialog may be on
 * screen. Callers ask canShow, which compares integer priorities against the tracked dialog only
 * while that dialog reports itself showing. They then call show, which dismisses the tracked
 * dialog, displays the new one and tracks it. replaceDialog swaps the tracked dialog without
 * displaying anything. The tracked dialog is held weakly, so once it is collected the manager acts
 * as if none were tracked. Each method first hands the call to PatchProxy when it reports support
 * and returns that result instead.
 */
package com.sankuai.merchant.platform.fast.widget.exclusivedialog;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class ExclusiveDialogManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ExclusiveDialogManager instance;
    private WeakReference<ExclusiveDialog> dialogRef;

    static {
        com.meituan.android.paladin.b.a("4a7a6bd0b10d2be07aa4d067b7f00346");
    }

    public static ExclusiveDialogManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bb2449c1849a770fe9fd08bf115f7555", 4611686018427387904L)) {
            return (ExclusiveDialogManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bb2449c1849a770fe9fd08bf115f7555");
        }
        if (instance == null) {
            synchronized (ExclusiveDialogManager.class) {
                if (instance == null) {
                    instance = new ExclusiveDialogManager();
                }
            }
        }
        return instance;
    }

    public boolean canShow(ExclusiveDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "37eb804619d85fe6d68e08c601b1ac9a", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "37eb804619d85fe6d68e08c601b1ac9a");
        }
        if (dialog == null) {
            return false;
        }
        if (dialogRef != null) {
            ExclusiveDialog currentDialog = dialogRef.get();
            if (currentDialog != null) {
                if (currentDialog.isExclusiveDialogShowing()) {
                    // Strictly higher priority wins: with the current dialog at 2, a new dialog at
                    // 2 is refused and one at 3 is allowed.
                    return !(dialog.getPriority().getIntValue() <= currentDialog.getPriority().getIntValue());
                } else {
                    return true;
                }
            }
        }
        // Reached when nothing was ever tracked or the tracked dialog has been garbage collected.
        return true;
    }

    public void show(Context context, ExclusiveDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{context, dialog}, this, changeQuickRedirect, false, "8677061c98135317b5f8083350cc28dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, dialog}, this, changeQuickRedirect, false, "8677061c98135317b5f8083350cc28dc");
            return;
        }
        // show does not consult canShow, and dialog must be non-null; the old dialog is dismissed
        // before the new one appears.
        dismissCurrent();
        dialog.showExclusiveDialog(context);
        dialogRef = new WeakReference<>(dialog);
    }

    public void replaceDialog(ExclusiveDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "365aeb725974f6f5590f9bc00ec12a50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "365aeb725974f6f5590f9bc00ec12a50");
            return;
        }
        dismissCurrent();
        // Unlike show, the new dialog is only tracked, not displayed.
        dialogRef = new WeakReference<>(dialog);
    }

    private void dismissCurrent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80cd66b790ff64bdd056125494474fee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80cd66b790ff64bdd056125494474fee");
            return;
        }
        if (dialogRef == null) {
            return;
        }
        ExclusiveDialog currentDialog = dialogRef.get();
        if (currentDialog == null) {
            return;
        }
        currentDialog.dismissExclusiveDialog();
    }
}
