/*
 * Marks the tail of a message's text as a re-edit link. process copies the text into a
 * SpannableStringBuilder and, when isReEditable accepts it, covers the last mReEditStr.length() +
 * 1 characters with a ReEditSpan. That span carries mReEditStr as its URL, along with the colour
 * and underline settings held in the fields, and draws itself through updateDrawState. mReEditStr
 * has to be set through its setter before process runs, because the span range is computed from
 * its length.
 */
package com.sankuai.xm.imui.common.processors;

import com.sankuai.xm.ui.processors.Processor;

import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.URLSpan;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CancelProcessor implements Processor {
    /**
     * Every method here checks this first: when PatchProxy reports a replacement for the call, the
     * call is forwarded to it and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Serves as the span's URL, and its length fixes where the span starts; it has no default, so
     * process needs it set to a non-null value.
     */
    public String mReEditStr;
    /**
     * The constructor sets -1, which tells ReEditSpan to keep the paint's own link colour; any
     * other value replaces that colour.
     */
    public int mLinkColor;
    public boolean mHasUnderLine;

    static {
        Paladin.record(219981093872087445L);
    }

    public CancelProcessor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11012673)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11012673);
            return;
        }
        this.mLinkColor = -1;
        this.mHasUnderLine = false;
    }

    public static boolean isReEditable(CharSequence source) {
        Object[] objArr = {source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15713853)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15713853)).booleanValue();
        }
        // Copies source into a builder and looks up ReEditSpan instances across its full length;
        // the answer rests on the array that getSpans gives back.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(source);
        ReEditSpan[] sus = spannableString.getSpans(0, spannableString.length(), ReEditSpan.class);
        return sus != null;
    }

    @Override // com.sankuai.xm.imui.common.processors.Processor
    public CharSequence process(CharSequence src) {
        Object[] objArr = {src};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1981959)) {
            return (CharSequence) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1981959);
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(src);
        if (isReEditable(src)) {
            // The span runs from length - mReEditStr.length() - 1 to the end, one character longer
            // than the label: a 20-character text with a 4-character mReEditStr is covered from 15
            // to 20. Flag 33 is SPAN_EXCLUSIVE_INCLUSIVE, so text appended at the end joins the
            // span. The text must be at least mReEditStr.length() + 1 long or the start index goes
            // negative.
            spannableString.setSpan(new ReEditSpan(this.mReEditStr, this.mLinkColor, this.mHasUnderLine), spannableString.length() - this.mReEditStr.length() - 1, spannableString.length(), 33);
        }
        return spannableString;
    }

    /**
     * Link span for the re-edit label; the outer class passes in its colour and underline choices,
     * and the URL is the label text.
     */
    class ReEditSpan extends URLSpan {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int linkColor;
        public boolean hasUnderLine;

        public ReEditSpan(String url, int linkColor, boolean hasUnderLine) {
            super(url);
            Object[] objArr = {CancelProcessor.this, url, new Integer(linkColor), new Byte(hasUnderLine ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect = ReEditSpan.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14888545)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14888545);
                return;
            }
            this.linkColor = linkColor;
            this.hasUnderLine = hasUnderLine;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            Object[] objArr = {ds};
            ChangeQuickRedirect changeQuickRedirect = ReEditSpan.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13701713)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13701713);
                return;
            }
            // A stored colour of -1 falls back to the paint's linkColor, so the link follows the
            // theme unless a colour was set; the underline follows hasUnderLine either way.
            int i = this.linkColor;
            if (i == -1) {
                ds.setColor(ds.linkColor);
            } else {
                ds.setColor(i);
            }
            ds.setUnderlineText(this.hasUnderLine);
        }
    }

    public boolean getmHasUnderLine() {
        return this.mHasUnderLine;
    }

    public int getmLinkColor() {
        return this.mLinkColor;
    }

    public String getmReEditStr() {
        return this.mReEditStr;
    }

    public void setmHasUnderLine(boolean mHasUnderLine) {
        this.mHasUnderLine = mHasUnderLine;
    }

    public void setmLinkColor(int mLinkColor) {
        this.mLinkColor = mLinkColor;
    }

    public void setmReEditStr(String mReEditStr) {
        this.mReEditStr = mReEditStr;
    }
}
