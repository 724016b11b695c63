/*
 * Shortens long message text and lets a tap recognise the collapsed part. process keeps roughly
 * the first 200 characters and moves that cut past any styled span it would split. It replaces the
 * rest with a localized label that states how many characters were hidden, and wraps the label in
 * an UnfoldSpan whose URL is the label itself. isClickingFoldSpan then compares a clicked URL with
 * the URLs of those spans in a given text. The colour and underline passed to the constructor
 * control how the label is drawn.
 */
package com.sankuai.xm.imui.common.processors;

import com.sankuai.xm.ui.processors.Processor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.URLSpan;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class FoldProcessor implements Processor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A value of -1 keeps the paint's link colour; any other value replaces it.
     */
    public int mLinkColor;
    public boolean mHasUnderLine;
    /**
     * Used to format the localized fold label.
     */
    public Context mContext;

    static {
        Paladin.record(9186727209897621732L);
    }

    public FoldProcessor(int linkColor, boolean hasUnderLine, Context context) {
        Object[] objArr = {new Integer(linkColor), new Byte(hasUnderLine ? (byte) 1 : (byte) 0), context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14857707)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14857707);
            return;
        }
        this.mLinkColor = linkColor;
        this.mHasUnderLine = hasUnderLine;
        this.mContext = context;
    }

    public static boolean isClickingFoldSpan(CharSequence clicking, CharSequence source) {
        Object[] objArr = {clicking, source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9836050)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9836050)).booleanValue();
        }
        // Returns true when clicking equals, by TextUtils.equals, the URL of any UnfoldSpan in
        // source. Since that URL is the label text, this identifies taps on the fold label.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(source);
        UnfoldSpan[] unfoldSpans = spannableString.getSpans(0, spannableString.length(), UnfoldSpan.class);
        if (unfoldSpans != null && unfoldSpans.length > 0) {
            for (UnfoldSpan ufs : unfoldSpans) {
                if (ufs != null && TextUtils.equals(ufs.getURL(), clicking)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override // com.sankuai.xm.imui.common.processors.Processor
    public CharSequence process(CharSequence text) {
        Object[] objArr = {text};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16434833)) {
            return (CharSequence) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16434833);
        }
        int foldIndex = 200;
        // Text that is null or at most 200 characters long is returned as it came.
        if (!(text == null || text.length() <= 200)) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
            CharacterStyle[] spans = spannableString.getSpans(0, spannableString.length(), CharacterStyle.class);
            // move the fold point past any span that crosses it
            if (spans != null && spans.length > 0) {
                for (CharacterStyle span : spans) {
                    // A span crossing the cut moves the cut to one past the span's end, so both
                    // the span and the character after it stay visible. For example, a
                    // 250-character text with a span at 190..210 gets its cut at 211. Spans are
                    // checked once, in getSpans order, so only spans that cross the cut as it
                    // stands at each step can move it.
                    if (spannableString.getSpanStart(span) < foldIndex && spannableString.getSpanEnd(span) > foldIndex) {
                        foldIndex = spannableString.getSpanEnd(span) + 1;
                    }
                }
            }
            // If the moved cut reaches the end, nothing is folded and the original text object is
            // returned.
            if (foldIndex < spannableString.length()) {
                // The count passed in is length - foldIndex. For example, length 250 and fold
                // point 200 give 50.
                String fold = this.mContext.getString(R.string.xm_sdk_msg_fold_text, Integer.valueOf(spannableString.length() - foldIndex));
                UnfoldSpan unfoldSpan = new UnfoldSpan(fold, this.mLinkColor, this.mHasUnderLine);
                spannableString.replace(foldIndex, spannableString.length(), fold);
                // The replace happens first, so the span, from the cut to the new end, covers
                // exactly the label.
                spannableString.setSpan(unfoldSpan, foldIndex, spannableString.length(), 33);
                text = spannableString;
            }
        }
        return text;
    }

    /**
     * URL span used for the fold label; its URL is the label text, which is what
     * isClickingFoldSpan matches on.
     */
    class UnfoldSpan extends URLSpan {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int mLinkColor;
        public boolean mHasUnderLine;

        public UnfoldSpan(String url, int linkColor, boolean hasUnderLine) {
            super(url);
            Object[] objArr = {FoldProcessor.this, url, new Integer(linkColor), new Byte(hasUnderLine ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect = UnfoldSpan.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6772629)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6772629);
                return;
            }
            this.mLinkColor = linkColor;
            this.mHasUnderLine = hasUnderLine;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            Object[] objArr = {ds};
            ChangeQuickRedirect changeQuickRedirect = UnfoldSpan.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8550864)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8550864);
                return;
            }
            // A value of -1 keeps the paint's link colour; the underline follows mHasUnderLine in
            // both cases.
            int i = this.mLinkColor;
            if (i == -1) {
                ds.setColor(ds.linkColor);
            } else {
                ds.setColor(i);
            }
            ds.setUnderlineText(this.mHasUnderLine);
        }
    }
}
