/*
 * Shows a permission explanation dialog whose buttons drive a CancelableTask3. dispatch builds the
 * dialog, filling in message and confirm text from string resources when they were left empty, and
 * keeps it in a field so dismiss and isShowing can act on it. Confirm runs the task. Cancel
 * cancels the task, finishes the hosting activity and can end the process. Each public method
 * first offers the call to PatchProxy and, when it is supported, returns without running its own
 * body.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;

import java.util.List;

public class PermissionDialogHelper implements ContextualCallback<List<String>> {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
      com.meituan.android.paladin.a.c(-1542350195736426192L);
  }

  /**
   * Null or empty at dispatch time means the resource default is stored here and reused by later
   * dispatch calls.
   */
  public String message;
  /**
   * Null until the first dispatch, which dismiss and isShowing treat as no dialog shown.
   */
  public BaseDialog dialog;

  public String confirmText;

  /**
   * When true, the cancel button ends the process with System.exit(0) after finishing the
   * activity.
   */
  public boolean exitOnCancel;

  public PermissionDialogHelper(String msg, String button, boolean exitOnCancel) {
      // The boolean goes into the PatchProxy argument array boxed as a Byte, 1 for true and 0 for
      // false.
      Object[] objArr = {msg, button, new Byte(exitOnCancel ? (byte) 1 : 0)};
      ChangeQuickRedirect changeQuickRedirect = PermissionDialogHelper.changeQuickRedirect;
      // A supported PatchProxy call runs through accessDispatch instead, and the field assignments
      // below are skipped.
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12004230)) {
          PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12004230);
          return;
      }
      this.message = msg;
      this.confirmText = button;
      this.exitOnCancel = exitOnCancel;
  }

  public void dismiss() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = PermissionDialogHelper.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11304344)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11304344);
        return;
    }
    if (dialog == null) return;

    // Only a visible dialog is dismissed.
    if (dialog.isVisible()) {
      dialog.dismissAllowingStateLoss();
    }
  }

  public boolean isShowing() {
      Object[] objArr = new Object[0];
      ChangeQuickRedirect changeQuickRedirect = PermissionDialogHelper.changeQuickRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1888364)) {
          return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1888364)).booleanValue();
      }
      // Reports false before any dispatch has created a dialog.
      if (dialog == null) return false;

      return dialog.isVisible();
  }

  @Override
  public void dispatch(final Context context, List<String> permissions, final CancelableTask3 callback) {
      Object[] objArr = {context, permissions, callback};
      ChangeQuickRedirect changeQuickRedirect = PermissionDialogHelper.changeQuickRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5964288)) {
          PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5964288);
          return;
      }
      if (TextUtils.isEmpty(message)) {
      message = context.getString(R.string.platform_permission_dialog_msg);
    }

    if (TextUtils.isEmpty(confirmText)) {
      confirmText = context.getString(R.string.platform_permission_request);
    }

    // Every call builds a new dialog and overwrites the field, so dismiss and isShowing only see
    // the latest one; back and outside touches cannot close it, leaving the two buttons as the
    // only way out.
    dialog =
        new BaseDialog.Builder<>()
            .setTitle(context.getString(R.string.platform_permission_dialog_title))
            .setMessage(message)
            .addButtonText(
                confirmText,
                1,
                new BaseDialog.ButtonClickListener<BaseDialog>() {
                  @Override
                  public void onClick4(BaseDialog dialog) {
                    // Confirming hands control back to the waiting task.
                    callback.execute();
                  }
                })
            .addButtonText(
                context.getString(R.string.platform_permission_cancel),
                0,
                new BaseDialog.ButtonClickListener<BaseDialog>() {
                  @Override
                  public void onClick4(BaseDialog dialog) {
                    // Order matters: the task is canceled before the activity is finished and
                    // before a possible process exit, which would stop anything after it.
                    callback.cancel();
                    if (ViewUtils.unwrapFragmentActivity(context) instanceof Activity) {
                        ((Activity) ViewUtils.unwrapFragmentActivity(context)).finish();
                    }
                    if (exitOnCancel) {
                        System.exit(0);
                    }
                  }
                })
            .setCanceledOnTouchOutside(false)
            .setCancelable(false)
            .create();

      dialog.show(context);
  }
}
