/*
 * A preview view that shows a captured bitmap and lets the user cancel, rotate it in 90-degree
 * steps, or confirm. The constructor inflates the layout, looks up the child views and wires three
 * click handlers, which share the rotation and isLandscape state. setCaptureImg is called with
 * each new bitmap: it resets rotation and scale and records the orientation that the rotate
 * handler uses to pick its scale factor. Results go out through the CaptureListener set with
 * setOnCaptureResultListener.
 */
package com.meituan.poi.camera.ui.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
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

public class PoiPaiPreviewView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        a.c(313605781447161390L);
    }

    public CaptureListener captureListener;
    public TextView cancelButton;
    public TextView rotateButton;
    public TextView confirmButton;
    public ImageView captureImage;
    public View cameraPreviewPlaceHolder;
    public Context context;
    public int rotation;
    public boolean isLandscape;
    public Handler mainHandler;

    public PoiPaiPreviewView(@NonNull Context context) {
        this(context, null);
        // When PatchProxy.isSupport accepts the arguments the call goes to accessDispatch, but
        // this(context, null) has already run by then.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1338769)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1338769);
        }
    }

    public PoiPaiPreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // If PatchProxy takes the call, the return skips all setup below and every view field
        // stays null.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 10080864)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 10080864);
            return;
        }
        rotation = 0;
        isLandscape = false;
        mainHandler = new Handler(Looper.getMainLooper());
        LayoutInflater.from(context).inflate(a.d(R.layout.layout_poi_pai_preview_view), this);
        this.context = context;
        captureImage = (ImageView) findViewById(R.id.img_capture);

        cancelButton = (TextView) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (captureListener != null) {
                    captureListener.onCancel();
                }
            }
        });
        cameraPreviewPlaceHolder = findViewById(R.id.camera_preview_place_holder);
        rotateButton = (TextView) findViewById(R.id.rotate_button);
        rotateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps through 0, 90, 180, 270 and back; the modulo wraps 270 + 90 = 360 to 0.
                rotation = rotation + 90;
                rotation = rotation % 360;
                if (captureImage != null) {
                    // Pivoting on the centre keeps rotation and scaling centred; before first
                    // layout the width and height are 0.
                    captureImage.setPivotX(captureImage.getWidth() / 2F);
                    captureImage.setPivotY(captureImage.getHeight() / 2F);

                    // At 90/270 degrees the image is scaled to fit the swapped 4:3 bounds
                    if (rotation % 180 == 90) {
                        // Landscape bitmaps are enlarged by 1.334 and portrait or square ones
                        // shrunk to 0.75. At 0 and 180 degrees the scale goes back to 1.
                        captureImage.setScaleX(isLandscape ? 1.334F : 0.75f);
                        captureImage.setScaleY(isLandscape ? 1.334F : 0.75f);
                    } else {
                        captureImage.setScaleX(1.0F);
                        captureImage.setScaleY(1.0F);
                    }
                    captureImage.setRotation(rotation);
                }
            }
        });

        confirmButton = (TextView) findViewById(R.id.capture_ok);
        confirmButton.setClickable(false);
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons are disabled so a click cannot send a second confirm or a cancel
                // after confirming; nothing in this class enables them again.
                cancelButton.setEnabled(false);
                confirmButton.setEnabled(false);
                if (captureListener != null) {
                    // The bitmap argument is always null, so the listener only learns the rotation
                    // in degrees (0, 90, 180 or 270).
                    captureListener.onConfirm(null, rotation);
                }
            }
        });

    }

    /**
     * The bitmap must not be null, since its size is read to set isLandscape.
     */
    public void setCaptureImg(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, 2791181)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, 2791181);
            return;
        }
        // Clears the rotation and scale left over from the previous image, so the next rotate
        // click starts again from 0.
        rotation = 0;
        captureImage.setRotation(0);
        captureImage.setScaleX(1.0F);
        captureImage.setScaleY(1.0F);
        // The comparison is strict, so a square bitmap counts as portrait and gets the 0.75 scale
        // when turned.
        isLandscape = bitmap.getWidth() > bitmap.getHeight();
        captureImage.setImageBitmap(bitmap);
    }

    public void setEndAble(boolean isEnable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                11933224)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isEnable ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, 11933224);
            return;
        }
        // Changes only the clickable flag; the enabled state that a confirm click clears is left
        // as it is.
        confirmButton.setClickable(isEnable);
    }

    public void setTopMargin(int topMargin) {
        if (PatchProxy.isSupport(new Object[]{new Integer(topMargin)}, this, changeQuickRedirect, 4726450)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(topMargin)}, this, changeQuickRedirect, 4726450);
            return;
        }
        if (cameraPreviewPlaceHolder != null) {
            // The cast requires the placeholder's layout params to be ConstraintLayout ones; only
            // the top margin changes, and the others are kept.
            ConstraintLayout.LayoutParams relativeParams = (ConstraintLayout.LayoutParams) cameraPreviewPlaceHolder
                    .getLayoutParams();
            relativeParams.setMargins(relativeParams.leftMargin, topMargin, relativeParams.rightMargin,
                    relativeParams.bottomMargin);
            cameraPreviewPlaceHolder.setLayoutParams(relativeParams);
        }
    }

    public void setOnCaptureResultListener(CaptureListener listener) {
        // Replaces any earlier listener; with null, cancel does nothing and confirm only disables
        // the buttons.
        this.captureListener = listener;
    }

    public interface CaptureListener {

        void onConfirm(Bitmap bitmap, int rotation);

        void onCancel();
    }
}
