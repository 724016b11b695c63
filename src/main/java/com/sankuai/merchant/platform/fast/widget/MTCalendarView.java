/*
 * A scrolling calendar widget that lists calendar weeks as rows of a ListView, with row 0 being
 * the week that holds rangeStart. MonthAdapter builds one WeekRow per row, and each day cell is
 * tagged with its time in milliseconds. Taps reach MonthAdapter.onTouch, which sets
 * selectedCalendar and calls toggleSelect to update the single or multiple selection and tell the
 * OnDateChangeListener. In expandable mode the list starts at one week; the expand bar or an
 * upward scroll calls setShownWeekCount, which flips expanded, resizes the list and scrolls back
 * to selectedCalendar. Scroll callbacks update the month title and the mask, and ScrollRunnable
 * snaps a partly hidden row once scrolling stops; most methods first offer their call to
 * PatchProxy and usually skip their own body when isSupport reports true.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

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
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Twelve month labels, indexed by Calendar.MONTH (0 for January) when updateMonthTitle fills
     * the mask text.
     */
    public static final String[] chineseMonths;

    static {
        com.meituan.android.paladin.a.c(7997257749562585375L);
        chineseMonths = new String[]{"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};
    }

    /**
     * True while the list shows the multi-week view. The constructor sets it to !expandable, and
     * setShownWeekCount flips it on each change.
     */
    public boolean expanded;
    /**
     * How many month boundaries the shownWeekCount weeks starting around today cross; each one
     * adds extraRowHeight to the list height in updateLayoutHeights.
     */
    public int extraRows;
    public boolean multiple;
    public boolean expandable;
    public int shownWeekCount;
    /**
     * Number of week rows the list is sized for: 1 while an expandable calendar is collapsed,
     * otherwise shownWeekCount.
     */
    public int visibleWeekCount;
    public boolean showHoliday;
    public boolean showMonthHeader;
    /**
     * The constructor overrides the attribute value with !expandable. When true and expanded,
     * weeks that start or cross a month use the split row layout.
     */
    public boolean separateMonth;
    /**
     * When true, bindDay selects today the first time its cell is bound.
     */
    public boolean todaySelect;

    public Context context;
    /**
     * Top margin given to the mask when the month header is shown; pixels from a dimension
     * resource.
     */
    public int topMargin;
    public ListView listView;
    public float friction;
    public float velocityScale;
    public int monthHeaderHeight;
    public int headerHeight;
    /**
     * Pixel height of one week row. ScrollRunnable treats a top row whose bottom lies inside this
     * height as partly visible.
     */
    public int rowHeight;
    public int collapsedPadding;
    public int rowSpacing;
    /**
     * Extra list height added for each month boundary counted in extraRows.
     */
    public int extraRowHeight;
    public View monthHeader;
    public TextView monthText;
    public ViewGroup weekHeader;
    public View shadowView;
    public int shadowHeight;
    public ImageView expandBar;
    public TextView maskText;
    /**
     * Only used to parse the default range dates in the constructor.
     */
    public DateFormat dateFormat;

    public MonthAdapter adapter;
    public String[] weekDayNames;
    public LayoutInflater inflater;

    // Days in this list are shown disabled.
    public List<Date> selectedDates;
    /**
     * Day last tapped or set through setSelectDate. It is the scroll target and the value passed
     * to the listener; onTouch overwrites it before toggleSelect runs.
     */
    public Calendar selectedCalendar;
    // Whether today and selectedCalendar still await their automatic selection when bound.
    private boolean todayPending = true;
    private boolean selectPending = true;
    /**
     * Start of the week-row grid. Every row date and every week index is measured from this
     * instant, so tags keep its time of day.
     */
    public Calendar rangeStart;
    public Calendar rangeEnd;
    public Calendar todayCalendar;
    /**
     * Days before minDate or after maxDate are disabled by findSelectedIndex when their cell is
     * bound.
     */
    public Calendar minDate;
    public Calendar maxDate;
    /**
     * Shared scratch value, rewritten by computeExtraRows, updateMonthTitle, toggleSelect,
     * findSelectedIndex and markToday. A value read from it is only good until the next call to
     * any of these.
     */
    public Calendar scratchCalendar;
    public SimpleDateFormat monthFormat;

    /**
     * Direction of the last scroll movement, set by updateMonthTitle. It decides which way
     * ScrollRunnable snaps and whether a collapsed calendar expands.
     */
    public boolean scrollingUp;
    public int prevScrollState;
    public int scrollState;
    public ScrollRunnable scrollRunnable;

    public OnDateChangeListener dateChangeListener;
    /**
     * Scroll offset seen by the previous updateMonthTitle call. It is compared with the next
     * offset to find the direction.
     */
    public long lastScrollOffset;

    public static interface OnDateChangeListener {
        public void onDateChanged(MTCalendarView calendarView, Calendar date);
    }

    public MTCalendarView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 393398)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 393398);
        }
    }

    public MTCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 4340597)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 4340597);
        }
    }

    /**
     * The order matters: pixel sizes and attributes come first, then the views are found, then the
     * default range and mode rules are set. computeExtraRows must run before initListView, because
     * updateLayoutHeights reads extraRows; the adapter must exist before any binding.
     */
    public MTCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, 4585389)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, 4585389);
            return;
        }
        // Both values are handed to the ListView in initListView.
        friction = 0.05f;
        velocityScale = 0.333f;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        selectedCalendar = Calendar.getInstance();
        rangeStart = Calendar.getInstance();
        rangeEnd = Calendar.getInstance();
        todayCalendar = Calendar.getInstance();
        scratchCalendar = Calendar.getInstance();
        monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        scrollingUp = false;
        prevScrollState = 0;
        scrollState = 0;
        scrollRunnable = new ScrollRunnable();
        topMargin = getDimensionPixel(com.sankuai.meituan.merchant.R.dimen.dp_45);
        monthHeaderHeight = getDimensionPixel(com.sankuai.meituan.merchant.R.dimen.dp_24);
        rowHeight = getDimensionPixel(com.sankuai.meituan.merchant.R.dimen.dp_36);
        collapsedPadding = getDimensionPixel(com.sankuai.meituan.merchant.R.dimen.dp_23);
        rowSpacing = getDimensionPixel(com.sankuai.meituan.merchant.R.dimen.dp_5);
        extraRowHeight = getDimensionPixel(com.sankuai.meituan.merchant.R.dimen.dp_22);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Each getXxx call below reads by its position in this array: 0 expandable, 1 multiple, 2
        // onClick, 3 separateMonth, 4 showHoliday, 5 showMonthHeader, 6 shownWeekCount, 7
        // todaySelect.
        final TypedArray array = context.obtainStyledAttributes(attrs, new int[]{
                com.sankuai.meituan.merchant.R.attr.expandable,
                com.sankuai.meituan.merchant.R.attr.multiple,
                com.sankuai.meituan.merchant.R.attr.onClick,
                com.sankuai.meituan.merchant.R.attr.separateMonth,
                com.sankuai.meituan.merchant.R.attr.showHoliday,
                com.sankuai.meituan.merchant.R.attr.showMonthHeader,
                com.sankuai.meituan.merchant.R.attr.shownWeekCount,
                com.sankuai.meituan.merchant.R.attr.todaySelect
        });
        multiple = array.getBoolean(1, false);
        expandable = array.getBoolean(0, false);
        // Four week rows by default when the attribute is absent.
        shownWeekCount = array.getInt(6, 4);
        showHoliday = array.getBoolean(4, false);
        showMonthHeader = array.getBoolean(5, false);
        separateMonth = array.getBoolean(3, true);
        todaySelect = array.getBoolean(7, true);

        // Read before recycle, because the array can't be used after it.
        final String clickHandler = array.getString(2);
        array.recycle();

        // Inflated without attaching, then added as the single child of this FrameLayout.
        View root = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(com.meituan.android.paladin.a.d(com.sankuai.meituan.merchant.R.layout.biz_mt_calendar_view), this, false);
        addView(root);

        monthHeader = root.findViewById(com.sankuai.meituan.merchant.R.id.month_header);
        monthText = (TextView) root.findViewById(com.sankuai.meituan.merchant.R.id.month);
        weekHeader = (ViewGroup) root.findViewById(com.sankuai.meituan.merchant.R.id.week_header);
        listView = (ListView) root.findViewById(com.sankuai.meituan.merchant.R.id.list);
        expandBar = (ImageView) root.findViewById(com.sankuai.meituan.merchant.R.id.expandbar);
        maskText = ((TextView) root.findViewById(com.sankuai.meituan.merchant.R.id.mask));
        shadowView = root.findViewById(com.sankuai.meituan.merchant.R.id.shadow);
        // Converts 2 dp to pixels with the current display density.
        shadowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());

        // Default grid range. minDate and maxDate are clones, so setEnableRange can move the
        // enabled bounds without moving the rows.
        try {
            rangeStart.setTime(dateFormat.parse("2010-03-04"));
            rangeEnd.setTime(dateFormat.parse("2100-03-04"));
            minDate = (Calendar) rangeStart.clone();
            maxDate = (Calendar) rangeEnd.clone();
        } catch (ParseException e) {
        }

        // Multiple selection never collapses, so expandable is switched off. The expand bar is
        // also hidden in initExpandBar.
        if (multiple) {
            expandable = false;
        }
        // An expandable calendar starts collapsed: expanded false, a single visible week and no
        // split month rows.
        expanded = !expandable;
        separateMonth = !expandable;
        visibleWeekCount = expandable ? 1 : shownWeekCount;

        // Before any scrolling, the title shows the month of today.
        if (showMonthHeader) {
            monthHeader.setVisibility(View.VISIBLE);
            monthText.setText(monthFormat.format(todayCalendar.getTime()));
            shadowView.setVisibility(View.VISIBLE);
        }

        selectedDates = new ArrayList<>();
        // The onClick attribute names a method looked up by reflection on the context's class,
        // taking one View. The lookup is cached in method after the first success, and failures
        // are swallowed.
        if (clickHandler != null) {
            monthText.setOnClickListener(new View.OnClickListener() {
                private Method method;

                @Override
                public void onClick(View view) {
                    if (method == null) {
                        try {
                            method = getContext().getClass().getMethod(clickHandler, View.class);
                        } catch (final Exception ignored
                                ) {
                        }
                    }
                    try {
                        method.invoke(getContext(), monthText);
                    } catch (final Exception ignored
                            ) {
                    }
                }
            });
        }
        // With no selection made yet, the final scroll goes to selectedCalendar, which still holds
        // the current time.
        computeExtraRows();
        initWeekHeader();
        initListView();
        initExpandBar();
        initState();
        scrollToCalendar(selectedCalendar);
    }

    private void initState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11063053)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11063053);
        }
    }

    public int getDimensionPixel(int resId) {
        return PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, 16567407) ? ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, 16567407)).intValue() : getResources().getDimensionPixelSize(resId);
    }

    /**
     * Counts how many months the expanded window spans beyond the first. It starts one week before
     * today's row, moves back to that week's Sunday, then jumps to the Saturday of the last shown
     * week. For example, with shownWeekCount 4, a first Sunday of 28 December (month 11) and a
     * last Saturday of 24 January (month 0, raised to 12), extraRows is 1. It runs only from the
     * constructor.
     */
    private void computeExtraRows() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13044937)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13044937);
            return;
        }
        if (expanded) {
            scratchCalendar.setTimeInMillis(rangeStart.getTimeInMillis());
            scratchCalendar.add(Calendar.WEEK_OF_YEAR, getWeekIndex(todayCalendar) - 1);
            // DAY_OF_WEEK is 1 for Sunday, so subtracting (day − 1) lands on that week's Sunday.
            scratchCalendar.add(Calendar.DAY_OF_WEEK, -scratchCalendar.get(Calendar.DAY_OF_WEEK) + 1);
            int firstMonth = scratchCalendar.get(Calendar.MONTH);
            scratchCalendar.add(Calendar.WEEK_OF_YEAR, shownWeekCount - 1);
            scratchCalendar.add(Calendar.DAY_OF_WEEK, 6);
            int lastMonth = scratchCalendar.get(Calendar.MONTH);
            // Handles a window that crosses the year end, so the difference stays positive.
            if (lastMonth < firstMonth) {
                lastMonth += 12;
            }
            extraRows = lastMonth - firstMonth;
        } else {
            extraRows = 0;
        }
    }

    /**
     * The list height must be set before the adapter is attached. Scroll-state changes feed the
     * snap logic and the mask fade, and scroll positions feed the month title.
     */
    @SuppressLint({"NewApi"})
    private void initListView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13094402)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13094402);
            return;
        }
        updateLayoutHeights();
        adapter = new MonthAdapter();
        listView.setItemsCanFocus(true);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnScrollListener(new ListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                handleScrollState(view, scrollState);
                // The mask overlay only appears in the expanded view. It fades in when a drag
                // starts and fades out once scrolling is idle.
                if (expanded) {
                    if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                        maskText.setVisibility(VISIBLE);
                        maskText.startAnimation(AnimationUtils.loadAnimation(context, com.sankuai.meituan.merchant.R.anim.biz_fade_in));
                    } else if (scrollState == SCROLL_STATE_IDLE && maskText.getVisibility() == VISIBLE) {
                        maskText.startAnimation(AnimationUtils.loadAnimation(context, com.sankuai.meituan.merchant.R.anim.biz_fade_out));
                        maskText.setVisibility(GONE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateMonthTitle(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
        listView.setFriction(friction);
        listView.setVelocityScale(velocityScale);
        listView.setAdapter(adapter);
    }

    /**
     * Labels the week-header cells from Sunday to Saturday. The loop expects at most seven
     * TextView children, one per entry of weekDayNames.
     */
    private void initWeekHeader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7168899)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7168899);
            return;
        }
        if (showMonthHeader) {
            monthHeader.setVisibility(View.VISIBLE);
        }

        weekDayNames = new String[]{"日", "一", "二", "三", "四", "五", "六"};
        for (int i = 0; i < weekHeader.getChildCount(); ++i) {
            ((TextView) weekHeader.getChildAt(i)).setText(weekDayNames[i]);
        }
        weekHeader.invalidate();
    }

    /**
     * Dates added here disable the cells whose tag time equals them to the millisecond; see
     * isSelectedDate. notifyDataSetChanged rebinds the visible rows so the change shows at once.
     */
    public void addSelectedDates(Date... dates) {
        if (PatchProxy.isSupport(new Object[]{dates}, this, changeQuickRedirect, 12092584)) {
            PatchProxy.accessDispatch(new Object[]{dates}, this, changeQuickRedirect, 12092584);
        } else {
            selectedDates.addAll(Arrays.asList(dates));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only acts when expandable. true asks for one week (collapse) and false asks for
     * shownWeekCount weeks (expand); setShownWeekCount ignores a count equal to the current one.
     */
    public void toggleExpanded(boolean doExpand) {
        if (PatchProxy.isSupport(new Object[]{new Byte(doExpand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 14735562)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(doExpand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 14735562);
        } else if (expandable) {
            setShownWeekCount(doExpand ? 1 : shownWeekCount);
        }
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        dateChangeListener = listener;
    }

    // Week row index of the given day, counted from the week containing rangeStart.
    public int getWeekIndex(Calendar calendar) {
        if (PatchProxy.isSupport(new Object[]{calendar}, this, changeQuickRedirect, 15621430)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{calendar}, this, changeQuickRedirect, 15621430)).intValue();
        }
        // Days at or before rangeStart all map to row 0.
        if (calendar.getTimeInMillis() - rangeStart.getTimeInMillis() <= 0) {
            return 0;
        }
        // Both instants are shifted by their zone offsets so the difference counts local days.
        // rangeStart's DAY_OF_WEEK minus one (0 for Sunday) is then added in days before the
        // truncating division by a week. With rangeStart on a Thursday (5), a day 9 days later
        // gives (9 + 4) / 7 = 1.
        return (int) ((calendar.getTimeInMillis() + calendar.getTimeZone().getOffset(calendar.getTimeInMillis())
                - (rangeStart.getTimeInMillis() +
                rangeStart.getTimeZone().getOffset(rangeStart.getTimeInMillis()))
                + (rangeStart.get(Calendar.DAY_OF_WEEK) - 1) * DateUtils.DAY_IN_MILLIS) / DateUtils.WEEK_IN_MILLIS);
    }

    /**
     * A single list row. The constructor picks the plain seven-cell layout or the split layout
     * (previous-month cells, next-month cells and a month label row), and reuses the recycled row
     * only when its kind matches. bindWeek then fills the cells for a week index.
     */
    private class WeekRow {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ViewGroup container;
        public Calendar weekCalendar;
        public int weekIndex;
        public int position;
        public boolean separate;
        public boolean startsMonth;

        public WeekRow(int pos, ViewGroup cachedRow, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{MTCalendarView.this, new Integer(pos), cachedRow, parent}, this, changeQuickRedirect, 13567528)) {
                PatchProxy.accessDispatch(new Object[]{MTCalendarView.this, new Integer(pos), cachedRow, parent}, this, changeQuickRedirect, 13567528);
                return;
            }
            weekCalendar = Calendar.getInstance();
            position = pos;
            // A recycled row counts as the split kind only if its own view tag equals "separate".
            // hasTag casts that tag to String.
            separate = hasTag(cachedRow, "separate");
            // The split layout is only considered while separateMonth and expanded are both true.
            if (separateMonth && expanded) {
                weekCalendar.setTimeInMillis(rangeStart.getTimeInMillis());
                // Moves to the Sunday of the row's week.
                weekCalendar.add(Calendar.WEEK_OF_YEAR, position);
                weekCalendar.add(Calendar.DAY_OF_MONTH, -weekCalendar.get(Calendar.DAY_OF_WEEK) + 1);
                int firstMon = weekCalendar.get(Calendar.MONTH);
                // Example: a week from Sunday 29 January to Saturday 4 February crosses months and
                // is split. A week starting Sunday 1 October starts a month and is also split. A
                // week starting Sunday 8 October stays plain.
                startsMonth = weekCalendar.get(Calendar.DAY_OF_MONTH) == 1;
                weekCalendar.add(Calendar.DAY_OF_MONTH, 6);
                // Weeks that start a month or span two months use the split layout.
                if (firstMon == weekCalendar.get(Calendar.MONTH) && !startsMonth) {
                    if (!separate && cachedRow != null) {
                        container = cachedRow;
                    } else {
                        container = (ViewGroup) inflater.inflate(com.meituan.android.paladin.a.d(
                                com.sankuai.meituan.merchant.R.layout.biz_mt_calendar_week_view), parent, false);
                    }
                    separate = false;
                } else {
                    if (separate && cachedRow != null) {
                        container = cachedRow;
                    } else {
                        container = (ViewGroup) inflater.inflate(com.meituan.android.paladin.a.d(
                                com.sankuai.meituan.merchant.R.layout.biz_mt_calendar_week_view2), parent, false);
                    }
                    separate = true;
                }
            } else {
                // Outside split mode the recycled row is reused whatever layout it came from.
                if (cachedRow == null) {
                    container = (ViewGroup) inflater.inflate(com.meituan.android.paladin.a.d(
                            com.sankuai.meituan.merchant.R.layout.biz_mt_calendar_week_view), parent, false);
                } else {
                    container = cachedRow;
                }
                separate = false;
            }
        }

        public View getRootView() {
            return container;
        }

        /**
         * Moves weekCalendar to the Saturday before the row's Sunday, because both bind paths
         * advance one day before binding each cell. For example, for the week of Sunday 8 October
         * it first holds Saturday 7 October, and the first cell gets the 8th.
         */
        public void bindWeek(int idx, int selectedDay) {
            if (PatchProxy.isSupport(new Object[]{new Integer(idx), new Integer(selectedDay)}, this, changeQuickRedirect, 16065361)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(idx), new Integer(selectedDay)}, this, changeQuickRedirect, 16065361);
                return;
            }
            weekIndex = idx;
            weekCalendar.setTimeInMillis(rangeStart.getTimeInMillis());
            weekCalendar.add(Calendar.WEEK_OF_YEAR, weekIndex);
            weekCalendar.add(Calendar.DAY_OF_MONTH, -weekCalendar.get(Calendar.DAY_OF_WEEK));
            if (separate) {
                bindWeekRows();
            } else {
                bindDaysInRow();
            }
        }

        /**
         * Lays a split week over three rows. The pre row holds the days still in the first month,
         * the next row holds the rest shifted right by preDayCount, and the month row shows the
         * new month's number above its first day. For the week of 29 January, the pre row shows
         * 29–31 (preDayCount 3), next-row cells 3–6 show 1–4 February, and the label sits in
         * column 3.
         */
        private void bindWeekRows() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15820036)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15820036);
                return;
            }
            ViewGroup preRow = (ViewGroup) container.findViewById(com.sankuai.meituan.merchant.R.id.week_pre);
            ViewGroup nextRow = (ViewGroup) container.findViewById(com.sankuai.meituan.merchant.R.id.week_next);
            ViewGroup monthRow = (ViewGroup) container.findViewById(com.sankuai.meituan.merchant.R.id.month);
            int preDayCount = 0;
            // Advances from the Saturday set by bindWeek to the week's Sunday.
            weekCalendar.add(Calendar.DAY_OF_MONTH, 1);
            // When the week starts on the 1st, the pre row is hidden and preDayCount stays 0, so
            // all seven days go into the next row and the label goes in column 0.
            if (startsMonth) {
                preRow.setVisibility(View.GONE);
            } else {
                preRow.setVisibility(View.VISIBLE);
                int pre = weekCalendar.get(Calendar.MONTH);
                // Cells past the month end are made invisible, and weekCalendar only advances for
                // visible cells, so it stops on the new month's first day.
                for (int j = 0; j < preRow.getChildCount(); ++j) {
                    TextView dayView = (TextView) preRow.getChildAt(j);
                    if (weekCalendar.get(Calendar.MONTH) == pre) {
                        dayView.setVisibility(View.VISIBLE);
                        preDayCount++;
                        bindDay(dayView);
                        weekCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    } else {
                        dayView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            for (int i = 0; i < nextRow.getChildCount(); ++i) {
                TextView dayView = (TextView) nextRow.getChildAt(i);
                if (i < preDayCount) {
                    dayView.setVisibility(View.INVISIBLE);
                } else {
                    dayView.setVisibility(View.VISIBLE);
                    bindDay(dayView);
                    weekCalendar.add(Calendar.DAY_OF_MONTH, 1);
                }
            }

            // By now weekCalendar is the day after the week, which lies in the new month, so its
            // MONTH + 1 is the number shown.
            for (int k = 0; k < monthRow.getChildCount(); ++k) {
                TextView monthText = (TextView) monthRow.getChildAt(k);
                if (k == preDayCount) {
                    monthText.setVisibility(View.VISIBLE);
                    // Locale.Category.DISPLAY needs API 24 or above; older versions use the plain
                    // default locale.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        monthText.setText(String.format(Locale.getDefault(Locale.Category.DISPLAY), "%d%s", (weekCalendar.get(Calendar.MONTH) + 1), "月"));
                    } else {
                        monthText.setText(String.format(Locale.getDefault(), "%d%s", (weekCalendar.get(Calendar.MONTH) + 1), "月"));
                    }
                } else {
                    monthText.setVisibility(View.INVISIBLE);
                }
            }
        }

        private void bindDaysInRow() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6309103)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6309103);
                return;
            }
            // Advances before each bind, so child i shows Sunday + i.
            for (int i = 0; i < container.getChildCount(); i++) {
                weekCalendar.add(Calendar.DATE, 1);
                bindDay((TextView) container.getChildAt(i));
            }
        }

        /**
         * Resets a cell to the plain state for weekCalendar's day, then reapplies its state.
         * findSelectedIndex sets enabled and, in multiple mode, selected. The auto-selection may
         * follow, and markToday adds labels last. The tag set here is the day key used by onTouch,
         * toggleSelect, findSelectedIndex and markToday.
         */
        private void bindDay(TextView dayView) {
            if (PatchProxy.isSupport(new Object[]{dayView}, this, changeQuickRedirect, 6576703)) {
                PatchProxy.accessDispatch(new Object[]{dayView}, this, changeQuickRedirect, 6576703);
                return;
            }
            dayView.setText(String.valueOf(weekCalendar.get(Calendar.DAY_OF_MONTH)));
            dayView.setClickable(true);
            dayView.setOnTouchListener(adapter);
            dayView.setTag(Long.valueOf(weekCalendar.getTimeInMillis()));
            dayView.setSelected(false);
            dayView.setTextColor(getResources().getColorStateList(com.sankuai.meituan.merchant.R.color.biz_calendar_text));
            // Must run before markToday, which only labels enabled, unselected cells. In multiple
            // mode a result of 0 or more means the day is already selected.
            int selected = adapter.findSelectedIndex(dayView);
            // This selection goes through toggleSelect, so in single mode binding the row that
            // holds a pending today or selectedCalendar can notify dateChangeListener. A day that
            // multiple mode already holds is not toggled off again.
            boolean autoToday = todaySelect && todayPending && isSameDay(todayCalendar, weekCalendar);
            boolean autoSelected = isSameDay(selectedCalendar, weekCalendar) && (!multiple || selectPending);
            // Each pending flag is cleared once its day has been bound, so later rebinds of the
            // same row don't select it again. setSelectDate sets selectPending back to true.
            todayPending &= !autoToday;
            selectPending &= !autoSelected;
            if ((!multiple || selected < 0) && (autoToday || autoSelected)) {
                adapter.toggleSelect(dayView);
            }
            MonthAdapter.markDay(adapter, dayView);
        }
    }

    /**
     * Supplies the week rows and owns the selection. In single mode the selection is the cell held
     * in selectedView; in multiple mode it is a list of tag times. It is also the touch listener
     * for the rows and for every day cell.
     */
    private class MonthAdapter extends BaseAdapter implements View.OnTouchListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public GestureDetector gestureDetector;
        public TextView selectedView;
        public List<Long> selectedTimes;
        public int itemCount;

        public MonthAdapter() {
            if (PatchProxy.isSupport(new Object[]{MTCalendarView.this}, this, changeQuickRedirect, 4018334)) {
                PatchProxy.accessDispatch(new Object[]{MTCalendarView.this}, this, changeQuickRedirect, 4018334);
                return;
            }
            // SingleTapListener reports true on a single tap-up, so onTouch treats only taps as
            // selections and lets drags reach the list.
            gestureDetector = new GestureDetector(context, new SingleTapListener());
            selectedTimes = new ArrayList<>();
            // Calendar.DAY_OF_WEEK runs from 1 to 7, so the test below passes. The count ends one
            // above rangeEnd's week index, which also lists the row that holds rangeEnd.
            itemCount = getWeekIndex(rangeEnd);
            if (rangeStart.get(Calendar.DAY_OF_WEEK) != 0
                    || rangeEnd.get(Calendar.DAY_OF_WEEK) != 0) {
                itemCount++;
            }
        }

        @Override
        public int getCount() {
            return itemCount;
        }

        @Override
        public Object getItem(int position) {
            // Rows are computed from their position, so no item objects exist.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a new WeekRow for every call, reusing the recycled view when its layout kind
         * fits, then binds the week at this position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, 759997)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, 759997);
            }
            WeekRow week = new WeekRow(position, (ViewGroup) convertView, parent);
            View view = week.getRootView();
            view.setOnTouchListener(this);
            week.bindWeek(position, 0);
            return view;
        }

        /**
         * Calls performClick for every event it receives, before the enabled check. A recognised
         * tap copies the cell's tag into selectedCalendar and toggles it, consuming the event; any
         * other event returns false so the list still scrolls.
         */
        @SuppressLint({"ClickableViewAccessibility"})
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (PatchProxy.isSupport(new Object[]{view, motionEvent}, this, changeQuickRedirect, 6794561)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, changeQuickRedirect, 6794561)).booleanValue();
            }
            view.performClick();

            if (!listView.isEnabled()) {
                return false;
            }

            if (gestureDetector.onTouchEvent(motionEvent)) {
                selectedCalendar.setTimeInMillis((long) view.getTag());
                toggleSelect((TextView) view);
                return true;
            }

            return false;
        }

        /**
         * Hidden or disabled cells are ignored. In multiple mode a tap adds or removes the day,
         * and the listener is told every time. In single mode a tap on a new day moves the
         * selection from the old cell. A tap on the already selected day leaves it selected and
         * sets call, which suppresses the notification. The listener always receives
         * selectedCalendar.
         */
        public void toggleSelect(TextView dayTextView) {
            if (PatchProxy.isSupport(new Object[]{dayTextView}, this, changeQuickRedirect, 4539970)) {
                PatchProxy.accessDispatch(new Object[]{dayTextView}, this, changeQuickRedirect, 4539970);
                return;
            }
            if (dayTextView.getVisibility() != View.VISIBLE
                    || !dayTextView.isEnabled()) {
                return;
            }
            scratchCalendar.setTimeInMillis((long) dayTextView.getTag());
            // Restores the plain day number and colour before selecting, replacing any "today" or
            // month label from markToday.
            setDayText(dayTextView);
            boolean call = false;
            if (multiple) {
                int pos = findSelectedIndex(dayTextView);
                if (pos >= 0) {
                    selectedTimes.remove(pos);
                    dayTextView.setSelected(false);
                    // A deselected day gets its today or month label back.
                    markToday(dayTextView);
                } else {
                    dayTextView.setSelected(true);
                    selectedTimes.add((long) dayTextView.getTag());
                    call = true;
                }
            } else {
                // True when the tapped cell is the same day as the current selectedView.
                boolean del = findSelectedIndex(dayTextView) >= 0;

                if (selectedView != null) {
                    if (!del) {
                        selectedView.setSelected(false);
                        markToday(selectedView);
                    }
                }
                dayTextView.setSelected(true);
                selectedView = dayTextView;
                if (del) {
                    call = true;
                }
            }

            // In single mode call is only true for a repeat tap, so only a change of day is
            // reported.
            if (dateChangeListener != null && (!call || multiple)) {
                dateChangeListener.onDateChanged(MTCalendarView.this, selectedCalendar);
            }
        }

        /**
         * Compares by calendar day in the default zone, not by exact milliseconds. A null time or
         * cell gives false.
         */
        private boolean matchesTag(Long time, TextView dayTextView) {
            if (PatchProxy.isSupport(new Object[]{time, dayTextView}, this, changeQuickRedirect, 11938006)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{time, dayTextView}, this, changeQuickRedirect, 11938006)).booleanValue();
            }
            if (time == null || dayTextView == null) {
                return false;
            }
            Calendar calendar = Calendar.getInstance();
            Calendar selected = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            selected.setTimeInMillis((long) dayTextView.getTag());
            return isSameDay(calendar, selected);
        }

        /**
         * Exact millisecond match. A Date in selectedDates only disables a cell if it carries the
         * same time of day as the rangeStart-based tags.
         */
        private boolean isSelectedDate(Calendar calendar) {
            if (PatchProxy.isSupport(new Object[]{calendar}, this, changeQuickRedirect, 6040823)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{calendar}, this, changeQuickRedirect, 6040823)).booleanValue();
            }
            for (Date date : selectedDates) {
                if (date.getTime() == calendar.getTimeInMillis()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Has side effects as well as a result. It sets the cell's enabled flag, and in multiple
         * mode it marks a found cell selected and resets its text. It returns the index in
         * selectedTimes, 0 for a single-mode match, or −1 when nothing matches or the cell is
         * disabled.
         */
        public int findSelectedIndex(TextView dayTextView) {
            if (PatchProxy.isSupport(new Object[]{dayTextView}, this, changeQuickRedirect, 11387564)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{dayTextView}, this, changeQuickRedirect, 11387564)).intValue();
            }
            scratchCalendar.setTimeInMillis((long) dayTextView.getTag());
            // before and after compare full instants, so minDate's time of day counts.
            if (scratchCalendar.before(minDate) || scratchCalendar.after(maxDate)
                    || isSelectedDate(scratchCalendar)) {
                dayTextView.setEnabled(false);
                return -1;
            }

            dayTextView.setEnabled(true);

            if (multiple) {
                for (int i = 0; i < selectedTimes.size(); i++) {
                    if (matchesTag(selectedTimes.get(i), dayTextView)) {
                        dayTextView.setSelected(true);
                        setDayText(dayTextView);
                        return i;
                    }
                }
            } else {
                if (selectedView != null && matchesTag((long) selectedView.getTag(), dayTextView)) {
                    return 0;
                }
            }
            return -1;
        }

        /**
         * Reads scratchCalendar, so the caller must first load it with this cell's tag, as
         * toggleSelect and findSelectedIndex do.
         */
        public void setDayText(TextView dayTextView) {
            if (PatchProxy.isSupport(new Object[]{dayTextView}, this, changeQuickRedirect, 2737232)) {
                PatchProxy.accessDispatch(new Object[]{dayTextView}, this, changeQuickRedirect, 2737232);
                return;
            }
            dayTextView.setTextColor(getResources().getColorStateList(com.sankuai.meituan.merchant.R.color.biz_calendar_text));
            dayTextView.setText(String.valueOf(scratchCalendar.get(Calendar.DAY_OF_MONTH)));
        }

        public static void markDay(MonthAdapter monthAdapter, TextView dayTextView) {
            monthAdapter.markToday(dayTextView);
        }

        /**
         * Text up to and including the first `at` is set at 14sp, and the rest at 11sp. For "5\nX"
         * with "\n", indexOf is 1, so "5\n" gets the large size and "X" the small one. If `at` is
         * absent, indexOf gives −1 and the whole text is small.
         */
        private Spannable buildDaySpan(String text, String at) {
            if (PatchProxy.isSupport(new Object[]{text, at}, this, changeQuickRedirect, 13839579)) {
                return (Spannable) PatchProxy.accessDispatch(new Object[]{text, at}, this, changeQuickRedirect, 13839579);
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            int startAt = text.indexOf(at);
            int endAt = text.length();
            AbsoluteSizeSpan textSizeSpan1 = new AbsoluteSizeSpan(getDimensionPixel(com.sankuai.meituan.merchant.R.dimen.sp_14), false);
            AbsoluteSizeSpan textSizeSpan2 = new AbsoluteSizeSpan(getDimensionPixel(com.sankuai.meituan.merchant.R.dimen.sp_11), false);
            builder.setSpan(textSizeSpan1, 0, startAt + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(textSizeSpan2, startAt + 1, endAt, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            return builder;
        }

        /**
         * Only enabled, unselected cells get a label. Today gets a two-line label in the stress
         * colour. When months aren't split, the 1st of a month gets its month number under the
         * day; if a day is both, the month label is written second and wins.
         */
        private void markToday(TextView dayTextView) {
            if (PatchProxy.isSupport(new Object[]{dayTextView}, this, changeQuickRedirect, 2473231)) {
                PatchProxy.accessDispatch(new Object[]{dayTextView}, this, changeQuickRedirect, 2473231);
                return;
            }
            if (dayTextView.isEnabled() && !dayTextView.isSelected()) {
                scratchCalendar.setTimeInMillis((long) dayTextView.getTag());
                if (isSameDay(todayCalendar, scratchCalendar)) {
                    dayTextView.setText(buildDaySpan(scratchCalendar.get(Calendar.DAY_OF_MONTH) + "\n今天", "\n"));
                    dayTextView.setTextColor(getResources().getColor(com.sankuai.meituan.merchant.R.color.biz_text_stress));
                }

                if (!separateMonth && scratchCalendar.get(Calendar.DAY_OF_MONTH) == 1) {
                    dayTextView.setText(buildDaySpan(scratchCalendar.get(Calendar.DAY_OF_MONTH) + "\n" + (scratchCalendar.get(Calendar.MONTH) + 1) + "月", "\n"));
                    dayTextView.setTextColor(getResources().getColor(com.sankuai.meituan.merchant.R.color.biz_text_stress));
                }
            }
        }

        /**
         * Returning true from onSingleTapUp is what makes gestureDetector.onTouchEvent report a
         * tap in onTouch.
         */
        class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
            public static ChangeQuickRedirect changeQuickRedirect;

            public SingleTapListener() {
                if (PatchProxy.isSupport(new Object[]{MonthAdapter.this}, this, changeQuickRedirect, 769014)) {
                    PatchProxy.accessDispatch(new Object[]{MonthAdapter.this}, this, changeQuickRedirect, 769014);
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                return true;
            }
        }
    }

    /**
     * Debounces scroll-state changes and snaps the list when scrolling stops. postScrollState
     * replaces any pending run, so only the last state in a 40 ms burst is handled.
     */
    private class ScrollRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int scrollState;
        public AbsListView listView;

        public ScrollRunnable() {
        }

        @SuppressLint({"NewApi"})
        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4068702)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4068702);
                return;
            }
            MTCalendarView.this.scrollState = scrollState;
            // Only on the change to idle (0) from a moving state.
            if (scrollState == 0 && prevScrollState != 0) {
                View child = listView.getChildAt(0);
                if (child == null) {
                    return;
                }

                // With rowHeight 36 px, rowSpacing 5 px and a top child of height 36 px whose
                // bottom is at 10 px: scrolling up moves by 10 − 36 = −26 to show the row fully.
                // Otherwise it moves by 10 + 5 = 15 to push the row off the top.
                int scrollY = child.getBottom();
                if (scrollY > 0 && scrollY < rowHeight) {
                    if (scrollingUp) {
                        listView.smoothScrollBy(scrollY - child.getHeight(), 500);
                    } else {
                        listView.smoothScrollBy(scrollY + rowSpacing, 500);
                    }
                }
            }
            prevScrollState = scrollState;
        }

        public void postScrollState(AbsListView listView, int scrollState) {
            if (PatchProxy.isSupport(new Object[]{listView, new Integer(scrollState)}, this, changeQuickRedirect, 8166140)) {
                PatchProxy.accessDispatch(new Object[]{listView, new Integer(scrollState)}, this, changeQuickRedirect, 8166140);
                return;
            }
            this.listView = listView;
            this.scrollState = scrollState;
            // removeCallbacks and postDelayed belong to the enclosing MTCalendarView, so the run
            // happens on its UI thread.
            removeCallbacks(this);
            postDelayed(this, 40);
        }
    }

    /**
     * Works out an approximate scroll offset as firstPosition × row height − the first child's
     * bottom. For position 3, height 41 and bottom 20 this gives 103. A larger offset than last
     * time means scrolling down, a smaller one means up. An unchanged offset returns early without
     * touching the title.
     */
    public void updateMonthTitle(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, 9620216)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, 9620216);
            return;
        }
        View child = view.getChildAt(0);
        if (child == null) {
            return;
        }

        int firstPosition = view.getFirstVisiblePosition();
        int scrollY = firstPosition * child.getHeight() - child.getBottom();
        if (scrollY < lastScrollOffset) {
            scrollingUp = true;
        } else if (scrollY > lastScrollOffset) {
            scrollingUp = false;
        } else {
            return;
        }
        lastScrollOffset = scrollY;
        // Each real movement copies the current scroll state into prevScrollState, which
        // ScrollRunnable checks when it snaps.
        prevScrollState = scrollState;

        // The month shown is the month of the week two rows below the first visible row.
        scratchCalendar.setTimeInMillis(rangeStart.getTimeInMillis());
        scratchCalendar.add(Calendar.WEEK_OF_YEAR, firstVisibleItem + 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            maskText.setText(String.format(Locale.getDefault(Locale.Category.DISPLAY), "%s%s", chineseMonths[scratchCalendar.get(Calendar.MONTH)], "月"));
        } else {
            maskText.setText(String.format(Locale.getDefault(), "%s%s", chineseMonths[scratchCalendar.get(Calendar.MONTH)], "月"));
        }
        monthText.setText(monthFormat.format(scratchCalendar.getTime()));
    }

    /**
     * Every state change goes to the debounced snap. A collapsed calendar whose last movement was
     * upward is expanded.
     */
    public void handleScrollState(AbsListView view, int scrollState) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, 7837882)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, 7837882);
            return;
        }
        scrollRunnable.postScrollState(view, scrollState);
        if (!expanded && scrollingUp) {
            toggleExpanded(false);
        }
    }

    /**
     * Clicking passes the current expanded flag, so an expanded calendar collapses to one week and
     * a collapsed one grows to shownWeekCount.
     */
    private void initExpandBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12537418)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12537418);
            return;
        }
        if (multiple) {
            expandBar.setVisibility(View.GONE);
        } else {
            expandBar.setClickable(true);
            expandBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleExpanded(expanded);
                }
            });
        }
    }

    /**
     * List height is rows × (rowHeight + rowSpacing), less one trailing spacing in single mode,
     * plus extraRowHeight per extra row. For 4 rows of 36 px, 5 px spacing and one extra row of 22
     * px this gives 41 × 4 − 5 + 22 = 181. The mask then covers the list plus the month header
     * and, outside multiple mode, collapsedPadding.
     */
    private void updateLayoutHeights() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13874680)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13874680);
            return;
        }
        ViewGroup.LayoutParams listParams = listView.getLayoutParams();
        if (listParams == null) {
            // The height is overwritten right below.
            listParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        listParams.height = (rowHeight + rowSpacing) * visibleWeekCount - (multiple ? 0 : rowSpacing) + extraRowHeight * extraRows;
        listView.setLayoutParams(listParams);
        listView.invalidate();

        headerHeight = listParams.height + monthHeaderHeight + (multiple ? 0 : collapsedPadding);
        ViewGroup.LayoutParams maskParams = maskText.getLayoutParams();
        if (maskParams == null) {
            maskParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The top margin is only applied when the mask's layout params support margins.
        if (showMonthHeader) {
            if (maskParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) maskParams).topMargin = topMargin;
            }
        }
        maskParams.height = headerHeight;
        maskText.setLayoutParams(maskParams);
        maskText.invalidate();
    }

    /**
     * A count equal to the current one does nothing; any other count flips expanded. This relies
     * on calls alternating between 1 and shownWeekCount. If shownWeekCount is 1 the two match, so
     * nothing ever changes.
     */
    public void setShownWeekCount(int weeks) {
        if (PatchProxy.isSupport(new Object[]{new Integer(weeks)}, this, changeQuickRedirect, 12777845)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(weeks)}, this, changeQuickRedirect, 12777845);
        } else if (visibleWeekCount == weeks) {
        } else {
            visibleWeekCount = weeks;
            expandBar.setImageResource((expanded ^= true) ? com.sankuai.meituan.merchant.R.mipmap.biz_ic_calendar_collapse : com.sankuai.meituan.merchant.R.mipmap.biz_ic_calendar_expand);
            updateLayoutHeights();
            scrollToCalendar(selectedCalendar);
        }
    }

    /**
     * Changes the enabled bounds in place and rebinds the visible rows. Cells outside the new
     * bounds become disabled; rows are not moved.
     */
    public void setEnableRange(Date paramDate1, Date paramDate2) {
        if (PatchProxy.isSupport(new Object[]{paramDate1, paramDate2}, this, changeQuickRedirect, 15113081)) {
            PatchProxy.accessDispatch(new Object[]{paramDate1, paramDate2}, this, changeQuickRedirect, 15113081);
            return;
        }
        minDate.setTime(paramDate1);
        maxDate.setTime(paramDate2);
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the millisecond values, so later changes to the arguments don't reach the view. No
     * rebinding or scrolling is started here.
     */
    public void setRange(Calendar paramDate1, Calendar paramDate2) {
        if (PatchProxy.isSupport(new Object[]{paramDate1, paramDate2}, this, changeQuickRedirect, 4516130)) {
            PatchProxy.accessDispatch(new Object[]{paramDate1, paramDate2}, this, changeQuickRedirect, 4516130);
            return;
        }
        rangeStart.setTimeInMillis(paramDate1.getTimeInMillis());
        rangeEnd.setTimeInMillis(paramDate2.getTimeInMillis());
    }

    /**
     * Setting selectPending makes bindDay select this day the next time its row is bound, which
     * the scroll below normally causes.
     */
    public void setSelectDate(Date date) {
        if (PatchProxy.isSupport(new Object[]{date}, this, changeQuickRedirect, 13493493)) {
            PatchProxy.accessDispatch(new Object[]{date}, this, changeQuickRedirect, 13493493);
            return;
        }
        selectedCalendar.setTime(date);
        selectPending = true;
        scrollToCalendar(selectedCalendar);
    }

    /**
     * A tag that isn't a String would fail the cast, so row tags must be Strings or null.
     */
    public boolean hasTag(View view, String tag) {
        if (PatchProxy.isSupport(new Object[]{view, tag}, this, changeQuickRedirect, 8064001)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, tag}, this, changeQuickRedirect, 8064001)).booleanValue();
        }
        if (view == null) {
            return false;
        }

        String val = (String) view.getTag();
        if (val == null) {
            return false;
        }

        return val.equals(tag);
    }

    /**
     * The index is computed now, but the selection is posted so it runs after the list has laid
     * out. When expanded, one row above the target is shown first; for index 10, row 9 goes on
     * top.
     */
    private void scrollToCalendar(Calendar calendar) {
        if (PatchProxy.isSupport(new Object[]{calendar}, this, changeQuickRedirect, 8000501)) {
            PatchProxy.accessDispatch(new Object[]{calendar}, this, changeQuickRedirect, 8000501);
            return;
        }
        final int index = getWeekIndex(calendar);
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(expanded ? index - 1 : index);
            }
        });
    }

    /**
     * Each calendar is read in its own time zone by YEAR and DAY_OF_YEAR, so the time of day is
     * ignored.
     */
    public boolean isSameDay(Calendar cal1, Calendar cal2) {
        return PatchProxy.isSupport(new Object[]{cal1, cal2}, this, changeQuickRedirect, 6882678) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{cal1, cal2}, this, changeQuickRedirect, 6882678)).booleanValue() : cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }
}
