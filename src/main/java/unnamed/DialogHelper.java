/*
 * Builds platform AlertDialogs with the info icon and shows them wired to a ConfirmCallback. The
 * two create methods only build and return an unshown dialog, or null when given an Activity that
 * is finishing. showDialog adds callback wiring and a cancel listener on top of
 * createTwoButtonDialog and then shows the result, while showMessageDialog builds its own
 * HTML-formatted one-button dialog directly. The only shared state is the static
 * changeQuickRedirect, which the create methods pass to PatchProxy so a supported redirect can
 * answer the call in place of the method body.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DialogHelper {
    /**
     * Read into a local by each create method and handed to PatchProxy together with that method's
     * id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-380853952089247436L);
    }

    public DialogHelper() {
    }

    public static AlertDialog createOneButtonDialog(Context context, String message, String title, String positiveText, boolean cancelable, DialogInterface.OnClickListener positiveListener) {
        // Arguments are boxed in declaration order for the redirect; the boolean travels as a
        // byte, 1 for true and 0 for false.
        Object[] args = new Object[]{context, message, title, positiveText, (byte) (cancelable ? 1 : 0), positiveListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy supports this id, the dispatched result replaces the whole body,
        // including the finishing check below.
        if (PatchProxy.isSupport(args, (Object) null, redirect, 13897534)) {
            return (AlertDialog) PatchProxy.accessDispatch(args, (Object) null, redirect, 13897534);
        } else if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        } else {
            // Title, message and button texts go to the builder unchanged; the dialog is created
            // but not shown, leaving show() to the caller.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(positiveText, positiveListener);
            builder.setCancelable(cancelable);
            return builder.create();
        }
    }

    /**
     * Same flow as the one-button variant with a negative button added; both listeners are
     * attached as given.
     */
    public static AlertDialog createTwoButtonDialog(Context context, String message, String title, String positiveText, String negativeText, boolean cancelable, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        Object[] args = new Object[]{context, message, title, positiveText, negativeText, (byte) (cancelable ? 1 : 0), positiveListener, negativeListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, (Object) null, redirect, 9115687)) {
            return (AlertDialog) PatchProxy.accessDispatch(args, (Object) null, redirect, 9115687);
        } else if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(positiveText, positiveListener);
            builder.setNegativeButton(negativeText, negativeListener);
            builder.setCancelable(cancelable);
            return builder.create();
        }
    }

    /**
     * Two-button prompt: the cancel button (or backing out) calls callback.cancel(), the confirm
     * button callback.confirm(). Nothing is shown for a finishing activity.
     */
    public static AlertDialog showDialog(Activity activity, String message, String cancelText, String confirmText, final ConfirmCallback callback) {
        // Confirm text becomes the positive button and cancel text the negative one; cancelable is
        // fixed to true so the user can back out.
        AlertDialog dialog = createTwoButtonDialog(activity, message, null, confirmText, cancelText, true,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.confirm();
                        }
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.cancel();
                        }
                    }
                });
        // When createTwoButtonDialog returned null, listener setup and show() are skipped and null
        // goes back to the caller.
        if (dialog != null) {
            // Attached after creation because createTwoButtonDialog takes no cancel listener;
            // backing out thus reaches callback.cancel() just like the negative button.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    if (callback != null) {
                        callback.cancel();
                    }
                }
            });
            dialog.show();
        }
        return dialog;
    }

    /**
     * One-button notice whose message may hold simple HTML (such as font colours); the button calls
     * callback.confirm(), backing out callback.cancel().
     */
    public static AlertDialog showMessageDialog(Activity activity, String message, final ConfirmCallback callback) {
        // Checks the activity itself, including null, since this method builds its dialog directly
        // instead of going through the create helpers.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(Html.fromHtml(message == null ? "" : message))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.confirm();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (callback != null) {
                            callback.cancel();
                        }
                    }
                })
                .create();
        // Shown before returning, so the caller receives an already visible dialog it may dismiss
        // later.
        dialog.show();
        return dialog;
    }
}
