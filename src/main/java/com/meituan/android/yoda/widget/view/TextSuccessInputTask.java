/*
 * Runnable bound to one TextSuccessInputView, fixed by create. run calls the static
 * TextSuccessInputView.decodeStarBitmap with that view, so the work can be deferred or handed to
 * another thread.
 */
package com.meituan.android.yoda.widget.view;

public final class TextSuccessInputTask implements Runnable   {

    private TextSuccessInputTask(TextSuccessInputView textsuccessinputview)
    {
        successInputView = textsuccessinputview;
    }

    public static Runnable create(TextSuccessInputView textsuccessinputview)
    {
        return new TextSuccessInputTask(textsuccessinputview);
    }

    public void run()
    {
        TextSuccessInputView.decodeStarBitmap(successInputView);
    }

    public final TextSuccessInputView successInputView;
}
