/*
 * Extends the calendar-event request with a repeat interval and an optional repeat end time, which
 * CalendarApi turns into a recurrence rule.
 */
package com.meituan.msi.api.calendar;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiSupport
public class AddPhoneRepeatCalendarParam extends AddPhoneCalendarParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 重复周期，缺省为"month"
    public String repeatInterval;
    public Long repeatEndTime;    // 结束重复事件的时间（秒级时间戳），缺省表示一直重复

    static {
        b.a("");
    }

    public AddPhoneRepeatCalendarParam() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AddPhoneRepeatCalendarParam.changeQuickRedirect;
        // A patched constructor skips the default below; CalendarApi.buildRepeatRule still treats
        // a null repeatInterval as month.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6080643)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6080643);
            return;
        }
        repeatInterval = "month";
    }
}
