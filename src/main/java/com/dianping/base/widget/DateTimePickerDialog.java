/*
 * Builds a bottom-anchored dialog of up to six numeric wheels (year, month, day, hour, minute,
 * second) for picking a date, a time or both inside a bounded range, and returns the choice as a
 * zero-padded string. The constructor inflates the layout and finds the wheels. setData must run
 * next: it reads a JSON object for the default value, type, bounds and minute step, shows the
 * wheels the type needs and gives each wheel an adapter. A change on any wheel from year to minute
 * calls updateDays, which rebuilds the month, day, hour and minute adapters so that each range
 * stays inside minCalendar and maxCalendar for the fields above it. getValue joins the visible
 * wheels' padded values with '-', a space and ':'.
 */
package com.dianping.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dianping.base.widget.wheel.adapter.NumericWheelAdapter;
import com.dianping.base.widget.wheel.widget.OnWheelChangedListener;
import com.dianping.base.widget.wheel.widget.WheelView;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.DialogTracker;
import unnamed.Logger20;

/**
 * 日期时间选择器 Dialog
 */
public class DateTimePickerDialog extends Dialog {
    static {
        a.c(-8631677437007316019L);
    }
    /**
     * Tag passed to Logger20.logErrorWithTag by getWheelNumberValue, wrapDatetime and
     * getNumberValue.
     */
    public String TAG = DateTimePickerDialog.class.getName();
    public Context mContext;//上下文

    public String defaultDatetime;//初始值 ，如:"2014-10-02 23:03","2014-10-02","23:03"
    /**
     * setData and getValue treat any value other than "date" or "time" as date plus time,
     * including the empty string optString gives when the key is absent.
     */
    public String datetimeType;//运用场景：格式化输出用，如：：date,time ,datetime
    /**
     * setData and updateDays use this raw value to convert between minutes and wheel positions,
     * while IntervalAdapter keeps its own copy reduced modulo 60.
     */
    public int minuteInterval;//分钟的步长，用户配置分钟选择的梯度，默认是1

    /**
     * Parsed from defaultDatetime in setData; updateDays also reads it to choose which item each
     * rebuilt adapter highlights.
     */
    public Calendar defaultCalendar;//默认时间
    /**
     * Inclusive lower bound; setData starts it at January 1 twenty years back and may replace it
     * with minDate.
     */
    public Calendar minCalendar;//最小时间
    public Calendar maxCalendar;//最大时间

    /**
     * Used only by wrapDatetime to parse the default value; each dialog holds its own formatter
     * instances.
     */
    public SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

    /**
     * Indexes 0 to 5 are year, month, day, hour, minute and second, taken from wheel1 to wheel6 in
     * init; the listener, updateDays and getValue all rely on this order.
     */
    public WheelView[] wheels;//6种滚轮

     //view
    public View dateLayout,buttonLayout,rootLayout;
    public Button cancelButton;
    public Button confirmButton;
    public TextView titleName;

