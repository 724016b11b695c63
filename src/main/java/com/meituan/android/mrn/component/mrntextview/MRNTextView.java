/*
 * Extends the React Native text view with optional rich-text rendering, clickable spans, a custom
 * selection menu, selection highlighting and trimming of text to a line limit. A remote switch
 * read once in the constructor decides whether the MRNTextViewConfig and MRNTextViewUtils helpers
 * are created; when it is off both stay null and the helper calls in the setters and lifecycle
 * hooks are skipped. Setters record values in mConfig, then push the changed section to the helper
 * through applyConfig. setText sends non-empty text through the helper's processing and keeps the
 * raw input in mText so it can be reprocessed later.
 */
package com.meituan.android.mrn.component.mrntextview;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.views.text.ReactTextView;
import com.meituan.android.mrn.horn.ComponentHornDelegate;
import com.meituan.android.paladin.a;

import java.util.List;
import java.util.Map;

/**
 * 增强版的TextView组件
 */
public class MRNTextView extends ReactTextView {

    static {
        a.c(8461638350336635698L);
    }

    /**
     * Read once at construction; when false, mConfig and mMRNTextViewUtils are never created.
     */
    public boolean mEnableRichTextFeatures;
    public MRNTextViewUtils mMRNTextViewUtils;
    /**
     * Holds the values given by the setters, grouped in sections that each setter checks for null
     * before use.
     */
    public MRNTextViewConfig mConfig;
    /**
     * Raw text from the last non-empty setText taken on the rich-text path, kept so
     * setRichTextRenderingEnabled can process it again.
     */
    public CharSequence mText;
    /**
     * Returned by isSupportWordWrapping and set even when rich-text features are off.
     */
    public boolean mEllipsizeSupportWordWrapping = false;

    /**
     * 构造方法，初始化配置和工具类。
     */
    public MRNTextView(Context context) {
        super(context);

        // Returning early leaves mConfig and the helper null, which the null checks in the rest of
        // the class rely on.
        mEnableRichTextFeatures = ComponentHornDelegate.getHornConfig().enableRichTextFeatures();

        if (!mEnableRichTextFeatures) {
            return;
        }

        mConfig = new MRNTextViewConfig();

        // 初始化工具类
        initializeUtilities();

        // 设置事件监听器
        setupEventListeners();
    }

    /**
     * 设置事件监听器
     */
    private void setupEventListeners() {

        // Each listener registered below forwards its event back to the matching dispatch method
        // of the helper.
        if (mMRNTextViewUtils == null) return;

        // ActionMode 事件监听器
        mMRNTextViewUtils.setEventListener(
            new MRNTextViewUtils.ActionModeEventListener() {
                @Override
                public void onMenuItemClick(String itemId, String itemText) {
                    if (mMRNTextViewUtils != null) {
                        mMRNTextViewUtils.dispatchBubbleMenuAction(itemId, itemText);
                    }
                }
            }
        );

        // 富文本事件监听器
        mMRNTextViewUtils.setEventListener(
            new MRNTextViewUtils.RichTextEventListener() {
                @Override
                public void onClickableTextPress(String type, String value) {
                    if (mMRNTextViewUtils != null) {
                        mMRNTextViewUtils.dispatchClickableTextPress(type, value);
                    }
                }
            }
        );
    }

    @Override
    public CharSequence handleSupportWordWrapping(CharSequence text) {
        // Before the first layout the width is zero, so no line layout can be measured and the
        // text is returned unchanged.
        if (getWidth() <= 0) {
            return text;
        }

        // TextView reports -1 when the limit was not set as a line count, and the range check
        // below then skips trimming.
        int maxLines = getMaxLines();

        // 计算行数
        StaticLayout layout;
        // The builder exists from API 23; older versions use the constructor with normal
        // alignment, no extra spacing and the view's font-padding setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout = StaticLayout.Builder
                                 .obtain(text, 0, text.length(), getPaint(), getWidth())
                                 .build();
        } else {
            layout = new StaticLayout(
                text,
                getPaint(),
                getWidth(),
                Layout.Alignment.ALIGN_NORMAL,
                1.0f,
                0.0f,
                getIncludeFontPadding());
        }

        int lineCount = layout.getLineCount();

        // Example: maxLines 2 and a 4-line layout; getLineEnd(1) gives the offset just past line
        // two, say 37, so the first 37 characters are kept and the rest dropped.
        if (maxLines >= 1 && maxLines < lineCount) {
            int endOffset = layout.getLineEnd(maxLines - 1);
            text = text.subSequence(0, endOffset);
        }

