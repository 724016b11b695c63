/*
 * Builds a scrolling calendar as a ListView whose rows are weeks counted from rangeStart. Each row
 * is built by WeekRow and filled with TextView day cells that carry their day's millis as a tag.
 * DayAdapter turns taps on those cells into single or multiple selection, disables days outside
 * the enable range or listed in selectedDates, and reports changes through OnDateChangeListener.
 * In expandable mode the list switches between one week and shownWeekCount weeks, and
 * updateLayoutHeights resizes the list and the month mask to match. Scroll callbacks update the
 * month texts and, through the debounced ScrollRunnable, snap a partly visible first row. Several
 * methods share scratchCalendar, so its value only holds right after the caller sets it.
 */
package com.sankuai.merchant.coremodule.ui.widget;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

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

/**
 * Keeps all calendar state in fields that the inner DayAdapter, WeekRow and ScrollRunnable read
 * and write directly. Public fields such as selectedDate, collapsed and listView are therefore
 * live state shared across those classes, not snapshots. Most methods first offer the call to the
 * changeQuickRedirect hook and skip their own body when the hook reports support.
 */
public class MTCalendarView extends FrameLayout {

    /**
     * Month names indexed by Calendar.MONTH, 0 to 11, used for the month mask shown while
     * scrolling.
     */
    private static final String[] chineseNumerals = {
            "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"
    };
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled in initWeekHeader Sunday first, matching the DAY_OF_WEEK order, because every week
     * row starts on Sunday.
     */
    private String[] weekDayNames;
    /**
     * Fling tuning handed to the ListView in initListView.
     */
    private float friction;
    private float velocityScale;
    private DateFormat dayFormat;
    public Context context;
    public ListView listView;

    /**
     * When true, several days can stay selected, taps toggle them, and the constructor forces
     * expandable off.
     */
    public boolean multipleMode;
    private boolean expandable;
    /**
     * Keeps the attribute's week count. setShownWeekCount only changes visibleWeeks, so
     * toggleWeekMode can always return to this value.
     */
    private int shownWeekCount;
    private boolean showHoliday;
    private boolean showMonthHeader;
    /**
     * Replaced in the constructor by !expandable. When true, weeks that cross a month boundary use
     * the label layout; otherwise highlightToday marks the 1st of each month inside its own cell.
     */
    public boolean separateMonth;
    public boolean todaySelect;
    /**
     * True for the shownWeekCount-week view and false only for the one-week view of an expandable
     * calendar. The expand bar icon, scroll mask, snapping and WeekRow layout choice all test it.
     */
    public boolean collapsed;
    /**
     * Height given to the month mask so that it covers the week header and the list, derived in
     * updateLayoutHeights.
     */
    private int maskHeight;

    /**
     * Number of week rows the list height is sized for: 1 in the expanded one-week view, otherwise
     * shownWeekCount.
     */
    private int visibleWeeks;
    /**
     * Number of month boundaries inside the first visible block, each adding one month-label row
     * height to the list.
     */
    private int monthSpan;
    private int shadowHeight;
    /**
     * rangeStart and rangeEnd bound the list rows. Row 0 is the week containing rangeStart, and
     * every week offset is counted from it.
     */
    public Calendar rangeStart;
    public Calendar rangeEnd;
    /**
     * Only days between enableStart and enableEnd can be tapped. Both start as copies of the
     * range.
     */
    public Calendar enableStart;
    public Calendar enableEnd;
    /**
     * Shared working calendar. setDayText reads it, so callers must point it at the day first.
     */
    public Calendar scratchCalendar;
    public Calendar selectedDate;
    // Whether today and selectedDate still await their automatic selection when bound.
    private boolean todayPending = true;
    private boolean selectPending = true;
    public Calendar today;

    public TextView monthText;
    public TextView maskText;
    /**
     * Exact instants whose day cells are shown disabled; a date matches only when its millis equal
     * a cell's tag.
     */
    public List<Date> selectedDates;
    public OnDateChangeListener dateChangeListener;
    public LayoutInflater inflater;
    private SimpleDateFormat monthFormat;
    private ScrollRunnable scrollRunnable;
    private ImageView expandBar;

    /**
     * Despite their names, these hold ListView scroll states; ScrollRunnable compares them to
     * detect the change to idle.
     */
    public int currentPosition;
    public int lastPosition;

    /**
     * Pixel sizes read once from dimension resources and used for layout heights and snapping.
     */
    private int headerMargin;
    private int headerHeight;
    public int weekRowHeight;
    private int listBottomPadding;
    public int rowSpacing;
    private int monthRowHeight;

    private ViewGroup weekHeader;
    public DayAdapter adapter;
    private View monthHeader;
    private View shadowView;

