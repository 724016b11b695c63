/*
 * Exports a list of preview images by decoding each one from its URI, passing it with its crop,
 * rotation and resource settings to a controller, and collecting result bitmaps that arrive
 * through addBitmapResult. export queues exportInternal on an executor and turns its result or
 * exception into one ExportCallback call. exportInternal handles one image at a time while holding
 * this object's monitor, then waits on that monitor for up to five seconds. addBitmapResult,
 * synchronized on the same object, saves a bitmap, appends it to resultList and calls notifyAll to
 * end that wait.
 */
package com.sankuai.meituan.merchant.dawn.image.multi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.privacy.interfaces.t;
import com.sankuai.meituan.merchant.dawn.image.crop.widget.DawnImageCropRotateModel;
import com.sankuai.meituan.merchant.dawn.model.ResourceData;
import com.sankuai.meituan.merchant.dawn.model.ResultDataModel;
import com.sankuai.meituan.merchant.dawn.utils.ImageUtils2;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * description : 图片导出工具
 */
public class ImageExporter {
    static {
        b.a("0e66edd4cd462b0325d885a8f6d996c4");
    }

    /**
     * Held weakly; if the context has been collected, exportInternal throws a RuntimeException.
     */
    public WeakReference<Context> contextRef;
    public ExportCallback exportCallback;
    public Executor executor;
    /**
     * Set when exportInternal starts and cleared in its finally block; a call that finds it
     * already set throws "is running".
     */
    public AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Replaced with a new list at the start of each export and filled only by addBitmapResult,
     * under this object's monitor.
     */
    public ArrayList<ResultDataModel.MediaDataModel> resultList;

    public interface ExportCallback {
        void exportDone(ArrayList<ResultDataModel.MediaDataModel> resultList);

        void exportError(String errMsg);
    }

    public ImageExporter(Context context, ExportCallback exportCallback) {
        this.contextRef = new WeakReference<>(context);
        this.exportCallback = exportCallback;
        this.executor = com.sankuai.android.jarvis.c.a("dawn-export-thread");
    }


    /**
     * 将source对应的model 应用crop 和大师滤镜 普通滤镜
     *
     * @param controller   滤镜sdk controller
     * @param sourceModels 传入源文件Model
     */
    public void export(@NonNull final com.meituan.elsa.effect.kaidianbao.a controller,
                       final List<MultiImagePreviewModel> sourceModels) {
        // Callbacks run on the executor thread. Any RuntimeException, including the "is running"
        // guard and a NullPointerException from a null sourceModels list, is reported as 关键参数为空.
        executor.execute(() -> {
            try {
                ArrayList<ResultDataModel.MediaDataModel> list =
                        exportInternal(controller, sourceModels);
                if (exportCallback != null) {
                    exportCallback.exportDone(list);
                }
            } catch (FileNotFoundException e) {
                if (exportCallback != null) {
                    exportCallback.exportError("文件未找到");
                }
            } catch (InterruptedException e) {
                if (exportCallback != null) {
                    exportCallback.exportError("处理超时");
                }
            } catch (RuntimeException e) {
                if (exportCallback != null) {
                    exportCallback.exportError("关键参数为空");
                }
            }
        });
    }

    /**
     * Saves the bitmap to cache and records its URI, byte count and size. If the save returns no
     * URI, or no export has created resultList yet, nothing is added.
     */
    public void addBitmapResult(Bitmap resultBitmap) {
        synchronized (this) {
            if (resultBitmap != null && !resultBitmap.isRecycled()) {
                Uri path = ImageUtils2.saveBitmapToCache(resultBitmap, 100);
                if (path != null && resultList != null) {
                    ResultDataModel.MediaDataModel dataModel = new ResultDataModel.MediaDataModel(path.toString(),
                            resultBitmap.getByteCount(), true);
                    dataModel.setHeight(resultBitmap.getHeight());
                    dataModel.setWidth(resultBitmap.getWidth());
                    resultList.add(dataModel);
                }
            }
            // Runs even when nothing was added, such as for a null or recycled bitmap, so the
            // waiting export loop still resumes.
            notifyAll();
        }
    }

