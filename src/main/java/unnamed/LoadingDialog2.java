/*
 * Wraps one indeterminate ProgressDialog that shows the loading text from resources. It is built
 * in the constructor and then shown or hidden only through setLoading. The back key can cancel it,
 * but a touch outside it does not.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class LoadingDialog2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ProgressDialog dialog;

    static {
        com.meituan.android.paladin.a.c(-6999025888458888194L);
    }

    public LoadingDialog2(Context context) {
        Object[] args = new Object[]{context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13226737)) {
            PatchProxy.accessDispatch(args, this, redirect, 13226737);
        } else {
            // Building the dialog here makes sure it exists before setLoading reads it, unless the
            // patch redirect takes over the constructor.
            this.initDialog(context);
        }
    }

    private void initDialog(Context context) {
        Object[] args = new Object[]{context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8251274)) {
            PatchProxy.accessDispatch(args, this, redirect, 8251274);
        } else {
            this.dialog = new ProgressDialog(context);
            this.dialog.setIndeterminate(true);
            this.dialog.setCancelable(true);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setMessage(context.getString(R.string.epassport_dialog_loading));
        }
    }

    /**
     * Synchronized on this object so that concurrent callers cannot both pass the isShowing check.
     * A call that matches the current state does nothing, so repeated true or false calls neither
     * show the dialog twice nor dismiss it twice.
     */
    public synchronized void setLoading(boolean loading) {
        Object[] args = new Object[]{Byte.valueOf(loading ? (byte)1 : (byte)0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4039243)) {
            PatchProxy.accessDispatch(args, this, redirect, 4039243);
            return;
        }
        if (loading && !this.dialog.isShowing()) {
            this.dialog.show();
        }

        if (!loading && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

    }
}
