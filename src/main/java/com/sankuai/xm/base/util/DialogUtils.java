/*
 * Shows and dismisses dialogs only while the activity they belong to is still valid, taking that
 * activity from the dialog's owner or from the context that is passed in. Showing through
 * showDialog(Dialog, Context) goes through bindContext, which adds a lifecycle listener to the
 * activity. When the activity pauses, that listener dismisses the dialog. When its view is
 * destroyed, the listener clears the Handler and Message fields of the dialog by reflection.
 */
package com.sankuai.xm.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.meituan.android.paladin.a;
import com.sankuai.xm.base.lifecycle.LifecycleListener;
import com.sankuai.xm.base.lifecycle.LifecycleService;
import com.sankuai.xm.base.ui.DownToUpSlideDialog;

/**
 * Dialog相关Utils
 */

public class DialogUtils {
    static {
        a.c(2880809035695900692L);
    }

    /**
     * Empties every Handler field on the object by reflection and recycles every Message field. A
     * Throwable from the reflection is swallowed, so a failure here never reaches lifecycle
     * callbacks.
     */
    public static void clearMsgOfDialogSafely(Object dialog) {
        if (dialog == null) {
            return;
        }

        try {
            ReflectUtils.reflectFields(Handler.class, dialog, false, new CollectionUtils.EachCallback<Handler>() {
                @Override
                public boolean run(final Handler handler) {
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    return false;
                }
            });

            ReflectUtils.reflectFields(Message.class, dialog, true, new CollectionUtils.EachCallback<Message>() {
                @Override
                public boolean run(final Message msg) {
                    if (msg != null) {
                        msg.recycle();
                    }
                    return false;
                }
            });
        } catch (Throwable e) {
        }
    }

    /**
     * A null owner or host activity does not block the dismiss; only an activity that is present
     * but invalid does.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            Activity activityFromDialog = dialog.getOwnerActivity();
            if (activityFromDialog != null && !ActivityUtils.isValidActivity(activityFromDialog)) {
                return;
            }

            final Activity act = getHostActivity(dialog);
            if (act != null && !ActivityUtils.isValidActivity(act)) {
                return;
            }
            dialog.dismiss();
        }
    }

    /**
     * Prefers the activity set with setOwnerActivity; otherwise it derives one from the dialog's
     * context, which may still give null.
     */
    private static Activity getHostActivity(Dialog dialog) {

        final Activity activityFromDialog = dialog.getOwnerActivity();
        if (null == activityFromDialog) return ActivityUtils.obtainActivity(dialog.getContext());
        return activityFromDialog;
    }

    /**
     * Passes the resolved activity as the context, so the two-argument overload binds the
     * lifecycle listener to that same activity.
     */
    public static void showDialog(Dialog dialog) {
        final Activity activity = getHostActivity(dialog);
        if (ActivityUtils.isValidActivity(activity)) {
            showDialog(dialog, activity);
        }
    }

    /**
     * The dialog is attached to whatever activity is currently on top, not to a caller-supplied
     * context, and it is not bound to any lifecycle. The listener receives this dialog and the
     * tapped item position; when no listener is given, a tap is ignored.
     */
    public static void showPopupDialog(CharSequence[] stringArray, CharSequence title, final DialogInterface.OnClickListener listener) {
        final Activity context = LifecycleService.getInstance().getTopActivity();
        if (!ActivityUtils.isValidActivity(context)) {
            return;
        }
        final DownToUpSlideDialog dialog = new DownToUpSlideDialog(context);
        dialog.initItem(stringArray);
        dialog.setTitle(title);
        dialog.setOnMenuDialogItemlickListener(new DownToUpSlideDialog.OnMenuDialogItemClickListener() {
            @Override
            public void onMenuDialogItemClickListener(int position) {
                if (listener == null) {
                    return;
                }
                listener.onClick(dialog, position);
            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * The context's activity wins over the dialog's own host. Binding happens before the isShowing
     * check, so repeating this call binds another listener even when the dialog is already
     * visible.
     */
    public static void showDialog(Dialog dialog, Context context) {
        Activity activity = ActivityUtils.obtainActivity(context);
        if (activity == null) {
            activity = getHostActivity(dialog);
        }
        if (ActivityUtils.isValidActivity(activity)) {
            bindContext(dialog, activity);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Returns the same dialog so the call can be chained.
     */
    public static <T extends Dialog> T bindContext(T dialog, Context context) {
        LifecycleService.bindListener(context, new LifecycleListener<Dialog>(dialog) {
            @Override
            public void onDestroyView(Context context) {
                clearMsgOfDialogSafely(getTarget());
                // The support AlertDialog keeps its handlers in its mAlert object, so that object
                // is cleared as well.
                if (getTarget() instanceof android.support.v7.app.AlertDialog) {
                    Object alert = ReflectUtils.reflectFiled("mAlert", getTarget());
                    clearMsgOfDialogSafely(alert);
                }
                super.onDestroyView(context);
            }

            @Override
            public void onPause(Context context) {
                super.onPause(context);
                Dialog dialog = getTarget();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }
}
