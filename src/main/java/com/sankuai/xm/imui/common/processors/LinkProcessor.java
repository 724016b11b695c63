package com.sankuai.xm.imui.common.processors;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.Patterns;

import com.sankuai.xm.ui.processors.Processor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the web links in a message text, and links of the app's own schemes (setUdfSchema, e.g.
 * "meituanmerchant://..."), into clickable URL spans in the link colour, underlined or not.
 */
public class LinkProcessor implements Processor {

    private int mLinkColor;
    private boolean mHasUnderLine = true;
    private final Set<String> mUdfSchemas = new HashSet<>();

    /** Colour of the links; 0 keeps the text view's link colour. */
    public void setLinkColor(int color) {
        mLinkColor = color;
    }

    public void setHasUnderLine(boolean hasUnderLine) {
        mHasUnderLine = hasUnderLine;
    }

    /** Schemes (without "://") whose links are made clickable as well. */
    public void setUdfSchema(Set<String> schemas) {
        mUdfSchemas.clear();
        if (schemas != null) {
            for (String schema : schemas) {
                if (schema != null && !schema.isEmpty()) {
                    mUdfSchemas.add(schema);
                }
            }
        }
    }

    @Override
    public CharSequence process(CharSequence input) {
        if (input == null || input.length() == 0) {
            return input;
        }
        List<int[]> links = findLinks(input);
        if (links.isEmpty()) {
            return input;
        }
        SpannableString result = new SpannableString(input);
        for (int[] link : links) {
            String url = input.subSequence(link[0], link[1]).toString();
            result.setSpan(new LinkSpan(url), link[0], link[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /**
     * Where a text cut at maxLength may end without splitting a link: the start of the link that
     * maxLength falls inside, else maxLength itself.
     */
    public int linkSpanBlock(CharSequence text, int maxLength) {
        if (text == null) {
            return maxLength;
        }
        for (int[] link : findLinks(text)) {
            if (link[0] < maxLength && maxLength < link[1]) {
                return link[0];
            }
        }
        return maxLength;
    }

    /** Start and end of each link, in text order, without overlaps. */
    private List<int[]> findLinks(CharSequence text) {
        List<int[]> links = new ArrayList<>();
        for (String schema : mUdfSchemas) {
            Matcher m = Pattern.compile(Pattern.quote(schema) + "://[^\\s]+").matcher(text);
            while (m.find()) {
                addLink(links, m.start(), m.end());
            }
        }
        Matcher m = Patterns.WEB_URL.matcher(text);
        while (m.find()) {
            addLink(links, m.start(), m.end());
        }
        java.util.Collections.sort(links, (a, b) -> a[0] - b[0]);
        return links;
    }

    private static void addLink(List<int[]> links, int start, int end) {
        for (int[] link : links) {
            if (start < link[1] && link[0] < end) {
                return;
            }
        }
        links.add(new int[]{start, end});
    }

    /** A link in the processor's colour and underline setting. */
    private class LinkSpan extends URLSpan {
        LinkSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            if (mLinkColor != 0) {
                ds.setColor(mLinkColor);
            }
            ds.setUnderlineText(mHasUnderLine);
        }
    }
}
