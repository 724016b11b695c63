/*
 * Turns a guide's JSON into the objects and rectangles used to show it: the first button action,
 * the image URL and its size, and a highlight rectangle around a node. getImageUrl and
 * parseImageSize use the same narrow-screen test, so the size read belongs to the URL picked.
 * computeHighlightRect places its rectangle by fractions of the node's size and scales its dp
 * insets by the node-to-image ratio when an ImageSize is known, while computeLightRect grows an
 * existing rectangle. Both clamp every edge to at least 10.
 */
package unnamed;

import android.graphics.RectF;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.wme.asg.model.ASGBtnAction;
import com.sankuai.wme.asg.model.ActionItem;
import com.sankuai.wme.asg.model.RectDataBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers that read guide JSON and compute rectangles in pixels. The rectangle and screen
 * helpers depend on AsgManager.getInstance() for context and screen size.
 */
public class DataUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Log tag for getImageUrl; it is assigned in the static block and is not final.
     */
    public static String TAG;

    static {
        com.meituan.android.paladin.a.c(-3235126705285508188L);
        TAG = "DataUtil";
    }

    /**
     * Builds an ActionItem from each object in the "actions" array, skipping entries that are not
     * JSON objects, and returns the first one; later items are built but not returned. Null data,
     * a missing or empty array, or an array with no objects gives null. Missing string keys read
     * as "" through optString, and a missing theme, btnAction or oceansInfo object leaves that
     * field unset.
     */
    public static ActionItem parseActions(JSONObject data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is installed for this method, PatchProxy handles the call and its result is
        // returned instead; every method in this class opens with the same guard.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2418017)) {
            return (ActionItem) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2418017);
        } else if (data == null) {
            return null;
        } else {
            List<ActionItem> items = new ArrayList<>();
            JSONArray arrayData = data.optJSONArray("actions");
            if (arrayData != null && arrayData.length() > 0) {
                for (int i = 0; i < arrayData.length(); i++) {
                    JSONObject singleData = arrayData.optJSONObject(i);
                    if (singleData != null) {
                        ActionItem item = new ActionItem();
                        item.title = singleData.optString("title");
                        JSONObject themeData = singleData.optJSONObject("theme");
                        if (themeData != null) {
                            ActionItemTheme theme = new ActionItemTheme();
                            theme.theme = themeData.optString("theme");
                            theme.bgColor = themeData.optString("bgColor");
                            theme.textColor = themeData.optString("textColor");
                            theme.borderColor = themeData.optString("borderColor");
                            item.theme = theme;
                        }
                        JSONObject actionData = singleData.optJSONObject("btnAction");
                        if (actionData != null) {
                            ASGBtnAction action = new ASGBtnAction();
                            action.type = actionData.optString("type");
                            action.asgId = actionData.optString("asgId");
                            action.pageUrl = actionData.optString("pageUrl");
                            item.btnAction = action;
                        }
                        JSONObject oceansData = singleData.optJSONObject("oceansInfo");
                        if (oceansData != null) {
                            OceansInfo oceansInfo = new OceansInfo();
                            oceansInfo.bid = oceansData.optString("bid");
                            oceansInfo.cid = oceansData.optString("cid");
                            item.oceansInfo = oceansInfo;
                        }
                        items.add(item);
                    }
                }
            }
            return items.size() > 0 ? items.get(0) : null;
        }
    }

    /**
     * Places a rectangle around a point inside the node: the point sits at the nodeRadioX and
     * nodeRadioY fractions of nodeWidth and nodeHeight, and the four inner values, given in dp and
     * converted to pixels, are its distances to each edge. oceansRect must not be null. Each edge
     * is clamped to at least 10, so a rectangle near the origin is pushed inward rather than going
     * negative.
     */
    public static RectF computeHighlightRect(float nodeWidth, float nodeHeight, RectDataBean oceansRect, ImageSize imageSize) {
        Object[] objArr = {Float.valueOf(nodeWidth), Float.valueOf(nodeHeight), oceansRect, imageSize};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7004240)) {
            return (RectF) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7004240);
        }
        float leftDiff = (float) ScreenUtils.dp2px(AsgManager.getInstance().getApplication(), oceansRect.innerLeft);
        float topDiff = (float) ScreenUtils.dp2px(AsgManager.getInstance().getApplication(), oceansRect.innerTop);
        float bottomDiff = (float) ScreenUtils.dp2px(AsgManager.getInstance().getApplication(), oceansRect.innerBottom);
        float rightDiff = (float) ScreenUtils.dp2px(AsgManager.getInstance().getApplication(), oceansRect.innerRight);
        // With a usable image size, the insets are scaled by the node-to-image ratio. Example: a
        // node 300 wide and an image 600 wide give widthRadio 0.5; with nodeRadioX 0.5 the point
        // is at x 150, and an inner left of 40 px becomes 20, so left = 130.
        if (imageSize != null && imageSize.width > 0 && imageSize.height > 0) {
            float widthRadio = nodeWidth / ((float) imageSize.width);
            float heightRadio = nodeHeight / ((float) imageSize.height);
            float nodeXOffset = oceansRect.nodeRadioX * nodeWidth;
            float nodeYOffset = oceansRect.nodeRadioY * nodeHeight;
            return new RectF(Math.max(nodeXOffset - (leftDiff * widthRadio), 10.0f), Math.max(nodeYOffset - (topDiff * heightRadio), 10.0f), Math.max((rightDiff * widthRadio) + nodeXOffset, 10.0f), Math.max((bottomDiff * heightRadio) + nodeYOffset, 10.0f));
        }
        // With no size, or a width or height of 0 or less, the insets are used unscaled.
        float nodeXOffset2 = oceansRect.nodeRadioX * nodeWidth;
        float nodeYOffset2 = oceansRect.nodeRadioY * nodeHeight;
        return new RectF(Math.max(nodeXOffset2 - leftDiff, 10.0f), Math.max(nodeYOffset2 - topDiff, 10.0f), Math.max(nodeXOffset2 + rightDiff, 10.0f), Math.max(nodeYOffset2 + bottomDiff, 10.0f));
    }

    /**
     * Reads the info of the image that getImageUrl picks: "iOSInfo" on narrow screens with an
     * "ios" URL, else "androidInfo". Missing width or height reads as 0, which
     * computeHighlightRect treats as no size. Returns null when data, "imageUrl" or the chosen
     * object is absent.
     */
    public static ImageSize parseImageSize(JSONObject data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9048048)) {
            return (ImageSize) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9048048);
        } else if (data == null) {
            return null;
        } else {
            JSONObject imageData = data.optJSONObject("imageUrl");
            JSONObject sizeJson = null;
            if (imageData != null) {
                if (isNarrowScreen() && !TextUtils.isEmpty(imageData.optString("ios", ""))) {
                    sizeJson = imageData.optJSONObject("iOSInfo");
                } else {
                    sizeJson = imageData.optJSONObject("androidInfo");
                }
            }
            if (sizeJson != null) {
                ImageSize imageSize = new ImageSize();
                imageSize.width = sizeJson.optInt("width");
                imageSize.height = sizeJson.optInt("height");
                return imageSize;
            }
            return null;
        }
    }

    /**
     * On a narrow screen this picks the "ios" URL and falls back to "android" when that is empty;
     * otherwise it takes "android". Null data, a missing "imageUrl" object or a missing key gives
     * "", and the chosen value is logged on each call.
     */
    public static String getImageUrl(JSONObject data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7122550)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7122550);
        } else if (data == null) {
            return "";
        } else {
            String imageUrl = "";
            JSONObject imageData = data.optJSONObject("imageUrl");
            if (imageData != null) {
                if (isNarrowScreen()) {
                    imageUrl = imageData.optString("ios", "");
                    if (TextUtils.isEmpty(imageUrl)) {
                        imageUrl = imageData.optString("android", "");
                    }
                } else {
                    imageUrl = imageData.optString("android", "");
                }
            }
            SmartGuideLog.info(TAG, "imageUrl: " + imageUrl);
            return imageUrl;
        }
    }

    /**
     * Grows rect by the four inner insets and moves it by nodeXOffset and nodeYOffset, all given
     * in dp and converted to pixels. The grown width and height are kept while the top-left corner
     * is clamped to at least 10, so a clamped corner shifts the whole rectangle instead of cutting
     * it. A null rect or null data yields a rectangle of all zeros.
     */
    public static RectF computeLightRect(RectF rect, RectDataBean oceansRectData) {
        Object[] objArr = {rect, oceansRectData};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7240427)) {
            return (RectF) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7240427);
        }
        float rightX = 0.0f;
        float topY = 0.0f;
        float bottomY = 0.0f;
        float leftX = 0.0f;
        if (oceansRectData != null && rect != null) {
            float leftDiff = (float) ScreenUtils.dp2px(AsgManager.getInstance().getApplication(), oceansRectData.innerLeft);
            float rightDiff = (float) ScreenUtils.dp2px(AsgManager.getInstance().getApplication(), oceansRectData.innerRight);
            float topDiff = (float) ScreenUtils.dp2px(AsgManager.getInstance().getApplication(), oceansRectData.innerTop);
            float bottomDiff = (float) ScreenUtils.dp2px(AsgManager.getInstance().getApplication(), oceansRectData.innerBottom);
            float xOffset = (float) ScreenUtils.dp2px(AsgManager.getInstance().getApplication(), oceansRectData.nodeXOffset);
            float yOffset = (float) ScreenUtils.dp2px(AsgManager.getInstance().getApplication(), oceansRectData.nodeYOffset);
            float left = rect.left;
            float top = rect.top;
            float newWidth = ((rect.right - left) + leftDiff) + rightDiff;
            float newHeight = ((rect.bottom - top) + topDiff) + bottomDiff;
            // The casts drop the fractions of left and xOffset before the inset is subtracted.
            // Example: left 100.7, right 200.7, xOffset 0 and 8 px insets give newWidth 116, leftX
            // 92 and rightX 208.
            leftX = Math.max((int) left + (int) xOffset - leftDiff, 10.0f);
            rightX = Math.max(leftX + newWidth, 10.0f);
            topY = Math.max((int) top + (int) yOffset - topDiff, 10.0f);
            bottomY = Math.max(newHeight + topY, 10.0f);
            SmartGuideLog.debug("getLightRectF", "left: " + leftX + " | top: " + topY + " | newWidth: " + newWidth + " | newHeight: " + newHeight);
            // A positive leftRightSpace replaces the horizontal edges with equal margins from both
            // sides of the screen and ignores rect's own left and right, while the vertical edges
            // are kept. Example: a space that converts to 36 px on a 1080 px wide screen gives
            // left 36 and right 1044.
            if (oceansRectData.leftRightSpace > 0) {
                leftX = (float) ScreenUtils.dp2px(AsgManager.getInstance().getApplication(), oceansRectData.leftRightSpace);
                rightX = ScreenUtils.getScreenWidth(AsgManager.getInstance().getApplication()) - leftX;
            }
        }
        return new RectF(leftX, topY, rightX, bottomY);
    }

    // True when the screen's height/width ratio is closer to 2.16 than to 2.0.
    public static boolean isNarrowScreen() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1497434)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1497434)).booleanValue();
        }
        // Example: 2400 by 1080 gives 2.22, which is 0.06 from 2.16 and 0.22 from 2.0, so the
        // result is true; 1920 by 1080 gives 1.78, so it is false. A width of 0 makes the ratio
        // Infinity or NaN, both of which fail the comparison, so the result is false.
        float screenRatio = ((float) AsgManager.getInstance().getScreenHeight()) / AsgManager.getInstance().getScreenWidth();
        if (Math.abs(2.0f - screenRatio) > Math.abs(2.16f - screenRatio)) {
            return true;
        }
        return false;
    }

    /**
     * True for null as well as for an empty collection.
     */
    public static boolean isEmptyCollection(Collection c) {
        Object[] objArr = {c};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12259022)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12259022)).booleanValue();
        }
        return c == null || c.isEmpty();
    }
}
