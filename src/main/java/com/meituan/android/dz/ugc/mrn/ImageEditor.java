package com.meituan.android.dz.ugc.mrn;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.video.videofilter.gpuimage.GPUImage;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.cipstorage.CipStorageLevel;
import com.meituan.android.dz.ugc.filter.RotateOverlayFilter;
import com.meituan.android.dz.ugc.utils.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapSaver;
import unnamed.DPImageEnvironment;
import unnamed.GlFilterBase;
import unnamed.GpuFilterGroupRenderer;
import unnamed.LutFilter;
import unnamed.StickerInfo;

public class ImageEditor {

    public Bitmap bitmap;
    public GpuFilterGroupRenderer filterGroup;
    public ArrayList<RotateOverlayFilter> stickers;
    public File outputFile;
    // [0]: started loads, [1]: finished loads
    public int[] taskCounter;
    public ReadableMap args;
    public Promise promise;
    public Context context;

    public ImageEditor(Context context) {
        this.context = context;
        filterGroup = new GpuFilterGroupRenderer();
        stickers = new ArrayList<>();
    }

    public void edit(ReadableMap args, Promise promise) {
        this.promise = promise;
        this.args = args;
        DPImageEnvironment.getInstance().init(context);
        String sourcePath = args.getString("imageUrl");
        String sceneToken = args.getString("sceneToken");
        CipStorageLevel level = CipStorageLevel.DEFAULT;
        // Only a level of 1 selects LEVEL_ONE storage; any other value or a missing key keeps
        // DEFAULT.
        if (args.hasKey("level") && args.getInt("level") == 1) {
            level = CipStorageLevel.LEVEL_ONE;
        }
        // The name combines the source URL's hashCode with the current millisecond time, so
        // repeated edits of one image get separate files.
        outputFile = CipStorage.requestFile(context, "dzugc",
                "pic_" + sourcePath.hashCode() + "_" + System.currentTimeMillis() + ".jpg", level);
        File parentFile = outputFile.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        // Reset before any download starts, so the counters cover this call only.
        taskCounter = new int[]{0, 0};
        applyFilter();
        applyStickers();
        // The source image is counted after the filter and sticker loads, so every started load is
        // already in taskCounter[0]. Example: one LUT and two stickers give taskCounter[0] = 4,
        // and export runs on the fourth finished load.
        taskCounter[0]++;
        boolean b = MediaUtils.downloadImage(sourcePath, new MediaUtils.DownloadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                ImageEditor.this.bitmap = bitmap;
                taskCounter[1]++;
                exportResult();
            }

            @Override
            public void onFailed(String error) {
                // A failed source image rejects at once. The other loads still call exportResult,
                // which returns early because bitmap stays null.
                promise.reject("-2", "编辑失败，请重试");
            }
        });
        // A false return from downloadImage rejects with "-3".
        if (!b) {
            promise.reject("-3", "编辑失败");
        }
    }

    private void applyFilter() {
        if (args.hasKey("filter")) {
            final LutFilter filter = new LutFilter();
            ReadableMap filterGroupMap = args.getMap("filter");
            String lutUri = filterGroupMap.getString("uri");
            // An empty uri adds no filter and no pending load.
            if (!TextUtils.isEmpty(lutUri)) {
                // Counted before the download starts, so a quick callback cannot make the counts
                // match too early.
                taskCounter[0]++;
                final float intensity = (float) filterGroupMap.getDouble("intensity");
                MediaUtils.downloadImage(lutUri, new MediaUtils.DownloadCallback() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        filter.setIntensity(intensity);
                        filter.setBitmap(bitmap);
                        filterGroup.addFilter(filter);
                        taskCounter[1]++;
                        exportResult();
                    }

                    @Override
                    public void onFailed(String error) {
                        // A failed LUT load still counts as finished, so export goes ahead without
                        // that filter.
                        taskCounter[1]++;
                        exportResult();
                    }
                });
            }
        }
    }

    private void applyStickers() {
        if (args.hasKey("sticks")) {
            ReadableArray stickersArray = args.getArray("sticks");
            for (int i = 0; i < stickersArray.size(); i++) {
                StickerInfo s = new StickerInfo(i + "");
                ReadableMap stickerMap = stickersArray.getMap(i);
                final String url = stickerMap.getString("imageUrl");
                // Stickers with an empty imageUrl are skipped and not counted. The index i still
                // advances, so ids follow array positions.
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                float rotation = (float) stickerMap.getDouble("rotation");
                ReadableMap sizeMap = stickerMap.getMap("size");
                ReadableMap positionMap = stickerMap.getMap("position");
                s.duration = -1;
                s.degree = rotation;
                s.width = (float) sizeMap.getDouble("width");//宽
                s.height = (float) sizeMap.getDouble("height");//高
                s.startX = (float) positionMap.getDouble("x");
                s.startY = (float) positionMap.getDouble("y");
                RotateOverlayFilter overlay = new RotateOverlayFilter();
                overlay.setDegree(s.degree);
                overlay.setScale(new float[]{s.width, s.height});
                overlay.setOffset(s.startX, s.startY);
                // The overlay is configured and listed before its image loads; the load counter
                // tracks it from here.
                stickers.add(overlay);
                taskCounter[0]++;
                MediaUtils.downloadImage(url, new MediaUtils.DownloadCallback() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        overlay.a(bitmap);
                        taskCounter[1]++;
                        exportResult();
                    }

                    @Override
                    public void onFailed(String error) {
                        // A failed sticker load still counts as finished, so one bad sticker does
                        // not block the export.
                        taskCounter[1]++;
                        exportResult();
                    }
                });
            }
        }
    }

    private void exportResult() {
        if (bitmap == null) {
            return;
        }
        if (filterGroup == null) {
            return;
        }
        if (taskCounter == null || taskCounter.length != 2) {
            return;
        }
        // Waits until every started load has finished. Each callback retries this check, so the
        // last one to finish performs the export.
        if (taskCounter[0] != taskCounter[1]) {
            return;
        }
        try {
            //裁剪
            if (args.hasKey("clip")) {
                ReadableMap clipMap = args.getMap("clip");
                // Clip values are fractions of the current bitmap size. On a 1000x800 bitmap, x
                // 0.1 and width 0.5 give cropX 100 and cropWidth 500, and scale = 1 / 0.5 = 2. The
                // scale comes from the width fraction only.
                int cropX = (int) (clipMap.getDouble("x") * bitmap.getWidth());
                int cropY = (int) (clipMap.getDouble("y") * bitmap.getHeight());
                int cropWidth = (int) (clipMap.getDouble("width") * bitmap.getWidth());
                int cropHeight = (int) (clipMap.getDouble("height") * bitmap.getHeight());
                float scale = (float) (1 / clipMap.getDouble("width"));
                bitmap = MediaUtils.cropAndScaleBitmap(bitmap, cropX, cropY, cropWidth, cropHeight, scale);
            }
            //旋转
            if (args.hasKey("rotation")) {
                ReadableMap rotationMap = args.getMap("rotation");
                int rotation = rotationMap.getInt("rotation");
                boolean flipH = rotationMap.getBoolean("flip_h");
                boolean flipV = rotationMap.getBoolean("flip_v");
                // Flips are applied before the rotation.
                if (flipH || flipV) {
                    bitmap = MediaUtils.flipBitmap(bitmap, flipH, flipV);
                }
                if (rotation != 0) {
                    bitmap = MediaUtils.rotateBitmap(bitmap, rotation);
                }
            }
            for (RotateOverlayFilter sticker : stickers) {
                if (sticker.e() != null) {
                    filterGroup.addFilter(sticker);
                }
            }
            List<GlFilterBase> lst = filterGroup.getFilters();
            ArrayList<GlFilterBase> newLst = new ArrayList<>();
            if (lst != null) {
                // insert a plain filter after every filter from the second one on
                int index = 0;
                // Example: filters [lut, s1, s2] become [lut, s1, plain, s2, plain]; with stickers
                // only, [s1, s2] become [s1, s2, plain].
                for (GlFilterBase filter : lst) {
                    newLst.add(filter);
                    index++;
                    if (index > 1) {
                        newLst.add(new GlFilterBase());
                    }
                }
                lst.clear();
                for (GlFilterBase filter : newLst) {
                    // Sticker filters get the bitmap size after crop, flip and rotation.
                    if (filter instanceof RotateOverlayFilter) {
                        ((RotateOverlayFilter) filter).setFboSize(new float[]{bitmap.getWidth(), bitmap.getHeight()});
                    }
                    filterGroup.addFilter(filter);
                }
            }
            boolean b = false;
            // With no filters at all, the bitmap is saved directly and the GPU pass is skipped.
            if (newLst.size() > 0) {
                GPUImage gpuImage = new GPUImage(context);
                gpuImage.d(bitmap);
                gpuImage.c(filterGroup);
                b = BitmapSaver.saveBitmapAsJpeg(gpuImage.a(), outputFile);
            } else {
                b = BitmapSaver.saveBitmapAsJpeg(bitmap, outputFile);
            }
            if (b) {
                WritableMap res = new WritableNativeMap();
                Uri outUri = Uri.fromFile(outputFile);
                res.putString("path", outUri.toString());
                promise.resolve(res);
            } else {
                promise.reject("-5", "saveToFile fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject("-4", e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
            promise.reject("-4", e.getMessage());
        }
    }
}
