/*
 * Touch listener bound to one TextInputView. Each touch event is forwarded to the static
 * TextInputView.onTouchFor, together with the touched view.
 */
package com.meituan.android.yoda.widget.view;

import android.view.MotionEvent;
import android.view.View;

public final class TextInputOnTouchListener implements android.view.View.OnTouchListener   {

    private TextInputOnTouchListener(TextInputView textinputview)
    {
        inputView = textinputview;
    }

    public static android.view.View.OnTouchListener create(TextInputView textinputview)
    {
        return new TextInputOnTouchListener(textinputview);
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // The handler's boolean is returned unchanged. True tells the framework the event was
        // consumed, so the view's own touch handling is skipped.
        return TextInputView.onTouchFor(inputView, view, motionevent);
    }

    public final TextInputView inputView;
}
