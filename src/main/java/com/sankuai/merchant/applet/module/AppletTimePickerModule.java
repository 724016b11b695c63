/*
 * Bridges two Weex calls to native pickers built by TimePickerHelper. pickDateTime reads value,
 * min, max, title and type from a JSON object and parses the strings with a pattern chosen by
 * type. It checks that max is at least min and value and that value is at least min, then shows a
 * picker. The picker's listeners report confirms, other clicks and touches through the same
 * JSCallback via sendSuccess or sendFail. showTimePicker passes a raw options string to the helper
 * and forwards any WrapModel it returns or later delivers, and both calls first reject a null
 * context.
 */
package com.sankuai.merchant.applet.module;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.support.ModelCallback;
import com.sankuai.merchant.applet.support.TimePickerHelper;
import com.sankuai.merchant.applet.support.WrapModel;
import com.sankuai.merchant.coremodule.tools.util.LogUtil;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.widget.picker.listener.PickerListener;
import com.sankuai.merchant.widget.picker.listener.PickerTouchListener;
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
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppletTimePickerModule() {
        // A registered patch replaces this constructor, and the same PatchProxy guard fronts each
        // method and listener below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "000775a007151407c7e9206481982525", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "000775a007151407c7e9206481982525", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns the current moment moved forward five calendar years (field 1 is Calendar.YEAR);
     * pickDateTime uses it as the upper bound when max fails to parse.
     */
    private Date getFiveYearDate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b860e48099711cc80887894e1e116d6", 4611686018427387904L, new Class[0], Date.class)) {
            return (Date) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b860e48099711cc80887894e1e116d6", new Class[0], Date.class);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar is lenient by default, so from 29 Feb of a leap year the result lands on 29 Feb
        // of a non-leap year and rolls to 1 Mar.
        calendar.set(1, calendar.get(1) + 5);
        return calendar.getTime();
    }

    /**
     * Runs on the UI thread because it shows a dialog. Failures are reported through sendFail with
     * a message, and the checks run in order: context, then arguments, then date range.
     */
    @JSMethod(uiThread = true)
    public void pickDateTime(JSONObject jsonObject, JSCallback callback) {
        if (PatchProxy.isSupport(new Object[]{jsonObject, callback}, this, changeQuickRedirect, false, "37fc9cc8bd9cbd6602adccedbbf811ea", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject, callback}, this, changeQuickRedirect, false, "37fc9cc8bd9cbd6602adccedbbf811ea", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
        } else if (isNullContext()) {
            sendFail(callback, "context为空");
        } else if (jsonObject == null) {
            sendFail(callback, "参数为空");
        } else {
            // Each key is read only when present; a missing one keeps its empty-string or zero
            // default.
            String valueStr = "";
            if (jsonObject.containsKey("value")) {
                valueStr = jsonObject.getString("value");
            }
            int type = 0;
            if (jsonObject.containsKey("type")) {
                type = jsonObject.getIntValue("type");
            }
            String maxStr = "";
            if (jsonObject.containsKey("max")) {
                maxStr = jsonObject.getString("max");
            }
            String minStr = "";
            if (jsonObject.containsKey("min")) {
                minStr = jsonObject.getString("min");
            }
            String title = "";
            if (jsonObject.containsKey("title")) {
                title = jsonObject.getString("title");
            }
            // type picks the parse pattern: 0 is date and minute, 1 is date and hour, 2 is date
            // only and 3 is hour and minute. The same pattern parses value, max and min.
            String formate = "";
            if (type == 0) {
                formate = "yyyy-MM-dd HH:mm";
            } else if (type == 1) {
                formate = "yyyy-MM-dd HH";
            } else if (type == 2) {
                formate = "yyyy-MM-dd";
            } else if (type == 3) {
                formate = "HH:mm";
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formate, Locale.getDefault());
            Date maxDate;
            // minDate and valueDate start at the current time, so a failed parse below leaves them
            // there. maxDate needs no default because every failure path assigns it.
            Date minDate = new Date();
            Date valueDate = new Date();
            try {
                valueDate = simpleDateFormat.parse(valueStr);
            } catch (ParseException e) {
                // For the time-only type a full yyyy-MM-dd HH:mm string is also accepted. If that
                // fails too, the failure is only logged and value stays at now.
                if (type == 3) {
                    try {
                        SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                        valueDate = fullFormat.parse(valueStr);
                    } catch (ParseException e1) {
                        LogUtil.log(e1.getMessage());
                    }
                }
            }
            try {
                maxDate = simpleDateFormat.parse(maxStr);
            } catch (ParseException e) {
                // Non-time types fall straight back to five years ahead; the time-only type first
                // retries the full pattern.
                if (type != 3) {
                    maxDate = getFiveYearDate();
                } else {
                    try {
                        SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                        maxDate = fullFormat.parse(maxStr);
                    } catch (ParseException e1) {
                        maxDate = getFiveYearDate();
                    }
                }
            }
            try {
                minDate = simpleDateFormat.parse(minStr);
            } catch (ParseException e) {
                // min mirrors value: only the time-only type retries the full pattern, and a
                // second failure keeps the current time.
                if (type == 3) {
                    try {
                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                        minDate = simpleDateFormat1.parse(minStr);
                    } catch (ParseException ex) {
                        LogUtil.log(ex.getMessage());
                    }
                }
            }
            Calendar maxCalendar = Calendar.getInstance();
            maxCalendar.setTime(maxDate);
            Calendar minCalendar = Calendar.getInstance();
            minCalendar.setTime(minDate);
            Calendar valueCalendar = Calendar.getInstance();
            valueCalendar.setTime(valueDate);
            // For the time-only type, the year, month and day of all three calendars are
            // overwritten with today's while hour and minute stay, so the checks weigh only time
            // of day. Example: min 08:00, value 09:30 and max 18:00 parse as 1 Jan 1970 times,
            // then all move to today at those hours and pass.
            if (type == 3) {
                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.setTime(new Date());
                int year = currentCalendar.get(1);
                int month = currentCalendar.get(2);
                int day = currentCalendar.get(5);
                maxCalendar.set(year, month, day);
                minCalendar.set(year, month, day);
                valueCalendar.set(year, month, day);
            }
            // The first test fails when max is below min or below value, the second when value is
            // below min. Example: min 10:00, value 09:00 and max 18:00 pass the first test and
            // fail the second.
            if (maxCalendar.getTimeInMillis() < minCalendar.getTimeInMillis() || maxCalendar.getTimeInMillis() < valueCalendar.getTimeInMillis()) {
                sendFail(callback, "max要大于等于min和value");
            } else if (minCalendar.getTimeInMillis() > valueCalendar.getTimeInMillis()) {
                sendFail(callback, "min要大于等于value");
            } else {
                // The three calendars go to the picker and are also captured by the listeners,
                // which re-check a confirmed date against the same min and max.
                TimePickerHelper.showDateTimePicker(getAppletActivity(), title, type, valueCalendar, maxCalendar, minCalendar, new PickerListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onEvent(String clickType, Date data) {
                        if (PatchProxy.isSupport(new Object[]{clickType, data}, this, changeQuickRedirect, false, "ffd2a728fde410ef75fdd3ae6cfbcc76", 4611686018427387904L, new Class[]{String.class, Date.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{clickType, data}, this, changeQuickRedirect, false, "ffd2a728fde410ef75fdd3ae6cfbcc76", new Class[]{String.class, Date.class}, Void.TYPE);
                        } else if (TextUtils.isEmpty(clickType) || ("confirm".equals(clickType) && data == null)) {
                            AppletTimePickerModule.this.sendFail(callback, "选时间异常");
                        } else if ("confirm".equals(clickType) && (data.getTime() < minCalendar.getTimeInMillis() || maxCalendar.getTimeInMillis() < data.getTime())) {
                            AppletTimePickerModule.this.sendFail(callback, "所选时间超出范围");
                            ToastUtils2.showToast(AppletTimePickerModule.this.getAppletActivity(), "所选时间超出范围");
                        } else {
                            // Success carries datetime as epoch milliseconds on confirm and 0 for
                            // any other click type, plus the click type itself. Both listeners
                            // report through this same callback.
                            Map<String, Object> map = new HashMap<>();
                            if ("confirm".equals(clickType)) {
                                map.put("datetime", Long.valueOf(data.getTime()));
                            } else {
                                map.put("datetime", 0);
                            }
                            map.put("clicktype", clickType);
                            AppletTimePickerModule.this.sendSuccess(callback, map, false);
                        }
                    }
                }, new PickerTouchListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onEvent(String clickType) {
                        if (PatchProxy.isSupport(new Object[]{clickType}, this, changeQuickRedirect, false, "bdfd44fab73917d08581027ecbb6cca7", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{clickType}, this, changeQuickRedirect, false, "bdfd44fab73917d08581027ecbb6cca7", new Class[]{String.class}, Void.TYPE);
                        } else if ("touch".equals(clickType)) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("datetime", 0);
                            map.put("clicktype", clickType);
                            AppletTimePickerModule.this.sendSuccess(callback, map, false);
                        }
                    }
                });
            }
        }
    }

    /**
     * Hands the raw options string to the helper, which may return a WrapModel at once and may
     * later deliver one through onResult. Each non-null model is forwarded, so the callback can be
     * invoked from both paths.
     */
    @JSMethod(uiThread = true)
    public void showTimePicker(String options, final JSCallback callback) {
        if (PatchProxy.isSupport(new Object[]{options, callback}, this, changeQuickRedirect, false, "e0b8139a4d6f46edad1f0783e895122a", 4611686018427387904L, new Class[]{String.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{options, callback}, this, changeQuickRedirect, false, "e0b8139a4d6f46edad1f0783e895122a", new Class[]{String.class, JSCallback.class}, Void.TYPE);
        } else if (isNullContext()) {
            sendFail(callback, "context为空");
        } else {
            WrapModel wrapModel = TimePickerHelper.showTimePicker(this.mWXSDKInstance.p(), options, new ModelCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(WrapModel model) {
                    if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "203fe9c6c412b45c8f0d7fa2e45f52a1", 4611686018427387904L, new Class[]{WrapModel.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "203fe9c6c412b45c8f0d7fa2e45f52a1", new Class[]{WrapModel.class}, Void.TYPE);
                    } else if (model != null && callback != null) {
                        callback.invoke(model);
                    }
                }
            });
            if (wrapModel != null && callback != null) {
                callback.invoke(wrapModel);
            }
        }
    }
}
