/*
 * A layout-inflated view that lets the user pick a time of day as an AM/PM half, an hour from 1 to
 * 12 and a two-digit minute, using three wheels and confirm/cancel buttons. onFinishInflate must
 * run first: it finds the child views, sets each wheel's range and labels, and wires the buttons
 * to the registered listener. setTime maps a Date onto the wheel indexes, and getSelectDate maps
 * them back into a 24-hour Date, so the two are inverses for hour and minute.
 */
package com.dianping.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MerchantTimePickerView extends LinearLayout {

    /**
     * Each method first asks PatchProxy.isSupport with its own id; when that is true, the
     * arguments go to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NumberPicker datePicker;
    public NumberPicker timePicker;
    /**
     * Minute wheel, whose index equals the minute itself, 0 to 59.
     */
    public NumberPicker numPicker;
    public Button confirmBtn;
    public Button cancelBtn;
    /**
     * Labels for the hour wheel, filled in onFinishInflate; index i shows the hour i + 1.
     */
    public ArrayList<String> timeList;
    public ArrayList<String> numList;
    public OnButtonClickListener mListener;

    static {
        a.c(7583527693543516917L);
    }

    public MerchantTimePickerView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = MerchantTimePickerView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8235805)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8235805);
        } else {
            // Created here because onFinishInflate appends the wheel labels to these lists.
            timeList = new ArrayList<>();
            numList = new ArrayList<>();
        }
    }

    public MerchantTimePickerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = MerchantTimePickerView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14648839)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14648839);
        } else {
            timeList = new ArrayList<>();
            numList = new ArrayList<>();
        }
    }

    /**
     * 获取选择的时间
     */
    public Date getSelectDate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MerchantTimePickerView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13411086)) {
            return (Date) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13411086);
        }

        Calendar calendar = Calendar.getInstance();

        // The hour wheel index runs 0 to 11 for labels 1 to 12, so one is added back.
        int hour = timePicker.getValue() + 1;
        int datePart = datePicker.getValue();
        int minute = numPicker.getValue();

        // In the AM half, 12 becomes 0, so index 11 gives midnight; in the PM half, 12 stays 12
        // and other hours gain 12, so index 2 (label 3) gives 15.
        if (datePart == 0) {
            hour = (hour == 12) ? 0 : hour;
        } else {
            hour = (hour == 12 ? 12 : hour + 12);
        }

        // Only hour and minute are set, so the date, seconds and milliseconds come from the
        // current moment.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);

        return calendar.getTime();
    }

    @Override
    public void onFinishInflate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MerchantTimePickerView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1484144)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1484144);
            return;
        }
        super.onFinishInflate();
        datePicker = (NumberPicker) findViewById(R.id.date_picker);
        timePicker = (NumberPicker) findViewById(R.id.time_picker);
        numPicker = (NumberPicker) findViewById(R.id.num_picker);
        confirmBtn = (Button) findViewById(R.id.confirm_button);
        cancelBtn = (Button) findViewById(R.id.cancel_button);

        // Wrapping and typed input are turned off so each wheel stops at its ends and takes values
        // only by scrolling.
        datePicker.setWrapSelectorWheel(false);
        datePicker.setInputEnabled(false);

        timePicker.setWrapSelectorWheel(false);
        timePicker.setInputEnabled(false);

        numPicker.setWrapSelectorWheel(false);
        numPicker.setInputEnabled(false);

        // mListener is read when the click happens, so a listener set after inflation still
        // receives it, and a click with no listener does nothing.
        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mListener != null) {
                    mListener.onPositiveButtonClick();
                }
            }
        });

        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mListener != null) {
                    mListener.onNegativeButtonClick();
                }
            }
        });
        //上下午
        datePicker.setMinValue(0);
        datePicker.setMaxValue(1);
        datePicker.setWrapSelectorWheel(false);
        datePicker.setDisplayedValues(new String[]{"上午", "下午"});
        //时
        timePicker.setMinValue(0);
        timePicker.setMaxValue(11);
        timePicker.setWrapSelectorWheel(false);
        // Hour labels 1 to 12 line up with wheel indexes 0 to 11.
        for (int i=1;i<=12;i++){
            timeList.add(String.valueOf(i));
        }
        timePicker.setDisplayedValues(timeList.toArray(new String[]{}));
        //分
        numPicker.setMinValue(0);
        numPicker.setMaxValue(59);
        numPicker.setWrapSelectorWheel(false);
        StringBuilder  sb = new StringBuilder();
        for (int i = 0;i<60;i++){
            // Minutes below ten get a leading zero, so 5 is shown as 05.
            if (i<10){
                sb.setLength(0);
                sb.append("0");
                sb.append(String.valueOf(String.valueOf(i)));
                numList.add(sb.toString());
            }else{
                numList.add(String.valueOf(i));
            }
        }
        numPicker.setDisplayedValues(numList.toArray(new String[]{}));
    }

    /**
     * 如果没设置时间，传null
     */
    public void setTime(Date date) {
        Object[] objArr = {date};
        ChangeQuickRedirect changeQuickRedirect = MerchantTimePickerView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1450232)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1450232);
            return;
        }

        // A null date leaves all three wheels where they are.
        if (date == null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Calendar.HOUR is the 12-hour field, 0 to 11, where 0 stands for 12.
        int time = calendar.get(Calendar.HOUR);
        int num = calendar.get(Calendar.MINUTE);

        datePicker.setValue((hour >= 12) ? 1 : 0);
        // Hour 3 goes to index 2 (label 3), and 0 goes to index 11 (label 12); with hour 15 the
        // half wheel is set to 1, which round-trips through getSelectDate.
        timePicker.setValue(time != 0 ? time - 1 : 11);
        numPicker.setValue(num);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks for the cancel and confirm buttons, in that order.
     */
    public interface OnButtonClickListener {
        void onNegativeButtonClick();
        void onPositiveButtonClick();
    }
}
