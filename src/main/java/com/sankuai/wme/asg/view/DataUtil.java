/*
 * Static helpers for a guide overlay. They read an image URL, an image size and the first action
 * from card JSON, and they turn the dp-based insets in a RectDataBean into pixel highlight
 * rectangles. getImageUrl and getImageSize both ask isLongScreen, so the size they return belongs
 * to the URL that is picked. Every method first passes its arguments to PatchProxy and returns the
 * dispatched result when isSupport accepts them. The geometry and screen-ratio code reads the
 * Application and screen metrics from the AsgManager singleton, so that singleton must be ready
 * before these methods are called.
 */
package com.sankuai.wme.asg.view;

import android.graphics.RectF;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.wme.asg.model.ASGBtnAction;
import com.sankuai.wme.asg.model.ActionItem;
import com.sankuai.wme.asg.model.BackTitleTheme;
import com.sankuai.wme.asg.model.RectDataBean;
import unnamed.ActionItemTheme;
import unnamed.AsgManager;
import com.sankuai.wme.asg.util.DisplayUtil;
import com.sankuai.wme.asg.util.GuideLogger;
import unnamed.ImageSize;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataUtil {
    /**
     * Passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in the static block and used as the tag for the getImageUrl log line.
     */
    public static String logTag;

    static {
        b.a("8f237853c483e85a5c39fd352c903bfe");
        logTag = "DataUtil";
    }

    /**
     * 坐标计算规则
     */
    public static RectF computeLightRect(RectF rect, RectDataBean rectDataBean) {
        if (PatchProxy.isSupport(new Object[]{rect, rectDataBean}, null, changeQuickRedirect, 7240427)) {
            return (RectF)PatchProxy.accessDispatch(new Object[]{rect, rectDataBean}, null, changeQuickRedirect, 7240427);
        }
        // These stay zero when either argument is null, so that case returns an empty RectF(0, 0,
        // 0, 0).
        float newLeft = 0;
        float newTop = 0;
        float newRight = 0;
        float newBottom = 0;

        if (rectDataBean != null && rect != null) {
            // All insets and node offsets are stored in dp and converted to pixels here.
            float dx1 = DisplayUtil.dp2px(AsgManager.getInstance().getApplication(), rectDataBean.innerLeft);
            float dx2 = DisplayUtil.dp2px(AsgManager.getInstance().getApplication(), rectDataBean.innerRight);
            float dy1 = DisplayUtil.dp2px(AsgManager.getInstance().getApplication(), rectDataBean.innerTop);
            float dy2 = DisplayUtil.dp2px(AsgManager.getInstance().getApplication(), rectDataBean.innerBottom);
            float ptOffsetX = DisplayUtil.dp2px(AsgManager.getInstance().getApplication(), rectDataBean.nodeXOffset);
            float ptOffsetY = DisplayUtil.dp2px(AsgManager.getInstance().getApplication(), rectDataBean.nodeYOffset);
            //扩展阴影大小 左，上
            int expandShadowLeft = (int) rect.left + (int) ptOffsetX;
            // Each term is cast to int on its own before the sum, so fractional pixels of the rect
            // and of the offset are both dropped.
            int expandShadowTop = (int) rect.top + (int) ptOffsetY;


            //矩形宽度增加
            float newWidth = rect.right - rect.left + dx1 + dx2;
            float newHeight = rect.bottom - rect.top + dy1 + dy2;


            // Left is clamped to at least 10 px. Right is then measured from the clamped left, so
            // the width is kept and the box shifts right. For example, a rect from 5 to 105 with
            // 20 px insets on each side gives a width of 140, a left of max(-15, 10) = 10 and a
            // right of 150.
            newLeft = Math.max(expandShadowLeft - dx1, 10);
            newRight = Math.max(newLeft + newWidth, 10);

            // The vertical axis uses the same clamp-then-add rule. leftRightSpace below changes
            // only left and right.
            newTop = Math.max(expandShadowTop - dy1, 10);
            newBottom = Math.max(newHeight + newTop, 10);
            GuideLogger.debug("getLightRectF", "left: " + newLeft + " | top: " + newTop + " | newWidth: " + newWidth + " | newHeight: " + newHeight);

            // A positive leftRightSpace replaces the horizontal extent. For example, a screen 1080
            // px wide with a 32 px space gives left 32 and right 1080 - 32 = 1048.
            if (rectDataBean.leftRightSpace > 0) {
                newLeft = DisplayUtil.dp2px(AsgManager.getInstance().getApplication(), rectDataBean.leftRightSpace);
                newRight = DisplayUtil.getScreenWidth(AsgManager.getInstance().getApplication()) - newLeft;
            }
       }
       return new RectF(newLeft, newTop, newRight, newBottom);
    }

    public static String getImageUrl(JSONObject card){
        if (PatchProxy.isSupport(new Object[]{card}, null, changeQuickRedirect, 7122550)) {
            return (String)PatchProxy.accessDispatch(new Object[]{card}, null, changeQuickRedirect, 7122550);
        }
        // A null card, a missing "imageUrl" object or missing keys all give an empty string, never
        // null.
        if (card == null) {
            return "";
        }
        String imgUrl = "";
        JSONObject imageUrl = card.optJSONObject("imageUrl");
        if(imageUrl != null) {
            // On a long screen the "ios" URL is preferred, with "android" as the fallback. On any
            // other screen only "android" is read.
            if(isLongScreen() ) {
                imgUrl = imageUrl.optString("ios", "");
                if(TextUtils.isEmpty(imgUrl)){
                    imgUrl = imageUrl.optString("android", "");
                }
            } else {
                imgUrl = imageUrl.optString("android", "");
            }
        }
        GuideLogger.info(logTag, "imageUrl: " + imgUrl);
        return imgUrl;

    }

    /**
     * 是否是长屏幕：屏幕比例更接近2.16而不是2
     */
    public static boolean isLongScreen() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 1497434)) {
            return (boolean)PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 1497434);
        }
        // Width is divided by height as floats. Equal distance is at 2.08: a ratio of 2.1 gives
        // 0.1 > 0.06, which is true, and any ratio below 2.08 returns false. A zero height gives
        // Infinity or NaN, and both compare as false.
        float screenWidthRatio = (float) AsgManager.getInstance().getScreenWidth() / AsgManager.getInstance().getScreenHeight();
        return Math.abs(2f - screenWidthRatio) > Math.abs(2.16f - screenWidthRatio);
    }

    public static ImageSize getImageSize(JSONObject card){
        if (PatchProxy.isSupport(new Object[]{card}, null, changeQuickRedirect, 9048048)) {
            return (ImageSize)PatchProxy.accessDispatch(new Object[]{card}, null, changeQuickRedirect, 9048048);
        }
        if (card == null) {
            return null;
        }

        JSONObject imageSizeJson = null;
        JSONObject imageUrl = card.optJSONObject("imageUrl");
        if(imageUrl != null) {
            // This follows the URL choice in getImageUrl. "iOSInfo" is used only when the "ios"
            // URL would be returned. Otherwise the "android" URL is the one returned, so
            // "androidInfo" is read.
            if(isLongScreen() && !TextUtils.isEmpty(imageUrl.optString("ios", ""))) {
                imageSizeJson = imageUrl.optJSONObject("iOSInfo");
            } else {
                imageSizeJson = imageUrl.optJSONObject("androidInfo");
            }
        }
        // The result is null when there is no info object. Missing width or height keys become 0
        // through optInt, and computeNodeRect treats a 0 as an unusable size.
        ImageSize imageSize = null;
        if(imageSizeJson != null) {
            imageSize = new ImageSize();
            imageSize.width = imageSizeJson.optInt("width");
            imageSize.height = imageSizeJson.optInt("height");
        }
        return imageSize;
    }

    public static ActionItem parseActionItem(JSONObject cardAction){
        if (PatchProxy.isSupport(new Object[]{cardAction}, null, changeQuickRedirect, 2418017)) {
            return (ActionItem)PatchProxy.accessDispatch(new Object[]{cardAction}, null, changeQuickRedirect, 2418017);
        }
        if (cardAction == null) {
            return null;
        }

        // Every valid action is parsed, but only the first is returned. The result is null when
        // "actions" is missing, empty or holds no JSON objects.
        List<ActionItem> actionItemList = new ArrayList<>();
        JSONArray actions = cardAction.optJSONArray("actions");
        if (actions != null && actions.length() > 0) {
            for (int i = 0; i < actions.length(); i++) {
                JSONObject action = actions.optJSONObject(i);
                if (action != null) {
                    ActionItem actionItem = new ActionItem();
                    // optString without a default gives an empty string for a missing key. theme
                    // and btnAction stay unset when their objects are absent.
                    actionItem.title = action.optString("title");

                    JSONObject themeJson = action.optJSONObject("theme");
                    if (themeJson != null) {
                        ActionItemTheme theme = new ActionItemTheme();
                        theme.theme = themeJson.optString("theme");
                        theme.bgColor = themeJson.optString("bgColor");
                        theme.textColor = themeJson.optString("textColor");
                        theme.borderColor = themeJson.optString("borderColor");
                        actionItem.theme = theme;
                    }

                    JSONObject btnAction = action.optJSONObject("btnAction");
                    if (btnAction != null) {
                        ASGBtnAction asgBtnAction = new ASGBtnAction();
                        asgBtnAction.type = btnAction.optString("type");
                        asgBtnAction.asgId = btnAction.optString("asgId");
                        asgBtnAction.pageUrl = btnAction.optString("pageUrl");
                        actionItem.btnAction = asgBtnAction;
                    }
                    actionItemList.add(actionItem);
                }
            }

        }
        return actionItemList.size() > 0 ? actionItemList.get(0) : null;
    }

    /**
     * 集合判空，包括null/empty/size=0
     */
    public static boolean isCollectionEmpty(Collection list){
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, 12259022)) {
            return (boolean)PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, 12259022);
        }
        // A null collection counts as empty.
        if(null == list || list.isEmpty()){
            return true;
        } else {
            return false;
        }
    }

    /**
     * rectDataBean must be non-null. The anchor is the nodeRadioX/nodeRadioY fraction of the
     * bitmap size.
     */
    public static RectF computeNodeRect(float bitmapWidth, float bitmapHeight, RectDataBean rectDataBean, ImageSize imageSize) {
        if (PatchProxy.isSupport(new Object[]{new Float(bitmapWidth), new Float(bitmapHeight), rectDataBean, imageSize}, null, changeQuickRedirect, 7004240)) {
            return (android.graphics.RectF)PatchProxy.accessDispatch(new Object[]{new Float(bitmapWidth), new Float(bitmapHeight), rectDataBean, imageSize}, null, changeQuickRedirect, 7004240);
        }
        // The insets are in dp and converted to pixels. They are applied around a point, not
        // around a rectangle, as offsets from the anchor.
        float dx1 = DisplayUtil.dp2px(AsgManager.getInstance().getApplication(), rectDataBean.innerLeft);
        float dy1 = DisplayUtil.dp2px(AsgManager.getInstance().getApplication(), rectDataBean.innerTop);
        float dy2 = DisplayUtil.dp2px(AsgManager.getInstance().getApplication(), rectDataBean.innerBottom);
        float dx2 = DisplayUtil.dp2px(AsgManager.getInstance().getApplication(), rectDataBean.innerRight);

        float newLeft;
        float newRight;
        float newTop;
        float newBottom;

        // A size is used only when both dimensions are positive. Then the pixel insets are scaled
        // by the ratio of bitmap size to image size. For example, a bitmap 540 wide with an image
        // width of 1080 gives a ratio of 0.5. With nodeRadioX 0.5 the anchor is at 270, and a 40
        // px left inset moves left to 270 - 20 = 250.
        if (imageSize != null && imageSize.width > 0 && imageSize.height > 0) {
            float widthRadio = bitmapWidth * 1f / imageSize.width;
            float heightRadio = bitmapHeight * 1f / imageSize.height;
            float expandShadowLeft = bitmapWidth * rectDataBean.nodeRadioX;
            float expandShadowTop = bitmapHeight * rectDataBean.nodeRadioY;

            newLeft = Math.max(expandShadowLeft - widthRadio * dx1, 10);
            newTop = Math.max(expandShadowTop - heightRadio * dy1, 10);
            // Unlike computeLightRect, right is anchor plus right inset rather than left plus
            // width. Each edge is clamped to 10 on its own, so a clamp does not shift the box.
            newRight = Math.max(expandShadowLeft + widthRadio * dx2, 10);
            newBottom = Math.max(expandShadowTop + heightRadio * dy2, 10);

        } else {
            // With no usable image size, the same anchor is used and the pixel insets are applied
            // unscaled.
            float expandShadowLeft = bitmapWidth * rectDataBean.nodeRadioX;
            float expandShadowTop = bitmapHeight * rectDataBean.nodeRadioY;

            newLeft = Math.max(expandShadowLeft - dx1, 10);
            newTop = Math.max(expandShadowTop - dy1, 10);
            newRight = Math.max(expandShadowLeft + dx2, 10);
            newBottom = Math.max(expandShadowTop + dy2, 10);
        }

        return new RectF(newLeft, newTop, newRight, newBottom);
    }
}
