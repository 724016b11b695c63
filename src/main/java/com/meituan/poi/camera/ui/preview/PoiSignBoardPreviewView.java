/*
 * A FrameLayout that shows a just-taken photo and lets the user confirm or cancel it; when the
 * config's wifi-only flag is set, it also lets the user daub over the photo to cut out a region.
 * The constructor inflates the layout and wires the buttons. The host then supplies the photo
 * through setCaptureImg, the guide frame through setSignPositionMode, the OK state through
 * setEndAble, and a CaptureResultListener. In daub mode, DaubImageView reports each cut through
 * onCutSuccess, which stores the bitmap later handed to onCapture and re-enables the clear button.
 * A main-looper Handler hides the pen-width sample and the one-time prompt after a delay.
 */
package com.meituan.poi.camera.ui.preview;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.poi.camera.EnhancedCameraConfig;
import com.meituan.poi.camera.ui.view.DaubImageView;
import com.sankuai.meituan.merchant.R;

import unnamed.CameraPrefs;
import unnamed.DrawableUtils2;
import unnamed.GuideDialog;
import unnamed.ItemRectCalculator;
import unnamed.DashedBorderDrawable;
import unnamed.SignExampleDialog;

/**
 * 商家拍摄的预览View
 */

public class PoiSignBoardPreviewView extends FrameLayout implements DaubImageView.CutListener {
    static {
        Paladin.record(-1748697871453692647L);
    }

    private Context context;
    private TextView captureOkButton;
    //获取涂抹图片的相关信息
    private DaubImageView daubImageView;
    private boolean signBoardEnabled = true;
    /**
     * Mode handed to ItemRectCalculator.computeRect to place the dashed guide frame.
     */
    private int signPositionMode = 0;
    /**
     * Last non-null bitmap from onCutSuccess and the value passed to onCapture; it stays null
     * until a cut succeeds.
     */
    private Bitmap captureBitmap;
    private ImageView captureImageView;
    private TextView cancelButton;
    private CaptureResultListener captureResultListener;
    private SeekBar paintWidthSeekBar;
    private View clearDaubButton;
    private TextView clearDaubButtonText;
    private ImageView penWidthExample;
    /**
     * Bound to the main looper, so the delayed hide runnables touch views on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public PoiSignBoardPreviewView(@NonNull Context context) {
        this(context, null);
    }

    public PoiSignBoardPreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 拦截点击事件
        setClickable(true);
        // Inflating into this view must come first, because every findViewById below looks inside
        // the inflated layout.
        LayoutInflater.from(context).inflate(Paladin.resource(R.layout.layout_sign_board_capture_view), this);
        this.context = context;

        //initView
        daubImageView = findViewById(R.id.daub_image_view);
        captureImageView = findViewById(R.id.img_capture);
        cancelButton = findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (captureResultListener != null) {
                    captureResultListener.onCancel();
                }
            }
        });
        // The dashed guide view is hidden when the cloud flag is off, but setSignPositionMode
        // still sets its background.
        if (!EnhancedCameraConfig.getInstance().isCloudEnabled()) {
            findViewById(R.id.daub_target_guide_view).setVisibility(GONE);
        }

        Group ocrVisibilityGroup = findViewById(R.id.ocr_visibility_group);
        // Only this branch wires the daub controls, so outside wifi-only mode the seek bar and
        // clear-button fields stay null.
        if (EnhancedCameraConfig.getInstance().isWifiOnly()) {
            //获取seekbar，监听seekbar的进度变化
            paintWidthSeekBar = findViewById(R.id.paint_width_seek_bar);
            paintWidthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                // A single runnable instance lets removeCallbacks cancel the pending hide, so the
                // sample stays visible until one second after the last change.
                Runnable hideRunnable = new Runnable() {
                    @Override
                    public void run() {
                        penWidthExample.setVisibility(GONE);
                    }
                };
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // DaubImageView不为空的判断
                    if (daubImageView != null) {
                        daubImageView.setPaintWidth(progress);
                    }
                    if (penWidthExample != null) {
                        // progress:{0-100}
                        int size = (int) (0.00375f * (100 - progress) * (int)daubImageView.maxPaintWidth);
                        penWidthExample.setVisibility(VISIBLE);
                        penWidthExample.setPadding(size, size, size, size);
                        //最多显示1秒钟
                        mainHandler.removeCallbacks(hideRunnable);
                        mainHandler.postDelayed(hideRunnable, 1000);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            //清除涂抹痕迹
            clearDaubButton = findViewById(R.id.clear_daub_button);
            // The clear icon and its label run the same clear action.
            clearDaubButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    disableDaubControls();
                }
            });
            clearDaubButtonText = findViewById(R.id.clear_daub_button_text);
            clearDaubButtonText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    disableDaubControls();
                }
            });
            final View sampleButtonArrow = findViewById(R.id.sample_button_arrow);
            // The arrow and the sample text open the same example dialog with the same argument.
            sampleButtonArrow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SignExampleDialog.showExample(getContext(), 2);
                }
            });
            // The forward arrow is wrapped and tinted with the theme button-text color before it
            // is used as the background.
            final Drawable rightArrow = DrawableUtils2.wrap(
                    ContextCompat.getDrawable(getContext(), Paladin.resource(R.drawable.icon_forward_right)));
            DrawableUtils2.setTint(rightArrow, getContext().getResources().getColor(R.color.poi_camera_theme_btn_text_color));
            sampleButtonArrow.setBackground(rightArrow);

            findViewById(R.id.sample_button_text).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SignExampleDialog.showExample(getContext(), 2);
                }
            });

            // The guide appears once per stored flag. post defers the dialog until the view can
            // run queued work. The flag is saved before the dialog shows, so the guide is not
            // repeated even if the dialog is interrupted. Dismissing the guide leads into the
            // pen-width prompt.
            if (!CameraPrefs.hasShownDaubGuide(getContext())) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        CameraPrefs.setDaubGuideShown(getContext());
                        GuideDialog.showGuide(getContext()).setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                showPenWidthPrompt();
                            }
                        });
                    }
                });
            }
            ocrVisibilityGroup.setVisibility(VISIBLE);
        } else {
            ocrVisibilityGroup.setVisibility(GONE);
            // Asks for a new layout after the group collapses.
            ocrVisibilityGroup.requestLayout();
        }

        //设置保存按钮相关
        captureOkButton = findViewById(R.id.capture_ok);
        // OK starts disabled; setEndAble is the only way to turn it on.
        captureOkButton.setEnabled(false);
        captureOkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons are disabled so further taps cannot deliver another onCapture or
                // onCancel. Nothing here re-enables cancel.
                cancelButton.setEnabled(false);
                captureOkButton.setEnabled(false);
                if (captureResultListener != null) {
                    captureResultListener.onCapture(captureBitmap);
                }
            }
        });

        penWidthExample = findViewById(R.id.daub_pen_width_example);
    }

    /**
     * Clears the strokes and greys out both clear controls, making them unclickable until the next
     * onCutSuccess restores them. It is only reached from listeners set in wifi-only mode, where
     * both controls exist.
     */
    private void disableDaubControls() {
        if (daubImageView != null) {
            daubImageView.clearDrawing();
            clearDaubButton.setClickable(false);
            clearDaubButtonText.setClickable(false);
            clearDaubButton.setBackgroundResource(Paladin.resource(R.drawable.icon_clear_button_disable));
            clearDaubButtonText.setTextColor(getResources().getColor(R.color.poi_camera_text_disable_color));
        }
    }

