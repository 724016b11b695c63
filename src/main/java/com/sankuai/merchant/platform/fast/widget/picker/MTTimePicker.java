/*
 * Shows a full-screen dialog fragment in which the user picks one day, or a day range, from a grid
 * laid out month by month, and reports the choice through a callback. A caller fills a
 * PickerConfig, passes it with setPickerConfig and then calls show. The fragment builds a
 * DateAdapter whose DateItem list holds month titles, blank placeholders and one cell per day from
 * rangeStart to rangeEnd. One PickerConfig is shared by the fragment, the adapter and every
 * DateItem. Taps in onClick rewrite its startSelection and endSelection, and each rebind reads
 * them back to color cells, place labels and shape range backgrounds. The confirm button hands the
 * pair to ConfirmListener and closes the dialog.
 */
package com.sankuai.merchant.platform.fast.widget.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.component.ui.BaseViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.DateUtils;
import unnamed.ScreenUtils;
import unnamed.ToastUtils;
import unnamed.ViewUtils;

/**
 * 日期选择器
 */
public class MTTimePicker extends DialogFragment implements View.OnClickListener {
    /**
     * 确认的回调
     */
    public interface ConfirmListener {
        /**
         * Both values come from the timeMillis of tapped cells, which buildDateItems sets to local
         * midnight. In single-select mode, or after one tap in range mode, start and end are
         * equal.
         */
        void onConfirm(long startTime, long endTime);
    }

    /**
     * 获取当前时间的回调
     */
    public interface TimeSupplier {
        /**
         * The returned time decides which cell counts as today for styling. When nothing is
         * selected, it also decides which month the list first scrolls to.
         */
        long getTimeMillis();
    }

    public interface DismissListener {
        /**
         * Called only from the back icon, just before the dialog closes; a confirm does not call
         * it.
         */
        void onDismiss();
    }

