/*
 * Full-screen capture overlay that shows a captured photo, lets the user daub over the signboard
 * area when EnhancedCameraConfig.isWifiOnly() is true, and reports the outcome through
 * CaptureResultListener. The caller sets the image with setCaptureImg, which hands it to
 * DaubImageView and registers this view as its CutListener. Each onCutSuccess stores the cut
 * bitmap and enables the clear controls, while resetDaub clears the drawing and disables them.
 * setEndAble gates the OK button, whose click hands the last stored bitmap to the listener. A
 * main-looper handler times the pen-width preview and the one-time pen prompt, whose shown state,
 * like the daub guide's, persists in CameraPrefs.
 */
package com.meituan.poi.camera.ui.maskview;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meituan.android.paladin.ResourceTracer;
import com.meituan.poi.camera.EnhancedCameraConfig;
import com.meituan.poi.camera.ui.view.DaubImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.CameraPrefs;
import unnamed.DashedBorderDrawable;
import unnamed.GuideDialog;
import unnamed.ItemRectCalculator;
import unnamed.SignExampleDialog;

public class SignBoardCaptureView extends FrameLayout implements DaubImageView.CutListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean ready;
    /**
     * Position mode handed to ItemRectCalculator.computeRect; it stays 0 until setSignPositionMode
     * is called.
     */
    private int signPositionMode;
    /**
     * Last non-null bitmap from onCutSuccess; it is null until a cut succeeds and resetDaub does
     * not clear it, so onCaptured may receive null or an earlier cut.
     */
    private Bitmap captureBitmap;
    private CaptureResultListener listener;
    private ImageView captureImageView;
    private TextView cancelButton;
    private TextView captureOkButton;
    private DaubImageView daubImageView;
    private SeekBar paintWidthSeekBar;
    private View clearDaubButton;
    private TextView clearDaubButtonText;
    private ImageView daubPenWidthExample;
    private Context context;
    /**
     * Bound to the main looper so the delayed hides posted from seek-bar callbacks and
     * showPenWidthPrompt run on the UI thread.
     */
    public Handler handler;

    static {
        ResourceTracer.register("");
    }

    public SignBoardCaptureView(@NonNull Context context) {
        this(context, (AttributeSet) null);
        // Reached only after the two-argument constructor has finished its own initialisation.
        if (PatchProxy.isSupport(new Object[]{context}, (Object) this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, (Object) this, changeQuickRedirect, false, "");
        }
    }

    public SignBoardCaptureView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, (Object) this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, (Object) this, changeQuickRedirect, false, "");
            // When a patch is dispatched the constructor returns here, before the layout is
            // inflated, so every view field stays null.
            return;
        }
        this.ready = true;
        this.signPositionMode = 0;
        this.handler = new Handler(Looper.getMainLooper());
        setClickable(true);
        // Inflates into this FrameLayout itself, so the findViewById calls below search the
        // inflated children.
        LayoutInflater.from(context).inflate(ResourceTracer.trace(R.layout.layout_sign_board_capture_view), this);
        this.context = context;
        this.daubImageView = (DaubImageView) findViewById(R.id.daub_image_view);
        this.captureImageView = (ImageView) findViewById(R.id.img_capture);
        this.cancelButton = (TextView) findViewById(R.id.cancel_button);
        // Without a listener the cancel click does nothing.
        this.cancelButton.setOnClickListener(view -> {
            if (this.listener != null) {
                this.listener.onCancel();
            }
        });
        Group group = (Group) findViewById(R.id.ocr_visibility_group);
        // The daub controls are wired only on this branch; otherwise paintWidthSeekBar,
        // clearDaubButton and clearDaubButtonText stay null, which the null checks in onCutSuccess
        // rely on.
        if (EnhancedCameraConfig.getInstance().isWifiOnly()) {
            this.paintWidthSeekBar = (SeekBar) findViewById(R.id.paint_width_seek_bar);
            this.paintWidthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // Kept as a single instance so removeCallbacks can cancel the pending hide of the
                // pen-width example.
                public Runnable hideRunnable = new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], (Object) this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], (Object) this, changeQuickRedirect, false, "");
                            return;
                        }
                        SignBoardCaptureView.this.daubPenWidthExample.setVisibility(View.GONE);
                    }
                };

                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                    if (PatchProxy.isSupport(new Object[]{seekBar, new Integer(i), new Byte(z ? (byte) 1 : 0)}, (Object) this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{seekBar, new Integer(i), new Byte(z ? (byte) 1 : 0)}, (Object) this, changeQuickRedirect, false, "");
                        return;
                    }
                    if (SignBoardCaptureView.this.daubImageView != null) {
                        // The seek bar's progress is passed to DaubImageView unchanged as the pen
                        // width.
                        SignBoardCaptureView.this.daubImageView.setPaintWidth(i);
                    }
                    if (SignBoardCaptureView.this.daubPenWidthExample != null) {
                        // a higher progress leaves less padding, so the example shows a wider pen
                        int round = (int) ((100 - i) * 0.00375f * (int) SignBoardCaptureView.this.daubImageView.maxPaintWidth);
                        SignBoardCaptureView.this.daubPenWidthExample.setVisibility(View.VISIBLE);
                        SignBoardCaptureView.this.daubPenWidthExample.setPadding(round, round, round, round);
                        // Cancelling the previous hide first restarts the one-second timer, so the
                        // example stays visible while the user keeps dragging and disappears a
                        // second after the last change.
                        SignBoardCaptureView.this.handler.removeCallbacks(this.hideRunnable);
                        SignBoardCaptureView.this.handler.postDelayed(this.hideRunnable, 1000);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            this.clearDaubButton = findViewById(R.id.clear_daub_button);
            // The button and its label both call resetDaub, so either one acts as the clear
            // control.
            this.clearDaubButton.setOnClickListener(view -> resetDaub());
            this.clearDaubButtonText = (TextView) findViewById(R.id.clear_daub_button_text);
            this.clearDaubButtonText.setOnClickListener(view -> resetDaub());
            // The arrow and the text open the same example dialog with the same argument.
            findViewById(R.id.sample_button_arrow).setOnClickListener(view -> SignExampleDialog.showExample(getContext(), 2));
            findViewById(R.id.sample_button_text).setOnClickListener(view -> SignExampleDialog.showExample(getContext(), 2));
            if (!CameraPrefs.hasShownDaubGuide(getContext())) {
                // Queued with post, so it runs later on the UI thread rather than inside the
                // constructor.
                post(new CaptureResetRunnable(this));
            }
            group.setVisibility(View.VISIBLE);
        } else {
            group.setVisibility(View.GONE);
            group.requestLayout();
        }
        this.captureOkButton = (TextView) findViewById(R.id.capture_ok);
        // The OK button starts disabled; only setEndAble(true) makes it clickable.
        this.captureOkButton.setClickable(false);
        this.captureOkButton.setOnClickListener(new SignBoardClickListener(this));
        // Looked up after the seek-bar listener is installed; the listener reads this field when a
        // callback fires, by which time it is set.
        this.daubPenWidthExample = (ImageView) findViewById(R.id.daub_pen_width_example);
    }

    /**
     * Shows the pen-width prompt at most once, as tracked by the CameraPrefs flag. The flag is
     * written as soon as the prompt appears, and a 5-second delayed runnable is queued on the main
     * handler alongside the click listener.
     */
    private void showPenWidthPrompt() {
        if (PatchProxy.isSupport(new Object[0], (Object) this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], (Object) this, changeQuickRedirect, false, "");
            return;
        }
        View prompt = findViewById(R.id.daub_pen_width_prompt);
        if (!CameraPrefs.hasShownDaubPenPrompt(getContext())) {
            prompt.setVisibility(View.VISIBLE);
            CameraPrefs.setDaubPenPromptShown(getContext());
            prompt.setOnClickListener(new AnchorClickListener(prompt));
            this.handler.postDelayed(new AnchorRunnable(prompt), 5000);
        }
    }

    /**
     * The clicked view is ignored; both overloads only set the anchor to GONE.
     */
    public static void hideView(View anchor, View clicked) {
        anchor.setVisibility(View.GONE);
    }

    public static void hideView(View anchor) {
        anchor.setVisibility(View.GONE);
    }

    /**
     * Marks the guide as shown before displaying it, so the constructor's check will not post it
     * again even if this dialog is left unfinished.
     */
    public void showDaubDialog() {
        CameraPrefs.setDaubGuideShown(getContext());
        GuideDialog.showGuide(getContext()).setOnDismissListener(new SignBoardDismissListener(this));
    }

    /**
     * Dismissing the guide dialog leads on to the one-time pen-width prompt.
     */
    public void onDialogDismissed(DialogInterface dialog) {
        showPenWidthPrompt();
    }

    /**
     * Hides both buttons, and invisible views take no clicks, so neither can fire again from this
     * view. It passes captureBitmap, which is null if no cut has succeeded.
     */
    public void onCaptureOkClicked(View view) {
        this.cancelButton.setVisibility(View.INVISIBLE);
        this.captureOkButton.setVisibility(View.INVISIBLE);
        if (this.listener != null) {
            this.listener.onCaptured(this.captureBitmap);
        }
    }

    /**
     * Clears the daub drawing and greys out both clear controls until the next onCutSuccess
     * re-enables them; captureBitmap is left as it was.
     */
    private void resetDaub() {
        if (PatchProxy.isSupport(new Object[0], (Object) this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], (Object) this, changeQuickRedirect, false, "");
        } else if (this.daubImageView != null) {
            this.daubImageView.clearDrawing();
            this.clearDaubButton.setClickable(false);
            this.clearDaubButtonText.setClickable(false);
            this.clearDaubButton.setBackgroundResource(ResourceTracer.trace(R.drawable.icon_clear_button_disable));
            this.clearDaubButtonText.setTextColor(getResources().getColor(R.color.color_text_disable));
        }
    }

    /**
     * With a null listener, cancel does nothing and OK only hides the buttons.
     */
    public void setOnCaptureResultListener(CaptureResultListener captureResultListener) {
        this.listener = captureResultListener;
    }

    /**
     * Always shows the bitmap; in daub mode it also becomes the DaubImageView source, and this
     * view is registered for the cut callbacks that drive onCutSuccess.
     */
    public void setCaptureImg(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, (Object) this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, (Object) this, changeQuickRedirect, false, "");
            return;
        }
        this.captureImageView.setImageBitmap(bitmap);
        if (EnhancedCameraConfig.getInstance().isWifiOnly()) {
            this.daubImageView.setVisibility(View.VISIBLE);
            this.daubImageView.setSourceBitmap(bitmap);
            this.daubImageView.setOnTouchCutListener(this);
        }
    }

    /**
     * Rebuilds the dashed guide border on each call, from the rectangle ItemRectCalculator derives
     * for the mode.
     */
    public void setSignPositionMode(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, (Object) this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, (Object) this, changeQuickRedirect, false, "");
            return;
        }
        this.signPositionMode = i;
        findViewById(R.id.daub_target_guide_view).setBackground(new DashedBorderDrawable(getContext(), ItemRectCalculator.computeRect(this.signPositionMode, getContext())));
    }

    /**
     * A null bitmap keeps the previous capture, but the clear controls are still enabled.
     */
    @Override
    public void onCutSuccess(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, (Object) this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, (Object) this, changeQuickRedirect, false, "");
            return;
        }
        if (bitmap != null) {
            this.captureBitmap = bitmap;
        }
        // The clear controls exist only in daub mode, hence the null check.
        if (this.clearDaubButton != null && this.clearDaubButtonText != null) {
            this.clearDaubButton.setBackgroundResource(ResourceTracer.trace(R.drawable.icon_clear_button_black));
            this.clearDaubButtonText.setTextColor(getResources().getColor(R.color.color_text_clickable));
            this.clearDaubButton.setClickable(true);
            this.clearDaubButtonText.setClickable(true);
        }
    }

    /**
     * Cut errors are ignored; the message is dropped and no state changes.
     */
    @Override
    public void onCutError(String str) {
    }

    /**
     * Only toggles clickability; the OK button's appearance is not changed here.
     */
    public void setEndAble(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : 0)}, (Object) this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : 0)}, (Object) this, changeQuickRedirect, false, "");
        } else {
            this.captureOkButton.setClickable(z);
        }
    }

    /**
     * Implemented by the host: onCancel comes from the cancel button and onCaptured from the OK
     * button.
     */
    public interface CaptureResultListener {
        void onCancel();

        void onCaptured(Bitmap bitmap);
    }
}
