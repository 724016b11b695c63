/*
 * Turns media items sent from Picasso JavaScript into BizMixedMediaBean objects kept in the
 * MediaBatchManager singleton, opens the large preview by key, and drops stored groups.
 * registerItems and clearCache resolve the key the same way, through getGroupName. Registration
 * has to come before preview, because preview sends PreviewJumpUtil only a key and a config model,
 * never the items.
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
 * Picasso图片等媒体预览
 **/
@PCSBModule(name = "moduleMediaView", stateless = true)
public class PicassoBatchVisionPreviewBridge {

    @PCSBMethod
    public void registerItems(PicassoVC vc, JSONObject optMap, final PicassoBridge picassoBridge) {
        objParseToModel(optMap);
    }

    @PCSBMethod
    public void previewItems(PicassoVC vc, JSONObject optMap, final PicassoBridge picassoBridge) {
        // Uses the view controller's context for the jump.
        previewObjParse(vc.getContext(), optMap);
    }

    @PCSBMethod
    public void clearCache(PicassoVC vc, JSONObject optMap, final PicassoBridge picassoBridge) {
        if (optMap == null) {
            return;
        }
        // Resolves the key as registration does, so clearing with the same groupName or identifier
        // targets the model that registration filled.
        String groupName = getGroupName(optMap);
        if(TextUtils.isEmpty(groupName)){
            return;
        }
        MediaBatchManager.getInstance().removeModel(groupName);
    }

    /**
     * 将PicassoJS传过来的数据转换成MediaBatchVisonViewModel
     */
    private void objParseToModel(JSONObject optMap) {
        if (optMap == null) {
            return;
        }
        String groupName = getGroupName(optMap);

        JSONArray items = optMap.optJSONArray("items");
        if (items == null) {
            return;
        }
        // Without groupName or identifier, each item is stored on its own, with its sub identity
        // passed as both keys; items with no identity are dropped.
        if(TextUtils.isEmpty(groupName)){ //没分组名
            for (int i = 0, size = items.length(); i < size; i++) {
                JSONObject itemJ = items.optJSONObject(i);
                BizMixedMediaBean mixedBean = PreviewJumpUtil.objToGCMixedBean(itemJ);
                if (itemJ == null || mixedBean == null) {
                    continue;
                }
                //有就在里面加，没有就直接进
                String groupIdentitiy = PreviewJumpUtil.getSubIdentity(mixedBean);

                if(!TextUtils.isEmpty(groupIdentitiy)){
                    MediaBatchManager.getInstance().putVideoBean(groupIdentitiy, groupIdentitiy, mixedBean);
                }
            }
        }else{ //有分组名
            // The group's model is removed before it is fetched, and a map is made if the fetched
            // model has none, so the loop always has a map to fill.
            MediaBatchManager.getInstance().removeModel(groupName);
            MediaBatchVisonViewModel viewModel = MediaBatchManager.getInstance().getOrCreateModel(groupName);
            if(viewModel.videoBeanMap ==null){
                viewModel.videoBeanMap = new LinkedHashMap<>();
            }
            for(int i=0,size = items.length(); i<size;i++){
                JSONObject itemJ = items.optJSONObject(i);
                if (itemJ == null) {
                    continue;
                }
                BizMixedMediaBean mixedBean = PreviewJumpUtil.objToGCMixedBean(itemJ);
                // An explicit itemIdentifier wins over the bean's derived identity; a repeated
                // identifier overwrites the earlier bean, keeping its first slot in a
                // LinkedHashMap.
                String subIdentifier = itemJ.optString("itemIdentifier");
                if(TextUtils.isEmpty(subIdentifier)){
                    subIdentifier = PreviewJumpUtil.getSubIdentity(mixedBean);
                }
                if(mixedBean != null && !TextUtils.isEmpty(subIdentifier)){
                    // Locks the map object itself, so writes are serialized only against code that
                    // synchronizes on the same map.
                    synchronized(viewModel.videoBeanMap){
                        viewModel.videoBeanMap.put(subIdentifier, mixedBean);
                    }
                }
            }

        }
    }
    /**
    获取groupName
     */
    private String getGroupName(JSONObject optMap){
        if(optMap == null){
            return null;
        }
        String identifier = optMap.optString("identifier");
        String groupName = optMap.optString("groupName");
        // optString returns an empty string for a missing key, so {identifier:a} yields a and
        // {groupName:g, identifier:a} yields g.
        groupName = TextUtils.isEmpty(groupName) ? identifier: groupName;
        return groupName;
    }


    private void previewObjParse(Context context, JSONObject optMap) {
        if (optMap == null) {
            return;
        }
        // Only identifier is read here, so items registered under a groupName are previewed by
        // passing that name as identifier.
        String identifier = optMap.optString("identifier");
        if (TextUtils.isEmpty(identifier)) {
            return;
        }
        // A missing currentIndex reads as 0 and negatives are clamped, so -3 becomes 0; values
        // past the end pass through unchanged.
        int currentIndex = optMap.optInt("currentIndex");
        if (currentIndex < 0) {
            currentIndex = 0;
        }

        JSONObject config = optMap.optJSONObject("photoPreviewConfiguration");
        LargePreviewConfigModel configModel = PreviewJumpUtil.getPreiviewConfigModel(config);

        // A default model stands in for a missing config so the index can always be set.
        if (configModel == null) {
            configModel = new LargePreviewConfigModel();
        }
        configModel.setCurrentIndex(currentIndex);
        PreviewJumpUtil.jumpToLargePreview(context, identifier, configModel);
    }
}
