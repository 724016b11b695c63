/*
 * Touch listener bound to one TextSuccessInputView. Each touch event goes to the static
 * TextSuccessInputView.handleTouch, together with the touched view and the event.
 */
package com.meituan.android.yoda.widget.view;

import android.view.MotionEvent;
import android.view.View;

public final class TextSuccessInputTouchListener implements android.view.View.OnTouchListener   {

    private TextSuccessInputTouchListener(TextSuccessInputView textsuccessinputview)
    {
        successInputView = textsuccessinputview;
    }

    public static android.view.View.OnTouchListener create(TextSuccessInputView textsuccessinputview)
    {
        return new TextSuccessInputTouchListener(textsuccessinputview);
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // The handler's boolean is returned as is. True marks the event as consumed, so the
        // framework does not run the view's own touch handling.
        return TextSuccessInputView.handleTouch(successInputView, view, motionevent);
    }

    public final TextSuccessInputView successInputView;
}
