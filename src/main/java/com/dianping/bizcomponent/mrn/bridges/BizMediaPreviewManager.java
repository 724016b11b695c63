/*
 * Exposes previewMedia to JavaScript, which opens the large media preview screen. On the UI thread
 * it turns the "items" array into JSON and rebuilds the cache entry stored under
 * "preview_bridge_default_key" in MediaCacheManager2, with one bean per item. It then builds a
 * LargePreviewConfigModel from "previewConfiguration" and jumps to the preview with that same key.
 * The preview and this bridge therefore share that cache entry, which each call overwrites.
 */
package com.dianping.bizcomponent.mrn.bridges;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.bizcomponent.picasso.model.MediaBatchVisonViewModel;
import com.dianping.bizcomponent.preview.bean.LargePreviewConfigModel;
import com.dianping.bizcomponent.preview.utils.PreviewJumpUtil;
import com.dianping.bizcomponent.widgets.videoview.bean.BizMixedMediaBean;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.meituan.android.paladin.a;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GsonUtil2;
import unnamed.MediaCacheManager2;

@ReactModule(name = "BizMediaPreviewManager")
public class BizMediaPreviewManager extends ReactContextBaseJavaModule {
    static {
        a.c(1964259743748239954L);
    }

    public String MODULE_NAME = "BizMediaPreviewManager";

    public BizMediaPreviewManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this name; it matches the @ReactModule annotation.
        return "BizMediaPreviewManager";
    }

    public String PREVIEW_BRIDGE_DEFAULT_KEY = "preview_bridge_default_key";

    @ReactMethod()
    public void previewMedia(final ReadableMap params, Promise promise) {
        // The promise resolves once previewObjParse returns and rejects on any exception. A null
        // params or an empty "items" array still resolves, with nothing opened.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    previewObjParse(getCurrentActivity(), params);
                    promise.resolve(null);
                } catch (Exception e) {
                    promise.reject(e);
                }
            }
        });

    }


    //转换
    private void previewObjParse(Context context, ReadableMap params) {
        if (params == null) {
            return;
        }
        ReadableNativeArray items = (ReadableNativeArray) params.getArray("items");
        if (items != null && items.size() >= 1) {
            try {
                // The array's string form is parsed as JSON. If parsing fails, the error is
                // printed, the cache entry is not rebuilt and keeps its earlier beans, and the
                // preview still opens.
                JSONArray jsonArray = new JSONArray(items.toString());
                objParseToModel(jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ReadableMap previewConfiguration = params.getMap("previewConfiguration");
            LargePreviewConfigModel configModel = null;
            if (previewConfiguration != null) {
                try {
                    // Converts the ReadableMap to org.json by going through a HashMap and a Gson
                    // JSON string.
                    JSONObject previewConfigurationJson = new JSONObject(GsonUtil2.getInstance().toJson(previewConfiguration.toHashMap()));
                    configModel = PreviewJumpUtil.getPreiviewConfigModel(previewConfigurationJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Falls back to a default model when no configuration is given, when parsing fails, or
            // when the helper returns null.
            if (configModel == null) {
                configModel = new LargePreviewConfigModel();
            }
            // A negative start index such as -1 becomes 0.
            if (configModel.getCurrentIndex() < 0) {
                configModel.setCurrentIndex(0);
            }

            PreviewJumpUtil.jumpToLargePreview(context, "preview_bridge_default_key", configModel);//大图跳入预览
        }


    }

    private void objParseToModel(JSONArray jsonArray) {
        // Resetting first and then reading assumes getModel returns a non-null model for this key.
        MediaCacheManager2.getInstance().resetModel("preview_bridge_default_key");
        MediaBatchVisonViewModel model = MediaCacheManager2.getInstance().getModel("preview_bridge_default_key");
        // A LinkedHashMap keeps the beans in the order of the items. A repeated identity replaces
        // the earlier bean but keeps its first position: items A(x), B(y), C(x) give {x: C, y: B}.
        if (model.videoBeanMap == null) {
            model.videoBeanMap = new LinkedHashMap<>();
        } else {
            model.videoBeanMap.clear();
        }
        for (int i = 0, count = jsonArray.length(); i < count; i++) {
            JSONObject itemJSON = jsonArray.optJSONObject(i);
            // Entries that are not JSON objects are skipped.
            if (itemJSON == null) {
                continue;
            }
            //将 identifier 复制到 itemIdentifier
            if (!TextUtils.isEmpty(itemJSON.optString("identifier"))) {
                try {
                    itemJSON.put("itemIdentifier", itemJSON.optString("identifier"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            BizMixedMediaBean bean = PreviewJumpUtil.objToGCMixedBean(itemJSON);
            String identify = PreviewJumpUtil.getSubIdentity(bean);
            // Beans whose sub-identity is empty are dropped. Each insert holds the map's monitor.
            if (!TextUtils.isEmpty(identify)) {
                synchronized (model.videoBeanMap) {
                    model.videoBeanMap.put(identify, bean);
                }
            }
        }
    }


}
