package com.meituan.msc.mmpviews.richtext;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The view of an MSC rich-text component: the styled text of its nodes, shown as one text view. Touches on
 * it go to the component itself, not to views inside it.
 */
public class RichTextView extends FrameLayout {
    private final TextView textView;

    public RichTextView(Context context) {
        super(context);
        textView = new TextView(context);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Shows text (styled with spans where the nodes have styles). */
    public void setRichText(CharSequence text) {
        textView.setText(text);
    }

    public CharSequence getRichText() {
        return textView.getText();
    }
}
