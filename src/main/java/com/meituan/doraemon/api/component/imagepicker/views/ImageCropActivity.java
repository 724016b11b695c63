/*
 * Shows a full-screen crop screen for one image. onCreate reads the image URL, two ratio strings,
 * a scale flag and a tag from the query of the launching Intent's data URI. It sizes a fixed crop
 * window centred on the screen, then loads the image into a zoomable PhotoView scaled to fill one
 * screen dimension. The user pans and zooms the image under the window. Save draws the PhotoView
 * into a bitmap, copies the part under cropRect, writes it to a file and returns its URI, while
 * Cancel just closes. cropRect is set once in onCreate and read on save.
 */
package com.meituan.doraemon.api.component.imagepicker.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.component.imagepicker.impls.ImageLoader;
import com.meituan.doraemon.api.component.imagepicker.widgets.photoview.PhotoView;
import com.meituan.doraemon.api.component.imagepicker.widgets.photoview.PhotoViewAttacher;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.utils.BitmapUtil;
import com.meituan.doraemon.api.utils.MCToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.io.File;

import unnamed.ResourceLoadListener2;

public class ImageCropActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These keys are looked up in the query of the Intent's data URI, not in its extras, and the
     * ratio values arrive as strings that are parsed to floats later.
     */
    public static final String INTENT_IMG_URL = "imgUrl";
    public static final String INTENT_IMG_W_SCALE = "widthScale";
    public static final String INTENT_IMG_H_SCALE = "heightScale";
    public static final String INTENT_IMG_SCALE_TYPE = "scaleType";
    public static final String INTENT_SCENE_TOKEN = "";
    /**
     * Unlike the keys above, the save path is read from an Intent extra, and the result path goes
     * back as an extra of the result Intent.
     */
    public static final String INTENT_SAVE_PATH = "savePath";
    public static final String INTENT_RESULT_PATH = "filePath";
    public static ChangeQuickRedirect changeQuickRedirect;
    public PhotoView photoView;
    /**
     * Containers for the vertical and horizontal crop layouts; initCropViewVisible shows one of
     * them and hides the other.
     */
    public View mCropBGV;
    public View mCropBGH;
    /**
     * Hollow frames inside those containers, sized to the crop window.
     */
    public View mCropContentV;
    public View mCropContentH;
    /**
     * Crop window in screen pixels, computed once in onCreate; onSaveClicked uses it as the source
     * region when cutting the rendered PhotoView.
     */
    public Rect cropRect;

    static {
        a.c(316656960370101155L);
    }

    /**
     * Shows the horizontal layout when h is true and the vertical one otherwise, and gives that
     * layout's hollow frame a size of width x height as LinearLayout params.
     */
    private void initCropViewVisible(boolean h, int width, int height) {
        Object[] objArr = {new Byte(h ? (byte) 1 : (byte) 0), new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy reports a redirect for this method, the call is dispatched there and the
        // body below is skipped; every method in this class opens with the same guard.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1480456)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1480456);
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        if (h) {
            mCropBGH.setVisibility(View.VISIBLE);
            mCropBGV.setVisibility(View.GONE);
            mCropContentH.setLayoutParams(layoutParams);
        } else {
            mCropBGH.setVisibility(View.GONE);
            mCropBGV.setVisibility(View.VISIBLE);
            mCropContentV.setLayoutParams(layoutParams);
        }
    }

    /**
     * Builds the crop window from two ratio strings and the screen size. The first value divided
     * by the second gives expectRatio, which is compared with screen height/width. The window then
     * spans the full height centred horizontally, or the full width centred vertically.
     */
    private Rect initViewHeightAndWidth(String aRatio, String bRatio) {
        Object[] objArr = {aRatio, bRatio};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9635039)) {
            return (Rect) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9635039);
        }
        float wRatio = 1;
        float hRatio = 1;

        // A null or unparsable string keeps its ratio at 1, so if both fail expectRatio is 1.
        try {
            wRatio = Float.valueOf(aRatio);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            hRatio = Float.valueOf(bRatio);
        } catch (Exception e) {
            e.printStackTrace();
        }
        float expectRatio = wRatio / hRatio;

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        int screenWith = dm.widthPixels;
        float screenRatio = screenHeight * 1.0f / screenWith;

        int landCropWidth;
        int landCropHeight;
        int top = 0;
        int left = 0;
        // Example on a 1080x1920 screen (screenRatio ≈ 1.78): strings "2" and "1" give expectRatio
        // 2, so width = 1920/2 = 960, left = (1080-960)/2 = 60, and the rect is (60,0,1020,1920).
        if (expectRatio >= screenRatio) {//横向裁切——取中间
            landCropWidth = (int) (screenHeight / expectRatio);
            left = (screenWith - landCropWidth) / 2;
            landCropHeight = screenHeight;
            initCropViewVisible(true, landCropWidth, landCropHeight);
        } else {
            landCropWidth = screenWith;
            landCropHeight = (int) (screenWith * expectRatio);
            top = (screenHeight - landCropHeight) / 2;
            initCropViewVisible(false, landCropWidth, landCropHeight);
        }
        // This rect's size is also the size of the cropped bitmap that onSaveClicked allocates.
        return new Rect(left, top, left + landCropWidth, top + landCropHeight);
    }

    /**
     * Computes the zoom that makes the image fill the screen height (fitHeight) or the screen
     * width, then loads url into the PhotoView and applies that zoom once the resource is ready.
     * Returns without loading on a null url, zero screen metrics, or image bounds of zero.
     */
    private void loadPic(final boolean fitHeight, String url, String tag) {
        Object[] objArr = {new Byte(fitHeight ? (byte) 1 : (byte) 0), url, tag};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7417542)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7417542);
            return;
        }
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri == null) {
            return;
        }
        float screenHeight;
        float screenWidth;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        if (screenHeight == 0 || screenWidth == 0) {
            return;
        }
        // outHeight and outWidth from these options give the image's original pixel size for the
        // fit calculation.
        BitmapFactory.Options optionsBound = BitmapUtil.getBoundOptionByUri(this, uri, tag);
        float height = optionsBound.outHeight;//图片原高度
        float width = optionsBound.outWidth;//图片原宽度
        if (height == 0 || width == 0) {
            return;
        }
        float picRatio = height / width;
        float showRatio = screenHeight / screenWidth;
        float showHeight; //图片展示高度
        float showWidth; //图片展示宽度
        float picShowRatio;
        // Fit-centre size: a screen taller in ratio than the image shows it at full width,
        // otherwise at full height. Example: a 1080x1920 screen and a 2000x1000 image give
        // picRatio 0.5, so showWidth is 1080 and showHeight is 540.
        if (showRatio > picRatio) {
            showWidth = screenWidth;
            showHeight = showWidth * picRatio;
        } else {
            showHeight = screenHeight;
            showWidth = showHeight / picRatio;
        }
        // Continuing the example, fitHeight gives 1920/540 ≈ 3.56; otherwise the result is
        // 1080/1080 = 1.
        if (fitHeight) {
            //scale代表了在该参数下图片拉伸到占满全屏
            picShowRatio = screenHeight / showHeight;
        } else {
            picShowRatio = screenWidth / showWidth;
        }
        // The maximum scale is raised when needed, so it is never below the zoom applied after
        // loading.
        if (photoView != null) {
            PhotoViewAttacher attacher = photoView.getAttacher();
            if (attacher != null && picShowRatio > attacher.getMaximumScale()) {
                attacher.setMaximumScale(picShowRatio);
            }
        }
        // Copied into a final local so the anonymous listener can capture it.
        final float tmpScale = picShowRatio;

        ImageLoader.with(this, photoView, new ResourceLoadListener2() {
            @Override
            public boolean onResourceReady(Object resource, Object model, boolean isFirstResource, boolean isFromMemoryCache) {
                // Runs after the image arrives, so the zoom is animated on the loaded drawable; on
                // an exception no zoom is applied.
                if (photoView != null) {
                    photoView.setScale(tmpScale, true);
                }
                return false;
            }

            @Override
            public boolean onException(Exception e, Object model, boolean isFirstResource) {
                return false;
            }
        }).load(url, 0);
    }

    /**
     * Cuts the crop window out of what the PhotoView currently shows, including the user's pan and
     * zoom, saves it, and returns its URI to the caller.
     */
    private void onSaveClicked() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 11650082)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 11650082);
            return;
        }
        Rect photoRect = new Rect(0, 0, photoView.getWidth(), photoView.getHeight());
        // A view with no size cannot back a bitmap, because createBitmap rejects zero dimensions,
        // so the activity cancels instead.
        if (photoRect.width() <= 0 || photoRect.height() <= 0) {
            MCLog.codeLog("ImageCropActivity: ", "photoRect width or height is invalid");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        Bitmap screenBitmap = Bitmap.createBitmap(photoRect.width(), photoRect.height(), Bitmap.Config.ARGB_8888);//先截取全屏
        Canvas screenCanvas = new Canvas(screenBitmap);
        photoView.draw(screenCanvas);

        // cropRect is the source region in the full bitmap and the whole new bitmap is the
        // destination, so pixels copy 1:1 without scaling.
        Bitmap corpBitmap = Bitmap.createBitmap(cropRect.width(), cropRect.height(), Bitmap.Config.ARGB_8888);
        Canvas cropCanvas = new Canvas(corpBitmap);
        cropCanvas.drawBitmap(screenBitmap, cropRect, new Rect(0, 0, cropRect.width(), cropRect.height()), null);

        // Only the cropped copy is kept, so the full-size bitmap is freed right away.
        screenBitmap.recycle();

        String savePath = getIntent().getStringExtra(INTENT_SAVE_PATH);
        // An absent or empty save path falls back to a file named photo in the cache directory.
        savePath = TextUtils.isEmpty(savePath) ? BitmapUtil.getCacheDirectory(this) + File.separator + "photo" : savePath;
        Uri uri = BitmapUtil.saveBitmap(corpBitmap, savePath);
        // When the save fails, the activity stays open and shows a toast instead of finishing.
        if (uri == null) {
            MCToastUtil.showShortToast(this, "保存图片失败");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(INTENT_RESULT_PATH, uri.toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect2, 13706662)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect2, 13706662);
            return;
        }
        // Cancel finishes without setting a result; Save sets its own result or stays open.
        int id = view.getId();
        if (id == R.id.cancel) {
            finish();
        } else if (id == R.id.save) {
            onSaveClicked();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect2, 5197001)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect2, 5197001);
            return;
        }
        super.onCreate(savedInstanceState);
        // Full screen with the action bar hidden, so the layout covers the display whose metrics
        // the crop window is computed from.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // All parameters come from the data URI, so without one the activity closes at once.
        if (getIntent() == null || getIntent().getData() == null) {
            finish();
            return;
        }
        setContentView(a.d(R.layout.mc_api_imagecrop_activity));
        photoView = (PhotoView) findViewById(R.id.photo_image);
        mCropBGV = findViewById(R.id.crop_content_vertical);
        mCropBGH = findViewById(R.id.crop_content_horizontal);
        mCropContentV = findViewById(R.id.hollow_frame_vertical);
        mCropContentH = findViewById(R.id.hollow_frame_horizontal);

        String imageUrl = getIntent().getData().getQueryParameter(INTENT_IMG_URL);
        String w = getIntent().getData().getQueryParameter(INTENT_IMG_W_SCALE);
        String h = getIntent().getData().getQueryParameter(INTENT_IMG_H_SCALE);
        String tag = getIntent().getData().getQueryParameter(INTENT_SCENE_TOKEN);
        String scaleType = getIntent().getData().getQueryParameter(INTENT_IMG_SCALE_TYPE);
        // Only the exact string "true" selects fitting to height; an absent or different value
        // fits width.
        boolean fitHeight = TextUtils.equals(scaleType, "true");
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Must come after the findViewById calls because it resizes the frame views, and it sets
        // cropRect before save can run. The heightScale value is the first argument here, so
        // expectRatio is heightScale divided by widthScale.
        cropRect = initViewHeightAndWidth(h, w);
        photoView.setThresholdRect(cropRect);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        // The image is loaded last, after the crop window exists.
        loadPic(fitHeight, imageUrl, tag);
    }
}
