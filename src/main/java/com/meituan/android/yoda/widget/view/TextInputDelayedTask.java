/*
 * Runnable bound to one TextInputView, fixed by create. run calls the static
 * TextInputView.loadStarBitmap with that view, so the work can be deferred or handed to another
 * thread.
 */
package com.meituan.android.yoda.widget.view;

public final class TextInputDelayedTask implements Runnable   {

    private TextInputDelayedTask(TextInputView textinputview)
    {
        inputView = textinputview;
    }

    public static Runnable create(TextInputView textinputview)
    {
        return new TextInputDelayedTask(textinputview);
    }

    public void run()
    {
        TextInputView.loadStarBitmap(inputView);
    }

    public final TextInputView inputView;
}
