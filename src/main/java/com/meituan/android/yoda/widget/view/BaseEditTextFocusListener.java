/*
 * Adapts a BaseEditText to View.OnFocusChangeListener. Every focus change on a view that has this
 * listener is sent to a static handler on BaseEditText.
 */
package com.meituan.android.yoda.widget.view;

import android.view.View;

public final class BaseEditTextFocusListener
    implements android.view.View.OnFocusChangeListener
{

    private BaseEditTextFocusListener(BaseEditText baseedittext)
    {
        editText = baseedittext;
    }

    public static android.view.View.OnFocusChangeListener create(BaseEditText baseedittext)
    {
        return new BaseEditTextFocusListener(baseedittext);
    }

    public void onFocusChange(View view, boolean flag)
    {
        // The captured BaseEditText is passed along with the view whose focus changed and its new
        // focus flag. This way the handler knows both the owner and the event source.
        BaseEditText.onFocusChangeFor(editText, view, flag);
    }

    public final BaseEditText editText;
}
