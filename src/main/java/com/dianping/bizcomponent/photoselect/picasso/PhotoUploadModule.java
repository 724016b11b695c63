/*
 * Exposes an "upload" method under the module name "moduleUploadPhoto" that takes photos described
 * in JSON and reports progress and results back through a JS callback. The params are parsed by
 * Gson into UploadData and checked for photos and a bucket. Then either a signature-based or a
 * token-based IndexResolver is built from TaskFactory and given the photo identifiers. Listener
 * callbacks stream per-photo progress, and each finished photo (onUpdate or onFinish) adds an
 * UploadResult and counts down a latch sized to the photo count. When the latch reaches zero, the
 * collected results and the fail count are sent once through sendSuccess.
 */
package com.dianping.bizcomponent.photoselect.picasso;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.dianping.bizcomponent.photoselect.bean.PicassoPhotoInfo;
import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.meituan.android.paladin.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ImageConfig2;
import unnamed.IndexResolver;
import unnamed.MTLog;
import unnamed.TaskFactory;
import unnamed.GsonUtil2;
import unnamed.UiListener;
import unnamed.JsCallback4;
import unnamed.ModuleContext;

@PCSBModule(name = "moduleUploadPhoto", stringify = true)
@Keep
public class PhotoUploadModule {

    static {
        a.c(8695312926946515548L);
    }

    public static final String TAG = PhotoUploadModule.class.getSimpleName();

    /**
     * Gson target for the upload params, so field names must match the JSON keys. signature,
     * identifier, expireTime and validLifeTime feed the signature path; token and clientid feed
     * the token path.
     */
    @Keep
    private static class UploadData {
        public String bucket;
        public List<PicassoPhotoInfo> photos;
        public String signature;
        public long expireTime;
        public long validLifeTime;
        public String identifier;
        public String token;
        public String clientid;

