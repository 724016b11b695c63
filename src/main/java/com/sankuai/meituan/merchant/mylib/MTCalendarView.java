/*
 * A FrameLayout that inflates a calendar layout and shows weeks as rows of a ListView, with an
 * optional month header, a week-day header, a translucent month mask and an expand bar. Styled
 * attributes fix compact mode, expandability and the default row count. From these the constructor
 * derives collapsed, weekCount and extraWeekCount, which updateLayoutHeights turns into pixel
 * heights for the list and the mask. Week positions are counted from minCalendar by getWeekOffset,
 * which scrollToDate and updateMonthOffset both use. Scroll callbacks track the scroll direction
 * and rewrite the month labels.
 */
package com.sankuai.meituan.merchant.mylib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.Styleable;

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
     * Twelve labels indexed by Calendar.MONTH (0 to 11); onScrollUpdate appends a suffix to one of
     * them for the mask text.
     */
    private static final String[] weekNumerals = new String[]{
            "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"
    };
    Context context;
    /**
     * Friction and velocity scale are passed to the ListView in initListView, and only on
     * Honeycomb and later.
     */
    private float listFriction = 0.05f;
    private float listVelocityScale = 0.333f;
    DateChangeListener dateChangeListener;
    private int monthHeaderHeight;
    private int weekHeaderHeight;
    int weekHeight;
    private int toggleHeight;
    int weekDividerHeight;
    private int weekMonthHeight;
    private String[] weekDayNames;
    private int listPadding;
    ListView listView;
    private View monthHeader;
    private ViewGroup weekHeader;
    private ImageView expandBar;
    TextView maskView;
    private View shadowView;
    TextView monthText;

    /**
     * Read from attribute index 0. Compact mode hides the expand bar, leaves out the toggle height
     * and counts one divider per row.
     */
    boolean compactMode;
    private boolean expandable;
    /**
     * Set by updateMonthOffset to the number of month boundaries in the collapsed window; each one
     * adds weekMonthHeight to the list height.
     */
    private int extraWeekCount;
    /**
     * Number of rows the list is sized for: 1 for an expandable view, otherwise defaultWeekCount.
     * setShownWeekCount changes it.
     */
    private int weekCount;
    private int defaultWeekCount;
    private boolean showWeekHeader;
    private boolean showMonthHeader;
    boolean toggleEnabled;
    boolean showShadow;
    private int totalHeight;
    LayoutInflater inflater;
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);

    boolean scrolledUp = false;
    int lastWeekIndex = 0;
    int currentWeekIndex = 0;
    private ScrollHelper scrollHelper;
    /**
     * minCalendar and maxCalendar bound the range, and minCalendar is the origin for every week
     * offset. minSelectable and maxSelectable start as clones of them and are changed only through
     * setEnableRange.
     */
    Calendar minCalendar, maxCalendar, minSelectable, maxSelectable;
    Calendar selectedCalendar;
    Calendar todayCalendar;
    /**
     * Scratch calendar shared by updateMonthOffset and onScrollUpdate; each use overwrites it with
     * minCalendar first.
     */
    Calendar tempCalendar;
    boolean collapsed;
    CalendarAdapter adapter;
    List<Date> selectedDates;
    /** Set once days were given to addSelectedDates: a tap then marks or unmarks its day. */
    boolean marksDays;

    public MTCalendarView(Context context) {
        this(context, null);
    }

    public MTCalendarView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Runs in a fixed order: calendars and pixel sizes, styled attributes, layout lookup, default
     * range, derived state, and then the init steps that read that state.
     */
    public MTCalendarView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        selectedCalendar = Calendar.getInstance();
        minCalendar = Calendar.getInstance();
        maxCalendar = Calendar.getInstance();
        todayCalendar = Calendar.getInstance();
        tempCalendar = Calendar.getInstance();
        scrollHelper = new ScrollHelper(this);
        monthHeaderHeight = getPixelSize(R.dimen.mtcalendar_month_header_height);
        weekHeaderHeight = getPixelSize(R.dimen.mtcalendar_week_header_height);
        weekHeight = getPixelSize(R.dimen.mtcalendar_week_height);
        toggleHeight = getPixelSize(R.dimen.mtcalendar_toggle_height);
        weekDividerHeight = getPixelSize(R.dimen.mtcalendar_week_dividerHeight);
        weekMonthHeight = getPixelSize(R.dimen.mtcalendar_week_month_height);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Attributes are read by index into the Styleable.MTCalendarView array, and the array is
        // recycled right after the last read.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, Styleable.MTCalendarView);
        compactMode = attributes.getBoolean(0, false);
        expandable = attributes.getBoolean(1, false);
        defaultWeekCount = attributes.getInt(2, 4);
        showWeekHeader = attributes.getBoolean(3, false);
        showMonthHeader = attributes.getBoolean(4, false);
        toggleEnabled = attributes.getBoolean(5, true);
        showShadow = attributes.getBoolean(6, true);
        final String clickMethod = attributes.getString(7);
        attributes.recycle();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and then added, so the layout root becomes this
        // FrameLayout's only child.
        final View rootView = inflater.inflate(R.layout.mt_calendar_view, this, false);
        addView(rootView);
        monthHeader = rootView.findViewById(R.id.month_header);
        monthText = (TextView) rootView.findViewById(R.id.month);
        weekHeader = (ViewGroup) rootView.findViewById(R.id.week_header);
        listView = (ListView) rootView.findViewById(R.id.list);
        expandBar = (ImageView) rootView.findViewById(R.id.expandbar);
        maskView = (TextView) rootView.findViewById(R.id.mask);
        shadowView = rootView.findViewById(R.id.shadow);
        // Converts 2 density-independent pixels to pixels for the current display.
        listPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());

        try {
            // These are the default bounds, and setRange can replace them. Because the selectable
            // pair is cloned, changing one pair later leaves the other pair alone.
            minCalendar.setTime(dateFormat.parse("2010-03-04"));
            maxCalendar.setTime(dateFormat.parse("2100-03-04"));
            minSelectable = (Calendar) minCalendar.clone();
            maxSelectable = (Calendar) maxCalendar.clone();
        } catch (ParseException e) {
        }

        // Compact mode overrides expandable, so a compact view always starts with collapsed true
        // and defaultWeekCount rows.
        if (compactMode) {
            expandable = false;
        }
        collapsed = !expandable;
        toggleEnabled = !expandable;
        // An expandable view starts with one row and collapsed false, which matches the rule that
        // setShownWeekCount applies later.
        weekCount = expandable ? 1: defaultWeekCount;

        if (showMonthHeader) {
            monthHeader.setVisibility(View.VISIBLE);
            monthText.setText(monthFormat.format(todayCalendar.getTime()));
            shadowView.setVisibility(View.VISIBLE);
        }

        selectedDates = new ArrayList<Date>();

        if (clickMethod != null) {
            // invokes the named public method of the hosting context, like android:onClick
            monthText.setOnClickListener(new OnClickListener() {
                private Method method;
                @Override
                public void onClick(View v) {
                    // The method is looked up on the first click and then cached. getMethod finds
                    // only a public method taking a single View.
                    if (method == null)
                        try {
                            method = getContext().getClass().getMethod(clickMethod, View.class);
                        } catch (Exception e) {}
                    try {
                        method.invoke(getContext(), monthText);
                    } catch (Exception e) {}
                }
            });
        }

        // updateMonthOffset must run before initListView, because updateLayoutHeights reads
        // extraWeekCount. initListView creates the adapter that later setters notify.
        updateMonthOffset();
        initWeekHeader();
        initListView();
        initExpandBar();
        initOptions();

        // selectedCalendar still holds the construction time here, so the list opens on the
        // current week.
        scrollToDate(selectedCalendar);
    }

    private int getPixelSize(int dimenId) {
        return getResources().getDimensionPixelSize(dimenId);
    }

    public void setOnDateChangeListener(DateChangeListener listener){
        this.dateChangeListener = listener;
    }

    /**
     * Does nothing when n equals the current count. Otherwise the icon, the heights and the scroll
     * position are all refreshed.
     */
    public void setShownWeekCount(int n) {
        if (weekCount != n) {
            weekCount = n;
            // collapsed is derived from the count: true unless an expandable view shows one row.
            collapsed = !expandable || n != 1;
            expandBar.setImageResource(collapsed ? R.drawable.ic_calendar_collapse : R.drawable.ic_calendar_expand);
            updateLayoutHeights();
            scrollToDate(selectedCalendar);
        }
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * Ignored unless the view is expandable. For example, setCollapsed(true) calls
     * setShownWeekCount(1); after that, isCollapsed returns false, because collapsed is derived
     * from the row count.
     */
    public void setCollapsed(boolean collapsed) {
        if (expandable) {
            setShownWeekCount(collapsed ? 1 : defaultWeekCount);
        }
    }

    public void setRange(Calendar minCalendar, Calendar maxCalendar) {
        // Copies the milliseconds into the existing calendars, so later changes to the arguments
        // do not reach the view.
        this.minCalendar.setTimeInMillis(minCalendar.getTimeInMillis());
        this.maxCalendar.setTimeInMillis(maxCalendar.getTimeInMillis());
    }

    public void setEnableRange(Date minSelectable, Date maxSelectable) {
        // Updates the bounds in place and has the adapter redraw; the constructor has already
        // created the adapter.
        this.minSelectable.setTime(minSelectable);
        this.maxSelectable.setTime(maxSelectable);
        adapter.notifyDataSetChanged();
    }

    public void setSelectDate(Date date) {
        // The scroll is posted, so it happens on a later pass of the UI thread rather than during
        // this call.
        selectedCalendar.setTime(date);
        scrollToDate(selectedCalendar);
    }

    public void clear() {
        adapter.clear();
    }

    public void addSelectedDates(Date ... dates) {
        // Dates are appended, so repeated calls accumulate and duplicates are kept.
        selectedDates.addAll(Arrays.asList(dates));
        marksDays = true;
        adapter.notifyDataSetChanged();
    }

    private void updateMonthOffset() {
        if (collapsed) {
            tempCalendar.setTimeInMillis(minCalendar.getTimeInMillis());
            // Moving weekOffset - 1 weeks from minCalendar lands in the week before today's week.
            // The next step subtracts DAY_OF_WEEK - 1 days; for example, a Wednesday (4) goes back
            // 3 days to Sunday.
            final int weekOffset = getWeekOffset(todayCalendar);
            tempCalendar.add(Calendar.WEEK_OF_YEAR, weekOffset - 1);  // previous week
            tempCalendar.add(Calendar.DAY_OF_WEEK, -tempCalendar.get(Calendar.DAY_OF_WEEK) + 1);  // week start
            // The window runs from this Sunday to the Saturday defaultWeekCount-1 weeks later.
            // extraWeekCount is the number of month boundaries it crosses. For example, a start in
            // November (10) and an end in January (0) gives 0 + 12 - 10 = 2.
            int minWeek = tempCalendar.get(Calendar.MONTH);
            // With defaultWeekCount 4, adding 3 weeks and then 6 days puts the end of the window
            // 27 days after its starting Sunday.
            tempCalendar.add(Calendar.WEEK_OF_YEAR, defaultWeekCount - 1);
            tempCalendar.add(Calendar.DAY_OF_WEEK, 6);
            int maxWeek = tempCalendar.get(Calendar.MONTH);
            if (maxWeek < minWeek) {
                maxWeek += 12;
            }
            extraWeekCount = maxWeek - minWeek;
        } else {
            extraWeekCount = 0;
        }
    }

    /**
     * Labels the header's children in order, starting with Sunday. The header must have at most
     * seven children, and each must be a TextView.
     */
    private void initWeekHeader() {
        if (showMonthHeader) {
            monthHeader.setVisibility(VISIBLE);
        }
        weekDayNames = new String[]{ "日","一","二","三","四","五","六"};

        for (int i = 0; i < weekHeader.getChildCount(); i++) {
            TextView textView = (TextView) weekHeader.getChildAt(i);
            textView.setText(weekDayNames[i]);
        }
        weekHeader.invalidate();
    }

    @SuppressLint("NewApi")
    private void initListView() {
        // The list is sized before the adapter is attached, and the listener routes state changes
        // to dispatchScrollState and position changes to onScrollUpdate.
        updateLayoutHeights();
        adapter = new CalendarAdapter(this);
        listView.setItemsCanFocus(true);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                dispatchScrollState(view, scrollState);
                if (collapsed) {
                    // In AbsListView.OnScrollListener, 1 is SCROLL_STATE_TOUCH_SCROLL and 0 is
                    // SCROLL_STATE_IDLE, so a fling (2) leaves the mask as it is.
                    if (scrollState == 1) {
                        maskView.setVisibility(VISIBLE);
                        maskView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
                    } else if (scrollState == 0) {
                        // The fade-out runs only if the mask is showing, so an idle state with no
                        // touch scroll before it changes nothing.
                        if (maskView.getVisibility() == VISIBLE) {
                            maskView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
                            maskView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onScrollUpdate(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
        // setFriction and setVelocityScale exist only from Honeycomb on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            listView.setFriction(listFriction);
            listView.setVelocityScale(listVelocityScale);
        }
        listView.setAdapter(adapter);
    }

    /**
     * Compact views hide the bar; otherwise a click goes through setCollapsed, which acts only
     * when the view is expandable.
     */
    private void initExpandBar() {
        if (compactMode) {
            expandBar.setVisibility(GONE);
        } else {
            expandBar.setClickable(true);
            expandBar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCollapsed(collapsed);
                }
            });
        }
    }

    private void initOptions() {
        if (showWeekHeader) {
        }
    }

    private void updateLayoutHeights() {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Fallback parameters for a list that has none yet. They are still assigned below, so the
        // computed height takes effect.
        if (params == null) {
            Log.w("MeituanMerchant", "listview's layout params is null.");
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Dividers number weekCount - 1, or weekCount in compact mode. For example, weekHeight 40,
        // divider 1, weekMonthHeight 20, weekCount 4, not compact and extraWeekCount 1 gives 160 +
        // 3 + 20 = 183.
        params.height = weekHeight * weekCount + weekDividerHeight * (weekCount - (compactMode ? 0 : 1)) + weekMonthHeight * extraWeekCount;
        listView.setLayoutParams(params);
        listView.invalidate();

        // totalHeight adds the week header and, outside compact mode, the toggle bar. The mask
        // gets this height so that it covers everything below the month header.
        totalHeight = params.height + weekHeaderHeight + (compactMode ? 0 : toggleHeight);

        params = maskView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // With a month header, the mask is pushed down by the header's height. Only margin-capable
        // parameters can carry that offset.
        if (showMonthHeader && params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = monthHeaderHeight;
        }
        params.height = totalHeight;
        maskView.setLayoutParams(params);
        maskView.invalidate();
    }

    // number of weeks from minCalendar's week to the given date, in local time
    private int getWeekOffset(Calendar calendar) {
        // Dates at or before minCalendar give 0, so callers never receive a negative offset.
        if (calendar.getTimeInMillis() - minCalendar.getTimeInMillis() > 0) {
            long offset1 = calendar.getTimeZone().getOffset(calendar.getTimeInMillis());
            long offset2 = minCalendar.getTimeZone().getOffset(minCalendar.getTimeInMillis());
            // Each zone's offset is added so the difference is measured in local wall time, which
            // keeps a DST shift from changing the count. Adding minCalendar's DAY_OF_WEEK minus one
            // in days aligns the division to week boundaries. For example, minCalendar on a
            // Thursday (5) and a date 9 days later gives (9 + 4) / 7 = 1.
            return (int) ((calendar.getTimeInMillis() + offset1 - (minCalendar.getTimeInMillis() + offset2) + (minCalendar.get(Calendar.DAY_OF_WEEK) - 1) * 24L*3600*1000) / (7L*24*3600*1000));
        }
        return 0;
    }

    /**
     * A collapsed view selects the week before the date, so the date's week is the second row. The
     * selection is posted so that it is applied after construction has finished.
     */
    private void scrollToDate(Calendar calendar) {
        final int weekOffset = getWeekOffset(calendar);
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(collapsed ? (weekOffset - 1) : weekOffset);
            }
        });
    }

    public boolean matchesTag(View view, String string) {
        if (view != null) {
            // A null view or a null tag gives false. A tag that is not a String fails the cast.
            String tag = (String) view.getTag();
            return tag != null && tag.equals(string);
        }
        return false;
    }

    private void dispatchScrollState(AbsListView absListView, int scrollState) {
        // ScrollHelper receives every state change before the row-count check below.
        scrollHelper.onScrollState(absListView, scrollState);
        // Scrolling upward while showing one row shows defaultWeekCount rows.
        if (!this.collapsed && this.scrolledUp) {
            setCollapsed(false);
        }
    }

    /**
     * Last computed scroll position in pixels. It is used only to tell the scroll direction and
     * starts at 0.
     */
    private long lastScrollOffset;
    private void onScrollUpdate(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View view = absListView.getChildAt(0);
        if (view != null) {
            int firstVisiblePosition = absListView.getFirstVisiblePosition();
            // Approximate pixels scrolled: the rows above the first visible one times its height,
            // minus its bottom edge. For example, position 3, height 40 and bottom 25 give 120 -
            // 25 = 95.
            long offset = firstVisiblePosition * view.getHeight() - view.getBottom();
            if (offset < lastScrollOffset) {
                scrolledUp = true;
            } else if (offset > lastScrollOffset) {
                scrolledUp = false;
            } else {
                // An unchanged offset returns early, leaving the direction and the labels
                // untouched.
                return;
            }
            lastScrollOffset = offset;

            lastWeekIndex = currentWeekIndex;

            // Both labels come from minCalendar advanced firstVisibleItem + 2 weeks, which is two
            // rows below the first visible one. The mask shows a short month label and the header
            // shows the year and month.
            tempCalendar.setTimeInMillis(minCalendar.getTimeInMillis());
            tempCalendar.add(Calendar.WEEK_OF_YEAR, firstVisibleItem + 2);
            maskView.setText(weekNumerals[tempCalendar.get(Calendar.MONTH)] + "月");
            monthText.setText(monthFormat.format(tempCalendar.getTime()));
        }
    }

    /**
     * Compares only year and day of year, so the time of day is ignored and each calendar is read
     * in its own zone.
     */
    private boolean isSameDay(Calendar calendar1, Calendar calendar2) {
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }
}
