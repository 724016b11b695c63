package com.sankuai.merchant.home.marketing.poi.util;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.sankuai.merchant.coremodule.tools.intent.IntentLauncher;
import com.sankuai.merchant.home.marketing.poi.model.DialogModel;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;

import java.util.Map;
import java.util.WeakHashMap;

import unnamed.ContextUtils;

/**
 * What the store management modules share: which layout a module view shows now (0 none yet,
 * 1 the guide to set the item up, 2 the item's content), opening a module's page, and the dialog
 * the service sends instead of a page (a confirm / cancel prompt, or a notice with one button).
 */
public final class AlbumNavigator {
    public static final int STATE_EMPTY = 0;
    public static final int STATE_GUIDE = 1;
    public static final int STATE_CONTENT = 2;

    private static final String DEFAULT_BUTTON = "我知道了";
    private static final Map<View, Integer> STATES = new WeakHashMap<>();

    private AlbumNavigator() {
    }

    public static int getState(View view) {
        Integer state = view == null ? null : STATES.get(view);
        return state == null ? STATE_EMPTY : state;
    }

    public static void setState(View view, int state) {
        if (view != null) {
            STATES.put(view, state);
        }
    }

    public static int getLayoutState(View view) {
        return getState(view);
    }

    public static void setLayoutState(View view, int state) {
        setState(view, state);
    }

    /** Opens the page of a link (a web page or a route of the app); an empty link does nothing. */
    public static void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        IntentLauncher.launch(context, url);
    }

    /** Shows the service's dialog over the module's activity; nothing without one. */
    public static void showDialog(Context context, final DialogModel dialog) {
        if (dialog == null || !(ContextUtils.unwrap(context) instanceof FragmentActivity)) {
            return;
        }
        final FragmentActivity activity = (FragmentActivity) ContextUtils.unwrap(context);
        BaseDialog.Builder builder = new BaseDialog.Builder<>();
        builder.setTitle(dialog.getTitle());
        if (dialog.getType() == DialogModel.CONFIRM_DIALOG) {
            builder.addButton(dialog.getCancelName(), 0, (BaseDialog.ButtonClickListener<BaseDialog>) d -> {
            });
            builder.addButton(dialog.getConfirmName(), 1,
                    (BaseDialog.ButtonClickListener<BaseDialog>) d -> openUrl(activity, dialog.getConfirmJumpUrl()));
        } else {
            String button = TextUtils.isEmpty(dialog.getConfirmName()) ? DEFAULT_BUTTON : dialog.getConfirmName();
            builder.addButton(button, 1, (BaseDialog.ButtonClickListener<BaseDialog>) d -> openUrl(activity, dialog.getConfirmJumpUrl()));
        }
        builder.build().show(activity);
    }

    public static void openDialog(Context context, DialogModel dialog) {
        showDialog(context, dialog);
    }

    /** Shows the dialog when the service asks for one; true when it did, so no page is opened. */
    public static boolean showDialogIfNeeded(Context context, boolean hasDialog, DialogModel dialog) {
        if (!hasDialog || dialog == null) {
            return false;
        }
        showDialog(context, dialog);
        return true;
    }
}
