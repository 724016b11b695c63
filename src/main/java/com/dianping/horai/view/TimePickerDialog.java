/*
 * Shows a title-less 24-hour time picker preset from an "HH:mm" string and hands the chosen hour
 * and minute to a callback when the submit button is clicked. setTimeChange must be called before
 * the dialog is first shown, because onCreate calls initView, which reads mData once to preset the
 * picker. The hourOfDay and minute fields are the shared state: initView seeds them, the picker's
 * change listener overwrites them on every change, and the submit click reads them. Each method
 * may first be redirected through PatchProxy using changeQuickRedirect, which skips the local
 * body.
 */
package com.dianping.horai.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.TimePicker;

import com.dianping.horai.common.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TimePickerDialog extends Dialog {
    /**
     * Holds the last selected time. initView seeds these fields and the change listener keeps them
     * current, so the submit click never has to query the picker.
     */
    private int hourOfDay;
    private int minute;
    private ITimeChange timeChange;
    private String mData;
    public static ChangeQuickRedirect changeQuickRedirect;

    public TimePickerDialog(@NonNull Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "07b31293e4fe4f826f1fe2bd4e43404f", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "07b31293e4fe4f826f1fe2bd4e43404f", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public TimePickerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "dcabcedcb810281ebefce09084db06a8", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "dcabcedcb810281ebefce09084db06a8", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        }
    }

    public TimePickerDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        if (PatchProxy.isSupport(new Object[]{context, new Byte(cancelable ? (byte) 1 : (byte) 0), cancelListener}, this, changeQuickRedirect, false, "a203dd54b595484c8c6a3565d77a08a7", 4611686018427387904L, new Class[]{Context.class, Boolean.TYPE, OnCancelListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(cancelable ? (byte) 1 : (byte) 0), cancelListener}, this, changeQuickRedirect, false, "a203dd54b595484c8c6a3565d77a08a7", new Class[]{Context.class, Boolean.TYPE, OnCancelListener.class}, Void.TYPE);
        }
    }

    /**
     * Stores the callback and the preset string. A preset set after onCreate does not move the
     * picker, but a newly set callback is used by later submit clicks, because the field is read
     * at click time.
     */
    public void setTimeChange(ITimeChange timeChange, String mData) {
        this.timeChange = timeChange;
        this.mData = mData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "71f4b944bf2f1c0976b29713f5a3c029", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "71f4b944bf2f1c0976b29713f5a3c029", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Tapping outside the dialog closes it without calling the callback.
        setCanceledOnTouchOutside(true);
        // The no-title feature must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_time_picker_layout);
        initView();

    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "99d5e138faf607227282e42268b914c3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "99d5e138faf607227282e42268b914c3", new Class[0], Void.TYPE);
            return;
        }
        TimePicker timePicker = (TimePicker) this.findViewById(R.id.timePickView);
        View submitBtn = this.findViewById(R.id.submitBtn);
        // The 24-hour display matches the "HH:mm" format parsed below.
        timePicker.setIs24HourView(true);
        // mData is expected as "HH:mm"; a missing or malformed value keeps the picker's time
        try {
            // For "09:30", hourOfDay becomes 9 and minute 30. If mData is null or has no colon,
            // parsing throws, the picker is not moved and both fields take the picker's time.
            hourOfDay = Integer.valueOf(mData.split(":")[0]);
            minute = Integer.valueOf(mData.split(":")[1]);
            // setHour and setMinute exist only from API 23. Older versions use setCurrentHour and
            // setCurrentMinute instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                timePicker.setHour(hourOfDay);
                timePicker.setMinute(minute);
            } else {
                timePicker.setCurrentHour(hourOfDay);
                timePicker.setCurrentMinute(minute);
            }
        }catch (Throwable tr){
            // Catching Throwable covers both a bad number and a missing minute part. For example,
            // with "9:xx" hourOfDay is first set to 9, then parsing the minute fails before the
            // picker is moved. These two lines reset both fields from the picker, so they match
            // what is shown.
            hourOfDay = timePicker.getCurrentHour();
            minute = timePicker.getCurrentMinute();
        }
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                if (PatchProxy.isSupport(new Object[]{view, new Integer(hourOfDay), new Integer(minute)}, this, changeQuickRedirect, false, "2185fee63c30baa7d92d08471dd7bf67", 4611686018427387904L, new Class[]{TimePicker.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Integer(hourOfDay), new Integer(minute)}, this, changeQuickRedirect, false, "2185fee63c30baa7d92d08471dd7bf67", new Class[]{TimePicker.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // The qualified names are needed because the listener's parameters shadow the
                // dialog's fields.
                TimePickerDialog.this.hourOfDay = hourOfDay;
                TimePickerDialog.this.minute = minute;
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "b5f30ccc39fa88318f546022ce3b3eea", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "b5f30ccc39fa88318f546022ce3b3eea", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Submits the stored time without dismissing the dialog. With no callback set, the
                // click does nothing.
                if (timeChange != null)
                    timeChange.timeChange(hourOfDay, minute);
            }
        });
    }

    public interface ITimeChange {
        void timeChange(int hourOfDay, int minute);
    }
}
