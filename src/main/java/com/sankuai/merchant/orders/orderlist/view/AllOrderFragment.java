/*
 * Drives an order-list screen filtered by business/status and by time range, with two drop-downs
 * writing into the inherited mFilter. Creation arguments seed mFilter. When setFilter receives the
 * status tree, both drop-downs are rebuilt to match the current filter. Each selection then resets
 * paging, updates mFilter and asks the presenter for a fresh first page. Time ranges are
 * epoch-millisecond pairs running from a local midnight to one second before a later midnight,
 * with 0/0 meaning no time limit. Page show and hide events report view duration to analytics,
 * using mPageShowTime shared across three lifecycle callbacks.
 */
package com.sankuai.merchant.orders.orderlist.view;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.orders.orderlist.model.OrderFilterStatusModel;
import com.sankuai.merchant.orders.orderlist.model.OrderFilterTimeModel;
import com.sankuai.merchant.orders.orderlist.presenter.AllOrderListPresenter;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.widget.dropdown.OnDropDownItemClickListener;
import com.sankuai.merchant.platform.fast.widget.dropdown.OneLevelDropDown;
import com.sankuai.merchant.platform.fast.widget.dropdown.TwoLevelDropDown;
import com.sankuai.merchant.platform.utils.CollectionUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ToastUtils3;

public class AllOrderFragment extends OrderListFragment {

    private TwoLevelDropDown viewFilterStatus;
    private OneLevelDropDown viewFilterTime;

    /**
     * 86,400,000 ms; every range below assumes each day is exactly this long.
     */
    public static final long ONE_DAY_MILLISECOND = 24 * 60 * 60 * 1000;
    public static final long ONE_SECOND = 1000;

    /**
     * Formats use the default locale; format gives the short "MM/dd" ends of a multi-day label and
     * format1 the full date of a single-day label.
     */
    public SimpleDateFormat format = new SimpleDateFormat("MM/dd");
    public SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Order matters only for display; handleTimeFilter and setTimeFilter match entries by these
     * exact strings, so renaming one breaks both.
     */
    public static final List<OrderFilterTimeModel> FILTER_TIME_DATA;
    static {
        FILTER_TIME_DATA = new ArrayList<>();
        FILTER_TIME_DATA.add(new OrderFilterTimeModel("全部时间"));
        FILTER_TIME_DATA.add(new OrderFilterTimeModel("今天"));
        FILTER_TIME_DATA.add(new OrderFilterTimeModel("昨天"));
        FILTER_TIME_DATA.add(new OrderFilterTimeModel("近3天"));
        FILTER_TIME_DATA.add(new OrderFilterTimeModel("近7天"));
        FILTER_TIME_DATA.add(new OrderFilterTimeModel("其他时间"));
    }

