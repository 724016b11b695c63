package com.dianping.util;

import android.text.method.MovementMethod;
import android.widget.TextView;

import com.dianping.richtext.BaseRichTextView;

/**
 * Text checks of the dianping utilities.
 */
public class TextUtils {

    /** Whether the text is null or empty. */
    public static boolean a(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(CharSequence text) {
        return a(text);
    }

    /**
     * Shows rich text (the JSON list of styled text items) in the view, styled as a rich text view
     * shows it; plain text that is no rich text is shown as it is.
     */
    public static void applyRichText(String richText, TextView view) {
        BaseRichTextView parser = new BaseRichTextView(view.getContext());
        parser.setRichText(richText);
        MovementMethod movementMethod = parser.getMovementMethod();
        if (movementMethod != null) {
            view.setMovementMethod(movementMethod);
        }
        view.setText(parser.getText());
    }
}
