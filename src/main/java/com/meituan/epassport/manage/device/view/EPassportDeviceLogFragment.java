/*
 * Shows the current account's login history as a paged list with pull-to-refresh and load-more.
 * Swipe gestures call onRefresh or onLoad, which ask DeviceLogPresenter for PAGE_SIZE entries
 * after the loginTimestamp cursor. The presenter answers through getLoginLogSuccess or
 * getLoginLogFailed. Each successful page is grouped by day in dealData and appended to datas,
 * which the inner adapter binds row by row. The page counter, the cursor and lastTime are shared
 * across these steps and are reset together only in onRefresh, so a fresh load must go through
 * onRefresh to keep them consistent.
 */
package com.meituan.epassport.manage.device.view;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.widgets.loadrefreshlayout.EpassportRecyclerRefreshLayout;
import com.meituan.epassport.manage.device.model.DeviceLogInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import unnamed.ActivityUtils5;
import unnamed.DeviceLogPresenter;
import unnamed.DeviceLogView;
import unnamed.ErrorConverter;
import unnamed.LoadMoreAdapter;
import unnamed.OnLoadListener;
import unnamed.SharedRefs;

public class EPassportDeviceLogFragment extends BaseFragment implements DeviceLogView, SwipeRefreshLayout.OnRefreshListener, OnLoadListener {
    /**
     * Every method first asks PatchProxy whether a redirect is registered here for its numeric id.
     * If one is, the dispatched replacement runs and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rows requested per call, set to 20 in the static block. A successful reply shorter than this
     * is taken as the last page.
     */
    public static int PAGE_SIZE;

