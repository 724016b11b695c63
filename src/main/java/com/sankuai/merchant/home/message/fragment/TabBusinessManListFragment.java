/*
 * Shows the business staff a merchant can contact for one chosen store (poi), with a two-level
 * city/store drop-down on top. Whenever the tab resumes or is shown again, initPoiData fetches the
 * store list. requestPoiListSuccess picks the store matching currentPoi or the default poi id,
 * fills the drop-down, and calls requestBusinessManListData for that store. refreshBusinessManList
 * then shows either an empty page with hotline and message buttons, or a RecyclerView backed by
 * one of two reusable adapters. currentPoi is the state these steps share, and it survives
 * recreation through the instance-state Bundle.
 */
package com.sankuai.merchant.home.message.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.data.CityPoi;
import com.sankuai.merchant.home.data.EmpList;
import com.sankuai.merchant.home.message.data.BizLinesListData;
import com.sankuai.merchant.home.message.data.EmployeeInfo;
import com.sankuai.merchant.home.message.data.QuestionModel;
import com.sankuai.merchant.home.message.data.ServiceModel;
import com.sankuai.merchant.platform.fast.baseui.BaseFragment;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;
import com.sankuai.merchant.platform.fast.widget.dropdown.BaseDropDown;
import com.sankuai.merchant.platform.fast.widget.dropdown.TwoLevelDropDown;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CompletionListener;
import unnamed.BusinessManListAdapter;
import unnamed.ValueUtils;
import unnamed.BizLinesAdapter;
import unnamed.ListUtils3;
import unnamed.UiUtils2;
import com.sankuai.merchant.home.message.xmsdk.XmSdkManager;
import unnamed.UriRouter;
import com.sankuai.merchant.platform.fast.widget.dropdown.DropDownItemClickListener;
import unnamed.HomepageApiHolder;
import unnamed.ToastUtils8;
import unnamed.SuccessCallback2;
import unnamed.EmployeeQuestionCallback;
import unnamed.MerchantStatistics;

/**
 * 商机-商务列表页
 */
public class TabBusinessManListFragment extends BaseFragment {
    /**
     * PatchProxy checks this static hook at the top of each of the fragment's own methods; when it
     * reports a replacement, the call is forwarded and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bundle key written by onSaveInstanceState and read back in onViewCreated, so a recreated
     * fragment reopens on the same store.
     */
    public static final String KEY_CURRENT_POI = "currentPoi";

    static {
        a.c(7197424883810937953L);
    }

    /**
     * poi选择view
     */
    public TwoLevelDropDown poiSelectView;
    /**
     * 列表为空
     */
    public View emptyView;
    /**
     * 列表页
     */
    public RecyclerView normalView;
    /**
     * 拨打热线
     */
    public MerchantButton dial;
    /**
     * 发送私信
     */
    public MerchantButton send;
    /**
     * 列表适配器
     */
    public BusinessManListAdapter imBusinessManAdapter;
    /**
     * 业务线列表适配器
     */
    public BizLinesAdapter imBusinessTypeAdapter;


