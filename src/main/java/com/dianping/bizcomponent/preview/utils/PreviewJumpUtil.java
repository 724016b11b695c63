/*
 * Converts JSON payloads into media beans and a preview page config, and starts the large preview
 * screen. objToGCMixedBean reads one media item and maps its numeric type through getBeanType;
 * getPreiviewConfigModel parses the page config with Gson; jumpToLargePreview adjusts that config
 * and sends it, with a group key, in an intent to the app's own photo preview handler.
 * getSubIdentity derives a per-item key from a bean's url or thumbnail and its id. Each method
 * first offers its call to PatchProxy, which may run a replacement and return its result.
 */
package com.dianping.bizcomponent.preview.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.bizcomponent.preview.bean.LargePreviewConfigModel;
import com.dianping.bizcomponent.widgets.videoview.bean.BizMixedMediaBean;
import com.dianping.bizcomponent.widgets.videoview.enums.BizMixedMediaType;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GsonUtil2;
import unnamed.MixedMediaUtils;

public class PreviewJumpUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1574281072314953134L);
    }

    /**
     * Maps 0 to IMAGE, 1 to VIDEO and every other value, such as 2 or -1, to FAKE_VIDEO.
     */
    public static BizMixedMediaType getBeanType(int type) {
        Object[] args;
        ChangeQuickRedirect changeQuickRedirect = PreviewJumpUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(args = new Object[]{Integer.valueOf(type)}, null, changeQuickRedirect, 5695491))
            return (BizMixedMediaType)PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5695491);
        if (type != 0) {
            if (type != 1)
                return BizMixedMediaType.FAKE_VIDEO;
            return BizMixedMediaType.VIDEO;
        }
        return BizMixedMediaType.IMAGE;
    }

    public static LargePreviewConfigModel getPreiviewConfigModel(JSONObject obj) {
        Object[] args;
        ChangeQuickRedirect changeQuickRedirect = PreviewJumpUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(args = new Object[]{obj}, null, changeQuickRedirect, 11355192))
            return (LargePreviewConfigModel)PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11355192);
        if (obj == null)
            return null;
        LargePreviewConfigModel largePreviewConfigModel = null;
        try {
            // A nested extraInfo object is replaced by its JSON text before parsing, so Gson sees
            // a string in that field; this changes the caller's JSONObject.
            if (obj.opt("extraInfo") != null && obj.opt("extraInfo") instanceof JSONObject)
                obj.put("extraInfo", obj.optJSONObject("extraInfo").toString());
            largePreviewConfigModel = GsonUtil2.getInstance().fromJson(obj.toString(), LargePreviewConfigModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return largePreviewConfigModel;
    }

    public static String getPackgeName(Context context) {
        Object[] args;
        ChangeQuickRedirect changeQuickRedirect = PreviewJumpUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(args = new Object[]{context}, null, changeQuickRedirect, 8275849))
            return (String)PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8275849);
        return context.getPackageName();
    }

    public static String getSubIdentity(BizMixedMediaBean bean) {
        Object[] args;
        ChangeQuickRedirect changeQuickRedirect = PreviewJumpUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(args = new Object[]{bean}, null, changeQuickRedirect, 8917984))
            return (String)PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8917984);
        if (bean == null)
            return "";
        // An empty url falls back to the thumbnail url; a null bean gives an empty key.
        String url = TextUtils.isEmpty(bean.getUrl()) ? bean.getThumbnailUrl() : bean.getUrl();
        return MixedMediaUtils.getVideoKey(url, bean.getId());
    }

    public static void jumpToLargePreview(Context context, String groupMainKey, LargePreviewConfigModel mLargePreviewConfigModel) {
        Object[] args = {context, groupMainKey, mLargePreviewConfigModel};
        ChangeQuickRedirect changeQuickRedirect = PreviewJumpUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3163384)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3163384);
            return;
        } 
        // Setting the package below limits resolution of the photopreview URI to activities of the
        // calling app.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("bizcomponent://photopreview"));
        intent.setPackage(getPackgeName(context));
        intent.putExtra("groupMainKey", groupMainKey);
        if (mLargePreviewConfigModel != null) {
            // The header view is flagged as needed when no header module key is set, and the
            // footer likewise; the config object is changed in place before it is attached as an
            // extra.
            mLargePreviewConfigModel.setNeedHeaderView(TextUtils.isEmpty(mLargePreviewConfigModel.getHeaderModuleKey()));
            mLargePreviewConfigModel.setNeedFooterView(TextUtils.isEmpty(mLargePreviewConfigModel.getFooterModuleKey()));
            mLargePreviewConfigModel.setHeaderModuleKey(mLargePreviewConfigModel.getHeaderModuleKey());
            mLargePreviewConfigModel.setFooterModuleKey(mLargePreviewConfigModel.getFooterModuleKey());
            intent.putExtra("previewPageConfigKey", mLargePreviewConfigModel);
        }
        context.startActivity(intent);
    }

    public static BizMixedMediaBean objToGCMixedBean(JSONObject obj) {
        Object[] args;
        ChangeQuickRedirect changeQuickRedirect = PreviewJumpUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(args = new Object[]{obj}, null, changeQuickRedirect, 9844003))
            return (BizMixedMediaBean)PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9844003);
        if (obj == null)
            return null;
        BizMixedMediaBean bean = new BizMixedMediaBean();
        // A missing type reads as 0 from optInt and so becomes IMAGE.
        bean.setType(getBeanType(obj.optInt("type")));
        bean.setUrl(obj.optString("URL"));
        // The one thumbnailURL value fills both the preview image and the thumbnail; optString
        // gives empty strings for missing keys.
        bean.setPreviewImg(obj.optString("thumbnailURL"));
        bean.setThumbnailUrl(obj.optString("thumbnailURL"));
        String id = obj.optString("itemIdentifier");
        // itemIdentifier wins; identifier is used only when it is missing or empty.
        bean.setId(TextUtils.isEmpty(id) ? obj.optString("identifier") : id);
        bean.setExtraInfo(obj.optString("itemExtraInfo"));
        return bean;
    }
}
