/*
 * Turns [color=#rrggbb]…[/color] and [size=N]…[/size] markup in chat text into Android spans,
 * removing the tags and styling the enclosed text. process copies the input into a
 * SpannableStringBuilder and runs parseColor and then parseSize on it, so the size pass sees text
 * whose colour tags are already gone. Both passes match against a string snapshot and edit the
 * builder in place, tracking how many characters they have cut so they can map match positions
 * onto the shrinking builder. getInstance lazily creates one shared instance under the class lock.
 */
package com.sankuai.xm.chatkit.msg.processor.text;

import com.sankuai.xm.ui.processors.Processor;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BBCodeProcessor implements Processor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static BBCodeProcessor processor;
    private String COLOR_PEGEX;
    private String SIZE_PEGEX;
    private Pattern colorPattern;
    private Pattern sizePattern;

    public BBCodeProcessor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6df081630135432076de8ccab5c29765", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6df081630135432076de8ccab5c29765", new Class[0], Void.TYPE);
            return;
        }
        // The lazy [\s\S]*? ends each match at the first closing tag, so nested tags of one kind
        // are not paired. The colour must be # followed by exactly six hex digits.
        this.COLOR_PEGEX = "\\[color=(#[0-9a-f]{6})\\][\\s\\S]*?\\[/color\\]";
        this.SIZE_PEGEX = "\\[size=([0-9]{1,})\\][\\s\\S]*?\\[/size\\]";
        // Flag 2 is Pattern.CASE_INSENSITIVE, so [COLOR=#FFAA00] and upper-case hex match too.
        this.colorPattern = Pattern.compile(this.COLOR_PEGEX, 2);
        this.sizePattern = Pattern.compile(this.SIZE_PEGEX, 2);
    }

    /**
     * Being synchronized on the class makes the null check and the creation atomic, so concurrent
     * first callers all get the same instance.
     */
    public synchronized static BBCodeProcessor getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cdedf04d88a058b9843c310142c7671a", 4611686018427387904L, new Class[0], BBCodeProcessor.class)) {
            return (BBCodeProcessor) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cdedf04d88a058b9843c310142c7671a", new Class[0], BBCodeProcessor.class);
        }
        if (processor != null) {
            return processor;
        }
        processor = new BBCodeProcessor();
        return processor;
    }

    @Override // com.sankuai.xm.chatkit.msg.processor.text.Processor
    public CharSequence process(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "9ec7754f982f40cdb9b2841ca58b3300", 4611686018427387904L, new Class[]{CharSequence.class}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "9ec7754f982f40cdb9b2841ca58b3300", new Class[]{CharSequence.class}, CharSequence.class);
        } else if (TextUtils.isEmpty(text)) {
            // Null or empty input returns an empty String rather than a spannable.
            return "";
        } else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            parseColor(spannableStringBuilder, text.toString());
            // Reads the builder's current text, because the colour pass has already deleted
            // characters and the original positions no longer line up.
            parseSize(spannableStringBuilder, spannableStringBuilder.toString());
            return spannableStringBuilder;
        }
    }

    private void parseColor(SpannableStringBuilder sb, String text) {
        if (PatchProxy.isSupport(new Object[]{sb, text}, this, changeQuickRedirect, false, "6e8609c3cbd031f94207b6358f9045b4", 4611686018427387904L, new Class[]{SpannableStringBuilder.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sb, text}, this, changeQuickRedirect, false, "6e8609c3cbd031f94207b6358f9045b4", new Class[]{SpannableStringBuilder.class, String.class}, Void.TYPE);
            return;
        }
        Matcher matcher = this.colorPattern.matcher(text);
        int offset = 0;
        while (matcher.find()) {
            String colorStr = matcher.group().trim();
            // 61 is the char '=', so startIndex is the position of the equals sign inside the
            // opening tag.
            int startIndex = colorStr.indexOf(61);
            int endIndex = colorStr.indexOf("]");
            // offset is the number of characters removed by earlier matches. Example:
            // "a[color=#ff0000]hi[/color]b" matches from 1 to 26, leaves "ahib" with the span on 1
            // to 3, and adds 25-2=23 to offset for the next match.
            int lastStart = matcher.start() - offset;
            int lastEnd = matcher.end() - offset;
            if (startIndex >= 0 && endIndex > 0 && startIndex < colorStr.length()) {
                String color = colorStr.substring(startIndex + 1, endIndex);
                int endTagStart = colorStr.indexOf("[/");
                int startTagEnd = colorStr.substring(0, endTagStart).lastIndexOf("]");
                // Requires a non-empty body. For "[color=#ff0000][/color]", startTagEnd 14 is not
                // below 15-1, so those tags stay in the text and offset is unchanged.
                if (endTagStart > 0 && startTagEnd >= 0 && startTagEnd < endTagStart - 1) {
                    String content = colorStr.substring(colorStr.indexOf("]") + 1, colorStr.lastIndexOf("[/"));
                    // The closing tag is cut first because cutting the opening tag first would
                    // shift the closing tag's positions, which are computed from lastStart.
                    sb.delete(lastStart + colorStr.lastIndexOf("[/"), lastEnd);
                    sb.delete(lastStart, lastStart + colorStr.indexOf("]") + 1);
                    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text later inserted at either
                    // edge does not take the colour.
                    sb.setSpan(new ForegroundColorSpan(Color.parseColor(color)), lastStart, lastStart + content.length(), 33);
                    offset += (lastEnd - lastStart) - content.length();
                }
            }
        }
    }

    private void parseSize(SpannableStringBuilder sb, String text) {
        if (PatchProxy.isSupport(new Object[]{sb, text}, this, changeQuickRedirect, false, "88766fbc4532481be249ebf190f8d895", 4611686018427387904L, new Class[]{SpannableStringBuilder.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sb, text}, this, changeQuickRedirect, false, "88766fbc4532481be249ebf190f8d895", new Class[]{SpannableStringBuilder.class, String.class}, Void.TYPE);
            return;
        }
        int offset = 0;
        Matcher matcher = this.sizePattern.matcher(sb.toString());
        while (matcher.find()) {
            String colorStr = matcher.group().trim();
            int startIndex = colorStr.indexOf(61);
            int endIndex = colorStr.indexOf("]");
            int lastStart = matcher.start() - offset;
            int lastEnd = matcher.end() - offset;
            if (startIndex >= 0 && endIndex > 0 && startIndex < colorStr.length()) {
                String size = colorStr.substring(startIndex + 1, endIndex);
                int sizeValue;
                try {
                    // The pattern only admits digits, but a number too large for int still throws
                    // here. continue then leaves that match's tags in place and does not change
                    // offset.
                    sizeValue = Integer.valueOf(size).intValue();
                } catch (NumberFormatException e) {
                    continue;
                }
                String content = colorStr.substring(colorStr.indexOf("]") + 1, colorStr.lastIndexOf("[/"));
                sb.delete(lastStart + colorStr.lastIndexOf("[/"), lastEnd);
                sb.delete(lastStart, lastStart + colorStr.indexOf("]") + 1);
                // With dip set to true, AbsoluteSizeSpan reads the number as density-independent
                // pixels. This pass has no check for an empty body, unlike the colour pass.
                sb.setSpan(new AbsoluteSizeSpan(sizeValue, true), lastStart, lastStart + content.length(), 33);
                offset += (lastEnd - lastStart) - content.length();
            }
        }
    }
}
