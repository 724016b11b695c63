/*
 * Turns [color=...]...[/color] and [size=n]...[/size] markup in a message into Android text spans.
 * process copies the message into a SpannableStringBuilder. parseColor then replaces each color
 * run with its inner text and a ForegroundColorSpan. parseSize matches on that result and strips
 * the size tags around text it gives an AbsoluteSizeSpan. Both passes edit the builder while
 * walking matches found in a fixed string, so each keeps trimmedSize, the count of characters
 * removed so far, to shift match offsets. getInstance lazily creates one shared instance.
 */
package com.sankuai.xm.imui.common.processors;

import com.sankuai.xm.ui.processors.Processor;

import android.graphics.Color;
import android.text.Spannable;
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


    public BBCodeProcessor() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "cd86ff170065bab548db61ae5b98d787", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "cd86ff170065bab548db61ae5b98d787");
            return;
        }
        // Both bodies are lazy, so an opening tag pairs with the nearest closing tag after it, and
        // CASE_INSENSITIVE lets tags such as [COLOR=...] or [Size=...] match as well.
        COLOR_PEGEX = "\\[color=(#[0-f]{6})\\][\\s\\S]*?\\[/color\\]";
        SIZE_PEGEX = "\\[size=([0-9]{1,})\\][\\s\\S]*?\\[/size\\]";
        colorPattern = Pattern.compile(COLOR_PEGEX, Pattern.CASE_INSENSITIVE);
        sizePattern = Pattern.compile(SIZE_PEGEX, Pattern.CASE_INSENSITIVE);
    }

    public static synchronized BBCodeProcessor getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "6e0093354105252250918ac0b73d3d04", 4611686018427387904L)) {
            return (BBCodeProcessor) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, "6e0093354105252250918ac0b73d3d04");
        }
        if (processor != null) {
            return processor;
        }
        processor = new BBCodeProcessor();
        return processor;
    }

    private String COLOR_PEGEX;

    private String SIZE_PEGEX;

    private Pattern colorPattern;
    private Pattern sizePattern;


    @Override
    public CharSequence process(CharSequence msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "ea68e36afd7d4648a0c43441debd437a", 4611686018427387904L)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "ea68e36afd7d4648a0c43441debd437a");
        }
        if (TextUtils.isEmpty(msg)) {
            return "";
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(msg);
        parseColor(stringBuilder, msg.toString());
        // The size pass reads the builder's text as the color pass left it, so a size tag inside a
        // converted color run is still found, at its shifted position.
        parseSize(stringBuilder, stringBuilder.toString());
        return stringBuilder;
    }

    private void parseColor(SpannableStringBuilder stringBuilder, String msg) {
        if (PatchProxy.isSupport(new Object[]{stringBuilder, msg}, this, changeQuickRedirect, false, "41bc5632ce0001bb20804a4461db4240", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{stringBuilder, msg}, this, changeQuickRedirect, false, "41bc5632ce0001bb20804a4461db4240");
            return;
        }


        Matcher colorMatcher = colorPattern.matcher(msg);
        // trimmedSize maps offsets from the unchanging msg onto the shrinking builder. Example: in
        // "ab[color=#ff0000]hi[/color]cd" the match spans 2 to 27 and becomes "hi", leaving
        // "abhicd", so trimmedSize grows by 27 - 2 - 2 = 23, and a later match found at 30 is
        // edited at 7.
        int trimmedSize = 0;
        while (colorMatcher.find()) {
            String content = colorMatcher.group().trim();
            int startIndex = content.indexOf('=');
            int endIndex = content.indexOf("]");
            int start = colorMatcher.start() - trimmedSize;
            int end = colorMatcher.end() - trimmedSize;
            if (startIndex < 0 || endIndex <= 0 || startIndex >= content.length()) {
                continue;
            }
            String color = content.substring(startIndex + 1, endIndex);

            int endTagStart = content.indexOf("[/");
            int endTagEnd = content.substring(0, endTagStart).lastIndexOf("]");

            // Skips a match whose body ends with ']' right before the first "[/", which covers an
            // empty body such as "[color=#ff0000][/color]"; skipped matches keep their tags and
            // leave trimmedSize unchanged.
            if (endTagStart <= 0 || endTagEnd < 0 || endTagEnd >= endTagStart - 1) {
                continue;
            }

            int colorValue;
            try {
                // Color.parseColor throws IllegalArgumentException for a string it cannot read;
                // that match is left as written.
                colorValue = Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                continue;
            }

            String innerText = content.substring(content.indexOf("]") + 1, content.lastIndexOf("[/"));
            stringBuilder.replace(start, end, innerText);

            stringBuilder.setSpan(new ForegroundColorSpan(colorValue), start, start + innerText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            trimmedSize += end - start - innerText.length();

        }
    }

    private void parseSize(SpannableStringBuilder stringBuilder, String msg) {
        if (PatchProxy.isSupport(new Object[]{stringBuilder, msg}, this, changeQuickRedirect, false, "14ddfaa1d21914b3c30bd6f679e21864", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{stringBuilder, msg}, this, changeQuickRedirect, false, "14ddfaa1d21914b3c30bd6f679e21864");
            return;
        }

        Matcher sizeMatcher = sizePattern.matcher(stringBuilder.toString());
        int trimmedSize = 0;
        while (sizeMatcher.find()) {
            String content = sizeMatcher.group().trim();
            int startIndex = content.indexOf('=');
            int endIndex = content.indexOf("]");
            int start = sizeMatcher.start() - trimmedSize;
            int end = sizeMatcher.end() - trimmedSize;
            if (startIndex < 0 || endIndex <= 0 || startIndex >= content.length()) {
                continue;
            }
            String size = content.substring(startIndex + 1, endIndex);
            int sizeValue;
            try {
                // A digit run too long for an int, such as 99999999999, throws
                // NumberFormatException, and those tags stay in the text.
                sizeValue = Integer.parseInt(size);
            } catch (NumberFormatException e) {
                continue;
            }
            String innerText = content.substring(content.indexOf("]") + 1, content.lastIndexOf("[/"));

            // Removing only the tags keeps spans already set on the inner text.
            stringBuilder.delete(start + content.lastIndexOf("[/"), end);
            // Runs after the closing tag is cut; deleting the opening tag first would shift the
            // closing tag left by endIndex + 1, and the offset taken from content would then miss
            // it.
            stringBuilder.delete(start, start + endIndex + 1);
            // With dip set to true the number is read as density-independent pixels, so [size=20]
            // gives 20dp text.
            stringBuilder.setSpan(new AbsoluteSizeSpan(sizeValue, true), start, start + innerText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            trimmedSize += end - start - innerText.length();
        }
    }


}
