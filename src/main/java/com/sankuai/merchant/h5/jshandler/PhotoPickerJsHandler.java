/*
 * Lets a web page pick photos and get them back as JPEG data URIs. exec reads a PictureChooseParam
 * from the call's arguments, falling back to defaults if parsing throws or yields null. It stores
 * the result in a field and starts the picker for result. onActivityResult reads the chosen URIs,
 * then on a pool thread decodes, optionally scales, compresses and Base64-encodes each image,
 * dropping any it cannot decode or that reach maxSize. The list of results, or an error, is posted
 * to the main thread for the callback, and the stored pictureChooseParam carries the size and
 * quality settings across the two calls.
 */
package com.sankuai.merchant.h5.jshandler;

import android.app.Activity;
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
import com.sankuai.merchant.platform.fast.media.pictures.activity.MTImagePickBaseActivity;
import com.sankuai.merchant.platform.fast.media.pictures.data.PictureChooseParam;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import unnamed.ImageUtils2;
import unnamed.ListUtils;
import unnamed.ThreadPoolHelper;

/**
 * 相册选择器
 */
public class PhotoPickerJsHandler extends BaseJsHandler {

    /**
     * onActivityResult matches on this code to recognise the picker's reply; results with any
     * other request code are ignored.
     */
    public static final int REQUEST_KNB_PICTURE_CODE = 1024;
    public static final Gson GSON;

    static {
        Paladin.record(-6451449189816411880L);
        // A single Gson instance, built once during static initialisation, is used both to parse
        // the arguments and to serialise the result list.
        GSON = new GsonBuilder().enableComplexMapKeySerialization().create();
    }

    /**
     * Callbacks are made from the pool thread, so they are posted through this main-looper handler
     * to run on the UI thread.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public PictureChooseParam pictureChooseParam;

    // 大小控制在2M以内
    public long maxSize;

    public PhotoPickerJsHandler() {
        // 2 * 1024 * 1024 = 2,097,152. This limit is checked against the Base64 text rather than
        // the raw JPEG. Because Base64 grows data by about a third, a JPEG of roughly 1.5 MB
        // already reaches it.
        maxSize = 2 * 1024 * 1024;
    }

    @Override
    public void exec() {
        try {
            pictureChooseParam = GSON.fromJson(jsBean().args, new TypeToken<PictureChooseParam>() {
            }.getType());
        } catch (Exception e) {
            pictureChooseParam = new PictureChooseParam();
        }

        if (pictureChooseParam == null) {
            pictureChooseParam = new PictureChooseParam();
        }

        Intent intent = MTImagePickBaseActivity.createPickIntent(pictureChooseParam);
        jsHost().startActivityForResult(intent, REQUEST_KNB_PICTURE_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here without any callback, so the page receives
        // nothing in that case.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_KNB_PICTURE_CODE:
                ArrayList<Uri> uriList = null;
                if (data != null) {
                    // The picker returns the selected images under the "result_photos_uri_list"
                    // extra.
                    uriList = data.getParcelableArrayListExtra("result_photos_uri_list");
                }

                if (ListUtils.isEmpty(uriList)) {
                    jsCallbackErrorMsg("photosUriList is empty!");
                    return;
                }

                // A final copy is needed so the anonymous Runnable can capture the list.
                final ArrayList<Uri> finalUriList = uriList;
                ThreadPoolHelper.execute(new Runnable() {
                    @Override
                    public void run() {
                        // These defaults apply only when no parameters were stored. A sizeDP of 0
                        // keeps the decoded image at its original dimensions.
                        int sizeDP = 0;
                        int compressionPercent = 50;
                        if (pictureChooseParam != null) {
                            sizeDP = pictureChooseParam.getSize();
                            compressionPercent = pictureChooseParam.getCompression();
                        }

                        final ArrayList<String> imageUriList = new ArrayList<>();

                        for (Uri uri : finalUriList) {
                            Bitmap bitmap;

                            if (sizeDP != 0) {
                                // Decoding treats the URI's path as a file path.
                                Bitmap originBitmap = BitmapFactory.decodeFile(uri.getPath());
                                bitmap = ImageUtils2.scaleBitmap(originBitmap, sizeDP);
                            } else {
                                bitmap = BitmapFactory.decodeFile(uri.getPath());
                            }

                            // Images that fail to decode are skipped silently, and the rest are
                            // still returned.
                            if (bitmap == null) {
                                continue;
                            }

                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, compressionPercent, bos);
                            // Flag 0 is Base64.DEFAULT, which inserts line breaks into the output;
                            // those breaks end up inside the data URI string.
                            byte[] data = Base64.encode(bos.toByteArray(), 0);

                            // 先base64再检验大小,超过直接continue
                            if (data != null && data.length >= maxSize) {
                                // Images are dropped one at a time, so picking three images may
                                // return only two.
                                continue;
                            }

                            // 类型与压缩后的编码格式一致
                            String mimeType = "image/jpeg";
                            // Each entry has the form "data:image/jpeg;base64," followed by the
                            // encoded text.
                            imageUriList.add(String.format("data:%s;base64,%s", mimeType, new String(data)));
                        }

                        // When every image was skipped, the page gets the same error as when
                        // nothing was selected.
                        if (ListUtils.isEmpty(imageUriList)) {
                            MAIN_HANDLER.post(new Runnable() {
                                @Override
                                public void run() {
                                    jsCallbackErrorMsg("photosUriList is empty!");
                                }
                            });

                            return;
                        }

                        MAIN_HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                // The page receives a JSON array of data-URI strings, in the same
                                // order as the picked URIs minus any skipped ones.
                                String retData = GSON.toJson(imageUriList);
                                jsCallback(retData);
                            }
                        });
                    }
                });
                return;
        }
    }
}
