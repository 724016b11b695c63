/*
 * Runs a photo capture page whose preview is a 4:3 rectangle placed right under a top bar, with a
 * vertical zoom slider and an optional button for picking pictures from the gallery. A captured
 * frame is stored as the only ImageBin in the ImageCollector singleton, tagged with sensor
 * orientation, and shown in a PoiPaiPreviewView overlay. Confirming rotates and saves that cached
 * bitmap on a worker thread, then posts delivery of the shared recognizeResult back through
 * mainHandler; cancelling removes the overlay. Picking from the gallery instead stores the chosen
 * paths and delivers a fresh, empty RecognizeResult. showCapturedImage reads topBg, so bindButtons
 * must have run before a capture is shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.SeekBar;

import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;
import com.meituan.android.paladin.Paladin;
import com.meituan.poi.camera.anticheat.ImageBin;
import com.meituan.poi.camera.ui.imageselect.ImageSelectLauncher;
import com.meituan.poi.camera.ui.preview.PoiPaiPreviewView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.android.edfu.camerainterface.camera.PictureSize;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;

public class CameraMaskPresenter extends BaseScanPage {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SeekBar zoomSeekBar;
    public View topBg;
    /**
     * Supplies the save path for confirmed captures and the gallery options. It may be null, in
     * which case saving gets a null path and nothing here wires the gallery button.
     */
    public ScanCallback2 imageSelectConfig;
    /**
     * Created once in the constructor and delivered after every confirmed capture, so the same
     * instance is reused across captures.
     */
    public RecognizeResult recognizeResult;

    static {
        Paladin.record(-1211258564174834041L);
    }

    public CameraMaskPresenter(FragmentActivity activity, ViewGroup container, MultiInspector inspector) {
        super(activity, container, inspector);
        // The patch hook runs after super(), and a claimed call returns before recognizeResult is
        // created.
        if (PatchProxy.isSupport(new Object[]{activity, container, inspector}, this, changeQuickRedirect, 9027862)) {
            PatchProxy.accessDispatch(new Object[]{activity, container, inspector}, this, changeQuickRedirect, 9027862);
            return;
        }
        recognizeResult = new RecognizeResult();
    }

    private void cacheCapturedImage(Bitmap image, byte[] data) {
        if (PatchProxy.isSupport(new Object[]{image, data}, this, changeQuickRedirect, 6165682)) {
            PatchProxy.accessDispatch(new Object[]{image, data}, this, changeQuickRedirect, 6165682);
            return;
        }
        // Capture mode sets the count to 1, whereas the gallery path sets it to 2.
        ImageCollector.getInstance().setCount(1);
        ArrayList<ImageBin> imageBins = ImageCollector.getInstance().getImages();
        // The bin records the device orientation from sensorHelper at capture time, with
        // lastTouchPosition stored as its zoom value.
        ImageBin imageBin = new ImageBin();
        imageBin.setBitmap(image);
        imageBin.setImgPitch(sensorHelper.getGeoPitch());
        imageBin.setImgRoll(sensorHelper.getGeoRoll());
        imageBin.setImgYam(sensorHelper.getGeoAzimuth());
        imageBin.setImgDirection(sensorHelper.getGeoHeading());
        imageBin.setImgZoom(lastTouchPosition);
        // Clearing before adding leaves exactly one bin, which the confirm thread later reads at
        // index 0.
        imageBins.clear();
        imageBins.add(imageBin);
        ImageCollector.getInstance().setImages(imageBins);
    }

    @Override
    public void bindButtons(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, 8245444)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, 8245444);
            return;
        }
        super.bindButtons(rootView);
        activity.getWindow().setStatusBarColor(Color.BLACK);
        topBg = rootView.findViewById(R.id.top_bg);
        // Each time the top bar lays out, the preview is moved to start at its bottom edge,
        // spanning its width with a 4:3 height. For example, width 1080 gives height 1440 and the
        // rect (left, bottom, right, bottom + 1440). The preview and picture sizes are both set to
        // that rect.
        topBg.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int width = right - left;
                int height = width * 4 / 3;
                Rect rect = new Rect(left, bottom, right, bottom + height);
                presenter.setPreviewRect(rect);
                presenter.setAspectRatio(4, 3);
                presenter.setPreviewSize(new PictureSize(rect.width(), rect.height()));
                presenter.setPictureSize(new PictureSize(rect.width(), rect.height()));
            }
        });
        zoomSeekBar = rootView.findViewById(R.id.zoom_seekbar);
        zoomSeekBar.setProgressTintList(ColorStateList.valueOf(Color.argb(255, 240, 240, 240)));
        zoomSeekBar.setThumbTintList(ColorStateList.valueOf(Color.argb(255, 255, 255, 255)));
        // Rotating by 270 degrees turns the horizontal bar vertical, with its max end pointing up.
        zoomSeekBar.setRotation(270);
        zoomSeekBar.animate()
                .rotationBy(0)
                .setDuration(100)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
        // Starting at max matches the minimum zoom under the inverted mapping below.
        zoomSeekBar.setProgress(zoomSeekBar.getMax());
        zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the zoom, so the setProgress call in onZoomChanged does
                // not feed back into setZoom.
                if (fromUser) {
                    float maxZoom = presenter.getMaxZoom();
                    float minZoom = presenter.getMinZoom();
                    // The bar is inverted: full progress gives minZoom and zero gives maxZoom. For
                    // example, min 1, max 5 and progress 25 of 100 give 5 - 0.25 * 4 = 4.
                    float zoom = (float) progress / seekBar.getMax();
                    presenter.setZoom(maxZoom - zoom * (maxZoom - minZoom));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onZoomChanged(float zoomRatio) {
        if (PatchProxy.isSupport(new Object[]{new Float(zoomRatio)}, this, changeQuickRedirect, 15426040)) {
            PatchProxy.accessDispatch(new Object[]{new Float(zoomRatio)}, this, changeQuickRedirect, 15426040);
            return;
        }
        super.onZoomChanged(zoomRatio);
        // The bar exists only after bindButtons, so zoom changes reported earlier update nothing
        // here.
        if (null != zoomSeekBar) {
            // zoomRatio is used directly as a fraction of the bar and truncated; for example, 0.5
            // with max 100 gives 50. SeekBar clamps values outside 0..max.
            int progress = (int) (zoomRatio * zoomSeekBar.getMax());
            zoomSeekBar.setProgress(progress);
        }
    }

    @Override
    public void setupViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12821852)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12821852);
            return;
        }
        // Gives the preview an initial 4:3 rect at the top-left, sized from the screen width; for
        // example, 720 wide gives 720x960. The topBg layout listener moves it below the top bar
        // when that view lays out.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = width * 4 / 3;
        Rect rect = new Rect(0, 0, width, height);
        presenter.setPreviewRect(rect);
        presenter.setAspectRatio(4, 3);
        presenter.setPreviewSize(new PictureSize(rect.width(), rect.height()));
        presenter.setPictureSize(new PictureSize(rect.width(), rect.height()));
    }

    @Override
    public boolean onActivityResult(int request, int result, Intent data) {
        // Returns false for every request; gallery results arrive through the callback registered
        // in setImageSelectConfig.
        return false;
    }


    @Override
    public void showCapturedImage(Bitmap image, byte[] data) {
        if (PatchProxy.isSupport(new Object[]{image, data}, this, changeQuickRedirect, 6048477)) {
            PatchProxy.accessDispatch(new Object[]{image, data}, this, changeQuickRedirect, 6048477);
            return;
        }
        PoiPaiPreviewView previewView = new PoiPaiPreviewView(activity);
        // Caching happens before the overlay is shown, so the confirm thread finds the bin at
        // index 0.
        cacheCapturedImage(image, data);
        previewView.setCaptureImg(image);
        // Offsets the overlay by the top bar's height.
        previewView.setTopMargin(topBg.getBottom() - topBg.getTop());
        previewView.setOnCaptureResultListener(new PoiPaiPreviewView.CaptureListener() {
            @Override
            public void onConfirm(final Bitmap bitmap, final int rotationDegrees) {
                // Rotation and file saving run off the main thread, and only the delivery is
                // posted back to mainHandler. The rotation is applied to the cached original
                // bitmap, not to the bitmap passed to onConfirm.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ImageBin bin = ImageCollector.getInstance().getImages().get(0);
                        if (bin != null) {
                            Bitmap newBitmap = ImageUtils3.rotateBitmap(bin.getBitmap(), ImageUtils3.degreesToExif(rotationDegrees));
                            // With no imageSelectConfig, the save path argument is null.
                            String imgPath = ImageUtils3.saveBitmap(activity, newBitmap, null != imageSelectConfig ? imageSelectConfig.getSavePath() : null);
                            bin.setBitmap(newBitmap);
                            bin.setImgPath(imgPath);
                        }
                        // Delivery happens even when the bin is null, always with the shared
                        // recognizeResult.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                presenter.deliverResult(recognizeResult);
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onCancel() {
                container.removeView(previewView);
                // The preview is resumed only when hasPendingResult is set; otherwise it is left
                // as is.
                if (hasPendingResult) {
                    presenter.resumePreview(true);
                }
            }
        });
        container.addView(previewView);
    }

    public void setImageSelectConfig(ScanCallback2 imageSelectConfig) {
        if (PatchProxy.isSupport(new Object[]{imageSelectConfig}, this, changeQuickRedirect, 14651566)) {
            PatchProxy.accessDispatch(new Object[]{imageSelectConfig}, this, changeQuickRedirect, 14651566);
            return;
        }
        this.imageSelectConfig = imageSelectConfig;
        // The gallery button is wired only when a non-null config enables selection, and this
        // needs rootView to be set already.
        if (null != imageSelectConfig && imageSelectConfig.isImageSelectEnabled()) {
            View imageButton = rootView.findViewById(R.id.image_button);
            imageButton.setVisibility(View.VISIBLE);
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setPackage(activity.getPackageName());
                    intent.setData(Uri.parse("poi://imageselect"));
                    if (null != imageSelectConfig) {
                        intent.putExtra("dir_name", imageSelectConfig.getDirName());
                        intent.putExtra("max_size", imageSelectConfig.getMaxSize());
                    }
                    // Launched with request code 1001 and a callback; the dir_name and max_size
                    // extras come from the config.
                    ImageSelectHelper.getImageSelectHolder(activity).startActivity(intent, 1001, new ImageSelectLauncher.ResultCallback2() {
                        @Override
                        public void onResult(int result, Intent data) {
                            // Cancelled results or a null intent do nothing. Success switches the
                            // collector to count 2 with the picked paths and delivers a new, empty
                            // RecognizeResult rather than the shared one.
                            if (result == Activity.RESULT_OK && null != data) {
                                //加入ArrayList
                                ArrayList<String> selectPics = data.getStringArrayListExtra("image_list");
                                ImageCollector.getInstance().setCount(2);
                                ImageCollector.getInstance().setPaths(selectPics);
                                //插入空识别结果
                                presenter.deliverResult(new RecognizeResult());
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public int getCaptureButtonId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2317516)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2317516);
        }
        return R.id.take_picture_button;
    }

    @Override
    public int getCloseButtonId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9174982)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9174982);
        }
        return R.id.cancel_button;
    }

    @Override
    public int getLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15747299)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15747299);
        }
        return Paladin.trace(R.layout.layout_poi_pai_camera_mask_view);
    }
}
