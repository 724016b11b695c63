/*
 * Hosts the marking screen: onCreate registers the activity with UEToolController, places a new
 * PxeMarkFragment in R.id.frameLayout and sets up a translucent status bar. finish is overridden
 * so that leaving while the fragment still holds marks first shows a ConfirmDialog; its confirm
 * button uploads through the fragment, while its cancel button drops the marks and finishes for
 * real. onDestroy clears the registration, resets controller settings when the tool is enabled,
 * and turns off the mark flags in ToolStateUtils.
 */
package com.meituan.android.uitool.biz.mark;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.android.uitool.UEToolController;
import com.meituan.android.uitool.dialog.ConfirmDialog;
import com.meituan.android.uitool.utils.ActivityUtils2;
import com.meituan.android.uitool.utils.DisplayUtils;
import com.meituan.android.uitool.utils.ToolStateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PxeMarkActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreate; finish and hasMarks read it, so neither may run before onCreate.
     */
    public PxeMarkFragment fragment;

    static {
        PaladinResolver.record("fc9b35827898d6be6079ebac6c808ffa");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6f3203f749274b58039097b57bcc573c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6f3203f749274b58039097b57bcc573c");
            return;
        }
        super.onCreate(savedInstanceState);
        // Registered before the content is set; onDestroy clears the same reference.
        UEToolController.getInstance().setCurrentPxeMarkActivity(this);
        setContentView(PaladinResolver.recordLayout(R.layout.pxe_mark_layout));
        fragment = PxeMarkFragment.newInstance();
        // A new fragment replaces whatever is in the container each time onCreate runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
        ActivityUtils2.setStatusBarColor(getWindow(), 0);
        ActivityUtils2.setTranslucentStatus(getWindow());
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "249d104afd7043db3175cd61feb30396", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "249d104afd7043db3175cd61feb30396");
            return;
        }
        // With no marks the activity finishes at once and no dialog is shown.
        if (!fragment.hasMarks()) {
            super.finish();
            return;
        }
        // Unsubmitted marks: ask whether to submit them or discard them and leave.
        ConfirmDialog dialog = new ConfirmDialog(PxeMarkActivity.this);
        dialog.setConfirmButton("提交问题", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b91fe603f88bca466317e0ac578fee1a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b91fe603f88bca466317e0ac578fee1a");
                    return;
                }
                // Only uploads; this handler does not finish the activity.
                fragment.uploadMarks(true);
            }
        });
        dialog.setCancelButton("继续获取数据", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "98a7bb676760c884196ba9c4582fcc84", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "98a7bb676760c884196ba9c4582fcc84");
                    return;
                }
                fragment.cleanMarks();
                // Calls the base finish directly, skipping this override so the dialog is not
                // shown a second time.
                PxeMarkActivity.super.finish();
                if (UEToolController.isEnabled()) {
                    // The controller UI is shown again only while the tool is enabled.
                    UEToolController.getInstance().setVisible(true);
                }
            }
        });
        dialog.setTitle("温馨提示");
        dialog.setMessage("您当前还有标记问题未提交，若继续获取数据，标记问题将被删除");
        dialog.setMessageTextSize(DisplayUtils.dp2px(17.0F));
        dialog.show();
    }

    public boolean hasMarks() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a028bd0449ac82715faf7a8b9944e724", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a028bd0449ac82715faf7a8b9944e724");
        }
        // Delegates to the fragment, so the answer matches the check finish uses.
        return fragment.hasMarks();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee1e3a8f65a5999e8a321d3c597208ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ee1e3a8f65a5999e8a321d3c597208ac");
            return;
        }
        // Cleared first, so the controller no longer holds this activity once it is destroyed.
        UEToolController.getInstance().setCurrentPxeMarkActivity(null);
        if (UEToolController.isEnabled()) {
            // Resets the controller settings this screen may have changed, only while the tool is
            // enabled.
            UEToolController.getInstance().setOnItemClickListener(null);
            UEToolController.getInstance().setSeekBarVisible(false);
            UEToolController.getInstance().setSeekBarProgress(50);
            UEToolController.getInstance().setShowHideViewStatus(3);
            UEToolController.getInstance().setMarkViewStatus(1);
        }
        // These flags are turned off whether or not the tool is enabled.
        ToolStateUtils.setMarkPageOpen(false);
        ToolStateUtils.setMarkEnabled(false);
        super.onDestroy();
    }

}
