/*
 * Shows a modal alert that ignores the back key and outside taps and offers two buttons, each of
 * which finishes the hosting activity when it is still attached. newInstance packs the message
 * into the fragment arguments, onCreateDialog reads it back and builds the alert, and showDialog
 * attaches the fragment to a FragmentManager. The positive button opens this app's system details
 * screen, falls back to openManageAppsSettings when that launch throws, and then finishes the
 * activity; the negative button only finishes it. All code here except the key listener first asks
 * PatchProxy whether a replacement is registered and, if so, hands the call to it.
 */
package com.meituan.fd.xiaodai.ocr.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import com.meituan.fd.xiaodai.base.utils.ErrorLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfirmationDialog extends DialogFragment {
    /**
     * Passed to each PatchProxy call in the class's own methods and constructor; the two click
     * listeners declare and use their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ConfirmationDialog newInstance(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, true, "5057953b2ab9e4c21e0a806a1d30ed86", 4611686018427387904L, new Class[]{String.class}, ConfirmationDialog.class)) {
            return (ConfirmationDialog) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, true, "5057953b2ab9e4c21e0a806a1d30ed86", new Class[]{String.class}, ConfirmationDialog.class);
        }
        Bundle bundle = new Bundle();
        ConfirmationDialog confirmationDialog = new ConfirmationDialog();
        // The message goes into the arguments bundle rather than a field so that it is restored
        // when the framework recreates the fragment; onCreateDialog reads it back under the same
        // "message" key.
        bundle.putString("message", str);
        confirmationDialog.setArguments(bundle);
        return confirmationDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "68a15d543eff692b366accb22808e228", 4611686018427387904L, new Class[]{Bundle.class}, Dialog.class)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "68a15d543eff692b366accb22808e228", new Class[]{Bundle.class}, Dialog.class);
        }
        // Reads the message under the key that newInstance wrote; the negative button's label is
        // passed as a resource id instead of as text.
        AlertDialog create = new AlertDialog.Builder(getActivity()).setMessage(getArguments().getString("message")).setCancelable(false).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int i) {
                if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "a6cf97d04ef2920f4e3248ad244f8dee", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "a6cf97d04ef2920f4e3248ad244f8dee", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // The fragment's activity is null once the fragment is detached, and in that case
                // the click does nothing.
                Activity activity = ConfirmationDialog.this.getActivity();
                if (activity != null) {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // A package: URI built from the activity's own package name makes the details
                    // screen open for this app.
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    try {
                        ConfirmationDialog.this.startActivity(intent);
                    } catch (Exception e) {
                        // Inside the anonymous listener, getClass() returns the listener's class,
                        // so the log entry is tagged with that class rather than with
                        // ConfirmationDialog.
                        ErrorLogger.log(getClass(), e);
                        // Falls back to the list of all apps, which openManageAppsSettings
                        // launches only if some activity can handle it.
                        ConfirmationDialog.this.openManageAppsSettings(activity);
                    }
                    // Runs after both the success path and the fallback path, so the activity
                    // finishes even when no settings screen could be opened.
                    activity.finish();
                }
            }
        }).setNegativeButton(17039360, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int i) {
                if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "5064df3768cba11d58f3c522e947dd55", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "5064df3768cba11d58f3c522e947dd55", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                Activity activity = ConfirmationDialog.this.getActivity();
                // Returns early when the fragment is detached or the activity is already
                // finishing, so finish is not called a second time.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.finish();
            }
        }).create();
        create.setCancelable(false);
        create.setCanceledOnTouchOutside(false);
        create.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override // android.content.DialogInterface.OnKeyListener
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Consume the back key so the dialog cannot be dismissed with it
                return i == KeyEvent.KEYCODE_BACK;
            }
        });
        return create;
    }

    public void showDialog(FragmentManager fragmentManager, String str) {
        if (PatchProxy.isSupport(new Object[]{fragmentManager, str}, this, changeQuickRedirect, false, "6de4c34e47b97fbb8b6b6167eff522cd", 4611686018427387904L, new Class[]{FragmentManager.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragmentManager, str}, this, changeQuickRedirect, false, "6de4c34e47b97fbb8b6b6167eff522cd", new Class[]{FragmentManager.class, String.class}, Void.TYPE);
        } else if (fragmentManager != null) {
            // A null FragmentManager is ignored. show can throw, for example an
            // IllegalStateException once the host's state has been saved; the catch then adds the
            // fragment in a transaction committed with commitAllowingStateLoss, which accepts that
            // the dialog may be lost if that state is later restored.
            try {
                show(fragmentManager, str);
            } catch (Exception e) {
                ErrorLogger.log(getClass(), e);
                FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                beginTransaction.add(this, str);
                beginTransaction.commitAllowingStateLoss();
            }
        }
    }

    public void openManageAppsSettings(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f525a0814a2fafa9c9f100ef02e6a957", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f525a0814a2fafa9c9f100ef02e6a957", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity, and
        // starting an activity from a non-activity context requires a new task.
        Intent intent = new Intent("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checks that something resolves the intent before starting it, so a device without this
        // settings screen causes no launch and no ActivityNotFoundException; in that case the
        // method does nothing.
        if (context.getPackageManager().resolveActivity(intent, 65536) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Stays public and argument-free because the fragment framework calls it when it restores the
     * dialog; callers should create instances through newInstance so that the message is set.
     */
    public ConfirmationDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "29c72894552c06f0e202c4c636def433", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "29c72894552c06f0e202c4c636def433", new Class[0], Void.TYPE);
        }
    }
}