        return text;
    }

    @Override
    public boolean isSupportWordWrapping() {
        return mEllipsizeSupportWordWrapping;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 在View重新附加到窗口时确保ActionModeCallback正确设置
        if (mEnableRichTextFeatures && mMRNTextViewUtils != null) {
            mMRNTextViewUtils.ensureActionModeCallback();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 清理资源
        if (mEnableRichTextFeatures && mMRNTextViewUtils != null) {
            mMRNTextViewUtils.cleanup();
        }
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        if (mEnableRichTextFeatures && mMRNTextViewUtils != null) {
            mMRNTextViewUtils.onSelectionChanged(selStart, selEnd);
        }
    }

    // ================= 属性Setter方法 =================

    /**
     * 设置可点击文本配置
     */
    public void setClickableTextConfig(
        List<MRNTextViewConfig.ClickableTextConfig> clickableConfigs) {
        // With rich-text features off mConfig is null and the whole call is ignored, including the
        // helper update.
        if (mConfig == null || mConfig.richTextConfig == null) return;

        // The existing list is refilled in place rather than replaced; a null argument leaves it
        // empty.
        if (mConfig.richTextConfig.clickableConfigs != null) {
            mConfig.richTextConfig.clickableConfigs.clear();
            if (clickableConfigs != null) {
                mConfig.richTextConfig.clickableConfigs.addAll(clickableConfigs);
            }
        }

        if (mMRNTextViewUtils != null) {
            mMRNTextViewUtils.applyConfig(mConfig.richTextConfig);
        }
    }

    /**
     * 设置自定义ActionMode菜单配置
     */
    public void setCustomMenuConfig(ReadableMap config) {
        // The menu config is built even when rich-text features are off; it is then neither stored
        // nor applied.
        MRNTextViewConfig.ActionModeConfig actionModeConfig =
            MRNTextViewConfig.ActionModeConfig.fromReadableMap(config, getContext());

        if (mConfig != null) {
            mConfig.actionModeConfig = actionModeConfig;
        }

        if (mMRNTextViewUtils != null) {
            mMRNTextViewUtils.applyConfig(actionModeConfig);
        }
    }

    /**
     * 设置图片配置
     */
    public void setImageConfig(
        Map<String, String> imageMap, int imageWidth, int imageHeight,
        String imgPattern) {

        if (mConfig == null || mConfig.richTextConfig == null) return;

        // Refilled in place like the clickable list; the size and pattern below are set whether or
        // not the map exists.
        if (mConfig.richTextConfig.imageMap != null) {
            mConfig.richTextConfig.imageMap.clear();
            if (imageMap != null) {
                mConfig.richTextConfig.imageMap.putAll(imageMap);
            }
        }

        mConfig.richTextConfig.imageWidth = imageWidth;
        mConfig.richTextConfig.imageHeight = imageHeight;
        mConfig.richTextConfig.imgPattern = imgPattern;

        if (mMRNTextViewUtils != null) {
            mMRNTextViewUtils.applyConfig(mConfig.richTextConfig);
        }
    }

    /**
     * 设置文本选择高亮颜色
     */
    public void setSelectionHighlightColor(int color) {
        if (mConfig != null && mConfig.textSelectionConfig != null) {
            mConfig.textSelectionConfig.highlightColor = color;
        }

        if (mMRNTextViewUtils != null) {
            // The helper gets the color even when the config section is missing.
            mMRNTextViewUtils.setHighlightColor(color);
        }
    }

    /**
     * 设置省略时是否支持按词换行
     */
    public void setEllipsizeSupportWordWrapping(boolean enable) {
        mEllipsizeSupportWordWrapping = enable;

        // The field above still drives isSupportWordWrapping; only the config copy depends on the
        // feature switch.
        if (!mEnableRichTextFeatures) {
            return;
        }

        if (mConfig != null && mConfig.wordWrappingConfig != null) {
            mConfig.wordWrappingConfig.supportWordWrapping = enable;
        }
    }

    /**
     * 启用或禁用文本选择
     */
    public void setTextSelectionEnabled(boolean enabled) {

        if (mConfig != null && mConfig.textSelectionConfig != null) {
            mConfig.textSelectionConfig.enabled = enabled;
        }

        if (mConfig != null && mMRNTextViewUtils != null) {
            mMRNTextViewUtils.applyConfig(mConfig.textSelectionConfig);
        }
    }

    /**
     * 启用或禁用富文本渲染
     */
    public void setRichTextRenderingEnabled(boolean enabled) {
        if (mConfig != null && mConfig.richTextConfig != null) {
            mConfig.richTextConfig.enabled = enabled;
        }

        if (mConfig != null && mMRNTextViewUtils != null) {
            mMRNTextViewUtils.applyConfig(mConfig.richTextConfig);
        }

        // Setting the saved raw text again goes back through the overridden setText so the newly
        // enabled processing applies to it.
        if (enabled && !TextUtils.isEmpty(mText)) {
            setText(mText);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The rich-text path needs the feature switch, an existing helper and the helper reporting
        // rich text as enabled; anything else goes straight to the superclass.
        if (mEnableRichTextFeatures && mMRNTextViewUtils != null &&
            mMRNTextViewUtils.isRichTextEnabled()) {
            if (!TextUtils.isEmpty(text)) {
                // Stores the input before processing, so later reprocessing starts from the source
                // text rather than from an earlier result.
                mText = text;
                CharSequence processedText = mMRNTextViewUtils.processRichText(text);

                // Compared by reference: only a different object returned by the helper is passed
                // to the superclass here.
                if (processedText != text) {
                    super.setText(processedText, type);
                }
            } else {
                super.setText(text, type);
            }
            // 确保ActionModeCallback在文本设置后正确应用
            if (mMRNTextViewUtils != null) {
                mMRNTextViewUtils.ensureActionModeCallback();
            }
        } else {
            super.setText(text, type);
        }
    }

    private void initializeUtilities() {
        // Created from the constructor's feature-enabled branch, after mConfig, and given this
        // view.
        mMRNTextViewUtils = new MRNTextViewUtils(this);
    }

    public MRNTextViewConfig getConfig() {
        // Null when rich-text features are off.
        return mConfig;
    }
}
