package unnamed;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Styles the parts of a text that match a regular expression: bold when highlighted, and/or
 * scaled by a relative size. Text without a pattern, or without a match, comes back unstyled.
 */
public class HighlightBuilder {
    private Pattern pattern;
    private boolean highlight;
    private float sizeScale = 1f;

    public HighlightBuilder setPattern(String regex) {
        this.pattern = regex == null ? null : Pattern.compile(regex);
        return this;
    }

    public HighlightBuilder regex(String regex) {
        return setPattern(regex);
    }

    public HighlightBuilder setHighlight(boolean highlight) {
        this.highlight = highlight;
        return this;
    }

    public HighlightBuilder setSizeScale(float sizeScale) {
        this.sizeScale = sizeScale;
        return this;
    }

    public HighlightBuilder relativeSize(float sizeScale) {
        return setSizeScale(sizeScale);
    }

    public CharSequence build(CharSequence text) {
        if (TextUtils.isEmpty(text) || pattern == null) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            if (matcher.end() == matcher.start()) {
                continue;
            }
            if (highlight) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (sizeScale != 1f) {
                spannable.setSpan(new RelativeSizeSpan(sizeScale), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
