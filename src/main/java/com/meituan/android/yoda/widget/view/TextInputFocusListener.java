/*
 * Focus listener bound to one TextInputView. Each focus change is forwarded to the static
 * TextInputView.onFocusChangeFor, together with the view that changed and its new focus flag.
 */
package com.meituan.android.yoda.widget.view;

import android.view.View;

public final class TextInputFocusListener implements android.view.View.OnFocusChangeListener   {

    private TextInputFocusListener(TextInputView textinputview)
    {
        inputView = textinputview;
    }

    public static android.view.View.OnFocusChangeListener create(TextInputView textinputview)
    {
        return new TextInputFocusListener(textinputview);
    }

    public void onFocusChange(View view, boolean flag)
    {
        TextInputView.onFocusChangeFor(inputView, view, flag);
    }

    public final TextInputView inputView;
}
