/*
 * Opens native pickers for the applet's script and reports the user's choice back through a
 * JSCallback. showTimePicker takes a JSON string, parses it with Gson into TimePickerInfoModel and
 * hands it to TimePickerHelper. pickDateTime takes a fastjson object with value, type, min, max
 * and title. It parses the three times with a pattern chosen by type and checks that min ≤ value ≤
 * max. It then opens the date-time picker and answers the callback from the selection and click
 * listeners. Input failures are reported through sendFail with a fixed message, and several of
 * those messages come from reportResult.
 */
package com.sankuai.merchant.applet.sdk.module;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.sdk.core.AppletCore;
import com.sankuai.merchant.applet.sdk.model.TimePickerInfoModel;
import com.sankuai.merchant.applet.sdk.support.ResultCallback;
import com.sankuai.merchant.applet.sdk.support.TimePickerHelper;
import com.sankuai.merchant.applet.sdk.util.ToastUtil;
import com.sankuai.merchant.applet.sdk.util.log.AppletLogger;
import com.sankuai.merchant.platform.fast.widget.picker.listener.OnClickTypeListener;
import com.sankuai.merchant.platform.fast.widget.picker.listener.OnDateTimeSelectListener;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppletTimePickerModule extends AppletBaseModule {

    /**
     * Each method first reads this static hook. When PatchProxy.isSupport accepts the call, the
     * arguments go to accessDispatch and the method's own body is skipped. Each anonymous class
     * below declares its own hook of the same kind.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @JSMethod(a = true)
    public void showTimePicker(String input, final JSCallback callback) {
        Object[] args = {input, callback};
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "38de97825f62985b5f3b6f414993b762", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "38de97825f62985b5f3b6f414993b762");
        } else if (isNullContext()) {
            sendFail(callback, "context为空");
        } else if (TextUtils.isEmpty(input)) {
            // Both null and "" take this branch and report the code-1 message.
            sendFail(callback, reportResult(1));
        } else {
            TimePickerInfoModel infoModel;
            try {
                // Malformed JSON makes Gson throw, and that is reported with the code-3 message.
                // The return is needed because infoModel stays unassigned on that path.
                infoModel = new Gson().fromJson(input, TimePickerInfoModel.class);
            } catch (Exception e) {
                sendFail(callback, reportResult(3));
                return;
            }
            // Gson can return null instead of throwing, for example for the JSON literal null, so
            // this case is reported separately with the code-2 message.
            if (infoModel == null) {
                sendFail(callback, reportResult(2));
            } else if (infoModel.dateRange == null || infoModel.dateRange.length < 2) {
                sendFail(callback, reportResult(3));
            } else if (infoModel.selectedDate == null || infoModel.selectedDate.length == 2) {
                try {
                    // The picker's answer arrives later through this ResultCallback. It passes the
                    // helper's result object or failure message to the script's callback
                    // unchanged.
                    TimePickerHelper.showTimePicker(getAppletActivity(), infoModel, new ResultCallback<TimePickerInfoModel.TimePickerCallback>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(TimePickerInfoModel.TimePickerCallback timePickerCallback) {
                            Object[] args = {timePickerCallback};
                            ChangeQuickRedirect patchRedirect = changeQuickRedirect;
                            if (PatchProxy.isSupport(args, this, patchRedirect, false, "269ab463e93071af77b5207aced25eb6", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(args, this, patchRedirect, false, "269ab463e93071af77b5207aced25eb6");
                                return;
                            }
                            AppletTimePickerModule.this.sendSuccess(callback, timePickerCallback, false);
                        }

                        @Override
                        public void onFail(String message) {
                            Object[] args = {message};
                            ChangeQuickRedirect patchRedirect = changeQuickRedirect;
                            if (PatchProxy.isSupport(args, this, patchRedirect, false, "e8144fbc60f7f92b7ef56bda613830f9", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(args, this, patchRedirect, false, "e8144fbc60f7f92b7ef56bda613830f9");
                                return;
                            }
                            AppletTimePickerModule.this.sendFail(callback, message);
                        }
                    });
                } catch (Exception e2) {
                    // An exception thrown while the helper builds or shows the picker is also
                    // reported as the code-3 message.
                    sendFail(callback, reportResult(3));
                }
            } else {
                sendFail(callback, reportResult(3));
            }
        }
    }

    /**
     * Every parameter is optional. Missing value, min, max and title become "", and a missing type
     * becomes 0, so the method can fall back to defaults when parsing fails.
     */
    @JSMethod(a = true)
    public void pickDateTime(JSONObject params, final JSCallback callback) {
        String value;
        Object[] args = {params, callback};
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "a78a9256fce99d3e8afb3500c48e9ec9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "a78a9256fce99d3e8afb3500c48e9ec9");
        } else if (isNullContext()) {
            sendFail(callback, "context为空");
        } else if (params == null) {
            sendFail(callback, "入参为空");
        } else {
            String title = "";
            if (params.containsKey("value")) {
                value = params.getString("value");
            } else {
                value = "";
            }
            int i = 0;
            if (params.containsKey("type")) {
                // getIntValue reads the type as an int, so a numeric string is also accepted here.
                i = params.getIntValue("type");
            }
            String max = params.containsKey("max") ? params.getString("max") : "";
            String min = params.containsKey("min") ? params.getString("min") : "";
            if (params.containsKey("title")) {
                title = params.getString("title");
            }
            String pattern = "";
            // type picks the parse pattern and is also passed to the picker as its mode. A type
            // outside 0–3 leaves the pattern empty.
            if (i == 0) {
                pattern = "yyyy-MM-dd HH:mm";
            } else if (i == 1) {
                pattern = "yyyy-MM-dd HH";
            } else if (i == 2) {
                pattern = "yyyy-MM-dd";
            } else if (i == 3) {
                pattern = "HH:mm";
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            // minDate and valueDate start at the current time. If min or value cannot be parsed
            // and no fallback succeeds, they stay at now instead of failing the call.
            Date minDate = new Date();
            Date valueDate = new Date();
            try {
                valueDate = simpleDateFormat.parse(value);
            } catch (ParseException e) {
                // a time-only picker may also be given full date-time strings
                if (i == 3) {
                    try {
                        // This fallback runs only for type 3. With any other type an unparsable
                        // value keeps the current time.
                        valueDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(value);
                    } catch (ParseException e2) {
                        AppletLogger.error(e2.getMessage());
                    }
                }
            }
            Date maxDate;
            try {
                // If max cannot be parsed, it defaults to five years from now. For type 3 the full
                // date-time format is tried before that default.
                maxDate = simpleDateFormat.parse(max);
            } catch (ParseException e3) {
                if (i == 3) {
                    try {
                        maxDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(max);
                    } catch (ParseException e4) {
                        maxDate = getFiveYearDate();
                    }
                } else {
                    maxDate = getFiveYearDate();
                }
            }
            try {
                minDate = simpleDateFormat.parse(min);
            } catch (ParseException e5) {
                if (i == 3) {
                    SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                    try {
                        // As with value, a min that fails both formats only gets logged and keeps
                        // the current time.
                        minDate = fullFormat.parse(min);
                    } catch (ParseException e6) {
                        AppletLogger.error(e6.getMessage());
                    }
                }
            }
            final Calendar maxCalendar = Calendar.getInstance();
            maxCalendar.setTime(maxDate);
            final Calendar valueCalendar = Calendar.getInstance();
            valueCalendar.setTime(valueDate);
            final Calendar minCalendar = Calendar.getInstance();
            minCalendar.setTime(minDate);
            // a time-only picker compares times on today's date
            if (i == 3) {
                Calendar today = Calendar.getInstance();
                today.setTime(new Date());
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. set(year, month,
                // day) replaces only the date and keeps the hour and minute. So "08:00", which
                // HH:mm parses onto the epoch day, and a full "yyyy-MM-dd HH:mm" value both move
                // to today, and only the clock times are compared.
                int year = today.get(1);
                int month = today.get(2);
                int day = today.get(5);
                maxCalendar.set(year, month, day);
                valueCalendar.set(year, month, day);
                minCalendar.set(year, month, day);
            }
            // Bounds are inclusive. For example, type 3 with min 08:00, value 09:30 and max 18:00
            // passes both checks and opens the picker. A max of 09:00 would fail the first check
            // because it is earlier than the value.
            if (maxCalendar.getTimeInMillis() < minCalendar.getTimeInMillis() || maxCalendar.getTimeInMillis() < valueCalendar.getTimeInMillis()) {
                sendFail(callback, "max要大于等于min和value");
            } else if (minCalendar.getTimeInMillis() > valueCalendar.getTimeInMillis()) {
                sendFail(callback, "min要大于等于value");
            } else {
                // The listener captures the three final calendars, so a confirmed date is checked
                // against the same bounds that were validated before the picker opened.
                OnDateTimeSelectListener selectListener = new OnDateTimeSelectListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDateTimeSelect(String clickType, Date selected) {
                        Object[] args = {clickType, selected};
                        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
                        if (PatchProxy.isSupport(args, this, patchRedirect, false, "a785d2a786e241924524ec658294de91", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(args, this, patchRedirect, false, "a785d2a786e241924524ec658294de91");
                        } else if (TextUtils.isEmpty(clickType) || ("confirm".equals(clickType) && selected == null)) {
                            AppletTimePickerModule.this.sendFail(callback, "选时间异常");
                        } else if ("confirm".equals(clickType) && (selected.getTime() < minCalendar.getTimeInMillis() || maxCalendar.getTimeInMillis() < selected.getTime())) {
                            AppletTimePickerModule.this.sendFail(callback, "所选时间超出范围");
                            ToastUtil.showToast("所选时间超出范围");
                        } else {
                            // For confirm, datetime holds the selected epoch milliseconds. For any
                            // other click type it holds 0. clicktype echoes the type so the script
                            // can tell the cases apart.
                            Map<String, Object> result = new HashMap<>();
                            if ("confirm".equals(clickType)) {
                                result.put("datetime", selected.getTime());
                            } else {
                                result.put("datetime", 0);
                            }
                            result.put("clicktype", clickType);
                            AppletTimePickerModule.this.sendSuccess(callback, result, false);
                        }
                    }
                };
                // title, type and the value, max and min calendars are passed to the helper in
                // that order. Selections come back through selectListener and raw clicks through
                // the listener below.
                TimePickerHelper.showDateTimePicker(getAppletActivity(), title, i, valueCalendar, maxCalendar, minCalendar, selectListener, new OnClickTypeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClickType(String clickType) {
                        Object[] args = {clickType};
                        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
                        if (PatchProxy.isSupport(args, this, patchRedirect, false, "4d62730959f55e74a59b7dfab0e11488", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(args, this, patchRedirect, false, "4d62730959f55e74a59b7dfab0e11488");
                        } else if ("touch".equals(clickType)) {
                            Map<String, Object> result = new HashMap<>();
                            result.put("datetime", 0);
                            result.put("clicktype", clickType);
                            AppletTimePickerModule.this.sendSuccess(callback, result, false);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onActivityDestroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "5262e56da2a6ba8a32ef2a92284443f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "5262e56da2a6ba8a32ef2a92284443f0");
            return;
        }
        // The base class teardown runs first. After that the shared AppletCore instance is
        // destroyed, but only if it exists.
        super.onActivityDestroy();
        if (AppletCore.getInstance() != null) {
            AppletCore.getInstance().onDestroy();
        }
    }

    /**
     * Gives the default upper bound when max is missing or unparsable.
     */
    private Date getFiveYearDate() {
        Object[] args = new Object[0];
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "8002c718c3cf29d6c2bf160416b87e3c", 4611686018427387904L)) {
            return (Date) PatchProxy.accessDispatch(args, this, patchRedirect, false, "8002c718c3cf29d6c2bf160416b87e3c");
        }
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date());
        // Field 1 is YEAR, so only the year moves. A call made now returns the same month, day and
        // time five years ahead.
        instance.set(1, instance.get(1) + 5);
        return instance.getTime();
    }

    /**
     * Turns a failure code into the message sent to the script. 1 means empty input, 2 a null
     * parse result and 3 a parse or validation failure. Any other code gives a generic message.
     */
    private String reportResult(int i) {
        Object[] args = {new Integer(i)};
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "9576d862c724b69c6cf4f1896c92cb88", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, patchRedirect, false, "9576d862c724b69c6cf4f1896c92cb88");
        }
        switch (i) {
            case 1:
                return "input is empty";
            case 2:
                return "input parse result is empty";
            case 3:
                return "input parse to json failed";
            default:
                return "unknow fail";
        }
    }
}
