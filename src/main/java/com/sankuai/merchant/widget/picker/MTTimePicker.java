/*
 * Shows a full-screen calendar dialog where the user picks one day or a range of days and confirms
 * it through a callback. TimePickerBuilder fills a PickerConfig, completes missing values and
 * checks it in build(), and the dialog fragment it returns keeps that same config object; show()
 * then adds the fragment to the activity's fragment manager. When the view is created, DayAdapter
 * lays the range out as a seven-column grid of month headers, blank padding cells and day cells,
 * each a DayItem that answers its own state queries against the shared config. Taps on day cells
 * rewrite selectedStart and selectedEnd in the config and rebind the affected span, and the
 * confirm button passes both values to the listener. Many methods first ask PatchProxy whether a
 * replacement is registered for them and, if so, return its result instead of running their own
 * body.
 */
package com.sankuai.merchant.widget.picker;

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

import com.meituan.android.time.SntpClock;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.merchant.aspectj.ExceptionReporter;
import com.sankuai.merchant.coremodule.tools.util.DateUtils;
import com.sankuai.merchant.coremodule.tools.util.DensityUtils;
import com.sankuai.merchant.coremodule.tools.util.PoiUtil;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.platform.base.component.ui.ItemViewHolder;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 时间选择组件
 */
public class MTTimePicker extends DialogFragment implements View.OnClickListener {

    /**
     * Static handle read by every PatchProxy check in this class; while it gives no replacement,
     * each method runs its own body.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Static join point description built once by initJoinPoints in the static initializer and
     * passed to ClickAspect on every click handled by this fragment.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    /**
     * Shared with the builder that created this picker, so clicks write the selection straight
     * into the builder's config. Null when the fragment was made without setConfig, which onCreate
     * treats as a reason to dismiss.
     */
    private PickerConfig config;

