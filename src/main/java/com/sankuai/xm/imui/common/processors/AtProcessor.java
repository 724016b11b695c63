package com.sankuai.xm.imui.common.processors;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.sankuai.xm.ui.processors.Processor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Marks the @mentions of a message text ("@" and the name, up to the next blank) in the mention
 * colour.
 */
public class AtProcessor implements Processor {

    private static final Pattern AT_PATTERN = Pattern.compile("@[^\\s@]+");

    private int atColor = Color.parseColor("#FF3377EE");

    public void setAtColor(int color) {
        atColor = color;
    }

    @Override
    public CharSequence process(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = AT_PATTERN.matcher(text);
        while (matcher.find()) {
            builder.setSpan(new ForegroundColorSpan(atColor), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
