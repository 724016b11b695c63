/*
 * Blocking dialog that shows a message from the caller and either sends the user to this app's
 * system settings page or closes the host activity. newInstance stores the message in the fragment
 * arguments, and onCreateDialog reads it back to build an AlertDialog that cannot be dismissed by
 * cancel, by outside touches or by the back key. showSafely still adds the fragment when a normal
 * show fails, and openAppSettings is the fallback when the app-details screen cannot be started.
 * Each method first offers its call to PatchProxy and skips its own body when PatchProxy
 * dispatches it.
 */
package com.meituan.fd.xiaodai.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import com.meituan.fd.xiaodai.base.utils.ErrorLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A dialog that shows the given message and offers to open the app's settings.
 */
public class ConfirmationDialog extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; callers
     * should still use newInstance, because onCreateDialog needs the message argument.
     */
    public ConfirmationDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88682657ab22ee249754dc2a3eb7cf2e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88682657ab22ee249754dc2a3eb7cf2e", new Class[0], Void.TYPE);
        }
    }

    public static ConfirmationDialog newInstance(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, null, changeQuickRedirect, true, "72da6dfd381e6549393ac4095f504047", 4611686018427387904L, new Class[]{String.class}, ConfirmationDialog.class)) {
            return (ConfirmationDialog) PatchProxy.accessDispatch(new Object[]{msg}, null, changeQuickRedirect, true, "72da6dfd381e6549393ac4095f504047", new Class[]{String.class}, ConfirmationDialog.class);
        } else {
            Bundle bundle = new Bundle();
            final ConfirmationDialog confirmationDialog = new ConfirmationDialog();
            // Kept in the arguments rather than a field, so the message is still there when the
            // framework recreates the fragment.
            bundle.putString("message", msg);
            confirmationDialog.setArguments(bundle);
            return confirmationDialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4c1b35b175b022f6529a4ea6660cefca", 4611686018427387904L, new Class[]{Bundle.class}, Dialog.class)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4c1b35b175b022f6529a4ea6660cefca", new Class[]{Bundle.class}, Dialog.class);
        } else {
            // getArguments must be non-null here, so an instance built with the bare constructor
            // fails; a missing message key only yields an empty message.
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setMessage(getArguments().getString("message")).setCancelable(false)
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "1e5cdb6f2acc61bbe20783916751fbc2", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "1e5cdb6f2acc61bbe20783916751fbc2", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                                return;
                            }
                            // getActivity is null once the fragment is detached, and then the
                            // click does nothing.
                            final Activity fragmentActivity = getActivity();
                            if (fragmentActivity != null) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // A package: URI built from this app's name selects its own
                                // details page in system settings.
                                Uri uri = Uri.fromParts("package", fragmentActivity.getPackageName(), null);
                                intent.setData(uri);
                                try {
                                    startActivity(intent);
                                } catch (Exception e) {
                                    ErrorLogger.log((getClass()), e);
                                    // If the details page cannot start, the broader all-apps
                                    // settings list is tried instead.
                                    openAppSettings(fragmentActivity);
                                }
                                // Runs after either attempt, so the host activity closes even when
                                // neither settings screen opened.
                                fragmentActivity.finish();
                            }
                        }
                    }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "71715431f21fc0f35b2b9dc73ea0b3bd", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "71715431f21fc0f35b2b9dc73ea0b3bd", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                                return;
                            }
                            final Activity activity = getActivity();
                            // Skips the call when the activity is already finishing, so finish is
                            // not requested twice.
                            if (activity != null && !activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                    })
                    .create();
            // Repeats the builder's non-cancelable setting on the created dialog and also blocks
            // dismissal by touching outside it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes BACK so it cannot dismiss the dialog; every other
                    // key returns false and keeps its default handling.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
            return dialog;
        }

    }

    public void showSafely(FragmentManager manager, String tag) {
        if (PatchProxy.isSupport(new Object[]{manager, tag}, this, changeQuickRedirect, false, "40aa280f40fd7cb1a8e749cb7bbe448a", 4611686018427387904L, new Class[]{FragmentManager.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{manager, tag}, this, changeQuickRedirect, false, "40aa280f40fd7cb1a8e749cb7bbe448a", new Class[]{FragmentManager.class, String.class}, Void.TYPE);
            return;
        }
        // A null manager makes this a no-op.
        if (manager != null) {
            try {
                // show throws IllegalStateException once the manager has saved its state; the
                // fallback commits with commitAllowingStateLoss, so the dialog is shown but may be
                // dropped if that state is later restored.
                show(manager, tag);
            } catch (Exception e) {
                ErrorLogger.log((getClass()), e);
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            }
        }
    }

    public void openAppSettings(Context c) {
        if (PatchProxy.isSupport(new Object[]{c}, this, changeQuickRedirect, false, "1571432e4118abb5dd7159c2de8c7901", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{c}, this, changeQuickRedirect, false, "1571432e4118abb5dd7159c2de8c7901", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // NEW_TASK is required when the context passed in is not an activity.
        Intent i = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Resolving first means a device without this settings screen gets no
        // ActivityNotFoundException; in that case nothing opens.
        ResolveInfo resolveInfo = c.getPackageManager().resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null) {
            c.startActivity(i);
        }
    }
}
