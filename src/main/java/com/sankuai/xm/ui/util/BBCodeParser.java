/*
 * Turns [size=N]…[/size] and [color=…]…[/color] markup into Android text spans and shows the
 * result in a TextView. parseContent copies the text into the shared builder, lets parse run each
 * tag's precompiled pattern over the unchanged input and attach a span to every matched body, then
 * strips every size or color tag and sets the styled text. All spans are set before any tag is
 * deleted, so the offsets taken from the input still hold; as tags are deleted, the builder shifts
 * the spans along with the text.
 */
package com.sankuai.xm.ui.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 将[size]、[color]标签解析为对应的Span并显示到TextView
 */
public class BBCodeParser {

    /**
     * A patch installed here makes a method's PatchProxy.isSupport check pass, and accessDispatch
     * then runs the patch instead of the body below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the text of the parseContent call in progress; parse and setSpannableStringArr add
     * spans to it.
     */
    private SpannableStringBuilder mSSBuilder;
    /**
     * Matches any opening or closing size or color tag, whatever follows the name up to ']', e.g.
     * '[color=#00ff00]', '[/size]' or '[size]', so tags whose value failed to convert are stripped
     * too.
     */
    public static final String BBCODETAGPATTERN = "\\[/?(size|color)([^\\]]*)\\]";

    /**
     * The index in this array is the type passed to parse and setSpannableStringArr: 0 is size and
     * 1 is color. The patterns array follows the same order.
     */
    private static final String[] tagArr =
            new String[]{
                    "size", "color"
            };
    private static Pattern[] patterns;
    private static final String[] color = new String[]{"red", "blue", "green"};

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile BBCodeParser sInstance;

    public static BBCodeParser getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fcfb2553027f57d14bd8cd50bfb03c1e", 4611686018427387904L, new Class[0], BBCodeParser.class)) {
            return (BBCodeParser) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fcfb2553027f57d14bd8cd50bfb03c1e", new Class[0], BBCodeParser.class);
        }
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
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab5cc53faae916e8f5bfd7cc7c71b1ca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab5cc53faae916e8f5bfd7cc7c71b1ca", new Class[0], Void.TYPE);
        } else {
            patterns = new Pattern[tagArr.length];
            for (int i = 0, len = tagArr.length; i < len; ++i) {
                patterns[i] = buildPattern(tagArr[i]);
            }
        }
    }

    /**
     * Builds '\[tag\s*=?\s*(red|blue|green|[0-9]+|#?[a-fA-F0-9]{6})\]((.|\n)*?)\[/tag\]' for both
     * tags, so '[size=red]' matches as well. Group 1 is the value and group 2 is the body, which
     * may span lines and stops at the nearest closing tag of the same name. For '[size =
     * 14]a[/size]', group 1 is '14'.
     */
    private Pattern buildPattern(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "f50c45b4c152fd9229aa490178ee1722", 4611686018427387904L, new Class[]{String.class}, Pattern.class)) {
            return (Pattern) PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "f50c45b4c152fd9229aa490178ee1722", new Class[]{String.class}, Pattern.class);
        }
        StringBuilder buildr = new StringBuilder();
        buildr.append("\\[");
        buildr.append(tag);
        buildr.append("\\s*=?\\s*");
        buildr.append('(');
        for (String c : color) {
            buildr.append(c);
            buildr.append('|');
        }
        buildr.append("[0-9]+|#?[a-fA-F0-9]{6})\\]((.|\n)*?)\\[/");
        buildr.append(tag);
        buildr.append("\\]");
        return Pattern.compile(buildr.toString());
    }


    public void parseContent(String content, TextView tv) {
        if (PatchProxy.isSupport(new Object[]{content, tv}, this, changeQuickRedirect, false, "d785692c698824b604f850a540a2dbd1", 4611686018427387904L, new Class[]{String.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content, tv}, this, changeQuickRedirect, false, "d785692c698824b604f850a540a2dbd1", new Class[]{String.class, TextView.class}, Void.TYPE);
            return;
        }
        // The builder starts equal to content, so match offsets taken from content below are valid
        // in it.
        mSSBuilder = new SpannableStringBuilder(content);
        for (int i = 0, len = tagArr.length; i < len; i++) {
            parse(content, i);
        }
        Pattern pattern = Pattern.compile(BBCODETAGPATTERN);
        Matcher matcher = pattern.matcher(mSSBuilder);
        // Each removal shifts the text after it, so a fresh matcher rescans from the start. Every
        // pass deletes one tag, so the loop ends once none is left. For '[size=20]hi[/size]', two
        // passes leave 'hi' with its span.
        while (matcher.find()) {
            mSSBuilder.replace(matcher.start(), matcher.end(), "");
            matcher = pattern.matcher(mSSBuilder);
        }
        tv.setText(mSSBuilder);
    }

    private void parse(String content, int type) {
        if (PatchProxy.isSupport(new Object[]{content, new Integer(type)}, this, changeQuickRedirect, false, "c0170e4a52ddc7e39b4e47a3e57b9d38", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content, new Integer(type)}, this, changeQuickRedirect, false, "c0170e4a52ddc7e39b4e47a3e57b9d38", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (patterns == null || patterns.length != tagArr.length || patterns[type] == null || patterns[type] == null) {
            return;
        }
        Matcher matcher = patterns[type].matcher(content);
        while (matcher.find()) {
            // These are the offsets of group 2, the body only, so the span does not cover the tags
            // that are removed later.
            int start = matcher.start(2);
            int end = matcher.end(2);
            setSpannableStringArr(start, end, type, matcher.group(1));
        }
    }

    private void setSpannableStringArr(int start, int end, int type, String params) {
        if (PatchProxy.isSupport(new Object[]{new Integer(start), new Integer(end), new Integer(type), params}, this, changeQuickRedirect, false, "0ebc260148cad63926ebda137d051311", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(start), new Integer(end), new Integer(type), params}, this, changeQuickRedirect, false, "0ebc260148cad63926ebda137d051311", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        try {
            switch (type) {
                case 0:
                    // The true argument makes the size count in dip. Integer.valueOf throws
                    // NumberFormatException, a subclass of IllegalArgumentException, for a value
                    // such as 'red'.
                    mSSBuilder.setSpan(new AbsoluteSizeSpan(Integer.valueOf(params), true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 1:
                    // Color.parseColor accepts '#rrggbb' or a known color name, so a six-digit
                    // value matched without '#' throws.
                    mSSBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(params)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }
        } catch (IllegalArgumentException e) {
            // The pattern lets through values that are no size or color; the text is left unstyled.
        }
    }

}
