/*
 * Renders text marked with [size=...] and [color=...] tags into a TextView as styled spans, with
 * the tags removed. The constructor compiles one pattern per tagArr entry into the static patterns
 * array. parseContent copies the text into mSSBuilder and runs parse for each tag, and parse hands
 * each match to setSpannableStringArr to attach a span. Only after that does parseContent strip
 * every tag. Spans must come first because match offsets are taken from the original string, and
 * they line up with mSSBuilder only while it is still an exact copy.
 */
package com.sankuai.xm.base.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BBCodeParser {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile BBCodeParser sInstance;
    private static final String[] tagArr = {"size", "color"};
    private static final String[] color = {"red", "blue", "green"};
    /**
     * Working copy for the current parseContent call; spans and tag removal both act on it, so
     * calls on one instance must not overlap.
     */
    private SpannableStringBuilder mSSBuilder;
    /**
     * Static, yet rebuilt by every constructor call; parse checks its length against tagArr before
     * using an entry.
     */
    private static Pattern[] patterns;
    public static final String BBCODETAGPATTERN = "\\[/?(size|color)([^\\]]*)\\]";


    public static BBCodeParser getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "a0ccfd64f0a7d5a479ef144081f4180a", 4611686018427387904L)) {
            return (BBCodeParser) PatchProxy.accessDispatch(args, null, redirect, true, "a0ccfd64f0a7d5a479ef144081f4180a");
        }
        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from each creating one.
        if (sInstance == null) {
            synchronized (BBCodeParser.class) {
                if (sInstance == null) {
                    sInstance = new BBCodeParser();
                }
            }
        }
        return sInstance;
    }

    public BBCodeParser() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2cd3fba1229ea13ffd73d4688c018f3f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "2cd3fba1229ea13ffd73d4688c018f3f");
            return;
        }
        patterns = new Pattern[tagArr.length];
        for (int i = 0; i < tagArr.length; i++) {
            patterns[i] = buildPattern(tagArr[i]);
        }
    }

    /**
     * For tag size this builds
     * \[size\s*=?\s*(red|blue|green|[0-9]+|#?[a-fA-F0-9]{6})\]((.|\n)*?)\[/size\]. Group 1 is the
     * value and group 2 is the enclosed text, matched lazily so that it ends at the first closing
     * tag. The '=' is optional, so [size18]x[/size] also matches.
     */
    private Pattern buildPattern(String tag) {
        Object[] args = {tag};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "04e4932793f82de6470f9ad8a297d5ad", 4611686018427387904L)) {
            return (Pattern) PatchProxy.accessDispatch(args, this, redirect, false, "04e4932793f82de6470f9ad8a297d5ad");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("\\[");
        sb.append(tag);
        sb.append("\\s*=?\\s*");
        sb.append('(');
        for (String colorName : color) {
            sb.append(colorName).append('|');
        }
        sb.append("[0-9]+").append('|').append('#').append('?');
        sb.append("[a-fA-F0-9]{6}");
        sb.append(")\\]");
        sb.append("((.|\n)*?)\\[/");
        sb.append(tag).append("\\]");
        return Pattern.compile(sb.toString());
    }

    public void parseContent(String content, TextView textView) {
        Object[] args = {content, textView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4b671399ea12b805146639d17dbcc69f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4b671399ea12b805146639d17dbcc69f");
            return;
        }
        this.mSSBuilder = new SpannableStringBuilder(content);
        for (int i = 0; i < tagArr.length; i++) {
            parse(content, i);
        }
        // Each pass removes the first remaining tag, then restarts matching from the beginning
        // because the text has changed under the old matcher. Spans shift with the deletions, so
        // [size=18]hi[/size] ends as hi with its span at 0 to 2. Any bracket starting with size or
        // color is removed, paired or not, including [color=pink], which got no span.
        Matcher matcher = Pattern.compile(BBCODETAGPATTERN).matcher(this.mSSBuilder);
        while (matcher.find()) {
            this.mSSBuilder.replace(matcher.start(), matcher.end(), "");
            matcher = Pattern.compile(BBCODETAGPATTERN).matcher(this.mSSBuilder);
        }
        textView.setText(this.mSSBuilder);
    }

    /**
     * Matching runs over content, not mSSBuilder. Because find resumes after each match, in
     * [size=1]a[size=2]b[/size]c[/size] only the outer tag matches, ending at the first [/size],
     * and the inner size gets no span.
     */
    private void parse(String content, int i) {
        Object[] args = {content, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1dcd00903b37c086020f26e54bf55de0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "1dcd00903b37c086020f26e54bf55de0");
            return;
        }
        if (patterns != null && patterns.length == tagArr.length && patterns[i] != null) {
            if (patterns[i] != null) {
                Matcher matcher = patterns[i].matcher(content);
                while (matcher.find()) {
                    setSpannableStringArr(matcher.start(2), matcher.end(2), i, matcher.group(1));
                }
            }
        }
    }

    private void setSpannableStringArr(int start, int end, int tagIndex, String value) {
        Object[] args = {new Integer(start), new Integer(end), new Integer(tagIndex), value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b52c9a2cdfd5a4655222207e14fd1231", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b52c9a2cdfd5a4655222207e14fd1231");
            return;
        }
        switch (tagIndex) {
            case 0:
                // For "[size=18]hi[/size]" the span covers "hi" at offsets 9 to 11, sized 18 dip.
                // The pattern also accepts color names and hex here, which get no span.
                try {
                    // Digit strings too long for an int, such as 99999999999, also throw
                    // NumberFormatException, and that text stays unstyled.
                    this.mSSBuilder.setSpan(new AbsoluteSizeSpan(Integer.valueOf(value).intValue(), true), start, end, 33);
                } catch (NumberFormatException e) {
                    // Not a number, so no span is set; the tag text is still stripped.
                }
                return;
            case 1:
                // Bare digits and hex without '#', which the pattern lets through, get no span.
                try {
                    this.mSSBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(value)), start, end, 33);
                } catch (IllegalArgumentException e) {
                    // Not a known color, so no span is set; the tag text is still stripped.
                }
                return;
            default:
                return;
        }
    }
}
