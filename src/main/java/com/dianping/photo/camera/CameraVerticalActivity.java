/*
 * Runs a portrait camera screen that frames a centred capture area sized from a requested
 * width-to-height ratio, lets the user tap to focus, and returns a taken photo's file path to the
 * caller. onCreate reads the optional "camera" bundle, derives the frame geometry from the display
 * size, and wires the views and buttons. The shutter button has two states kept in the captured
 * flag: it first shoots and shows the still with a retake option, then confirms and finishes with
 * the path. Touches reach focusAt only while live preview is showing.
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

/**
 * Each method first asks PatchProxy whether to dispatch the call elsewhere; when isSupport returns
 * true, accessDispatch runs instead and the method's own body is skipped.
 */
public class CameraVerticalActivity extends Activity {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4627980590337632059L);
    }

    public String title;
    public FrameLayout mainView;
    public FocusView focusView;
    public CustomCameraView cameraView;
    public int focusSize;
    public CameraTopRectView topRectView;
    public ImageView takePicButton;
    public ImageView previewImage;
    public ImageView cancelButton;
    /**
     * True while a still is shown for review; it switches the shutter button from shooting to
     * confirming and blocks tap-to-focus.
     */
    public boolean captured;
    public TextView rephotoButton;
    public TextView tipText;
    public int screenWidth;
    public int screenHeight;
    public String imagePath;
    /**
     * Frame width divided by height; 0.667 stays only when the intent has no "camera" bundle,
     * because a bundle without "ratio" yields 1.0.
     */
    public double ratio;
    /**
     * When false, the highlighted area passed to topRectView is the whole screen rather than the
     * computed frame.
     */
    public boolean hasBorder;
    public Bundle cameraBundle;

    /**
     * Frame bounds in screen pixels, computed in onCreate and used for the highlight and the tip
     * position.
     */
    public int previewLeft;
    public int previewTop;
    public int previewRight;
    public int previewBottom;
    public int previewWidth;
    public int previewHeight;

    public CameraVerticalActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4417586)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4417586);
            return;
        }
        captured = false;
        ratio = 0.667;
        hasBorder = true;
        previewLeft = 0;
        previewTop = 0;
        previewRight = 0;
        previewBottom = 0;
        previewWidth = 0;
        previewHeight = 0;
    }

    /**
     * Shows the focus ring at the touch point, asks the camera view to focus there, and hides the
     * ring once focusSuccess is called back.
     */
    private void focusAt(float x, float y) {
        if (PatchProxy.isSupport(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, 1272703)) {
            PatchProxy.accessDispatch(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, 1272703);
            return;
        }
        focusView.setVisibility(View.VISIBLE);
        // The touch point is clamped so the focus ring stays fully on screen.
        if (x < focusView.getWidth() / 2) {
            x = focusView.getWidth() / 2;
        }
        if (x > screenWidth - focusView.getWidth() / 2) {
            x = screenWidth - focusView.getWidth() / 2;
        }
        if (y < focusView.getWidth() / 2) {
            y = focusView.getWidth() / 2;
        }
        if (y > screenHeight - focusView.getHeight() / 2) {
            y = screenHeight - focusView.getHeight() / 2;
        }
        // The clamped point, not the raw touch, is sent to the camera, so a tap near an edge
        // focuses slightly inward; with a 270-pixel ring, x = 50 becomes 135.
        cameraView.focusOnPoint(CameraVerticalActivity.this, x, y, new CustomCameraView.FocusCallback() {
            @Override
            public void focusSuccess() {
                focusView.setVisibility(View.INVISIBLE);
            }
        });
        // setX and setY place the ring's top-left corner, so half its size is subtracted to centre
        // it on the point.
        focusView.setX(x - focusView.getWidth() / 2);
        focusView.setY(y - focusView.getHeight() / 2);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(focusView, "scaleX", 1.0f, 0.6f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(focusView, "scaleY", 1.0f, 0.6f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(focusView, "alpha", 1f, 0.3f, 1f, 0.3f, 1f, 0.3f, 1f);
        AnimatorSet set = new AnimatorSet();
        // AnimatorSet.setDuration applies 400 ms to every child animation, so the shrink to 60%
        // takes 400 ms and the three alpha blinks then run over another 400 ms.
        set.play(scaleX).with(scaleY).before(alpha);
        set.setDuration(400);
        set.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 3623422)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 3623422);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(a.d(R.layout.activity_vertical_camera));
        // Without this bundle the title stays null, the tip text is empty, and the constructor's
        // ratio and border defaults apply.
        cameraBundle = getIntent().getBundleExtra("camera");
        if (cameraBundle != null) {
            title = cameraBundle.getString("title");
            ratio = cameraBundle.getDouble("ratio", 1.0);
            hasBorder = cameraBundle.getBoolean("hasBorder", true);
        }

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;
        screenWidth = outMetrics.widthPixels;
        // The focus ring is a quarter of the screen width, for example 270 pixels on a 1080-wide
        // display.
        focusSize = screenWidth / 4;

        // For 1080x1920 and ratio 0.667, the height is 1920*3/5 = 1152 and the width is
        // (int)(1152*0.667) = 768.
        previewHeight = screenHeight * 3 / 5;
        previewWidth = (int) (previewHeight * ratio);
        // When the ratio makes the frame wider than the screen, the width drops to three quarters
        // of the screen and no longer follows the ratio; ratio 1.0 on 1080x1920 gives 1152,
        // replaced by 810.
        if (previewWidth > screenWidth) {
            previewWidth = screenWidth * 3 / 4;
        }
        // Centres the frame; continuing the 768x1152 example, left = 156, top = 384, right = 924
        // and bottom = 1536.
        previewLeft = (screenWidth - previewWidth) / 2;
        previewTop = (screenHeight - previewHeight) / 2;
        previewRight = previewLeft + previewWidth;
        previewBottom = previewTop + previewHeight;
        mainView = findViewById(R.id.mainview);
        // The ring is created hidden and added on top of the layout; focusAt makes it visible and
        // moves it.
        focusView = new FocusView(this, focusSize);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        focusView.setLayoutParams(params);
        focusView.setVisibility(View.INVISIBLE);
        mainView.addView(focusView);
        cameraView = findViewById(R.id.cameraSurfaceView);
        cameraView.setCameraScreen(screenHeight, screenWidth);
        cameraView.setScreenOrientation(2);
        topRectView = findViewById(R.id.rectOnCamera);
        topRectView.setHighLightScreen(hasBorder ? previewLeft : 0,
                hasBorder ? previewTop : 0,
                hasBorder ? previewRight : screenWidth,
                hasBorder ? previewBottom : screenHeight,
                screenHeight,
                screenWidth);

        tipText = findViewById(R.id.tip_text);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tipText.getLayoutParams();
        // The tip sits 100 pixels above the frame's top edge.
        layoutParams.topMargin = previewTop - 100;
        tipText.setLayoutParams(layoutParams);
        tipText.setText(title);

        cameraView.setCameraTopRectView(topRectView);
        cancelButton = findViewById(R.id.cancel_button);
        previewImage = findViewById(R.id.previewImage);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraVerticalActivity.this.finish();
            }
        });

        rephotoButton = findViewById(R.id.rephotoButton);
        rephotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retake restores live preview and the shutter icon and clears captured, so the
                // next shutter press shoots again and taps focus again.
                takePicButton.setImageDrawable(getResources().getDrawable(a.d(R.drawable.camera_takepicture)));
                previewImage.setVisibility(View.GONE);
                cameraView.setVisibility(View.VISIBLE);
                rephotoButton.setVisibility(View.GONE);
                tipText.setVisibility(View.VISIBLE);
                captured = false;
            }
        });
        takePicButton = findViewById(R.id.takePic);
        takePicButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A second press after a capture logs a click event, returns the saved path under
                // "IMG_PATH" with RESULT_OK, and closes the screen.
                if (captured) {
                    String pageKey = AppUtil.generatePageInfoKey(CameraVerticalActivity.this);
                    Statistics.getChannel("techportal").writeModelClick(pageKey, "b_1hqduije", null, "c_ikzawayp");
                    Intent data = new Intent()
                            .putExtra("IMG_PATH", imagePath);
                    setResult(RESULT_OK, data);
                    CameraVerticalActivity.this.finish();
                } else {
                    // The view switches to review only when onBitmapReady is called; until then
                    // captured stays false, so another press asks the camera view for another
                    // picture.
                    cameraView.takePicture(new BitmapCallback2() {
                        @Override
                        public void onBitmapReady(Bitmap bitmap, String path) {
                            takePicButton.setImageDrawable(getResources().getDrawable(a.d(R.drawable.camera_confirm)));
                            tipText.setVisibility(View.GONE);
                            // The path is kept so the confirming press can return it after the
                            // preview bitmap has been shown.
                            imagePath = path;
                            cameraView.setVisibility(View.GONE);
                            previewImage.setVisibility(View.VISIBLE);
                            previewImage.setImageBitmap(bitmap);
                            rephotoButton.setVisibility(View.VISIBLE);
                            captured = true;
                        }
                    });
                }
            }
        });
    }

    /**
     * Consumes every touch by returning true; only a single-pointer ACTION_DOWN while not in
     * review starts a focus, so moves, lifts and multi-finger touches do nothing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, 15558574)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, 15558574);
        }
        if (ev.getAction() != MotionEvent.ACTION_DOWN || captured) {
            return true;
        } else if (ev.getPointerCount() == 1) {
            float x = ev.getX();
            float y = ev.getY();
            focusAt(x, y);
        }
        return true;
    }
}
