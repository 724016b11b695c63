package com.sankuai.merchant.platform.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Colours the parts of a text that match the given patterns: a pattern's first group when it has
 * one (the figure of "(\\d+)元"), else the whole match.
 */
public class KeywordHighlighter {
    private final List<Pattern> patterns = new ArrayList<>();
    private int color;

    public KeywordHighlighter setPattern(String[] regexes) {
        patterns.clear();
        if (regexes != null) {
            for (String regex : regexes) {
                patterns.add(Pattern.compile(regex));
            }
        }
        return this;
    }

    public KeywordHighlighter setForegroundColor(int color) {
        this.color = color;
        return this;
    }

    public CharSequence highlight(CharSequence source) {
        SpannableString span = new SpannableString(source == null ? "" : source);
        for (Pattern pattern : patterns) {
            Matcher matcher = pattern.matcher(span);
            while (matcher.find()) {
                int group = matcher.groupCount() >= 1 && matcher.start(1) >= 0 ? 1 : 0;
                span.setSpan(new ForegroundColorSpan(color), matcher.start(group), matcher.end(group),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }
}
