/*
 * Handles a page's request to crop an image and answers the page with the cropped result. exec
 * reads the arguments into fields and picks the source. A local id is resolved to a file and
 * cropped directly. An http path first needs storage permission, then is downloaded, written into
 * MediaStore on a single-thread executor, and cropped back on the UI thread. The crop screen
 * writes to destination, and onActivityResult turns that file into a local id, a byte size and
 * optional width and height. destination, scale, minWidth, maxWidth and tips are set only in exec,
 * so exec must run before jumpToCrop or onActivityResult.
 */
package com.sankuai.merchant.h5.jshandler;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.utils.LocalIdUtils;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.titans.result.IRequestPermissionCallback;
import com.sankuai.titans.result.TitansPermissionUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.k;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CropRequestBuilder;
import unnamed.FileSizeUtils;
import unnamed.UriPathResolver;

public class CropImageJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Activity novaActivity;
    public Uri destination;
    public int minWidth;

    public int maxWidth;

    public String url;
    public int defaultWidth;

    public double scale;

    public String tips;

    public ExecutorService mExecutor;

    /**
     * Keeps the most recent download callback reachable from this handler after downloadPic
     * returns.
     */
    private k mTarget;

    static {
        a.c(-5731553147716838220L);
    }

    public CropImageJsHandler() {
        // When a replacement is registered in changeQuickRedirect, PatchProxy runs it instead and
        // the rest of the method is skipped; every method here starts this way.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 310523)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 310523);
            return;
        }
        // Base width for the crop aspect ratio; jumpToCrop multiplies it by scale, so scale 1.5
        // gives 150:100.
        defaultWidth = 100;
    }

    private void downloadPic() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7034231)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7034231);
            return;
        }
        // When there is no activity or it is not in front, nothing is loaded and the page gets no
        // callback.
        if (novaActivity != null && isTopActivity(novaActivity)) {
            // The anonymous callback below is stored in mTarget and also passed into this load
            // chain.
            Picasso.L0(novaActivity).x0(url).l().X(mTarget = new k() {
                @Override
                public void onPrepareLoad(Drawable drawable) {

                }

                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                    // Created lazily on the first loaded bitmap and reused afterwards, so saves
                    // run one at a time in arrival order.
                    if (mExecutor == null) {
                        mExecutor = Executors.newSingleThreadExecutor();
                    }
                    mExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Writing to MediaStore runs on the executor; the crop screen must
                            // then be started from the UI thread.
                            final Uri uri = saveBitmap(bitmap);
                            novaActivity.runOnUiThread(() -> b(uri));
                        }

                        private void b(Uri uri) {
                            // If saving the image failed, no crop opens and JS gets an error
                            // callback.
                            if (uri != null) {
                                jumpToCrop(uri);
                            } else {
                                jsCallbackError(-1, "save error");
                            }
                        }
                    });
                }

                @Override
                public void onBitmapFailed(Drawable drawable) {
                    jsCallbackError(-1, "download error");
                }
            });
        }
    }

    private boolean isTopActivity(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 14085125)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 14085125);
        }
        // Takes the class name of the top activity in the first running task.
        ActivityManager.RunningTaskInfo task = ((ActivityManager) novaActivity.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0);
        String topActivity = task.topActivity.getClassName();
        String localClassName = activity.getLocalClassName();
        // Compares the short local name against the fully qualified top name by substring, so
        // "ui.MainActivity" matches "com.app.ui.MainActivity".
        return topActivity.contains(localClassName);
    }

    private Uri saveBitmap(Bitmap imageToSave) {
        if (PatchProxy.isSupport(new Object[]{imageToSave}, this, changeQuickRedirect, 1142783)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{imageToSave}, this, changeQuickRedirect, 1142783);
        }
        long time = System.currentTimeMillis();
        // The name comes from the current millisecond, so two saves in the same millisecond get
        // the same display name.
        String filename = "IMG_" + time + ".png";
        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.TITLE, filename);
        ContentResolver resolver = jsHost().getContext().getContentResolver();
        // insert returns null on failure; no stream is then opened and null is returned.
        Uri uriTarget = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        OutputStream output = null;
        try {
            if (uriTarget != null) {
                output = resolver.openOutputStream(uriTarget);
            }
            if (output != null) {
                // PNG is lossless, so Android ignores the quality value of 90.
                imageToSave.compress(Bitmap.CompressFormat.PNG, 90, output);
            }
        } catch (IOException e) {
            // Removes the row inserted above so a failed write leaves no empty image behind.
            resolver.delete(uriTarget, null, null);
            uriTarget = null;
        } finally {
            if (output != null) {
                try {
                    // A failure while closing is ignored and does not change the returned Uri.
                    output.close();
                } catch (IOException e) {
                }
            }
        }
        // This is non-null when the insert succeeded and opening the output did not fail.
        return uriTarget;
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 5611370)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 5611370);
            return;
        }
        // A null activity fails this check, and then the call ends with no callback.
        if (jsHost().getActivity() instanceof Activity) {
            novaActivity = jsHost().getActivity();
            // The crop output goes into the app's external cache as a new file named by the
            // current millisecond; onActivityResult reads it back.
            destination = Uri.fromFile(new File(novaActivity.getExternalCacheDir(), "cropped_" + System.currentTimeMillis()));
            url = jsBean().argsJson.optString("path");
            // optDouble gives NaN when cropScale is missing and optInt gives 0 for missing widths;
            // jumpToCrop then produces a 0:100 ratio and a max height of 0.
            scale = jsBean().argsJson.optDouble("cropScale");
            minWidth = jsBean().argsJson.optInt("minWidth");
            maxWidth = jsBean().argsJson.optInt("maxWidth");
            tips = jsBean().argsJson.optString("tips");
            String sceneToken = getSceneToken();
            // Any path without "http" (https also contains it) is treated as a local id tied to
            // the scene token.
            if (!(url.contains("http"))) {

                File file = LocalIdUtils.getFile(url, sceneToken);
                if (file != null) {
                    if (!TextUtils.isEmpty(file.getAbsolutePath())) {
                        // The file is resolved again for the Uri; when its absolute path is empty
                        // nothing is sent back to the page.
                        jumpToCrop(Uri.fromFile(LocalIdUtils.getFile(url, sceneToken)));
                    }
                } else {
                    jsCallbackError(-1, "url error");
                }
            } else {
                // Storage permission is asked before downloading because saveBitmap writes into
                // the shared image store.
                TitansPermissionUtil.checkAndRequestPermission(jsHost().getActivity(), "Storage", sceneToken, false, true, new IRequestPermissionCallback() {
                    @Override
                    public void onResult(boolean isUserAuthorize, int code) {
                        // If permission is denied, JS gets an error callback.
                        if (isUserAuthorize) {
                            downloadPic();
                        } else {
                            jsCallbackError(-1, "permission denied");
                        }

                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 4155744)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 4155744);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair counts as a finished crop.
        if (requestCode == 6709 && resultCode == 6710) {
            String filePath = UriPathResolver.getRealPathFromUri(jsHost().getContext(), destination, getSceneToken());
            JSONObject imageSize = null;
            // The "extra" string is read as JSON with width and height; if it is missing or fails
            // to parse, those two keys are left out of the reply.
            if (data != null && data.hasExtra("extra")) {
                String extraData = data.getStringExtra("extra");
                if (!TextUtils.isEmpty(extraData)) {
                    try {
                        imageSize = new JSONObject(extraData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // An empty local id for the cropped file is reported as an internal error.
            String localId = new LocalIdUtils.Builder(filePath).build();
            if (TextUtils.isEmpty(localId)) {
                jsCallbackError(-1, "internal error");
            } else {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("localId", localId);
                    jsonObject.put("imageSizeBytes", FileSizeUtils.getFileSize(filePath, 1));
                    if (imageSize != null) {
                        jsonObject.put("width", imageSize.optInt("width"));
                        jsonObject.put("height", imageSize.optInt("height"));
                    }
                    jsCallback(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    jsCallbackError(-1, "internal error");
                }
            }
        } else if (resultCode == 9999) {
            jsCallbackErrorMsg(data.getStringExtra("error"));
        } else {
            // Every other outcome ends here, including a cancelled crop and any other request
            // code.
            jsCallbackErrorMsg("fail");
        }
    }

    private void jumpToCrop(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, 2699055)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, 2699055);
            return;
        }
        // For maxWidth 1200 and scale 1.5 the result is capped at 1200 by 800; a scale that is
        // zero, negative or NaN caps the height at 0, and all products are truncated by the int
        // casts.
        CropRequestBuilder.of(uri, destination)
                .withAspectRatio((int) (scale * defaultWidth), defaultWidth)
                .withMinWidth(minWidth)
                .withMaxResultSize(maxWidth, scale > 0 ? (int) (maxWidth / scale) : 0)
                .withTips(tips)
                .start(novaActivity);
    }
}
