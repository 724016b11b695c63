package com.sankuai.xm.imui.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.common.util.UiUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuoteLinkTextView extends LinkTextView {
    private static final int COLLAPSE_LINES = 3;
    /**
     * Every method first asks PatchProxy whether a redirect is registered through this field; when
     * one is, the dispatched call runs instead of the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String SCHEME = "dxQuote://";

    /**
     * Group 1 is the prefix before the first 「. Group 2 is the bracket content: a name of up to 20
     * ASCII word or dot characters, or up to 7 digits or CJK characters, then a full-width colon
     * and anything, newlines included. Group 3 is the ten-dash separator and group 4 is everything
     * after it.
     */
    public static final Pattern QUOTE_REGEX = Pattern.compile(
            "([^「]*?)「((?:[a-zA-Z0-9_\\.]{0,20}|[0-9\\u4E00-\\u9FBF]{0,7})：(?:.|\\n)*)」\\n(—{10})\\n((?:\\S|\\s)*)");

    /**
     * Both handle strings are four characters, a newline plus three visible characters, so
     * parseContent can size either handle span with the same length.
     */
    private static final String EXPAND = new String("\n展开↓");
    private static final String COLLAPSE = new String("\n收起↑");

    /**
     * Static, so the expanded state follows the text itself across instances, such as a view
     * re-bound to the same message.
     */
    private static final StateCache staticCache = new StateCache();

    /**
     * Value read from the cache during the last parse; onLinkClick stores its negation before
     * reparsing.
     */
    private boolean expanded;
    /**
     * Defaults to false, which makes setText a plain pass-through until setEnableQuote(true) is
     * called.
     */
    private boolean enable;
    /**
     * Set only when parseContent changed the text, so a later unmatched text leaves the previous
     * quote text here.
     */
    private CharSequence originText;

    public QuoteLinkTextView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "6f90e44ab222fa541e7c01377efe4de4", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6f90e44ab222fa541e7c01377efe4de4", new Class[]{Context.class}, Void.TYPE);
        } else {
            expanded = false;
        }
    }

    public QuoteLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "a8cd9c9b1078276ad63f7e59612010f1", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "a8cd9c9b1078276ad63f7e59612010f1", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            expanded = false;
        }
    }

    public QuoteLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "61f0c2d329f99367b6f4ccba83d4fa93", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "61f0c2d329f99367b6f4ccba83d4fa93", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            expanded = false;
        }
    }

    /**
     * After clearing, every lookup misses and every quote parses as collapsed.
     */
    public static void clearCache() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4508908b691746b246bfaaa63c68b3b9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4508908b691746b246bfaaa63c68b3b9", new Class[0], Void.TYPE);
        } else {
            staticCache.clear();
        }
    }

    /**
     * Uses find rather than a full match, and returns null for null text or when no quote is
     * found, so callers can leave the text unchanged.
     */
    private static Matcher getMatcherIfMatch(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, true, "d88c4ac142d7ff17c6be7592245ed1c1", 4611686018427387904L, new Class[]{CharSequence.class}, Matcher.class)) {
            return (Matcher) PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, true, "d88c4ac142d7ff17c6be7592245ed1c1", new Class[]{CharSequence.class}, Matcher.class);
        }
        if (text == null) {
            return null;
        }
        Matcher matcher = QUOTE_REGEX.matcher(text);
        if (!matcher.find() || matcher.groupCount() != 4) {
            return null;
        }
        return matcher;
    }

    /**
     * Removing and re-adding each URLSpan with its own range and flags places it after spans added
     * earlier, such as the quote colour span. As a result, the link styling is applied after the
     * tint where they overlap.
     */
    private static SpannableStringBuilder adjustSpan(SpannableStringBuilder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, null, changeQuickRedirect, true, "b9a495ae0eccd536f631af140d4318b4", 4611686018427387904L, new Class[]{SpannableStringBuilder.class}, SpannableStringBuilder.class)) {
            return (SpannableStringBuilder) PatchProxy.accessDispatch(new Object[]{builder}, null, changeQuickRedirect, true, "b9a495ae0eccd536f631af140d4318b4", new Class[]{SpannableStringBuilder.class}, SpannableStringBuilder.class);
        }
        URLSpan[] links = builder.getSpans(0, builder.length(), URLSpan.class);
        if (links != null) {
            for (URLSpan urlSpan : links) {
                int start = builder.getSpanStart(urlSpan);
                int end = builder.getSpanEnd(urlSpan);
                int flags = builder.getSpanFlags(urlSpan);
                builder.removeSpan(urlSpan);
                builder.setSpan(urlSpan, start, end, flags);
            }
        }
        return builder;
    }

    /**
     * Tints from the opening bracket through the end of the dash line; text without a quote is
     * returned as the same object.
     */
    public static final CharSequence grayQuote(CharSequence content) {
        if (PatchProxy.isSupport(new Object[]{content}, null, changeQuickRedirect, true, "64a4933b06960ff3360ad2f6f6eee981", 4611686018427387904L, new Class[]{CharSequence.class}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{content}, null, changeQuickRedirect, true, "64a4933b06960ff3360ad2f6f6eee981", new Class[]{CharSequence.class}, CharSequence.class);
        }
        Matcher matcher = getMatcherIfMatch(content);
        if (matcher == null) {
            return content;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        int nickEnd = matcher.end(1);

        int blockEnd = matcher.end(3);

        int color = Color.argb(255, 0xA6, 0xA6, 0xA6);

        builder.setSpan(new ForegroundColorSpan(color), nickEnd, blockEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        adjustSpan(builder);

        return builder;
    }

    /**
     * Affects only later setText calls; text already shown is not re-parsed.
     */
    public void setEnableQuote(boolean enable) {
        this.enable = enable;
    }

    @Override
    public void setTextColor(int color) {
        if (PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, false, "9a8f2426416337fad23837a0faad03cc", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, false, "9a8f2426416337fad23837a0faad03cc", new Class[]{int.class}, Void.TYPE);
            return;
        }
        super.setTextColor(color);
    }

    /**
     * Colour for the expand and collapse handles, taken from one of two resources depending on
     * whether the current text colour is light.
     */
    private int getQuoteHandlerColor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bdba7eab2f6a8d2239c0a3c06035bf4d", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bdba7eab2f6a8d2239c0a3c06035bf4d", new Class[0], Integer.TYPE);
        }
        return UiUtils.isLightColor(getCurrentTextColor()) ? getResources().getColor(R.color.xm_sdk_out_link_message_color) :
                getResources().getColor(R.color.xm_sdk_in_link_message_color);
    }

    /**
     * Looks up by the text's String hash; a text never toggled yields false, meaning collapsed.
     */
    private boolean getCachedState(CharSequence text) {
        return PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "623abcd0623480a8e646ca491493daea", 4611686018427387904L, new Class[]{CharSequence.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "623abcd0623480a8e646ca491493daea", new Class[]{CharSequence.class}, Boolean.TYPE)).booleanValue() : staticCache.getState(text);
    }

    /**
     * Stores the opposite of the current state because it runs just before a handle click re-sets
     * the text.
     */
    private void cacheState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30aac07e522ed1e0d0f0d62c207bc000", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30aac07e522ed1e0d0f0d62c207bc000", new Class[0], Void.TYPE);
        } else {
            staticCache.updateState(originText, !expanded);
        }
    }

    /**
     * The reference comparison below detects a rewrite, because parseContent returns its input
     * unchanged when no quote matches. Keeping the unparsed text lets a handle click rebuild the
     * view from it.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (PatchProxy.isSupport(new Object[]{text, type}, this, changeQuickRedirect, false, "c6527056dc406776e3ee751c9fe14d9d", 4611686018427387904L, new Class[]{CharSequence.class, BufferType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, type}, this, changeQuickRedirect, false, "c6527056dc406776e3ee751c9fe14d9d", new Class[]{CharSequence.class, BufferType.class}, Void.TYPE);
            return;
        }
        if (!enable) {
            super.setText(text, type);
            return;
        }
        CharSequence parsed = parseContent(text);
        if (parsed != text) {
            originText = text;
        }
        super.setText(parsed, type);
    }

    /**
     * Tint for the quote block, one of two fixed colours picked by whether the current text colour
     * is light.
     */
    private int getQuoteColor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1aef15423a64dcafa616dc617e49db84", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1aef15423a64dcafa616dc617e49db84", new Class[0], Integer.TYPE);
        }
        return UiUtils.isLightColor(getCurrentTextColor()) ? Color.argb(255, 0xD6, 0xEC, 0xFF) :
                Color.argb(255, 0x66, 0x66, 0x66);
    }

    // Cuts the text after the given line index, leaving room for the expand handle.
    private CharSequence ellipsizeText(CharSequence initText, int lastLine) {
        if (PatchProxy.isSupport(new Object[]{initText, new Integer(lastLine)}, this, changeQuickRedirect, false, "8b73c4fa0d984de25cf73af6e2a5e598", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{initText, new Integer(lastLine)}, this, changeQuickRedirect, false, "8b73c4fa0d984de25cf73af6e2a5e598", new Class[]{CharSequence.class, Integer.TYPE}, CharSequence.class);
        }
        // Calls the superclass setText, which bypasses this class's override and avoids
        // re-parsing. measure(0, 0) uses unspecified specs so a layout exists for the quote alone,
        // and its lines can then be read.
        super.setText(initText, BufferType.NORMAL);
        measure(0, 0);

        CharSequence result = initText;
        int line = lastLine;
        // With lastLine 2, any text of three lines or fewer is returned as the same object, which
        // parseContent reads as needing no handle.
        if (line >= getLineCount() - 1) {
            return result;
        }

        int end = getLayout().getLineEnd(line);
        float lineEnd = getLayout().getLineWidth(line);
        // The threshold is three character heights of room, compared with the free space at the
        // end of the cut line. Example: at text size 14 the threshold is 42, so a 300-wide layout
        // whose line is 280 wide leaves 20, and the else branch trims three characters instead.
        float fontSize = getPaint().getTextSize() * 3f;
        if (getLayout().getWidth() - lineEnd > fontSize) {
            if (initText.charAt(end) == '\n') {
                end = end - 1;
                result = initText.subSequence(0, end);
            } else {
                end = end - 1;
                result = initText.subSequence(0, end);
            }
        } else {
            // getOffsetBefore steps back over whole characters, so surrogate pairs are never split
            // while making room for the ellipsis.
            for (int i = 0; i < 3; i++) {
                end = TextUtils.getOffsetBefore(initText, end);
            }
            result = initText.subSequence(0, end);
        }
        return result;
    }

    private CharSequence parseContent(CharSequence content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "8f16c36580cfb289b2bdce121159740b", 4611686018427387904L, new Class[]{CharSequence.class}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "8f16c36580cfb289b2bdce121159740b", new Class[]{CharSequence.class}, CharSequence.class);
        }
        Matcher matcher = getMatcherIfMatch(content);
        if (matcher == null) {
            return content;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        int nickStart = matcher.start(1);
        int nickEnd = matcher.end(1);

        int quoteStart = matcher.start(2);
        int quoteEnd = matcher.end(2);

        int blockStart = matcher.start(3);
        int blockEnd = matcher.end(3);
        // The state must be read before any handle is built, since it picks which branch below
        // runs.
        expanded = getCachedState(content.toString());

        int textColor = getQuoteHandlerColor();

        // The tint span covers the opening bracket through the dash line. Later inserts inside
        // that range fall within the span, so the added handle text is tinted too unless
        // overridden.
        builder.setSpan(new ForegroundColorSpan(getQuoteColor()), nickEnd, blockEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Widened by one on each side so the measured text includes both brackets; quoteStart - 1
        // is the index of 「.
        CharSequence quoteText = content.subSequence(quoteStart - 1, quoteEnd + 1);
        CharSequence tempResult = ellipsizeText(quoteText, 2);
        int end;
        if (expanded) {
            // Appends the collapse handle just before the closing bracket; the link span skips the
            // handle's leading newline.
            if (!TextUtils.equals(quoteText, tempResult)) {
                builder.insert(quoteEnd, COLLAPSE);
                builder.setSpan(new QuoteURLSpan(SCHEME + "collapse", textColor), quoteEnd + 1,
                        quoteEnd + COLLAPSE.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            if (!TextUtils.equals(quoteText, tempResult)) {
                // Swaps the whole bracketed quote for the truncated text, then recomputes quoteEnd
                // as the index just past it. Example: quoteStart 5, quoteEnd 100 and a
                // 40-character result give quoteEnd 44, "..." at 44–47, the handle at 47–51 and
                // its span at 48–51.
                builder.replace(quoteStart - 1, quoteEnd + 1, tempResult);
                quoteEnd = quoteStart - 1 + tempResult.length();
                builder.insert(quoteEnd, "...");
                end = quoteEnd + 3;
                builder.insert(end, EXPAND);
                builder.setSpan(new QuoteURLSpan(SCHEME + "expand", textColor),
                        end + 1, end + COLLAPSE.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // A newline is inserted when text precedes the quote and does not already end with one.
        // This runs last because it sits before every offset used above;
        // inserting it earlier would shift quoteStart and quoteEnd by one.
        if (nickEnd > 0 && content.charAt(nickEnd - 1) != '\n') {
            builder.insert(nickEnd, "\n");
        }
        // Runs after every span is added, so the handle links are the last URLSpans applied.
        adjustSpan(builder);
        return builder;
    }

    @Override
    public boolean onLinkClick(String link) {
        if (PatchProxy.isSupport(new Object[]{link}, this, changeQuickRedirect, false, "f536ae321009aef6f15499852ccb736c", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{link}, this, changeQuickRedirect, false, "f536ae321009aef6f15499852ccb736c", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Both handle URLs share this prefix, so either one toggles the state; any other link
        // reaches only the superclass handling.
        if (link != null && link.startsWith(SCHEME)) {
            cacheState();
            setText(originText, BufferType.NORMAL);
        }
        return super.onLinkClick(link);
    }

    /**
     * Maps a text's String hashCode to true when its quote should show expanded; a missing key
     * reads as collapsed.
     */
    public static class StateCache {
        public static ChangeQuickRedirect changeQuickRedirect;
        private HashMap<Integer, Boolean> mStateMap;

        public StateCache() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "68fad0aabe0b6b590e160d9a18b59a61", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "68fad0aabe0b6b590e160d9a18b59a61", new Class[0], Void.TYPE);
            } else {
                mStateMap = new HashMap<>();
            }
        }

        public boolean getState(CharSequence text) {
            if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "2601d5e8831a82ca2a6519a67505ec3b", 4611686018427387904L, new Class[]{CharSequence.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "2601d5e8831a82ca2a6519a67505ec3b", new Class[]{CharSequence.class}, Boolean.TYPE)).booleanValue();
            }
            // Boolean.TRUE.equals treats an absent entry as false rather than failing on a null
            // unboxing.
            return Boolean.TRUE.equals(mStateMap.get(text.toString().hashCode()));
        }

        public void updateState(CharSequence origin, boolean state) {
            if (PatchProxy.isSupport(new Object[]{origin, new Byte(state ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "eeae8230b25087296cbf0891304341d9", 4611686018427387904L, new Class[]{CharSequence.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{origin, new Byte(state ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "eeae8230b25087296cbf0891304341d9", new Class[]{CharSequence.class, Boolean.TYPE}, Void.TYPE);
            } else {
                mStateMap.put(origin.toString().hashCode(), state);
            }
        }

        public void clear() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93b270b8db299adef008c997b3c62133", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93b270b8db299adef008c997b3c62133", new Class[0], Void.TYPE);
            } else {
                mStateMap.clear();
            }
        }
    }

    /**
     * Handle link that paints in the colour it was given, without an underline, whatever colour
     * the surrounding tint span sets.
     */
    static class QuoteURLSpan extends URLSpan {
        public static ChangeQuickRedirect changeQuickRedirect;

        private int color;

        public QuoteURLSpan(String url, int color) {
            super(url);
            if (PatchProxy.isSupport(new Object[]{url, new Integer(color)}, this, changeQuickRedirect, false, "a473a4773dd99436e2fedeccf1c8f7ad", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{url, new Integer(color)}, this, changeQuickRedirect, false, "a473a4773dd99436e2fedeccf1c8f7ad", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            } else {
                this.color = color;
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (PatchProxy.isSupport(new Object[]{ds}, this, changeQuickRedirect, false, "30aa1267ffc99742ba49c92eae7d8f86", 4611686018427387904L, new Class[]{TextPaint.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ds}, this, changeQuickRedirect, false, "30aa1267ffc99742ba49c92eae7d8f86", new Class[]{TextPaint.class}, Void.TYPE);
                return;
            }
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }
}