    /**
     * The hook check runs after the delegated constructor, so the full setup has already happened
     * by then.
     */
    public MTCalendarView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c68cf9f093e8f1cb7d81395ffe7f61b7", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c68cf9f093e8f1cb7d81395ffe7f61b7", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * Converts a dimension resource to whole pixels using the current display metrics.
     */
    public int getDimensionPixels(int dimenRes) {
        if (PatchProxy.isSupport(new Object[]{dimenRes}, this, changeQuickRedirect, false, "c0d775e0ace9ef3a3b6417d15ee80258", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{dimenRes}, this, changeQuickRedirect, false, "c0d775e0ace9ef3a3b6417d15ee80258", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        return getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * Passes null attributes, so every styleable attribute falls back to its default.
     */
    public MTCalendarView(final Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f88f6d8d54869d57f485b311e0adaba9", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f88f6d8d54869d57f485b311e0adaba9", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Reads the attributes, inflates the layout and then initialises each part. The order of the
     * init calls at the end matters.
     */
    public MTCalendarView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "f535f87c19dea8cc9b7dbedd7d3f2bdd", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "f535f87c19dea8cc9b7dbedd7d3f2bdd", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.friction = 0.05f;
        this.velocityScale = 0.333f;
        // Used only to parse the default range bounds below.
        this.dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        this.selectedDate = Calendar.getInstance();
        this.rangeStart = Calendar.getInstance();
        this.rangeEnd = Calendar.getInstance();
        this.today = Calendar.getInstance();
        this.scratchCalendar = Calendar.getInstance();
        // Formats the full year and month shown in monthText.
        this.monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);

        this.isScrollingDown = false;
        this.lastPosition = 0;
        this.currentPosition = 0;
        this.scrollRunnable = new ScrollRunnable();

        this.headerMargin = getDimensionPixels(R.dimen.dp_45);
        this.headerHeight = getDimensionPixels(R.dimen.dp_24);
        this.weekRowHeight = getDimensionPixels(R.dimen.dp_36);
        this.listBottomPadding = getDimensionPixels(R.dimen.dp_23);
        this.rowSpacing = getDimensionPixels(R.dimen.dp_5);
        this.monthRowHeight = getDimensionPixels(R.dimen.dp_22);
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With null attrs the array still answers each getter with the default given below, for
        // example 4 weeks and todaySelect true.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MTCalendarView);
        this.multipleMode = array.getBoolean(R.styleable.MTCalendarView_multiple, false);
        this.expandable = array.getBoolean(R.styleable.MTCalendarView_expandable, false);
        this.shownWeekCount = array.getInt(R.styleable.MTCalendarView_shownWeekCount, 4);
        this.showHoliday = array.getBoolean(R.styleable.MTCalendarView_showHoliday, false);
        this.showMonthHeader = array.getBoolean(R.styleable.MTCalendarView_showMonthHeader, false);
        this.separateMonth = array.getBoolean(R.styleable.MTCalendarView_separateMonth, true);
        this.todaySelect = array.getBoolean(R.styleable.MTCalendarView_todaySelect, true);
        // Name of a method on the host Context to call when the month text is tapped.
        String clickMethod = array.getString(R.styleable.MTCalendarView_onClick);

        // Recycled only after every attribute has been read, since the array cannot be used
        // afterwards.
        array.recycle();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching and then added, so the inflated root becomes this frame's
        // child.
        View view = inflater.inflate(R.layout.biz_mt_calendar_view, this, false);
        addView(view);

        monthHeader = view.findViewById(R.id.month_header);
        monthText = (TextView) view.findViewById(R.id.month);
        weekHeader = (ViewGroup) view.findViewById(R.id.week_header);
        listView = (ListView) view.findViewById(R.id.list);
        expandBar = (ImageView) view.findViewById(R.id.expandbar);
        maskText = (TextView) view.findViewById(R.id.mask);
        shadowView = view.findViewById(R.id.shadow);

        this.shadowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());

        // Default range. The enable range is cloned so that later setEnableRange calls move only
        // the enable bounds, not the rows.
        try {
            rangeStart.setTime(dayFormat.parse("2010-03-04"));
            rangeEnd.setTime(dayFormat.parse("2100-03-04"));
            enableStart = (Calendar) rangeStart.clone();
            enableEnd = (Calendar) rangeEnd.clone();
        } catch (ParseException ignored) {
        }

        // Multiple selection and week toggling are exclusive; multiple mode always keeps the
        // multi-week view.
        if (multipleMode) {
            expandable = false;
        }
        // Example: an expandable calendar starts with collapsed false, separateMonth false and
        // visibleWeeks 1 (one week). A non-expandable one gets collapsed true, separateMonth true
        // and visibleWeeks shownWeekCount.
        collapsed = !expandable;
        separateMonth = !expandable;
        visibleWeeks = expandable ? 1 : shownWeekCount;

        // Starts the header at today's month; onListScroll replaces the text as the list scrolls.
        if (showMonthHeader) {
            monthHeader.setVisibility(View.VISIBLE);
            monthText.setText(monthFormat.format(today.getTime()));
            shadowView.setVisibility(View.VISIBLE);
        }

        selectedDates = new ArrayList<>();

        // Calls the Context method named by the onClick attribute via reflection, passing
        // monthText as the View argument.
        if (clickMethod != null) {
            monthText.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                private Method scrollMethod;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "427c9734cab65a40b676f357076a3f4a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "427c9734cab65a40b676f357076a3f4a", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // The lookup happens on the first tap and is cached. If it fails, scrollMethod
                    // stays null and the invoke's exception is swallowed.
                    if (scrollMethod == null) {
                        try {
                            scrollMethod = getContext().getClass().getMethod(clickMethod, View.class);
                        } catch (Exception ignored) {
                        }
                    }
                    try {
                        scrollMethod.invoke(getContext(), monthText);
                    } catch (Exception ignored) {
                    }
                }
            });
        }

        // monthSpan must be known before initListView sizes the list. The adapter must exist
        // before rows bind. scrollToDate runs last, posting the selection after layout.
        computeMonthSpan();
        initWeekHeader();
        initListView();
        initExpandBar();
        setupHoliday();
        scrollToDate(selectedDate);
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.dateChangeListener = listener;
    }

    /**
     * Changes how many week rows are visible, updates collapsed and the expand bar icon, resizes
     * the list and re-scrolls to the selected date.
     */
    public void setShownWeekCount(int shownWeekCount) {
        if (PatchProxy.isSupport(new Object[]{shownWeekCount}, this, changeQuickRedirect, false, "c5c888f308fb9fa393bb9cb17e0837ba", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shownWeekCount}, this, changeQuickRedirect, false, "c5c888f308fb9fa393bb9cb17e0837ba", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // An unchanged count returns early and skips a needless relayout and scroll.
        if (visibleWeeks == shownWeekCount) {
            return;
        }

        visibleWeeks = shownWeekCount;
        // Collapsed stays true for any count other than 1, and always for a non-expandable
        // calendar.
        collapsed = !expandable || shownWeekCount != 1;
        expandBar.setImageResource(collapsed ? R.mipmap.biz_ic_calendar_collapse : R.mipmap.biz_ic_calendar_expand);

        // The heights are applied before scrolling, so the posted setSelection uses the new row
        // count and offset.
        updateLayoutHeights();
        scrollToDate(selectedDate);
    }

    /**
     * Switches an expandable calendar between one week and the stored shownWeekCount; a
     * non-expandable calendar ignores the call.
     */
    public void toggleWeekMode(boolean oneWeek) {
        if (PatchProxy.isSupport(new Object[]{new Byte(oneWeek ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "83431ac797d808138394fd555c83035a", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(oneWeek ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "83431ac797d808138394fd555c83035a", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (!expandable) {
            return;
        }

        // Uses the field, not the current visibleWeeks, so expanding always restores the
        // attribute's count.
        setShownWeekCount(oneWeek ? 1 : shownWeekCount);
    }

    /**
     * Copies the instants into the existing calendars, so later changes to start or end do not
     * leak in. Rows and the adapter's row count are not rebuilt here.
     */
    public void setRange(Calendar start, Calendar end) {
        if (PatchProxy.isSupport(new Object[]{start, end}, this, changeQuickRedirect, false, "7443a7e4ead04e5714f4c9a04475943e", 4611686018427387904L, new Class[]{Calendar.class, Calendar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{start, end}, this, changeQuickRedirect, false, "7443a7e4ead04e5714f4c9a04475943e", new Class[]{Calendar.class, Calendar.class}, Void.TYPE);
            return;
        }
        rangeStart.setTimeInMillis(start.getTimeInMillis());
        rangeEnd.setTimeInMillis(end.getTimeInMillis());
    }

    /**
     * Moves the tappable window and refreshes rows so indexOfSelected can re-enable or disable
     * cells. It needs the adapter, so it must run after construction.
     */
    public void setEnableRange(Date start, Date end) {
        if (PatchProxy.isSupport(new Object[]{start, end}, this, changeQuickRedirect, false, "0dc1c8414663d6f4a23d248ff7cf2e6f", 4611686018427387904L, new Class[]{Date.class, Date.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{start, end}, this, changeQuickRedirect, false, "0dc1c8414663d6f4a23d248ff7cf2e6f", new Class[]{Date.class, Date.class}, Void.TYPE);
            return;
        }
        enableStart.setTime(start);
        enableEnd.setTime(end);
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks the date as pending so the next bind of its cell selects it, even in multiple mode,
     * then posts a scroll to its week.
     */
    public void setSelectDate(Date date) {
        if (PatchProxy.isSupport(new Object[]{date}, this, changeQuickRedirect, false, "a6be7b171bbf57914e891647bc5a2274", 4611686018427387904L, new Class[]{Date.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{date}, this, changeQuickRedirect, false, "a6be7b171bbf57914e891647bc5a2274", new Class[]{Date.class}, Void.TYPE);
            return;
        }
        selectedDate.setTime(date);
        selectPending = true;
        scrollToDate(selectedDate);
    }

    /**
     * Appends without removing duplicates. The refresh re-runs indexOfSelected, which disables
     * every cell whose tag equals one of these instants.
     */
    public void addSelectedDates(Date... dates) {
        if (PatchProxy.isSupport(new Object[]{dates}, this, changeQuickRedirect, false, "96c9be2a51877482c72c10f4e4ad1d57", 4611686018427387904L, new Class[]{Date[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dates}, this, changeQuickRedirect, false, "96c9be2a51877482c72c10f4e4ad1d57", new Class[]{Date[].class}, Void.TYPE);
            return;
        }

        selectedDates.addAll(Arrays.asList(dates));
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts the month boundaries in the block of shownWeekCount weeks that starts one week before
     * today's week, moving from its first Sunday to its last Saturday. Example: a block from
     * Sunday Nov 27 to Saturday Jan 14 gives start 10 and end 0. Since end is smaller, the span is
     * 0 + 12 - 10 = 2. The one-week view always gets 0.
     */
    private void computeMonthSpan() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7faddfb53cfa447a7fba62e896fb5a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7faddfb53cfa447a7fba62e896fb5a1", new Class[0], Void.TYPE);
            return;
        }
        if (collapsed) {
            scratchCalendar.setTimeInMillis(rangeStart.getTimeInMillis());
            scratchCalendar.add(Calendar.WEEK_OF_YEAR, weekOffsetOf(today) - 1);
            // Steps back to Sunday: subtracting DAY_OF_WEEK and adding 1 lands on day 1 of the
            // week.
            scratchCalendar.add(Calendar.DAY_OF_WEEK, -scratchCalendar.get(Calendar.DAY_OF_WEEK) + 1);
            int start = scratchCalendar.get(Calendar.MONTH);
            scratchCalendar.add(Calendar.WEEK_OF_YEAR, shownWeekCount - 1);
            // Moves from Sunday of the last week to its Saturday.
            scratchCalendar.add(Calendar.DAY_OF_WEEK, 6);
            int end = scratchCalendar.get(Calendar.MONTH);
            this.monthSpan = end < start ? (end + 12) - start : end - start;
        } else {
            this.monthSpan = 0;
        }
    }

    /**
     * Labels each child of the week header with a weekday name, Sunday first. The header must have
     * no more than seven children.
     */
    private void initWeekHeader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "633bee47617a674474234b3ce346680d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "633bee47617a674474234b3ce346680d", new Class[0], Void.TYPE);
            return;
        }
        if (showMonthHeader) {
            monthHeader.setVisibility(View.VISIBLE);
        }

        weekDayNames = new String[]{"日", "一", "二", "三", "四", "五", "六"};
        for (int i = 0; i < weekHeader.getChildCount(); i++) {
            ((TextView) weekHeader.getChildAt(i)).setText(weekDayNames[i]);
        }
        weekHeader.invalidate();
    }


    /**
     * Sizes the list, creates the adapter and attaches the scroll listeners and fling tuning. The
     * lint suppression covers the fling tuning calls.
     */
    @SuppressLint("NewApi")
    private void initListView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f2e3c0e45eb14d9cb1574075edbb819", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f2e3c0e45eb14d9cb1574075edbb819", new Class[0], Void.TYPE);
            return;
        }

        // The height is set before the adapter is attached, so the first layout already has the
        // final row count.
        updateLayoutHeights();
        adapter = new DayAdapter();
        listView.setItemsCanFocus(true);
        listView.setVerticalScrollBarEnabled(false);
        // Forwards every scroll event to onListScrollState and onListScroll, and fades the month
        // mask in the multi-week view.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (PatchProxy.isSupport(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, "5083d1eef79647a76d1ac0660c112cde", 4611686018427387904L, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, "5083d1eef79647a76d1ac0660c112cde", new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                onListScrollState(view, scrollState);
                if (MTCalendarView.this.collapsed) {
                    // The mask only fades in for finger drags, not for flings. It fades out once
                    // scrolling is idle, and only if it is showing.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                        MTCalendarView.this.maskText.setVisibility(View.VISIBLE);
                        MTCalendarView.this.maskText.startAnimation(AnimationUtils.loadAnimation(MTCalendarView.this.context, R.anim.biz_fade_in));
                    } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        if (MTCalendarView.this.maskText.getVisibility() == View.VISIBLE) {
                            MTCalendarView.this.maskText.startAnimation(AnimationUtils.loadAnimation(MTCalendarView.this.context, R.anim.biz_fade_out));
                            MTCalendarView.this.maskText.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (PatchProxy.isSupport(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, "9a23da4961f68669f2fe5721fc932f70", 4611686018427387904L, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, "9a23da4961f68669f2fe5721fc932f70", new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                } else {
                    onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
        // Lower friction and a reduced velocity scale change how far a fling carries the week
        // rows.
        listView.setFriction(friction);
        listView.setVelocityScale(velocityScale);

        listView.setAdapter(adapter);
    }

    /**
     * Hides the expand bar in multiple mode; otherwise a tap on it flips between the two week
     * views.
     */
    private void initExpandBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3804cbebc87b43dc86013e8042122c7b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3804cbebc87b43dc86013e8042122c7b", new Class[0], Void.TYPE);
        } else if (multipleMode) {
            expandBar.setVisibility(View.GONE);
        } else {
            expandBar.setClickable(true);
            expandBar.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "b73ca14cc50584dc773714b54d67f359", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "b73ca14cc50584dc773714b54d67f359", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // Passing collapsed means the multi-week view switches to one week, and
                        // the one-week view switches back to shownWeekCount.
                        MTCalendarView.this.toggleWeekMode(MTCalendarView.this.collapsed);
                    }
                }
            });
        }
    }

    private void setupHoliday() {
        if (showHoliday) {
        }
    }

    /**
     * Recomputes the list height from visibleWeeks and monthSpan, then sizes the month mask to
     * cover the header and list.
     */
    private void updateLayoutHeights() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df0cc27dedcaf6656dc4d49b9fe4c21a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df0cc27dedcaf6656dc4d49b9fe4c21a", new Class[0], Void.TYPE);
            return;
        }

        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        // The list has no layout params before it is attached, so defaults are created and then
        // overwritten with the computed height.
        if (lp == null) {
            Log.w("MeituanMerchant", "listview's layout params is null.");
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Example with rowSpacing 5, weekRowHeight 36 and monthRowHeight 22 pixels: 4 weeks and a
        // span of 1 give 4 × 41 − 5 + 22 = 181. The trailing spacing is dropped except in multiple
        // mode.
        lp.height = (visibleWeeks * (rowSpacing + weekRowHeight)) - (multipleMode ? 0 : rowSpacing) + (monthRowHeight * monthSpan);
        listView.setLayoutParams(lp);
        listView.invalidate();

        // The mask spans the week header plus the list, and also the bottom padding outside
        // multiple mode.
        maskHeight = lp.height + headerHeight + (multipleMode ? 0 : listBottomPadding);

        lp = maskText.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Pushes the mask below the month header, but only when the params support margins.
        if (showMonthHeader && (lp instanceof ViewGroup.MarginLayoutParams)) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = headerMargin;
        }
        lp.height = maskHeight;
        maskText.setLayoutParams(lp);
        maskText.invalidate();
    }

    /**
     * Returns the zero-based week row that contains the date, or 0 for any date not after
     * rangeStart. Both instants are shifted to local wall time, so offset changes do not move the
     * result. Adding rangeStart's DAY_OF_WEEK − 1 days counts from the Sunday that starts its row.
     * Example: rangeStart is a Thursday (5). A date 3 days later, on Sunday, gives (3 + 4) / 7 =
     * row 1. The Saturday 2 days later gives (2 + 4) / 7 = row 0.
     */
    public int weekOffsetOf(Calendar date) {
        if (PatchProxy.isSupport(new Object[]{date}, this, changeQuickRedirect, false, "40f37979e41e3b78d8636f6e12946f80", 4611686018427387904L, new Class[]{Calendar.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{date}, this, changeQuickRedirect, false, "40f37979e41e3b78d8636f6e12946f80", new Class[]{Calendar.class}, Integer.TYPE)).intValue();
        }
        // Whole weeks between the range start and the date, both in local time
        return date.getTimeInMillis() - rangeStart.getTimeInMillis() > 0 ? (int) ((((date.getTimeInMillis() + ((long) date.getTimeZone().getOffset(date.getTimeInMillis()))) - (rangeStart.getTimeInMillis() + ((long) rangeStart.getTimeZone().getOffset(rangeStart.getTimeInMillis())))) + ((((long) rangeStart.get(Calendar.DAY_OF_WEEK)) - 1) * DateUtils.DAY_IN_MILLIS)) / DateUtils.WEEK_IN_MILLIS) : 0;
    }

    /**
     * Computes the target row now but selects it in a post, so it runs after the list has laid out
     * its new height.
     */
    private void scrollToDate(Calendar date) {
        if (PatchProxy.isSupport(new Object[]{date}, this, changeQuickRedirect, false, "a97f04e2454f0b940e32086dcd9ab039", 4611686018427387904L, new Class[]{Calendar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{date}, this, changeQuickRedirect, false, "a97f04e2454f0b940e32086dcd9ab039", new Class[]{Calendar.class}, Void.TYPE);
            return;
        }
        final int to = weekOffsetOf(date);
        listView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a5ec437273a0deb245f63ad025674431", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a5ec437273a0deb245f63ad025674431", new Class[0], Void.TYPE);
                } else {
                    // In the multi-week view the week before the date is shown at the top, so the
                    // date appears in the second row.
                    listView.setSelection(collapsed ? to - 1 : to);
                }
            }
        });
    }

    /**
     * True only when the view's tag equals the string. A null view or a null tag gives false.
     */
    public boolean hasTag(View view, String tag) {
        if (PatchProxy.isSupport(new Object[]{view, tag}, this, changeQuickRedirect, false, "d0e9d59abc0929c3ba28b115dd49048d", 4611686018427387904L, new Class[]{View.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, tag}, this, changeQuickRedirect, false, "d0e9d59abc0929c3ba28b115dd49048d", new Class[]{View.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        if (view != null) {
            String viewTag = (String) view.getTag();
            if (viewTag != null && viewTag.equals(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scroll-state changes are debounced through ScrollRunnable. A downward scroll in the one-week
     * view shows shownWeekCount weeks again.
     */
    public void onListScrollState(AbsListView view, int scrollState) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, "6c479374d14dc98b528bf6f242cb7eda", 4611686018427387904L, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, "6c479374d14dc98b528bf6f242cb7eda", new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        scrollRunnable.postScroll(view, scrollState);
        // While the one-week view is showing, a downward scroll returns to the multi-week view.
        if (!collapsed && isScrollingDown) {
            toggleWeekMode(false);
        }
    }

    /**
     * Set by onListScroll when the scroll offset shrinks, meaning the list is moving back toward
     * earlier weeks.
     */
    public boolean isScrollingDown;
    private long lastScrollOffset;

    /**
     * Tracks scroll direction from the change in pixel offset and retitles monthText and the mask
     * with the month of the week two rows below the first visible one.
     */
    public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, "90d2b41c940abdfe67be6adbd2447c44", 4611686018427387904L, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, "90d2b41c940abdfe67be6adbd2447c44", new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        View firstChild = view.getChildAt(0);
        if (firstChild != null) {
            // Approximate distance scrolled in pixels. Example: with first position 3, row height
            // 41 and a first-row bottom of 20, the offset is 123 − 20 = 103.
            long scrollOffset = view.getFirstVisiblePosition() * firstChild.getHeight() - firstChild.getBottom();
            if (scrollOffset < this.lastScrollOffset) {
                this.isScrollingDown = true;
            } else if (scrollOffset > this.lastScrollOffset) {
                this.isScrollingDown = false;
            } else {
                // An unchanged offset leaves the direction, state copy and month texts as they
                // were.
                return;
            }
            this.lastScrollOffset = scrollOffset;
            // Copies the scroll state that ScrollRunnable last stored, for its idle check.
            this.lastPosition = this.currentPosition;

            // Month of rangeStart moved forward by firstVisibleItem + 2 weeks; scratchCalendar is
            // reused here.
            this.scratchCalendar.setTimeInMillis(rangeStart.getTimeInMillis());
            this.scratchCalendar.add(Calendar.WEEK_OF_YEAR, firstVisibleItem + 2);


            // The display-category locale lookup needs API 24, so older versions fall back to the
            // default locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                maskText.setText(String.format(Locale.getDefault(Locale.Category.DISPLAY), "%s%s", chineseNumerals[this.scratchCalendar.get(Calendar.MONTH)], "月"));
            } else {
                maskText.setText(String.format(Locale.getDefault(), "%s%s", chineseNumerals[this.scratchCalendar.get(Calendar.MONTH)], "月"));
            }

            monthText.setText(monthFormat.format(this.scratchCalendar.getTime()));
        }
    }

    /**
     * Compares year and day-of-year, so the time of day is ignored. Each calendar's fields are
     * read in its own time zone.
     */
    public boolean isSameDay(Calendar date, Calendar day) {
        if (PatchProxy.isSupport(new Object[]{date, day}, this, changeQuickRedirect, false, "91a70824538b2c733f9022a10c5479a2", 4611686018427387904L, new Class[]{Calendar.class, Calendar.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{date, day}, this, changeQuickRedirect, false, "91a70824538b2c733f9022a10c5479a2", new Class[]{Calendar.class, Calendar.class}, Boolean.TYPE)).booleanValue();
        }
        return date.get(Calendar.YEAR) == day.get(Calendar.YEAR) && date.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Supplies one week row per position, and owns selection state and tap handling for day cells
     * through its touch listener.
     */
    private class DayAdapter extends BaseAdapter implements View.OnTouchListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * selectedTimes holds the tags of days picked in multiple mode. lastSelectedView is the
         * single-mode selection; it can be a recycled cell now showing another day.
         */
        private List<Long> selectedTimes;
        private TextView lastSelectedView;
        private GestureDetector gestureDetector;
        private int count;

        DayAdapter() {
            if (PatchProxy.isSupport(new Object[]{MTCalendarView.this}, this, changeQuickRedirect, false, "1c3482dd65be5c79ebd14939e9b667b6", 4611686018427387904L, new Class[]{MTCalendarView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MTCalendarView.this}, this, changeQuickRedirect, false, "1c3482dd65be5c79ebd14939e9b667b6", new Class[]{MTCalendarView.class}, Void.TYPE);
                return;
            }
            // The gesture detector reports only completed taps, so drags and flings on cells do
            // not select.
            gestureDetector = new GestureDetector(context, new TapListener());
            selectedTimes = new ArrayList<>();

            // The extra row adds the week containing rangeEnd, because weekOffsetOf counts from
            // zero. The count is taken once, from the range in effect when the adapter is built.
            count = weekOffsetOf(rangeEnd);
            if (rangeStart.get(Calendar.DAY_OF_WEEK) != 0 || rangeEnd.get(Calendar.DAY_OF_WEEK) != 0) {
                count++;
            }
        }

        @Override
        public int getCount() {
            return count;
        }

        /**
         * Rows are derived from their position alone, so there is no item object.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a WeekRow that reuses convertView only when its layout kind fits. The position
         * also serves as the week offset from rangeStart.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "db4d22a2c817d519abbcf69b04728de0", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "db4d22a2c817d519abbcf69b04728de0", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            WeekRow week = new WeekRow(position, (ViewGroup) convertView, parent);
            View row = week.getWeekView();
            row.setOnTouchListener(this);
            week.bind(position, 0);
            return row;
        }

        /**
         * Turns a completed tap on a day cell into a selection. The day's millis come from the tag
         * set in bindDay.
         */
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (PatchProxy.isSupport(new Object[]{view, event}, this, changeQuickRedirect, false, "cad231e0ef43ed6a7cd78dc17e8fbfa7", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, event}, this, changeQuickRedirect, false, "cad231e0ef43ed6a7cd78dc17e8fbfa7", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
            }
            // performClick runs for every event delivered, before tap detection.
            view.performClick();

            boolean consumed = false;

            // A disabled list ignores taps, and only the up event of a tap passes the detector.
            if (listView.isEnabled() && gestureDetector.onTouchEvent(event)) {
                selectedDate.setTimeInMillis((Long) view.getTag());
                onDayClicked((TextView) view);
                consumed = true;
            }

            return consumed;
        }

        /**
         * Applies a selection to a cell and fires the listener. In single mode, tapping the
         * already selected day re-marks it without notifying. In multiple mode every toggle
         * notifies.
         */
        public void onDayClicked(TextView day) {
            if (PatchProxy.isSupport(new Object[]{day}, this, changeQuickRedirect, false, "4a3e1fd69c74fec36f318c6ead4dea2d", 4611686018427387904L, new Class[]{TextView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{day}, this, changeQuickRedirect, false, "4a3e1fd69c74fec36f318c6ead4dea2d", new Class[]{TextView.class}, Void.TYPE);
                return;
            }

            // Hidden or disabled cells, such as days outside the enable range, cannot be selected.
            if (day.getVisibility() != View.VISIBLE || !day.isEnabled()) {
                return;
            }

            // setDayText reads scratchCalendar, so it must point at this day first; this also
            // clears any today or month label.
            scratchCalendar.setTimeInMillis((Long) day.getTag());

            setDayText(day);

            boolean notify = false;

            // Multiple mode toggles the day. Removing it sets notify, but the listener condition
            // still fires because multipleMode is true.
            if (multipleMode) {
                int index = indexOfSelected(day);
                if (index >= 0) {
                    this.selectedTimes.remove(index);
                    day.setSelected(false);
                    highlightToday(day);
                    notify = true;
                } else {
                    day.setSelected(true);
                    this.selectedTimes.add((Long) day.getTag());
                }
            } else {
                // In single mode the previous cell loses its mark and gets its today or month
                // styling back before the new day is marked.
                if (indexOfSelected(day) >= 0) {
                    notify = true;
                } else if (lastSelectedView != null) {
                    lastSelectedView.setSelected(false);
                    highlightToday(lastSelectedView);
                }

                day.setSelected(true);
                lastSelectedView = day;
            }

            // notify here means the tap hit an already selected day; only single mode suppresses
            // the callback for that case.
            if (dateChangeListener != null && (!notify || multipleMode)) {
                dateChangeListener.onDateChange(MTCalendarView.this, selectedDate);
            }
        }

        /**
         * Returns the day's index in selectedTimes (multiple mode), 0 when it matches
         * lastSelectedView (single mode), or −1 otherwise. Along the way it enables or disables
         * the cell: days outside the enable range or equal to a selectedDates entry are disabled
         * and always give −1. It overwrites scratchCalendar.
         */
        public int indexOfSelected(TextView day) {
            if (PatchProxy.isSupport(new Object[]{day}, this, changeQuickRedirect, false, "0e052fefe5cb31726fcfd8a17f13e148", 4611686018427387904L, new Class[]{TextView.class}, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{day}, this, changeQuickRedirect, false, "0e052fefe5cb31726fcfd8a17f13e148", new Class[]{TextView.class}, Integer.TYPE)).intValue();
            }

            int result = -1;
            scratchCalendar.setTimeInMillis((Long) day.getTag());
            if (scratchCalendar.before(enableStart) || scratchCalendar.after(enableEnd) || isInSelectedDates(scratchCalendar)) {
                day.setEnabled(false);
            } else {
                day.setEnabled(true);
                if (multipleMode) {
                    for (int i = 0; i < this.selectedTimes.size(); i++) {
                        Long time = this.selectedTimes.get(i);
                        // A matching cell is marked selected and its text restored, which is how
                        // rebinding a recycled view keeps multiple selections visible.
                        if (isSameDayAs(time, day)) {
                            result = i;
                            day.setSelected(true);

                            setDayText(day);
                            break;
                        }
                    }
                } else if (lastSelectedView != null && isSameDayAs((Long) lastSelectedView.getTag(), day)) {
                    result = 0;
                }
            }

            return result;
        }

        /**
         * Restores the plain day number and colour list, using the date in scratchCalendar.
         */
        public void setDayText(TextView day) {
            if (PatchProxy.isSupport(new Object[]{day}, this, changeQuickRedirect, false, "b16bb23a0435a27adc5a85759634d103", 4611686018427387904L, new Class[]{TextView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{day}, this, changeQuickRedirect, false, "b16bb23a0435a27adc5a85759634d103", new Class[]{TextView.class}, Void.TYPE);
                return;
            }
            day.setTextColor(getResources().getColorStateList(R.color.biz_calendar_text));
            day.setText(String.valueOf(scratchCalendar.get(Calendar.DATE)));
        }

        /**
         * Exact millisecond match, so a date with a different time of day than the cell tag is not
         * found.
         */
        private boolean isInSelectedDates(Calendar day) {
            if (PatchProxy.isSupport(new Object[]{day}, this, changeQuickRedirect, false, "448ee31e77d21e5a144ffb6d7a75840f", 4611686018427387904L, new Class[]{Calendar.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{day}, this, changeQuickRedirect, false, "448ee31e77d21e5a144ffb6d7a75840f", new Class[]{Calendar.class}, Boolean.TYPE)).booleanValue();
            }
            for (Date sDate : selectedDates) {
                if (sDate.getTime() == day.getTimeInMillis()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Builds its own calendars so that scratchCalendar is left untouched; a null time or cell
         * gives false.
         */
        private boolean isSameDayAs(Long time, TextView day) {
            if (PatchProxy.isSupport(new Object[]{time, day}, this, changeQuickRedirect, false, "8412d230bed27f84b81f01b80fe5977c", 4611686018427387904L, new Class[]{Long.class, TextView.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{time, day}, this, changeQuickRedirect, false, "8412d230bed27f84b81f01b80fe5977c", new Class[]{Long.class, TextView.class}, Boolean.TYPE)).booleanValue();
            }
            if (time == null || day == null) return false;
            Calendar calendar = Calendar.getInstance();
            Calendar dayCal = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            dayCal.setTimeInMillis((Long) day.getTag());
            return isSameDay(calendar, dayCal);
        }

        /**
         * Styles an enabled, unselected cell: today gets a second line with the today label.
         * Without month separator rows, the 1st of a month shows its month number. When today is
         * the 1st, the month label replaces the today label.
         */
        private void highlightToday(TextView day) {
            if (PatchProxy.isSupport(new Object[]{day}, this, changeQuickRedirect, false, "fc5bbb7283012d5b6e731d02d8dde91e", 4611686018427387904L, new Class[]{TextView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{day}, this, changeQuickRedirect, false, "fc5bbb7283012d5b6e731d02d8dde91e", new Class[]{TextView.class}, Void.TYPE);
                return;
            }
            if (!day.isEnabled() || day.isSelected()) {
                return;
            }
            scratchCalendar.setTimeInMillis((Long) day.getTag());
            if (isSameDay(today, scratchCalendar)) {
                day.setText(styleDayLabel(scratchCalendar.get(Calendar.DATE) + "\n今天", "\n"));
                day.setTextColor(getResources().getColor(R.color.biz_text_stress));
            }
            if (!separateMonth && scratchCalendar.get(Calendar.DATE) == 1) {
                // MONTH is zero-based, so March 1 becomes "1" over "3月".
                day.setText(styleDayLabel(scratchCalendar.get(Calendar.DATE) + "\n" + (scratchCalendar.get(Calendar.MONTH) + 1) + "月", "\n"));
                day.setTextColor(getResources().getColor(R.color.biz_text_stress));
            }
        }

        /**
         * Sizes the text up to and including the first newLine with the larger dimension, and the
         * rest with the smaller. Example: "15\n今天" has its newline at 2, so [0,3) is large and
         * [3,5) is small.
         */
        private Spannable styleDayLabel(String label, String newLine) {
            if (PatchProxy.isSupport(new Object[]{label, newLine}, this, changeQuickRedirect, false, "aff92aed04d41c534088c9efcf8382be", 4611686018427387904L, new Class[]{String.class, String.class}, Spannable.class)) {
                return (Spannable) PatchProxy.accessDispatch(new Object[]{label, newLine}, this, changeQuickRedirect, false, "aff92aed04d41c534088c9efcf8382be", new Class[]{String.class, String.class}, Spannable.class);
            }
            SpannableStringBuilder sb = new SpannableStringBuilder(label);
            int firstN = label.indexOf(newLine);
            int lastN = label.length();
            sb.setSpan(new AbsoluteSizeSpan(getDimensionPixels(R.dimen.sp_14), false), 0, firstN + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            sb.setSpan(new AbsoluteSizeSpan(getDimensionPixels(R.dimen.sp_11), false), firstN + 1, lastN, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return sb;
        }

        class TapListener extends GestureDetector.SimpleOnGestureListener {
            public static ChangeQuickRedirect changeQuickRedirect;

            TapListener() {
                if (PatchProxy.isSupport(new Object[]{DayAdapter.this}, this, changeQuickRedirect, false, "be10ed8eb3794b573cd113311c1c90d0", 4611686018427387904L, new Class[]{DayAdapter.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{DayAdapter.this}, this, changeQuickRedirect, false, "be10ed8eb3794b573cd113311c1c90d0", new Class[]{DayAdapter.class}, Void.TYPE);
                }
            }

            /**
             * A true result for a single tap is what makes the detector's onTouchEvent report the
             * tap to onTouch.
             */
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

        }
    }

    /**
     * Picks and reuses the right layout for one week and fills its day cells. cursor walks the
     * week one day at a time.
     */
    private class WeekRow {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ViewGroup weekContainer;
        private Calendar cursor;
        private int position;
        private int weekOffset;

        private boolean isSeparateView;
        private boolean isFirstWeekOfMonth;

        /**
         * Chooses the layout: in the multi-week view with separateMonth, a week that crosses a
         * month boundary or starts on the 1st gets the month-label layout. Other weeks get the
         * plain one. convertView is reused only when its "separate" tag shows it is the same kind.
         */
        public WeekRow(int position, ViewGroup convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{MTCalendarView.this, new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "18e3a0de63d62161f0c1b072ee523f29", 4611686018427387904L, new Class[]{MTCalendarView.class, Integer.TYPE, ViewGroup.class, ViewGroup.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MTCalendarView.this, new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "18e3a0de63d62161f0c1b072ee523f29", new Class[]{MTCalendarView.class, Integer.TYPE, ViewGroup.class, ViewGroup.class}, Void.TYPE);
                return;
            }
            cursor = Calendar.getInstance();
            this.position = position;

            this.isSeparateView = hasTag(convertView, "separate");

            if (MTCalendarView.this.separateMonth && MTCalendarView.this.collapsed) {
                cursor.setTimeInMillis(rangeStart.getTimeInMillis());
                cursor.add(Calendar.WEEK_OF_YEAR, this.position);
                // Finds Sunday of the week. Example: the week of Sunday Jan 29 ends Saturday Feb
                // 4, so the months differ and the label layout is used.
                cursor.add(Calendar.DATE, -cursor.get(Calendar.DAY_OF_WEEK) + 1);
                int firstMonth = cursor.get(Calendar.MONTH);
                this.isFirstWeekOfMonth = cursor.get(Calendar.DATE) == 1;
                cursor.add(Calendar.DATE, 6);
                int secondMonth = cursor.get(Calendar.MONTH);

                if (firstMonth != secondMonth || this.isFirstWeekOfMonth) {
                    // A plain recycled view cannot hold the label rows, so a new label layout is
                    // inflated instead.
                    if (!this.isSeparateView || convertView == null) {
                        this.weekContainer = (ViewGroup) inflater.inflate(R.layout.biz_mt_calendar_week_view2,
                                parent, false);
                    } else {
                        this.weekContainer = convertView;
                    }
                    this.isSeparateView = true;
                } else {
                    // A recycled label layout has extra rows, so only a plain view is reused here.
                    if (!this.isSeparateView && convertView != null) {
                        this.weekContainer = convertView;
                    } else {
                        this.weekContainer = (ViewGroup) inflater.inflate(R.layout.biz_mt_calendar_week_view,
                                parent, false);
                    }
                    this.isSeparateView = false;
                }
            } else {
                // Without month separators every row uses the plain layout.
                if (convertView == null) {
                    this.weekContainer = (ViewGroup) inflater.inflate(R.layout.biz_mt_calendar_week_view, parent,
                            false);
                } else {
                    this.weekContainer = convertView;
                }
                this.isSeparateView = false;
            }
        }

        /**
         * Sets cursor to the Saturday before the week, because both fill methods advance one day
         * before binding each cell. Example: an offset landing on Wednesday (4) steps back 4 days
         * to the Saturday. firstDayOfWeek is not read here.
         */
        public void bind(int weekOffset, int firstDayOfWeek) {
            if (PatchProxy.isSupport(new Object[]{new Integer(weekOffset), new Integer(firstDayOfWeek)}, this, changeQuickRedirect, false, "0d6ebf02929446e83ee6b1e8fe1d4e09", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(weekOffset), new Integer(firstDayOfWeek)}, this, changeQuickRedirect, false, "0d6ebf02929446e83ee6b1e8fe1d4e09", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }

            this.weekOffset = weekOffset;
            this.cursor.setTimeInMillis(rangeStart.getTimeInMillis());
            this.cursor.add(Calendar.WEEK_OF_YEAR, this.weekOffset);
            this.cursor.add(Calendar.DATE, -this.cursor.get(Calendar.DAY_OF_WEEK));

            if (this.isSeparateView) {
                fillWithMonthLabels();
            } else {
                fillDays();
            }
        }

        public View getWeekView() {
            return weekContainer;
        }

        /**
         * Gives each child of the plain row the next day in turn, Sunday first; it expects seven
         * TextView children.
         */
        private void fillDays() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d67c6f3bcb3563d3132faa77caeb6a4e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d67c6f3bcb3563d3132faa77caeb6a4e", new Class[0], Void.TYPE);
                return;
            }

            ViewGroup containerView = weekContainer;
            for (int offset = 0; offset < containerView.getChildCount(); offset++) {
                cursor.add(Calendar.DATE, 1);
                TextView dayView = (TextView) containerView.getChildAt(offset);
                bindDay(dayView);
            }
        }

        /**
         * Splits a boundary week over two rows: the top row holds the days still in the Sunday's
         * month, and the bottom row holds the rest, shifted to their weekday columns. A month
         * label sits over the first new-month column. Example: Jan 29–Feb 4 puts 29, 30, 31 on top
         * (offset 3), Feb 1–4 in bottom columns 3–6, and the label at column 3.
         */
        private void fillWithMonthLabels() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "450ac4d2b4a0d3154f3ced1d84c68047", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "450ac4d2b4a0d3154f3ced1d84c68047", new Class[0], Void.TYPE);
                return;
            }

            ViewGroup topContainer = (ViewGroup) weekContainer.findViewById(R.id.week_pre);
            ViewGroup bottomContainer = (ViewGroup) weekContainer.findViewById(R.id.week_next);
            ViewGroup monthHeaderContainer = (ViewGroup) weekContainer.findViewById(R.id.month);

            // Moves from the Saturday set by bind to Sunday.
            cursor.add(Calendar.DATE, 1);

            int offset = 0;

            // A week that starts on the 1st has no old-month days, so the top row is hidden and
            // the offset stays 0.
            if (this.isFirstWeekOfMonth) {
                topContainer.setVisibility(View.GONE);
            } else {
                topContainer.setVisibility(View.VISIBLE);

                int month = cursor.get(Calendar.MONTH);

                // The cursor stops advancing at the first new-month day, so every later top cell
                // is hidden.
                for (int i = 0; i < topContainer.getChildCount(); i++) {
                    TextView dayView = (TextView) topContainer.getChildAt(i);
                    if (cursor.get(Calendar.MONTH) == month) {
                        dayView.setVisibility(View.VISIBLE);
                        bindDay(dayView);
                        cursor.add(Calendar.DATE, 1);
                        offset = i + 1;
                    } else {
                        dayView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // Columns already used on top stay blank, and the remaining cells continue the dates
            // from where the top row stopped.
            for (int i = 0; i < bottomContainer.getChildCount(); i++) {
                TextView dayView = (TextView) bottomContainer.getChildAt(i);
                if (i < offset) {
                    dayView.setVisibility(View.INVISIBLE);
                } else {
                    dayView.setVisibility(View.VISIBLE);
                    bindDay(dayView);
                    cursor.add(Calendar.DATE, 1);
                }
            }

            // After the loops, cursor is the following Sunday, which is still in the new month, so
            // its month names the label.
            for (int i = 0; i < monthHeaderContainer.getChildCount(); i++) {
                TextView monthView = (TextView) monthHeaderContainer.getChildAt(i);
                if (i == offset) {
                    monthView.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        monthView.setText(String.format(Locale.getDefault(Locale.Category.DISPLAY), "%d%s", cursor.get(Calendar.MONTH) + 1, "月"));
                    } else {
                        monthView.setText(String.format(Locale.getDefault(), "%d%s", cursor.get(Calendar.MONTH) + 1, "月"));
                    }
                } else {
                    monthView.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * Resets a possibly recycled cell to the cursor's day, stores the day's millis as its tag,
         * refreshes enabled and selected state, and may auto-select the cell.
         */
        private void bindDay(TextView day) {
            if (PatchProxy.isSupport(new Object[]{day}, this, changeQuickRedirect, false, "ca9b635e9f6f707b42feacef93a0b4fd", 4611686018427387904L, new Class[]{TextView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{day}, this, changeQuickRedirect, false, "ca9b635e9f6f707b42feacef93a0b4fd", new Class[]{TextView.class}, Void.TYPE);
                return;
            }

            day.setText(String.valueOf(cursor.get(Calendar.DATE)));
            day.setClickable(true);
            day.setOnTouchListener(adapter);
            // The tag is the only link from a cell back to its date; taps, selection checks and
            // highlighting all read it.
            day.setTag(Long.valueOf(cursor.getTimeInMillis()));
            // Cleared first so that a recycled cell does not keep a previous day's selection.
            day.setSelected(false);
            day.setTextColor(getResources().getColorStateList(R.color.biz_calendar_text));

            int selectedIndex = adapter.indexOfSelected(day);
            // Binding selects today (when todaySelect) once and the stored selection. The date
            // listener can therefore fire during scrolling and layout, not only on taps.
            boolean autoToday = todaySelect && todayPending && isSameDay(today, cursor);
            boolean autoSelected = isSameDay(selectedDate, cursor) && (!multipleMode || selectPending);
            // Once auto-selected, today is never auto-selected again, and in multiple mode
            // selectedDate waits for the next setSelectDate. In single mode selectedDate's cell is
            // re-selected on every bind, so it survives recycling.
            todayPending &= !autoToday;
            selectPending &= !autoSelected;
            // In multiple mode a day already in selectedTimes is skipped, because clicking it
            // again would remove it.
            if ((!multipleMode || selectedIndex < 0) && (autoToday || autoSelected)) {
                adapter.onDayClicked(day);
            }
            // Runs last because it skips selected cells, so only unselected today or month-start
            // cells get styled.
            adapter.highlightToday(day);
        }
    }

    /**
     * Debounces scroll-state changes and, when scrolling settles, snaps a partly visible first row
     * fully in or out of view.
     */
    private class ScrollRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private AbsListView listView;
        private int scrollState;

        public ScrollRunnable() {
            if (PatchProxy.isSupport(new Object[]{MTCalendarView.this}, this, changeQuickRedirect, false, "933514044b26b930d1b24285ed681e5b", 4611686018427387904L, new Class[]{MTCalendarView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MTCalendarView.this}, this, changeQuickRedirect, false, "933514044b26b930d1b24285ed681e5b", new Class[]{MTCalendarView.class}, Void.TYPE);
            }
        }

        /**
         * Keeps only the latest state. Each call cancels the pending run and reschedules it 40 ms
         * later, so a burst of changes runs once.
         */
        public void postScroll(AbsListView view, int scrollState) {
            if (PatchProxy.isSupport(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, "6a559a9b28039fbb1685a32a750c8b5a", 4611686018427387904L, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, "6a559a9b28039fbb1685a32a750c8b5a", new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            this.listView = view;
            this.scrollState = scrollState;
            MTCalendarView.this.removeCallbacks(this);
            MTCalendarView.this.postDelayed(this, 40L);
        }

        /**
         * Stores the state as currentPosition, and on a change to idle checks whether the first
         * row is cut off.
         */
        @SuppressLint("NewApi")
        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "04806e55f61e1cb91946cce2931d98a5", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "04806e55f61e1cb91946cce2931d98a5", new Class[0], Void.TYPE);
                return;
            }
            currentPosition = scrollState;
            // Snapping needs the previous state not to be idle, so an idle state that repeats does
            // not scroll again.
            if (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastPosition != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                View firstChild = this.listView.getChildAt(0);
                // With no rows, the method returns before updating lastPosition.
                if (firstChild == null) {
                    return;
                }
                int visibleHeight = firstChild.getBottom();
                // Example with a first-row bottom of 10 and height 41: scrolling down shifts by
                // −31 to show the row in full. Otherwise it shifts by 10 plus rowSpacing to push
                // the row and its gap out of view.
                if (visibleHeight > 0 && visibleHeight < weekRowHeight) {
                    if (isScrollingDown) {
                        this.listView.smoothScrollBy(visibleHeight - firstChild.getHeight(), 500);
                    } else {
                        this.listView.smoothScrollBy(visibleHeight + rowSpacing, 500);
                    }
                }
            }
            // Remembered for the next run's check.
            lastPosition = this.scrollState;
        }
    }

    /**
     * Receives the view and the shared selectedDate calendar after each reported selection change.
     */
    public interface OnDateChangeListener {
        void onDateChange(MTCalendarView view, Calendar selectedDate);
    }
}
