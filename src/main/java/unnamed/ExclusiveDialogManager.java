/*
 * Tracks the single exclusive dialog last handed to setDialog in one process-wide instance,
 * holding it through a weak reference. Callers check canShow first. It allows a new dialog when
 * nothing is tracked, when the tracked dialog has been collected, when the tracked dialog is no
 * longer showing, or when the new dialog's priority is strictly higher. setDialog then dismisses
 * the tracked dialog and starts tracking the new one. Every method first offers its call to the
 * patch proxy.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * 描述: 通用弹窗显示管理器，用于管理全局统一弹窗
 */
public class ExclusiveDialogManager {

    /**
     * The field is volatile so that the double-checked creation in getInstance publishes a fully
     * built instance to other threads.
     */
    public volatile static ExclusiveDialogManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A weak reference lets the manager keep track of a dialog without keeping it alive. Both null
     * and a cleared reference count as having no tracked dialog.
     */
    public WeakReference<ExclusiveDialogHost> dialogRef;

    static {
        com.meituan.android.paladin.a.c(3521458353420970150L);
    }

    public static ExclusiveDialogManager getInstance() {
        // 热修复补丁分发
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ExclusiveDialogManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5429569)) {
            return (ExclusiveDialogManager) PatchProxy.accessDispatch(args, null, redirect, 5429569);
        }
        // The unsynchronized first check avoids taking the lock once the instance exists. The
        // second check, inside the lock, stops two threads from both creating an instance.
        if (instance == null) {
            synchronized (ExclusiveDialogManager.class) {
                if (instance == null) {
                    instance = new ExclusiveDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * 判断当前弹窗是否可以显示
     */
    public boolean canShow(ExclusiveDialogHost dialog) {
        Object[] args = {dialog};
        ChangeQuickRedirect redirect = ExclusiveDialogManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14771592)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 14771592);
        }
        if (dialog == null) {
            return false;
        }

        if (dialogRef == null) {
            return true;
        }

        ExclusiveDialogHost existDialog = dialogRef.get();
        if (existDialog == null) {
            return true;
        }

        if (!existDialog.isExclusiveDialogShowing()) {
            return true;
        }

        // Only strictly higher priority wins. With new priority 3 against shown 2 this returns
        // true, but with 2 against 2 it returns false, so a dialog of equal priority never
        // pre-empts the one showing.
        return dialog.getPriority().getIntValue() > existDialog.getPriority().getIntValue();

    }

    /**
     * 设置弹窗，并关闭之前的弹窗
     */
    public void setDialog(ExclusiveDialogHost dialog) {
        Object[] args = {dialog};
        ChangeQuickRedirect redirect = ExclusiveDialogManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7296368)) {
            PatchProxy.accessDispatch(args, this, redirect, 7296368);
            return;
        }
        // The old dialog is dismissed before the reference is replaced. Reversing these two steps
        // would lose the handle to the dialog that needs dismissing.
        dismissDialog();
        dialogRef = new WeakReference<>(dialog);
    }

    private void dismissDialog() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ExclusiveDialogManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5282676)) {
            PatchProxy.accessDispatch(args, this, redirect, 5282676);
            return;
        }
        if (dialogRef == null) {
            return;
        }

        ExclusiveDialogHost existDialog = dialogRef.get();
        if (existDialog == null) {
            return;
        }
        existDialog.dismissExclusiveDialog();
    }

}