    /**
     * Timestamps are epoch milliseconds; passing 0 for either one makes the screen show the
     * all-time option.
     */
    public static AllOrderFragment newInstance(String poiId, int businessId, int statusId, long startTime,
                                               long endTime) {
        AllOrderFragment fragment = new AllOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("startDate", startTime);
        bundle.putLong("endDate", endTime);
        bundle.putInt("bizId", businessId);
        bundle.putInt("statusId", statusId);
        bundle.putString("poiId", poiId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Keys not put here read back as 0 in onCreate, so bizId, statusId and both dates start at 0.
     */
    public static AllOrderFragment newInstance(String poiId) {
        AllOrderFragment fragment = new AllOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("poiId", poiId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the arguments into mFilter before any view exists; setFilter later matches
        // bizId/statusId against the tree and falls back to the all/all entry if nothing matches.
        if (getArguments() != null) {
            mFilter.setBizId(getArguments().getInt("bizId"));
            mFilter.setStatusId(getArguments().getInt("statusId"));
            mFilter.setStartDate(getArguments().getLong("startDate"));
            mFilter.setEndDate(getArguments().getLong("endDate"));
            mFilter.setPoiId(getArguments().getString("poiId"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View content = createView(inflater, container, R.layout.orders_fragment_all_order_list);
        viewFilterStatus = (TwoLevelDropDown) content.findViewById(R.id.orders_view_filter_status);
        viewFilterTime = (OneLevelDropDown) content.findViewById(R.id.orders_view_filter_time);
        // A text tap while already selected only clears the selection; otherwise it opens the
        // list. The same toggle is used for the time drop-down below.
        viewFilterStatus.setOnTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackClick("merchant", AllOrderFragment.this, "b_r0cpylv8", null, "c_n5192f79", v);
                if (viewFilterStatus.isSelected()) {
                    viewFilterStatus.setSelected(false);
                } else {
                    viewFilterStatus.showDropDown();
                }
            }
        });
        viewFilterTime.setOnTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackClick("merchant", AllOrderFragment.this, "b_9402355o", null, "c_n5192f79", v);
                if (viewFilterTime.isSelected()) {
                    viewFilterTime.setSelected(false);
                } else {
                    viewFilterTime.showDropDown();
                }
            }
        });
        // Lets the user pick the already-selected item again, e.g. re-choosing the custom-date
        // item to reopen the date picker.
        viewFilterTime.setCanDuplicateClick(true);
        viewFilterStatus.setCanDuplicateClick(true);
        viewFilterTime.setData(FILTER_TIME_DATA);
        viewFilterTime.setOnItemClickListener(new OnDropDownItemClickListener() {
            @Override
            public void OnItemClick(Object data) {
                onTimeSelected((OrderFilterTimeModel) data);
            }

            public void onTimeSelected(OrderFilterTimeModel timeItem) {
                handleTimeFilter(timeItem);
            }
        });
        viewFilterStatus.setOnItemClickListener(new OnDropDownItemClickListener() {
            @Override
            public void OnItemClick(Object data) {
                onStatusSelected((OrderFilterStatusModel.OrderStatusesEntity) data);
            }

            public void onStatusSelected(OrderFilterStatusModel.OrderStatusesEntity subItem) {
                handleStatusFilter(subItem);
                Map<String, Object> valLab = new HashMap<>();
                // The business and status labels are sent only when the full parent chain is
                // present; otherwise the click is tracked with an empty map.
                if (subItem != null && subItem.getParent() != null && subItem.getParent().getBizName() != null) {
                    valLab.put("business", subItem.getParent().getBizName());
                    valLab.put("status", subItem.getStatusName());
                }
                AnalyticsTracker.trackClick("merchant", AllOrderFragment.this, "b_lscn8jrr", valLab, "c_n5192f79",
                        viewFilterStatus);
            }
        });
        // handleStatusFilter and updateFilterTime call mPresenter, so no filter callback may run
        // before this assignment.
        presenterType = 0;
        mPresenter = new AllOrderListPresenter(this);
        return content;
    }

    @Override
    public void setFilter(List<OrderFilterStatusModel> statusList) {
        setStatusFilter(statusList);
        setTimeFilter();
    }

