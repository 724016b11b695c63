/*
 * An EditText that can cap input length and moves the cursor to the end of the text after each
 * setText. setMaxLength records the cap and installs a length filter. setText then reads the
 * recorded cap, so the cursor position it picks stays within the text the filter lets through.
 */
package com.dianping.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DPEditText extends EditText {

    static {
        a.c(-3916175023310782962L);
    }

    public DPEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = DPEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5957276)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5957276);
        }
    }

    public DPEditText(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DPEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7423858)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7423858);
        }
    }

    public void setMaxLength(int length) {
        Object[] objArr = {new Integer(length)};
        ChangeQuickRedirect changeQuickRedirect = DPEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11617475)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11617475);
            return;
        }
        this.maxLength = length;

        // A zero or negative length is still stored, which turns off the clamp in setText, but any
        // filters already installed stay in place. When a filter is installed, setFilters replaces
        // the whole filter array, so any other filters are dropped.
        if (maxLength > 0) {
            setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        Object[] objArr = {text, type};
        ChangeQuickRedirect changeQuickRedirect = DPEditText.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12294579)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12294579);
            return;
        }
        super.setText(text, type);
        if (text == null) {
            text = "";
        }
        // The cursor is clamped because the length filter can shorten the stored text. With
        // maxLength 5 and text "abcdefgh", length 8 becomes 5, which is a valid end position. Null
        // text puts the cursor at 0.
        int length = text.length();
        if (maxLength > 0 && maxLength < length) {
            length = maxLength;
        }
        setSelection(length);
    }

    public int maxLength;
    public static ChangeQuickRedirect changeQuickRedirect;
}
