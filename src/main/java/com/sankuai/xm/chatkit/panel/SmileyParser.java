/*
 * Turns smiley codes inside text into image spans. The constructor takes the codes of a Smileys
 * source, records them in a set and joins them into one literal regex alternation. addSmileySpans
 * then runs that regex over the text and puts a SmileyImageSpan on every match. The span gets the
 * source's drawable with square bounds whose size comes from a per-code map, then a global size,
 * then a dimension resource. The setters return this so they can be chained, and they affect only
 * later addSmileySpans calls.
 */
package com.sankuai.xm.chatkit.panel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.panel.entity.Smileys;
import com.sankuai.xm.chatkit.widget.SmileyImageSpan;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情解析、处理
 */
public class SmileyParser {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private Smileys mSmileys;
    private Pattern mPattern;
    private int mBoundSize;
    private Map<String, Integer> mBoundSizes;
    private Set<String> mCodes;
    private boolean mDecodeEnable;

    public SmileyParser(Context context, Smileys smileys) {
        // When a patch handles the constructor, the else branch is skipped and every field keeps
        // its Java default.
        if (PatchProxy.isSupport(new Object[]{context, smileys}, this, changeQuickRedirect, false, "d67110e9b2f34267f9cdab7d443f1134", 4611686018427387904L, new Class[]{Context.class, Smileys.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, smileys}, this, changeQuickRedirect, false, "d67110e9b2f34267f9cdab7d443f1134", new Class[]{Context.class, Smileys.class}, Void.TYPE);
        } else {
            mBoundSize = 0;
            mCodes = new HashSet<>();
            mDecodeEnable = true;
            // Only the application context is kept, so it is the one used later to resolve the
            // fallback dimension.
            mContext = context.getApplicationContext();
            mSmileys = smileys;
            // Must come after mCodes is created, because buildPattern adds every code to that set
            // while it builds the regex.
            mPattern = buildPattern();
        }
    }

    /**
     * A value of 0 or less means no global size, so addSmileySpans falls back to the dimension
     * resource.
     */
    public SmileyParser setBoundSize(int boundSize) {
        this.mBoundSize = boundSize;
        return this;
    }

    /**
     * Per-code sizes take priority; a null map, a missing code or a value of 0 or less falls
     * through to the global size.
     */
    public SmileyParser setBoundSizes(Map<String, Integer> boundSizes) {
        this.mBoundSizes = boundSizes;
        return this;
    }

    /**
     * 设置是否解析
     *
     * @param decodeEnable true 进行处理、false 不进行处理
     * @return this 当前对象
     */
    public SmileyParser setDecodeEnable(boolean decodeEnable) {
        // When false, addSmileySpans returns its input unchanged and builds no spans.
        this.mDecodeEnable = decodeEnable;
        return this;
    }

    private Pattern buildPattern() {
        if (PatchProxy.isSupport( new Object[0], this, changeQuickRedirect, false, "4e8e92cba6a0feafb32cbf150cfe1245", 4611686018427387904L, new Class[0], Pattern.class)) {
            return (Pattern) PatchProxy.accessDispatch( new Object[0], this, changeQuickRedirect, false, "4e8e92cba6a0feafb32cbf150cfe1245", new Class[0], Pattern.class);
        }
        // With no source the pattern stays null and mCodes stays empty; addSmileySpans checks the
        // same condition before it uses mPattern.
        if (mSmileys == null
                || mSmileys.source == null) {
            return null;
        }
        StringBuilder patternString = new StringBuilder(mSmileys.source.getCodes().length * 3);

        // Example: codes "[a]" and "[b]" give "(\Q[a]\E|\Q[b]\E|", and the trailing bar is then
        // swapped for ")"; Pattern.quote makes regex characters in codes match literally.
        patternString.append('(');
        for (String code : mSmileys.source.getCodes()) {
            mCodes.add(code);
            patternString.append(Pattern.quote(code));
            patternString.append('|');
        }
        // With no codes the pattern is "()", which matches the empty string at every position, and
        // those matches are skipped in addSmileySpans. Alternatives are tried in array order, so
        // when one code is a prefix of another, the code listed first wins at that position.
        if (patternString.indexOf("|") != -1) {
            patternString.replace(patternString.length() - 1, patternString.length(), ")");
        } else {
            patternString.append(')');
        }

        return Pattern.compile(patternString.toString());
    }

    public CharSequence addSmileySpans(CharSequence text) {
        if (PatchProxy.isSupport( new Object[]{text}, this, changeQuickRedirect, false, "998fdcfdb4d15e198847b0fef931bb3c", 4611686018427387904L, new Class[]{CharSequence.class}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch( new Object[]{text}, this, changeQuickRedirect, false, "998fdcfdb4d15e198847b0fef931bb3c", new Class[]{CharSequence.class}, CharSequence.class);
        }
        if (mSmileys == null
                || mSmileys.source == null
                || !mDecodeEnable) {
            return text;
        }

        // The builder copies the text and any spans it already has, so the match offsets taken
        // from the original text stay valid in it.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = mPattern.matcher(text);

        while (matcher.find()) {
            String code = matcher.group();
            if (code.length() == 0) {
                continue;
            }
            Drawable drawable = mSmileys.source.getDrawable(code);
            Integer boundSize = mBoundSizes == null ? null : mBoundSizes.get(code);
            // Example: sizes map {"[a]"=48} with mBoundSize 32 gives 48 px for "[a]" and 32 px for
            // "[b]"; with mBoundSize 0, "[b]" gets the xmui_smiley_bound dimension in pixels.
            int bufferSize = (boundSize == null || boundSize <= 0) ?
                    (mBoundSize > 0 ? mBoundSize :
                            mContext.getResources().getDimensionPixelSize(R.dimen.xmui_smiley_bound)) : boundSize;
            drawable.setBounds(0, 0, bufferSize, bufferSize);
            // Exclusive on both ends, so text typed right before or after a smiley is not pulled
            // into its span.
            builder.setSpan(new SmileyImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // When decoding runs, the result is always a new SpannableStringBuilder, even if nothing
        // matched.
        return builder;
    }

    public Smileys getSmileys() {
        return mSmileys;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Exact lookup in the codes gathered by buildPattern; false for every code when the parser was
     * created without a source.
     */
    public boolean contains(String code) {
        if (PatchProxy.isSupport( new Object[]{code}, this, changeQuickRedirect, false, "3620087e56cbdfb64eebb2a8536859af", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch( new Object[]{code}, this, changeQuickRedirect, false, "3620087e56cbdfb64eebb2a8536859af", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        return mCodes.contains(code);
    }
}
