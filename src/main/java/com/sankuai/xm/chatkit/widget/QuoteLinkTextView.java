/*
 * Renders chat messages that embed a quote matched by QUOTE_REGEX, tinting the quote and, when it
 * runs past three lines, folding it behind a tappable expand or collapse link. When quoting is
 * enabled, setText runs parseContent, which matches the text, measures the quote by briefly laying
 * it out in this view, and rebuilds the text with color spans and QuoteURLSpan links. Tapping such
 * a link flips the fold state in a static StateCache keyed by the text, then sets the saved
 * originText again so parseContent rebuilds it with the new state.
 */
package com.sankuai.xm.chatkit.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;

import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.util.UiUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuoteLinkTextView extends LinkTextView {

    public static final String SCHEME = "dxQuote://";

    /**
     * Group 1 is any text before the first 「; group 2 is a name followed by a full-width colon and
     * the quoted body, ending at a 」 that is followed by a newline; group 3 is ten em dashes;
     * group 4 is the reply after the next newline.
     */
    public static final Pattern QUOTE_REGEX;
    private static final int COLLAPSE_LINES = 3;

    private static final String EXPAND = new String("\n展开↓");
    private static final String COLLAPSE = new String("\n收起↑");

    /**
     * Static, so every instance shares one fold state per message text, and entries stay until
     * clearCache is called.
     */
    private static final StateCache staticCache = new StateCache();

    /**
     * Set only when parseContent changed the text, so a link tap can parse the unmodified message
     * again.
     */
    private CharSequence originText;
    private boolean expanded = false;
    private boolean enable;

    public QuoteLinkTextView(Context context) {
        super(context);
    }

    public QuoteLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuoteLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void clearCache() {
        staticCache.clear();
    }

    /**
     * Uses find rather than matches, so the quote may start after leading text; returns null for
     * null input or no match.
     */
    private static Matcher getMatcherIfMatch(final CharSequence oldMsg) {
        if (oldMsg != null) {
            Matcher matcher = QUOTE_REGEX.matcher(oldMsg);
            if (matcher.find() && matcher.groupCount() == 4) {
                return matcher;
            }
        }
        return null;
    }

    private static SpannableStringBuilder adjustSpan(SpannableStringBuilder builder) {
        URLSpan[] urlSpans = builder.getSpans(0, builder.length(), URLSpan.class);
        if (urlSpans != null) {
            for (URLSpan span : urlSpans) {
                int start = builder.getSpanStart(span);
                int end = builder.getSpanEnd(span);
                int flags = builder.getSpanFlags(span);
                builder.removeSpan(span);
                //重新设置链接span,使其排在其他span之后
                builder.setSpan(span, start, end, flags);
            }
        }
        return builder;
    }

    /**
     * Static variant with no folding: tints from the end of group 1 to the end of the dash line in
     * a fixed gray.
     */
    public static final CharSequence grayQuote(final CharSequence oldMsg) {
        Matcher matcher = getMatcherIfMatch(oldMsg);
        if (matcher != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder(oldMsg);
            int color = Color.argb(0xFF, 0xA6, 0xA6, 0xA6);
            builder.setSpan(new ForegroundColorSpan(color), matcher.end(1), matcher.end(3), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            adjustSpan(builder);
            return builder;
        }
        return oldMsg;
    }

    static {
        QUOTE_REGEX = Pattern.compile("([^「]*?)「((?:[a-zA-Z0-9_\\.]{0,20}|[0-9\\u4E00-\\u9FBF]{0,7})：(?:.|\\n)*)」\\n(—{10})\\n((?:\\S|\\s)*)");
    }

    public void setEnableQuote(boolean enable) {
        this.enable = enable;
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    /**
     * Link color for the expand and collapse handles, picked from two color resources depending on
     * whether the current text color is light.
     */
    private int getQuoteHandlerColor() {
        return UiUtils.isLightColor(getCurrentTextColor()) ? getResources().getColor(R.color.xmui_out_link_message_color) : getResources().getColor(R.color.xmui_in_link_message_color);
    }

    private boolean getCachedState(CharSequence originText) {
        return staticCache.getState(originText);
    }

    public static class StateCache {
        /**
         * Keyed by the String hashCode of the text, so equal texts share one entry.
         */
        private HashMap<Integer, Boolean> mStateMap;

        public StateCache() {
            mStateMap = new HashMap<>();
        }

        public boolean getState(CharSequence originText) {
            // A missing entry counts as collapsed.
            return Boolean.TRUE.equals(mStateMap.get(originText.toString().hashCode()));
        }

        public void updateState(CharSequence originText, boolean state) {
            mStateMap.put(originText.toString().hashCode(), state);
        }

        public void clear() {
            mStateMap.clear();
        }
    }

    private void cacheState() {
        // Stores the opposite of the shown state, so the next parse of the same text shows it
        // flipped.
        staticCache.updateState(originText, !expanded);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (enable) {
            CharSequence newText = parseContent(text);
            if (newText != text) {
                originText = text;
            }
            super.setText(newText, type);
        } else {
            super.setText(text, type);
        }
    }

    /**
     * Read at parse time, so changing the text color later only takes effect on the next setText.
     */
    private int getQuoteColor() {
        return UiUtils.isLightColor(getCurrentTextColor()) ? Color.argb(0xFF, 0xd6, 0xec, 0xff) : Color.argb(0xFF, 0x66, 0x66, 0x66);
    }

    private CharSequence ellipsizeText(CharSequence originContent, int line) {
        // Lays the quote out in this view itself to count lines; the caller's later super.setText
        // replaces it.
        super.setText(originContent, BufferType.NORMAL);
        measure(0, 0);
        if (line >= getLineCount() - 1) {
            return originContent;
        }
        int textEnd = getLayout().getLineEnd(line);
        float width = getLayout().getWidth();
        float lineWidth = getLayout().getLineWidth(line);
        CharSequence retText;
        // 行尾剩余宽度超过三个字符宽时只去掉最后一个字符,否则再向前回退三个字符
        if (width - lineWidth > getPaint().getTextSize() * 3) {
            if (originContent.charAt(textEnd) == '\n') {
                textEnd--;
                retText = originContent.subSequence(0, textEnd);
            } else {
                textEnd--;
                retText = originContent.subSequence(0, textEnd);
            }
        } else {
            // getOffsetBefore steps back whole characters, so a surrogate pair is never split.
            for (int i = 0; i < 3; i++) {
                textEnd = TextUtils.getOffsetBefore(originContent, textEnd);
            }
            retText = originContent.subSequence(0, textEnd);
        }
        return retText;
    }

    private CharSequence parseContent(CharSequence oldMsg) {
        Matcher matcher = getMatcherIfMatch(oldMsg);
        if (matcher != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder(oldMsg);
            int quoteEnd = matcher.end(1);
            int groupStart = matcher.start(2);
            int groupEnd = matcher.end(2);
            int replyEnd = matcher.end(3);

            // Must be read before measuring, since the cached state decides which branch rebuilds
            // the text.
            expanded = getCachedState(oldMsg.toString());

            int handlerColor = getQuoteHandlerColor();
            int color = getQuoteColor();
            builder.setSpan(new ForegroundColorSpan(color), quoteEnd, replyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Spans from 「 through 」, so the measured text includes both brackets.
            final CharSequence originContent = oldMsg.subSequence(groupStart - 1, groupEnd + 1);
            final CharSequence newContent = ellipsizeText(originContent, COLLAPSE_LINES - 1);
            if (expanded) {
                if (!TextUtils.equals(originContent, newContent)) {
                    // Inserted before the closing 」; the span starts one past the newline, so only
                    // the three visible characters, groupEnd+1 to groupEnd+4, are clickable.
                    builder.insert(groupEnd, COLLAPSE);
                    int collapseStart = groupEnd + 1;
                    int collapseEnd = groupEnd + COLLAPSE.length();
                    builder.setSpan(new QuoteURLSpan(SCHEME + "collapse", handlerColor), collapseStart, collapseEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                if (!TextUtils.equals(originContent, newContent)) {
                    // The replacement is a prefix of the bracketed quote, so the closing 」 is
                    // dropped with the cut tail.
                    builder.replace(groupStart - 1, groupEnd + 1, newContent);
                    int cutStart = groupStart - 1 + newContent.length();
                    builder.insert(cutStart, "...");
                    builder.insert(cutStart + 3, EXPAND);
                    // Example: with 「 at 4 and a 40-character prefix, cutStart is 44, "..." fills
                    // 44 to 46, EXPAND fills 47 to 50, and the link covers 48 to 51.
                    int expandStart = cutStart + 3 + 1;
                    builder.setSpan((new QuoteURLSpan(SCHEME + "expand", handlerColor)), expandStart, cutStart + 3 + EXPAND.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            //引用前有文字且未换行时,手动加个\n
            if (quoteEnd > 0 && oldMsg.charAt(quoteEnd - 1) != '\n') {
                // Done after all other edits, whose offsets were taken from oldMsg; inserting here
                // shifts those spans along with their text.
                builder.insert(quoteEnd, "\n");
            }
            adjustSpan(builder);
            return builder;
        }
        return oldMsg;
    }

    /**
     * Skips the default link styling, drawing in the given color without underline.
     */
    static class QuoteURLSpan extends URLSpan {
        private int color;

        public QuoteURLSpan(String url, int color) {
            super(url);
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(color);
            paint.setUnderlineText(false);
        }
    }


    @Override
    public boolean onLinkClick(String url) {
        if (url != null && url.startsWith(SCHEME)) {
            // Expand and collapse links are handled the same way, since both simply toggle the
            // cached state.
            cacheState();
            setText(originText, BufferType.NORMAL);
        }
        return super.onLinkClick(url);
    }
}
