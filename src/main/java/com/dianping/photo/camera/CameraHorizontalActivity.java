/*
 * Runs a landscape capture screen. It sizes a centred capture frame from the screen size and an
 * aspect ratio taken from the "camera" bundle extra, then hands that frame to the overlay view and
 * the camera view. The shutter button has two states, kept in the captured flag. The first tap
 * asks the camera view for a picture, and its callback stores the path and shows the still image
 * in place of the live preview. The second tap returns that path as IMG_PATH with RESULT_OK.
 * Retake clears the flag and restores the live views, and touches on the live preview move a focus
 * ring and request focus at that point.
 */
package com.dianping.photo.camera;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.BitmapCallback2;

public class CameraHorizontalActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CustomCameraView cameraView;
    public CameraTopRectView topRectView;
    public ImageView takePicView;
    public TextView rephotoButton;
    public ImageView cancelButton;
    public ImageView previewImage;
    public TextView tipText;
    /**
     * True between a finished capture and either a retake or a confirm; it switches the shutter
     * button between "take" and "confirm" and blocks tap-to-focus.
     */
    public boolean captured;
    /**
     * Set only by the picture callback, so it is meaningful only while captured is true.
     */
    public String imagePath;
    public Bundle cameraBundle;
    public String title;
    /**
     * Width-to-height ratio of the capture frame, applied to the preview height in onCreate.
     */
    public double ratio;
    public boolean hasBorder;
    /**
     * Capture-frame edges in screen pixels, derived in onCreate and passed to the overlay when
     * hasBorder is true.
     */
    public int rectLeft;
    public int rectTop;
    public int rectRight;
    public int rectBottom;
    public int previewHeight;
    public int previewWidth;
    public FrameLayout mainLayout;
    public FocusView focusView;
    public int focusSize;

    public int screenHeight;
    public int screenWidth;


    static {
        a.c(5459897309790062738L);
    }

    /**
     * Defaults used when no "camera" extra arrives; if the extra exists but lacks "ratio",
     * onCreate uses 1.0 instead of 1.667.
     */
    public CameraHorizontalActivity() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch redirect is installed and claims this method id, the patched body runs
        // instead and everything below is skipped; the same guard opens each method here.
        if (PatchProxy.isSupport(args, this, redirect, 2844158)) {
            PatchProxy.accessDispatch(args, this, redirect, 2844158);
            return;
        }
        this.captured = false;
        this.title = "";
        this.ratio = 1.667;
        this.hasBorder = true;
        this.rectLeft = 0;
        this.rectTop = 0;
        this.rectRight = 0;
        this.rectBottom = 0;
        this.previewWidth = 0;
        this.previewHeight = 0;
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] args = {bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13836783)) {
            PatchProxy.accessDispatch(args, this, redirect, 13836783);
            return;
        }
        super.onCreate(bundle);
        setContentView(a.d(R.layout.activity_horizontal_camera));
        Intent intent = getIntent();
        this.cameraBundle = intent.getBundleExtra("camera");
        Bundle cameraExtras = this.cameraBundle;
        if (cameraExtras != null) {
            // Bundle.getString returns null when "title" is absent, replacing the empty-string
            // default.
            this.title = cameraExtras.getString("title");
            this.ratio = this.cameraBundle.getDouble("ratio", 1.0d);
            this.hasBorder = this.cameraBundle.getBoolean("hasBorder", true);
        }
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        this.screenHeight = displayMetrics.heightPixels;
        this.screenWidth = displayMetrics.widthPixels;
        // The focus ring is a quarter of the screen width, for example 480 px on a 1920 px wide
        // screen.
        this.focusSize = this.screenWidth / 4;
        // Example on a 1920x1080 screen with ratio 1.667: height 720, width (int)(720*1.667)=1200,
        // which fits, so the frame is 1200x720.
        this.previewHeight = (this.screenHeight * 2) / 3;
        int scaledWidth = (int) (this.previewHeight * this.ratio);
        this.previewWidth = scaledWidth;
        // If the ratio is too wide, for example 3.0 giving 2160 > 1920, the width falls back to
        // 1920*5/9=1066 and no longer follows the ratio.
        if (scaledWidth > this.screenWidth) {
            this.previewWidth = (this.screenWidth * 5) / 9;
        }
        // Centres the frame; for 1200x720 on 1920x1080 this gives left 360, top 180, right 1560,
        // bottom 900.
        this.rectLeft = (this.screenWidth - this.previewWidth) / 2;
        this.rectTop = (this.screenHeight - this.previewHeight) / 2;
        this.rectBottom = this.rectTop + this.previewHeight;
        this.rectRight = this.rectLeft + this.previewWidth;
        this.mainLayout = (FrameLayout) findViewById(R.id.mainview);
        this.focusView = new FocusView(this, this.focusSize);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        this.focusView.setLayoutParams(layoutParams);
        // INVISIBLE rather than GONE keeps the ring laid out, so showFocusAt can read its real
        // width and height before the first touch.
        this.focusView.setVisibility(View.INVISIBLE);
        this.mainLayout.addView(this.focusView);
        this.cameraView = (CustomCameraView) findViewById(R.id.cameraSurfaceView);
        this.cameraView.setCameraScreen(this.screenWidth, this.screenHeight);
        this.cameraView.setScreenOrientation(1);
        this.topRectView = (CameraTopRectView) findViewById(R.id.rectOnCamera);
        // Without a border, the highlight covers the whole screen, so the overlay's mask strips
        // have zero size.
        this.topRectView.setHighLightScreen(this.hasBorder ? this.rectLeft : 0, this.hasBorder ? this.rectTop : 0, this.hasBorder ? this.rectRight : this.screenWidth, this.hasBorder ? this.rectBottom : this.screenHeight, this.screenHeight, this.screenWidth);
        this.tipText = (TextView) findViewById(R.id.tip_text);
        FrameLayout.LayoutParams tipLayoutParams = (FrameLayout.LayoutParams) this.tipText.getLayoutParams();
        // Spacing depends on the frame's top edge; with rectTop 180 the bottom margin is 80.
        tipLayoutParams.bottomMargin = this.rectTop - 100;
        this.tipText.setLayoutParams(tipLayoutParams);
        this.tipText.setText(this.title);
        this.cameraView.setCameraTopRectView(this.topRectView);
        this.cancelButton = (ImageView) findViewById(R.id.cancel_button);
        this.previewImage = (ImageView) findViewById(R.id.previewImage);
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                CameraHorizontalActivity.this.finish();
            }
        });
        this.rephotoButton = (TextView) findViewById(R.id.rephotoButton);
        this.rephotoButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Retake restores the live state: shutter icon back to "take", still preview
                // hidden, camera and tip shown, and the flag cleared so the next tap captures
                // again.
                CameraHorizontalActivity.this.takePicView.setImageDrawable(CameraHorizontalActivity.this.getResources().getDrawable(a.d(R.drawable.camera_takepicture)));
                CameraHorizontalActivity.this.previewImage.setVisibility(View.GONE);
                CameraHorizontalActivity.this.cameraView.setVisibility(View.VISIBLE);
                CameraHorizontalActivity.this.rephotoButton.setVisibility(View.GONE);
                CameraHorizontalActivity.this.tipText.setVisibility(View.VISIBLE);
                CameraHorizontalActivity.this.captured = false;
            }
        });
        this.takePicView = (ImageView) findViewById(R.id.takePic);
        this.takePicView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The second tap confirms: it logs the click and returns the stored path to the
                // caller.
                if (CameraHorizontalActivity.this.captured) {
                    String pageInfoKey = AppUtil.generatePageInfoKey(CameraHorizontalActivity.this);
                    Statistics.getChannel("techportal").writeModelClick(pageInfoKey, "b_1hqduije", null, "c_ikzawayp");
                    CameraHorizontalActivity.this.setResult(RESULT_OK, new Intent().putExtra("IMG_PATH", CameraHorizontalActivity.this.imagePath));
                    CameraHorizontalActivity.this.finish();
                    return;
                }
                // The first tap only starts the capture; the UI changes and captured becomes true
                // only once the callback delivers the bitmap and its path.
                CameraHorizontalActivity.this.cameraView.takePicture(new BitmapCallback2() {
                    @Override // unnamed.BitmapCallback2
                    public void onBitmapReady(Bitmap bitmap, String path) {
                        CameraHorizontalActivity.this.takePicView.setImageDrawable(CameraHorizontalActivity.this.getResources().getDrawable(a.d(R.drawable.camera_confirm)));
                        CameraHorizontalActivity.this.tipText.setVisibility(View.GONE);
                        CameraHorizontalActivity.this.imagePath = path;
                        CameraHorizontalActivity.this.cameraView.setVisibility(View.GONE);
                        CameraHorizontalActivity.this.previewImage.setVisibility(View.VISIBLE);
                        CameraHorizontalActivity.this.previewImage.setImageBitmap(bitmap);
                        CameraHorizontalActivity.this.rephotoButton.setVisibility(View.VISIBLE);
                        CameraHorizontalActivity.this.captured = true;
                    }
                });
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Object[] args = {motionEvent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8689103)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 8689103)).booleanValue();
        }
        // Only a single-finger press while the live preview is showing moves the focus point;
        // moves, lifts and multi-touch are ignored.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && !this.captured) {
            if (motionEvent.getPointerCount() == 1) {
                showFocusAt(motionEvent.getX(), motionEvent.getY());
            }
        }
        // Returns true even when nothing was done, so every touch reaching the activity counts as
        // handled.
        return true;
    }

    private void showFocusAt(float x, float y) {
        Object[] args = {Float.valueOf(x), Float.valueOf(y)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12332283)) {
            PatchProxy.accessDispatch(args, this, redirect, 12332283);
            return;
        }
        this.focusView.setVisibility(View.VISIBLE);
        // keep the focus ring inside the screen
        if (x < this.focusView.getWidth() / 2) {
            x = this.focusView.getWidth() / 2;
        }
        if (x > this.screenWidth - (this.focusView.getWidth() / 2)) {
            x = this.screenWidth - (this.focusView.getWidth() / 2);
        }
        if (y < this.focusView.getWidth() / 2) {
            y = this.focusView.getWidth() / 2;
        }
        if (y > this.screenHeight - (this.focusView.getHeight() / 2)) {
            y = this.screenHeight - (this.focusView.getHeight() / 2);
        }
        // Focus is requested at the clamped point, and the ring is hidden only if the camera view
        // reports success.
        this.cameraView.focusOnPoint(this, x, y, new CustomCameraView.FocusCallback() {
            @Override // com.dianping.photo.camera.CustomCameraView.FocusCallback
            public void focusSuccess() {
                CameraHorizontalActivity.this.focusView.setVisibility(View.INVISIBLE);
            }
        });
        // setX/setY position the ring's top-left corner, so half its size is subtracted to centre
        // it on the point.
        this.focusView.setX(x - (this.focusView.getWidth() / 2));
        this.focusView.setY(y - (this.focusView.getHeight() / 2));
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this.focusView, "scaleX", 1.0f, 0.6f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this.focusView, "scaleY", 1.0f, 0.6f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.focusView, "alpha", 1.0f, 0.3f, 1.0f, 0.3f, 1.0f, 0.3f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        // The ring first shrinks to 60% on both axes together, then blinks between full and 30%
        // opacity three times.
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).before(alphaAnimator);
        // AnimatorSet.setDuration applies to each child, so the shrink and the blink take 400 ms
        // each, about 800 ms in all.
        animatorSet.setDuration(400L);
        animatorSet.start();
    }
}
