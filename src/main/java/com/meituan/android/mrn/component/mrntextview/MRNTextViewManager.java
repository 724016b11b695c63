/*
 * Registers the MRNTextView component with React Native. The constructor reads feature switches
 * once from ComponentHornDelegate's config, and the line-break and mixed-arrangement switches are
 * handed to every shadow node it creates. Props from JavaScript arrive through the @ReactProp
 * setters. The rich-text setters (menu, clickable text, images, rendering, selection) do nothing
 * unless the rich-text switch was on at construction; otherwise they turn ReadableMap input into
 * plain Java values before passing them to the view. With that switch on, three extra direct
 * events are also exported to JavaScript.
 */
package com.meituan.android.mrn.component.mrntextview;

import android.os.Build;
import android.support.annotation.Nullable;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.text.ReactTextView;
import com.facebook.react.views.text.ReactTextViewManager;
import com.meituan.android.mrn.horn.ComponentHornDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ReactModule(name = MRNTextViewManager.REACT_CLASS)
public class MRNTextViewManager extends ReactTextViewManager<MRNTextView, MRNTextShadowNode> {

    public static final String REACT_CLASS = "MRNTextView";
    /**
     * Comes from the constructor argument, and the no-arg constructor sets it false; it reaches
     * shadow nodes alongside the config flag mEnableUseMixedArrangement.
     */
    public boolean mSupportUseMixedArrangement;
    public boolean mEnableUseMixedArrangement;
    public boolean mEnableFixLineBreakWidthPercent;
    public boolean mEnableFixLineBreakWidthZero;
    public boolean mEnableNewLineBreak;

    public boolean mEnableRichTextFeatures;

    public MRNTextViewManager() {
        this(false);
    }

    public MRNTextViewManager(boolean enableMixedArrangement) {
        mSupportUseMixedArrangement = enableMixedArrangement;
        // Each switch is captured once here, so this manager does not re-read later changes in the
        // config.
        mEnableUseMixedArrangement = ComponentHornDelegate.getHornConfig().enableUseMixedArrangement();
        mEnableFixLineBreakWidthPercent = ComponentHornDelegate.getHornConfig().enableFixLineBreakWidthPercent();
        mEnableFixLineBreakWidthZero = ComponentHornDelegate.getHornConfig().enableFixLineBreakWidthZero();
        mEnableNewLineBreak = ComponentHornDelegate.getHornConfig().enableNewLineBreak();

        //富文本
        mEnableRichTextFeatures = ComponentHornDelegate.getHornConfig().enableRichTextFeatures();
        FLog.i("MRNTextViewUtils", "MRNTextViewManager mEnableRichTextFeature: " + mEnableRichTextFeatures);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Nullable
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // With rich-text features off, the parent's constants are returned untouched.
        if (!mEnableRichTextFeatures) {
           return super.getExportedCustomDirectEventTypeConstants();
        }

        Map<String, Object> map = super.getExportedCustomDirectEventTypeConstants();

        // A null parent map is replaced by an empty one so the puts below have a target.
        if (map == null) {
            map = MapBuilder.of();
        }

        // 添加自定义事件
        map.put("topClickableTextPress", MapBuilder.of("registrationName", "onClickableTextPress"));
        // Each key is the native event name and registrationName is the JavaScript prop that
        // receives it; for example, topBubbleMenuAction is delivered to onBubbleMenuAction.
        map.put("topBubbleMenuAction", MapBuilder.of("registrationName", "onBubbleMenuAction"));
        map.put("topRichTextLayout", MapBuilder.of("registrationName", "onRichTextLayout"));

        return map;
    }

    @Override
    public MRNTextShadowNode createShadowNodeInstance() {
        // The flags are passed in this fixed order, and all of them are booleans, so swapping two
        // arguments would still compile but would swap their behaviours.
        return new MRNTextShadowNode(mEnableFixLineBreakWidthPercent, mEnableFixLineBreakWidthZero, mEnableNewLineBreak, mSupportUseMixedArrangement, mEnableUseMixedArrangement);
    }

    @Override
    public MRNTextView createViewInstance(ThemedReactContext context) {
        return new MRNTextView(context);
    }

    @Override
    public Class<MRNTextShadowNode> getShadowNodeClass() {
        return MRNTextShadowNode.class;
    }

    @ReactProp(name = "ellipsizeMode")
    @Override
    public void setEllipsizeMode(ReactTextView view, @Nullable String ellipsizeMode) {
        // Only the value wordWrapping on an MRNTextView is handled here: it clears the ellipsize
        // location and switches on word-wrapping ellipsis. Any other value, or any other view
        // type, goes to the parent.
        if ("wordWrapping".equals(ellipsizeMode) && view instanceof MRNTextView) {
            ((MRNTextView)view).setEllipsizeLocation(null);
            ((MRNTextView)view).setEllipsizeSupportWordWrapping(true);
        } else {
            super.setEllipsizeMode(view, ellipsizeMode);
        }
    }

    @ReactProp(name = "useFallbackLineSpacing")
    public void setFallbackLineSpacing(ReactTextView view, boolean fallbackLineSpacing) {
        // TextView.setFallbackLineSpacing exists only from API 28 (P), so on older devices the
        // prop is ignored.
        if (view instanceof MRNTextView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            view.setFallbackLineSpacing(fallbackLineSpacing);
        }
    }



    /**
     * Static, so the pattern last set from any view is shared by all instances; it is written only
     * when a config contains a pattern key.
     */
    public static String mClickableTextRegex;