    /**
     * Must be called before show. With no config, onCreate asks to dismiss and the later
     * view-setup steps return early.
     */
    public void setPickerConfig(PickerConfig pickerConfig) {
        mConfig = pickerConfig;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When PatchProxy reports that a redirect is installed for this method, its dispatched
        // result is returned and the body below is skipped. Each method here that begins with this
        // block follows the same rule.
        Object[] args = {inflater, container, savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13850828)) {
            return (View) PatchProxy.accessDispatch(args, this, redirect, 13850828);
        }
        // Inflated without a parent. The full-screen size comes from the style set in onCreate and
        // the window layout set in onActivityCreated.
        return inflater.inflate(a.d(R.layout.platform_timer_picker), null, false);
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        Object[] args = {arg0};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4555251)) {
            PatchProxy.accessDispatch(args, this, redirect, 4555251);
            return;
        }
        super.onActivityCreated(arg0);
        // Without a config the window keeps its default size, since onCreate has already asked to
        // dismiss.
        if (this.mConfig == null) return;
        // 获取到dialog以后, 设置全屏尺寸
        Dialog mDialog = getDialog();
        if (mDialog != null) {
            Window window = mDialog.getWindow();
            if (window != null) {
                // This runs after super, so the dialog and its window exist. Both dimensions are
                // stretched to fill the screen instead of wrapping the content.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Object[] args = {v};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7374064)) {
            PatchProxy.accessDispatch(args, this, redirect, 7374064);
            return;
        }
        // Only date-cell views arrive here with a DateItem tag, because placeholders have their
        // listener cleared in onBindViewHolder. Disabled days are turned away just below.
        if (v.getId() == R.id.cl_date_parent) {
            Object timeObj = v.getTag();
            if (timeObj == null || !(timeObj instanceof DateItem)) return;
            DateItem dateItem = (DateItem) timeObj;
            if (!dateItem.isEnabled()) return;
            // 计算新的起止时间
            if (mConfig.singleSelect) {
                mConfig.startSelection = dateItem.timeMillis;
                mConfig.endSelection = dateItem.timeMillis;
            } else {
                // Range mode works as a two-tap cycle. With no selection, or with a finished
                // range, a tap starts a new one-day selection. With a one-day selection, a tap on
                // that day or a later one sets the end, while an earlier day restarts. Example:
                // Mar 5 then Mar 9 gives 5..9; a following tap on Mar 2 gives 2..2; from 5..5, a
                // tap on Mar 3 gives 3..3.
                if (mConfig.startSelection == 0 || mConfig.endSelection == 0) {
                    mConfig.startSelection = dateItem.timeMillis;
                    mConfig.endSelection = dateItem.timeMillis;
                } else if (mConfig.startSelection == mConfig.endSelection) {
                    if (dateItem.timeMillis >= mConfig.startSelection || dateItem.isSameDay(mConfig.startSelection)) {
                        mConfig.endSelection = dateItem.timeMillis;
                    } else {
                        mConfig.startSelection = dateItem.timeMillis;
                        mConfig.endSelection = dateItem.timeMillis;
                    }
                } else {
                    mConfig.startSelection = dateItem.timeMillis;
                    mConfig.endSelection = dateItem.timeMillis;
                }
            }
            // 更新需要刷新的下标范围
            int minIndex = Math.min(dateItem.index, mAdapter.getStartIndex());
            // The tapped index is merged with the adapter's last known start and end, so the
            // refresh covers both the old highlight and the new one. Example: old indices 10..20
            // with a tap at 30 give 10..30; a tap at 4 gives 4..20.
            int maxIndex = Math.max(dateItem.index, mAdapter.getEndIndex());
            mAdapter.setStartIndex(minIndex);
            mAdapter.setEndIndex(maxIndex);
            RecyclerView.LayoutManager layoutManager = mDateList.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                // Rows kept in RecyclerView's view cache are reused without rebinding, so the
                // whole merged range, clamped to the list, is notified.
                minIndex = 0;
                maxIndex = mAdapter.getItemCount() - 1;
                // 只刷新列表范围内的部分
                int dataStartIndex = mAdapter.getStartIndex();
                int dataEndIndex = mAdapter.getEndIndex();
                // The notified span is the stored range clamped to 0..itemCount-1.
                // selectedEndIndex starts equal to getItemCount(), one past the last position, so
                // the min keeps it inside the list. Example: start 10 with end 120 and 120 items
                // gives positions 10..119, a count of 110.
                int actualMinPosition = Math.max(dataStartIndex, minIndex);
                int actualMaxPosition = Math.min(dataEndIndex, maxIndex);
                mAdapter.notifyItemRangeChanged(actualMinPosition, actualMaxPosition - actualMinPosition + 1);
            }
        } else if (v.getId() == R.id.tv_confirm) {
            // A startSelection of 0 means nothing is chosen, so a toast asks for a date and the
            // dialog stays open. With no confirmListener set, the tap does nothing at all and the
            // dialog also stays open.
            if (mConfig.startSelection == 0) {
                ToastUtils.show(getContext(), "请选择日期");
                return;
            } else if (mConfig.confirmListener != null) {
                mConfig.confirmListener.onConfirm(mConfig.startSelection, mConfig.endSelection);
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14770984)) {
            PatchProxy.accessDispatch(args, this, redirect, 14770984);
            return;
        }
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is created, so that the dialog window
        // uses it.
        setStyle(STYLE_NORMAL, R.style.MTTimePickerFullscreen);
        if (mConfig == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Object[] args = {view, savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13201695)) {
            PatchProxy.accessDispatch(args, this, redirect, 13201695);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Without a config no adapter or list is set up; onCreate has already requested dismissal.
        if (mConfig == null) return;
        // The adapter builds the whole DateItem list in its constructor, so the item count and the
        // scroll position are known straight away.
        mAdapter = new DateAdapter(getContext(), mConfig, this);
        mDateList = (RecyclerView) view.findViewById(R.id.rv_date_picker);
        TextView titleTextView = (TextView) view.findViewById(R.id.tv_title);
        // A null or empty title leaves the layout's own text in place.
        if (mConfig != null && !TextUtils.isEmpty(mConfig.title)) {
            titleTextView.setText(mConfig.title);
        }
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        view.findViewById(R.id.iv_back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon reports dismissal to dismissListener first and then closes the
                // picker without calling confirmListener.
                if (mConfig.dismissListener != null) {
                    mConfig.dismissListener.onDismiss();
                }
                dismissAllowingStateLoss();
            }
        });
        // 设置布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), TOTAL_SPAN_SIZE);
        // Month titles take all seven spans, while cells and placeholders take one span each. A
        // title therefore always starts a new row, and the days after it fall under weekday
        // columns. Null or unknown items get 0.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                DateItem dateItem = mAdapter.getDateItem(position);
                if (dateItem != null) {
                    if (dateItem.viewType == DateAdapter.VIEW_TYPE_MONTH_TITLE) {
                        return TOTAL_SPAN_SIZE;
                    } else if (dateItem.viewType == DateAdapter.VIEW_TYPE_DATE_CELL
                            || dateItem.viewType == DateAdapter.VIEW_TYPE_EMPTY_PLACEHOLDER) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
                return 0;
            }
        });
        mDateList.setLayoutManager(gridLayoutManager);
        // Placeholders also report view type 1, so this pool of 70 views, about ten rows of seven,
        // serves both day cells and blanks.
        mDateList.getRecycledViewPool().setMaxRecycledViews(DateAdapter.VIEW_TYPE_DATE_CELL, TOTAL_SPAN_SIZE * 10);
        mDateList.setAdapter(mAdapter);
        // 关闭条目动画
        mDateList.setItemAnimator(null);
        // 设置条目间距
        mDateList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                Context context = MTTimePicker.this.getContext();
                if (context != null) {
                    // Puts 6.5dp above every item, titles included, and recomputes the value each
                    // time an item is laid out.
                    outRect.top = ScreenUtils.dpToPx(context, 6.5f);
                }
            }
        });
        // Jumps to the title row of the selected month, or of today's month, as found by
        // getScrollPosition; otherwise the position is 0.
        gridLayoutManager.scrollToPosition(mAdapter.getScrollPosition());
    }

    /**
     * 显示选择器，出现异常时返回 false
     */
    public boolean show(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4376149)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 4376149);
        }
        // Returns false only when something inside the try throws, for example a failed cast of
        // the unwrapped context to FragmentActivity. A null or finishing activity still returns
        // true, but no fragment is added.
        boolean isSuccess = true;
        try {
            FragmentActivity fragmentActivity = (FragmentActivity) ViewUtils.unwrapFragmentActivity(context);
            if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state. The fragment is added under the tag timepicker.
                fragmentActivity.getSupportFragmentManager().beginTransaction().add(this, "timepicker").commitAllowingStateLoss();
            }
        } catch (Exception e) {
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Seven grid columns, one per weekday. The constant also divides the screen width into cell
     * widths and sizes the recycled-view pool.
     */
    public static final int TOTAL_SPAN_SIZE = 7;

    // 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-3949420554809460686L);
    }

    /**
     * Created in onViewCreated. onClick reads its start and end indices and notifies it of changed
     * positions.
     */
    public DateAdapter mAdapter;

    /**
     * Shared by reference with the adapter and each DateItem, so selection changes made in onClick
     * are seen at the next bind.
     */
    public PickerConfig mConfig;

    public RecyclerView mDateList;

    /**
     * 日期对象
     */
    static class DateItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        // 时间戳
        public long timeMillis;
        // 条目类型
        public int viewType;
        // 当前日历的序号，方便比较
        public int index;
        // 所属配置
        public PickerConfig config;

        public DateItem(PickerConfig config) {
            Object[] args = {config};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 16460072)) {
                PatchProxy.accessDispatch(args, this, redirect, 16460072);
                return;
            }
            // Keeping the shared config lets every selection and limit check read live values
            // rather than copies.
            this.config = config;
        }

        // 获取日历
        public Calendar getCalendar() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 1652138)) {
                return (Calendar) PatchProxy.accessDispatch(args, this, redirect, 1652138);
            }
            // Returns a new Calendar in the default time zone on each call, so callers such as
            // isLastDayOfMonth may change it freely.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMillis);
            return calendar;
        }

        // 是否允许点击
        public boolean isEnabled() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 10288228)) {
                return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 10288228);
            }
            // A zero limit skips its check. Otherwise a day is disabled if it falls on or before
            // minDate's day, or on or after maxDate's day. Example: with minDate at Mar 10 noon,
            // the Mar 10 midnight cell is disabled because minDate >= its time, and Mar 11 is
            // enabled. With maxDate at Mar 20 noon, Mar 20 is disabled as the same day, and Mar 19
            // is enabled.
            boolean isEnabled = true;
            // minDate 当天及之前不可选
            if (config.minDate != 0 && (config.minDate >= timeMillis || isSameDay(config.minDate))) {
                isEnabled = false;
            }
            // maxDate 当天及之后不可选
            if (config.maxDate != 0 && (isEnabled && !(config.maxDate > timeMillis && !isSameDay(config.maxDate)))) {
                isEnabled = false;
            }
            return isEnabled;
        }

        public boolean isLastDayOfMonth() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 3567772)) {
                return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 3567772);
            }
            Calendar calendar = getCalendar();
            // Calendar is lenient by default, so day + 1 past the month's end rolls into the next
            // month. Example: Jan 31 set to day 32 becomes Feb 1, giving true; Jan 30 becomes Jan
            // 31, giving false.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
            return calendar.get(Calendar.DAY_OF_MONTH) == 1;
        }

        public boolean isSameDay(long dayMillis) {
            Object[] args = {dayMillis};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 10430446)) {
                return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 10430446);
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dayMillis);
            // Compares calendar days through DateUtils.isSameDay, so any time of day on the same
            // date matches. The Calendar objects exist only to produce Date values.
            return DateUtils.isSameDay(calendar.getTime(), getCalendar().getTime());
        }

        public boolean isFirstDayOfMonth() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 1559931)) {
                return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 1559931);
            }
            return getCalendar().get(Calendar.DAY_OF_MONTH) == 1;
        }

        public boolean isWithinSelection() {
            // Inclusive at both ends and compared by exact instant. Selections taken from tapped
            // items are midnights, so the start and end cells themselves count as inside.
            return timeMillis <= config.endSelection && timeMillis >= config.startSelection;
        }

        public boolean isMaxDate() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 1309424)) {
                return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 1309424);
            }
            // Matches by day rather than by exact instant, unlike isWithinSelection.
            return isSameDay(config.endSelection);
        }

        public boolean isBoundary() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 6688082)) {
                return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 6688082);
            }
            // True only when start and end both fall on this item's day, which is a one-day
            // selection.
            return isMinDate() && isMaxDate();
        }

        public boolean isMinDate() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 15694216)) {
                return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 15694216);
            }
            return isSameDay(config.startSelection);
        }

        public boolean isCurrentDay() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 669649)) {
                return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 669649);
            }
            // timeSupplier is called here without a null check, so each date cell that gets bound
            // needs a config with a timeSupplier. getScrollPosition, by contrast, accepts a null
            // one.
            return isSameDay(config.timeSupplier.getTimeMillis());
        }
    }

    /**
     * 配置
     */
    static class PickerConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 标题
         */
        public String title;
        /**
         * 列表起始时间
         */
        public long rangeStart;
        /**
         * 列表结束时间
         */
        public long rangeEnd;
        /**
         * 已选起始
         */
        public long startSelection;
        /**
         * 已选结束
         */
        public long endSelection;
        /**
         * 开始标签
         */
        public String startLabel;
        /**
         * 结束标签
         */
        public String endLabel;
        /**
         * 当天标签
         */
        public String todayLabel;
        /**
         * 点击确认监听
         */
        public ConfirmListener confirmListener;
        /**
         * 取消监听
         */
        public DismissListener dismissListener;
        /**
         * 获取当前时间
         */
        public TimeSupplier timeSupplier;
        /**
         * 可选下限，当天及之前不可选
         */
        public long minDate;
        /**
         * 可选上限，当天及之后不可选
         */
        public long maxDate;
        /**
         * 是否单选
         */
        public boolean singleSelect;
        /**
         * 起止为同一天时的标签
         */
        public String singleDayLabel;

        /**
         * Every field starts at its Java default. The selections, minDate and maxDate are 0, which
         * the code reads as none. Strings and listeners are null, and singleSelect is false.
         */
        public PickerConfig() {}
    }

    // 日期列表适配器
    static class DateAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 日期条目
         */
        public List<DateItem> dateItems;
        // view type
        private static final int VIEW_TYPE_MONTH_TITLE = 0;

        private static final int VIEW_TYPE_DATE_CELL = 1;

        private static final int VIEW_TYPE_EMPTY_PLACEHOLDER = 2;

        /**
         * Reference weekday for toWeekColumn. With SUNDAY the columns run from Monday as 1 to
         * Sunday as 7.
         */
        public int firstDayOfWeek;

        // 背景色
        public int rangeColor, normalBackgroundColor;
        // 背景
        public GradientDrawable leftRangeBackground, rightRangeBackground, roundBackground;
        // 文字颜色
        public int textColorNormal, textColorWhite, textColorInRange, textColorDisabled;
        // 已选中起止下标
        public int selectedStartIndex = 0, selectedEndIndex = 0;
        // 配置
        public PickerConfig config;
        // 垂直、水平间距
        public int verticalPadding = 0, horizontalPadding = 0;
        // 点击监听
        public View.OnClickListener itemClickListener;

        public DateAdapter(Context context, PickerConfig config, View.OnClickListener listener) {
            Object[] args = {context, config, listener};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 14386520)) {
                PatchProxy.accessDispatch(args, this, redirect, 14386520);
                return;
            }
            // firstDayOfWeek has to be set before initColorsAndPadding runs, because that call
            // builds the items and so calls toWeekColumn.
            this.firstDayOfWeek = Calendar.SUNDAY;
            this.dateItems = new ArrayList<>();
            this.config = config;
            this.itemClickListener = listener;
            initColorsAndPadding(context);
        }

        /**
         * 重置日历
         */
        private Calendar resetTimeOfDay(Calendar calendar) {
            Object[] args = {calendar};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 3689735)) {
                return (Calendar) PatchProxy.accessDispatch(args, this, redirect, 3689735);
            }
            // Mutates and returns the same Calendar, moved to 00:00:00.000 of its day. This is why
            // every generated item time is a local midnight.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar;
        }

        private GradientDrawable createRangeDrawable(int position) {
            Object[] args = {position};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 8437423)) {
                return (GradientDrawable) PatchProxy.accessDispatch(args, this, redirect, 8437423);
            }
            GradientDrawable drawable = new GradientDrawable();
            // Radii come in pairs for top-left, top-right, bottom-right and bottom-left. Case 1
            // rounds only the left corners, for a range start. Case 2 rounds only the right
            // corners, for a range end. Case 3 is an oval, for a standalone day. Code 0 or any
            // other code gives a plain fill of normalBackgroundColor.
            switch (position) {
                case 1:
                    drawable.setColor(rangeColor);
                    drawable.setCornerRadii(
                            new float[]{Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0, 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE});
                    break;
                case 2:
                    drawable.setColor(rangeColor);
                    drawable.setCornerRadii(
                            new float[]{0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0});
                    break;
                case 3:
                    drawable.setColor(rangeColor);
                    drawable.setShape(GradientDrawable.OVAL);
                    drawable.setCornerRadii(new float[]{Integer.MAX_VALUE, Integer.MAX_VALUE,
                            Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE});
                    break;
                default:
                case 0:
                    drawable.setColor(normalBackgroundColor);
                    break;

            }
            return drawable;
        }

        /**
         * 初始化颜色
         */
        private void initColorsAndPadding(Context context) {
            Object[] args = {context};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 8124110)) {
                PatchProxy.accessDispatch(args, this, redirect, 8124110);
                return;
            }
            // 初始化颜色
            rangeColor = ContextCompat.getColor(context, R.color.color_06C1AE);
            textColorNormal = ContextCompat.getColor(context, R.color.color_333333);
            textColorDisabled = ContextCompat.getColor(context, R.color.color_CCCCCC);
            textColorWhite = ContextCompat.getColor(context, R.color.color_FFFFFF);
            // rangeColor is set first because createRangeDrawable copies it into each drawable
            // built below.
            textColorInRange = rangeColor;
            // 实例化背景
            roundBackground = createRangeDrawable(3);
            leftRangeBackground = createRangeDrawable(1);
            rightRangeBackground = createRangeDrawable(2);
            normalBackgroundColor = 0xffffffff;
            // 构建
            buildDateItems();
            // 设置结束为最后一个
            selectedEndIndex = getItemCount();
            // 单个格子的宽度
            int itemWidth = ScreenUtils.getScreenWidth((Activity) ViewUtils.unwrapFragmentActivity(context)) / TOTAL_SPAN_SIZE;
            // 背景尺寸固定为 46dp
            int pixel46 = ScreenUtils.dpToPx(context, 46f);
            // Only one of the two paddings becomes non-zero, and it centres a 46dp background in
            // the cell. Example: 1080px / 7 = 154px cells with 46dp = 138px give horizontalPadding
            // 8. 600px / 7 = 85px with 138px give verticalPadding 26.
            if (pixel46 > itemWidth) {
                verticalPadding = (pixel46 - itemWidth) / 2;
            } else {
                horizontalPadding = (itemWidth - pixel46) / 2;
            }
        }

        /**
         * 创建数据
         */
        private void buildDateItems() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 1596371)) {
                PatchProxy.accessDispatch(args, this, redirect, 1596371);
                return;
            }
            // 从 rangeStart 当天零点开始逐日构建
            Calendar calendar = Calendar.getInstance();
            // Starts at the local midnight of rangeStart. If that day is not a 1st, the list opens
            // with its date cell and has no month title or leading blanks.
            calendar.setTimeInMillis(config.rangeStart);
            calendar = resetTimeOfDay(calendar);
            // dateIndex numbers every item in list order, titles and blanks included.
            // startDateHadAdded marks that the current month's title is out. endDateAddCount
            // counts blanks before a 1st or after a month's last day. isEndTime marks that the
            // last day's cell has been added.
            int dateIndex = 0;
            int startDateHadAdded = 0;
            int endDateAddCount = 0;
            boolean isEndTime = false;
            //开始循环
            while (true) {
                // 超过结束时间后停止
                if (calendar.getTimeInMillis() > config.rangeEnd) {
                    break;
                }
                DateItem dateItem = new DateItem(this.config);
                dateItem.index = dateIndex;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int dayOfWeek = toWeekColumn(calendar.get(Calendar.DAY_OF_WEEK));
                int daysInCurrentMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                // Columns run from Monday as 1 to Sunday as 7. A 1st on a Wednesday therefore
                // needs dayOfWeek - 1 = 2 blanks before it, and a Wednesday leaves
                // dayOfTheRestWeek = 4 columns after it.
                int dayOfTheRestWeek = 7 - dayOfWeek;

                if (day == 1) {//本月1号
                    // The 1st is visited several times without moving the calendar: first for the
                    // title, then once per leading blank, and last for its own cell. After the
                    // cell, the counters reset and the calendar steps a day. Example: a month
                    // starting on a Wednesday yields title, blank, blank and cell at four
                    // consecutive indexes.
                    if (startDateHadAdded == 0) {
                        // 月份标题
                        startDateHadAdded++;
                        dateItem.viewType = VIEW_TYPE_MONTH_TITLE;
                        dateItem.timeMillis = calendar.getTimeInMillis();
                    } else if (endDateAddCount < dayOfWeek - 1) {
                        // 1号之前的空白补位
                        endDateAddCount++;
                        dateItem.viewType = VIEW_TYPE_EMPTY_PLACEHOLDER;
                        dateItem.timeMillis = calendar.getTimeInMillis();
                    } else {
                        endDateAddCount = 0;
                        startDateHadAdded = 0;
                        dateItem.viewType = VIEW_TYPE_DATE_CELL;
                        dateItem.timeMillis = calendar.getTimeInMillis();
                        calendar.add(Calendar.DATE, 1);
                    }
                } else if (day == daysInCurrentMonth) {//本月最后一个日期
                    // The last day is added as a cell once. With no trailing blanks counted, the
                    // calendar steps on at once. Otherwise the branch below adds blanks up to
                    // dayOfTheRestWeek and steps on after the last one.
                    if (!isEndTime) {
                        dateItem.viewType = VIEW_TYPE_DATE_CELL;
                        dateItem.timeMillis = calendar.getTimeInMillis();
                        if (endDateAddCount == 0) {
                            calendar.add(Calendar.DATE, 1);
                        }
                        isEndTime = true;
                    } else if (endDateAddCount < dayOfTheRestWeek) {
                        endDateAddCount++;
                        dateItem.viewType = VIEW_TYPE_EMPTY_PLACEHOLDER;
                        dateItem.timeMillis = calendar.getTimeInMillis();
                        if (endDateAddCount == dayOfTheRestWeek) {
                            endDateAddCount = 0;
                            calendar.add(Calendar.DATE, 1);
                        }
                    }
                } else {//本月中间时间
                    // Any middle day clears the last-day flag and the blank counter ahead of the
                    // next month's end.
                    isEndTime = false;
                    endDateAddCount = 0;
                    dateItem.viewType = VIEW_TYPE_DATE_CELL;
                    dateItem.timeMillis = calendar.getTimeInMillis();
                    calendar.add(Calendar.DATE, 1);
                }
                // dateIndex always equals the item's position in dateItems; onClick and
                // getScrollPosition rely on this.
                dateIndex++;
                dateItems.add(dateItem);
            }
        }

        /**
         * 调整日期文字的纵向约束
         */
        private void setLabelLayout(TextView dateTextView, boolean alignParent) {
            Object[] args = {dateTextView, Byte.valueOf(alignParent ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 11165601)) {
                PatchProxy.accessDispatch(args, this, redirect, 11165601);
                return;
            }
            // With alignParent, the day number's bottom is pinned to the cell's bottom. Otherwise
            // its bottom sits on the top of tv_timepicker_info, which lifts the number above the
            // start or end label.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) dateTextView.getLayoutParams();
            if (alignParent) {
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            } else {
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.bottomToTop = R.id.tv_timepicker_info;
            }
            dateTextView.setLayoutParams(layoutParams);
        }

        private void setMargins(ImageView imageView, int start, int top, int end, int bottom) {
            Object[] args = {imageView, start, top, end, bottom};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 2465826)) {
                PatchProxy.accessDispatch(args, this, redirect, 2465826);
                return;
            }
            // 设置外边距
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            // Does nothing when the view has no layout params yet. Any params present must be
            // ConstraintLayout ones for the cast to hold.
            if (layoutParams != null) {
                layoutParams.setMargins(start, top, end, bottom);
                imageView.setLayoutParams(layoutParams);
            }
        }

        private void bindDateCell(View itemView, ImageView imageView, TextView dayLabel, TextView dayInfo, DateItem dateItem) {
            Object[] args = {itemView, imageView, dayLabel, dayInfo, dateItem};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 9276340)) {
                PatchProxy.accessDispatch(args, this, redirect, 9276340);
                return;
            }
            // Blanks hide both texts, get a white background and skip all selection styling.
            if (dateItem.viewType == VIEW_TYPE_EMPTY_PLACEHOLDER) {
                dayLabel.setVisibility(View.GONE);
                dayInfo.setVisibility(View.GONE);
                imageView.setBackgroundColor(normalBackgroundColor);
                return;
            }
            // 获取选中状态
            boolean isEnabled = dateItem.isEnabled();
            boolean isWithinSelection = dateItem.isWithinSelection();
            boolean isCurrentDay = dateItem.isCurrentDay();
            boolean isMinDate = dateItem.isMinDate();
            boolean isMaxDate = dateItem.isMaxDate();
            boolean isJustOneDay = dateItem.isBoundary();
            boolean isLastDayOfMonth = dateItem.isLastDayOfMonth();
            boolean isFirstDayOfMonth = dateItem.isFirstDayOfMonth();
            dayLabel.setVisibility(View.VISIBLE);
            // Records indices while cells are bound. A start cell sets selectedStartIndex, and an
            // end cell sets selectedEndIndex only when it is not also the start. onClick treats
            // these as the old range to refresh.
            if (isMinDate) {
                selectedStartIndex = dateItem.index;
            } else if (isMaxDate) {
                selectedEndIndex = dateItem.index;
            }
            // Text color precedence runs disabled, then inside the selection, then today, then
            // normal. A disabled day inside a range therefore keeps gray text.
            if (!isEnabled) {
                //禁用时间设置
                dayLabel.setTextColor(textColorDisabled);
                dayInfo.setTextColor(textColorDisabled);
            } else if (isWithinSelection) {
                // 区间设置为白色
                dayLabel.setTextColor(textColorWhite);
                dayInfo.setTextColor(textColorWhite);
            } else if (isCurrentDay) {
                // 不在区间内的当天设置
                dayLabel.setTextColor(textColorInRange);
                dayInfo.setTextColor(textColorInRange);
            } else {
                // 其他状态设置为正常
                dayLabel.setTextColor(textColorNormal);
                dayInfo.setTextColor(textColorNormal);
            }

            // 设置标签显隐
            if (isMinDate || isMaxDate || (!isWithinSelection && isCurrentDay)) {
                // The small info label shows only on the start or end day, or on today when today
                // lies outside the selection.
                dayInfo.setVisibility(View.VISIBLE);
            } else {
                dayInfo.setVisibility(View.GONE);
            }
            // 不在区间内的当天加粗
            if (isCurrentDay && !isWithinSelection) {
                // Today is bold only when it is outside the selection. Every other bind resets to
                // the default typeface, because recycled views may still carry bold.
                dayLabel.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                dayLabel.setTypeface(Typeface.DEFAULT);
            }
            dayLabel.setText(String.valueOf(dateItem.getCalendar().get(Calendar.DAY_OF_MONTH)));
            // Only start and end cells lift the number above the label. Today's label outside the
            // selection shows while the number stays bottom-aligned.
            if (isMinDate || isMaxDate) {
                setLabelLayout(dayLabel, false);
            } else {
                setLabelLayout(dayLabel, true);
            }
            // 标签文字
            if (dayInfo.getVisibility() == View.VISIBLE) {
                String text = "";
                // Label precedence is singleDayLabel for a one-day selection, then startLabel,
                // then endLabel, then todayLabel. Any null label is passed to setText as is.
                if (isJustOneDay) {
                    text = config.singleDayLabel;
                } else if (isMinDate) {
                    // 当前是首个选中
                    text = config.startLabel;
                } else if (isMaxDate) {
                    //当前是最后选中
                    text = config.endLabel;
                } else if (isCurrentDay) {
                    // 是当前天
                    text = config.todayLabel;
                }
                dayInfo.setText(text);
            }
            // 背景
            if (isJustOneDay || (isMaxDate && isFirstDayOfMonth) || (isMinDate && isLastDayOfMonth)) {
                // 独立的一格：圆形背景
                imageView.setBackground(roundBackground);
                // 内边距
                int hPadding = horizontalPadding;
                int vPadding = verticalPadding;
                // The circle also covers a range that ends on a 1st or starts on a month's last
                // day, because the month break splits the range there. It is inset on all four
                // sides by the paddings from initColorsAndPadding.
                setMargins(imageView, hPadding, vPadding, hPadding, vPadding);
            } else if (isMinDate || (isFirstDayOfMonth && isWithinSelection)) {
                // 区间左端：左侧圆角
                setMargins(imageView, horizontalPadding, 0, 0, 0);
                // Left caps open a visible run and right caps close one, and a month boundary
                // splits a range. Example: Jan 30 to Feb 2 draws Jan 30 as a left cap, Jan 31 as a
                // right cap, Feb 1 as a left cap and Feb 2 as a right cap. Only the outer side is
                // inset, so the fill meets the neighbouring cells.
                imageView.setBackground(leftRangeBackground);
            } else if (isMaxDate || (isLastDayOfMonth && isWithinSelection)) {
                // 区间右端：右侧圆角
                imageView.setBackground(rightRangeBackground);
                setMargins(imageView, 0, 0, horizontalPadding, 0);
            } else {
                // Margins are cleared so that a recycled view which last showed a cap or a circle
                // fills its whole cell.
                if (isWithinSelection) {
                    // 区间内部
                    imageView.setBackgroundColor(rangeColor);
                    setMargins(imageView, 0, 0, 0, 0);
                } else {
                    imageView.setBackgroundColor(normalBackgroundColor);
                    setMargins(imageView, 0, 0, 0, 0);
                }
            }
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int rawPosition) {
            Object[] args = {holder, rawPosition};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 12969940)) {
                PatchProxy.accessDispatch(args, this, redirect, 12969940);
                return;
            }
            DateItem dateItem = getDateItem(rawPosition);
            // Visibility is reset on each bind, because a recycled title view may have been hidden
            // below when it lacked a TextView.
            holder.itemView.setVisibility(View.VISIBLE);
            switch (dateItem.viewType) {
                case VIEW_TYPE_MONTH_TITLE: {
                    View titleLabel = holder.getView(R.id.tv_month);
                    if (titleLabel != null && titleLabel instanceof TextView) {
                        // Formats as a four-digit year and a two-digit month, joined by the
                        // Chinese year and month characters.
                        String dateText = DateUtils.formatDate(new Date(dateItem.timeMillis), "yyyy年MM月");
                        ((TextView) titleLabel).setText(dateText);
                    } else {
                        holder.itemView.setVisibility(View.GONE);
                    }
                }
                break;
                case VIEW_TYPE_DATE_CELL: {
                    holder.setText(R.id.tv_timepicker_date, String.valueOf(dateItem.getCalendar().get(Calendar.DAY_OF_MONTH)));
                    TextView dayLabel = (TextView) holder.getView(R.id.tv_timepicker_date);
                    TextView dayInfo = (TextView) holder.getView(R.id.tv_timepicker_info);
                    ImageView background = (ImageView) holder.getView(R.id.iv_background);
                    bindDateCell(holder.itemView, background, dayLabel, dayInfo, dateItem);
                    // The tag carries the DateItem to onClick, and the listener is the fragment
                    // itself.
                    holder.itemView.setTag(dateItem);
                    holder.itemView.setOnClickListener(itemClickListener);
                }
                break;
                // Placeholders also go through bindDateCell, which returns early for them, and
                // they get no click listener.
                case VIEW_TYPE_EMPTY_PLACEHOLDER:
                default: {
                    ImageView background = (ImageView) holder.getView(R.id.iv_background);
                    TextView dayLabel = (TextView) holder.getView(R.id.tv_timepicker_date);
                    TextView dayInfo = (TextView) holder.getView(R.id.tv_timepicker_info);
                    bindDateCell(holder.itemView, background, dayLabel, dayInfo, dateItem);
                    holder.itemView.setTag(dateItem);
                    holder.itemView.setOnClickListener(null);
                }
            }
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Object[] args = {parent, viewType};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 7689436)) {
                return (BaseViewHolder) PatchProxy.accessDispatch(args, this, redirect, 7689436);
            }
            int layoutId;
            switch (viewType) {
                case VIEW_TYPE_DATE_CELL:
                    // getItemViewType yields only 0 or 1. Placeholders are therefore built from
                    // the day-cell layout, and any other type from the month layout.
                    layoutId = a.d(R.layout.platform_time_picker_item_date);
                    break;
                case VIEW_TYPE_MONTH_TITLE:
                default: {
                    layoutId = a.d(R.layout.platform_time_picker_item_month);
                }
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new BaseViewHolder(view);
        }

        /**
         * 标准化映射为 1~7
         */
        private int toWeekColumn(int cal) {
            Object[] args = {cal};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 7196367)) {
                return (Integer) PatchProxy.accessDispatch(args, this, redirect, 7196367);
            }
            // 相对 firstDayOfWeek 计算列号
            int col = cal - this.firstDayOfWeek;
            if (col <= 0) {
                col += TOTAL_SPAN_SIZE;
            }
            return col;
        }

        public DateItem getDateItem(int position) {
            Object[] args = {position};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 14037979)) {
                return (DateItem) PatchProxy.accessDispatch(args, this, redirect, 14037979);
            }
            // Returns null for a position at or past the end of the list, or when the list is
            // null.
            return this.dateItems != null && position < this.dateItems.size() ? this.dateItems.get(position) : null;
        }

        public int getScrollPosition() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 15472932)) {
                return (Integer) PatchProxy.accessDispatch(args, this, redirect, 15472932);
            }
            if (this.config == null || this.dateItems == null || this.dateItems.size() == 0) {
                return 0;
            }
            // 初始化当前时间
            long todayMillis = 0;
            if (config.timeSupplier != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(config.timeSupplier.getTimeMillis());
                todayMillis = resetTimeOfDay(calendar).getTimeInMillis();
            }
            // 选中项时间
            long placeMillis = 0;
            // An existing selection wins. Otherwise today is used only when it lies strictly
            // between rangeStart and rangeEnd; failing both, the result is 0, the top of the list.
            if (this.config.startSelection != 0) {
                placeMillis = this.config.startSelection;
            } else if (todayMillis != 0 && todayMillis > this.config.rangeStart && todayMillis < this.config.rangeEnd) {
                // 如果今天在可选范围内
                placeMillis = todayMillis;
            } else {
                return 0;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(placeMillis);
            // 取所在月的1号
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // standardMonthTime keeps placeMillis's time of day. The match below therefore needs
            // placeMillis at local midnight, as todayMillis and tapped times are.
            long standardMonthTime = calendar.getTimeInMillis();
            // 计算首行偏移
            int offset = toWeekColumn(calendar.get(Calendar.DAY_OF_WEEK)) - 1;
            // 定位到该月标题所在位置
            int scrollIndex = 0;
            for (int i = 0; i < this.dateItems.size(); i++) {
                DateItem dateItem = this.dateItems.get(i);
                if (dateItem.timeMillis == standardMonthTime && dateItem.viewType == VIEW_TYPE_DATE_CELL) {
                    // Steps back from the 1st's cell over its leading blanks and the title.
                    // Example: title at 0, blanks at 1 and 2 and the cell at 3 for a Wednesday 1st
                    // give offset 2, so 3 - 2 - 1 = 0, the title. With no match the result stays
                    // 0, and a later match overrides an earlier one.
                    scrollIndex = dateItem.index - offset - 1;
                }
            }
            return scrollIndex;
        }

        public int getStartIndex() {
            return selectedStartIndex;
        }

        public int getEndIndex() {
            return selectedEndIndex;
        }

        public void setStartIndex(int startIndex) {
            // onClick sets it to the merged range, and bindDateCell overwrites it as start and end
            // cells are bound.
            selectedStartIndex = startIndex;
        }

        public void setEndIndex(int endIndex) {
            selectedEndIndex = endIndex;
        }

        @Override
        public int getItemCount() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 2294597)) {
                return (Integer) PatchProxy.accessDispatch(args, this, redirect, 2294597);
            }
            return dateItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            Object[] args = {position};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 10836769)) {
                return (Integer) PatchProxy.accessDispatch(args, this, redirect, 10836769);
            }
            DateItem dateItem = getDateItem(position);
            // Blanks map to 1 and share the day-cell layout and its recycled pool; only titles get
            // 0.
            return dateItem.viewType == VIEW_TYPE_MONTH_TITLE ? 0 : 1;
        }
    }
}
