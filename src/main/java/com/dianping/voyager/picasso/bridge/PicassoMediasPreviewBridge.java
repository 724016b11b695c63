/*
 * Opens the large media preview for a list of items passed in a single call. The items are first
 * stored in the MediaBatchManager singleton under one fixed key, replacing earlier ones, and the
 * preview is then opened with that key, the clamped start index and a config model.
 */
package com.dianping.voyager.picasso.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.bizcomponent.picasso.manager.MediaBatchManager;
import com.dianping.bizcomponent.picasso.model.MediaBatchVisonViewModel;
import com.dianping.bizcomponent.preview.bean.LargePreviewConfigModel;
import com.dianping.bizcomponent.preview.utils.PreviewJumpUtil;
import com.dianping.bizcomponent.widgets.videoview.bean.BizMixedMediaBean;
import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.picassocontroller.bridge.PicassoBridge;
import com.dianping.picassocontroller.vc.PicassoVC;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
* 解决picasso中相册预览（photoPreviewDialog.previewFromModelList接口）
 **/
@PCSBModule(name = "modulePhotoPreview", stateless = true)
public class PicassoMediasPreviewBridge {

    /**
     * Every call shares this one key, so each preview replaces the media stored by the previous
     * one.
     */
    private String PREVIEW_BRIDGE_DEFAULT_KEY = "preview_bridge_default_key";

    @PCSBMethod
    public void previewPhotos(PicassoVC vc, JSONObject optMap, final PicassoBridge picassoBridge) {
        previewObjParse(vc.getContext(), optMap);
    }

    private void previewObjParse(Context context, JSONObject optMap) {
        if (optMap == null) {
            return;
        }

        JSONArray items = optMap.optJSONArray("items");
        // Null or empty items end the call before the stored model is touched, so earlier media
        // stays in place.
        if (items == null || items.length() < 1) {
            return;
        }
        objParseToModel(items);
        // A missing index reads as 0 and negatives are clamped to 0.
        int currentIndex = optMap.optInt("index"); //picasso预览功能默认currentIndex为index
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        JSONObject config = optMap.optJSONObject("photoPreviewConfiguration"); //picasso预览功能默认config的key为photoPreviewConfiguration
        LargePreviewConfigModel configModel = PreviewJumpUtil.getPreiviewConfigModel(config);

        if (configModel == null) {
            configModel = new LargePreviewConfigModel();
        }
        configModel.setCurrentIndex(currentIndex);
        PreviewJumpUtil.jumpToLargePreview(context, PREVIEW_BRIDGE_DEFAULT_KEY, configModel);
    }

    /**
     * 将PicassoJS传过来的数据转换成MediaBatchVisonViewModel
     */
    private void objParseToModel(JSONArray items) {
        final String groupName = PREVIEW_BRIDGE_DEFAULT_KEY; //没分组名，默认为新的item数据覆盖之前所有内容
        // The model is removed, fetched again, and its map created or cleared, so only this call's
        // items remain under the key.
        MediaBatchManager.getInstance().removeModel(groupName);
        MediaBatchVisonViewModel viewModel = MediaBatchManager.getInstance().getOrCreateModel(groupName);
        if (viewModel.videoBeanMap == null) {
            viewModel.videoBeanMap = new LinkedHashMap<>();
        } else {
            viewModel.videoBeanMap.clear();
        }
        for (int i = 0, size = items.length(); i < size; i++) {
            JSONObject itemJ = items.optJSONObject(i);
            // Items whose sub identity is empty are skipped, so items A, B and C, with B lacking
            // an identity, store two entries, A then C; a repeated identity overwrites the earlier
            // bean.
            BizMixedMediaBean mixedBean = PreviewJumpUtil.objToGCMixedBean(itemJ);
            //有就在里面加，没有就直接进
            String groupIdentitiy = PreviewJumpUtil.getSubIdentity(mixedBean);
            if (!TextUtils.isEmpty(groupIdentitiy)) {
                synchronized(viewModel.videoBeanMap){
                    viewModel.videoBeanMap.put(groupIdentitiy, mixedBean);
                }
            }
        }
    }
}