    /**
     * 改变时间变量时间这里得到实时
     */
    public OnWheelChangedListener listener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // 改变日历中的天数
            updateDays(wheels[0], wheels[1], wheels[2], wheels[3], wheels[4]);
        }
    };

    /**
     * Constructor
     */
    public DateTimePickerDialog(Context context) {
        // init runs inside the constructor, so the views exist before setData, setTitle or the
        // button setters are called.
        super(context, R.style.DialogTheme_Pop);
        mContext = context;
        init();
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) rather than overriding it; a String argument picks
     * this version, which writes to the layout's own title view. An empty or null title leaves
     * that view as it was.
     */
    public void setTitle(String title){
        if(!TextUtils.isEmpty(title)){
            titleName.setVisibility(View.VISIBLE);
            titleName.setText(title);
        }
    }

    @Override
    public  void show() {
        // Anchors the window to the bottom edge and lets a touch outside cancel it before it is
        // shown.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);
        setCanceledOnTouchOutside(true);
        super.show();
        // Runs after super.show(), so DialogTracker receives a dialog that is already showing.
        DialogTracker.getInstance().hideDialog(this);
    }

    public void init() {
        // Inflates the picker layout without a parent and keeps the views that setData, getValue
        // and the button setters use later.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootLayout = inflater.inflate(a.d(R.layout.date_time_picker),null);
        // A minimum width of 10000 px is larger than any screen width, so the root takes the full
        // width the window allows.
        rootLayout.setMinimumWidth(10000);

        dateLayout =  rootLayout.findViewById(R.id.date_layout);
        buttonLayout = rootLayout.findViewById(R.id.buttons_layout);

        cancelButton = (Button) buttonLayout.findViewById(R.id.cancel);
        confirmButton = (Button) buttonLayout.findViewById(R.id.confirm);

        titleName = (TextView)rootLayout.findViewById(R.id.title);

        // setData only ever sets wheels to VISIBLE, so any wheel it skips keeps the visibility the
        // layout gives it; getValue reads that visibility to decide what to output.
        wheels = new WheelView[6];
        wheels[0] =  (WheelView) rootLayout.findViewById(R.id.wheel1);
        wheels[1] =  (WheelView) rootLayout.findViewById(R.id.wheel2);
        wheels[2] =  (WheelView) rootLayout.findViewById(R.id.wheel3);
        wheels[3] =  (WheelView) rootLayout.findViewById(R.id.wheel4);
        wheels[4] =  (WheelView) rootLayout.findViewById(R.id.wheel5);
        wheels[5] =  (WheelView) rootLayout.findViewById(R.id.wheel6);

        setContentView(rootLayout);
    }

    /**
     * Reads the keys default, type, minDate, maxDate (epoch milliseconds) and minuteInterval,
     * fills every wheel, and returns this for chaining. It must run before getValue.
     */
    public DateTimePickerDialog  setData(JSONObject data ){
        // optString gives an empty string when the key is absent, and wrapDatetime turns that into
        // the current time.
        defaultDatetime = data.optString("default");//初始值

        datetimeType = data.optString("type");//运用场景

        // No branch makes the seconds wheel visible, so seconds appear only if the layout already
        // shows that wheel.
        if("date".equals(datetimeType)){
            wheels[0].setVisibility(View.VISIBLE);
            wheels[1].setVisibility(View.VISIBLE);
            wheels[2].setVisibility(View.VISIBLE);
        }else if("time".equals(datetimeType)){
            wheels[3].setVisibility(View.VISIBLE);
            wheels[4].setVisibility(View.VISIBLE);
        }else {
            wheels[0].setVisibility(View.VISIBLE);
            wheels[1].setVisibility(View.VISIBLE);
            wheels[2].setVisibility(View.VISIBLE);
            wheels[3].setVisibility(View.VISIBLE);
            wheels[4].setVisibility(View.VISIBLE);
        }

     ///////////////
        // 默认可选范围：前后20年
        minCalendar = Calendar.getInstance();
        minCalendar.add(Calendar.YEAR, -20);
        minCalendar.set(Calendar.MONTH, 0);
        minCalendar.set(Calendar.DAY_OF_MONTH, 1);

        maxCalendar = Calendar.getInstance();
        maxCalendar.add(Calendar.YEAR, 20);
        maxCalendar.set(Calendar.MONTH, 11);
        // getActualMaximum is evaluated after the month is set to December, so it gives 31.
        maxCalendar.set(Calendar.DAY_OF_MONTH,maxCalendar.getActualMaximum(Calendar.DATE));

        // A minDate later than the default maximum is ignored. When the key is absent the fallback
        // is the current bound, so the assignment changes nothing.
        if(maxCalendar.getTimeInMillis() >= data.optLong("minDate", minCalendar.getTimeInMillis())){
            minCalendar.setTimeInMillis(data.optLong("minDate", minCalendar.getTimeInMillis()));  //设置最小年月日
        }

        // maxDate is checked against the possibly updated minCalendar, so a maxDate earlier than
        // the minimum keeps the default maximum.
        if(data.optLong("maxDate",  maxCalendar.getTimeInMillis()) >= minCalendar.getTimeInMillis()){
            maxCalendar.setTimeInMillis(data.optLong("maxDate",  maxCalendar.getTimeInMillis()));  //设置最大年月日
        }
///////////////////////////////////////////////////
        defaultCalendar = Calendar.getInstance();


        // An empty or unparseable default gives the current time. A time-only value parses onto
        // the epoch year, which the year clamping below moves to the first year of the range.
        defaultCalendar.setTime(wrapDatetime(defaultDatetime));
////////////////////////////////////////////////////////////////////////
 /*
         * 获取可以被选择的时间段，以及默认时间段
         */
///-------------------年时间段选择------------------------------------
        int minyear= minCalendar.get(Calendar.YEAR);
        int maxyear= maxCalendar.get(Calendar.YEAR);
        int curyear = defaultCalendar.get(Calendar.YEAR) - minyear;
        curyear = curyear < 0 ? 0 : curyear;
        if(curyear > (maxyear - minyear)){//数据重置
            curyear = maxyear - minyear;
        }
        DateNumericAdapter tempDtNumAdapter = new DateNumericAdapter(mContext, minyear, maxyear, curyear, "年");
        wheels[0].setViewAdapter(tempDtNumAdapter);
        wheels[0].setCurrentItem(curyear);
        wheels[0].addChangingListener(listener);// 设置变化监听

        //---------------月时间段选择---------------------------------
        int minMonth = 1;
        int maxMonth = 12;
        // Here the month range narrows at the low end only when the default year is at or before
        // the first year, and at the high end only when the whole range lies in one year; the
        // updateDays call at the end then applies its own rules.
        if(defaultCalendar.get(Calendar.YEAR) <= minCalendar.get(Calendar.YEAR)){//最小时间月份
            minMonth = minCalendar.get(Calendar.MONTH) + 1;
        }
        if(minCalendar.get(Calendar.YEAR) == maxCalendar.get(Calendar.YEAR)){//最大时间月份
            maxMonth = maxCalendar.get(Calendar.MONTH) + 1;
        }
        // Calendar.MONTH counts from 0, hence the +1: a default in May (4) with minMonth 3 gives 4
        // - 3 + 1 = 2, the position of 5 in 3..12.
        int defMonth = defaultCalendar.get(Calendar.MONTH) - minMonth + 1;
        defMonth = defMonth < 0 ? 0 :defMonth;
        if(defMonth > (maxMonth - minMonth)){
            defMonth = (maxMonth - minMonth);
        }
        tempDtNumAdapter = new DateNumericAdapter(mContext, minMonth, maxMonth, defMonth, "月");
        wheels[1].setViewAdapter(tempDtNumAdapter);
        wheels[1].setCurrentItem(defMonth);
        wheels[1].addChangingListener(listener);// 设置变化监听
        //-----------------日时间段选择--------------------------------
           int minDay = 1;
        // Starts from the default month's length; the closing updateDays call recomputes the day
        // range from the positions the wheels hold.
        int maxDay = defaultCalendar.getActualMaximum(Calendar.DATE);
        //大于同一年的同一月，就从1号开始
        if(defaultCalendar.get(Calendar.YEAR) <= minCalendar.get(Calendar.YEAR) && defaultCalendar.get(Calendar.MONTH) <= minCalendar.get(Calendar.MONTH)){
            minDay = minCalendar.get(Calendar.DAY_OF_MONTH);
        }

        if(minCalendar.get(Calendar.YEAR) == maxCalendar.get(Calendar.YEAR) && minCalendar.get(Calendar.MONTH) == maxCalendar.get(Calendar.MONTH)){
            maxDay = maxCalendar.get(Calendar.DAY_OF_MONTH);
        }
        int defaDay = defaultCalendar.get(Calendar.DAY_OF_MONTH) - minDay;
        defaDay = defaDay < 0 ? 0 : defaDay;
        if(defaDay > (maxDay-minDay)){
            defaDay = (maxDay-minDay);
        }

        tempDtNumAdapter = new DateNumericAdapter(mContext, minDay, maxDay , defaDay, "日");
        wheels[2].setViewAdapter(tempDtNumAdapter);
        wheels[2].setCurrentItem(defaDay);
        wheels[2].addChangingListener(listener);// 设置变化监听
        //-------------------时时间段选择------------------------------------
        int minHour = 0;
        int maxHour = 23;

        // Same pattern as the day bound: minHour is raised only when every larger field of the
        // default is at or below minCalendar's.
        if(defaultCalendar.get(Calendar.YEAR)<= minCalendar.get(Calendar.YEAR) && defaultCalendar.get(Calendar.MONTH)<= minCalendar.get(Calendar.MONTH) && defaultCalendar.get(Calendar.DATE) <= minCalendar.get(Calendar.DAY_OF_MONTH)){
            minHour = minCalendar.get(Calendar.HOUR_OF_DAY);
        }

        if(minCalendar.get(Calendar.YEAR) == maxCalendar.get(Calendar.YEAR) && minCalendar.get(Calendar.MONTH) == maxCalendar.get(Calendar.MONTH)
                && minCalendar.get(Calendar.DATE) == maxCalendar.get(Calendar.DATE)){
            maxHour = maxCalendar.get(Calendar.HOUR_OF_DAY);
        }

        int defHour = defaultCalendar.get(Calendar.HOUR_OF_DAY) - minHour;
        defHour = defHour < 0 ? 0 : defHour;
        if(defHour > (maxHour-minHour)){
            defHour = (maxHour-minHour);
        }

        tempDtNumAdapter = new DateNumericAdapter(mContext, minHour,maxHour,defHour,"时");
        wheels[3].setViewAdapter(tempDtNumAdapter);
        wheels[3].setCurrentItem(defHour);
        wheels[3].addChangingListener(listener);// 设置变化监听
        //---------------------分时间段选择----------------------------------
        int minMinute = 0;
        int maxMinute = 59;

        if(defaultCalendar.get(Calendar.YEAR)<= minCalendar.get(Calendar.YEAR) && defaultCalendar.get(Calendar.MONTH)<= minCalendar.get(Calendar.MONTH) && defaultCalendar.get(Calendar.DAY_OF_MONTH) <= minCalendar.get(Calendar.DAY_OF_MONTH) && defaultCalendar.get(Calendar.HOUR_OF_DAY) <= minCalendar.get(Calendar.HOUR_OF_DAY)){
            minMinute = minCalendar.get(Calendar.MINUTE);
        }
        if(minCalendar.get(Calendar.YEAR) == maxCalendar.get(Calendar.YEAR) && minCalendar.get(Calendar.MONTH) == maxCalendar.get(Calendar.MONTH)
                && minCalendar.get(Calendar.DATE) == maxCalendar.get(Calendar.DATE) && minCalendar.get(Calendar.HOUR_OF_DAY) == maxCalendar.get(Calendar.HOUR_OF_DAY)){
            maxMinute = maxCalendar.get(Calendar.MINUTE) ;
        }

        int defMinute = defaultCalendar.get(Calendar.MINUTE) - minMinute;
        defMinute = defMinute < 0 ? 0 : defMinute;
        if(defMinute > (maxMinute-minMinute)){
            defMinute = (maxMinute-minMinute);
        }
        // The minute wheel's position is the offset divided by the step: default minute 37,
        // minMinute 0 and step 15 give 37 / 15 = 2, which IntervalAdapter shows as 30.
        minuteInterval =  data.optInt("minuteInterval",1);//计算分钟的步长
        defMinute = defMinute/minuteInterval;//计算实际的默认
        // With 0..59 and step 15 the adapter holds 59 / 15 - 0 + 1 = 4 items: 0, 15, 30 and 45.
        tempDtNumAdapter = new IntervalAdapter(mContext, minMinute,maxMinute,defMinute,minuteInterval,"分");
        wheels[4].setViewAdapter(tempDtNumAdapter);
        wheels[4].setCurrentItem(defMinute);
        wheels[4].addChangingListener(listener);// 设置变化监听
        //-------------------秒时间段选择-------------------------------
        int minSeconds = 0;
        int maxSeconds = 59;

        // The seconds wheel gets no listener and keeps the fixed range 0..59, so its position
        // equals the default second.
        int defSeconds = defaultCalendar.get(Calendar.SECOND) ;
        tempDtNumAdapter = new DateNumericAdapter(mContext, minSeconds,maxSeconds,defSeconds,"秒");
        wheels[5].setViewAdapter(tempDtNumAdapter);
        wheels[5].setCurrentItem(defSeconds);


        //更新对应的天数
        updateDays(wheels[0], wheels[1], wheels[2], wheels[3], wheels[4]);
        return  this;
    }


    /**
     * Only a non-empty label shows the confirm button and the button row. A null listener keeps
     * any click handler set earlier, and this code does not dismiss the dialog.
     */
    public DateTimePickerDialog  setPositiveButton(CharSequence text,View.OnClickListener okListener){
        if(!TextUtils.isEmpty(text)){
            confirmButton.setText(text);
            confirmButton.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);
            if(okListener != null){
                confirmButton.setOnClickListener(okListener);
            }
        }
        return  this;
    }


    /**
     * Mirrors setPositiveButton for the cancel button; an empty label leaves both the button and
     * the row untouched.
     */
    public DateTimePickerDialog  setNegativeButton(CharSequence text,View.OnClickListener cancelListener){
        if(!TextUtils.isEmpty(text)){
            cancelButton.setText(text);
            cancelButton.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);
            if(cancelListener != null){
                cancelButton.setOnClickListener(cancelListener);
            }
        }
        return  this;
    }


    public View getDateLayout() {
        return dateLayout;
    }


    /**
     * 更新月、日、时、分的可选范围
     */
    public void updateDays(WheelView year, WheelView month, WheelView day, WheelView hours, WheelView mins) {
        // getInstance starts from now, so seconds and milliseconds keep current values; the
        // comparisons below never read them.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, getWheelNumberValue(year));
        calendar.set(Calendar.MONTH, getWheelNumberValue(month) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, getWheelNumberValue(day));
        calendar.set(Calendar.HOUR_OF_DAY, getWheelNumberValue(hours));
        calendar.set(Calendar.MINUTE, getWheelNumberValue(mins));

        // 重设月的时间段显示
        int minMonth = 1;
        int maxMonth = 12;
        // Detached while the month adapter and position are replaced, and reattached right after.
        wheels[1].removeChangingListener(listener);
        if (calendar.get(Calendar.YEAR) == minCalendar.get(Calendar.YEAR)) {
            minMonth = minCalendar.get(Calendar.MONTH) + 1;
        }
        if (calendar.get(Calendar.YEAR) == maxCalendar.get(Calendar.YEAR)) {
            maxMonth = maxCalendar.get(Calendar.MONTH) + 1;
        }
        // defMonth only picks the highlighted item and is not clamped; a value outside the item
        // indexes highlights nothing.
        int defMonth = defaultCalendar.get(Calendar.MONTH) - minMonth + 1;
        // Read before the new adapter is set, so this is the month the old adapter showed, turned
        // into an offset in the new range.
        int curMonth = getWheelNumberValue(month) - minMonth;
        curMonth = curMonth < 0 ? 0 :curMonth;
        if(curMonth > (maxMonth - minMonth)){
            curMonth = (maxMonth - minMonth);
        }
        DateNumericAdapter tempDtNumAdapter = new DateNumericAdapter(mContext, minMonth, maxMonth, defMonth,"月");

        wheels[1].setViewAdapter(tempDtNumAdapter);
        wheels[1].setCurrentItem(curMonth, true);
        // Writes back the clamped month so that the day, hour and minute checks below see the
        // month the wheel now shows.
        calendar.set(Calendar.MONTH, minMonth + curMonth - 1);// 当月变化的时候
        wheels[1].addChangingListener(listener);
        // 设置天的显示
        int minDay = 1;
        // Taken after the write-back, so it follows the month actually shown, e.g. 29 for February
        // in a leap year.
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (calendar.get(Calendar.YEAR) == minCalendar.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) == minCalendar.get(Calendar.MONTH)) {// 当天变化的时候
            minDay = minCalendar.get(Calendar.DAY_OF_MONTH);
        }
        if (calendar.get(Calendar.YEAR) == maxCalendar.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) == maxCalendar.get(Calendar.MONTH)) {// 当天变化的时候
            maxDay = maxCalendar.get(Calendar.DAY_OF_MONTH);
        }
        // Highlight index only, not clamped, as with defMonth.
        int defDay = defaultCalendar.get(Calendar.DAY_OF_MONTH) - minDay ;
        int curDay = getWheelNumberValue(day) - minDay;
        curDay = curDay < 0 ? 0 : curDay;
        if(curDay > (maxDay-minDay)){
            curDay = (maxDay-minDay);
        }
        tempDtNumAdapter = new DateNumericAdapter(mContext,minDay,maxDay, defDay, "日");
        wheels[2].setViewAdapter(tempDtNumAdapter);
        wheels[2].setCurrentItem(curDay, true);
        // Stores the day the wheel now shows, the offset plus minDay.
        calendar.set(Calendar.DAY_OF_MONTH, curDay + minDay);
        // 设置小时的显示
        int minHour = 0;
        int maxHour = 23;
        if (calendar.get(Calendar.YEAR) == minCalendar.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) == minCalendar.get(Calendar.MONTH)&& calendar.get(Calendar.DAY_OF_MONTH) == minCalendar.get(Calendar.DAY_OF_MONTH)) {// 当天变化的时候
            minHour = minCalendar.get(Calendar.HOUR_OF_DAY);
        }
        if (calendar.get(Calendar.YEAR) == maxCalendar.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) == maxCalendar.get(Calendar.MONTH)&& calendar.get(Calendar.DAY_OF_MONTH) == maxCalendar.get(Calendar.DAY_OF_MONTH)) {// 当天变化的时候
            maxHour = maxCalendar.get(Calendar.HOUR_OF_DAY);
        }
        int defHour = defaultCalendar.get(Calendar.HOUR_OF_DAY) - minHour;

        int curHour = getWheelNumberValue(hours) - minHour;
        curHour = curHour < 0 ? 0 : curHour;
        if(curHour > (maxHour-minHour)){
            curHour = (maxHour-minHour);
        }
        tempDtNumAdapter = new DateNumericAdapter(mContext, minHour, maxHour, defHour, "时");
        wheels[3].setViewAdapter(tempDtNumAdapter);
        wheels[3].setCurrentItem(curHour, true);
        // Stores the shown hour so that the minute bounds compare against it.
        calendar.set(Calendar.HOUR_OF_DAY,minHour + curHour );
