/*
 * Opens a media picker and editor screen from a page call and returns its result to the page. exec
 * parses the arguments into DawnChooseParam, builds a merchant URI whose query carries the
 * options, and starts it for a result with REQUEST_KNB_DAWN_CODE. onActivityResult checks the
 * returned intent and passes the raw result string to a thread pool. There the JSON is read, a
 * single photo may be inlined as base64, and MAIN_HANDLER posts the success or error callback back
 * to the main thread.
 */
package com.sankuai.merchant.h5.jshandler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StreamUtils2;
import unnamed.ListUtils3;
import unnamed.ThreadPoolHelper;

public class DawnEditImageJsHandler extends BaseJsHandler {

    /**
     * Ties exec to onActivityResult; results with any other request code are not handled here.
     */
    public static final int REQUEST_KNB_DAWN_CODE = 61000;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One shared parser for every instance; it only reads the page arguments in exec.
     */
    public static final Gson GSON;

    /**
     * Posts work to the main looper so callbacks to the page leave the pool thread.
     */
    public static final Handler MAIN_HANDLER;

    static {
        a.c(-476166009374485376L);
        GSON = new GsonBuilder().enableComplexMapKeySerialization().create();
        MAIN_HANDLER = new Handler(Looper.getMainLooper());
    }

    //图片转64
    private String bitmap2Base64(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, 5712172)) {
            return (String) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, 5712172);
        }
        if (uri == null) {
            return null;
        }
        FileInputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            in = new FileInputStream(uri.getPath());
            // Copies the whole file into memory in 8096-byte chunks.
            byte[] bytes = new byte[8096];
            out = new ByteArrayOutputStream();
            int read = -1;
            while ((read = in.read(bytes)) != -1) {
                out.write(bytes, 0, read);
                out.flush();
            }

            // Base64.DEFAULT wraps the encoded text with line breaks every 76 characters.
            byte[] bytes2 = Base64.encode(out.toByteArray(), Base64.DEFAULT);
            // The label is always image/jpeg, whatever the file's real format, giving
            // "data:image/jpeg;base64,...".
            return String.format("data:%s;base64,%s", "image/jpeg", new String(bytes2));
        } catch (Exception e) {
            // Any read failure returns null.
            e.printStackTrace();
        } finally {
            StreamUtils2.closeQuietly(out);
            StreamUtils2.closeQuietly(in);
        }
        return null;
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16513699)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16513699);
            return;
        }

        DawnChooseParam dawnChooseParam;
        try {
            // Malformed arguments throw and fall back to a default DawnChooseParam.
            dawnChooseParam = GSON.fromJson(jsBean().args, new TypeToken<DawnChooseParam>() {}.getType());
        } catch (Exception e) {
            dawnChooseParam = new DawnChooseParam();
        }
        // Gson returns null for null or empty input, which is also replaced by defaults.
        if (dawnChooseParam == null) {
            dawnChooseParam = new DawnChooseParam();
        }
        Intent intent = createDawnPickIntent(dawnChooseParam);
        jsHost().startActivityForResult(intent, REQUEST_KNB_DAWN_CODE);
    }

    private Intent createDawnPickIntent(DawnChooseParam dawnChooseParam) {
        if (PatchProxy.isSupport(new Object[]{dawnChooseParam}, this, changeQuickRedirect, 7821727)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{dawnChooseParam}, this, changeQuickRedirect, 7821727);
        }
        String type = dawnChooseParam.getType();
        int bizType = dawnChooseParam.getBizType();
        ArrayList<Integer>alterCropRate = dawnChooseParam.getAlterCropRate();
        int autoCropRate = dawnChooseParam.getAutoCropRate();
        int maxCount = dawnChooseParam.getMaxCount();
        int maxHeight = dawnChooseParam.getMaxHeight();
        int maxWidth = dawnChooseParam.getMaxWidth();
        int minWidth = dawnChooseParam.getMinWidth();
        int minHeight = dawnChooseParam.getMinHeight();
        float maxDuration = dawnChooseParam.getMaxDuration();
        float minDuration = dawnChooseParam.getMinDuration();
        float maxShortDuration = dawnChooseParam.getMaxShortDuration();
        float minShortDuration = dawnChooseParam.getMinShortDuration();
        String uploadParams = dawnChooseParam.getUploadParams();
        String imageUrls = dawnChooseParam.getImageUrls();
        int uiVersion = dawnChooseParam.getUiVersion();
        int onlyCrop = dawnChooseParam.getOnlyCrop();
        // type and bizType are always in the URI and are formatted in as raw text; the other
        // parameters go through appendQueryParameter, which encodes them.
        Uri.Builder builder = Uri.parse(String.format("merchant://e.meituan.com/dawn/home?type=%s&bizType=%s", type, bizType)).buildUpon();
        if (!ListUtils3.isEmpty(alterCropRate)) {
            // The list is sent in its toString form, so [1, 2] becomes "[1, 2]" before encoding.
            builder.appendQueryParameter("alterCropRate", alterCropRate.toString());
        }
        // A value of zero means "not set" and is left out, so an explicit 0 can never be sent; the
        // same rule applies to the float durations below.
        if (maxCount != 0) {
            builder.appendQueryParameter("maxCount", Integer.toString(maxCount));
        }
        if(autoCropRate != 0){
            builder.appendQueryParameter("autoCropRate", Integer.toString(autoCropRate));
        }
        if (maxHeight != 0) {
            builder.appendQueryParameter("maxHeight", Integer.toString(maxHeight));
        }
        if (maxWidth != 0) {
            builder.appendQueryParameter("maxWidth", Integer.toString(maxWidth));
        }
        if(minWidth != 0){
            builder.appendQueryParameter("minWidth",Integer.toString(minWidth));
        }
        if(minHeight != 0){
            builder.appendQueryParameter("minHeight", Integer.toString(minHeight));
        }
        if(maxDuration != 0.0f){
            builder.appendQueryParameter("maxDuration",Float.toString(maxDuration));
        }
        if (minDuration != 0.0f){
            builder.appendQueryParameter("minDuration",Float.toString(minDuration));
        }
        if (maxShortDuration != 0.0f){
            builder.appendQueryParameter("maxShortDuration",Float.toString(maxShortDuration));
        }

        if (minShortDuration != 0.0f){
            builder.appendQueryParameter("minShortDuration",Float.toString(minShortDuration));
        }
        // uploadParams is sent when non-null, even if empty, while imageUrls needs non-empty text.
        if (uploadParams != null) {
            builder.appendQueryParameter("uploadParams", uploadParams);
        }
        if (!TextUtils.isEmpty(imageUrls)){
            builder.appendQueryParameter("imageUrls",imageUrls);
        }
        if(uiVersion !=0){
            builder.appendQueryParameter("uiVersion",Integer.toString(uiVersion));
        }
        // onlyCrop is always sent, including 0.
        builder.appendQueryParameter("onlyCrop",Integer.toString(onlyCrop));
        return new Intent(Intent.ACTION_VIEW, builder.build());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 15822666)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 15822666);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_KNB_DAWN_CODE:
                // A missing intent or any result other than RESULT_OK is reported as a cancel with
                // code 1000.
                if (null == data || resultCode != Activity.RESULT_OK) {
                    jsCallbackError(1000, "取消操作");
                    return;
                }
                final String stringExtra = data.getStringExtra("resultData");
                if (TextUtils.isEmpty(stringExtra)) {
                    jsCallbackError(1000, "取消操作");
                    return;
                }

                // Parsing and any file read for base64 run off the main thread.
                ThreadPoolHelper.execute(new DawnEditEditRunnable(this, stringExtra));
                break;
        }
    }

    /** Reads the editor's result off the main thread and answers the page on the main thread. */
    void _lambda$onActivityResult$3$DawnEditImageJsHandler(String stringExtra) {
        try {
            JSONObject bigJsonObj = new JSONObject(stringExtra);
            // An error object takes precedence and the data array is ignored.
            JSONObject jsonObject = bigJsonObj.optJSONObject("error");
            if (jsonObject != null) {
                MAIN_HANDLER.post(new DawnEditResultRunnable(this, jsonObject));
            } else {
                // Without a "data" array, jsonArray is null and the length call throws, which ends
                // in the catch below with code 10001.
                JSONArray jsonArray = bigJsonObj.optJSONArray("data");
                // Only a single-item result gets an inline image; results with more items are
                // returned unchanged.
                if (jsonArray.length() == 1) {
                    JSONObject object = jsonArray.optJSONObject(0);
                    if (object != null) {
                        String path = object.optString("path");
                        boolean isPhoto = object.optBoolean("isPhoto");
                        if (isPhoto && !TextUtils.isEmpty(path)) {
                            // When encoding fails, bitmap2Base64 returns null and put with a null
                            // value removes the key, so base64Image is absent.
                            object.put("base64Image", bitmap2Base64(Uri.parse(path)));
                        }
                    }
                }
                // The reply is the editor's own JSON, changed in place by the step above.
                MAIN_HANDLER.post(new DawnEditResultCallbackRunnable(this, bigJsonObj));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or put failure is reported as export failure with code 10001.
            MAIN_HANDLER.post(new DawnEditCallbackRunnable(this));
        }
    }

    void _lambda$null$0$DawnEditImageJsHandler(JSONObject error) {
        // optInt gives 0 when the editor sends no code.
        jsCallbackError(error.optInt("code"), error.optString("errorMessage"));
    }

    void _lambda$null$1$DawnEditImageJsHandler(JSONObject result) {
        jsCallback(result);
    }

    void _lambda$null$2$DawnEditImageJsHandler() {
        jsCallbackError(10001, "导出失败");
    }
}
