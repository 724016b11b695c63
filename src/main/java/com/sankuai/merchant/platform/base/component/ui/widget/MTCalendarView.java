package com.sankuai.merchant.platform.base.component.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.merchant.platform.R;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MTCalendarView extends FrameLayout {

    private static final String[] chineseNumerals =
            { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二" };

    private int totalHeight;

    public interface OnDateChangeListener {
        public void onDateChanged(MTCalendarView view, Calendar date);
    }

    private DayAdapter adapter;
    private Context context;
    private TextView maskText;
    private ListView listView;
    private ImageView expandBar;
    private ViewGroup weekHeader;
    private int defaultWeekCount;
    private int weekCount;
    private View monthHeader;
    private TextView monthText;
    private boolean showHoliday;
    private boolean showMonthHeader;
    private boolean separateMonth;
    private boolean todaySelect;
    private boolean multipleSelect;
    private int monthSpan;
    private boolean expandable;
    private boolean collapsed;
    private View shadow;
    private int shadowHeight;
    private float friction = .05f;
    private float velocityScale = .333f;
    private long lastScrollOffset;

    // date related
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private Calendar selectedCalendar = Calendar.getInstance();
    private Calendar rangeStart = Calendar.getInstance();
    private Calendar rangeEnd = Calendar.getInstance();
    private Calendar enableStart;
    private Calendar enableEnd;
    private Calendar today = Calendar.getInstance();
    private Calendar tempCalendar = Calendar.getInstance();
    private LayoutInflater inflater;
    private List<Date> selectedDates;
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
    private boolean scrollingUp = false;
    private int lastScrollState = 0;
    private int currentScrollState = 0;
    private ScrollChecker scrollChecker = new ScrollChecker();
    private String[] weekDayNames;
    private OnDateChangeListener dateChangeListener;
    private boolean selectionCleared;

    /**
     * Dimensions in pixels.
     */
    private int topMargin = dimenToPixels(R.dimen.dp_45);
    /**
     * Field initializers run after the super constructor, so getResources is available here.
     */
    private int footerHeight = dimenToPixels(R.dimen.dp_24);
    private int rowHeight = dimenToPixels(R.dimen.dp_36);
    private int expandBarOffset = dimenToPixels(R.dimen.dp_23);
    private int rowSpacing = dimenToPixels(R.dimen.dp_5);
    private int extraMonthHeight = dimenToPixels(R.dimen.dp_22);

    public MTCalendarView(Context context) {
        this(context, null);
    }

    public MTCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTCalendarView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MTCalendarView);
        multipleSelect = a.getBoolean(R.styleable.MTCalendarView_multiple, false);
        expandable = a.getBoolean(R.styleable.MTCalendarView_expandable, false);
        defaultWeekCount = a.getInt(R.styleable.MTCalendarView_shownWeekCount, 4);
        showHoliday = a.getBoolean(R.styleable.MTCalendarView_showHoliday, false);
        showMonthHeader = a.getBoolean(R.styleable.MTCalendarView_showMonthHeader, false);
        separateMonth = a.getBoolean(R.styleable.MTCalendarView_separateMonth, true);
        todaySelect = a.getBoolean(R.styleable.MTCalendarView_todaySelect, true);
        String handlerName = a.getString(R.styleable.MTCalendarView_onClick);
        a.recycle();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.biz_mt_calendar_view, this, false);
        addView(root);

        monthHeader = root.findViewById(R.id.month_header);
        monthText = (TextView) root.findViewById(R.id.month);
        weekHeader = (ViewGroup) root.findViewById(R.id.week_header);
        listView = (ListView) root.findViewById(R.id.list);
        expandBar = (ImageView) root.findViewById(R.id.expandbar);
        maskText = (TextView) root.findViewById(R.id.mask);
        shadow = root.findViewById(R.id.shadow);
        shadowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                context.getResources().getDisplayMetrics());

        try {
            rangeStart.setTime(dateFormat.parse("2010-03-04"));
            rangeEnd.setTime(dateFormat.parse("2100-03-04"));
            // Copies, so later setEnableRange calls do not move rangeStart or rangeEnd.
            enableStart = (Calendar) rangeStart.clone();
            enableEnd = (Calendar) rangeEnd.clone();
        } catch (ParseException e) {
            // ignore
        }
        // Multiple selection forbids expanding. collapsed, separateMonth and weekCount all follow
        // expandable, so the separateMonth attribute is replaced here.
        if (multipleSelect) {
            expandable = false;
        }
        // An expandable view starts at one row with collapsed false; a non-expandable one shows
        // defaultWeekCount rows with collapsed true.
        collapsed = !expandable;
        separateMonth = !expandable;
        weekCount = expandable ? 1 : defaultWeekCount;
        if (showMonthHeader) {
            monthHeader.setVisibility(View.VISIBLE);
            monthText.setText(monthFormat.format(today.getTime()));
            shadow.setVisibility(View.VISIBLE);
        }
        selectedDates = new ArrayList<Date>();
        if (handlerName != null) {
            monthText.setOnClickListener(new OnClickListener() {
                private Method method;

                @Override
                public void onClick(View v) {
                    // The handler is a public method on the Context's class taking a View, looked
                    // up once and cached. If the lookup fails, method stays null, the invoke
                    // failure is swallowed, and the lookup is retried on the next click.
                    if (method == null) {
                        try {
                            method = getContext().getClass().getMethod(handlerName, View.class);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                    try {
                        method.invoke(getContext(), monthText);
                    } catch (Exception e) {
                        // ignore
                    }
                }
            });
        }
        // computeMonthSpan must run before initListView, since updateListHeight uses monthSpan,
        // and scrollToDate needs the list and adapter in place.
        computeMonthSpan();
        initWeekHeader();
        initListView();
        if (multipleSelect && todaySelect) {
            adapter.selectedTimes.add(today.getTimeInMillis());
        }
        initExpandBar();
        initHoliday();
        scrollToDate(selectedCalendar);
    }

    /**
     * Convert dimension resourceId to pixels.
     * 
     * @param dimenResId the target dimension id.
     * @return the value in pixels.
     */
    private int dimenToPixels(int dimenResId) {
        return getResources().getDimensionPixelSize(dimenResId);
    }

    /**
     * Set a {@link OnDateChangeListener} for value changes.
     * 
     * @param listener the changes listener.
     */
    public void setOnDateChangeListener(OnDateChangeListener listener) {
        dateChangeListener = listener;
    }

    /**
     * Set the shown week count in the view.
     * 
     * @param count the number of visible weeks
     */
    public void setShownWeekCount(int count) {
        if (weekCount != count) {
            weekCount = count;
            // collapsed is derived from the count: true unless an expandable view shows one row.
            collapsed = !expandable || count != 1;
            expandBar.setImageResource(collapsed ? R.drawable.biz_ic_calendar_collapse : R.drawable.biz_ic_calendar_expand);
            updateListHeight();
            scrollToDate(selectedCalendar);
        }
    }

    /**
     * Set the calendar view collapsed or not.
     * 
     * @param collapsed the flag to set.
     */
    public void setCollapsed(boolean collapsed) {
        // Ignored unless expandable.
        if (expandable) {
            setShownWeekCount(collapsed ? 1 : defaultWeekCount);
        }
    }

    /**
     * Set the start date and end date in the view.
     * 
     * @param rangeStart the start date
     * @param rangeEnd the end date
     */
    public void setRange(Calendar rangeStart, Calendar rangeEnd) {
        // Copies millis into the existing calendars, so rows pick up the new start when rebound.
        this.rangeStart.setTimeInMillis(rangeStart.getTimeInMillis());
        this.rangeEnd.setTimeInMillis(rangeEnd.getTimeInMillis());
        adapter.rowCount = getWeekIndex(this.rangeEnd) + 1;
        adapter.notifyDataSetChanged();
    }

    /**
     * Set the enabled range of date.
     * 
     * @param startDate the range start Date.
     * @param endDate the range end Date.
     */
    public void setEnableRange(Date startDate, Date endDate) {
        enableStart.setTime(startDate);
        enableEnd.setTime(endDate);
        // Rebinding applies the new bounds through findSelectionIndex.
        adapter.notifyDataSetChanged();
    }

    /**
     * Set the selected date in the view.
     * 
     * @param date which date is selected
     */
    public void setSelectDate(Date date) {
        selectedCalendar.setTime(date);
        selectionCleared = false;
        scrollToDate(selectedCalendar);
    }

    /**
     * Reset the calendar view.
     */
    public void clear() {
        adapter.clear();
    }

    /**
     * Add dates to the calendar view; matching days are shown disabled.
     * 
     * @param dates variable arguments filled with dates.
     */
    public void addSelectedDates(Date... dates) {
        // Matching days are disabled, not selected.
        selectedDates.addAll(Arrays.asList(dates));
        adapter.notifyDataSetChanged();
    }

    /**
     * Compute the month span of the visible weeks.
     */
    private void computeMonthSpan() {
        // Counts month boundaries crossed by the visible weeks near today's week; it is called
        // only from the constructor.
        if (collapsed) {
            tempCalendar.setTimeInMillis(rangeStart.getTimeInMillis());
            tempCalendar.add(Calendar.WEEK_OF_YEAR, getWeekIndex(today) - 1);
            tempCalendar.add(Calendar.DAY_OF_WEEK, -tempCalendar.get(Calendar.DAY_OF_WEEK) + 1);
            int startMonth = tempCalendar.get(Calendar.MONTH);
            tempCalendar.add(Calendar.WEEK_OF_YEAR, weekCount - 1);
            tempCalendar.add(Calendar.DAY_OF_WEEK, 6);
            int endMonth = tempCalendar.get(Calendar.MONTH);
            // Wraps December to January: start 11 and end 0 give 12 - 11 = 1.
            if (endMonth < startMonth) {
                endMonth += 12;
            }
            monthSpan = endMonth - startMonth;
        } else {
            monthSpan = 0;
        }
    }

    /**
     * Set week header labels.
     */
    private void initWeekHeader() {
        if (showMonthHeader) {
            monthHeader.setVisibility(View.VISIBLE);
        }
        weekDayNames = new String[] { "日", "一", "二", "三", "四", "五", "六" };
        // Labels start on Sunday, matching DAY_OF_WEEK order; weekHeader must have at most seven
        // TextView children.
        for (int i = 0; i < weekHeader.getChildCount(); i++) {
            ((TextView) weekHeader.getChildAt(i)).setText(weekDayNames[i]);
        }
        weekHeader.invalidate();
    }

    /**
     * Initialize about listview and its adapter.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void initListView() {
        updateListHeight();
        adapter = new DayAdapter();
        listView.setItemsCanFocus(true);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                onListScrollState(view, scrollState);
                if (collapsed) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                        maskText.setVisibility(View.VISIBLE);
                        maskText.startAnimation(AnimationUtils.loadAnimation(context, R.anim.biz_fade_in));
                    } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        if (maskText.getVisibility() == View.VISIBLE) {
                            maskText.startAnimation(AnimationUtils.loadAnimation(context, R.anim.biz_fade_out));
                            maskText.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onListScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
        // setFriction and setVelocityScale exist only from API 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            listView.setFriction(friction);
            listView.setVelocityScale(velocityScale);
        }
        listView.setAdapter(adapter);
    }

    /**
     * Initialize about arrow in calendar.
     */
    private void initExpandBar() {
        if (multipleSelect) {
            expandBar.setVisibility(View.GONE);
        } else {
            expandBar.setClickable(true);
            expandBar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing the current flag requests the other row count, so each tap toggles
                    // between one row and defaultWeekCount.
                    setCollapsed(collapsed);
                }
            });
        }
    }

    /**
     * Holiday display hook; does nothing yet.
     */
    private void initHoliday() {
        if (showHoliday) {

        }
    }

    /**
     * Update visible calendarview's height.
     */
    private void updateListHeight() {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            Log.w("MeituanMerchant", "listview's layout params is null.");
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Each row takes rowHeight plus rowSpacing, with one spacing dropped in single-select
        // mode, plus extraMonthHeight per month boundary. At 36, 5 and 22 pixels, four rows and
        // one boundary give 4 * 41 - 5 + 22 = 181.
        params.height = weekCount
                * (rowHeight + rowSpacing)
                - (multipleSelect ? 0 : rowSpacing)
                + extraMonthHeight * monthSpan;
        listView.setLayoutParams(params);
        listView.invalidate();
        // The mask covers the list, the footer and, unless multi-select, the expand bar.
        totalHeight = params.height + footerHeight + (multipleSelect ? 0 : expandBarOffset);
        params = maskText.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (showMonthHeader && params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).topMargin = topMargin;
        }
        params.height = totalHeight;
        maskText.setLayoutParams(params);
        maskText.invalidate();
    }

    /**
     * Calculate the week index with the given date.
     * 
     * @param date the date to caculate.
     * @return the index of the week offset from the start date.
     */
    private int getWeekIndex(Calendar date) {
        // Any date at or before rangeStart, rangeStart itself included, maps to week 0.
        if (date.getTimeInMillis() - rangeStart.getTimeInMillis() <= 0) {
            return 0;
        }
        // Both instants are shifted by their zone offset so the difference is counted in local
        // wall-clock days. rangeStart's DAY_OF_WEEK minus one (0 for Sunday to 6 for Saturday) is
        // then added as days before dividing by a week. With rangeStart on a Sunday, that Sunday
        // gives (0 + 0) / 7 = 0, the following Saturday (6 + 0) / 7 = 0 and the next Sunday 1.
        long daysFromStart = date.getTimeInMillis() + date.getTimeZone().getOffset(date.getTimeInMillis())
                - (rangeStart.getTimeInMillis() + rangeStart.getTimeZone().getOffset(rangeStart.getTimeInMillis()))
                + (rangeStart.get(Calendar.DAY_OF_WEEK) - 1) * DateUtils.DAY_IN_MILLIS;
        return (int) (daysFromStart / (DateUtils.DAY_IN_MILLIS * 7));
    }

    /**
     * Scroll to the date in the view.
     * 
     * @param date the date to scroll to in the listview.
     */
    private void scrollToDate(Calendar date) {
        final int weekIndex = getWeekIndex(date);
        listView.post(new Runnable() {
            @Override
            public void run() {
                // A collapsed view selects one row earlier so the date's week is the second
                // visible row. Posting defers this past the current pass, which lets the
                // constructor call it before layout.
                listView.setSelection(collapsed ? weekIndex - 1 : weekIndex);
            }
        });
    }

    /**
     * Check whether the view's string tag equals the given one.
     * 
     * @param view the view to check, may be null.
     * @param tag the expected tag.
     * @return true if the view's tag equals the given tag.
     */
    public boolean hasTag(View view, String tag) {
        if (view == null) {
            return false;
        }
        // The tag must be a String or null; any other tag type makes this cast throw.
        String viewTag = (String) view.getTag();
        return viewTag != null && viewTag.equals(tag);
    }

    /**
     * A week row view in calendar.
     */
    private class WeekRow {
        private int weekIndex;
        private Calendar weekCalendar = Calendar.getInstance();
        private ViewGroup weekView;
        private int weekPosition;
        private boolean separateWeek;
        private boolean startsMonth;

        public WeekRow(int position, ViewGroup convertView, ViewGroup parent) {
            weekPosition = position;
            separateWeek = hasTag(convertView, "separate");
            // Rows are split by month only when separateMonth and collapsed are both set; the week
            // is position weeks after rangeStart, moved back to its Sunday.
            if (separateMonth && collapsed) {
                weekCalendar.setTimeInMillis(rangeStart.getTimeInMillis());
                weekCalendar.add(Calendar.WEEK_OF_YEAR, weekPosition);
                weekCalendar.add(Calendar.DATE, -weekCalendar.get(Calendar.DAY_OF_WEEK) + 1);
                int startMonth = weekCalendar.get(Calendar.MONTH);
                startsMonth = weekCalendar.get(Calendar.DATE) == 1;
                weekCalendar.add(Calendar.DATE, 6);
                int endMonth = weekCalendar.get(Calendar.MONTH);

                // A week needs the two-row layout when its Sunday and Saturday fall in different
                // months or its Sunday is the 1st.
                if (startMonth != endMonth || startsMonth) {
                    // reuse the convert view only if it is already a separated row
                    if (separateWeek && convertView != null) {
                        weekView = convertView;
                    } else {
                        weekView = (ViewGroup) inflater.inflate(R.layout.biz_mt_calendar_week_view2, parent, false);
                    }
                    separateWeek = true;
                } else {
                    if (convertView == null || separateWeek) {
                        weekView = (ViewGroup) inflater.inflate(R.layout.biz_mt_calendar_week_view, parent, false);
                    } else {
                        weekView = convertView;
                    }
                    separateWeek = false;
                }
            } else {
                if (convertView == null) {
                    weekView = (ViewGroup) inflater.inflate(R.layout.biz_mt_calendar_week_view, parent, false);
                } else {
                    weekView = convertView;
                }
                separateWeek = false;
            }

        }

        public void bindWeek(int index, int weekDayLabelFlag) {
            weekIndex = index;
            weekCalendar.setTimeInMillis(rangeStart.getTimeInMillis());
            weekCalendar.add(Calendar.WEEK_OF_YEAR, weekIndex);
            // Subtracts the full DAY_OF_WEEK, landing on the Saturday before the week, because
            // fillDays and fillMonthRows advance one day before binding each cell. A Wednesday (4)
            // moves back four days to Saturday, and the first add then gives Sunday.
            weekCalendar.add(Calendar.DATE, -weekCalendar.get(Calendar.DAY_OF_WEEK));
            if (separateWeek) {
                fillMonthRows();
            } else {
                fillDays();
            }
        }

        public View getWeekView() {
            return weekView;
        }

        private void fillDays() {
            for (int i = 0; i < weekView.getChildCount(); i++) {
                weekCalendar.add(Calendar.DATE, 1);
                bindDay((TextView) (weekView.getChildAt(i)));
            }
        }

        /**
         * Splits a week that crosses into a new month across two rows. week_pre holds the days
         * left in the old month, week_next holds the remaining days in their own columns, and the
         * month row puts the new month's label in the column of its 1st. For a week whose Sunday
         * is the 29th of a 30-day month, week_pre shows 29 and 30 (filledDays = 2), week_next
         * hides columns 0 and 1 and shows 1 to 5, and the label sits in column 2.
         */
        private void fillMonthRows() {
            int filledDays = 0;
            ViewGroup week1 = (ViewGroup) weekView.findViewById(R.id.week_pre);
            ViewGroup week2 = (ViewGroup) weekView.findViewById(R.id.week_next);
            ViewGroup monthRow = (ViewGroup) weekView.findViewById(R.id.month);
            TextView dayView;
            weekCalendar.add(Calendar.DATE, 1);
            // When the week's Sunday is the 1st, no day belongs to the old month, so filledDays
            // stays 0 and the label goes in column 0.
            if (startsMonth) {
                week1.setVisibility(View.GONE);
            } else {
                week1.setVisibility(View.VISIBLE);
                int currentMonth = weekCalendar.get(Calendar.MONTH);
                for (int i = 0; i < week1.getChildCount(); i++) {
                    dayView = (TextView) week1.getChildAt(i);
                    // Once the month changes the calendar stops advancing, so the rest of this row
                    // is hidden and week_next continues from the 1st.
                    if (weekCalendar.get(Calendar.MONTH) == currentMonth) {
                        dayView.setVisibility(View.VISIBLE);
                        bindDay(dayView);
                        weekCalendar.add(Calendar.DATE, 1);
                        filledDays = i + 1;
                    } else {
                        dayView.setVisibility(View.INVISIBLE);
                    }
                }
            }
            for (int i = 0; i < week2.getChildCount(); i++) {
                dayView = (TextView) week2.getChildAt(i);
                if (i < filledDays) {
                    dayView.setVisibility(View.INVISIBLE);
                } else {
                    dayView.setVisibility(View.VISIBLE);
                    bindDay(dayView);
                    weekCalendar.add(Calendar.DATE, 1);
                }
            }
            for (int i = 0; i < monthRow.getChildCount(); i++) {
                dayView = (TextView) monthRow.getChildAt(i);
                if (i == filledDays) {
                    dayView.setVisibility(View.VISIBLE);
                    // The calendar now sits inside the new month, since week_next bound at most
                    // seven days starting from the 1st.
                    dayView.setText(String.format(Locale.getDefault(), "%d%s",
                            weekCalendar.get(Calendar.MONTH) + 1, "月"));
                } else {
                    dayView.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * Order matters. Selection and color are reset first, then findSelectionIndex sets the
         * enabled and multi-select state. In single mode the selected date is then marked selected
         * without notifying the listener. markToday runs last because it skips disabled and
         * selected views.
         */
        private void bindDay(TextView dayView) {
            dayView.setText(String.valueOf(weekCalendar.get(Calendar.DATE)));
            dayView.setClickable(true);
            dayView.setOnTouchListener(adapter);
            // The tag holds the day's epoch millis as a Long, read back by onTouch, selectDay,
            // findSelectionIndex and markToday. Its time of day is rangeStart's.
            dayView.setTag(weekCalendar.getTimeInMillis());
            dayView.setSelected(false);
            dayView.setTextColor(getResources().getColorStateList(R.color.biz_calendar_text));

            adapter.findSelectionIndex(dayView);
            if (!multipleSelect && !selectionCleared && dayView.isEnabled()
                    && isSameDay(selectedCalendar, weekCalendar)) {
                dayView.setSelected(true);
                adapter.selectedView = dayView;
            }
            adapter.markToday(dayView);
        }
    }

    /**
     * Delayed check of the scroll state that snaps the list to a whole row once it goes idle.
     */
    private class ScrollChecker implements Runnable {
        private int scrollState;
        private AbsListView listView;

        /**
         * Each new state cancels the pending check and reschedules it 40 ms later, so a burst of
         * state changes yields one check with the last state.
         */
        public void scheduleCheck(AbsListView view, int scrollState) {
            listView = view;
            this.scrollState = scrollState;
            removeCallbacks(this);
            postDelayed(this, 40L);
        }

        @Override
        @SuppressLint("NewApi")
        public void run() {
            currentScrollState = scrollState;
            // Snaps only on the transition into idle, and only when the top row is partly visible
            // (bottom strictly between 0 and rowHeight).
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && lastScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                View firstVisibleChild = listView.getChildAt(0);
                if (firstVisibleChild == null) {
                    return;
                }
                int visibleHeight = firstVisibleChild.getBottom();
                if (visibleHeight > 0 && visibleHeight < rowHeight) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        // Moving toward earlier weeks scrolls back by bottom minus height to show
                        // the whole top row; otherwise it scrolls on by bottom plus rowSpacing to
                        // hide it. With bottom 10 and height 41 that is -31 or 15 pixels.
                        if (scrollingUp) {
                            listView.smoothScrollBy(visibleHeight - firstVisibleChild.getHeight(), 500);
                        } else {
                            listView.smoothScrollBy(visibleHeight + rowSpacing, 500);
                        }
                    } else {
                        if (scrollingUp) {
                            listView.scrollBy(0, visibleHeight - firstVisibleChild.getHeight());
                        } else {
                            listView.scrollBy(0, visibleHeight + rowSpacing);
                        }
                    }
                }
            }
            lastScrollState = scrollState;
        }
    }

    /**
     * Event handler for listview's scroll events.
     * 
     * @param view the scroll view.
     * @param scrollState 0: idle, 1: touch scroll, 2: fling
     */
    private void onListScrollState(AbsListView view, int scrollState) {
        scrollChecker.scheduleCheck(view, scrollState);
        // An expandable view with collapsed false (one row) shows defaultWeekCount rows when a
        // scroll toward earlier weeks changes state.
        if (!collapsed && scrollingUp) {
            setCollapsed(false);
        }
    }

    /**
     * Event handler for listview's scroll events.
     * 
     * @param view the scrolling view.
     * @param firstVisibleItem the first visible item index.
     * @param visibleItemCount the count of visible item index.
     * @param totalItemCount the total item count in list.
     */
    private void onListScrolled(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View child = view.getChildAt(0);
        if (child != null) {
            // distance approximates the scroll offset assuming equal row heights. It drops when
            // the list moves toward earlier weeks, which sets scrollingUp. An unchanged distance
            // returns before the labels are touched.
            long distance = view.getFirstVisiblePosition() * child.getHeight() - child.getBottom();
            if (distance < lastScrollOffset) {
                scrollingUp = true;
            } else if (distance > lastScrollOffset) {
                scrollingUp = false;
            } else {
                return;
            }
            lastScrollOffset = distance;
            // Keeps ScrollChecker's idle-transition check in step with the state seen while
            // scrolling.
            lastScrollState = currentScrollState;
            tempCalendar.setTimeInMillis(rangeStart.getTimeInMillis());
            // Labels follow the week two rows below the first visible one. chineseNumerals is
            // indexed by MONTH, 0 to 11, so it needs all twelve entries.
            tempCalendar.add(Calendar.WEEK_OF_YEAR, firstVisibleItem + 2);
            maskText.setText(String.format(Locale.getDefault(), "%s%s",
                    chineseNumerals[tempCalendar.get(Calendar.MONTH)], "月"));
            monthText.setText(monthFormat.format(tempCalendar.getTime()));
        }
    }

    /**
     * Adapter for binding days' view in calendar view.
     */
    private class DayAdapter extends BaseAdapter implements View.OnTouchListener {
        private TextView selectedView;
        private GestureDetector gestureDetector = new GestureDetector(context, new TapGestureListener());
        private List<Long> selectedTimes = new ArrayList<Long>();
        private int rowCount;

        public DayAdapter() {
            // DAY_OF_WEEK ranges 1 to 7, so this condition always holds and the count is
            // getWeekIndex(rangeEnd) + 1. setRange recomputes the count the same way.
            rowCount = getWeekIndex(rangeEnd);
            if (rangeStart.get(Calendar.DAY_OF_WEEK) != 0
                    || rangeEnd.get(Calendar.DAY_OF_WEEK) != 0) {
                rowCount++;
            }
        }

        /**
         * Clear all selections.
         */
        public void clear() {
            if (multipleSelect) {
                selectedTimes.clear();
            } else {
                selectedView = null;
                selectionCleared = true;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return rowCount;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WeekRow weekRow = new WeekRow(position, (ViewGroup) convertView, parent);
            View weekView = weekRow.getWeekView();
            weekView.setOnTouchListener(this);
            weekRow.bindWeek(position, 0);
            return weekView;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            // GestureDetector reports true only on a single tap up, so drags return false and the
            // list keeps scrolling. A tap needs a Long tag on the view.
            if (listView.isEnabled() && gestureDetector.onTouchEvent(event)) {
                selectedCalendar.setTimeInMillis((Long)v.getTag());
                selectDay((TextView) v);
                return true;
            }
            return false;
        }

        /**
         * Select the given date text view.
         * 
         * @param day the target day.
         */
        public void selectDay(TextView day) {
            // Hidden or disabled days are ignored.
            if (day.getVisibility() != View.VISIBLE || !day.isEnabled()) {
                return;
            }
            tempCalendar.setTimeInMillis((Long)day.getTag());
            setDayTextStyle(day);
            boolean changed = false;
            if (multipleSelect) {
                int selection = findSelectionIndex(day);
                if (selection >= 0) {
                    selectedTimes.remove(selection);
                    day.setSelected(false);
                    markToday(day);
                    changed = true;
                } else {
                    day.setSelected(true);
                    selectedTimes.add((Long)day.getTag());
                }
            } else {
                // In single mode, tapping the day already selected sets changed and suppresses the
                // listener. A new day deselects the previous view and restores its today or month
                // marking. In multi mode every toggle notifies.
                if (findSelectionIndex(day) >= 0) {
                    changed = true;
                } else {
                    if (selectedView != null) {
                        selectedView.setSelected(false);
                        markToday(selectedView);
                    }
                }
                day.setSelected(true);
                selectedView = day;
                selectionCleared = false;
            }
            if (dateChangeListener != null && (!changed || multipleSelect)) {
                dateChangeListener.onDateChanged(MTCalendarView.this, selectedCalendar);
            }
        }

        /**
         * Find the position of the given day in the selected dates list and update its enabled state.
         * 
         * @param dayView the day view to find the position.
         * @return index in the list if exists, or -1.
         */
        public int findSelectionIndex(TextView dayView) {
            // Also sets the view's enabled state: days outside enableStart to enableEnd, or among
            // the added dates, are disabled and return -1. In single mode 0 only signals that this
            // is the selected day.
            tempCalendar.setTimeInMillis((Long)dayView.getTag());
            if (tempCalendar.before(enableStart) || tempCalendar.after(enableEnd) || isSelectedDate(tempCalendar)) {
                dayView.setEnabled(false);
                return -1;
            } else {
                dayView.setEnabled(true);
                if (multipleSelect) {
                    for (int i = 0; i < selectedTimes.size(); i++) {
                        Long tagTime = selectedTimes.get(i);
                        if (isSameDayAsTag(tagTime, dayView)) {
                            dayView.setSelected(true);
                            setDayTextStyle(dayView);
                            return i;
                        }
                    }
                } else {
                    if (selectedView != null && isSameDayAsTag((Long)selectedView.getTag(), dayView)) {
                        return 0;
                    }
                }
                return -1;
            }
        }

        /**
         * Set the day view text style acoording the current day.
         * 
         * @param day the day view to be set.
         */
        public void setDayTextStyle(TextView day) {
            // Reads tempCalendar, so callers must set it to this day first.
            day.setTextColor(getResources().getColorStateList(R.color.biz_calendar_text));
            day.setText(String.valueOf(tempCalendar.get(Calendar.DAY_OF_MONTH)));
        }

        /**
         * Check whether the date is one of the dates added by {@link #addSelectedDates(Date...)}.
         * 
         * @param calendar the date to check
         * @return true if the date was added, else false.
         */
        private boolean isSelectedDate(Calendar calendar) {
            for (Date date : selectedDates) {
                // Matches by exact millis, so an added Date disables a day only if it equals the
                // cell tag, time of day included.
                if (date.getTime() == calendar.getTimeInMillis()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Check the equality of two dates.
         * 
         * @param savedTime timestamp stored in the day view.
         * @param dayView the day view to be compared.
         * @return true the two date represents the same day.
         */
        private boolean isSameDayAsTag(Long savedTime, TextView dayView) {
            if (savedTime == null || dayView == null) {
                return false;
            }
            // Uses fresh calendars rather than tempCalendar, which findSelectionIndex still needs
            // for setDayTextStyle after this call.
            Calendar a = Calendar.getInstance();
            Calendar b = Calendar.getInstance();
            a.setTimeInMillis(savedTime);
            b.setTimeInMillis((Long)dayView.getTag());
            return isSameDay(a, b);
        }

        /**
         * Separate today from other days.
         * 
         * @param view the day view to be separate.
         */
        @SuppressWarnings("deprecation")
        private void markToday(TextView view) {
            if (!view.isEnabled() || view.isSelected()) {
                return;
            }
            tempCalendar.setTimeInMillis((Long)view.getTag());
            if (isSameDay(today, tempCalendar)) {
                view.setText(styleDayText(tempCalendar.get(Calendar.DATE) + "\n今天", "\n"));
                view.setTextColor(getResources().getColor(R.color.biz_text_stress));
            }
            // With separateMonth off, the 1st shows its month under the number; if today is the
            // 1st, this replaces the today label.
            if (!separateMonth && tempCalendar.get(Calendar.DATE) == 1) {
                view.setText(styleDayText(tempCalendar.get(Calendar.DATE) + "\n"
                        + (tempCalendar.get(Calendar.MONTH) + 1) + "月", "\n"));
                view.setTextColor(getResources().getColor(R.color.biz_text_stress));
            }
        }

        /**
         * Style the day text acoording to spliter.
         * 
         * @param text the text to be style.
         * @param quaternary the point to style.
         * @return the styled text in <code>{@link Spannable}</code>
         */
        private Spannable styleDayText(String text, String quaternary) {
            Spannable span = new SpannableStringBuilder(text);
            // The text up to and including the separator is drawn at 14sp and the rest at 11sp.
            // For "5\n今天" the index is 1, so [0, 2) gets 14sp and [2, 4) gets 11sp.
            int index = text.indexOf(quaternary);
            int length = text.length();
            span.setSpan(new AbsoluteSizeSpan(dimenToPixels(R.dimen.sp_14), false), 0, index + 1,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(dimenToPixels(R.dimen.sp_11), false), index + 1, length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return span;
        }

        /**
         * A tap gesture parser.
         */
        class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        }

    }

    /**
     * Compare two date are same day or not.
     * 
     * @param a calendar a
     * @param b calendar b
     * @return if the two date are the same day return true, or false will be returned.
     */
    private boolean isSameDay(Calendar a, Calendar b) {
        // Compares YEAR and DAY_OF_YEAR, each in its own calendar's time zone.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

}