    /**
     * The prompt shows once per stored flag and hides on tap or after 5 seconds, whichever comes
     * first. Both paths only set it to GONE, so running both does no harm.
     */
    private void showPenWidthPrompt() {
        final View promptView = findViewById(R.id.daub_pen_width_prompt);
        if (!CameraPrefs.hasShownDaubPenPrompt(getContext())) {
            promptView.setVisibility(VISIBLE);
            CameraPrefs.setDaubPenPromptShown(getContext());
            promptView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptView.setVisibility(GONE);
                }
            });
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    promptView.setVisibility(GONE);
                }
            }, 5000);
        }
    }

    @Override
    public void onCutSuccess(Bitmap bitmap) {
        // A null result keeps the previous cut, but the clear controls are still re-enabled below.
        if (bitmap != null) {
            this.captureBitmap = bitmap;
        }
        // These controls are null outside wifi-only mode.
        if (clearDaubButton != null && clearDaubButtonText != null) {
            clearDaubButton.setBackgroundResource(Paladin.resource(R.drawable.icon_clear_button_black));
            clearDaubButtonText.setTextColor(getResources().getColor(R.color.poi_camera_text_clickable_color));
            clearDaubButton.setClickable(true);
            clearDaubButtonText.setClickable(true);
        }
    }

    /**
     * Errors leave captureBitmap and the button states unchanged.
     */
    @Override
    public void onCutError(String e) {
    }

    public void setEndAble(boolean endAble) {
        captureOkButton.setEnabled(endAble);
    }

    /**
     * 设置拍摄的Bitmap
     * 如果是WifiOnly,设置给涂抹的View
     * @param bitmap
     */
    public void setCaptureImg(Bitmap bitmap) {
        // The photo always goes to captureImageView; only wifi-only mode also shows it in the daub
        // view and registers this class for cut callbacks.
        captureImageView.setImageBitmap(bitmap);
        if (!EnhancedCameraConfig.getInstance().isWifiOnly()) {
            return;
        }
        daubImageView.setVisibility(VISIBLE);
        //设置原图的bitmap
        daubImageView.setSourceBitmap(bitmap);
        //设置涂抹裁剪的监听
        daubImageView.setOnTouchCutListener(this);
    }

    public void setSignPositionMode(int mode) {
        this.signPositionMode = mode;
        // Rebuilds the dashed border from the rectangle computed for the new mode, replacing any
        // earlier background.
        findViewById(R.id.daub_target_guide_view).setBackground(new DashedBorderDrawable(getContext(),
                ItemRectCalculator.computeRect(this.signPositionMode, getContext())));
    }

    public void setOnCaptureResultListener(CaptureResultListener captureResultListener) {
        this.captureResultListener = captureResultListener;
    }

    /**
     * Callbacks for the OK and cancel buttons. onCapture receives captureBitmap, which is null if
     * no cut has succeeded.
     */
    public interface CaptureResultListener {
        void onCapture(Bitmap bitmap);

        void onCancel();
    }
}