    /**
     * Mutates the caller's list: it prepends an all-business model with bizId -1 and prepends an
     * all-status entry with statusId -1 to every model's sub-list. So index 0/0 is always the
     * all/all choice, even for a null or empty input.
     */
    private void setStatusFilter(List<OrderFilterStatusModel> statusList) {
        if (statusList == null) {
            statusList = new ArrayList<>();
        }
        OrderFilterStatusModel allBusiness = new OrderFilterStatusModel();
        allBusiness.setBizId(-1);
        allBusiness.setBizName("全部业务");
        statusList.add(0, allBusiness);
        for (OrderFilterStatusModel status : statusList) {
            if (status.getOrderStatuses() == null) {
                status.setOrderStatuses(new ArrayList<OrderFilterStatusModel.OrderStatusesEntity>());
            }
            OrderFilterStatusModel.OrderStatusesEntity allStatus = new OrderFilterStatusModel.OrderStatusesEntity();
            allStatus.setStatusId(-1);
            allStatus.setStatusName("全部状态");
            status.getOrderStatuses().add(0, allStatus);
        }
        int bizId;
        int statusId;
        // Resolves the saved filter against the augmented tree. A match selects it; no matching
        // business falls back to the all/all entry. Either way handleStatusFilter reloads the
        // list.
        OrderFilterStatusModel.OrderStatusesEntity cur = checkIsContainFilter(statusList, mFilter.getBizId(),
                                                                              mFilter.getStatusId());
        if (cur != null) {
            handleStatusFilter(cur);
            bizId = cur.getParent().getBizId();
            statusId = cur.getStatusId();
        } else {
            OrderFilterStatusModel.OrderStatusesEntity subItem0 = statusList.get(0).getOrderStatuses().get(0);
            handleStatusFilter(subItem0);
            bizId = subItem0.getParent().getBizId();
            statusId = subItem0.getStatusId();
        }
        viewFilterStatus.setData(statusList);

        // Tags identify the selected path: the business id, then business and status ids
        // concatenated as text. For example, bizId 3 and statusId 5 give 3 and "35", and the
        // all/all entry gives -1 and "-1-1".
        List<Object> tags = new ArrayList<>();
        tags.add(bizId);
        tags.add(String.valueOf(bizId) + statusId);
        viewFilterStatus.setContentToTagList(tags);
    }

    /**
     * Maps the stored range back to a label by exact comparison with the boundaries computed now.
     * A range built on an earlier day therefore no longer equals today's boundaries. It falls to
     * the last branch and shows its dates under the other-time tag.
     */
    private void setTimeFilter() {
        String time;
        List<Object> tags = new ArrayList<>();
        long startDate = mFilter.getStartDate();
        long endDate = mFilter.getEndDate();
        // A 0 at either end means unbounded, matching the 0/0 pair written for the all-time
        // option.
        if (startDate == 0 || endDate == 0) {
            time = "全部时间";
            tags.add("全部时间");
        } else if (checkTime(startDate, endDate, 1)) {
            time = "今天";
            tags.add("今天");
        } else if (checkIsYesterday(startDate, endDate)) {
            time = "昨天";
            tags.add("昨天");
        } else if (checkTime(startDate, endDate, 3)) {
            time = "近3天";
            tags.add("近3天");
        } else if (checkTime(startDate, endDate, 7)) {
            time = "近7天";
            tags.add("近7天");
        } else {
            time = getFormatTimeStr(startDate, endDate);
            tags.add("其他时间");
        }
        viewFilterTime.setText(time);
        viewFilterTime.setContentToTagList(tags);
    }

    /**
     * Takes the first model whose bizId matches. If none of its sub-items has statusId, it returns
     * index 0, which setStatusFilter made the all-status entry. Returns null only for an empty
     * list or no business match.
     */
    private OrderFilterStatusModel.OrderStatusesEntity checkIsContainFilter(List<OrderFilterStatusModel> list,
                                                                            int bizId, int statusId) {
        if (CollectionUtils2.isEmpty(list)) {
            return null;
        }
        for (OrderFilterStatusModel model : list) {
            if (bizId == model.getBizId()) {
                List<OrderFilterStatusModel.OrderStatusesEntity> subItems = model.getOrderStatuses();
                for (OrderFilterStatusModel.OrderStatusesEntity subItem : subItems) {
                    if (statusId == subItem.getStatusId()) {
                        return subItem;
                    }
                }
                return subItems.get(0);
            }
        }
        return null;
    }

