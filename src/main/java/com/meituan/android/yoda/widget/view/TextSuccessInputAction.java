/*
 * Runnable bound to one TextSuccessInputView, fixed by create. run calls the static
 * TextSuccessInputView.showKeyboard with that view, so the call can be deferred wherever a
 * Runnable is accepted.
 */
package com.meituan.android.yoda.widget.view;

public final class TextSuccessInputAction implements Runnable   {

    private TextSuccessInputAction(TextSuccessInputView textsuccessinputview)
    {
        successInputView = textsuccessinputview;
    }

    public static Runnable create(TextSuccessInputView textsuccessinputview)
    {
        return new TextSuccessInputAction(textsuccessinputview);
    }

    public void run()
    {
        TextSuccessInputView.showKeyboard(successInputView);
    }

    public final TextSuccessInputView successInputView;
}
