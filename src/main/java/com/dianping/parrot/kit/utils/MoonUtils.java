package com.dianping.parrot.kit.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.dianping.parrot.kit.commons.EmojiManager;

import java.util.regex.Matcher;

/**
 * Shows emoji tags ("[smile]") of chat text as pictures, and opens links of chat messages.
 */
public class MoonUtils {

    /** Emoji pictures are drawn at this many times the text size. */
    public static final float SMALL_SCALE = 1.2f;

    /**
     * Sets value on the view (a TextView) with its emoji tags shown as pictures aligned by align
     * (an ImageSpan alignment).
     */
    public static void identifyFaceExpressionAndATags(Context context, View textView, String value, int align) {
        if (!(textView instanceof TextView)) {
            return;
        }
        TextView tv = (TextView) textView;
        tv.setText(makeSpannableStringTags(context, value, tv.getTextSize() * SMALL_SCALE, align));
    }

    public static SpannableString makeSpannableStringTags(Context context, String value, float size, int align) {
        if (value == null) {
            value = "";
        }
        SpannableString spannable = new SpannableString(value);
        if (EmojiManager.getPattern() == null) {
            return spannable;
        }
        Matcher matcher = EmojiManager.getPattern().matcher(value);
        while (matcher.find()) {
            Drawable drawable = EmojiManager.getDrawable(context, matcher.group());
            if (drawable != null) {
                drawable.setBounds(0, 0, (int) size, (int) size);
                spannable.setSpan(new ImageSpan(drawable, align), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /** Shows the emoji tags within [start, start + count) of the editable as pictures. */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
        if (count <= 0 || editable.length() < start + count || EmojiManager.getPattern() == null) {
            return;
        }
        CharSequence s = editable.subSequence(start, start + count);
        Matcher matcher = EmojiManager.getPattern().matcher(s);
        while (matcher.find()) {
            int from = start + matcher.start();
            int to = start + matcher.end();
            Drawable drawable = EmojiManager.getDrawable(context, matcher.group());
            if (drawable != null) {
                int size = (drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 48);
                drawable.setBounds(0, 0, size, size);
                editable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), from, to,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Opens a link of a chat message (http(s) page or app scheme) with the activity that handles
     * it; a link nothing handles is ignored.
     */
    public static class TitansIntentUtils {
        public static void startActivity(Context context, String url) {
            if (context == null || TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