    /**
     * Let T be today's local midnight. Then tomorrow is T+86,400,000, and the last-3-days start is
     * tomorrow minus 3 days, i.e. T-172,800,000. The range covers today plus the two days before,
     * ending at T+86,399,000.
     */
    private void handleTimeFilter(final OrderFilterTimeModel filterEntity) {
        long todayZeroMillis = getTodayZeroTimeMillis();
        long tomorrowZeroMillis = todayZeroMillis + ONE_DAY_MILLISECOND;

        switch (filterEntity.getData()) {
            case "今天":
                updateFilterTime(filterEntity.nameString(), tomorrowZeroMillis - ONE_DAY_MILLISECOND,
                                 tomorrowZeroMillis - ONE_SECOND);
                writePickDate(filterEntity.nameString());
                break;
            case "全部时间":
                updateFilterTime(filterEntity.nameString(), 0, 0);
                writePickDate(filterEntity.nameString());
                break;
            case "昨天":
                // Start is tomorrow minus two days, i.e. T-86,400,000. End is T-1,000, the last
                // second before today, which is the pair checkIsYesterday tests for.
                updateFilterTime(filterEntity.nameString(), tomorrowZeroMillis - ONE_DAY_MILLISECOND * 2,
                                 tomorrowZeroMillis - ONE_DAY_MILLISECOND - ONE_SECOND);
                writePickDate(filterEntity.nameString());
                break;
            case "近3天":
                updateFilterTime(filterEntity.nameString(), tomorrowZeroMillis - ONE_DAY_MILLISECOND * 3,
                                 tomorrowZeroMillis - ONE_SECOND);
                writePickDate(filterEntity.nameString());
                break;
            case "近7天":
                updateFilterTime(filterEntity.nameString(), tomorrowZeroMillis - ONE_DAY_MILLISECOND * 7,
                                 tomorrowZeroMillis - ONE_SECOND);
                writePickDate(filterEntity.nameString());
                break;
            case "其他时间":
                // The dialog opens on the current date. The listener then reuses this calendar,
                // overwriting it with the picked day at 23:59:59.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog;
                // Without a context no dialog is shown and the filter stays unchanged.
                if (null != getContext()) {
                    datePickerDialog = new android.app.DatePickerDialog(getContext(),
                                                                        new android.app.DatePickerDialog
                                                                                .OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                            calendar.set(year, month, dayOfMonth, 23, 59, 59);
                            long time = calendar.getTimeInMillis();
                            String date = format1.format(new Date(time));
                            // 单日范围：当天 00:00:00 至 23:59:59
                            writePickDate(date);
                            // The date string is both the analytics value and the label. A picked
                            // day always yields a one-day range, so setTimeFilter later labels it
                            // through getFormatTimeStr as a single yyyy-MM-dd date.
                            updateFilterTime(date, (time + ONE_SECOND) - ONE_DAY_MILLISECOND, time);
                        }
                    }, year, month, day);
                    // Both flags keep the dialog open until the user picks a date or presses a
                    // dialog button.
                    datePickerDialog.setCancelable(false);
                    datePickerDialog.setCanceledOnTouchOutside(false);
                    datePickerDialog.show();
                }
                break;
        }
    }

    private void writePickDate(String timespan) {
        Map<String, Object> valLab = new HashMap<>();
        // An empty label is reported as the other-time option rather than as an empty value.
        valLab.put("timespan", TextUtils.isEmpty(timespan) ? "其他时间" : timespan);
        AnalyticsTracker.trackClick("merchant", this, "b_mt71lv94", valLab, "c_n5192f79", viewFilterTime);
    }

    /**
     * Resets to page 0 before loading so the reload starts a fresh list. Also resets
     * smallestNoticeTimestamp to Long.MAX_VALUE before the progress dialog is shown.
     */
    private void updateFilterTime(String time, final long startDate, final long endDate) {
        viewFilterTime.setText(time);
        ToastUtils3.show(startDate + "---" + endDate);
        mCurrentPage = 0;
        mFilter.setEndDate(endDate);
        mFilter.setStartDate(startDate);
        mPresenter.loadData(true);
        smallestNoticeTimestamp = Long.MAX_VALUE;
        showProgressDialog("请稍后...");
    }

    /**
     * A null entry is ignored. Otherwise it needs a non-null parent, whose bizId and the entry's
     * statusId go into mFilter before the reload.
     */
    private void handleStatusFilter(OrderFilterStatusModel.OrderStatusesEntity subItem) {
        if (subItem != null) {
            mCurrentPage = 0;
            int bizId = subItem.getParent().getBizId();
            int statusId = subItem.getStatusId();
            mFilter.setStatusId(statusId);
            mFilter.setBizId(bizId);
            // Only the all/all pair gets the generic label. For example, a named business with the
            // all-status entry shows "business-全部状态".
            if (bizId == -1 && statusId == -1) {
                viewFilterStatus.setText("全部订单");
            } else {
                viewFilterStatus.setText(
                        String.format("%s-%s", subItem.getParent().getBizName(), subItem.getStatusName()));
            }
            mPresenter.loadData(true);
            smallestNoticeTimestamp = Long.MAX_VALUE;
            showProgressDialog("请稍后...");
        }
    }

    /**
     * Example: a range starting and ending on the same calendar day gives one full date. A
     * three-day range gives "MM/dd-MM/dd" from both ends.
     */
    private String getFormatTimeStr(long startTime, long endTime) {
        String time;
        if (checkIsOneDay(startTime, endTime)) {
            time = format1.format(startTime);
        } else {
            time = format.format(startTime) + "-" + format.format(endTime);
        }
        return time;
    }

    /**
     * The yesterday range is not a getTimestamp(day) result (its end is before today), so it needs
     * its own equality test.
     */
    private boolean checkIsYesterday(long startTime, long endTime) {//昨天
        long todayZeroTimeMillis = getTodayZeroTimeMillis();
        return startTime == todayZeroTimeMillis - ONE_DAY_MILLISECOND &&
                endTime == todayZeroTimeMillis - ONE_SECOND;
    }

    /**
     * Compares year, month and day of both instants in the default time zone; the times of day are
     * ignored.
     */
    private boolean checkIsOneDay(long startTime, long endTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTimeInMillis(endTime);
        return year == calendar.get(Calendar.YEAR) && month == calendar.get(Calendar.MONTH) &&
                day == calendar.get(Calendar.DAY_OF_MONTH);
    }

    private boolean checkTime(long startDate, long endDate, int day) {
        long[] times = getTimestamp(day);
        return startDate == times[0] && endDate == times[1];
    }

    /**
     * Returns {start, end} for a window of day days ending with today. For example, day=1 gives
     * today's midnight through 23:59:59 today, the same pair the today option writes.
     */
    private long[] getTimestamp(int day) {
        long[] longs = new long[2];
        long todayZeroTimeMillis = getTodayZeroTimeMillis();
        long tomorrowZeroTimeMillis = todayZeroTimeMillis + ONE_DAY_MILLISECOND;
        longs[0] = tomorrowZeroTimeMillis - ONE_DAY_MILLISECOND * day;
        longs[1] = tomorrowZeroTimeMillis - ONE_SECOND;
        return longs;
    }

    /**
     * Uses the current local date with time fields zeroed, so results shift when the date changes
     * while the screen stays open.
     */
    private long getTodayZeroTimeMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Start of the current visible period; the durations below subtract it from the current time.
     */
    private long mPageShowTime;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible restarts the timer. Becoming hidden reports the time since the last
        // start, covering fragments switched by show/hide.
        if (!hidden) {
            mPageShowTime = System.currentTimeMillis();
            AnalyticsTracker.trackPageView("merchant", this, "c_n5192f79", null);
        } else {
            long time = System.currentTimeMillis() - mPageShowTime;
            Map<String, Object> valLab = new HashMap<>();
            valLab.put("duration", time);
            AnalyticsTracker.trackPageDisappear("merchant", this, "c_n5192f79", valLab);
        }
    }

    @Override
    public void onResume() {
        // A hidden fragment is not counted as a page view on resume; onHiddenChanged reports it
        // when it is later shown.
        if (!isHidden()) {
            mPageShowTime = System.currentTimeMillis();
            AnalyticsTracker.trackPageView("merchant", this, "c_n5192f79", null);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        // The hidden case is skipped because onHiddenChanged already reported that period's
        // duration when the fragment was hidden.
        if (!isHidden()) {
            long time = System.currentTimeMillis() - mPageShowTime;
            Map<String, Object> valLab = new HashMap<>();
            valLab.put("duration", time);
            AnalyticsTracker.trackPageDisappear("merchant", this, "c_n5192f79", valLab);
        }
        super.onStop();
    }

}
