package com.dianping.richtext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dianping.richtext.model.ButterflyContentInfo;
import com.dianping.richtext.model.ButterflyTextInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import unnamed.ClickListener;
import unnamed.TextStyleAttributes;

/**
 * A text view that shows rich text given as JSON: a list of text items (or an object holding one
 * under the rich text list key), each with its colour, background, size in dp, style, underline,
 * strike-through and an optional link. A tapped link goes to this view's listener, else to the
 * process-wide one in RichTextConfig. Text that is not such JSON is shown as it is.
 */
public class BaseRichTextView extends TextView implements ClickListener {

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(ButterflyContentInfo.class, new RichTextDeserializer()).create();

    private c richTextListener;

    public BaseRichTextView(Context context) {
        super(context);
    }

    public BaseRichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRichTextListener(c listener) {
        this.richTextListener = listener;
    }

    public void setRichText(String richText) {
        setSpannableString(parse(richText));
    }

    public void setSpannableString(CharSequence text) {
        if (text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), LinkActionSpan.class).length > 0) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        setText(text);
    }

    /** The line spacing as the text model gives it: extra pixels and a multiplier. */
    public void setOriginalLineSpacing(float add, float mult) {
        setLineSpacing(add, mult);
    }

    /** Called by a tapped LinkActionSpan with its url and click tag. */
    @Override
    public void onClick(String url, String clickTag) {
        c listener = richTextListener != null ? richTextListener : RichTextConfig.richTextListener;
        if (listener != null) {
            listener.onClick(url, clickTag);
        }
    }

    private CharSequence parse(String richText) {
        if (TextUtils.isEmpty(richText)) {
            return "";
        }
        JsonArray items;
        try {
            JsonElement root = new JsonParser().parse(richText);
            if (root.isJsonArray()) {
                items = root.getAsJsonArray();
            } else if (root.isJsonObject()) {
                JsonObject object = root.getAsJsonObject();
                String key = object.has(TextStyleAttributes.richTextListKey) ? TextStyleAttributes.richTextListKey
                        : TextStyleAttributes.attributeNames.get(TextStyleAttributes.richTextListKey);
                if (key == null || !object.has(key) || !object.get(key).isJsonArray()) {
                    items = new JsonArray();
                    items.add(object);
                } else {
                    items = object.getAsJsonArray(key);
                }
            } else {
                return richText;
            }
        } catch (RuntimeException e) {
            return richText;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (JsonElement item : items) {
            ButterflyContentInfo info = GSON.fromJson(item, ButterflyContentInfo.class);
            // Images in the list take no place here: only text items are shown.
            if (info instanceof ButterflyTextInfo && ((ButterflyTextInfo) info).text != null) {
                appendText(builder, (ButterflyTextInfo) info);
            }
        }
        return builder;
    }

    private void appendText(SpannableStringBuilder builder, ButterflyTextInfo info) {
        int start = builder.length();
        builder.append(info.text);
        int end = builder.length();
        int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        Integer color = parseColor(info.textcolor);
        if (color != null) {
            builder.setSpan(new ForegroundColorSpan(color), start, end, flags);
        }
        Integer background = parseColor(info.backgroundcolor);
        if (background != null) {
            builder.setSpan(new BackgroundColorSpan(background), start, end, flags);
        }
        if (info.textsize != null && info.textsize > 0) {
            builder.setSpan(new AbsoluteSizeSpan(info.textsize, true), start, end, flags);
        }
        int style = parseStyle(info.textstyle);
        if (style != Typeface.NORMAL) {
            builder.setSpan(new StyleSpan(style), start, end, flags);
        }
        if (Boolean.TRUE.equals(info.underline)) {
            builder.setSpan(new UnderlineSpan(), start, end, flags);
        }
        if (Boolean.TRUE.equals(info.strikethrough)) {
            builder.setSpan(new StrikethroughSpan(), start, end, flags);
        }
        if (!TextUtils.isEmpty(info.fontname)) {
            builder.setSpan(new android.text.style.TypefaceSpan(info.fontname), start, end, flags);
        }
        if (!TextUtils.isEmpty(info.link) || !TextUtils.isEmpty(info.linkaction)) {
            builder.setSpan(new LinkActionSpan(info.link, info.linkaction, color != null,
                    info.underline != null), start, end, flags);
        }
    }

    private static Integer parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static int parseStyle(String style) {
        if (style == null) {
            return Typeface.NORMAL;
        }
        String lower = style.toLowerCase();
        boolean bold = lower.contains("bold");
        boolean italic = lower.contains("italic");
        return bold && italic ? Typeface.BOLD_ITALIC : bold ? Typeface.BOLD : italic ? Typeface.ITALIC : Typeface.NORMAL;
    }

    /** Where the links of rich text views report their taps: the link's url and click tag. */
    public interface c {
        void onClick(String url, String clickTag);
    }
}
