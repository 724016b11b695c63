/*
 * Focus listener bound to one TextSuccessInputView. Each focus change is forwarded to the static
 * TextSuccessInputView.handleFocusChange, with the view whose focus changed and whether it now has
 * focus.
 */
package com.meituan.android.yoda.widget.view;

import android.view.View;

public final class TextSuccessInputOnFocusListener implements android.view.View.OnFocusChangeListener   {

    private TextSuccessInputOnFocusListener(TextSuccessInputView textsuccessinputview)
    {
        successInputView = textsuccessinputview;
    }

    public static android.view.View.OnFocusChangeListener create(TextSuccessInputView textsuccessinputview)
    {
        return new TextSuccessInputOnFocusListener(textsuccessinputview);
    }

    public void onFocusChange(View view, boolean flag)
    {
        TextSuccessInputView.handleFocusChange(successInputView, view, flag);
    }

    public final TextSuccessInputView successInputView;
}
