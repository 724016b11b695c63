/*
 * Uploads a local audio file to a storage host as a multipart form POST and reports the outcome
 * through OnUploadListener. uploadFile2 checks the network, the file and the upload parameters
 * from ShopConfigManager, and calls onFail and returns when any check does not pass. It then names
 * the object with generateFileName and sends the request asynchronously. On an accepted response
 * it copies the file into the offline resource path, using getOriginFileName to strip the
 * timestamp prefix, and reports the object's full URL.
 */
package com.dianping.horai.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.horai.manager.config.ShopConfigManager;
import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.horai.utils.FileUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadManager {

  /**
   * Used by every method: when PatchProxy reports support for a call, the call is handed to
   * accessDispatch and the body below it is not run.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Written once under the class lock in getInstance; volatile makes the fully built instance
   * visible to threads that read the field without taking the lock.
   */
  private static volatile UploadManager instance;

  /**
   * Double-checked locking: only the first call creates the instance, so the context passed on any
   * later call has no effect.
   */
  public static UploadManager getInstance(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "11b0c1ff18353e471473f98bd2b18a2a", 4611686018427387904L, new Class[]{Context.class}, UploadManager.class)) {
      return (UploadManager) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "11b0c1ff18353e471473f98bd2b18a2a", new Class[]{Context.class}, UploadManager.class);
    }
    if (instance == null) {
      synchronized (UploadManager.class) {
        if (instance == null) {
          instance = new UploadManager(context);
        }
      }
    }
    return instance;
  }

  public UploadManager(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9e306ed646c8cbf88f2807a3b439c0d9", 4611686018427387904L, new Class[]{Context.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9e306ed646c8cbf88f2807a3b439c0d9", new Class[]{Context.class}, void.class);
    }
  }

  public void uploadFile2(String localPath, OnUploadListener listener) {
    if (PatchProxy.isSupport(new Object[]{localPath, listener}, this, changeQuickRedirect, false, "ceaf121d362e64cd58558e9799b30102", 4611686018427387904L, new Class[]{String.class, OnUploadListener.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{localPath, listener}, this, changeQuickRedirect, false, "ceaf121d362e64cd58558e9799b30102", new Class[]{String.class, OnUploadListener.class}, void.class);
      return;
    }
    // A value of -1 from getNetwork is treated as no connection; the listener is told at once on
    // the calling thread and nothing is sent.
    if (-1 == CommonUtilsKt.getNetwork()) {
      listener.onFail("网络貌似有点问题，请重试");
      return;
    }

    File file = new File(localPath);
    // Also rejects a zero-length file, so an empty recording is never uploaded.
    if (!file.exists() || file.length() == 0) {
      listener.onFail("文件不存在或不可用");
      return;
    }

    // Only the access key id is checked here; policy, signature, uploadDir and host are used as
    // they are.
    if (ShopConfigManager.getInstance().getUploadParam() == null
            || TextUtils.isEmpty(ShopConfigManager.getInstance().getUploadParam().aWSAccessKeyId)) {
      listener.onFail("配置项不合法，请检查网络重试");
      return;
    }

    OkHttpClient okHttpClient = new OkHttpClient();
    MultipartBody.Builder builder = new MultipartBody.Builder()
            .setType(MultipartBody.FORM);
    // The object name is the file name with a timestamp prefix, so voice.mp3 becomes for example
    // 1234$voice.mp3. The same key goes into the form's key field under uploadDir and into the
    // success URL.
    String key = generateFileName(file.getName());
    builder.addFormDataPart("AWSAccessKeyId", ShopConfigManager.getInstance().getUploadParam().aWSAccessKeyId);
    builder.addFormDataPart("policy", ShopConfigManager.getInstance().getUploadParam().policy);
    builder.addFormDataPart("Signature", ShopConfigManager.getInstance().getUploadParam().signature);
    builder.addFormDataPart("key", ShopConfigManager.getInstance().getUploadParam().uploadDir + "/" + key);
    builder.addFormDataPart("filename", key, RequestBody.create(MediaType.parse("audio/*"), file));
    try {
      Request request = new Request.Builder()
              .url(ShopConfigManager.getInstance().getUploadParam().host + "/horai")
              .post(builder.build())
              .tag(CommonUtilsKt.app())
              .build();
      // newBuilder derives a client with a 5000 ms read timeout. enqueue returns at once, and the
      // callbacks below run on an OkHttp worker thread, so listener methods are called off the
      // main thread.
      okHttpClient.newBuilder().readTimeout(5000, TimeUnit.MILLISECONDS).build()
              .newCall(request).enqueue(new Callback() {
        public void onFailure(Call call, IOException e) {
          if (PatchProxy.isSupport(new Object[]{call, e}, this, changeQuickRedirect, false, "33631ffc53f51bb8cdd36adfe0e742d0", 4611686018427387904L, new Class[]{Call.class, IOException.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{call, e}, this, changeQuickRedirect, false, "33631ffc53f51bb8cdd36adfe0e742d0", new Class[]{Call.class, IOException.class}, void.class);
            return;
          }
          listener.onFail("网络貌似有点问题，请重试");
        }

        public void onResponse(Call call, Response response) throws IOException {
          if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, "a2aa1339181b523afe321e7847ba61d7", 4611686018427387904L, new Class[]{Call.class, Response.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, "a2aa1339181b523afe321e7847ba61d7", new Class[]{Call.class, Response.class}, void.class);
            return;
          }
          // Success needs both a 2xx code and a status message of exactly OK. A 2xx response with
          // any other reason phrase, such as an empty one under HTTP/2, takes the onFail branch.
          if (response.isSuccessful()) {
            // Reads the body to the end and discards it, which also closes it.
            response.body().string();
            String message = response.message();
            if ("OK".equals(message)) {
              try {
                // The upload still counts as done if this local copy fails, because the error is
                // only logged. The copy is saved under the name without the timestamp, so
                // 1234$voice.mp3 is stored as voice.mp3.
                FileUtil.copyFile(localPath, OfflineResourceManger.INSTANCE.generateLocalFilePath(UploadManager.getOriginFileName(key)));
              } catch (IOException e) {
                Log.e("UploadManager", e.getMessage(), e);
              }
              // The params are read again here, at response time. Example: host h, filePath f,
              // uploadDir d and key 1234$a.mp3 give h/f/d/1234$a.mp3.
              listener.onSuccess(ShopConfigManager.getInstance().getUploadParam().host + "/" + ShopConfigManager.getInstance().getUploadParam().filePath
                      + "/" + ShopConfigManager.getInstance().getUploadParam().uploadDir + "/" + key);
            } else {
              listener.onFail("网络貌似有点问题，请重试");
            }
          } else {
            com.dianping.util.Log.e("UploadManager", response.body().string());
            listener.onFail("网络貌似有点问题，请重试");
          }
        }
      });

    } catch (Exception e) {
      // Reached when building or enqueuing the request throws, for example when host plus /horai
      // is not a URL that Request.Builder.url accepts.
      listener.onFail("貌似出了点问题，请重试");
    }
  }

  public static String generateFileName(String fileName) {
    if (PatchProxy.isSupport(new Object[]{fileName}, null, changeQuickRedirect, true, "e7e4e2757b7f9fc20811c78d852b4aa8", 4611686018427387904L, new Class[]{String.class}, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[]{fileName}, null, changeQuickRedirect, true, "e7e4e2757b7f9fc20811c78d852b4aa8", new Class[]{String.class}, String.class);
    }
    // Prefix is the current time in milliseconds followed by a $, so voice.mp3 at 1234 ms gives
    // 1234$voice.mp3. Two calls for the same name within the same millisecond give the same key.
    return System.currentTimeMillis() + "$" + fileName;
  }

  public static String getOriginFileName(String fileName) {
    if (PatchProxy.isSupport(new Object[]{fileName}, null, changeQuickRedirect, true, "f2a4afc3c1a7d814101312730e4eddd7", 4611686018427387904L, new Class[]{String.class}, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[]{fileName}, null, changeQuickRedirect, true, "f2a4afc3c1a7d814101312730e4eddd7", new Class[]{String.class}, String.class);
    }
    // Drops everything up to and including the first "$". "1234$voice.mp3" gives "voice.mp3", and
    // "1234$a$b.mp3" gives "a$b.mp3". With no "$", indexOf gives -1, so the whole name comes
    // back. Null or empty gives "".
    return TextUtils.isEmpty(fileName) ? "" : fileName.substring(fileName.indexOf("$") + 1);
  }

  /**
   * Callback for uploadFile2. onFail receives a message meant for display rather than a numeric
   * code, and onSuccess receives the full URL of the uploaded object.
   */
  public interface OnUploadListener {
    void onSuccess(String path);
    void onFail(String code);
  }
}
