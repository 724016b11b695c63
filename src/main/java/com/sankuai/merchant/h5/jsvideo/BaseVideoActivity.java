/*
 * Base activity for the video screens. It builds a title bar through the overridable
 * initCustomTitle, puts it above the content for activities that have no parent, routes the bar's
 * left button to back navigation, and manages one progress dialog at a time. progressState,
 * progressDialog and dialogMessage together describe that dialog: showProgressDialog sets all
 * three, dismissDialog clears them, and a user cancel resets the state and the message. onDestroy
 * sets destroyed after a last dismiss, and from then on both dialog methods do nothing.
 */
package com.sankuai.merchant.h5.jsvideo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dianping.base.widget.TitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class BaseVideoActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Dialog progressDialog;
    /**
     * 0 means no progress dialog is active. showProgressDialog sets a non-zero marker that
     * dismissDialog and the cancel listener check.
     */
    public int progressState;
    public TitleBar titleBar;
    public String dialogMessage;
    /**
     * Set in onDestroy. Once set, showProgressDialog and dismissDialog return without acting.
     */
    public boolean destroyed;

    static {
        com.meituan.android.paladin.a.c(5823241017593134286L);
    }

    public BaseVideoActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9464387)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9464387);
            return;
        }
        this.progressState = 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6025816)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6025816);
            return;
        }
        super.onCreate(savedInstanceState);
        // Only activities with no parent get a title bar. For the others, titleBar stays null and
        // getTitleBar returns null.
        if (getParent() == null) {
            this.titleBar = initCustomTitle();
            this.titleBar.findViewById(R.id.title_bar_container).setBackgroundColor(-1);
            this.titleBar.setLeftView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseVideoActivity.this.onLeftTitleButtonClicked();
                }
            });
            placeTitle();
        }
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2601367)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2601367);
            return;
        }
        // The dismiss must come before destroyed is set, because dismissDialog does nothing once
        // destroyed is true.
        dismissDialog();
        this.destroyed = true;
        super.onDestroy();
    }

    private void placeTitle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13606276)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13606276);
        } else if (this.titleBar.mType != 2) {
            FrameLayout container = (FrameLayout) findViewById(android.R.id.content);
            // The bar is added at index 0 of the LinearLayout that holds the content frame, which
            // places it above the content. If that parent is missing or is another kind of view,
            // no bar is shown.
            if (container != null && (container.getParent() instanceof LinearLayout)) {
                ((LinearLayout) container.getParent()).addView(this.titleBar.getRootView(), 0);
            }
        }
    }

    public TitleBar initCustomTitle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10634198)) {
            return (TitleBar) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10634198);
        }
        // Subclasses override this to supply their own bar. AddShopShortVideoActivity builds one
        // with type 100.
        return TitleBar.build(this, 1);
    }

    public void onLeftTitleButtonClicked() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5978745)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5978745);
        } else {
            // The left title button acts exactly like the system back button.
            onBackPressed();
        }
    }

    public TitleBar getTitleBar() {
        return this.titleBar;
    }

    public void showProgressDialog(String msg) {
        Object[] objArr = {msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8461781)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8461781);
        } else if (!this.destroyed) {
            // dismissDialog clears dialogMessage, so the new message has to be assigned after it.
            dismissDialog();
            this.dialogMessage = msg;
            ProgressDialog progressDialog2 = new ProgressDialog(this);
            progressDialog2.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Resets the state only if it still holds the marker set below, then drops the
                    // message.
                    if (BaseVideoActivity.this.progressState == 64005) {
                        BaseVideoActivity.this.progressState = 0;
                    }
                    BaseVideoActivity.this.dialogMessage = null;
                }
            });
            progressDialog2.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Swallow the search key while the dialog is shown
                    return keyCode == KeyEvent.KEYCODE_SEARCH;
                }
            });
            // A null message falls back to the built-in loading text.
            progressDialog2.setMessage(this.dialogMessage == null ? "载入中..." : this.dialogMessage);
            this.progressState = 64005;
            this.progressDialog = progressDialog2;
            progressDialog2.show();
        }
    }

    public void dismissDialog() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9485195)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9485195);
        } else if (!this.destroyed && this.progressState != 0) {
            if (!(this.progressDialog == null || !this.progressDialog.isShowing())) {
                this.progressDialog.dismiss();
            }
            this.dialogMessage = null;
            this.progressState = 0;
            this.progressDialog = null;
        }
    }
}