    @WorkerThread
    private ArrayList<ResultDataModel.MediaDataModel> exportInternal(@NonNull final com.meituan.elsa.effect.kaidianbao.a controller,
                                                                     final List<MultiImagePreviewModel> sourceModels)
            throws RuntimeException, FileNotFoundException, InterruptedException {
        if (!running.get()) {
            running.set(true);
        } else {
            throw new RuntimeException("is running");
        }
        try {
            Context context = contextRef.get();
            if (context != null) {
                t resolver =
                        Privacy.createContentResolver(context, "dd-1cf1f58a50dd5696");
                if (resolver == null) {
                    throw new RuntimeException("context or resolver is null");
                }
                // Iterates over a copy, so later changes to the caller's list do not affect this
                // loop.
                List<MultiImagePreviewModel> models = new ArrayList<>(sourceModels);
                resultList = new ArrayList<>();
                for (int i = 0; i < models.size(); i++) {
                    // The monitor is held for the whole step; the later wait releases it, which
                    // lets addBitmapResult enter.
                    synchronized (this) {
                        MultiImagePreviewModel model = models.get(i);
                        if (model == null) {
                            continue;
                        }

                        InputStream fdStream = resolver.b(model.getPreviewUri());
                        Bitmap inputBitmap;
                        try {
                            inputBitmap = BitmapFactory.decodeStream(fdStream);
                        } finally {
                            // Closes the stream even when decoding throws. A stream that cannot be
                            // decoded leaves inputBitmap null, and it is still passed to the
                            // controller.
                            closeQuietly(fdStream);
                        }
                        DawnImageCropRotateModel cropRotateModel = model.getCropRotateModel();
                        // Rotation is passed as (360 - rotate) % 360. For example, 90 becomes 270,
                        // 0 and 360 both become 0, and -90 becomes 90.
                        if (cropRotateModel != null) {
                            //如果有裁剪 则将裁剪信息传入sdk
                            controller.a(inputBitmap, cropRotateModel.x, cropRotateModel.y,
                                    cropRotateModel.width, cropRotateModel.height, (float) ((360.0 - cropRotateModel.rotate) % 360.0));
                        } else {
                            controller.b(inputBitmap);
                        }
                        ResourceData resourceData = model.getResourceData();
                        // With no resource data, the one-argument intensity call is skipped.
                        if (resourceData == null) {
                            controller.a("", "");
                        } else {
                            controller.a(resourceData.key, resourceData.path);
                            controller.a(resourceData.intensity);
                        }

                        HashMap<String, ResourceData> resourceMap = model.getResourceMap();
                        // The smart_beautification entry never goes through the per-key calls.
                        // When the key is absent its intensity is set to 0; when it is present,
                        // nothing is set for it here.
                        if (resourceMap != null && !resourceMap.isEmpty()) {
                            for (String s : resourceMap.keySet()) {
                                ResourceData data = resourceMap.get(s);
                                //为null或者key为smart_beautification时跳过
                                if (data == null || TextUtils.equals("smart_beautification", s)) {
                                    continue;
                                }
                                controller.b(data.key, data.path);
                                controller.a(data.key, data.intensity);
                            }
                            //如果用户未主动设置beauty 则设置强度为0
                            if (!resourceMap.containsKey("smart_beautification")) {
                                controller.a("smart_beautification", .0f);
                            }
                        }
                        // Pauses 150 ms before controller.b(), then waits for addBitmapResult. If
                        // five seconds pass with no notify, the loop moves on and this image adds
                        // no result.
                        Thread.sleep(150);
                        controller.b();

                        //等待addBitmapResult唤醒 最长5秒
                        wait(5000);

                        // The input bitmap is recycled only after the wait has returned.
                        if (inputBitmap != null && !inputBitmap.isRecycled()) {
                            inputBitmap.recycle();
                        }

                    }
                }
                // Can hold fewer entries than there are models, because null models and timed-out
                // images add nothing.
                return resultList;
            } else {
                throw new RuntimeException("context or resolver is null");
            }
        } finally {
            // Cleared on every exit path, including exceptions, so a later export can run.
            running.set(false);
        }
    }

    /**
     * Ignores a null stream and swallows close failures, so cleanup in the finally block cannot
     * hide the decode result or exception.
     */
    private static void closeQuietly(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }
}