    /**
     * DeviceLogView callback from the presenter. Both loading callbacks only toggle BaseFragment's
     * progress indicator.
     */
    @Override
    public void hideLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13822431)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13822431);
        } else {
            showProgress(false);
        }
    }


    static {
        Paladin.register(-5357563749217657278L);
        PAGE_SIZE = 20;
    }

    /**
     * One layout drives both refresh and load-more, so the success and failure callbacks must stop
     * the right indicator.
     */
    public EpassportRecyclerRefreshLayout mSwipeRefreshLayout;
    public RecyclerView mRecyclerView;
    public EPassportDeviceLogFragment.DeviceLogAdapter adapter;
    public DeviceLogPresenter deviceLogPresenter;
    /**
     * Rows shown by the adapter, indexed by adapter position. The list is cleared only when a
     * first page succeeds, so rows stay on failure.
     */
    public List<DeviceLogInfo.loginLogInfo> datas;
    /**
     * Login timestamp of the last loaded row, sent as the cursor for the next page. It is 0 for a
     * first-page request.
     */
    public long loginTimestamp;
    /**
     * 0 for a first page and raised by onLoad. The callbacks use it only to tell a first load from
     * a later one.
     */
    public int page;
    /**
     * Optional banner text taken from the host intent. It is hidden when null or empty.
     */
    public String tips;
    /**
     * Day label of the last row that got a date header. It carries over between pages, so a day
     * split across two pages gets only one header.
     */
    public String lastTime;

    public EPassportDeviceLogFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10007635)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10007635);
            return;
        }
        // These starting values match what onRefresh resets, so the first request sees the same
        // state as any later refresh.
        datas = new ArrayList<>();
        loginTimestamp = 0;
        page = 0;
        lastTime = "";
    }

    @Override
    public void showLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16728547)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16728547);
        } else {
            showProgress(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9993799)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9993799);
            return;
        }
        super.onCreate(savedInstanceState);

        // The presenter is created here, before any view exists, because onPause, onHiddenChanged
        // and onDestroy all call it. Passing this lets it report back through the DeviceLogView
        // callbacks.
        deviceLogPresenter = new DeviceLogPresenter(this);
        // getStringExtra gives null when the extra is missing, and onViewCreated treats null the
        // same as empty.
        tips = getActivity().getIntent().getStringExtra("device_log_tips");
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10506200)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10506200);
            return;
        }
        super.onDestroy();
        deviceLogPresenter.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {view, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 750014)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 750014);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        ((SimpleActionBar) view.findViewById(R.id.action_bar)).initBackIcon();

        TextView deviceTips = (TextView) view.findViewById(R.id.device_log_tips);
        // The tips view is shown only with non-empty text, so an absent extra leaves no blank gap.
        if (TextUtils.isEmpty(tips)) {
            deviceTips.setVisibility(View.GONE);
        } else {
            deviceTips.setText(tips);
            deviceTips.setVisibility(View.VISIBLE);
        }

        mSwipeRefreshLayout = (EpassportRecyclerRefreshLayout) view.findViewById(R.id.device_swipe_refresh);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.device_recyclerview);

        // Both listeners are attached before initData, so the first request and later gestures all
        // go through the same callbacks.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnLoadListener(this);

        adapter = new EPassportDeviceLogFragment.DeviceLogAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);

        // initData starts the first-page request through onRefresh. initLoading then turns
        // load-more off, and only a non-empty successful reply turns it back on.
        initData();
        initLoading();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Object[] objArr = {hidden ? (byte) 1 : 0};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16361103)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16361103);
            return;
        }
        super.onHiddenChanged(hidden);
        // Passes the fragment's visibility to the presenter, which is told about show and hide
        // alongside the other lifecycle events.
        deviceLogPresenter.setHidden(hidden);
    }

    @Override
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2518276)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2518276);
            return;
        }
        super.onPause();
        deviceLogPresenter.onPause();
    }

    /**
     * The timestamp must be in seconds, to match currentTimeMillis / 1000. Days are counted from
     * the epoch and roll over at local midnight. For example, in UTC, 1700000000 / 86400
     * = 19675, so it matches any current time from 1699920000 up to 1700006399.
     */
    private boolean isSameDay(long timestamp) {
        Object[] objArr = {new Long(timestamp)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3582711)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3582711);
        }
        long now = System.currentTimeMillis();
        long second = (now + TimeZone.getDefault().getOffset(now)) / 1000;
        // TimeZone.getOffset takes milliseconds, hence timestamp * 1000. The offset is taken at
        // the log's own instant, so a daylight-saving change between then and now is applied to
        // each side separately before dividing back to seconds.
        long localTimestamp = timestamp + TimeZone.getDefault().getOffset(timestamp * 1000) / 1000;
        // Integer division by 86400 turns each local second count into a local day number. The two
        // days are then compared as ints.
        if ((int)(localTimestamp / 86400) != (int)(second / 86400)){
            return false;
        }else {
            return true;
        }
    }

    /**
     * 初始化页面信息
     */
    private void initData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2179689)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2179689);
        } else {
            // The first load reuses the pull-to-refresh path, so its paging state comes from
            // onRefresh's reset.
            onRefresh();
        }
    }

    /**
     * 初始化加载页面状态
     */
    private void initLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13523045)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13523045);
        } else {
            // Load-more stays off until a successful reply with rows, which sets it back on in
            // getLoginLogSuccess.
            mSwipeRefreshLayout.setLoadEnable(false);
        }
    }

    @Override
    public void onRefresh() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7884359)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7884359);
            return;
        }
        // All paging state is reset together. Page 0 makes the success callback clear datas, an
        // empty lastTime makes the first row show a date header, and cursor 0 marks the first
        // request.
        page = 0;
        lastTime = "";
        loginTimestamp = 0;
        deviceLogPresenter.loadLoginLog(EPassportSdkManager.getToken(), loginTimestamp, PAGE_SIZE);
    }

    @Override
    public void onLoad() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13547315)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13547315);
        } else {
            // page is raised before the request goes out. loginTimestamp already holds the last
            // row's time from the previous success, so the presenter gets the rows that follow it.
            page++;
            mSwipeRefreshLayout.setLoadEnable(true);
            deviceLogPresenter.loadLoginLog(EPassportSdkManager.getToken(), loginTimestamp, PAGE_SIZE);
        }
    }

    @Override
    public void getLoginLogSuccess(DeviceLogInfo info) {
        Object[] objArr = {info};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4185371)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4185371);
            return;
        }
        // Late replies are dropped once the host activity is gone, so no views are touched after
        // it is destroyed.
        if (ActivityUtils5.isActivityDestroyed(getActivity())) {
            return;
        }
        // Both indicators are stopped because this one callback serves refresh and load-more
        // alike.
        mSwipeRefreshLayout.setLoading(false);
        mSwipeRefreshLayout.setRefreshing(false);
        // A reply with rows turns load-more on. A null reply, a null list or an empty list goes to
        // the else branch.
        if (info != null && info.getLoginLogs() != null && info. getLoginLogs().size() > 0) {
            mSwipeRefreshLayout.setLoadEnable(true);
            if (page == 0) {
                datas.clear();
            }
            List<DeviceLogInfo.loginLogInfo> loginLogs = info.getLoginLogs();
            // dealData must run after the page-0 clear and before addAll. It sets each incoming
            // row's header flag and moves lastTime forward.
            dealData(loginLogs);
            datas.addAll(loginLogs);
            // The adapter is given the new row count after every change to datas.
            adapter.setLoadingPosition(datas.size());
            // The last row's timestamp becomes the cursor for onLoad's next request.
            loginTimestamp = loginLogs.get(loginLogs.size() - 1).getLoginTimestamp();
            // With PAGE_SIZE 20, a reply of 20 rows keeps load-more on. A reply of 7 rows marks
            // the end and turns load-more off.
            if (loginLogs.size() < PAGE_SIZE) {
                mSwipeRefreshLayout.setNoMore();
                mSwipeRefreshLayout.setLoadEnable(false);
            }
        } else {
            // An empty reply on a later page means the list has ended. On the first page the list
            // is emptied, the adapter is updated and a no-data toast is shown.
            if (page != 0) {
                mSwipeRefreshLayout.setNoMore();
                mSwipeRefreshLayout.setLoadEnable(false);
            } else {
                showToast("暂无数据");
                datas.clear();
                adapter.setLoadingPosition(datas.size());
            }
        }
    }

    @Override
    public void getLoginLogFailed(Throwable err) {
        Object[] objArr = {err};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5076952)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5076952);
            return;
        }
        if (ActivityUtils5.isActivityDestroyed(getActivity())) {
            return;
        }
        // page decides which indicator to stop: load-more for later pages, refresh for the first.
        if (page != 0) {
            mSwipeRefreshLayout.setLoading(false);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        // The throwable is converted first. A message is toasted only when the converted error is
        // non-null and marked for display.
        EpassportException epassportException = ErrorConverter.getInstance().convert(err);
        if (epassportException != null && epassportException.isShow()) {
            showToast(epassportException.getShowMessage());
        }
    }

    /**
     * Static factory that returns a new fragment on each call. The static dispatch check passes
     * null because there is no instance.
     */
    public static EPassportDeviceLogFragment instance(){
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13484507)) {
            return (EPassportDeviceLogFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13484507);
        }
        return new EPassportDeviceLogFragment();
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Gives the DeviceLogView side the host activity. getActivity returns null while the
        // fragment is detached.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10881887) ? (FragmentActivity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10881887) : getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The view is inflated with attachToRoot false because the fragment manager adds it to the
        // container itself.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16057970) ? (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16057970) : inflater.inflate(Paladin.resolve(R.layout.epassport_fragment_device_log), container, false);
    }

    /**
     * Binds rows from the outer fragment's datas. LoadMoreAdapter splits item creation and binding
     * into the two methods below, and the fragment passes it the row count through
     * setLoadingPosition.
     */
    private class DeviceLogAdapter extends LoadMoreAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        public DeviceLogAdapter() {
            Object[] objArr = {EPassportDeviceLogFragment.this};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12078993)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12078993);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
            Object[] objArr = {parent};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2669281)) {
                return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2669281);
            }
            // The parent is used only for layout parameters. The view is not attached, since
            // RecyclerView adds it itself.
            return new DeviceLogViewHolder(LayoutInflater.from(getActivity()).inflate(Paladin.resolve(R.layout.epassport_device_log_item), parent, false));
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object[] objArr = {holder, new Integer(position)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5826516)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5826516);
                return;
            }
            DeviceLogViewHolder viewHolder = (DeviceLogViewHolder) holder;
            // position indexes datas directly, so it must stay below datas.size().
            DeviceLogInfo.loginLogInfo info = datas.get(position);

            // A null or empty model shows the unknown-device label instead of a blank name.
            if (TextUtils.isEmpty(info.getDeviceModel())) {
                viewHolder.deviceNameText.setText("未知设备");
            }else {
                viewHolder.deviceNameText.setText(info.getDeviceModel());
            }
            viewHolder.loginTypeText.setText(info.getLoginType());
            viewHolder.loginTimeText.setText(info.getLastLoginTime());
            // Device type 1 gets the phone icon. Any other value, including unrecognised ones,
            // gets the epassport_device_mac icon.
            if (info.getDeviceType() == 1) {
                viewHolder.deviceIcon.setBackgroundResource(Paladin.resolve(R.drawable.epassport_device_phone));
            } else {
                viewHolder.deviceIcon.setBackgroundResource(Paladin.resolve(R.drawable.epassport_device_mac));
            }

            // The header follows the flag set in dealData, so within a run of same-day rows only
            // the first one shows it.
            if (!info.isShowDate()) {
                viewHolder.topLayout.setVisibility(View.GONE);
            } else {
                viewHolder.topLayout.setVisibility(View.VISIBLE);
                // A header for today gets the selected icon, tinted through SRC_IN with
                // SharedRefs.oxRef's colour so the icon keeps its shape, plus the today label.
                // Other days get the normal icon and their own day string.
                if (isSameDay(info.getLoginTimestamp())) {
                    viewHolder.timeIcon.setBackgroundResource(Paladin.resolve(R.drawable.epassport_device_date_selected));
                    viewHolder.timeIcon.getBackground().setColorFilter(SharedRefs.oxRef.getColor(), PorterDuff.Mode.SRC_IN);
                    viewHolder.dateText.setText("今天");
                } else {
                    viewHolder.timeIcon.setBackgroundResource(Paladin.resolve(R.drawable.epassport_device_date_normal));
                    viewHolder.dateText.setText(info.getLastLoginDay());
                }
            }
        }

        /**
         * Holds each item's child views, looked up once when the holder is created, so binding
         * does no view lookups.
         */
        private class DeviceLogViewHolder extends RecyclerView.ViewHolder {

            public static ChangeQuickRedirect changeQuickRedirect;

            public ImageView timeIcon;
            public TextView dateText;
            public ImageView deviceIcon;
            public TextView deviceNameText;
            public LinearLayout topLayout;
            public TextView loginTypeText;
            public TextView loginTimeText;

            public DeviceLogViewHolder(View itemView) {
                // Java requires the super call first, so the dispatch check comes after it here.
                super(itemView);
                Object[] objArr = {DeviceLogAdapter.this, itemView};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1521733)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1521733);
                    return;
                }
                topLayout = (LinearLayout) itemView.findViewById(R.id.ll_device_top);
                dateText = (TextView) itemView.findViewById(R.id.tv_device_date);
                deviceNameText = (TextView) itemView.findViewById(R.id.tv_device_name);
                loginTypeText = (TextView) itemView.findViewById(R.id.tv_login_type);
                loginTimeText = (TextView) itemView.findViewById(R.id.tv_login_time);
                timeIcon = (ImageView) itemView.findViewById(R.id.iv_time_icon);
                deviceIcon = (ImageView) itemView.findViewById(R.id.iv_device_icon);
            }
        }
    }

    /**
     * 处理数据的方法，如果当天的日期已经添加进去了，那么后续该日期的数据就不添加日期了（判断这天的数据有没有加入到集合中，加入到集合中有日期）
     *
     * @param infoList 返回的登录日志列表
     */
    private void dealData(List<DeviceLogInfo.loginLogInfo> infoList) {
        Object[] objArr = {infoList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 259734)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 259734);
            return;
        }
        // With lastTime empty and rows dated A, A, B, the flags come out true, false, true and
        // lastTime ends as B. If the next page starts with B, its first row gets no header.
        for (DeviceLogInfo.loginLogInfo info : infoList) {
            if (!lastTime.equals(info.getLastLoginDay())) {
                info.setShowDate(true);
                lastTime = info.getLastLoginDay();
            } else {
                info.setShowDate(false);
            }
        }
    }

}
