/*
 * When run, calls the fragment's idle() and shows an image-upload failure dialog on the shared
 * mBuilder with retry and cancel buttons. Retry posts a main-thread task that dismisses the
 * dialog, clears verifyFlowBlock and calls info(); cancel dismisses, clears the flag and opens
 * cancelActionJumpURL. Each method other than the constructor first lets PatchProxy run a
 * registered patch instead of its body.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class FaceDetectionLoginFragment$4 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final FaceDetectionLoginFragment this$0;

    public FaceDetectionLoginFragment$4(FaceDetectionLoginFragment faceDetectionLoginFragment) {
        this.this$0 = faceDetectionLoginFragment;
    }

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginFragment$4.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "795ca502790c039fc84e4c2cc32053c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "795ca502790c039fc84e4c2cc32053c6");
            return;
        }
        this.this$0.idle();
        // Nothing is shown when mBuilder is null; a dialog already showing is dismissed first so
        // the builder can be reused for this message, and no icons are attached.
        if (this.this$0.mBuilder != null) {
            if (this.this$0.mBuilder.isShowing()) {
                this.this$0.mBuilder.dismiss();
            }
            this.this$0.mBuilder.setMessage(ResourceUtils.getString(R.string.yoda_face_verify_image_upload_fail_message), 17.0f).setVisibility(8).setPositiveButton(ResourceUtils.getString(R.string.yoda_face_verify_retry), 17, view -> postInfoClick(this, view)).setNegativeButton(this.this$0.cancelActionTitle, 17, view -> onCancelKnbClick(this, view)).setIcons((List) null).show();
        }
    }

    public static void postInfoClick(FaceDetectionLoginFragment$4 faceDetectionLoginFragment$4, View view) {
        Object[] objArr = new Object[]{faceDetectionLoginFragment$4, view};
        ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginFragment$4.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "094adc179129bc3e12a3466f9d863c3e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "094adc179129bc3e12a3466f9d863c3e");
            return;
        }
        // The reset runs as its own main-thread message after the click returns.
        faceDetectionLoginFragment$4.this$0.mMainHandler.post(() -> resetAndShowInfo(faceDetectionLoginFragment$4));
    }

    /**
     * Unlike the network-error retry in the error callback, the camera preview is not stopped here
     * before info().
     */
    public static void resetAndShowInfo(FaceDetectionLoginFragment$4 faceDetectionLoginFragment$4) {
        Object[] objArr = new Object[]{faceDetectionLoginFragment$4};
        ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginFragment$4.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "494973865c31fcca9df009a50d3946b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "494973865c31fcca9df009a50d3946b9");
            return;
        }
        faceDetectionLoginFragment$4.this$0.mBuilder.dismiss();
        faceDetectionLoginFragment$4.this$0.verifyFlowBlock = false;
        faceDetectionLoginFragment$4.this$0.info();
    }

    /**
     * Unlike the cancel buttons in the error callback, no listener is told about this cancel.
     */
    public static void onCancelKnbClick(FaceDetectionLoginFragment$4 faceDetectionLoginFragment$4, View view) {
        Object[] objArr = new Object[]{faceDetectionLoginFragment$4, view};
        ChangeQuickRedirect changeQuickRedirect = FaceDetectionLoginFragment$4.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "94f45bcf24c73c8d5a91233f1d9e81e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "94f45bcf24c73c8d5a91233f1d9e81e1");
            return;
        }
        faceDetectionLoginFragment$4.this$0.mBuilder.dismiss();
        faceDetectionLoginFragment$4.this$0.verifyFlowBlock = false;
        faceDetectionLoginFragment$4.this$0.jumpCustomerKNBUrl(faceDetectionLoginFragment$4.this$0.cancelActionJumpURL);
    }
}