    /**
     * 设置自定义菜单配置
     */
    @ReactProp(name = "customMenuConfig")
    public void setCustomMenuConfig(MRNTextView view, @Nullable ReadableMap config) {
        FLog.i("MRNTextViewUtils", "MRNTextViewManager: setCustomMenuConfig called with config: " + (config != null));
        // When rich-text features are off, the call is logged but the view is left as it was.
        if (!mEnableRichTextFeatures || view == null) return;
        view.setCustomMenuConfig(config);
    }

    /**
     * 设置可点击文本配置
     */
    @ReactProp(name = "clickableTextConfig")
    public void setClickableTextConfig(MRNTextView view, @Nullable ReadableMap clickableTexts) {
        FLog.i("MRNTextViewUtils", "MRNTextViewManager: setClickableTextConfig,clickableTexts is " + clickableTexts);
        // A null config returns early, leaving the view as it was.
        if (!mEnableRichTextFeatures || clickableTexts == null || view == null) return;

        // 解析pattern属性
        if (clickableTexts.hasKey("pattern")) {
            mClickableTextRegex = clickableTexts.getString("pattern");
        }

        ReadableArray itemsArray = null;
        // A missing items key leaves itemsArray null, which yields an empty list below.
        if (clickableTexts.hasKey("items")) {
            itemsArray = clickableTexts.getArray("items");
        }

        // 将ReadableArray转换为List<ClickableTextConfig>
        List<MRNTextViewConfig.ClickableTextConfig> clickableTextConfigList = new ArrayList<>();
        if (itemsArray != null) {
            for (int i = 0; i < itemsArray.size(); i++) {
                ReadableMap item = itemsArray.getMap(i);
                // Null entries are skipped, so the list can be shorter than the array.
                if (item != null) {
                    MRNTextViewConfig.ClickableTextConfig config = MRNTextViewConfig.ClickableTextConfig.fromReadableMap(item);
                    clickableTextConfigList.add(config);
                }
            }
        }

        // Setting clickable texts also turns rich-text rendering on, whatever the
        // richTextRenderingEnabled prop said; a later call of that prop can turn it off again.
        view.setRichTextRenderingEnabled(true);
        view.setClickableTextConfig(clickableTextConfigList);
    }


    /**
     * 设置占位图片配置
     */
    @ReactProp(name = "imageConfig")
    public void setImageConfig(MRNTextView view, @Nullable ReadableMap imagesConfig) {
        FLog.i("MRNTextViewUtils", "MRNTextViewManager: setImageConfig");
        if (!mEnableRichTextFeatures || imagesConfig == null || view == null) return;

        Map<String, String> imageMap = new HashMap<>();
        // 解析imageMap属性
        if (imagesConfig.hasKey("imageMap")) {
            ReadableMap images = imagesConfig.getMap("imageMap");
            if (images != null) {
                ReadableMapKeySetIterator iterator = images.keySetIterator();
                // Each entry copies a key and its string value into imageMap.
                while (iterator != null && iterator.hasNextKey()) {
                    String key = iterator.nextKey();
                    String url = images.getString(key);
                    imageMap.put(key, url);
                }
            }
        }

        // 获取图片尺寸配置
        int imageWidth = imagesConfig.hasKey("imageWidth") ? imagesConfig.getInt("imageWidth") : 20;
        // Width and height default to 20 when their keys are absent.
        int imageHeight = imagesConfig.hasKey("imageHeight") ? imagesConfig.getInt("imageHeight") : 20;
        String imagePattern = imagesConfig.hasKey("pattern") ? imagesConfig.getString("pattern") : "";

        // 如果同时设置了imageSize和分别设置的宽高，优先使用imageSize
        if (imagesConfig.hasKey("imageSize")) {
            // imageSize overrides both values: with imageWidth 30, imageHeight 40 and imageSize
            // 24, the view gets 24 by 24.
            imageWidth = imageHeight = imagesConfig.getInt("imageSize");
        }

        view.setImageConfig(imageMap, imageWidth, imageHeight, imagePattern);
    }

    /**
     * 设置富文本渲染开关
     */
    @ReactProp(name = "richTextRenderingEnabled")
    public void setRichTextRenderingEnabled(MRNTextView view, boolean enabled) {
        FLog.i("MRNTextViewUtils", "MRNTextViewManager: setRichTextRenderingEnabled is " + enabled);
        if (!mEnableRichTextFeatures || view == null) return;
        view.setRichTextRenderingEnabled(enabled);
    }

    /**
     * 设置文字选择开关
     */
    @ReactProp(name = "textSelectionEnabled")
    public void setTextSelectionEnabled(MRNTextView view, boolean enabled) {
        FLog.i("MRNTextViewUtils", "MRNTextViewManager: setTextSelectionEnabled is " + enabled);
        if (!mEnableRichTextFeatures || view == null) return;
        view.setTextSelectionEnabled(enabled);
    }

    /**
     * 设置选择高亮颜色
     */
    @ReactProp(name = "selectionHighlightColor", customType = "Color")
    public void setSelectionHighlightColor(MRNTextView view, @Nullable Integer color) {
        FLog.i("MRNTextViewUtils",
                "MRNTextViewManager: setSelectionHighlightColor called with color: " + color + (color != null ? " (0x" + Integer.toHexString(color) + ")" : " (null)"));

        // Unlike the other setters, the disabled case is logged separately before returning.
        if (!mEnableRichTextFeatures) {
            FLog.i("MRNTextViewUtils",
                    "MRNTextViewManager: Selection highlight color not set - mEnableRichTextFeatures: " + mEnableRichTextFeatures + ", color: " + color);
            return;
        }
        // Color props arrive as a boxed Integer, and a null color returns without changing the
        // view.
        if (color == null || view == null) return;

        view.setSelectionHighlightColor(color);
    }
}
