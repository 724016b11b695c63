package com.sankuai.meituan.merchant.feedback;

import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter buttons of a customer feedback list (the kinds "all", "bad", "unread", "unreplied"
 * and the labels), one of them selected at a time; each button's tag names its filter.
 */
abstract class FeedbackTabSelector {
    private final List<Button> buttons = new ArrayList<>();

    /** The listener that a tap on a button goes to. */
    abstract View.OnClickListener clickListener();

    void addButton(Button button) {
        buttons.add(button);
        button.setOnClickListener(clickListener());
    }

    void clearButtons() {
        buttons.clear();
    }

    /** The button whose tag equals tag, or null. */
    Button findButtonByTag(String tag) {
        for (Button button : buttons) {
            if (button.getTag() != null && button.getTag().equals(tag)) {
                return button;
            }
        }
        return null;
    }

    void selectButton(View selected) {
        for (Button button : buttons) {
            button.setSelected(button == selected);
        }
    }

    void selectByTag(String tag) {
        Button button = findButtonByTag(tag);
        if (button != null) {
            selectButton(button);
        }
    }
}
