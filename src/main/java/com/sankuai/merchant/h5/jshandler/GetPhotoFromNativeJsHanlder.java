/*
 * Lets a page pick photos with the native picker and receive them as base64 JPEG data URLs. exec
 * parses the call arguments into pictureChooseParam, sets a next flag of 1 and starts the picker
 * under request code 1024; onActivityResult reads the chosen Uris from the result intent.
 * Decoding, optional scaling, JPEG compression and base64 encoding run through ThreadPoolHelper,
 * and the reply is posted back through MAIN_HANDLER before jsCallback. pictureChooseParam is
 * shared by the two calls, so its size and compression apply only when exec ran first. Each reply
 * is a PhotoResponse serialized with GSON, status "action", carrying either photos or a message.
 */
package com.sankuai.merchant.h5.jshandler;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.h5.model.PhotoResponse;
import com.sankuai.merchant.platform.fast.media.pictures.activity.MTImagePickBaseActivity;
import com.sankuai.merchant.platform.fast.media.pictures.data.PictureChooseParam;
import com.sankuai.merchant.platform.fast.media.pictures.data.PictureOtherParam;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import unnamed.ImageUtils2;
import unnamed.CollectionUtils;
import unnamed.ThreadPoolHelper;

public class GetPhotoFromNativeJsHanlder extends BaseJsHandler {
    /**
     * onActivityResult ignores results with any other request code.
     */
    public static final int REQUEST_KNB_PICTURE_CODE = 1024;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Gson GSON = new GsonBuilder().enableComplexMapKeySerialization().create();
    /**
     * Lets the worker thread hand the reply back so jsCallback runs on the main looper.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    public PictureChooseParam pictureChooseParam;
    /**
     * Exclusive upper bound on one image's base64 length; the constructor sets it, so a forwarded
     * constructor leaves it at 0.
     */
    public long maxSize;

    static {
        Paladin.record(550729835960104774L);
    }

    public GetPhotoFromNativeJsHanlder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GetPhotoFromNativeJsHanlder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2170828)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2170828);
            return;
        }
        // 2097152 bytes is 2 MiB.
        this.maxSize = 2097152;
    }

    @Override
    public void exec() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GetPhotoFromNativeJsHanlder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5110633)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5110633);
            return;
        }
        try {
            // A parse failure falls back to default parameters; a null result, as Gson gives for
            // empty input, is replaced just below.
            this.pictureChooseParam = (PictureChooseParam) GSON.fromJson(jsBean().args, new TypeToken<PictureChooseParam>() {
            }.getType());
        } catch (Exception unused) {
            this.pictureChooseParam = new PictureChooseParam();
        }
        PictureChooseParam pictureChooseParam = this.pictureChooseParam;
        if (pictureChooseParam == null) {
            pictureChooseParam = new PictureChooseParam();
        }
        this.pictureChooseParam = pictureChooseParam;
        PictureOtherParam pictureOtherParam = new PictureOtherParam();
        // The next flag is fixed at 1 on every picker launch from this bridge.
        pictureOtherParam.setNextFlag(1);
        this.pictureChooseParam.setOtherParams(pictureOtherParam);
        Intent createPickIntent = MTImagePickBaseActivity.createPickIntent(this.pictureChooseParam);
        jsHost().startActivityForResult(createPickIntent, REQUEST_KNB_PICTURE_CODE);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        Object[] objArr = {new Integer(i), new Integer(i2), intent};
        ChangeQuickRedirect changeQuickRedirect = GetPhotoFromNativeJsHanlder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8407334)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8407334);
            return;
        }
        super.onActivityResult(i, i2, intent);
        // A cancelled or failed pick (any result code other than RESULT_OK, which is -1) sends no
        // reply at all.
        if (i2 != -1) {
            return;
        }

        if (i != REQUEST_KNB_PICTURE_CODE) {
            return;
        }
        // A null intent is treated the same as an empty Uri list.
        ArrayList<Uri> parcelableArrayListExtra = intent == null ? null : intent.getParcelableArrayListExtra("result_photos_uri_list");
        if (CollectionUtils.isEmpty(parcelableArrayListExtra)) {
            PhotoResponse photoResponse = new PhotoResponse();
            photoResponse.setMessage("photosUriList is empty!");
            photoResponse.setStatus("action");
            jsCallback(GSON.toJson(photoResponse));
            return;
        }
        // Decode, compress and base64-encode the picked images off the main thread.
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                int i3;
                int i4;
                if (GetPhotoFromNativeJsHanlder.this.pictureChooseParam != null) {
                    // A size of 0 turns scaling off; without params the JPEG quality defaults to
                    // 50.
                    i3 = GetPhotoFromNativeJsHanlder.this.pictureChooseParam.getSize();
                    i4 = GetPhotoFromNativeJsHanlder.this.pictureChooseParam.getCompression();
                } else {
                    i3 = 0;
                    i4 = 50;
                }
                // Final so the Runnable posted below can read the list after this worker returns.
                final ArrayList arrayList = new ArrayList(parcelableArrayListExtra.size());
                for (Uri uri : parcelableArrayListExtra) {
                    // Uri.getPath is used as a file path; an image whose bitmap comes out null is
                    // skipped.
                    Bitmap decodeFile = i3 != 0 ? ImageUtils2.scaleBitmap(BitmapFactory.decodeFile(uri.getPath()), i3) : BitmapFactory.decodeFile(uri.getPath());
                    if (decodeFile != null) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        decodeFile.compress(Bitmap.CompressFormat.JPEG, i4, byteArrayOutputStream);
                        // Flag 0 is Base64.DEFAULT, which wraps the output with line breaks every
                        // 76 characters.
                        byte[] encode = Base64.encode(byteArrayOutputStream.toByteArray(), 0);
                        // Example: a 1.5 MiB JPEG encodes to about 2 MiB of base64, which reaches
                        // the 2097152 limit, so it is dropped; skipped images are not reported one
                        // by one.
                        if (encode == null || encode.length < GetPhotoFromNativeJsHanlder.this.maxSize) {
                            // The type matches the JPEG encoding above.
                            String mimeType = "image/jpeg";
                            arrayList.add(String.format("data:%s;base64,%s", mimeType, new String(encode)));
                        }
                    }
                }
                // When every image was skipped, the page gets a message instead of an empty photo
                // list.
                if (CollectionUtils.isEmpty(arrayList)) {
                    GetPhotoFromNativeJsHanlder.MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            PhotoResponse photoResponse2 = new PhotoResponse();
                            photoResponse2.setMessage("photoDataList is empty!");
                            photoResponse2.setStatus("action");
                            GetPhotoFromNativeJsHanlder.this.jsCallback(GetPhotoFromNativeJsHanlder.GSON.toJson(photoResponse2));
                        }
                    });
                } else {
                    GetPhotoFromNativeJsHanlder.MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            PhotoResponse photoResponse2 = new PhotoResponse();
                            photoResponse2.setPhotos(arrayList);
                            photoResponse2.setStatus("action");
                            GetPhotoFromNativeJsHanlder.this.jsCallback(GetPhotoFromNativeJsHanlder.GSON.toJson(photoResponse2));
                        }
                    });
                }
            }
        });
    }
}
