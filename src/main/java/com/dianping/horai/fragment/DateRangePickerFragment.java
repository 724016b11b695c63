/*
 * Shows a dialog holding a date picker and passes the outcome to an optional listener. The
 * constructor builds one callback object. onCreateView inflates the picker, reads the "startCal"
 * and "endCal" Calendar arguments, turns them into options through createOptions, and hands the
 * options and the callback to the picker. When the user confirms or cancels, the callback tells
 * the listener, if one is set, and then dismisses the dialog. Every method first offers its call
 * to PatchProxy, and when the proxy takes the call the rest of the body is skipped.
 */
package com.dianping.horai.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.dianping.horai.common.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateRangePickerFragment extends HoraiBaseDialogFragment {

    /**
     * This code leaves it at its default of null. When something sets it and PatchProxy.isSupport
     * accepts a call, the guarded body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This bridge from the picker back to the fragment is created once in the constructor and
     * given to the picker in onCreateView.
     */
    public com.appeaser.sublimepickerlibrary.helpers.a pickerCallback;

    public interface DateRangePickerListener {
        void onDateSelected(SelectedDate selectedDate, int firstValue, int secondValue);

        void onCancel();
    }

    public SublimePicker sublimePicker;

    /**
     * Optional: both picker outcomes check it for null and dismiss the dialog whether it is set or
     * not.
     */
    public DateRangePickerListener listener;

    public DateFormat dateFormat;

    public DateFormat timeFormat;

    public DateRangePickerFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "3e347f32fac9ba7f07aed9a169a2fb71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "3e347f32fac9ba7f07aed9a169a2fb71");
            return;
        }
        this.pickerCallback = new com.appeaser.sublimepickerlibrary.helpers.a() {

            public static ChangeQuickRedirect changeQuickRedirect;

            // On confirm, the selection and both ints go to the listener unchanged, and only then
            // is the dialog closed, so the listener runs while the fragment is still showing.
            @Override
            public void a(SublimePicker sublimePicker, SelectedDate selectedDate, int firstValue, int secondValue) {
                Object[] objArr = {sublimePicker, selectedDate, Integer.valueOf(firstValue), Integer.valueOf(secondValue)};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "dbcd5ae6143c7c09de585c2ba3557829", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, redirect, false, "dbcd5ae6143c7c09de585c2ba3557829");
                    return;
                }
                if (DateRangePickerFragment.this.listener != null) {
                    DateRangePickerFragment.this.listener.onDateSelected(selectedDate, firstValue, secondValue);
                }
                DateRangePickerFragment.this.dismiss();
            }

            // On cancel, the confirm path is mirrored: the listener is told if one exists, then
            // the dialog is dismissed.
            @Override
            public void a() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "a9f4cd912e7fef1b4a55441970321ff9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, redirect, false, "a9f4cd912e7fef1b4a55441970321ff9");
                    return;
                }
                if (DateRangePickerFragment.this.listener != null) {
                    DateRangePickerFragment.this.listener.onCancel();
                }
                DateRangePickerFragment.this.dismiss();
            }
        };
        // Style 2 is DateFormat.MEDIUM and style 3 is DateFormat.SHORT. The time format is pinned
        // to GMT+0 rather than the device zone, so 3 600 000 ms formats as 1:00 AM in a US English
        // locale.
        this.dateFormat = DateFormat.getDateInstance(2, Locale.getDefault());
        this.timeFormat = DateFormat.getTimeInstance(3, Locale.getDefault());
        this.timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
    }

    /**
     * This replaces any earlier listener. Passing null makes both outcomes only dismiss the
     * dialog.
     */
    public void setListener(DateRangePickerListener dateRangePickerListener) {
        this.listener = dateRangePickerListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Object[] objArr = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "803d6e94e6ca57073af5199ce368e981", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, redirect, false, "803d6e94e6ca57073af5199ce368e981");
        }
        // When there are no arguments, the picker is returned without options and the callback is
        // never attached, so neither listener method can be reached.
        this.sublimePicker = (SublimePicker) getActivity().getLayoutInflater().inflate(R.layout.sublime_picker, viewGroup);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key gives null, which is passed on to createOptions as it is.
            Pair<Boolean, SublimeOptions> createOptions = createOptions((Calendar) arguments.getSerializable("startCal"), (Calendar) arguments.getSerializable("endCal"));
            // Only the options are used here; the Boolean half of the pair is ignored.
            SublimeOptions sublimeOptions = createOptions.second;
            sublimePicker.a(sublimeOptions, this.pickerCallback);
        }
        return this.sublimePicker;
    }

    /**
     * The options get the window (now − 2 592 000 000, now), which is 30 days ending at the
     * current time, because 30 × 86 400 000 ms = 2 592 000 000 ms. For example, now = 5 000 000
     * 000 gives 2 408 000 000 to 5 000 000 000. The given Calendars are applied last, and the
     * Boolean in the returned pair is always true when this body runs.
     */
    public Pair<Boolean, SublimeOptions> createOptions(Calendar startCalendar, Calendar endCalendar) {
        Object[] objArr = {startCalendar, endCalendar};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "958585eff5a32aa4f5793083d954cb0d", 4611686018427387904L)) {
            return (Pair) PatchProxy.accessDispatch(objArr, this, redirect, false, "958585eff5a32aa4f5793083d954cb0d");
        }
        SublimeOptions sublimeOptions = new SublimeOptions();
        long currentTimeMillis = System.currentTimeMillis();
        sublimeOptions.a(currentTimeMillis - 2592000000L, currentTimeMillis);
        sublimeOptions.a(SublimeOptions.Picker.DATE_PICKER);
        sublimeOptions.a(1);
        sublimeOptions.a(true);
        sublimeOptions.a(startCalendar, endCalendar);
        return new Pair<>(true, sublimeOptions);
    }
}
