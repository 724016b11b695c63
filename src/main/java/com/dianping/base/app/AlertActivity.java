/*
 * Shows a one-message AlertDialog in a dialog-themed activity and finishes the activity when the
 * dialog is confirmed or cancelled. The message comes from the "content" extra and the title from
 * "title"; empty content finishes the activity before any dialog appears.
 */
package com.dianping.base.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dianping.base.widget.TitleBar;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class AlertActivity extends NovaActivity {
    /**
     * Static redirect shared by all instances; when PatchProxy.isSupport accepts it, each method
     * returns through accessDispatch instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(4924238698688699748L);
    }

    @Override
    public int activityTheme() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AlertActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7713449)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7713449);
        }
        return R.style.Theme_Dialog_NoTitle;
    }

    @Override
    public TitleBar initCustomTitle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AlertActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3046066)) {
            return (TitleBar) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3046066);
        }
        return TitleBar.build(this, 2);
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = AlertActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10944121)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10944121);
            return;
        }
        super.onCreate(bundle);
        // The content view is a bare TextView; everything visible comes from the dialog shown
        // below.
        super.setContentView(new TextView(this));
        Intent intent = getIntent();
        final String stringExtra = intent.getStringExtra("content");
        // TextUtils.isEmpty treats both a missing extra (null) and "" as empty, so either closes
        // the activity at once.
        if (TextUtils.isEmpty(stringExtra)) {
            finish();
            return;
        }
        String stringExtra2 = intent.getStringExtra("title");
        // A missing or empty title falls back to "提示".
        if (TextUtils.isEmpty(stringExtra2)) {
            stringExtra2 = "提示";
        }
        // Both exits finish the activity: the "确定" button through its click listener, and
        // cancellation such as the back key through the cancel listener.
        new AlertDialog.Builder(this).setTitle(stringExtra2).setMessage(stringExtra).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AlertActivity.this.finish();
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                AlertActivity.this.finish();
            }
        }).show();
    }
}
