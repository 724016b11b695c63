/*
 * Turns text marked with [size=N]…[/size] and [color=V]…[/color] tags into styled text for a
 * TextView. One shared instance compiles a regex per tag name. parseContent copies the input into
 * mSSBuilder and runs parse once per tag against the untouched input, so match offsets equal
 * builder offsets. setSpannableStringArr attaches a size or color span to each enclosed run. Only
 * after that are all tag markers stripped from the builder, and the spans shift along with the
 * text.
 */
package com.sankuai.xm.chatkit.util;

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

public class BBCodeParser {

    /**
     * When a patch object is set here, each method whose PatchProxy.isSupport check passes hands
     * its arguments to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The index into this array is the tag code used elsewhere: 0 means size and 1 means color,
     * matching the slots of patterns and the cases in setSpannableStringArr.
     */
    private static final String[] tagArr = {"size", "color"};
    /**
     * These names are spliced into the alternation of both patterns, so [size=red] also matches
     * and is then rejected when parsed as a number.
     */
    private static final String[] color = {"red", "blue", "green"};
    private static Pattern[] patterns;
    private static volatile BBCodeParser sInstance = null;
    private SpannableStringBuilder mSSBuilder;
    /**
     * Matches any opening or closing size or color marker, with or without a value, so markers
     * that failed to style or have no partner are still removed.
     */
    public static final String BBCODETAGPATTERN = "\\[/?(size|color)([^\\]]*)\\]";


    public static BBCodeParser getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 10871, new Class[0], BBCodeParser.class)) {
            return (BBCodeParser) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 10871, new Class[0], BBCodeParser.class);
        }
        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible to threads that skip the lock.
        if (sInstance == null) {
            synchronized (BBCodeParser.class) {
                if (sInstance == null) {
                    sInstance = new BBCodeParser();
                }
            }
        }
        return sInstance;
    }

    /**
     * Runs once, since only getInstance calls it, and fills the static patterns array in tagArr
     * order.
     */
    private BBCodeParser() {
        patterns = new Pattern[tagArr.length];
        for (int i = 0; i < tagArr.length; i++) {
            patterns[i] = buildPattern(tagArr[i]);
        }
    }

    @SuppressWarnings("ConstantConditions")
    private Pattern buildPattern(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, 10872, new Class[]{String.class}, Pattern.class)) {
            return (Pattern) PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, 10872, new Class[]{String.class}, Pattern.class);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("\\[").append(tag).append("\\s*=?\\s*");
        sb.append('(');

        for (String c : color) {
            sb.append(c).append('|');
        }
        // For color the result is
        // \[color\s*=?\s*(red|blue|green|[0-9]+|#?[a-fA-F0-9]{6})\]((.|\n)*?)\[/color\]; group 1
        // is the value, group 2 the enclosed text, matched lazily up to the first closing tag, and
        // (.|\n) lets it span lines.
        sb.append("[0-9]+|#?[a-fA-F0-9]{6})\\]((.|\n)*?)\\[/").append(tag)
                .append("\\]");
        return Pattern.compile(sb.toString());
    }

    public void parseContent(String content, TextView textView) {
        if (PatchProxy.isSupport(new Object[]{content, textView}, this, changeQuickRedirect, false, 10873, new Class[]{String.class, TextView.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{content, textView}, this, changeQuickRedirect, false, 10873, new Class[]{String.class, TextView.class}, void.class);
            return;
        }
        // Spans are set on this copy while it still equals content, so offsets found by matching
        // the original string are valid here.
        mSSBuilder = new SpannableStringBuilder(content);
        for (int i = 0; i < tagArr.length; i++) {
            // Each tag is matched on the original text, so nested tags each get their span, e.g.
            // [size=20][color=red]Hi[/color][/size] gives Hi both a size and a color span.
            parse(content, i);
        }

        Pattern p = Pattern.compile(BBCODETAGPATTERN);
        Matcher m = p.matcher(mSSBuilder);
        while (m.find()) {
            mSSBuilder.replace(m.start(), m.end(), "");
            // A fresh matcher after each deletion restarts the search on the edited builder. E.g.
            // [size=20]Hi[/size] first loses [size=20] at 0..9, then [/size], leaving Hi with its
            // span.
            m = p.matcher(mSSBuilder);
        }
        textView.setText(mSSBuilder);
    }

    /**
     * 解析文本内容
     */
    private void parse(String text, int num) {
        if (PatchProxy.isSupport(new Object[]{text, new Integer(num)}, this, changeQuickRedirect, false, 10874, new Class[]{String.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{text, new Integer(num)}, this, changeQuickRedirect, false, 10874, new Class[]{String.class, int.class}, void.class);
            return;
        }
        if (patterns == null || patterns.length != tagArr.length || patterns[num] == null) {
            return;
        }

        if (patterns[num] == null) {
            return;
        }
        // Each match styles the text of group 2 with the value from group 1.
        Matcher matcher = patterns[num].matcher(text);
        while (matcher.find()) {
            System.out.println("属性：" + tagArr[num] + "value:" + matcher.group(1) + "文字内容：" + matcher.group(2));
            // Only the inner text gets the span; the markers around it are removed later in
            // parseContent.
            setSpannableStringArr(matcher.start(2), matcher.end(2), num, matcher.group(1));
        }
    }

    /**
     * 给文本设置属性
     */
    private void setSpannableStringArr(int start, int end, int tag, String value) {
        if (PatchProxy.isSupport(new Object[]{new Integer(start), new Integer(end), new Integer(tag), value}, this, changeQuickRedirect, false, 10875, new Class[]{int.class, int.class, int.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(start), new Integer(end), new Integer(tag), value}, this, changeQuickRedirect, false, 10875, new Class[]{int.class, int.class, int.class, String.class}, void.class);
            return;
        }
        try {
            switch (tag) {
                case 0:
                    // The true flag reads the size as density-independent pixels; a value such as
                    // red throws NumberFormatException, a subclass of IllegalArgumentException,
                    // and is caught below.
                    mSSBuilder.setSpan(new AbsoluteSizeSpan(Integer.valueOf(value), true), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 1:
                    // the tag pattern allows hex colors without a leading '#'
                    String colorValue = value.matches("[a-fA-F0-9]{6}") ? "#" + value : value;
                    // Color.parseColor accepts #RRGGBB and known color names, so 123456 works once
                    // prefixed above, while 123 matches the [0-9]+ branch but throws here.
                    mSSBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(colorValue)), start,
                            end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }
        } catch (IllegalArgumentException e) {
            // value is not a usable size or color; the text is left unstyled
        }
    }

}
