/*
 * Runs a camera capture screen on top of CaptureActivity. It adds a mask image sized to the screen
 * width, a translucent bottom bar, and a hand-off to CapturePreviewActivity once a picture is
 * taken. Callers start it through startActivityForResult with an "outputDir" extra. Rotation and
 * auto-focus callbacks are overridden with empty bodies, and back simply finishes. As in the other
 * screens, each guarded method defers to PatchProxy when a patch is present.
 */
package com.meituan.fd.xiaodai.ocr.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.fd.xiaodai.base.utils.DensityUtils;
import com.meituan.fd.xiaodai.base.utils.ImageUtils2;
import com.meituan.fd.xiaodai.base.utils.ErrorLogger;
import com.meituan.fd.xiaodai.ocr.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PeopleCaptureActivity extends CaptureActivity implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PeopleCaptureActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5840e2a46ec5bbc6edc1532246ff4e28", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5840e2a46ec5bbc6edc1532246ff4e28", new Class[0], Void.TYPE);
        }
    }

    public static void startActivityForResult(Activity activity, String outputDir, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{activity, outputDir, new Integer(requestCode)}, null, changeQuickRedirect, true, "36261c3b2cfe025187fff81d064cd753", 4611686018427387904L, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, outputDir, new Integer(requestCode)}, null, changeQuickRedirect, true, "36261c3b2cfe025187fff81d064cd753", new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, PeopleCaptureActivity.class);
        intent.putExtra("outputDir", outputDir);
        activity.startActivityForResult(intent, requestCode);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "363369343987e24c18043f49bc3e350a", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "363369343987e24c18043f49bc3e350a", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }

        super.onCreate(savedInstanceState);

        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Only the bitmap bounds are read, so the mask image is measured without decoding its
            // pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), R.mipmap.xiaodai_ocr_bg_people, opts);

            // The mask width is the screen width less a 50dp margin, and the height keeps the
            // image's aspect ratio. For example, with a target width of 900 and an image 1000 wide
            // and 1200 high, src is 1000/900 ≈ 1.111 and screenHeight is (int)(1200 / 1.111) =
            // 1080.
            int screenWidth = getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(this, 50);
            float src = opts.outWidth / (float) screenWidth;
            int screenHeight = (int) (opts.outHeight / src);

            RelativeLayout.LayoutParams imgMaskParams = (RelativeLayout.LayoutParams) img_mask.getLayoutParams();
            imgMaskParams.width = screenWidth;
            imgMaskParams.height = screenHeight;
            img_mask.setLayoutParams(imgMaskParams);
            img_mask.setVisibility(View.VISIBLE);
            // FIT_XY stretches the image to exactly the computed box, which already matches its
            // ratio, so nothing is distorted.
            img_mask.setScaleType(ImageView.ScaleType.FIT_XY);
            // Half the box size is passed as the requested size when loading the resource.
            ImageUtils2.displayResource(img_mask, R.mipmap.xiaodai_ocr_bg_people, screenWidth / 2, screenHeight / 2);
        } catch (Exception e) {
            // Any failure in the mask setup is logged and the mask is left as it was; the bottom
            // bar colour below is still applied.
            ErrorLogger.logException(getClass(), e);
        }

        bottom_layout.setBackgroundColor(getResources().getColor(R.color.xiaodai_base_color_66000000));
    }

    /**
     * Empty override, so the base class's rotation handling does not run for this screen.
     */
    @Override
    public void rotateView(int orientation) {
    }

    /**
     * Empty override; focus results are ignored here.
     */
    @Override
    public void onAutoFocus(boolean success) {
    }

    @Override
    public void onIDCardCaptured(final String fileName) {
        if (PatchProxy.isSupport(new Object[]{fileName}, this, changeQuickRedirect, false, "afa4ff156654976a9fd1e806638b1ea7", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fileName}, this, changeQuickRedirect, false, "afa4ff156654976a9fd1e806638b1ea7", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The captured file name is passed twice, and PREVIEW_REQ is used as the request code, so
        // the preview's result comes back to this activity's onActivityResult.
        CapturePreviewActivity.startActivityForResult(this, PREVIEW_REQ, fileName, 2, fileName);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4918c2620c0ec765ef0d120a58a4b30d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4918c2620c0ec765ef0d120a58a4b30d", new Class[0], Void.TYPE);
        } else {
            // finish is called without super.onBackPressed, so back just closes the camera screen
            // without setting a result here.
            finish();
        }
    }
}