////-----------------------------------分--------------------------------------------------------
        //分钟的显示
        int minMinute = 0;
        int maxMinute = 59;
        if (calendar.get(Calendar.YEAR) == minCalendar.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == minCalendar.get(Calendar.MONTH) && calendar.get(Calendar.DAY_OF_MONTH) == minCalendar.get(Calendar.DAY_OF_MONTH) && calendar.get(Calendar.HOUR_OF_DAY) == minCalendar.get(Calendar.HOUR_OF_DAY)) {// 当分钟变化的时候
            minMinute = minCalendar.get(Calendar.MINUTE);
        }
        if (calendar.get(Calendar.YEAR) == maxCalendar.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == maxCalendar.get(Calendar.MONTH) && calendar.get(Calendar.DAY_OF_MONTH) == maxCalendar.get(Calendar.DAY_OF_MONTH) && calendar.get(Calendar.HOUR_OF_DAY) == maxCalendar.get(Calendar.HOUR_OF_DAY) ) {// 当分钟变化的时候
            maxMinute = maxCalendar.get(Calendar.MINUTE);
        }
        // Multiplying and then dividing by the step leaves the minute offset as it was, so the
        // highlight index passed to IntervalAdapter is that offset.
        int defMinute = defaultCalendar.get(Calendar.MINUTE) - minMinute;
        defMinute = (defMinute)*minuteInterval;

        // A number n read from the wheel becomes (n - minMinute) * step, clamped to maxMinute -
        // minMinute and divided by the step: n = 2, minMinute 0 and step 15 give 30, within 59, so
        // position 2; n = 5 gives 75, clamped to 59, so position 3.
        int newCurMinute = getWheelNumberValue(mins) - minMinute;
        newCurMinute = newCurMinute*minuteInterval;
        int curMinute = newCurMinute < 0 ? 0 : newCurMinute;
        if(curMinute > (maxMinute - minMinute)){
            curMinute = (maxMinute-minMinute);
        }
        curMinute = curMinute/minuteInterval;
        defMinute = defMinute/minuteInterval;
        tempDtNumAdapter = new IntervalAdapter(mContext,minMinute, maxMinute,defMinute,minuteInterval,"分");
        wheels[4].setViewAdapter(tempDtNumAdapter);
        wheels[4].setCurrentItem(curMinute, true);
    }

    /**
     * Returns current value of the given wheel
     *
     * @param wheel
     *            the wheel
     * @return the current value of wheel
     */
    private int getWheelNumberValue(WheelView wheel) {
        try {
            return ((DateNumericAdapter) wheel.getViewAdapter()).getNumberValue(wheel.getCurrentItem());
        } catch (Exception e) {
            Logger20.logErrorWithTag(TAG,e.getMessage());
            return 0;
        }
    }

    /**
     * Returns current value of the given wheel
     *
     * @param wheel
     *            the wheel
     * @return the current value of wheel
     */
    private String getWheelValue(WheelView wheel) {
        // Unlike getWheelNumberValue this call is not guarded, so the wheel needs an adapter from
        // setData first.
        return ((DateNumericAdapter) wheel.getViewAdapter()).getItemValue(wheel.getCurrentItem()).toString();
    }

    /**
     * Each part comes from getItemValue, which pads one digit to two: month 3, day 7, hour 9 and
     * minute 5 come out as 03, 07, 09 and 05, giving year-03-07 09:05 for a date plus time.
     */
    public String getValue() {
        StringBuffer datetime = new StringBuffer();
        // 年、月、日滚轮
        for (int i = 0; i < 3; i++) {
            if (wheels[i].getVisibility() == View.VISIBLE) {
                datetime.append(getWheelValue(wheels[i]));
                datetime.append("-");
            }
        }
        // Removes the trailing '-'; skipped when no date wheel is visible.
        if(datetime.length() > 0){
            datetime.deleteCharAt(datetime.length() - 1);
        }
        if ("date".equals(datetimeType)){
            return datetime.toString();
        }else  if ("time".equals(datetimeType)){
            // For "time" the date part is discarded, so the output has no leading space.
            datetime = new StringBuffer();
        }else {
            datetime.append(" ");
        }
        // 时、分、秒滚轮
        for (int i = 3; i < 6; i++) {
            if (wheels[i].getVisibility() == View.VISIBLE) {
                datetime.append(getWheelValue(wheels[i]));
                datetime.append(":");
            }
        }
        // Removes the trailing ':'. If no time wheel is visible, this removes the space added for
        // the date plus time case.
        if(datetime.length() > 0){
            datetime.deleteCharAt(datetime.length() - 1);
        }
        return datetime.toString();
    }


    /**
     * 给日期中的几个元素设置各自正确的值
     * 如2015-5-22，2012-12-2
     * @param dateStr
     * @return
     */
    private String wrapDate(String dateStr){
        if(dateStr.length() == 10){
            return dateStr;
        }
        StringBuffer sbuffer = new StringBuffer();
        String[] strarray = dateStr.split("-");
        int len = strarray.length;
        String tempStr  = null;
        int iindex = 0;
        while (iindex < len){
            tempStr = strarray[iindex];
            if(tempStr.length() == 1){
                sbuffer.append("0"+tempStr);
            }else {
                sbuffer.append(tempStr);
            }
            sbuffer.append("-");
            iindex++;
        }
         // Drops the separator appended after the last part.
         return  sbuffer.deleteCharAt(sbuffer.length() - 1).toString();
    }

    /**
     * Same padding on ':' parts: 9:5 becomes 09:05. wrapDatetime calls it only for the part after
     * the space.
     */
    private String wrapTime(String timeStr){
        if(timeStr.length() == 8){
            return timeStr;
        }
        StringBuffer sbuffer = new StringBuffer();
        String[] strarray = timeStr.split(":");
        int len = strarray.length;
        String tempStr  = null;
        int iindex = 0;
        while (iindex < len){
            tempStr = strarray[iindex];
            if(tempStr.length() == 1){
                sbuffer.append("0"+tempStr);
            }else {
                sbuffer.append(tempStr);
            }
            sbuffer.append(":");
            iindex++;
        }

        return  sbuffer.deleteCharAt(sbuffer.length() - 1).toString();
    }

    /**
     * 格式化输出默认时间
     *
     *  2014-10-02 23:03
     *
     * 再设置好完整时间
     * @param datetime
     * @return
     */
    private Date wrapDatetime(String datetime) {
        try {
            if (!TextUtils.isEmpty(datetime)){
                if (datetime.trim().indexOf(" ") > 0) {//yyyy-MM-dd HH:mm
                    String datePart = datetime.split(" ")[0];
                    String timePart = datetime.split(" ")[1];
                    // Only the first two space-separated parts are used, and parse stops once the
                    // pattern is matched, so a trailing seconds field after the minutes is
                    // ignored.
                    return dateTimeFormat.parse(wrapDate(datePart)+" "+wrapTime(timePart));
                } else if (datetime.indexOf("-") > 0) {//yyyy-MM-dd
                    return dateFormat.parse(wrapDate(datetime));
                } else {//HH:mm
                    return timeFormat.parse(wrapDate(datetime));
                }
            }
        } catch (Exception e) {
            Logger20.logErrorWithTag(TAG,e.getMessage());
        }

        return Calendar.getInstance().getTime();
    }




    /*
 * The Class IntervalAdapter.
 */
    class IntervalAdapter extends DateNumericAdapter {


        // the len unit
        public int minuteInterval = 1;//分钟的步长

        // the max value
        public int maxValue;


        // the min value
        public int minValue;

        /**
         * Leaves the step at 1 and the own minValue and maxValue fields at 0; only the other
         * constructor copies the bounds that the item methods read.
         */
        public IntervalAdapter(Context context, int minValue, int maxValue,
                               int currentValue, String label) {
            super(context, minValue, maxValue, currentValue, label);
        }

        public IntervalAdapter(Context context, int minValue, int maxValue,
                               int currentValue, int minuteInterval, String label) {
            // Copies the bounds into the fields that getItemText, getItemValue and getItemsCount
            // use, and folds a positive step into 1..59: 15 stays 15, 75 becomes 15, and 60
            // becomes 0 and then 1.
            super(context, minValue, maxValue, currentValue, label);
            this.maxValue = maxValue;
            this.minValue = minValue;
            this.minuteInterval = (minuteInterval % 60);
             if ((this.minuteInterval == 0)) {
                this.minuteInterval = 1;
            }

        }

        @Override
        public CharSequence getItemText(final int index) {
              // The first item is the smallest multiple of the step not below minValue: minValue
              // 20 and step 15 give min 2, so index 0 shows 30 plus the suffix.
              int min = minValue / minuteInterval;
            if (minValue % minuteInterval != 0) {
                min = minValue / minuteInterval + 1;
            }
            return (index + min) * minuteInterval + suffix;

        }

        @Override
        public CharSequence getItemValue(int index) {
            // Same rounding as getItemText with the test inverted, then padded to two digits:
            // minValue 0 and step 5 give 00 at index 0 and 05 at index 1.
            int min = minValue / minuteInterval + 1;
            if (minValue % minuteInterval == 0) {
                min = minValue / minuteInterval;

            }
            String item = Integer.toString((index + min) * minuteInterval);

            if (!TextUtils.isEmpty(item)){
                if (item.length() == 1) {
                    item = "0" + item;
                }
            }else{
                item = "00";
            }
            return item;
        }

        @Override
        public int getItemsCount() {
            // Counts the multiples of the step from the first one at or above minValue up to
            // maxValue: minValue 20, maxValue 59 and step 15 give 3 - 2 + 1 = 2 items, 30 and 45.
            int minNum = minValue / minuteInterval;
            if (minValue % minuteInterval != 0) {
                minNum = minValue / minuteInterval + 1;
            }
            int maxNum = (maxValue / minuteInterval);
            return maxNum - minNum + 1;
        }

    }


    /**
     * 时间数字适配器
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        // Index of current item
        public int currentItem;
        // Index of item to be highlighted
        public int currentValue;

        /**
         * Added to the display text only; getItemValue and getNumberValue use the bare number.
         */
        public String suffix;
        /**
         * current is an item index to highlight, not a value; setData and updateDays pass offsets
         * from minValue.
         */
        public DateNumericAdapter(Context context, int minValue, int maxValue,
                                  int current, String suffix) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            this.suffix = suffix;
            setTextSize(20);
        }

        @Override
        public void configureTextView(TextView view,int recycle) {
            super.configureTextView(view,recycle);
            if (currentItem == currentValue) {
                view.setTextColor(0xFF0000F0);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Records the index before delegating so that configureTextView can compare it with
            // currentValue.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public CharSequence getItemText(int index) {
            // Display text with the unit suffix, e.g. 5 with 月 shows as 5月.
            return super.getItemText(index) + suffix;
        }

        /**
         * 要输出的时间值
         * @param index
         * @return
         */
        public CharSequence getItemValue(int index) {
            // Pads the base text to two digits for getValue; an empty text becomes 00.
            CharSequence item = super.getItemText(index);
            if (!TextUtils.isEmpty(item)){
                if(item.length() == 1){
                    item = "0"+item;
                }
            }else{
                item = "00";
            }
            return item;
        }

        /**
         * A super call is not dispatched dynamically, so this parses NumericWheelAdapter's text
         * and bypasses any getItemText override, including IntervalAdapter's. Text that is not an
         * integer is logged and gives 0.
         */
        public int getNumberValue(int index) {
            try {
                 return Integer.parseInt(super.getItemText(index).toString());
            } catch (Exception e) {
                Logger20.logErrorWithTag(TAG,e.getMessage());
                return 0;
            }

        }
    }// 数字改变的核心类结束
}
