/*
 * Lists the devices logged in under the current EPassport token in a pull-to-refresh, load-more
 * list, and lets the user force a listed device offline. onCreate builds a DeviceManagePresenter
 * around this fragment, which serves as its DeviceManageView, and the pause, hidden-state and
 * destroy callbacks are passed on to it. onRefresh and onLoad ask it for pages of PAGE_SIZE
 * devices. The result callbacks fill the shared datas list that DeviceAdapter renders by position.
 * Paging is keyed by loginTimestamp, the login time of the last device received, while page only
 * separates the first page from later ones. A successful logout from a row's dialog reloads the
 * list from the start.
 */
package com.meituan.epassport.manage.device.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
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

import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.widgets.loadrefreshlayout.EpassportRecyclerRefreshLayout;
import com.meituan.epassport.manage.device.model.DeviceManageInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils5;
import unnamed.DeviceManagePresenter;
import unnamed.DeviceManageView;
import unnamed.ErrorConverter;
import unnamed.LoadMoreAdapter;
import unnamed.OnLoadListener;
import unnamed.SharedRefs;

/**
 * The fragment registers itself as both listeners of its EpassportRecyclerRefreshLayout, so a
 * pull-down arrives in onRefresh and a load-more request arrives in onLoad.
 */
public class EPassportDeviceManageFragment extends BaseFragment implements DeviceManageView, SwipeRefreshLayout.OnRefreshListener, OnLoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public DeviceAdapter adapter;
    public ConstraintLayout clDeviceTitle;
    public TextView tvOnlineSize;
    public DeviceManagePresenter deviceManagePresenter;
    /**
     * Optional banner text read from the host activity's intent in onCreate, and shown above the
     * list only when it is non-empty.
     */
    public String tips;
    /**
     * Devices received so far, in arrival order. It is cleared only for an empty or non-empty
     * first-page response, and DeviceAdapter indexes it directly by adapter position.
     */
    public List<DeviceManageInfo.loginDeviceInfo> datas;
    public EpassportRecyclerRefreshLayout mSwipeRefreshLayout;
    public RecyclerView mRecyclerView;
    /**
     * Cursor sent with each query. It is 0 for the first page, then the login timestamp of the
     * last device in the latest non-empty response.
     */
    public long loginTimestamp;
    /**
     * Set to 0 by onRefresh and raised by onLoad. Only whether it is zero is ever read: zero
     * replaces the list or shows the empty state, non-zero appends or marks the end.
     */
    public int page;
    /**
     * Requested page size. Any non-empty response holding fewer devices than this is taken as the
     * last page.
     */
    public static int PAGE_SIZE = 20;

    static {
        com.meituan.android.paladin.a.c(-3332208133135646381L);
    }

    public EPassportDeviceManageFragment() {
        // When PatchProxy reports support for this call, the work goes to accessDispatch and the
        // body below is skipped. Every method in this file opens with this same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6980809)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6980809);
            return;
        }
        // Starts with an empty list and a first-page cursor, so the first request behaves like a
        // pull-to-refresh.
        datas = new ArrayList<>();
        loginTimestamp = 0;
        page = 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 4816797)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 4816797);
            return;
        }
        super.onCreate(savedInstanceState);
        // The presenter has to exist before onViewCreated runs, because initData goes through
        // onRefresh, which calls it.
        deviceManagePresenter = new DeviceManagePresenter(this);
        // The tip comes from the activity's intent, not from fragment arguments. getStringExtra
        // returns null when the extra is absent.
        tips = getActivity().getIntent().getStringExtra("device_manage_tips");
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1162570)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1162570);
            return;
        }
        super.onDestroy();
        // The presenter is torn down after the superclass, and the same presenter instance lasts
        // for the fragment's whole life.
        deviceManagePresenter.onDestroy();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9834334)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9834334);
            return;
        }
        super.onPause();
        deviceManagePresenter.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 8981106)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 8981106);
            return;
        }
        super.onHiddenChanged(hidden);
        // Forwards visibility changes so the presenter can react when the fragment is hidden or
        // shown inside its activity.
        deviceManagePresenter.onHiddenChanged(hidden);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 13246338)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 13246338);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        ((SimpleActionBar) view.findViewById(R.id.action_bar)).initBackIcon();
        TextView tipsView = (TextView) view.findViewById(R.id.device_manage_tips);
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, and either one
        // hides the tip view.
        if (TextUtils.isEmpty(tips)) {
            tipsView.setVisibility(View.GONE);
        } else {
            tipsView.setText(tips);
            tipsView.setVisibility(View.VISIBLE);
        }

        clDeviceTitle = view.findViewById(R.id.cl_device_title);
        tvOnlineSize = view.findViewById(R.id.tv_online_size);
        mSwipeRefreshLayout = (EpassportRecyclerRefreshLayout) view.findViewById(R.id.device_swipe_refresh);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.device_recyclerview);
        // Both listeners are attached before initData starts the first query, so later gestures
        // are routed correctly.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnLoadListener(this);
        adapter = new DeviceAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);

        // Views and the adapter are assigned above before the first query, because the result
        // callbacks touch mSwipeRefreshLayout, clDeviceTitle, tvOnlineSize and adapter.
        initData();
        initLoading();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2849160)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2849160);
            return;
        }
        // The first load reuses onRefresh, so page and loginTimestamp reset to zero exactly as
        // they do on a pull-down.
        onRefresh();
    }

    private void initLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11601928)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11601928);
            return;
        }
        // Turns load-more off; getLoginDeviceSuccess turns it back on for a non-empty page that is
        // not the last.
        mSwipeRefreshLayout.setLoadEnable(false);
    }

    /**
     * Plain factory with no arguments; the tip text reaches the fragment through the activity
     * intent instead.
     */
    public static EPassportDeviceManageFragment instance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 3704564)) {
            return (EPassportDeviceManageFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 3704564);
        }
        return new EPassportDeviceManageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 12223896)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 12223896);
        }
        return inflater.inflate(com.meituan.android.paladin.a.d(R.layout.epassport_fragment_device_manage), container, false);
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9789556)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9789556);
        }
        // Gives the presenter the hosting activity; this is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 682663)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 682663);
            return;
        }
        // showProgress comes from BaseFragment; the presenter's loading state is mapped onto it
        // here.
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16622479)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16622479);
            return;
        }
        showProgress(false);
    }

    @Override
    public void getLoginDeviceSuccess(DeviceManageInfo response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 8465583)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 8465583);
            return;
        }
        // Results can come back after the activity has gone, and this early return keeps the views
        // from being touched then.
        if (ActivityUtils5.isActivityInvalid(getActivity())) {
            return;
        }
        // Both indicators are cleared because one callback serves refresh and load-more alike, and
        // only one of them is active.
        mSwipeRefreshLayout.setLoading(false);
        mSwipeRefreshLayout.setRefreshing(false);
        // A null response, a null device list and an empty list are all handled the same way.
        if (response == null || response.getLoginDevices() == null || response.getLoginDevices().size() <= 0) {
            // Empty on a later page means the list is exhausted. Empty on the first page instead
            // shows the no-data toast, hides the title row and empties the list.
            if (page != 0) {
                mSwipeRefreshLayout.setNoMore();
                mSwipeRefreshLayout.setLoadEnable(false);
            } else {
                showToast("暂无数据");
                clDeviceTitle.setVisibility(View.GONE);
                datas.clear();
                adapter.setLoadingPosition(datas.size());
            }
            return;
        }

        // Enabled first, then possibly switched off again below when this page turns out to be the
        // last.
        mSwipeRefreshLayout.setLoadEnable(true);
        // A first-page result replaces the earlier rows, and only the first page updates the
        // online-count text from response.getTotal().
        if (page == 0) {
            datas.clear();
            tvOnlineSize.setText(getString(R.string.epassport_device_manage_num, response.getTotal()));
        }
        clDeviceTitle.setVisibility(View.VISIBLE);
        List<DeviceManageInfo.loginDeviceInfo> loginDevices = response.getLoginDevices();
        datas.addAll(loginDevices);
        adapter.setLoadingPosition(datas.size());
        // The cursor for the next onLoad is the login timestamp of the last device, so the next
        // page continues after it.
        loginTimestamp = loginDevices.get(loginDevices.size() - 1).getLoginTimestamp();
        // For example, with PAGE_SIZE 20, a response of 20 keeps load-more on, and a following
        // response of 7 appends the rows and then marks no more.
        if (loginDevices.size() < PAGE_SIZE) {
            mSwipeRefreshLayout.setNoMore();
            mSwipeRefreshLayout.setLoadEnable(false);
        }
    }

    @Override
    public void getLoginDeviceFailed(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 12909611)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 12909611);
            return;
        }
        if (ActivityUtils5.isActivityInvalid(getActivity())) {
            return;
        }
        // Stops only the indicator of the request that failed, judged by page. A failed load-more
        // leaves page already incremented.
        if (page != 0) {
            mSwipeRefreshLayout.setLoading(false);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // The error is converted, and a toast appears only when the converted exception asks to be
        // shown, with the message it supplies.
        EpassportException e = ErrorConverter.getInstance().convert(throwable);
        if (e != null && e.isShow()) {
            showToast(e.getShowMessage());
        }
    }

    @Override
    public void logoutByDeviceSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16742585)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16742585);
            return;
        }
        if (ActivityUtils5.isActivityInvalid(getActivity())) {
            return;
        }
        showToast("踢出设备成功");
        // After a device is kicked out, the whole list is reloaded from the first page so the
        // removed device disappears.
        onRefresh();
    }

    @Override
    public void logoutByDeviceFailed(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 11830726)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 11830726);
            return;
        }
        if (ActivityUtils5.isActivityInvalid(getActivity())) {
            return;
        }
        EpassportException e = ErrorConverter.getInstance().convert(throwable);
        if (e != null && e.isShow()) {
            showToast(e.getShowMessage());
        }
    }

    /**
     * Renders datas rows through LoadMoreAdapter, and it is given the row count through
     * setLoadingPosition after each change to datas.
     */
    private class DeviceAdapter extends LoadMoreAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DeviceAdapter() {
            if (PatchProxy.isSupport(new Object[]{EPassportDeviceManageFragment.this}, this, changeQuickRedirect, 5186469)) {
                PatchProxy.accessDispatch(new Object[]{EPassportDeviceManageFragment.this}, this, changeQuickRedirect, 5186469);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, 2895781)) {
                return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, 2895781);
            }
            return new DeviceViewHolder(LayoutInflater.from(getActivity()).inflate(com.meituan.android.paladin.a.d(R.layout.epassport_device_manage_item), parent, false));
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, 13479528)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, 13479528);
                return;
            }
            // With an empty list there is nothing to bind, so the holder is left as it was.
            if (datas == null || datas.size() <= 0) {
                return;
            }
            DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
            // The adapter position is used directly as an index into the fragment's datas list.
            DeviceManageInfo.loginDeviceInfo loginDeviceInfo = datas.get(position);
            // Falls back to a fixed "unknown device" label when the model is null or empty.
            deviceViewHolder.tvDeviceName.setText(TextUtils.isEmpty(loginDeviceInfo.getDeviceModel()) ? "未知设备" : loginDeviceInfo.getDeviceModel());
            deviceViewHolder.tvDeviceType.setText(getString(R.string.epassport_device_manage_type, loginDeviceInfo.getPlatform()));
            deviceViewHolder.tvLoginTime.setText(getString(R.string.epassport_device_manage_time, loginDeviceInfo.getLoginTime()));
            // Device type 1 gets the phone icon, and every other value gets the computer icon.
            if (loginDeviceInfo.getDeviceType() == 1) {
                deviceViewHolder.ivDeviceIcon.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.epassport_device_phone));
            } else {
                deviceViewHolder.ivDeviceIcon.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.epassport_device_mac));
            }
            // The current device shows a badge instead of the offline button, so it cannot log
            // itself out from this list.
            if (loginDeviceInfo.isCurrentDevice()) {
                deviceViewHolder.tvOfflineBtn.setVisibility(View.GONE);
                deviceViewHolder.tvCurrentDevice.setVisibility(View.VISIBLE);
                deviceViewHolder.tvCurrentDevice.setTextColor(SharedRefs.oxRef.getColor());
                // The badge background must be a GradientDrawable, or this cast throws. Its stroke
                // is 1 px wide and uses the same color as the text.
                GradientDrawable drawable = (GradientDrawable) deviceViewHolder.tvCurrentDevice.getBackground();
                drawable.setStroke(1, SharedRefs.oxRef.getColor());
            } else {
                deviceViewHolder.tvCurrentDevice.setVisibility(View.GONE);
                deviceViewHolder.tvOfflineBtn.setVisibility(View.VISIBLE);
            }
            // A new listener is set on every bind and captures this row's loginDeviceInfo, so a
            // recycled holder always acts on the device it currently shows.
            deviceViewHolder.tvOfflineBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm button, registered as the negative button, runs confirmLogout.
                    // The cancel button has no listener and only dismisses the dialog.
                    new AlertDialog.Builder(getContext())
                            .setTitle("确认下线该设备吗？")
                            .setMessage("下线后，对应设备需要重新登录才可使用，请知晓。")
                            .setNegativeButton("确认", (dialog, which) -> {
                                confirmLogout(loginDeviceInfo, dialog, which);
                            })
                            .setPositiveButton("取消",null)
                            .show();
                }

                private void confirmLogout(DeviceManageInfo.loginDeviceInfo loginDeviceInfo, DialogInterface dialog, int which) {
                    // Only the current token and the device uuid are sent. The outcome comes back
                    // through logoutByDeviceSuccess or logoutByDeviceFailed.
                    deviceManagePresenter.logoutDevice(EPassportSdkManager.getToken(), loginDeviceInfo.getUuid());

                }
            });

        }

        /**
         * Caches the row's child views once per inflated item, so binding does not repeat the
         * findViewById lookups.
         */
        private class DeviceViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            public TextView tvDeviceName;
            public TextView tvDeviceType;
            public TextView tvLoginTime;
            public TextView tvOfflineBtn;
            public TextView tvCurrentDevice;
            public ImageView ivDeviceIcon;
            public LinearLayout llDeviceTop;

            public DeviceViewHolder(View itemView) {
                super(itemView);
                if (PatchProxy.isSupport(new Object[]{DeviceAdapter.this, itemView}, this, changeQuickRedirect, 2770279)) {
                    PatchProxy.accessDispatch(new Object[]{DeviceAdapter.this, itemView}, this, changeQuickRedirect, 2770279);
                    return;
                }
                llDeviceTop = (LinearLayout) itemView.findViewById(R.id.ll_device_top);
                tvCurrentDevice = (TextView) itemView.findViewById(R.id.tv_current_device);
                tvDeviceName = (TextView) itemView.findViewById(R.id.tv_device_name);
                tvDeviceType = (TextView) itemView.findViewById(R.id.tv_device_type);
                tvLoginTime = (TextView) itemView.findViewById(R.id.tv_login_time);
                tvOfflineBtn = (TextView) itemView.findViewById(R.id.tv_offline_btn);
                ivDeviceIcon = (ImageView) itemView.findViewById(R.id.iv_device_icon);
            }
        }

    }


    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3931870)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3931870);
            return;
        }
        // Resets to the first page. The query sends loginTimestamp 0 and PAGE_SIZE, and the
        // success callback then replaces datas instead of appending.
        page = 0;
        loginTimestamp = 0;
        deviceManagePresenter.queryLoginDevices(EPassportSdkManager.getToken(), loginTimestamp, PAGE_SIZE);
    }

    @Override
    public void onLoad() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3691843)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3691843);
            return;
        }
        // page is incremented before the query, while the cursor stays at the last timestamp saved
        // by getLoginDeviceSuccess, so the next page continues after the device already shown
        // last.
        page++;
        mSwipeRefreshLayout.setLoadEnable(true);
        deviceManagePresenter.queryLoginDevices(EPassportSdkManager.getToken(), loginTimestamp, PAGE_SIZE);
    }

}