        public String getBucket() {
            return bucket;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public List<PicassoPhotoInfo> getPhotos() {
            return photos;
        }

        public void setPhotos(List<PicassoPhotoInfo> photos) {
            this.photos = photos;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public long getValidLifeTime() {
            return validLifeTime;
        }

        public void setValidLifeTime(long validLifeTime) {
            this.validLifeTime = validLifeTime;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getClientid() {
            return clientid;
        }

        public void setClientid(String clientid) {
            this.clientid = clientid;
        }
    }

    /**
     * Payload serialized into the final sendSuccess JSON: photos has one entry per finished photo,
     * and failCount counts those that ended in onFinish.
     */
    @Keep
    private static class UploadCallback {
        public List<UploadResult> photos;
        public int failCount;

        public List<UploadResult> getPhotos() {
            return photos;
        }

        public void setPhotos(List<UploadResult> photos) {
            this.photos = photos;
        }

        public int getFailCount() {
            return failCount;
        }

        public void setFailCount(int failCount) {
            this.failCount = failCount;
        }
    }

    /**
     * imageUrl holds the token string from onUpdate and stays null for photos that ended in
     * onFinish. Width and height are copied from the matching input photo, or stay 0 if none
     * matches.
     */
    @Keep
    private static class UploadResult {
        public String identifier;

        public String imageUrl;

        public int photoWidth;

        public int photoHeight;

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getPhotoWidth() {
            return photoWidth;
        }

        public void setPhotoWidth(int photoWidth) {
            this.photoWidth = photoWidth;
        }

        public int getPhotoHeight() {
            return photoHeight;
        }

        public void setPhotoHeight(int photoHeight) {
            this.photoHeight = photoHeight;
        }
    }

    @PCSBMethod(name = "upload")
    @Keep
    public void upload(final ModuleContext context, final JSONObject params, final
    JsCallback4 callback) {
        ((com.dianping.picassocontroller.vc.a) context).E(new Runnable() {
            @Override
            public void run() {
                // Null params return without calling the callback, so the caller gets no reply at
                // all.
                if (params == null) {
                    return;
                }
                // The image config is initialized lazily, before any resolver is created.
                if (!ImageConfig2.getInstance().initialized) {
                    ImageConfig2.getInstance().init(context.getContext());
                }
                UploadData data = GsonUtil2.getInstance().fromJson(params.toString(), UploadData
                        .class);
                List<PicassoPhotoInfo> photoInfos = data.getPhotos();
                // An empty list is rejected here; otherwise the latch in upload would start at
                // zero.
                if (photoInfos == null || photoInfos.size() == 0) {
                    callback.sendError(new JSONObject());
                    return;
                }
                if (TextUtils.isEmpty(data.getBucket())) {
                    callback.sendError(new JSONObject());
                    return;
                }
                // A signature takes precedence over a token
                if (!TextUtils.isEmpty(data.getSignature())) {
                    uploadBySignature(data, callback);
                } else if (!TextUtils.isEmpty(data.getToken())) {
                    uploadByToken(data, callback);
                } else {
                    // Neither a signature nor a token is present, so there is nothing to authorize
                    // the upload with.
                    callback.sendError(new JSONObject());
                }
            }
        });

    }

    @Keep
    private List<String> convert(List<PicassoPhotoInfo> photoInfos) {
        List<String> identifiers = new ArrayList<String>(photoInfos.size());
        for (PicassoPhotoInfo photoInfo : photoInfos) {
            identifiers.add(photoInfo.getIdentifier());
        }
        return identifiers;
    }


    @Keep
    private void uploadBySignature(final UploadData data, final JsCallback4 callback) {
        // The signature path passes the bucket, the top-level identifier, the signature, and both
        // time values.
        IndexResolver indexResolver = TaskFactory.createRangeTask(data.getBucket(),
                data.getIdentifier(), data.getSignature(), data.getExpireTime(), data
                        .getValidLifeTime());
        upload(indexResolver, data, callback);
    }

    @Keep
    private void uploadByToken(final UploadData data, final JsCallback4 callback) {
        // The token path needs only the bucket, the token and the client id.
        IndexResolver indexResolver = TaskFactory.createTask(data.getBucket(), data.getToken(),
                data.getClientid());
        upload(indexResolver, data, callback);
    }

    @Keep
    private void upload(IndexResolver indexResolver, final UploadData data, final JsCallback4
            callback) {
        final List<PicassoPhotoInfo> photos = data.getPhotos();
        final int totalCount = photos.size();
        // Counted down once per onUpdate or onFinish and read only through getCount, never
        // awaited. For example, with 3 photos, two onUpdate calls and one onFinish take it from 3
        // to 0, producing one success with 3 results and a failCount of 1.
        final CountDownLatch latch = new CountDownLatch(totalCount);
        // Results are appended in completion order, not input order.
        final List<UploadResult> results = new ArrayList<>();
        final AtomicInteger failCount = new AtomicInteger(0);
        indexResolver.resolve(convert(photos), new UiListener() {
            @Override
            public void onStart(String path) {

            }

            @Override
            public void onProgress(String path, int index, int progress) {
                // uploadIndex is whatever index the resolver reports, and totalCount is the photo
                // count. A JSONException is only logged, and the partly filled object is still
                // sent.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uploadIndex", index);
                    jsonObject.put("totalCount", totalCount);
                    jsonObject.put("progress", progress);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.sendProgress(jsonObject);
            }

            @Override
            public void onUpdate(String path, String token) {
                MTLog.logVerboseWithTag(TAG, "path:" + path + "upload succeed:" + token);
                // The token from onUpdate is stored as the image URL of this photo.
                UploadResult result = createResult(path, photos);
                result.setImageUrl(token);
                results.add(result);
                latch.countDown();
                notifyIfDone();
            }

            @Override
            public void onFinish(String path) {
                MTLog.logVerboseWithTag(TAG, "path:" + path + "upload failed");
                // Ending in onFinish is counted as a failure, and the result is added without an
                // image URL.
                failCount.incrementAndGet();
                UploadResult result = createResult(path, photos);
                results.add(result);
                latch.countDown();
                notifyIfDone();
            }

            // A linear search by identifier. With duplicate identifiers the first matching photo
            // supplies the size.
            private UploadResult createResult(String path, List<PicassoPhotoInfo> photos) {
                UploadResult result = new UploadResult();
                result.setIdentifier(path);
                for (PicassoPhotoInfo photo : photos) {
                    if (TextUtils.equals(photo.getIdentifier(), path)) {
                        result.setPhotoHeight(photo.getPhotoHeight());
                        result.setPhotoWidth(photo.getPhotoWidth());
                        break;
                    }
                }
                return result;
            }

            // Reports the collected results once every photo has finished
            private void notifyIfDone() {
                if (latch.getCount() == 0) {
                    UploadCallback callbackData = new UploadCallback();
                    callbackData.setPhotos(results);
                    callbackData.setFailCount(failCount.intValue());
                    try {
                        // Gson output is re-parsed into a JSONObject because sendSuccess takes
                        // one. If that parse fails, the error is only logged and no success is
                        // sent.
                        callback.sendSuccess(new JSONObject(GsonUtil2.getInstance().toJson(callbackData)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
