/*
 * Builds and shows the debug menu dialog over the activity that the config supplies, and wires the
 * menu's buttons to the config. The refresh and hide listeners are passed straight through. The
 * cookie and URL buttons open DebugCookieDialog or DebugUrlDialog for the config's URL and then
 * dismiss the menu. The click handlers call the config getters again, so they use the activity and
 * URL current at click time rather than at menu creation.
 */
package com.sankuai.titans.debug.business.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.titans.debug.adapter.dialog.ITitansDebugDialog;
import com.sankuai.titans.debug.adapter.dialog.ITitansDebugDialogConfig;
import com.sankuai.titans.protocol.utils.AppUtils;

public class TitansDebugImpl implements ITitansDebugDialog {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("54d66dc0ad37e4ab9ca2fcaee69c2349");
    }

    @Override
    public void showDebugDialog(final ITitansDebugDialogConfig config) {
        // A registered Robust patch replaces the whole method body.
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "2d46dfc9c67c3b3e152825c7718666c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "2d46dfc9c67c3b3e152825c7718666c6");
            return;
        }
        // A null config, or an activity that is no longer alive, means nothing is shown, since a
        // dialog shown over a dead activity can fail for lack of a valid window.
        if (config == null) {
            return;
        }
        Activity activity = config.getActivity();
        if (!AppUtils.isActivityAlive(activity)) {
            return;
        }

        final DebugDialog debugDialog = new DebugDialog(activity);
        // Null debug items are skipped, so setDebugItems is never called with null.
        if (config.getDebugItems() != null) {
            debugDialog.setDebugItems(config.getDebugItems());
        }
        // Each setter returns the dialog, which allows the chain ending in show().
        debugDialog.setUA(config.getUA())
                .setRefreshClickListener(config.getRefreshClickListener())
                .setCookieClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "fb23cef41ba5af7bc1efb8e4c730939f", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "fb23cef41ba5af7bc1efb8e4c730939f");
                            return;
                        }
                        // The activity is looked up again because it may have died between menu
                        // creation and this click. The cookie dialog is built on the current one.
                        Activity curActivity = config.getActivity();
                        if (!AppUtils.isActivityAlive(curActivity)) {
                            return;
                        }
                        String url = config.getUrl();
                        // A null or empty URL leaves the menu open and shows nothing.
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        final DebugCookieDialog dlg = new DebugCookieDialog(curActivity);
                        dlg.setUrl(url).show();
                        // The menu is dismissed only after the new dialog is shown, through the
                        // final local captured by this listener.
                        debugDialog.dismiss();
                    }
                })
                .setUrlClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "caa286695133fe11c50851e665e60f8d", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "caa286695133fe11c50851e665e60f8d");
                            return;
                        }
                        Activity ctx = config.getActivity();
                        if (!AppUtils.isActivityAlive(ctx)) {
                            return;
                        }
                        String url = config.getUrl();
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        final DebugUrlDialog dlg = new DebugUrlDialog(ctx);
                        // The container name is the hosting activity's fully qualified class name.
                        // For example, class Foo in package a.b gives "a.b.Foo".
                        dlg.setUrl(url).setScheme(config.getScheme()).setContainerName(ctx.getClass().getName()).show();
                        debugDialog.dismiss();
                    }
                })
                .setHideDebugListener(config.getHiddenClickListener()).show();
    }
}
