/*
 * Runnable bound to one TextInputView, fixed by create. run calls the static
 * TextInputView.showKeyboardFor with that view, so the call can be deferred.
 */
package com.meituan.android.yoda.widget.view;

public final class TextInputDelayedAction implements Runnable   {

    private TextInputDelayedAction(TextInputView textinputview)
    {
        inputView = textinputview;
    }

    public static Runnable create(TextInputView textinputview)
    {
        return new TextInputDelayedAction(textinputview);
    }

    public void run()
    {
        TextInputView.showKeyboardFor(inputView);
    }

    public final TextInputView inputView;
}
