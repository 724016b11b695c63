/*
 * Shows an image full screen under a crop mask whose shape comes from width and height ratios in
 * the launching intent's data Uri, then saves the masked region to a file and returns its path.
 * onCreate reads the Uri query parameters, and initViewHeightAndWidth turns the ratio into a
 * display rectangle and sizes the mask views through initCropViewVisible. The result is kept in
 * cropRect for onSaveClicked. Cancel finishes with no result set; save renders the view, cuts out
 * cropRect, writes it and finishes with RESULT_OK and the path under INTENT_RESULT_PATH.
 */
package com.meituan.doraemon.component.imagepicker.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.doraemon.R;
import com.meituan.doraemon.api.component.imagepicker.impls.ImageLoader;
import com.meituan.doraemon.component.imagepicker.utils.BitmapUtil;
import com.meituan.doraemon.api.component.imagepicker.widgets.photoview.PhotoView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class ImageCropActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int INTENT_REQUEST_CODE = 1001;
    /**
     * savePath is read as an Intent extra, imgUrl, widthScale and heightScale as query parameters
     * of the Intent's data Uri, and filePath is the key of the result extra.
     */
    public static final String INTENT_SAVE_PATH = "savePath";
    public static final String INTENT_RESULT_PATH = "filePath";
    public static final String INTENT_IMG_URL = "imgUrl";
    public static final String INTENT_IMG_W_SCALE = "widthScale";
    public static final String INTENT_IMG_H_SCALE = "heightScale";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Crop area in display pixels, set in onCreate and read by onSaveClicked, so saving relies on
     * onCreate having reached the layout branch.
     */
    private Rect cropRect;
    private PhotoView photoView;
    private View mCropBGV, mCropBGH, mCropContentV, mCropContentH;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "01566bb3f901d6cc83dbbfa78f96d280", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "01566bb3f901d6cc83dbbfa78f96d280");
        } else {


            super.onCreate(savedInstanceState);
            // Full-screen window with the action bar hidden; the mask is sized from the whole
            // display, not from the view's measured size.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // Without a data Uri there are no parameters to read, so the activity closes at once
            // without setting a result.
            if (getIntent() == null || getIntent().getData() == null) {
                finish();
                return;
            } else {
                setContentView(R.layout.mc_imagecrop_activity);
                photoView = (PhotoView) findViewById(R.id.photo_image);
                mCropBGV = findViewById(R.id.crop_content_vertical);
                mCropBGH = findViewById(R.id.crop_content_horizontal);
                mCropContentV = findViewById(R.id.hollow_frame_vertical);
                mCropContentH = findViewById(R.id.hollow_frame_horizontal);
                photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                final String imageUrl = getIntent().getData().getQueryParameter(INTENT_IMG_URL);
                final String widthScale = getIntent().getData().getQueryParameter(INTENT_IMG_W_SCALE);
                final String heightScale = getIntent().getData().getQueryParameter(INTENT_IMG_H_SCALE);
                // Missing ratio parameters arrive as null and fall back to 1.0 inside
                // initViewHeightAndWidth, so with both absent the crop is square.
                cropRect = initViewHeightAndWidth(heightScale, widthScale);
                findViewById(R.id.cancel).setOnClickListener(this);
                findViewById(R.id.save).setOnClickListener(this);

                photoView = (PhotoView) findViewById(R.id.photo_image);
                photoView.setThresholdRect(cropRect);

                ImageLoader.with(this, photoView).load(imageUrl, 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f014a9d8be7b483cc9a8a42099439774", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f014a9d8be7b483cc9a8a42099439774");
        } else {


            int id = v.getId();
            if (id == R.id.cancel) {
                finish();
            } else if (id == R.id.save) {
                onSaveClicked();
            }
        }
    }

    private void onSaveClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ce9e1dfca722ce203a1c605d335c74e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ce9e1dfca722ce203a1c605d335c74e");
        } else {


            // Renders the PhotoView as currently displayed into a bitmap the size of the view;
            // RGB_565 has no alpha channel, so transparency is not kept.
            Rect location = new Rect(0, 0, photoView.getWidth(), photoView.getHeight());
            Bitmap screenShot = Bitmap.createBitmap(location.width(), location.height(), Bitmap.Config.RGB_565);

            Canvas canvas = new Canvas(screenShot);
            photoView.draw(canvas);

            // cropRect, computed from the display size, is used directly as the source rectangle
            // in the view's coordinates and copied 1:1 into a bitmap of the same size, after which
            // the full snapshot is recycled.
            Bitmap outBitmap = Bitmap.createBitmap(cropRect.width(), cropRect.height(), Bitmap.Config.RGB_565);
            Canvas outCanvas = new Canvas(outBitmap);
            outCanvas.drawBitmap(screenShot, cropRect, new Rect(0, 0, cropRect.width(), cropRect.height()), null);
            screenShot.recycle();

            // An explicit savePath extra wins; otherwise every crop without it is given the same
            // "photo" path under BitmapUtil's cache directory.
            String pathTemp = getIntent().getStringExtra(INTENT_SAVE_PATH);
            if (TextUtils.isEmpty(pathTemp)) {
                pathTemp = BitmapUtil.getCacheDirectory(ImageCropActivity.this) + File.separator + "photo";
            }
            Uri path = BitmapUtil.saveBitmap(outBitmap, pathTemp, 85);

            Intent intent = new Intent();
            // The caller receives the saved file as a plain path string taken from the returned
            // Uri.
            intent.putExtra(INTENT_RESULT_PATH, path.getPath());
            setResult(RESULT_OK, intent);

            finish();
        }
    }

    /**
     * Parses the ratios, falling back to 1.0 for a value that is null or not a number, and fits a
     * rectangle with that height-to-width ratio into the display. If the ratio is at least the
     * screen's, the mask takes the full height and is centred horizontally; otherwise it takes the
     * full width and is centred vertically. On 1080x1920, ratio 1 is below 1.78, so the rect is
     * (0,420,1080,1500); ratio 2 gives width 960 and rect (60,0,1020,1920).
     */
    private Rect initViewHeightAndWidth(String heightStr, String widthStr) {
        if (PatchProxy.isSupport(new Object[]{heightStr, widthStr}, this, changeQuickRedirect, false, "93283e4a8a126b81cde3dd9eaeb173fb", 4611686018427387904L)) {
            return (Rect) PatchProxy.accessDispatch(new Object[]{heightStr, widthStr}, this, changeQuickRedirect, false, "93283e4a8a126b81cde3dd9eaeb173fb");
        } else {


            float hScale = 1.0f;
            try {
                hScale = Float.valueOf(heightStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            float wScale = 1.0f;
            try {
                wScale = Float.valueOf(widthStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            float scaleRate = hScale / wScale;
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int screenH = dm.heightPixels;
            int screenW = dm.widthPixels;
            float scaleScr = (float) screenH / (float) screenW;

            int maskH, maskW;
            int marginL, marginT;
            boolean isTypeV = true;
            if (scaleRate >= scaleScr) {
                maskH = screenH;
                maskW = (int) (screenH / scaleRate);
                marginL = (screenW - maskW) / 2;
                marginT = 0;
            } else {
                maskW = screenW;
                maskH = (int) (screenW * scaleRate);
                marginL = 0;
                marginT = (screenH - maskH) / 2;
                isTypeV = false;
            }

            // isTypeV is true only in the full-height case and decides which pair of mask views is
            // shown.
            initCropViewVisible(isTypeV, maskW, maskH);

            return new Rect(marginL, marginT, marginL + maskW, marginT + maskH);
        }
    }

    /**
     * Shows one mask background and sizes its hollow frame to the mask: mCropBGH with
     * mCropContentH in the full-height case, otherwise mCropBGV with mCropContentV.
     */
    private void initCropViewVisible(boolean isTypeV, int maskW, int maskH) {
        if (PatchProxy.isSupport(new Object[]{(byte) (isTypeV ? 1 : 0), new Integer(maskW), new Integer(maskH)}, this, changeQuickRedirect, false, "24409a90f1e7d31e992dc42588fd447a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (isTypeV ? 1 : 0), new Integer(maskW), new Integer(maskH)}, this, changeQuickRedirect, false, "24409a90f1e7d31e992dc42588fd447a");
        } else {


            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(maskW, maskH);
            if (isTypeV) {
                mCropBGV.setVisibility(View.GONE);
                mCropBGH.setVisibility(View.VISIBLE);
                mCropContentH.setLayoutParams(lp);
            } else {
                mCropBGV.setVisibility(View.VISIBLE);
                mCropBGH.setVisibility(View.GONE);
                mCropContentV.setLayoutParams(lp);
            }
        }
    }
}