    /**
     * 当前的poi
     */
    public CityPoi.Poi currentPoi = null;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public TabBusinessManListFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TabBusinessManListFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10576017)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10576017);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Object[] objArr = {new Byte(hidden ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = TabBusinessManListFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14193138)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14193138);
            return;
        }
        // Only the hidden-to-visible change reloads the store list and reports a page view.
        // Show/hide transactions do not call onResume, so without this branch a re-shown tab would
        // keep stale data.
        if (!hidden) {
            initPoiData();
            reportPv();
        }
    }

    /**
     * 上报页面pv
     */
    private void reportPv() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TabBusinessManListFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15067132)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15067132);
        } else {
            // Page identifier "c_merchant_vwqcuw0o" is the same one that every view and click tag
            // in this class passes, so the events group under this page.
            MerchantStatistics.writePageView("merchant", null, "c_merchant_vwqcuw0o", null);
        }
    }


    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TabBusinessManListFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12294612)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12294612);
            return;
        }
        // Runs before super.onResume(), so a reload starts on every resume, including the first
        // one after onViewCreated has restored currentPoi.
        reportPv();
        initPoiData();
        super.onResume();
    }

    @Override
    public int getContentViewLayoutId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TabBusinessManListFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6164907)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6164907)).intValue();
        }
        return a.d(R.layout.home_fragment_tab_business_list);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        Object[] objArr = {outState};
        ChangeQuickRedirect changeQuickRedirect = TabBusinessManListFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10942157)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10942157);
            return;
        }
        super.onSaveInstanceState(outState);
        // currentPoi may still be null here, for example if the store list never loaded;
        // onViewCreated then restores null.
        outState.putParcelable(KEY_CURRENT_POI, currentPoi);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {view, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = TabBusinessManListFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15633693)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15633693);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The views must be bound before any request callback touches poiSelectView, emptyView,
        // normalView, dial or send. Restoring happens here, before onResume, so initPoiData
        // already sees the saved store.
        initView(view);
        if (savedInstanceState != null) {
            currentPoi = savedInstanceState.getParcelable(KEY_CURRENT_POI);
        }
    }

    /**
     * 初始化poi列表数据
     */
    private void initPoiData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TabBusinessManListFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15065480)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15065480);
            return;
        }
        // Sets page status 1 before the request, as requestBusinessManListData also does; the
        // outcomes switch it to 0 through the success path or to 3 through requestFailed.
        setPageStatus(1);
        new MerchantRequest<List<CityPoi>>(this)
                .setCall(HomepageApiHolder.getService().getBusinessManPoiList())
                .setSuccessListener(new SuccessCallback2<List<CityPoi>>() {
                    @Override
                    public void onSuccess(@NonNull List<CityPoi> cityPoiData) {
                        requestPoiListSuccess(cityPoiData);
                    }
                }).setLoadingListener(new CompletionListener() {
            @Override
            public void onComplete() {
                //设置失败状态
                requestFailed();
            }
        }).execute();

    }

    /**
     * 请求poi列表成功
     *
     * @param cityPoiData result
     */
    private void requestPoiListSuccess(@NonNull List<CityPoi> cityPoiData) {
        Object[] objArr = {cityPoiData};
        ChangeQuickRedirect changeQuickRedirect = TabBusinessManListFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2647126)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2647126);
            return;
        }
        // A null or empty store list cannot be shown in the drop-down, so the retry page appears
        // instead.
        if (ListUtils3.isEmpty(cityPoiData)) {
            requestFailed();
            return;
        }
        // Prefers the store chosen earlier or restored from the Bundle, and only then falls back
        // to UiUtils2.getPoiId(). For example, after the user picks store "123", later reloads
        // keep "123" rather than the default.
        String poiId = currentPoi != null ? currentPoi.getPoiIdStr() : UiUtils2.getPoiId();
        if (ValueUtils.isEmptyValue(poiId)) {
            requestFailed();
            return;
        } else {
            // Status 0 is set before matching. If findPoiModelById returns null (no non-null poi
            // in any city), the page stays at 0 with no staff request.
            setPageStatus(0);
        }

        // The result is the matching store or, failing that, the last store in the list. A stale
        // id therefore switches the page to that last store, and currentPoi is overwritten with
        // it.
        PoiWithCity poiWithCity = findPoiModelById(cityPoiData, poiId);
        if (poiWithCity != null) {
            currentPoi = poiWithCity.getPoi();
            final String selectedPoiId = poiWithCity.getPoi().getPoiIdStr();
            String poiName = poiWithCity.getPoi().getPoiName();
            poiSelectView.setData(cityPoiData);
            // The tag list is ordered [cityName, poiId] to preselect both levels of the drop-down;
            // showTvPoiDropDown later reads index 0 as the city.
            List<Object> cfg = new ArrayList<>();
            cfg.add(poiWithCity.getCityName());
            cfg.add(selectedPoiId);
            poiSelectView.setContentToTagList(cfg);
            poiSelectView.setText(poiName);
            // Picking a store updates the label and currentPoi, then reloads only the staff list
            // for that store. Null picks are ignored, so currentPoi never becomes null this way.
            poiSelectView.setOnItemClickListener(new DropDownItemClickListener<CityPoi.Poi>() {
                @Override
                public void onItemClick(CityPoi.Poi data) {
                    if (data == null) {
                        return;
                    }
                    poiSelectView.setText(false, data.getPoiName());
                    currentPoi = data;
                    requestBusinessManListData(data.getPoiIdStr());
                }
            });
            poiSelectView.setOnTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the list captured from this response; each successful reload installs a
                    // new listener with the newer list.
                    showTvPoiDropDown(cityPoiData);
                }
            });
            // On close, the label goes back to the committed store name, undoing the prompt title
            // that showTvPoiDropDown may have set while it was open.
            poiSelectView.setDropDownDismissListener(new BaseDropDown.DropDownDismissListener() {
                @Override
                public void dismiss() {
                    if (currentPoi != null) {
                        poiSelectView.setText(false, currentPoi.getPoiName());
                    } else {
                        poiSelectView.setText(false, getString(R.string.home_poi_default_title));
                    }
                }
            });
            // First staff load for the store resolved above, which may differ from the requested
            // id when no match was found.
            requestBusinessManListData(selectedPoiId);
        }
    }

    /**
     * 请求商务列表数据
     *
     * @param poiId of poi current
     */
    private void requestBusinessManListData(String poiId) {
        Object[] objArr = {poiId};
        ChangeQuickRedirect changeQuickRedirect = TabBusinessManListFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16622475)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16622475);
            return;
        }
        // The status goes back to 1 for each staff load, including ones started from the
        // drop-down, and returns to 0 in refreshBusinessManList.
        setPageStatus(1);
        new MerchantRequest<EmpList>(this)
                .setCall(HomepageApiHolder.getService().getBusinessManList(poiId))
                .setSuccessListener(new SuccessCallback2<EmpList>() {
                    @Override
                    public void onSuccess(@NonNull EmpList result) {
                        refreshBusinessManList(result);
                    }
                })
                .setLoadingListener(new CompletionListener() {
                    @Override
                    public void onComplete() {
                        // 设置失败状态
                        requestFailed();
                    }
                }).execute();
    }

    /**
     * 刷新商务列表数据
     *
     * @param empList 商务员工列表
     */
    private void refreshBusinessManList(@NonNull EmpList empList) {
        Object[] objArr = {empList};
        ChangeQuickRedirect changeQuickRedirect = TabBusinessManListFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2344897)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2344897);
            return;
        }
        // Status 0 is set before either branch, so both the empty page and the list become
        // visible.
        setPageStatus(0);
        List<EmployeeInfo> employeeList = empList.getEmps();
        List<BizLinesListData> bizLinesList = empList.getBizLines();
        // The empty page appears only when both lists are null or empty. For example, an empty
        // employee list with one business line still shows the list.
        if (ListUtils3.isEmpty(employeeList) && ListUtils3.isEmpty(bizLinesList)) {
            final Map<String, Object> map = new HashMap<>();
            // One map is built per response and captured by both button listeners, so clicks
            // report the store that was current when the response arrived.
            if (currentPoi != null) {
                map.put("currentPage_poi_id", currentPoi.getPoiIdStr());
            }
            MerchantStatistics.writeViewTagWithParams("b_merchant_n6fec493_mv", map, "c_merchant_vwqcuw0o");

            //展示空页面
            normalView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            final ServiceModel merchantService = empList.getMerchantService();
            // Without a merchantService, the buttons are not given new listeners and keep any set
            // by an earlier empty response.
            if (merchantService == null) {
                return;
            }
            dial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // callPhone handles an empty or "0" number by showing a failure dialog instead
                    // of dialling.
                    callPhone(merchantService.getPhone());
                    MerchantStatistics.writeClickTagWithParams("b_merchant_n6fec493_mc", map, "c_merchant_vwqcuw0o");
                }
            });
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MerchantStatistics.writeClickTagWithParams("b_merchant_g6p1jsd9_mc", map, "c_merchant_vwqcuw0o");
                    // With an empty url, the click is only recorded and no page opens.
                    if (!TextUtils.isEmpty(merchantService.getUrl())) {
                        UriRouter.openUriString(getContext(), merchantService.getUrl());
                    }
                }
            });
        } else {
            normalView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            // The adapter choice depends on bizLinesList being null, not empty. For example,
            // employees [A] with bizLines [] reach BizLinesAdapter with empty data rather than the
            // employee adapter.
            if (bizLinesList == null) {
                // Each adapter is created once and reused. Later responses only update its data,
                // and setAdapter runs again only when the RecyclerView currently holds the other
                // adapter, for example after switching between a store with business lines and one
                // without.
                if (imBusinessManAdapter == null) {
                    imBusinessManAdapter = new BusinessManListAdapter(employeeList);
                    imBusinessManAdapter.setItemListener(new BusinessManListAdapter.OnBusinessItemListener() {
                        @Override
                        public void onQuestionClick(EmployeeInfo employee, QuestionModel question) {
                            jumpToPub(employee, question);
                        }

                        @Override
                        public void onItemClick(EmployeeInfo employee) {
                            clickAskAction(employee);
                        }
                    });
                    normalView.setAdapter(imBusinessManAdapter);
                } else {
                    imBusinessManAdapter.updateEmployees(employeeList);
                    if (normalView.getAdapter() != imBusinessManAdapter) {
                        normalView.setAdapter(imBusinessManAdapter);
                    }
                }
            } else {
                if (imBusinessTypeAdapter == null) {
                    imBusinessTypeAdapter = new BizLinesAdapter(getContext(), bizLinesList);
                    // Both adapters route question taps to jumpToPub and item taps to
                    // clickAskAction, so the two layouts behave the same.
                    imBusinessTypeAdapter.setListener(new EmployeeQuestionCallback() {
                        @Override
                        public void onQuestionLoaded(EmployeeInfo item, QuestionModel question) {
                            jumpToPub(item, question);
                        }

                        @Override
                        public void onEmployeeLoaded(EmployeeInfo item) {
                            clickAskAction(item);
                        }
                    });
                    normalView.setAdapter(imBusinessTypeAdapter);
                } else {
                    imBusinessTypeAdapter.updateData(bizLinesList);
                    if (normalView.getAdapter() != imBusinessTypeAdapter) {
                        normalView.setAdapter(imBusinessTypeAdapter);
                    }
                }
            }
        }
    }

    /**
     * 提问的跳转链接
     *
     * @param employee 当前的商务员工
     * @param question 问题
     */
    private void jumpToPub(EmployeeInfo employee, QuestionModel question) {
        Object[] objArr = {employee, question};
        ChangeQuickRedirect changeQuickRedirect = TabBusinessManListFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2005725)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2005725);
            return;
        }
        // The click tag carries the store id (when one is chosen), the employee's role and the
        // question id.
        final Map<String, Object> map = new HashMap<>();
        if (currentPoi != null) {
            map.put("currentPage_poi_id", currentPoi.getPoiIdStr());
        }

        map.put("SalesRole", employee.getRole());
        map.put("matter_id", question.getId());
        MerchantStatistics.writeClickTagWithParams("b_merchant_6ckcgamb_mc", map, "c_merchant_vwqcuw0o");

        // setConsultType(2) changes the EmployeeInfo object passed in, not a copy, before it is
        // handed to the chat.
        employee.setConsultType(2);
        Bundle bundle = new Bundle();
        // The question title travels in the Bundle under "question_chat" to the single chat opened
        // for this employee and store.
        bundle.putString("question_chat", question.getTitle());
        XmSdkManager.getInstance().openSingleChatWithBundle(getContext(), employee, bundle, currentPoi);
    }

    /**
     * 请求失败，展示重试页面
     */
    private void requestFailed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TabBusinessManListFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11824845)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11824845);
            return;
        }
        // Retry restarts from the store-list request rather than the staff request, so a failure
        // in either step reloads both.
        setPageStatus(3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPoiData();
            }
        });
    }

    /**
     * 页面初始化
     *
     * @param view root
     */
    private void initView(@NonNull View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = TabBusinessManListFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12994389)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12994389);
            return;
        }
        // These ids must exist in the layout returned by getContentViewLayoutId; the casts fail at
        // runtime if the view types there differ.
        poiSelectView = (TwoLevelDropDown) view.findViewById(R.id.home_business_list_poi);
        emptyView = view.findViewById(R.id.home_business_list_content_empty);
        normalView = (RecyclerView) view.findViewById(R.id.home_business_list_content_normal);
        dial = (MerchantButton) view.findViewById(R.id.home_business_list_content_empty_dial);
        send = (MerchantButton) view.findViewById(R.id.home_business_list_content_empty_send);
    }

    /**
     * 点击触发对应动作：consultType 为 1、2 时打开会话，为 3 时打开客服链接
     *
     * @param item item
     */
    private void clickAskAction(EmployeeInfo item) {
        Object[] objArr = {item};
        ChangeQuickRedirect changeQuickRedirect = TabBusinessManListFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7298472)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7298472);
            return;
        }
        // Same store and role parameters as jumpToPub, sent under a different click tag.
        final Map<String, Object> map = new HashMap();
        if (currentPoi != null) {
            map.put("currentPage_poi_id", currentPoi.getPoiId());
        }

        map.put("SalesRole", item.getRole());
        MerchantStatistics.writeClickTagWithParams("b_merchant_bivm28c3_mc", map, "c_merchant_vwqcuw0o");

        // Types 1 and 2 open a chat tied to currentPoi, and type 3 opens the employee's merchant
        // service url. Any other value, such as 0, only records the click.
        int consultType = item.getConsultType();
        switch (consultType) {
            case 1:
            case 2:
                XmSdkManager.getInstance().openSingleChatWithPoi(getContext(), item, currentPoi);
                break;
            case 3:
                UriRouter.openUriString(getContext(), item.getMerchantServiceUrl());
                break;
            default:
                break;
        }
    }


    /**
     * 拨打电话
     *
     * @param phone 电话
     */
    private void callPhone(final String phone) {
        Object[] objArr = {phone};
        ChangeQuickRedirect changeQuickRedirect = TabBusinessManListFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14456059)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14456059);
            return;
        }
        // An empty or "0" number shows a dialog whose confirm button finishes the host activity,
        // leaving this page entirely.
        if (TextUtils.isEmpty(phone) || "0".equals(phone)) {
            BaseDialog.Builder builder = new BaseDialog.Builder<>();
            builder.setTitle("电话号码读取失败，请稍后尝试");
            builder.addButtonText("确定", 1, new BaseDialog.ButtonClickListener() {
                @Override
                public void onClick4(BaseDialog baseDialog) {
                    getActivity().finish();
                }
            });
            BaseDialog dialog = builder.create();
            dialog.show(getActivity());
        } else {
            BaseDialog.Builder builder = new BaseDialog.Builder<>();
            builder.setTitle("拨打电话");
            if (TextUtils.isEmpty(phone)) {
                return;
            }
            // The number is shown as the dialog message so the user sees it before confirming.
            builder.setMessage(phone);
            builder.addButtonText("确定", 1, new BaseDialog.ButtonClickListener() {
                @Override
                public void onClick4(BaseDialog dialog) {
                    try {
                        // ACTION_DIAL only opens the dialer with the number filled in and places
                        // no call. Any exception, such as no app handling the intent, becomes a
                        // toast.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils8.showToast(getActivity(), getString(R.string.biz_more_dial_fail));
                    }
                }
            });
            // The cancel button gets a null listener, so it takes no action of its own.
            builder.addButtonText("取消", 0, null);
            BaseDialog dialog = builder.create();
            dialog.show(getActivity());
        }
    }


    /**
     * 获取现在的poi
     *
     * @return poiId
     */
    public long getSelectedPoiId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TabBusinessManListFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5282447)) {
            // Returns -1 while no store has been chosen, for example before the first store list
            // arrives. Otherwise it returns the store's string id converted by
            // ValueUtils.parseLongOrZero.
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5282447)).longValue();
        } else if (currentPoi == null) {
            return -1;
        } else {
            return ValueUtils.parseLongOrZero(currentPoi.getPoiIdStr());
        }
    }


    /**
     * poi及其所在城市名
     */
    private static class PoiWithCity {
        /**
         * PatchProxy hook for this nested class's constructor, checked the same way as in the
         * outer fragment.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private CityPoi.Poi poi;
        private String cityName;

        /**
         * Pairs a store with its city name, because preselecting the drop-down needs both levels.
         */
        public PoiWithCity(CityPoi.Poi poi, String cityName) {
            Object[] objArr = {poi, cityName};
            ChangeQuickRedirect changeQuickRedirect = PoiWithCity.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15671822)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15671822);
                return;
            }
            this.poi = poi;
            this.cityName = cityName;
        }

        public String getCityName() {
            return cityName;
        }

        public CityPoi.Poi getPoi() {
            return poi;
        }
    }

    /**
     * 查找到对应的poi
     *
     * @param cityPois 两级poiList
     * @param poiId    当前poiId
     * @return 匹配poiId的poi，未匹配时为最后一个poi
     */
    private PoiWithCity findPoiModelById(List<CityPoi> cityPois, String poiId) {
        Object[] objArr = {cityPois, poiId};
        ChangeQuickRedirect changeQuickRedirect = TabBusinessManListFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11335242)) {
            return (PoiWithCity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11335242);
        }
        // Every non-null store visited overwrites poiWithCity, which yields the last-store
        // fallback. For example, with cities X:[p1,p2] and Y:[p3], id "p2" gives (p2,X), id "p9"
        // gives (p3,Y), and the result is null only when no non-null store exists.
        PoiWithCity poiWithCity = null;
        if (ListUtils3.isEmpty(cityPois)) {
            return poiWithCity;
        }
        for (int i = 0; i < cityPois.size(); i++) {
            CityPoi cityPoi = cityPois.get(i);
            if (cityPoi == null) {
                continue;
            }
            List<CityPoi.Poi> poiList = cityPoi.getPoiList();
            if (!ListUtils3.isEmpty(poiList)) {
                for (int j = 0; j < poiList.size(); j++) {
                    CityPoi.Poi poiItem = poiList.get(j);
                    if (poiItem == null) {
                        continue;
                    }
                    poiWithCity = new PoiWithCity(poiItem, cityPoi.getCityName());
                    // Matching compares string ids exactly, so "0123" and "123" count as different
                    // stores.
                    if (poiItem.getPoiIdStr().equals(poiId)) {
                        return new PoiWithCity(poiItem, cityPoi.getCityName());
                    }
                }
            }
        }
        return poiWithCity;
    }

    /**
     * 显示poi和城市城市下拉框
     *
     * @param cityPoiData 两级poi
     */
    private void showTvPoiDropDown(List<CityPoi> cityPoiData) {
        Object[] objArr = {cityPoiData};
        ChangeQuickRedirect changeQuickRedirect = TabBusinessManListFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3311983)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3311983);
            return;
        }
        // The same text click toggles the drop-down; when it is already selected, this call only
        // deselects it.
        if (poiSelectView.isSelected()) {
            poiSelectView.setSelected(false);
        } else {
            // Nothing opens until the drop-down holds valid data, normally set in
            // requestPoiListSuccess.
            if (poiSelectView.isDataValid()) {
                // With no usable current store, the label shows the selection prompt while open;
                // the dismiss listener later restores the store name or the default title.
                if (currentPoi == null || ValueUtils.isEmptyValue(currentPoi.getPoiIdStr())) {
                    poiSelectView.setText(false, getString(R.string.home_poi_selection_default_title));
                }
                // Tag index 0 holds the city. When no city string is cached, the drop-down is
                // preset to the first city with an empty store id, so it opens on that city with
                // no store highlighted.
                Object cache = poiSelectView.getTempUniqueCode(0);
                if (cache == null || !(cache instanceof String)) {
                    //默认选中规则当前选中的city是列表的第一个城市
                    String firstCityCode = "";
                    if (!ListUtils3.isEmpty(cityPoiData)) {
                        CityPoi cityModel = cityPoiData.get(0);
                        if (cityModel != null) {
                            firstCityCode = cityModel.getCityName();
                        }
                    }
                    List<Object> cfg = new ArrayList<>();
                    cfg.add(firstCityCode);
                    cfg.add("");
                    poiSelectView.setContentToTagList(cfg);
                }

                poiSelectView.setCancelableAndRefresh(true);
            }
        }
    }
}