    /**
     * Created in onViewCreated; onClick and the span-size lookup rely on it existing by the time
     * any cell is tapped or laid out.
     */
    private DayAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * The fragment framework recreates fragments through this public no-argument constructor, and
     * such an instance has no config until setConfig is called.
     */
    public MTTimePicker() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "17d2b3f1934dee3b13c27c0f826fecc6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "17d2b3f1934dee3b13c27c0f826fecc6", new Class[0], Void.TYPE);
        }
    }

    /**
     * Must be called before the fragment reaches onCreate, otherwise onCreate dismisses it at
     * once; build() calls it right after construction.
     */
    public void setConfig(PickerConfig config) {
        this.config = config;
    }

    /**
     * Adds the dialog fragment to the activity found from the given context. The result only tells
     * whether an exception was thrown: it is true even when nothing was added because the activity
     * is null or finishing.
     */
    public boolean show(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, "7817c342b9b4caee65d3b8572916831d", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, "7817c342b9b4caee65d3b8572916831d", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            // The cast throws ClassCastException when the activity is not a FragmentActivity; the
            // catch below reports that and returns false.
            FragmentActivity activity = (FragmentActivity) PoiUtil.findActivity(context);
            if (activity != null && !activity.isFinishing()) {
                // commitAllowingStateLoss lets the dialog be added even after the activity has
                // saved its state, at the cost of the dialog not being restored with that state.
                activity.getSupportFragmentManager().beginTransaction().add(this, "timepicker").commitAllowingStateLoss();
            }
            return true;
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            return false;
        }
    }

    /**
     * After the base class has created the dialog, stretches its window to fill the screen, and
     * only when a config is present, since onCreate dismisses pickers without one.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeRedirect, false, "64ce7e4e995062260fbb436a1c16fbae", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeRedirect, false, "64ce7e4e995062260fbb436a1c16fbae", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(bundle);
        if (this.config != null) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    // The dialog window fills the screen. The window exists
                    // only once the dialog has been created, hence this runs after super.
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        }
    }

    /**
     * Handles taps on day cells and on the confirm button. Each click is first reported to
     * ClickAspect; a day tap updates the selection in the shared config and rebinds the cells
     * whose look may change, and confirm hands the selection to the listener and closes the
     * dialog.
     */
    @Override
    public void onClick(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "2efaa933b51a8f15799f16e62bccbdc2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            Object tag;
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            ClickAspect.aspectOf().onViewClick(joinPoint, view);
            // Only day cells carry this listener and their DayItem as tag (set in bindItem);
            // padding cells have their listener cleared, and unselectable days are ignored here.
            if (view.getId() == R.id.cl_date_parent) {
                tag = view.getTag();
                if (tag != null && (tag instanceof DayItem) && ((DayItem) tag).isSelectable()) {
                    // In single-selection mode every tap makes the tapped day both start and end.
                    if (this.config.singleSelection) {
                        this.config.selectedStart = ((DayItem) tag).timeMillis;
                        this.config.selectedEnd = ((DayItem) tag).timeMillis;
                    } else if (this.config.selectedStart != 0 && this.config.selectedEnd != 0) {
                        if (this.config.selectedStart == this.config.selectedEnd && (((DayItem) tag).timeMillis >= this.config.selectedStart || ((DayItem) tag).isSameDay(this.config.selectedStart))) {
                            this.config.selectedEnd = ((DayItem) tag).timeMillis;
                        } else {
                            this.config.selectedStart = ((DayItem) tag).timeMillis;
                            this.config.selectedEnd = ((DayItem) tag).timeMillis;
                        }
                    } else {
                        // No selection yet, or only one end is set: the tapped day becomes a
                        // one-day selection.
                        this.config.selectedStart = ((DayItem) tag).timeMillis;
                        this.config.selectedEnd = ((DayItem) tag).timeMillis;
                    }
                    // Widens the adapter's start and end positions to include the tapped cell, so
                    // the refresh below covers both the old highlighted span and the new cell.
                    // Example: old selection at positions 20–25, tap at 40, giving a refresh span
                    // of 20–40. bindDay then moves startPosition and endPosition to the cells that
                    // are really the new start and end.
                    int min = Math.min(((DayItem) tag).position, this.adapter.getStartPosition());
                    int max = Math.max(((DayItem) tag).position, this.adapter.getEndPosition());
                    this.adapter.setStartPosition(min);
                    this.adapter.setEndPosition(max);
                    // The refresh is only issued for a GridLayoutManager, which onViewCreated
                    // always installs.
                    RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
                    if (layoutManager instanceof GridLayoutManager) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                        int firstPosition = 0;
                        int lastPosition = this.adapter.getItemCount() - 1;
                        int startPosition = this.adapter.getStartPosition();
                        int endPosition = this.adapter.getEndPosition();
                        // Cells kept in RecyclerView's view cache are reused without rebinding, so
                        // the whole span, clipped to the list, is refreshed. Clipping also keeps
                        // the initial endPosition, equal to the item count, inside the list.
                        min = Math.max(startPosition, firstPosition);
                        int count = (Math.min(endPosition, lastPosition) - min) + 1;
                        this.adapter.notifyItemRangeChanged(min, count);
                    }
                }
            } else if (view.getId() == R.id.tv_confirm) {
                // A selectedStart of 0 means nothing is chosen, so confirm shows a prompt and
                // keeps the dialog open.
                if (this.config.selectedStart == 0) {
                    ToastUtils2.show(getContext(), "请选择日期");
                } else if (this.config.listener != null) {
                    this.config.listener.onRangeSelected(this.config.selectedStart, this.config.selectedEnd);
                    // Dismissed only after the listener has run, so the callback still runs while
                    // the fragment is attached.
                    dismissAllowingStateLoss();
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "2efaa933b51a8f15799f16e62bccbdc2", new Class[]{View.class}, Void.TYPE);
        }
    }

    /**
     * Applies the full-screen dialog theme with the normal dialog style (0), and closes the picker
     * right away when no config was set, for example when the framework recreated the fragment
     * through the no-argument constructor.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeRedirect, false, "20f1fa600dca7b9fcaf165572e5f7a01", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeRedirect, false, "20f1fa600dca7b9fcaf165572e5f7a01", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setStyle(0, R.style.MTTimePickerFullscreen);
        if (this.config == null) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * The layout is inflated without a parent; the window size is then set in onActivityCreated.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeRedirect, false, "5585540f106efa9a7b0d64fabdb7e254", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeRedirect, false, "5585540f106efa9a7b0d64fabdb7e254", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        return layoutInflater.inflate(R.layout.platform_timer_picker, null, false);
    }

    /**
     * Wires the view once a config is present: the adapter, which builds the whole day list in its
     * constructor, the title, the confirm and back buttons, a seven-column grid and its spacing.
     * It then scrolls to the month of the selection or of today.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        if (!PatchProxy.isSupport(new Object[]{view, bundle}, this, changeRedirect, false, "65705a721e726a893b767c4b354e45cb", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            super.onViewCreated(view, bundle);
            if (this.config != null) {
                this.adapter = new DayAdapter(getContext(), this.config, this);
                this.recyclerView = (RecyclerView) view.findViewById(R.id.rv_date_picker);
                TextView textView = (TextView) view.findViewById(R.id.tv_title);
                // The title is only replaced when the config has a non-empty one; otherwise the
                // layout's own text stays.
                if (!(this.config == null || TextUtils.isEmpty(this.config.title))) {
                    textView.setText(this.config.title);
                }
                // Confirm goes through this fragment's onClick; the back icon below dismisses
                // without calling the listener, though taps made so far have already changed the
                // shared config.
                view.findViewById(R.id.tv_confirm).setOnClickListener(this);
                view.findViewById(R.id.iv_back_icon).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeRedirect;
                    private static JoinPoint.StaticPart onClickJoinPoint = null;

                    static {
                        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "93fb4a7bf03bca82a1c761d987b819e5", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "93fb4a7bf03bca82a1c761d987b819e5", new Class[0], Void.TYPE);
                        } else {
                            initJoinPoints();
                        }
                    }

                    // Builds the static join point that describes this listener's onClick, which
                    // ClickAspect receives on every back-icon click.
                    private static void initJoinPoints() {
                        // the anonymous class itself is the join point's declaring type
                        Factory factory = new Factory("MTTimePicker.java", MethodHandles.lookup().lookupClass());
                        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.widget.picker.MTTimePicker$1", "android.view.View", "v", "", "void"), 91);
                    }

                    @Override
                    public void onClick(View view) {
                        if (!PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "9bda45d277039dce2841bb3210f22f56", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
                            ClickAspect.aspectOf().onViewClick(joinPoint, view);
                            // Closes the dialog without reporting any selection.
                            MTTimePicker.this.dismissAllowingStateLoss();
                        } else {
                            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "9bda45d277039dce2841bb3210f22f56", new Class[]{View.class}, Void.TYPE);
                        }
                    }
                });
                // Seven columns, one per weekday; month headers fill a full row through the span
                // lookup below.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 7);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    public static ChangeQuickRedirect changeRedirect;

                    @Override
                    public int getSpanSize(int position) {
                        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeRedirect, false, "5c416fce3f8a49d20f6dd69ac8863f28", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
                            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeRedirect, false, "5c416fce3f8a49d20f6dd69ac8863f28", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
                        }
                        DayItem day = MTTimePicker.this.adapter.getDay(position);
                        if (day != null) {
                            switch (day.type) {
                                case 0:
                                    return 7;
                                case 1:
                                case 2:
                                    return 1;
                            }
                        }
                        return 0;
                    }
                });
                this.recyclerView.setLayoutManager(gridLayoutManager);
                // View type 1 covers day and padding cells; keeping up to 70 spare ones lets a
                // scroll over a month of some 30 to 42 cells reuse views instead of inflating new
                // ones.
                this.recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 70);
                this.recyclerView.setAdapter(this.adapter);
                // Without an item animator, notifyItemRangeChanged in onClick rebinds cells in
                // place with no change animation.
                this.recyclerView.setItemAnimator(null);
                this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    public static ChangeQuickRedirect changeRedirect;

                    @Override
                    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                        if (PatchProxy.isSupport(new Object[]{rect, view, recyclerView, state}, this, changeRedirect, false, "1aec2429c64cb51698483f502b6ea247", 4611686018427387904L, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{rect, view, recyclerView, state}, this, changeRedirect, false, "1aec2429c64cb51698483f502b6ea247", new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
                            return;
                        }
                        // Each cell gets a 6.5dp top offset; when the fragment has no context the
                        // offset stays as the base class sets it.
                        super.getItemOffsets(rect, view, recyclerView, state);
                        Context context = MTTimePicker.this.getContext();
                        if (context != null) {
                            rect.top = DensityUtils.dp2px(context, 6.5f);
                        }
                    }
                });
                // Opens on the month header of the selection, or of today when nothing is
                // selected; getSelectedMonthPosition returns 0 in the other cases.
                gridLayoutManager.scrollToPosition(this.adapter.getSelectedMonthPosition());
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeRedirect, false, "65705a721e726a893b767c4b354e45cb", new Class[]{View.class, Bundle.class}, Void.TYPE);
        }
    }

    static {
        // Builds the fragment's click join point when the class loads, unless PatchProxy supplies
        // a replacement for this initializer.
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "dfa47f8bb1fb6a90a74dabd47c3e115e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "dfa47f8bb1fb6a90a74dabd47c3e115e", new Class[0], Void.TYPE);
        } else {
            initJoinPoints();
        }
    }

    /**
     * Describes MTTimePicker.onClick(View) as the join point that ClickAspect receives for clicks
     * handled by the fragment.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MTTimePicker.java", MTTimePicker.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.widget.picker.MTTimePicker", "android.view.View", "v", "", "void"), 163);
    }

    /**
     * Collects settings into one PickerConfig and turns them into a picker. Setters only store raw
     * values; build() fills in defaults, completes and normalizes the selection, and rejects
     * reversed ranges.
     */
    public static class TimePickerBuilder {
        public static ChangeQuickRedirect changeRedirect;
        /**
         * The same object is handed to the picker in build(), so setters called after build() also
         * change that picker, and several build() calls share one config.
         */
        private PickerConfig config;

        public TimePickerBuilder() {
            if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "b9947a1a44bebcca3022d6ecb34dfc04", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "b9947a1a44bebcca3022d6ecb34dfc04", new Class[0], Void.TYPE);
            } else {
                // Each builder starts with an empty config: all numbers 0, all strings and the
                // listener null.
                this.config = new PickerConfig();
            }
        }

        public TimePickerBuilder setTitle(String title) {
            this.config.title = title;
            return this;
        }

        /**
         * Without a listener the confirm button never closes the dialog.
         */
        public TimePickerBuilder setListener(OnDateRangeSelectedListener onDateRangeSelectedListener) {
            this.config.listener = onDateRangeSelectedListener;
            return this;
        }

        /**
         * Fills every value the caller left out. Empty labels become the Chinese words for today,
         * selected, start and end, and a missing time provider becomes SystemTimeProvider. Range
         * bounds that are 0 or negative get fixed epoch-millisecond constants. A selection given
         * at one end only is copied to the other, and both ends are moved to local midnight.
         */
        private void applyDefaults() {
            if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "9a3cfbd1c0f08250fa4bd93eee2d00b6", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "9a3cfbd1c0f08250fa4bd93eee2d00b6", new Class[0], Void.TYPE);
                return;
            }
            if (this.config.timeProvider == null) {
                this.config.timeProvider = new SystemTimeProvider();
            }
            if (TextUtils.isEmpty(this.config.todayLabel)) {
                this.config.todayLabel = "今天";
            }
            if (TextUtils.isEmpty(this.config.selectedLabel)) {
                this.config.selectedLabel = "已选";
            }
            if (TextUtils.isEmpty(this.config.startLabel)) {
                this.config.startLabel = "开始";
            }
            if (TextUtils.isEmpty(this.config.endLabel)) {
                this.config.endLabel = "结束";
            }
            // Only values of 0 or less are replaced, so a caller's positive bound is kept as
            // given, time of day included.
            if (this.config.rangeStart <= 0) {
                this.config.rangeStart = 631123200000L;
            }
            if (this.config.rangeEnd <= 0) {
                this.config.rangeEnd = 2240496000000L;
            }
            // Example: only setSelectedStart(t) was called, so selectedEnd becomes t and the
            // selection is one day. When both ends are 0 neither branch runs and there is no
            // initial selection.
            if (this.config.selectedStart > 0 && this.config.selectedEnd <= 0) {
                this.config.selectedEnd = this.config.selectedStart;
            } else if (this.config.selectedStart <= 0 && this.config.selectedEnd > 0) {
                this.config.selectedStart = this.config.selectedEnd;
            }
            // Midnight values matter because DayItem.isInSelectedRange compares raw millis against
            // cells that are all at midnight; a start at 14:30 would leave its own day's cell
            // outside the range.
            if (this.config.selectedStart != 0) {
                this.config.selectedStart = normalizeToDayStart(this.config.selectedStart);
            }
            if (this.config.selectedEnd != 0) {
                this.config.selectedEnd = normalizeToDayStart(this.config.selectedEnd);
            }
        }

        /**
         * Stored as given; buildDays clears its time of day, so the range begins with the day that
         * contains this instant.
         */
        public TimePickerBuilder setRangeStart(long timeMillis) {
            if (PatchProxy.isSupport(new Object[]{new Long(timeMillis)}, this, changeRedirect, false, "5b33e85862e954963f9abb7d871905eb", 4611686018427387904L, new Class[]{Long.TYPE}, TimePickerBuilder.class)) {
                return (TimePickerBuilder) PatchProxy.accessDispatch(new Object[]{new Long(timeMillis)}, this, changeRedirect, false, "5b33e85862e954963f9abb7d871905eb", new Class[]{Long.TYPE}, TimePickerBuilder.class);
            }
            this.config.rangeStart = timeMillis;
            return this;
        }

        /**
         * Together with setMaxDisabled, limits which days can be tapped: isSelectable rejects this
         * day and every day before it. 0 means no lower limit.
         */
        public TimePickerBuilder setMinDisabled(long timeMillis) {
            if (PatchProxy.isSupport(new Object[]{new Long(timeMillis)}, this, changeRedirect, false, "4e912906bbb0ab46f5d0cf17fdd4ad31", 4611686018427387904L, new Class[]{Long.TYPE}, TimePickerBuilder.class)) {
                return (TimePickerBuilder) PatchProxy.accessDispatch(new Object[]{new Long(timeMillis)}, this, changeRedirect, false, "4e912906bbb0ab46f5d0cf17fdd4ad31", new Class[]{Long.TYPE}, TimePickerBuilder.class);
            }
            this.config.minDisabled = timeMillis;
            return this;
        }

        /**
         * isSelectable rejects this day and every day after it; 0 means no upper limit.
         */
        public TimePickerBuilder setMaxDisabled(long timeMillis) {
            if (PatchProxy.isSupport(new Object[]{new Long(timeMillis)}, this, changeRedirect, false, "74529c35559ca6a1a21f05cb590e079f", 4611686018427387904L, new Class[]{Long.TYPE}, TimePickerBuilder.class)) {
                return (TimePickerBuilder) PatchProxy.accessDispatch(new Object[]{new Long(timeMillis)}, this, changeRedirect, false, "74529c35559ca6a1a21f05cb590e079f", new Class[]{Long.TYPE}, TimePickerBuilder.class);
            }
            this.config.maxDisabled = timeMillis;
            return this;
        }

        /**
         * buildDays keeps adding days while a day's midnight is not later than this value, so any
         * time on the last wanted day includes that day.
         */
        public TimePickerBuilder setRangeEnd(long timeMillis) {
            if (PatchProxy.isSupport(new Object[]{new Long(timeMillis)}, this, changeRedirect, false, "1dd9e84837660885bbf2878b22969445", 4611686018427387904L, new Class[]{Long.TYPE}, TimePickerBuilder.class)) {
                return (TimePickerBuilder) PatchProxy.accessDispatch(new Object[]{new Long(timeMillis)}, this, changeRedirect, false, "1dd9e84837660885bbf2878b22969445", new Class[]{Long.TYPE}, TimePickerBuilder.class);
            }
            this.config.rangeEnd = timeMillis;
            return this;
        }

        /**
         * Normalized to local midnight in build(); a value given only here also becomes the
         * selection end.
         */
        public TimePickerBuilder setSelectedStart(long timeMillis) {
            if (PatchProxy.isSupport(new Object[]{new Long(timeMillis)}, this, changeRedirect, false, "b0c341d54d8b3c2b1ec5a96be27ad4f3", 4611686018427387904L, new Class[]{Long.TYPE}, TimePickerBuilder.class)) {
                return (TimePickerBuilder) PatchProxy.accessDispatch(new Object[]{new Long(timeMillis)}, this, changeRedirect, false, "b0c341d54d8b3c2b1ec5a96be27ad4f3", new Class[]{Long.TYPE}, TimePickerBuilder.class);
            }
            this.config.selectedStart = timeMillis;
            return this;
        }

        public TimePickerBuilder setSelectedEnd(long timeMillis) {
            if (PatchProxy.isSupport(new Object[]{new Long(timeMillis)}, this, changeRedirect, false, "2598ee20e35d7c3474c7b602642709f5", 4611686018427387904L, new Class[]{Long.TYPE}, TimePickerBuilder.class)) {
                return (TimePickerBuilder) PatchProxy.accessDispatch(new Object[]{new Long(timeMillis)}, this, changeRedirect, false, "2598ee20e35d7c3474c7b602642709f5", new Class[]{Long.TYPE}, TimePickerBuilder.class);
            }
            this.config.selectedEnd = timeMillis;
            return this;
        }

        /**
         * An empty or null label is replaced by a default in build().
         */
        public TimePickerBuilder setTodayLabel(String label) {
            this.config.todayLabel = label;
            return this;
        }

        public TimePickerBuilder setSelectedLabel(String label) {
            this.config.selectedLabel = label;
            return this;
        }

        public TimePickerBuilder setStartLabel(String label) {
            this.config.startLabel = label;
            return this;
        }

        public TimePickerBuilder setEndLabel(String label) {
            this.config.endLabel = label;
            return this;
        }

        /**
         * Returns a picker sharing this builder's config, or throws IllegalArgumentException when
         * the range or the selection is reversed.
         */
        public MTTimePicker build() {
            if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "db553ec21866203d0ceaff2a83c398c2", 4611686018427387904L, new Class[0], MTTimePicker.class)) {
                return (MTTimePicker) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "db553ec21866203d0ceaff2a83c398c2", new Class[0], MTTimePicker.class);
            }
            // defaults first, so a range or selection given only at one end is completed before validation
            applyDefaults();
            // Compared after defaults, so a rangeStart set alone but later than the default
            // rangeEnd is still rejected. The selection check runs on values already moved to
            // midnight, so two times on the same day always pass.
            if (this.config.rangeStart > this.config.rangeEnd) {
                throw new IllegalArgumentException("dateRangeStart is later than dateRangeEnd");
            } else if (this.config.selectedStart > this.config.selectedEnd) {
                throw new IllegalArgumentException("selectedDateStart is later than selectedDateEnd");
            } else {
                MTTimePicker mTTimePicker = new MTTimePicker();
                mTTimePicker.setConfig(this.config);
                return mTTimePicker;
            }
        }

        /**
         * Clears hour of day, minute, second and millisecond (Calendar fields 11 to 14) in the
         * device's default time zone. Example: 14:30:05.250 on some day becomes 00:00:00.000 of
         * that same day.
         */
        private long normalizeToDayStart(long timeMillis) {
            if (PatchProxy.isSupport(new Object[]{new Long(timeMillis)}, this, changeRedirect, false, "ecfcdc93894cac326fa208d66cb3bcfa", 4611686018427387904L, new Class[]{Long.TYPE}, Long.TYPE)) {
                return ((Long) PatchProxy.accessDispatch(new Object[]{new Long(timeMillis)}, this, changeRedirect, false, "ecfcdc93894cac326fa208d66cb3bcfa", new Class[]{Long.TYPE}, Long.TYPE)).longValue();
            }
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(timeMillis);
            instance.set(11, 0);
            instance.set(12, 0);
            instance.set(13, 0);
            instance.set(14, 0);
            return instance.getTimeInMillis();
        }
    }

    /**
     * Plain holder of everything the picker reads and writes. The builder fills it, DayAdapter and
     * each DayItem read it, and onClick overwrites the selection fields in place.
     */
    static class PickerConfig {
        public String endLabel;
        public OnDateRangeSelectedListener listener;
        /**
         * Days on or after this instant's day cannot be selected; 0 disables the limit.
         */
        public long maxDisabled;
        /**
         * Days on or before this instant's day cannot be selected; 0 disables the limit.
         */
        public long minDisabled;
        public long rangeEnd;
        public long rangeStart;
        public String selectedLabel;
        /**
         * Midnight millis of the first selected day; 0 means no selection, which the confirm
         * button checks.
         */
        public long selectedStart;
        /**
         * Midnight millis of the last selected day; equals selectedStart for a one-day selection.
         */
        public long selectedEnd;
        /**
         * When true, each tap replaces the selection with the tapped day alone.
         */
        public boolean singleSelection;
        public String startLabel;
        /**
         * Source of "now" for today's highlight and for the month shown first; the builder
         * guarantees it is not null.
         */
        public TimeProvider timeProvider;
        public String title;
        public String todayLabel;

        public PickerConfig() {
        }
    }

    /**
     * Default time source installed by applyDefaults when none was given.
     */
    static class SystemTimeProvider implements TimeProvider {
        public static ChangeQuickRedirect changeRedirect;

        public SystemTimeProvider() {
            if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "b3f4c0d583e98829328a120f0ef018df", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "b3f4c0d583e98829328a120f0ef018df", new Class[0], Void.TYPE);
            }
        }

        @Override
        public long currentTime() {
            // Returns SntpClock.currentTimeMillis() unless a PatchProxy replacement answers
            // instead.
            return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "36d1799548baf1f1547e8a66190023d9", 4611686018427387904L, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "36d1799548baf1f1547e8a66190023d9", new Class[0], Long.TYPE)).longValue() : SntpClock.currentTimeMillis();
        }
    }

    /**
     * Builds the full list of grid cells once, from rangeStart to rangeEnd, and binds each cell's
     * text, colors, label and background from its DayItem. It also tracks the positions of the
     * selection ends as cells bind, which onClick uses to choose the span to refresh.
     */
    static class DayAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeRedirect;
        /**
         * Fill color of selected days and of the three selection backgrounds; also today's text
         * color.
         */
        private int accentColor;
        private int accentTextColor;
        private int defaultTextColor;
        private int disabledTextColor;
        /**
         * Opaque white (-1 as an ARGB int), used for cells with no selection background.
         */
        private int emptyColor;
        private GradientDrawable endBackground;
        /**
         * Position of the last cell to refresh on the next tap. Starts equal to the item count,
         * one past the last cell, and moves to the selection end cell when it binds.
         */
        private int endPosition;
        /**
         * Calendar.SUNDAY (1); with toWeekOffset this places Monday in the first column and Sunday
         * in the last.
         */
        private int firstWeekday;
        private int highlightTextColor;
        /**
         * Left or right margin applied to selection backgrounds when a 46dp circle is narrower
         * than a column; loadColorsAndSize sets either this or verticalInset, never both.
         */
        private int horizontalInset;
        private PickerConfig config;
        private GradientDrawable circleBackground;
        /**
         * One DayItem per grid cell, in display order, with each item's position equal to its
         * index.
         */
        private List<DayItem> days;
        private View.OnClickListener dayClickListener;
        /**
         * Position of the first cell to refresh on the next tap; set to the selection start cell
         * when it binds.
         */
        private int startPosition;
        private GradientDrawable startBackground;
        private int verticalInset;

        public int getStartPosition() {
            return this.startPosition;
        }

        public void setStartPosition(int startPosition) {
            this.startPosition = startPosition;
        }

        public int getEndPosition() {
            return this.endPosition;
        }

        public void setEndPosition(int endPosition) {
            this.endPosition = endPosition;
        }

        /**
         * Returns null for positions at or past the end of the list; a negative position is not
         * checked and reaches List.get.
         */
        public DayItem getDay(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeRedirect, false, "9135afe31f3ba319cbc7bd62d9a8acdb", 4611686018427387904L, new Class[]{Integer.TYPE}, DayItem.class)) {
                return (DayItem) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeRedirect, false, "9135afe31f3ba319cbc7bd62d9a8acdb", new Class[]{Integer.TYPE}, DayItem.class);
            } else if (this.days == null || position >= this.days.size()) {
                return null;
            } else {
                return this.days.get(position);
            }
        }

        /**
         * Finds the adapter position of the month header for the selected start, or for today when
         * nothing is selected. Returns 0 for an empty list, or when there is no selection and
         * today is not strictly between rangeStart and rangeEnd.
         */
        public int getSelectedMonthPosition() {
            if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "f259459a3cc9c953ecaab1bd70552665", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "f259459a3cc9c953ecaab1bd70552665", new Class[0], Integer.TYPE)).intValue();
            } else if (this.config == null || this.days == null || this.days.size() == 0) {
                return 0;
            } else {
                long targetTime;
                if (this.config.timeProvider != null) {
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeInMillis(this.config.timeProvider.currentTime());
                    targetTime = clearTime(instance).getTimeInMillis();
                } else {
                    targetTime = 0;
                }
                // A selection always wins over today, even when it lies outside the built range;
                // then no cell matches and 0 is returned.
                if (this.config.selectedStart != 0) {
                    targetTime = this.config.selectedStart;
                } else if (targetTime == 0 || targetTime <= this.config.rangeStart || targetTime >= this.config.rangeEnd) {
                    return 0;
                }
                // Moves to day 1 of the target month. Target times are midnight, so this equals
                // the timeMillis of that month's day-1 cell.
                Calendar monthStart = Calendar.getInstance();
                monthStart.setTimeInMillis(targetTime);
                monthStart.set(5, 1);
                long timeInMillis = monthStart.getTimeInMillis();
                // Number of padding cells placed before day 1, one less than the weekday column.
                int weekOffset = toWeekOffset(monthStart.get(7)) - 1;
                int headerPosition = 0;
                // The header sits before the padding cells and the day-1 cell. Example: the 1st is
                // a Wednesday, so there are 2 padding cells; with day 1 at position 103, the
                // header is at 103 - 2 - 1 = 100. The whole list is scanned and the last match
                // wins; with no match the result stays 0.
                for (int index = 0; index < this.days.size(); index++) {
                    DayItem dayItem = this.days.get(index);
                    if (dayItem.timeMillis == timeInMillis && dayItem.type == 1) {
                        headerPosition = (dayItem.position - weekOffset) - 1;
                    }
                }
                return headerPosition;
            }
        }

        /**
         * Builds all cells right away through loadColorsAndSize, so creating an adapter for a wide
         * range costs one DayItem per cell up front.
         */
        public DayAdapter(Context context, PickerConfig pickerConfig, View.OnClickListener onClickListener) {
            if (PatchProxy.isSupport(new Object[]{context, pickerConfig, onClickListener}, this, changeRedirect, false, "47287125b931c4f7bc84ccc32dcb61c6", 4611686018427387904L, new Class[]{Context.class, PickerConfig.class, View.OnClickListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, pickerConfig, onClickListener}, this, changeRedirect, false, "47287125b931c4f7bc84ccc32dcb61c6", new Class[]{Context.class, PickerConfig.class, View.OnClickListener.class}, Void.TYPE);
                return;
            }
            this.firstWeekday = 1;
            this.startPosition = 0;
            this.endPosition = 0;
            this.days = new ArrayList<>();
            this.verticalInset = 0;
            this.horizontalInset = 0;
            this.config = pickerConfig;
            this.dayClickListener = onClickListener;
            // Loads colors, backgrounds, the day list and the cell insets, in that order.
            loadColorsAndSize(context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because inflateItem always creates an ItemViewHolder.
            bindItem((ItemViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return inflateItem(viewGroup, viewType);
        }

        @Override
        public int getItemCount() {
            // Equals the number of cells built in the constructor; the list is never changed
            // afterwards.
            return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "328c8042971254ccfc5a57a623ec02d7", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "328c8042971254ccfc5a57a623ec02d7", new Class[0], Integer.TYPE)).intValue() : this.days.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeRedirect, false, "456e57025819e57c98efc7e41cf23c1e", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeRedirect, false, "456e57025819e57c98efc7e41cf23c1e", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
            }
            // Month headers use view type 0. Days and padding cells share type 1 and the same date
            // layout, and bindDay tells them apart.
            switch (getDay(position).type) {
                case 0:
                    return 0;
                default:
                    return 1;
            }
        }

        /**
         * Changes the given calendar in place to local midnight and returns that same object.
         */
        private Calendar clearTime(Calendar calendar) {
            if (PatchProxy.isSupport(new Object[]{calendar}, this, changeRedirect, false, "aadb16e664a9db466bf8b7519946494f", 4611686018427387904L, new Class[]{Calendar.class}, Calendar.class)) {
                return (Calendar) PatchProxy.accessDispatch(new Object[]{calendar}, this, changeRedirect, false, "aadb16e664a9db466bf8b7519946494f", new Class[]{Calendar.class}, Calendar.class);
            }
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            return calendar;
        }

        /**
         * Resolves colors, creates the three selection backgrounds, builds the days, then works
         * out how a 46dp selection mark fits a column of one seventh of the screen width. Example:
         * a 1080px screen gives 154px columns; 46dp at density 3 is 138px, so horizontalInset =
         * (154 - 138) / 2 = 8 and verticalInset stays 0.
         */
        private void loadColorsAndSize(Context context) {
            if (!PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, "74ab80805b7e81e358b8bce8ef6fa09c", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
                this.accentColor = ContextCompat.getColor(context, R.color.color_06C1AE);
                this.defaultTextColor = ContextCompat.getColor(context, R.color.color_333333);
                this.disabledTextColor = ContextCompat.getColor(context, R.color.color_CCCCCC);
                this.highlightTextColor = ContextCompat.getColor(context, R.color.color_FFFFFF);
                this.accentTextColor = this.accentColor;
                // accentColor must already be loaded here, since the three selectable backgrounds
                // are filled with it.
                this.circleBackground = createDayBackground(3);
                this.startBackground = createDayBackground(1);
                this.endBackground = createDayBackground(2);
                this.emptyColor = -1;
                buildDays();
                // The item count is known only after buildDays, so endPosition starts one past the
                // last cell.
                this.endPosition = getItemCount();
                int cellWidth = DensityUtils.getScreenWidth(PoiUtil.findActivity(context)) / 7;
                int itemSize = DensityUtils.dp2px(context, 46.0f);
                if (itemSize > cellWidth) {
                    this.verticalInset = (itemSize - cellWidth) / 2;
                } else {
                    this.horizontalInset = (cellWidth - itemSize) / 2;
                }
            } else {
                PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, "74ab80805b7e81e358b8bce8ef6fa09c", new Class[]{Context.class}, Void.TYPE);
            }
        }

        /**
         * Walks a calendar from rangeStart's midnight towards rangeEnd and emits one cell per
         * pass. A header or padding pass does not advance the calendar, so one date can yield
         * several cells: on a 1st it yields a header, weekOffset - 1 padding cells, then the day
         * cell. The walk stops once a day's midnight passes rangeEnd.
         */
        private void buildDays() {
            if (!PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "f284c83cb980f7ba97718048c270260a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(this.config.rangeStart);
                Calendar clearTime = clearTime(instance);
                int paddingCount = 0;
                boolean lastDayAdded = false;
                boolean monthHeaderAdded = false;
                int position = 0;
                while (clearTime.getTimeInMillis() <= this.config.rangeEnd) {
                    DayItem dayItem = new DayItem(this.config);
                    dayItem.position = position;
                    int dayOfMonth = clearTime.get(5);
                    int weekOffset = toWeekOffset(clearTime.get(7));
                    int actualMaximum = clearTime.getActualMaximum(5);
                    // Cells needed after a month's last day to fill its final row. Example: a last
                    // day in the Wednesday column (offset 3) leaves 7 - 3 = 4 cells.
                    int trailingSlots = 7 - weekOffset;
                    // Day 1 goes through three stages over successive passes. First a month header
                    // carrying the 1st's midnight, then padding cells until weekOffset - 1 of them
                    // are out, then the day cell itself, which advances the calendar and resets
                    // both flags. Example: a 1st on a Monday (offset 1) gives header then day 1
                    // with no padding.
                    if (dayOfMonth == 1) {
                        if (!monthHeaderAdded) {
                            dayItem.type = 0;
                            dayItem.timeMillis = clearTime.getTimeInMillis();
                            monthHeaderAdded = true;
                        } else if (paddingCount < weekOffset - 1) {
                            dayItem.type = 2;
                            dayItem.timeMillis = clearTime.getTimeInMillis();
                            paddingCount++;
                        } else {
                            dayItem.type = 1;
                            dayItem.timeMillis = clearTime.getTimeInMillis();
                            clearTime.add(5, 1);
                            monthHeaderAdded = false;
                            paddingCount = 0;
                        }
                    } else if (dayOfMonth == actualMaximum) {
                        if (!lastDayAdded) {
                            dayItem.type = 1;
                            dayItem.timeMillis = clearTime.getTimeInMillis();
                            if (paddingCount == 0) {
                                clearTime.add(5, 1);
                            }
                            lastDayAdded = true;
                        } else if (paddingCount < trailingSlots) {
                            dayItem.type = 2;
                            dayItem.timeMillis = clearTime.getTimeInMillis();
                            paddingCount++;
                            if (paddingCount == trailingSlots) {
                                clearTime.add(5, 1);
                                paddingCount = 0;
                            }
                        }
                    } else {
                        // Any other day is a single day cell; it advances the calendar and clears
                        // the padding count and the last-day flag for the next month.
                        dayItem.type = 1;
                        dayItem.timeMillis = clearTime.getTimeInMillis();
                        clearTime.add(5, 1);
                        paddingCount = 0;
                        lastDayAdded = false;
                    }
                    this.days.add(dayItem);
                    position++;
                }
            } else {
                PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "f284c83cb980f7ba97718048c270260a", new Class[0], Void.TYPE);
            }
        }

        /**
         * Maps a Calendar day-of-week to a column from 1 to 7 relative to firstWeekday, wrapping
         * values of 0 or less by 7. With firstWeekday 1: Monday (2) gives 1, Saturday (7) gives 6,
         * and Sunday (1) gives 0, wrapped to 7.
         */
        private int toWeekOffset(int dayOfWeek) {
            if (PatchProxy.isSupport(new Object[]{new Integer(dayOfWeek)}, this, changeRedirect, false, "ee24a20aed50f80cf7be49d27a346b3f", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(dayOfWeek)}, this, changeRedirect, false, "ee24a20aed50f80cf7be49d27a346b3f", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
            }
            int offset = dayOfWeek - this.firstWeekday;
            if (offset <= 0) {
                return offset + 7;
            }
            return offset;
        }

        /**
         * Kinds 1 and 2 are the left and right caps of a selection bar, kind 3 is the circle for a
         * single cell, and anything else is a plain emptyColor fill.
         */
        private GradientDrawable createDayBackground(int kind) {
            if (PatchProxy.isSupport(new Object[]{new Integer(kind)}, this, changeRedirect, false, "e0a25efb022fa4462c20fd9fa4c31c95", 4611686018427387904L, new Class[]{Integer.TYPE}, GradientDrawable.class)) {
                return (GradientDrawable) PatchProxy.accessDispatch(new Object[]{new Integer(kind)}, this, changeRedirect, false, "e0a25efb022fa4462c20fd9fa4c31c95", new Class[]{Integer.TYPE}, GradientDrawable.class);
            }
            GradientDrawable gradientDrawable = new GradientDrawable();
            switch (kind) {
                case 1:
                    gradientDrawable.setColor(this.accentColor);
                    // The radii come in pairs for top-left, top-right, bottom-right and
                    // bottom-left. The huge values round the left side of this cap as far as the
                    // shape allows and keep the right side square; kind 2 mirrors this.
                    gradientDrawable.setCornerRadii(new float[]{2.14748365E9f, 2.14748365E9f, 0.0f, 0.0f, 0.0f, 0.0f, 2.14748365E9f, 2.14748365E9f});
                    break;
                case 2:
                    gradientDrawable.setColor(this.accentColor);
                    gradientDrawable.setCornerRadii(new float[]{0.0f, 0.0f, 2.14748365E9f, 2.14748365E9f, 2.14748365E9f, 2.14748365E9f, 0.0f, 0.0f});
                    break;
                case 3:
                    gradientDrawable.setColor(this.accentColor);
                    // The oval shape makes this background a circle or ellipse within the bounds
                    // the margins leave.
                    gradientDrawable.setShape(1);
                    gradientDrawable.setCornerRadii(new float[]{2.14748365E9f, 2.14748365E9f, 2.14748365E9f, 2.14748365E9f, 2.14748365E9f, 2.14748365E9f, 2.14748365E9f});
                    break;
                default:
                    gradientDrawable.setColor(this.emptyColor);
                    break;
            }
            return gradientDrawable;
        }

        /**
         * View type 1 (days and padding) gets the date layout; every other type gets the month
         * header layout.
         */
        public ItemViewHolder inflateItem(ViewGroup viewGroup, int viewType) {
            int layoutId;
            if (PatchProxy.isSupport(new Object[]{viewGroup, new Integer(viewType)}, this, changeRedirect, false, "b7b7f1cf7d3ff59b6cbe844ad3e5f034", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, ItemViewHolder.class)) {
                return (ItemViewHolder) PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(viewType)}, this, changeRedirect, false, "b7b7f1cf7d3ff59b6cbe844ad3e5f034", new Class[]{ViewGroup.class, Integer.TYPE}, ItemViewHolder.class);
            }
            switch (viewType) {
                case 1:
                    layoutId = R.layout.platform_time_picker_item_date;
                    break;
                default:
                    layoutId = R.layout.platform_time_picker_item_month;
                    break;
            }
            return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false));
        }

        /**
         * Binds one cell by type. Headers show the month as year and month text, day cells get
         * their state from bindDay plus the DayItem tag and the tap listener, and padding cells go
         * through bindDay with the listener cleared.
         */
        public void bindItem(ItemViewHolder itemViewHolder, int position) {
            if (PatchProxy.isSupport(new Object[]{itemViewHolder, new Integer(position)}, this, changeRedirect, false, "e101ce4542b46ac8bc8e619a4fd11296", 4611686018427387904L, new Class[]{ItemViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{itemViewHolder, new Integer(position)}, this, changeRedirect, false, "e101ce4542b46ac8bc8e619a4fd11296", new Class[]{ItemViewHolder.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            DayItem day = getDay(position);
            // Recycled views may have been hidden by an earlier header bind, so visibility is
            // restored first.
            itemViewHolder.itemView.setVisibility(View.VISIBLE);
            switch (day.type) {
                case 0:
                    View monthView = itemViewHolder.getView(R.id.tv_month);
                    // A header layout without a TextView under tv_month is hidden instead of left
                    // with stale text.
                    if (monthView == null || !(monthView instanceof TextView)) {
                        itemViewHolder.itemView.setVisibility(View.GONE);
                        return;
                    }
                    ((TextView) monthView).setText(DateUtils.format(day.timeMillis, "yyyy年MM月"));
                    return;
                case 1:
                    itemViewHolder.setText(R.id.tv_timepicker_date, String.valueOf(day.getCalendar().get(5)));
                    bindDay(itemViewHolder.itemView, (ImageView) itemViewHolder.getView(R.id.iv_background), (TextView) itemViewHolder.getView(R.id.tv_timepicker_date), (TextView) itemViewHolder.getView(R.id.tv_timepicker_info), day);
                    // onClick reads this tag to learn which day was tapped.
                    itemViewHolder.itemView.setTag(day);
                    itemViewHolder.itemView.setOnClickListener(this.dayClickListener);
                    return;
                default:
                    bindDay(itemViewHolder.itemView, (ImageView) itemViewHolder.getView(R.id.iv_background), (TextView) itemViewHolder.getView(R.id.tv_timepicker_date), (TextView) itemViewHolder.getView(R.id.tv_timepicker_info), day);
                    itemViewHolder.itemView.setTag(day);
                    // Padding cells share the date layout, so a recycled day cell's listener must
                    // be removed here to make them untappable.
                    itemViewHolder.itemView.setOnClickListener(null);
                    return;
            }
        }

        /**
         * Sets a cell's text, label and background from the DayItem's state. As a side effect it
         * records the positions of the selection start and end cells, which onClick reads to
         * choose the span to refresh.
         */
        private void bindDay(View view, ImageView imageView, TextView textView, TextView infoView, DayItem dayItem) {
            if (!PatchProxy.isSupport(new Object[]{view, imageView, textView, infoView, dayItem}, this, changeRedirect, false, "fa81d055f1cc5e53c92d5cd640699274", 4611686018427387904L, new Class[]{View.class, ImageView.class, TextView.class, TextView.class, DayItem.class}, Void.TYPE)) {
                // Padding cells show nothing but the empty background; recycled views get their
                // text and label hidden here.
                if (dayItem.type == 2) {
                    textView.setVisibility(View.GONE);
                    infoView.setVisibility(View.GONE);
                    imageView.setBackgroundColor(this.emptyColor);
                    return;
                }
                boolean isSelectable = dayItem.isSelectable();
                boolean isInSelectedRange = dayItem.isInSelectedRange();
                boolean isToday = dayItem.isToday();
                boolean isSelectionStart = dayItem.isSelectionStart();
                boolean isSelectionEnd = dayItem.isSelectionEnd();
                boolean isSingleDaySelection = dayItem.isSingleDaySelection();
                boolean isLastOfMonth = dayItem.isLastOfMonth();
                boolean isFirstOfMonth = dayItem.isFirstOfMonth();
                textView.setVisibility(View.VISIBLE);
                // A one-day selection is both start and end; only startPosition is updated for it,
                // because of the else-if.
                if (isSelectionStart) {
                    this.startPosition = dayItem.position;
                } else if (isSelectionEnd) {
                    this.endPosition = dayItem.position;
                }
                // Text color precedence: unselectable days are grey even inside the selection,
                // then selected days are white on the accent fill, then today is in the accent
                // color, and all other days are dark grey.
                if (!isSelectable) {
                    textView.setTextColor(this.disabledTextColor);
                    infoView.setTextColor(this.disabledTextColor);
                } else if (isInSelectedRange) {
                    textView.setTextColor(this.highlightTextColor);
                    infoView.setTextColor(this.highlightTextColor);
                } else if (isToday) {
                    textView.setTextColor(this.accentTextColor);
                    infoView.setTextColor(this.accentTextColor);
                } else {
                    textView.setTextColor(this.defaultTextColor);
                    infoView.setTextColor(this.defaultTextColor);
                }
                // The small label under the number shows for the selection ends, and for today
                // only when today is not inside the selection.
                if (isSelectionStart || isSelectionEnd || (!isInSelectedRange && isToday)) {
                    infoView.setVisibility(View.VISIBLE);
                } else {
                    infoView.setVisibility(View.GONE);
                }
                // Today is bold only outside the selection; every other bind resets the typeface,
                // so recycled views do not stay bold.
                if (isToday && !isInSelectedRange) {
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    textView.setTypeface(Typeface.DEFAULT);
                }
                textView.setText(String.valueOf(dayItem.getCalendar().get(5)));
                // The selection ends carry a label, so their number is anchored above the label;
                // other cells keep the number anchored to the parent's bottom.
                if (isSelectionStart || isSelectionEnd) {
                    setTextConstraint(textView, false);
                } else {
                    setTextConstraint(textView, true);
                }
                // Label precedence: a one-day selection shows selectedLabel, then the start label,
                // the end label, and finally today's label.
                if (infoView.getVisibility() == View.VISIBLE) {
                    if (isSingleDaySelection) {
                        infoView.setText(this.config.selectedLabel);
                    } else if (isSelectionStart) {
                        infoView.setText(this.config.startLabel);
                    } else if (isSelectionEnd) {
                        infoView.setText(this.config.endLabel);
                    } else if (isToday) {
                        infoView.setText(this.config.todayLabel);
                    } else {
                        infoView.setText("");
                    }
                }
                // A cell that stands alone gets the circle with insets on all sides: a one-day
                // selection, an end falling on a 1st, or a start falling on a month's last day.
                // Those last two cells have no selected neighbor in their month.
                if (isSingleDaySelection || ((isSelectionEnd && isFirstOfMonth) || (isSelectionStart && isLastOfMonth))) {
                    imageView.setBackground(this.circleBackground);
                    setMargins(imageView, this.horizontalInset, this.verticalInset, this.horizontalInset, this.verticalInset);
                } else if (isSelectionStart || (isFirstOfMonth && isInSelectedRange)) {
                    imageView.setBackground(this.startBackground);
                    setMargins(imageView, this.horizontalInset, 0, 0, 0);
                } else if (isSelectionEnd || (isLastOfMonth && isInSelectedRange)) {
                    imageView.setBackground(this.endBackground);
                    setMargins(imageView, 0, 0, this.horizontalInset, 0);
                } else if (isInSelectedRange) {
                    imageView.setBackgroundColor(this.accentColor);
                    setMargins(imageView, 0, 0, 0, 0);
                } else {
                    imageView.setBackgroundColor(this.emptyColor);
                    setMargins(imageView, 0, 0, 0, 0);
                }
            } else {
                PatchProxy.accessDispatch(new Object[]{view, imageView, textView, infoView, dayItem}, this, changeRedirect, false, "fa81d055f1cc5e53c92d5cd640699274", new Class[]{View.class, ImageView.class, TextView.class, TextView.class, DayItem.class}, Void.TYPE);
            }
        }

        /**
         * Applies margins only when the view already has layout params; the cast expects the view
         * to sit in a ConstraintLayout.
         */
        private void setMargins(ImageView imageView, int left, int top, int right, int bottom) {
            if (!PatchProxy.isSupport(new Object[]{imageView, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeRedirect, false, "33060370462516662497e77a0b13be0b", 4611686018427387904L, new Class[]{ImageView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.setMargins(left, top, right, bottom);
                    imageView.setLayoutParams(layoutParams);
                }
            } else {
                PatchProxy.accessDispatch(new Object[]{imageView, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeRedirect, false, "33060370462516662497e77a0b13be0b", new Class[]{ImageView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            }
        }

        /**
         * Switches the number's bottom constraint between the parent's bottom (centered) and the
         * top of the info label (raised above the label). Exactly one of the two anchors is set
         * each time, so a recycled view never keeps both.
         */
        private void setTextConstraint(TextView textView, boolean centered) {
            if (!PatchProxy.isSupport(new Object[]{textView, new Byte(centered ? (byte) 1 : 0)}, this, changeRedirect, false, "534b38f6660248ef6a5da28e246f463e", 4611686018427387904L, new Class[]{TextView.class, Boolean.TYPE}, Void.TYPE)) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
                if (centered) {
                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                } else {
                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                    layoutParams.bottomToTop = R.id.tv_timepicker_info;
                }
                textView.setLayoutParams(layoutParams);
            } else {
                PatchProxy.accessDispatch(new Object[]{textView, new Byte(centered ? (byte) 1 : 0)}, this, changeRedirect, false, "534b38f6660248ef6a5da28e246f463e", new Class[]{TextView.class, Boolean.TYPE}, Void.TYPE);
            }
        }
    }

    /**
     * Receives the selected start and end as local-midnight millis; they are equal for a one-day
     * selection.
     */
    public interface OnDateRangeSelectedListener {
        void onRangeSelected(long start, long end);
    }

    /**
     * One grid cell. It holds its date and kind and reads the shared config to tell whether it is
     * today, selectable, inside the selection, or at one of its ends.
     */
    static class DayItem {
        public static ChangeQuickRedirect changeRedirect;
        public PickerConfig config;
        /**
         * Index of this cell in DayAdapter's list, used by onClick and getSelectedMonthPosition.
         */
        public int position;
        /**
         * Local midnight of the cell's date. A month header holds its month's 1st; a padding cell
         * holds the date being processed when it was emitted.
         */
        public long timeMillis;
        /**
         * 0 = month header, 1 = day, 2 = padding; new items start at 0 until buildDays sets them.
         */
        public int type;

        public DayItem(PickerConfig pickerConfig) {
            if (PatchProxy.isSupport(new Object[]{pickerConfig}, this, changeRedirect, false, "744f33ba7bb843fe3a11590aa2c01f81", 4611686018427387904L, new Class[]{PickerConfig.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{pickerConfig}, this, changeRedirect, false, "744f33ba7bb843fe3a11590aa2c01f81", new Class[]{PickerConfig.class}, Void.TYPE);
                return;
            }
            this.config = pickerConfig;
        }

        /**
         * Returns a new Calendar on each call, so callers may change it freely.
         */
        public Calendar getCalendar() {
            if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "322d93abbb3092a9cf25c0f274eeb2da", 4611686018427387904L, new Class[0], Calendar.class)) {
                return (Calendar) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "322d93abbb3092a9cf25c0f274eeb2da", new Class[0], Calendar.class);
            }
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(this.timeMillis);
            return instance;
        }

        /**
         * Compares by calendar day through DateUtils.isSameDay, so any time on this cell's date
         * matches.
         */
        public boolean isSameDay(long otherMillis) {
            if (PatchProxy.isSupport(new Object[]{new Long(otherMillis)}, this, changeRedirect, false, "868466c7392bf35f70284f74f66609fa", 4611686018427387904L, new Class[]{Long.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(otherMillis)}, this, changeRedirect, false, "868466c7392bf35f70284f74f66609fa", new Class[]{Long.TYPE}, Boolean.TYPE)).booleanValue();
            }
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(otherMillis);
            return DateUtils.isSameDay(instance, getCalendar());
        }

        /**
         * Reads the current time on every call, so cells rebound after midnight move today's
         * highlight.
         */
        public boolean isToday() {
            if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "2736b4cb827ec25af91eb0545b1f6dbf", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "2736b4cb827ec25af91eb0545b1f6dbf", new Class[0], Boolean.TYPE)).booleanValue();
            }
            return isSameDay(this.config.timeProvider.currentTime());
        }

        /**
         * Inclusive on both ends and compares raw millis; this works because cells and selection
         * values are all midnights. With no selection (both 0) no cell with a positive time
         * matches.
         */
        public boolean isInSelectedRange() {
            return this.timeMillis <= this.config.selectedEnd && this.timeMillis >= this.config.selectedStart;
        }

        /**
         * A day is selectable when it is strictly after minDisabled's day and strictly before
         * maxDisabled's day, and a limit of 0 is ignored. Example: minDisabled at 15:00 on the
         * 10th rejects the 10th (same day) and earlier days, and accepts the 11th.
         */
        public boolean isSelectable() {
            boolean selectable = false;
            if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "d263b79fe77e5f594d21d79915555182", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "d263b79fe77e5f594d21d79915555182", new Class[0], Boolean.TYPE)).booleanValue();
            }
            if (this.config.minDisabled == 0 || (this.config.minDisabled < this.timeMillis && !isSameDay(this.config.minDisabled))) {
                selectable = true;
            }
            if (this.config.maxDisabled == 0 || !selectable || (this.config.maxDisabled > this.timeMillis && !isSameDay(this.config.maxDisabled))) {
                return selectable;
            }
            return false;
        }

        /**
         * True for any cell dated on selectedStart's day.
         */
        public boolean isSelectionStart() {
            return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "434da3be7d5b49995901954009daf690", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "434da3be7d5b49995901954009daf690", new Class[0], Boolean.TYPE)).booleanValue() : isSameDay(this.config.selectedStart);
        }

        public boolean isSelectionEnd() {
            return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "43139296b189591e956e4f2f8ae86071", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "43139296b189591e956e4f2f8ae86071", new Class[0], Boolean.TYPE)).booleanValue() : isSameDay(this.config.selectedEnd);
        }

        /**
         * True only when the selection start and end fall on this same day.
         */
        public boolean isSingleDaySelection() {
            if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "8a3389bf0eb4c1c2ab062c958da68489", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "8a3389bf0eb4c1c2ab062c958da68489", new Class[0], Boolean.TYPE)).booleanValue();
            } else if (!isSelectionStart() || !isSelectionEnd()) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * True when the cell's day of month (Calendar field 5) is 1.
         */
        public boolean isFirstOfMonth() {
            if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "dea755031c5782c90e95bce043f2164c", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "dea755031c5782c90e95bce043f2164c", new Class[0], Boolean.TYPE)).booleanValue();
            } else if (getCalendar().get(5) == 1) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Sets the day of month one higher; a lenient Calendar rolls past the month's end, so
         * reaching 1 means this was the last day. Example: the 31st of a 31-day month becomes the
         * 1st of the next month, giving true; the 30th becomes the 31st, giving false.
         */
        public boolean isLastOfMonth() {
            if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "ba6489d96750346d0a80892c8bc70693", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "ba6489d96750346d0a80892c8bc70693", new Class[0], Boolean.TYPE)).booleanValue();
            }
            Calendar calendar = getCalendar();
            calendar.set(5, calendar.get(5) + 1);
            if (calendar.get(5) == 1) {
                return true;
            }
            return false;
        }
    }

    /**
     * Source of the current time in epoch millis, used for today's highlight and for the month
     * shown first.
     */
    public interface TimeProvider {
        long currentTime();
    }
}
