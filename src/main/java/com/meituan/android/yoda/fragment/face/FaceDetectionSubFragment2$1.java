/*
 * Shows an image-upload-failure dialog for a FaceDetectionSubFragment2 and holds static handlers
 * for that dialog's buttons. run() puts the fragment idle, then rebuilds the fragment's shared
 * dialog mBuilder with a retry button and a cancel button titled with cancelActionTitle. The
 * static methods work on the same fragment fields: they dismiss mBuilder and clear
 * verifyFlowBlock, then either call info() again or leave through the cancel URL. Each method
 * first asks PatchProxy whether a redirect is registered and, if so, hands its arguments to
 * accessDispatch instead of running its own body.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class FaceDetectionSubFragment2$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every method here reads and writes this fragment's dialog, handler and flags; it is set once
     * in the constructor.
     */
    public final FaceDetectionSubFragment2 fragment;

    public FaceDetectionSubFragment2$1(FaceDetectionSubFragment2 fragment) {
        this.fragment = fragment;
    }

    public static void onRetryClick(FaceDetectionSubFragment2$1 runnable, View view) {
        if (!PatchProxy.isSupport(new Object[]{runnable, view}, null, changeQuickRedirect, true, "ba69f53a2737fbb545fcf8cd2501068f", 4611686018427387904L)) {
            // The work is queued on mMainHandler instead of running inside the click.
            runnable.fragment.mMainHandler.post(SubFragment1Runnable.create(runnable));
        } else {
            PatchProxy.accessDispatch(new Object[]{runnable, view}, null, changeQuickRedirect, true, "ba69f53a2737fbb545fcf8cd2501068f");
        }
    }

    public static void retryVerify(FaceDetectionSubFragment2$1 runnable) {
        if (!PatchProxy.isSupport(new Object[]{runnable}, null, changeQuickRedirect, true, "06e696caf3aa2a440f161722941fd855", 4611686018427387904L)) {
            runnable.fragment.mBuilder.dismiss();
            // The steps run in this order: dismiss, clear verifyFlowBlock, then info(). As a
            // result, info() always sees the flag already false.
            runnable.fragment.verifyFlowBlock = false;
            runnable.fragment.info();
        } else {
            PatchProxy.accessDispatch(new Object[]{runnable}, null, changeQuickRedirect, true, "06e696caf3aa2a440f161722941fd855");
        }
    }

    public static void onCancelClick(FaceDetectionSubFragment2$1 runnable, View view) {
        if (!PatchProxy.isSupport(new Object[]{runnable, view}, null, changeQuickRedirect, true, "d12c572b6377728e48d424e34c9e1e71", 4611686018427387904L)) {
            runnable.fragment.mBuilder.dismiss();
            runnable.fragment.verifyFlowBlock = false;
            // popSecondPage() runs only when both the parent fragment and its
            // mChildFragmentManager are non-null. The jump to cancelActionJumpURL below happens
            // either way.
            if (!(runnable.fragment.mParentFragment == null || runnable.fragment.mParentFragment.mChildFragmentManager == null)) {
                runnable.fragment.mParentFragment.popSecondPage();
            }
            runnable.fragment.jumpCustomerKNBUrl(runnable.fragment.cancelActionJumpURL);
        } else {
            PatchProxy.accessDispatch(new Object[]{runnable, view}, null, changeQuickRedirect, true, "d12c572b6377728e48d424e34c9e1e71");
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4389a28c09f08d1346c30ec9ae49985b", 4611686018427387904L)) {
            this.fragment.idle();
            // If there is no builder, nothing is shown, but the fragment has already been put
            // idle.
            if (this.fragment.mBuilder != null) {
                if (this.fragment.mBuilder.isShowing()) {
                    this.fragment.mBuilder.dismiss();
                }
                // Any dialog already showing is dismissed first, so this reuse of mBuilder
                // replaces it. The title visibility 8 is View.GONE. Icons are set to null here,
                // unlike the error dialogs in FaceDetectionSubFragment2$2, which may attach a list
                // of tip icons.
                this.fragment.mBuilder.setMessage(ResourceUtils.getString(R.string.yoda_face_verify_image_upload_fail_message), 17.0f).setTitleVisibility(8).setPositiveButton(ResourceUtils.getString(R.string.yoda_face_verify_retry), 17, SubFragment1ClickListener.create(this)).setNegativeButton(this.fragment.cancelActionTitle, 17, SubFragment1ActionClickListener.create(this)).setIcons((List) null).show();
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4389a28c09f08d1346c30ec9ae49985b");
        }
    }
}
