package com.meituan.peacock.widget.checkbox;

import android.view.View;

/**
 * Hands a click on the check box to its handleClick.
 */
public class CheckBoxClickListener implements View.OnClickListener {

    private final PckCheckBox checkBox;

    public CheckBoxClickListener(PckCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        checkBox.handleClick(view);
    }
}
