/*
 * Draws a view into a low-quality JPEG in the app's external cache, uploads it as multipart form
 * data, and reports the resulting link through callbacks. A single instance is built in the static
 * initializer, with a Retrofit client that uses EvMonitor's call factory and a Gson converter.
 * captureView hands a file path to its callback, and uploadScreenshot takes a File. The upload
 * deletes that file whether the request succeeds, fails, or is skipped for lack of a token. Each
 * public method first lets the hot-patch proxy take over the call.
 */
package com.sankuai.android.evmonitor.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.evmonitor.EvMonitor;
import com.sankuai.android.evmonitor.internal.EVLog;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenshotUploader {
  // Robust hot-patch redirect
  public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

  /**
   * Set in the static initializer below. getInstance only reads it and never creates it.
   */
  private static volatile ScreenshotUploader instance;
  private Retrofit retrofit;
  private String tag;

  public ScreenshotUploader() {
    Object[] objArr = {};
    com.meituan.robust.ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "42ab1e499fb4a1c1bac55d59ba1d371b",
            4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "42ab1e499fb4a1c1bac55d59ba1d371b");
      return;
    }
    this.tag = "evmonitor";
    RawCall.Factory factory = EvMonitor.getInstance().getCallFactory();
    // Gson converts the response body, which is how uploadScreenshot reads UploadFileResponse's
    // success flag and data link.
    this.retrofit = new Retrofit.Builder()
        .baseUrl("https://pic-up.example/")
        .callFactory(factory)
        .addConverterFactory(GsonConverterFactory.create())
        .build();
  }

  public static ScreenshotUploader getInstance() {
    return instance;
  }

  static {
    com.meituan.android.paladin.b.a("6bdb55ff969427e83c62ca4000c0b9b1");
    // Creating the instance here runs the constructor once, at class initialization. At that
    // moment it reads EvMonitor's call factory.
    instance = new ScreenshotUploader();
  }

  // 回调接口
  public interface CaptureCallback {
    void onCaptured(String path);
  }

  /**
   * onSuccess gets the uploaded image's original link. onFailure covers HTTP errors, unsuccessful
   * bodies, transport failures and a missing token.
   */
  public interface UploadCallback {
    void onSuccess(String url);

    void onFailure();
  }

  // Step 1: 截图
  public void captureView(Context context, View view, int width, int height, CaptureCallback callback) {
    Object[] objArr = {context, view, Integer.valueOf(width), Integer.valueOf(height), callback};
    com.meituan.robust.ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "67c0b1fd6de118fda89f77bef0f52d4c",
            4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "67c0b1fd6de118fda89f77bef0f52d4c");
      return;
    }
    Bitmap bitmap = null;

    try {
      // RGB_565 uses 2 bytes per pixel and has no alpha. A 1080x1920 capture therefore takes about
      // 4.1 MB, against 8.3 MB for ARGB_8888.
      bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
      Canvas canvas = new Canvas(bitmap);
      view.draw(canvas);

      File dir = new File(context.getExternalCacheDir(), "evmonitor");
      if (!dir.exists()) {
        dir.mkdirs();
      }
      // Timestamp names keep successive captures from overwriting each other, unless two land in
      // the same millisecond.
      File file = new File(dir, System.currentTimeMillis() + ".jpg");
      try (FileOutputStream out = new FileOutputStream(file)) {
        // Quality 10 out of 100 gives a small file at the cost of image detail.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 10, out);
      }
      if (callback != null)
        callback.onCaptured(file.getAbsolutePath());

    } catch (Exception e) {
      // Any exception, including a failed directory or file write, still reaches the callback,
      // with an empty path that the caller has to check for.
      if (callback != null)
        callback.onCaptured("");

    } finally {
      // Recycling runs on both paths, after the JPEG is written. The callback receives only a
      // path, so nothing holds the bitmap afterwards.
      if (bitmap != null) {
        bitmap.recycle();
      }
    }
  }

  // Step 2: 上传图片
  public void uploadScreenshot(File file, UploadCallback callback) {
    Object[] objArr = {file, callback};
    com.meituan.robust.ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cebca468f41ac256f7aa1d65cc1281a5",
            4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cebca468f41ac256f7aa1d65cc1281a5");
      return;
    }
    // A missing file returns without calling the callback, so the caller gets no result in that
    // case.
    if (!file.exists())
      return;

    RequestBody requestBody = RequestBodyBuilder.build(file, "image/jpeg");
    // The form field is named file. The filename sent is the File object's hash code, not its name
    // on disk.
    MultipartBody.Part part = MultipartBody.Part.createFormData(
            "file",
            String.valueOf(file.hashCode()),
            requestBody);
    final String itype = EvMonitor.getInstance().getType();
    // A null or empty token skips the network entirely and goes straight to deleting the file and
    // reporting failure.
    if (!TextUtils.isEmpty(EvMonitor.getInstance().getToken())) {
      retrofit.create(VenusService.class)
              .upload("evmonitor", EvMonitor.getInstance().getToken(), "merchant", itype, part)
              .enqueue(new Callback<UploadFileResponse>() {
                // Robust hot-patch redirect
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Call<UploadFileResponse> call, Response<UploadFileResponse> response) {
                  Object[] objArr = {call, response};
                  ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                  if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "485792192cc6e3d06e6f9b300aaa7752",
                          4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "485792192cc6e3d06e6f9b300aaa7752");
                    return;
                  }
                  EVLog.info("[evmonitor-info]", new Gson().toJson(response));
                  // The local file is deleted on every response, successful or not, before the
                  // callback runs.
                  FileUtils2.deleteFiles(file);
                  if (callback != null) {
                    // Success needs an HTTP 2xx status, a parsed body and the body's own success
                    // flag. An HTTP 200 whose success is false still goes to onFailure.
                    if (response.isSuccessful() && response.body() != null && response.body().success) {
                      String url = response.body().data.originalLink;
                      callback.onSuccess(url);
                    } else {
                      callback.onFailure();
                    }
                  }
                }

                @Override
                public void onFailure(Call<UploadFileResponse> call, Throwable t) {
                  Object[] objArr = {call, t};
                  ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                  if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "26cc02d2438ae1037fba88fbc0dfaac9",
                          4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "26cc02d2438ae1037fba88fbc0dfaac9");
                    return;
                  }
                  // Transport failures land here. The file is deleted on this path as well, so
                  // captures do not collect in the cache.
                  EVLog.error("[evmonitor-error]", t, new Object[0]);
                  FileUtils2.deleteFiles(file);
                  if (callback != null) {
                    callback.onFailure();
                  }
                }
              });
    } else {
      EVLog.info("[evmonitor-info]", "token is null");
      FileUtils2.deleteFiles(file);
      if (callback != null) {
        callback.onFailure();
      }
    }
  }
}
