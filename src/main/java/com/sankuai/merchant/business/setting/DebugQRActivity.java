/*
 * Debug QR scanner that shows each scanned text in a dialog before acting on it. onScanResult
 * parses the text into a Uri and builds a scrollable dialog; its positive button passes that Uri
 * to openScannedUri, and its dismiss listener restarts the camera preview through the base class.
 * openScannedUri sends links starting with one fixed audit prefix to a diagnose tool and all
 * others to UriRouter, and it finishes the screen only in the router case.
 */
package com.sankuai.merchant.business.setting;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.client.android.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.media.qrcode.BaseQrCodeActivity;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;

import unnamed.ToastUtils8;
import unnamed.UriRouter;

public class DebugQRActivity extends BaseQrCodeActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3788005032010587277L);
    }

    @Override
    public void onScanResult(Result result) {
        Object[] args = {result};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6814653)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6814653);
            return;
        }
        // Parsed once, before the dialog exists, so the button lambda captures this one Uri;
        // Uri.parse does not validate, so any scanned text yields a Uri.
        final Uri uri = Uri.parse(result.getText());

        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
        ScrollView scrollView = new ScrollView(this);
        // The scroll area has a fixed height of 720 pixels, so long scanned text scrolls inside
        // the dialog.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 720);
        scrollView.setLayoutParams(params);
        TextView scanText = new TextView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scanText.setLayoutParams(layoutParams);
        scanText.setText(result.getText());
        scrollView.addView(scanText);
        builder.setCustomView(scrollView);
        builder.setCancelable(true);
        builder.setPositiveButton("访问", (dialog, which) -> openScannedUri(uri, dialog, which));
        builder.setOnDismissListener(dialog -> onScanDialogDismissed(dialog));
        builder.showPlain();
    }

    private void onScanDialogDismissed(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 16764805)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 16764805);
            return;
        }
        // A delay of 0 lets scanning start again right after the dialog goes away.
        restartPreviewAfterDelay(0L);
    }

    private void openScannedUri(Uri uri, DialogInterface dialog, int which) {
        Object[] args = {uri, dialog, new Integer(which)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6324018)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6324018);
            return;
        }
        // audit links open the offline diagnose tool instead of the router
        if (uri.toString().startsWith("iexample://www.shop.example/audits")) {
            try {
                com.meituan.hotel.android.hplus.diagnoseTool.DiagnoseTool.run(this, uri.toString());
            } catch (Exception e) {
                ToastUtils8.showToast(this, "秒开率线下工具打开失败");
            }
        } else {
            UriRouter.open(this, uri);
            // Closing the scanner after routing means Back does not return to the camera.
            finish();
        }
    }
}
