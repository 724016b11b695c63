/*
 * Shows a captured bitmap with retake and confirm buttons, and reports the user's choice to a
 * single CaptureListener. The two-argument constructor inflates the layout into this FrameLayout,
 * looks up the image and both buttons, and attaches click-listener objects built with this view.
 * Confirming hides both buttons before notifying the listener, while retaking leaves them visible.
 * A listener is optional: with none set, a click only changes the buttons on confirm.
 */
package com.meituan.android.edfu.cardscanner.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 截图显示&确认相关
 */

public class CaptureView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    public CaptureListener captureListener;
    public ImageView captureImage;
    public TextView reCaptureButton;
    public TextView confirmButton;

    static {
        a.c(-5534726730511103873L);
    }

    public CaptureView(@NonNull Context context) {
        // Delegates to the two-argument constructor, which does all the setup. The patch check
        // here runs only after that setup and cannot skip it.
        this(context, null);
        ChangeQuickRedirect changeQuickRedirect = CaptureView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 7361940)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 7361940);
        }
    }

    public CaptureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        ChangeQuickRedirect changeQuickRedirect = CaptureView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 11072347)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 11072347);
            return;
        }

        // A clickable view consumes touch events, so taps on this overlay do not reach views
        // beneath it.
        setClickable(true);
        LayoutInflater.from(context).inflate(a.d(R.layout.layout_capture_view), this);
        captureImage = (ImageView) findViewById(R.id.img_capture);
        reCaptureButton = (TextView) findViewById(R.id.re_capture);
        reCaptureButton.setOnClickListener(new CaptureViewClickListener(this));

        confirmButton = (TextView) findViewById(R.id.capture_ok);
        confirmButton.setOnClickListener(new CaptureViewAltClickListener(this));

    }

    /**
     * Only notifies the listener and leaves both buttons visible.
     */
    void onRetakeClick(View v) {
        if (captureListener != null) {
            captureListener.onRetake();
        }
    }

    void onConfirmClick(View v) {
        // The buttons are hidden before the listener check, so they disappear even with no
        // listener. INVISIBLE keeps their layout space, and nothing in this view shows them again.
        reCaptureButton.setVisibility(View.INVISIBLE);
        confirmButton.setVisibility(View.INVISIBLE);
        if (captureListener != null) {
            captureListener.onConfirm();
        }
    }

    public void setCaptureImg(Bitmap bitmap) {
        ChangeQuickRedirect changeQuickRedirect = CaptureView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, 31392)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, 31392);
            return;
        }

        // Replaces any earlier image, which appears in img_capture from the inflated layout.
        captureImage.setImageBitmap(bitmap);
    }


    /**
     * Replaces any earlier listener. Passing null stops notifications without disabling the
     * buttons.
     */
    public void setOnCaptureResultListener(CaptureListener captureResultListener) {
        this.captureListener = captureResultListener;
    }


    /**
     * Receives the two outcomes of the capture screen. onConfirm is called only after both buttons
     * have been hidden.
     */
    public interface CaptureListener {
        /**
         * 重拍
         */
        void onRetake();

        /**
         * 确认使用
         */
        void onConfirm();
    }
}
