package com.dianping.richtext;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import unnamed.StyleAttributes;
import unnamed.TextStyleAttributes;

/**
 * Reads the page style of a rich text: for text given as rich-text JSON, the spans of its items
 * and the container's alignment, line spacing, paddings, text size and text style; plain text
 * yields no spans and no attributes. Each attribute the JSON leaves out stays null, so the
 * caller keeps its own value. The StyleAttributes slots carry, in this order of use:
 * ratio = line spacing (px), width = padding, height = top, marginLeft = right, marginTop =
 * bottom, padding = left (px), lineHeight = text size (dp), color = text style code (0 to 3),
 * fontSize = horizontal gravity, text = the spans, bold = whether the text was JSON.
 */
public class RichTextUtils {

    public static StyleAttributes parseStyle(Context context, RichTextConfig config) {
        StyleAttributes style = new StyleAttributes();
        if (config == null || TextUtils.isEmpty(config.text)) {
            return style;
        }
        String text = config.text.trim();
        if (!text.startsWith("{") && !text.startsWith("[")) {
            return style;
        }
        JsonElement root;
        try {
            root = new JsonParser().parse(text);
        } catch (RuntimeException e) {
            return style;
        }
        if (!root.isJsonObject() && !root.isJsonArray()) {
            return style;
        }
        style.bold = true;
        BaseRichTextView spans = new BaseRichTextView(context);
        spans.setRichText(config.text);
        style.text = new SpannableStringBuilder(spans.getText());
        if (root.isJsonObject()) {
            JsonObject page = root.getAsJsonObject();
            float density = context.getResources().getDisplayMetrics().density;
            Float lineSpacing = number(page, TextStyleAttributes.lineSpacingKey);
            style.ratio = lineSpacing == null ? null : lineSpacing * density;
            style.width = pixels(page, TextStyleAttributes.paddingKey, density);
            style.height = pixels(page, TextStyleAttributes.paddingTopKey, density);
            style.marginLeft = pixels(page, TextStyleAttributes.paddingRightKey, density);
            style.marginTop = pixels(page, TextStyleAttributes.paddingBottomKey, density);
            style.padding = pixels(page, TextStyleAttributes.paddingLeftKey, density);
            style.lineHeight = number(page, TextStyleAttributes.textSizeKey);
            Float textStyle = number(page, TextStyleAttributes.textStyleKey);
            if (textStyle != null) {
                int code = textStyle.intValue();
                // A view that disables bold keeps only the italic part of the style.
                style.color = config.disableBold ? code & 2 : code;
            }
            Float alignment = number(page, TextStyleAttributes.alignmentKey);
            if (alignment != null) {
                int code = alignment.intValue();
                style.fontSize = code == 1 ? Gravity.CENTER_HORIZONTAL : code == 2 ? Gravity.RIGHT : Gravity.LEFT;
            }
        }
        return style;
    }

    /** The number under the short key or its full attribute name; null when absent or not a number. */
    private static Float number(JsonObject page, String key) {
        JsonElement value = page.get(key);
        if (value == null) {
            String name = TextStyleAttributes.attributeNames.get(key);
            value = name == null ? null : page.get(name);
        }
        if (value == null || !value.isJsonPrimitive()) {
            return null;
        }
        try {
            return value.getAsFloat();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Integer pixels(JsonObject page, String key, float density) {
        Float dp = number(page, key);
        return dp == null ? null : Math.round(dp * density);
    }
}
