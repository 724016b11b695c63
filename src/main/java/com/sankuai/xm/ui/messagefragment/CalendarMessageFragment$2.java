/*
 * Starts a CalendarMessageFragment$CalenderInsertTask when the dialog button is pressed, handing
 * it the UICalendarInfo stored as the view's tag.
 */
package com.sankuai.xm.ui.messagefragment;

import android.content.DialogInterface;
import android.view.View;

import com.sankuai.xm.ui.adapter.UICalendarInfo;

class CalendarMessageFragment$2 implements DialogInterface.OnClickListener {
    final CalendarMessageFragment this$0;
    final View val$view;

    CalendarMessageFragment$2(CalendarMessageFragment this$0, View view) {
        this.this$0 = this$0;
        this.val$view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The view's tag must be a UICalendarInfo or the cast throws, and which button was pressed
        // is not checked.
        new CalendarMessageFragment$CalenderInsertTask(this.this$0).execute(new UICalendarInfo[]{(UICalendarInfo) this.val$view.getTag()});
    }
}
