package com.sankuai.merchant.home.message.fragement;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.ExceptionReporter;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.LogUtil;
import com.sankuai.merchant.coremodule.ui.adapter.BaseListAdapter;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.message.MessageUtil;
import com.sankuai.merchant.home.message.RecyclerFragment;
import com.sankuai.merchant.home.message.data.IMMessageCategory;
import com.sankuai.merchant.home.message.data.SalesmanBean;
import com.sankuai.merchant.home.message.xmsdk.XmSdkManager;
import com.sankuai.merchant.platform.base.component.ui.ItemViewHolder;
import com.sankuai.merchant.widget.MTBadgeView;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.session.entry.Session;
import com.sankuai.xm.ui.entity.UIChatlistInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TabMessageImFragment extends RecyclerFragment implements IMClient.ConnectListener, IMClient.OnSessionChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    private long resumeTime;
    private HashSet<Integer> reportedIndexes;
    private HashMap<String, Object> analyticsParams;
    private ArrayList<Long> chatIds;
    private ArrayList<Long> pendingUids;
    private MerchantRequest salesmanRequest;
    private Uri pendingUri;
    private boolean fromH5Jump;
    private HashMap<Long, SalesmanBean.SalesmanInfo> salesmanCache;

    class ChatListCallback implements IMClient.OperationCallback {
        public static ChangeQuickRedirect patchRedirect;

        ChatListCallback() {
        }

        @Override
        public void onResult(Object obj) {
            onChatListLoaded((List) obj);
        }

        public void onChatListLoaded(final List<UIChatlistInfo> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "3d36261a18f9d66858d6495c4b694b90", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "3d36261a18f9d66858d6495c4b694b90", new Class[]{List.class}, Void.TYPE);
            } else if (!TabMessageImFragment.forwardIsPageDestroyed(TabMessageImFragment.this)) {
                TabMessageImFragment.this.getActivity().runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "26cf4e5cdf6e805e3aea2cf7ca6fb46a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "26cf4e5cdf6e805e3aea2cf7ca6fb46a", new Class[0], Void.TYPE);
                        } else {
                            TabMessageImFragment.forwardApplyChatList(TabMessageImFragment.this, list);
                        }
                    }
                });
            }
        }
    }

    public TabMessageImFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "01ec3454ff328e4d42443ed25bf8cac1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "01ec3454ff328e4d42443ed25bf8cac1", new Class[0], Void.TYPE);
            return;
        }
        this.reportedIndexes = new HashSet<>();
        this.analyticsParams = new HashMap<>();
        this.chatIds = new ArrayList<>();
        this.pendingUids = new ArrayList<>();
        this.fromH5Jump = false;
        this.salesmanCache = new HashMap<>();
    }

    public static TabMessageImFragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "87911f3427e6d2f67634cba4d3749c1c", 4611686018427387904L, new Class[0], TabMessageImFragment.class)) {
            return (TabMessageImFragment) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "87911f3427e6d2f67634cba4d3749c1c", new Class[0], TabMessageImFragment.class);
        }
        TabMessageImFragment tabMessageImFragment = new TabMessageImFragment();
        Bundle bundle = new Bundle();
        tabMessageImFragment.setArguments(bundle);
        return tabMessageImFragment;
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fe96cddbf23edfb253a8b31362034f78", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fe96cddbf23edfb253a8b31362034f78", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        if (!this.pageEventDisabled) {
            AnalyticsTracker.reportEvent("merchant", "messagetab", (Map<String, Object>) null);
        }
        if (XmSdkManager.getInstance().isSessionReady()) {
            XmSdkManager.getInstance().addSessionChangeListener((IMClient.OnSessionChangeListener) this);
        }
        if (getActivity() != null) {
            // A chat opened from a jump link skips one refresh
            if (!this.fromH5Jump) {
                refresh(true);
            }
            this.fromH5Jump = false;
        }
    }

    public void loadSalesmen() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "353e9133918619e1b4500b901e37275c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "353e9133918619e1b4500b901e37275c", new Class[0], Void.TYPE);
            return;
        }
        if (this.salesmanRequest != null) {
            this.salesmanRequest.cancel();
        }
        this.salesmanRequest = new MerchantRequest<>(getActivity()).request(HomeApi.getService().getSalesman(TextUtils.join(",", this.pendingUids))).setSuccessCallback(new MerchantRequest.SuccessCallback<SalesmanBean>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(@NonNull SalesmanBean salesmanBean) {
                if (PatchProxy.isSupport(new Object[]{salesmanBean}, this, patchRedirect, false, "3af420156bc5db9bb89f4814229a3a5f", 4611686018427387904L, new Class[]{SalesmanBean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{salesmanBean}, this, patchRedirect, false, "3af420156bc5db9bb89f4814229a3a5f", new Class[]{SalesmanBean.class}, Void.TYPE);
                    return;
                }
                TabMessageImFragment.setSalesmanRequest(TabMessageImFragment.this, (MerchantRequest) null);
                TabMessageImFragment.forwardApplySalesmen(TabMessageImFragment.this, salesmanBean);
            }
        }).setCompleteCallback(new MerchantRequest.CompleteCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onComplete() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "50b1eb47ef18bca56444736f9cc52681", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "50b1eb47ef18bca56444736f9cc52681", new Class[0], Void.TYPE);
                    return;
                }
                TabMessageImFragment.setSalesmanRequest(TabMessageImFragment.this, (MerchantRequest) null);
            }
        });
        this.salesmanRequest.start();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a3be1d47b327d29a27c949fdff87ea21", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a3be1d47b327d29a27c949fdff87ea21", new Class[0], Void.TYPE);
            return;
        }
        if (!isHidden()) {
            long currentTimeMillis = System.currentTimeMillis() - this.resumeTime;
            HashMap hashMap = new HashMap();
            hashMap.put("duration", Long.valueOf(currentTimeMillis));
            AnalyticsTracker.reportPageDisappear("merchant", this, "c_zx5d661s", (Map<String, Object>) hashMap);
        }
        super.onStop();
        if (XmSdkManager.getInstance().isSessionReady()) {
            XmSdkManager.getInstance().removeSessionChangeListener((IMClient.OnSessionChangeListener) this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, patchRedirect, false, "add8d33f57affd8500023215c83c89e2", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, patchRedirect, false, "add8d33f57affd8500023215c83c89e2", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        this.recyclerView.setNestedScrollingEnabled(false);
        if (this.pendingUri != null) {
            handleJumpUri(this.pendingUri);
            this.pendingUri = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, patchRedirect, false, "6efcc552b181fdd4fc53e9ad7b8eb8bd", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, patchRedirect, false, "6efcc552b181fdd4fc53e9ad7b8eb8bd", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onHiddenChanged(z);
        if (!z) {
            refresh(true);
        }
    }

    private void trackCategoryExposure(int i, IMMessageCategory iMMessageCategory, View view) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), iMMessageCategory, view}, this, patchRedirect, false, "ff7c1911069407659f43c343b112961d", 4611686018427387904L, new Class[]{Integer.TYPE, IMMessageCategory.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), iMMessageCategory, view}, this, patchRedirect, false, "ff7c1911069407659f43c343b112961d", new Class[]{Integer.TYPE, IMMessageCategory.class, View.class}, Void.TYPE);
        } else if (!this.reportedIndexes.contains(Integer.valueOf(i))) {
            this.reportedIndexes.add(Integer.valueOf(i));
            fillTrackParams(i, iMMessageCategory);
            AnalyticsTracker.reportModuleView("merchant", this, "b_e4hllsa2", (Map) this.analyticsParams.clone(), "c_hi5ov5nv", view);
            this.analyticsParams.clear();
        }
    }

    public void onCategoryClick(View view, IMMessageCategory iMMessageCategory) {
        if (PatchProxy.isSupport(new Object[]{view, iMMessageCategory}, this, patchRedirect, false, "5dbc82332e859375c90b9006d0f20dc0", 4611686018427387904L, new Class[]{View.class, IMMessageCategory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, iMMessageCategory}, this, patchRedirect, false, "5dbc82332e859375c90b9006d0f20dc0", new Class[]{View.class, IMMessageCategory.class}, Void.TYPE);
        } else if (getActivity() != null) {
            trackCategoryClick(this.adapter.indexOf(iMMessageCategory), iMMessageCategory, view);
            AnalyticsTracker.reportViewClick("news_amtalk", "news_amtalk", (Map<String, Object>) null, "news_amtalk", (Map<String, Object>) null, view);
            SalesmanBean.SalesmanInfo salesmanInfo = iMMessageCategory.salesmanInfo;
            boolean z = salesmanInfo != null;
            XmSdkManager.getInstance().openChat(getActivity(), iMMessageCategory.uid, z ? salesmanInfo.getName() : "", z ? salesmanInfo.getIntroduction() : "", z ? salesmanInfo.getMobile() : "", z ? "" + salesmanInfo.getSalesmanType() : "0", "am_list", z ? salesmanInfo.getHeadUrl() : "");
        }
    }

    @Override
    public void onItemClick(View view, Object o) {
        onCategoryClick(view, (IMMessageCategory) o);
    }

    private void trackCategoryClick(int i, IMMessageCategory iMMessageCategory, View view) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), iMMessageCategory, view}, this, patchRedirect, false, "67be066e9a257ad03a302f4114ae8687", 4611686018427387904L, new Class[]{Integer.TYPE, IMMessageCategory.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), iMMessageCategory, view}, this, patchRedirect, false, "67be066e9a257ad03a302f4114ae8687", new Class[]{Integer.TYPE, IMMessageCategory.class, View.class}, Void.TYPE);
            return;
        }
        fillTrackParams(i, iMMessageCategory);
        AnalyticsTracker.reportModuleClick("merchant", this, "b_ix9i1qq7", (Map) this.analyticsParams.clone(), "c_hi5ov5nv", view);
        this.analyticsParams.clear();
    }

    private void fillTrackParams(int i, IMMessageCategory iMMessageCategory) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), iMMessageCategory}, this, patchRedirect, false, "e55643773caf50aa2aa8ed1f056ea799", 4611686018427387904L, new Class[]{Integer.TYPE, IMMessageCategory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), iMMessageCategory}, this, patchRedirect, false, "e55643773caf50aa2aa8ed1f056ea799", new Class[]{Integer.TYPE, IMMessageCategory.class}, Void.TYPE);
            return;
        }
        this.analyticsParams.put("index", Integer.valueOf(i));
        this.analyticsParams.put("misid", Long.valueOf(iMMessageCategory.uid));
        this.analyticsParams.put("name", "业务员");
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_main_tab_message_v3;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9aa6a133f08b30c1d3e71afb6cf8deea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9aa6a133f08b30c1d3e71afb6cf8deea", new Class[0], Void.TYPE);
            return;
        }
        if (!isHidden()) {
            this.resumeTime = System.currentTimeMillis();
            AnalyticsTracker.reportPageView("merchant", this, "c_zx5d661s", (Map<String, Object>) null);
        }
        super.onResume();
        XmSdkManager.getInstance().addConnectListener((IMClient.ConnectListener) this);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2d7cfbffb2c8f2745414af86a464e5b3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2d7cfbffb2c8f2745414af86a464e5b3", new Class[0], Void.TYPE);
            return;
        }
        XmSdkManager.getInstance().removeConnectListener((IMClient.ConnectListener) this);
        super.onPause();
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0c4db95383a1b602239cfbb53053c140", 4611686018427387904L, new Class[0], RecyclerView.ItemDecoration.class) ? (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0c4db95383a1b602239cfbb53053c140", new Class[0], RecyclerView.ItemDecoration.class) : new RecyclerView.ItemDecoration() {
        };
    }

    @Override
    public BaseListAdapter<IMMessageCategory> createAdapter() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "72978b48e03f538ddc52983379d6d47f", 4611686018427387904L, new Class[0], BaseListAdapter.class) ? (BaseListAdapter) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "72978b48e03f538ddc52983379d6d47f", new Class[0], BaseListAdapter.class) : new BaseListAdapter<IMMessageCategory>(R.layout.home_message_category_list_row_v3, null) {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void bindItem(ItemViewHolder itemViewHolder, IMMessageCategory iMMessageCategory, int i) {
                if (PatchProxy.isSupport(new Object[]{itemViewHolder, iMMessageCategory, new Integer(i)}, this, patchRedirect, false, "c6412b9ce6cf3e54ceee7ac2f5a39387", 4611686018427387904L, new Class[]{ItemViewHolder.class, IMMessageCategory.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{itemViewHolder, iMMessageCategory, new Integer(i)}, this, patchRedirect, false, "c6412b9ce6cf3e54ceee7ac2f5a39387", new Class[]{ItemViewHolder.class, IMMessageCategory.class, Integer.TYPE}, Void.TYPE);
                } else if (TabMessageImFragment.this.getActivity() != null && iMMessageCategory != null) {
                    TabMessageImFragment.forwardTrackExposure(TabMessageImFragment.this, i, iMMessageCategory, itemViewHolder.itemView);
                    int unread = iMMessageCategory.unread;
                    MTBadgeView mTBadgeView = (MTBadgeView) itemViewHolder.findView(R.id.bubble);
                    if (unread > 0) {
                        mTBadgeView.setBadgeText(unread > 99 ? "99+" : String.valueOf(unread));
                        mTBadgeView.setVisibility(View.VISIBLE);
                    } else {
                        mTBadgeView.setVisibility(View.GONE);
                    }
                    CharSequence summary = MessageUtil.getMessageSummary(TabMessageImFragment.this.getActivity(), iMMessageCategory.body);
                    TextView textView = (TextView) itemViewHolder.findView(R.id.summary);
                    if (TextUtils.isEmpty(summary)) {
                        textView.setVisibility(View.INVISIBLE);
                    } else {
                        textView.setVisibility(View.VISIBLE);
                        itemViewHolder.setText(R.id.summary, summary);
                    }
                    TextView textView2 = (TextView) itemViewHolder.findView(R.id.tv_am_tag);
                    TextView textView3 = (TextView) itemViewHolder.findView(R.id.tv_am_introduce);
                    if (iMMessageCategory.salesmanInfo != null) {
                        SalesmanBean.SalesmanInfo salesmanInfo = iMMessageCategory.salesmanInfo;
                        String name = salesmanInfo.getName();
                        itemViewHolder.setImageUrl(R.id.icon, salesmanInfo.getHeadUrl(), R.mipmap.biz_ic_message_chat_am_head);
                        if (name != null && name.length() > 4) {
                            name = name.substring(0, 4).concat("...");
                        }
                        itemViewHolder.setText(R.id.title, name);
                        textView2.setText(salesmanInfo.getSalesmanType() == 1 ? "本地" : "全国");
                        if (TextUtils.isEmpty(salesmanInfo.getProducts())) {
                            textView3.setVisibility(View.INVISIBLE);
                        } else {
                            textView3.setVisibility(View.VISIBLE);
                            textView3.setText(salesmanInfo.getProducts());
                        }
                        textView2.setVisibility(View.VISIBLE);
                    } else {
                        itemViewHolder.setText(R.id.title, "");
                        itemViewHolder.setImageResource(R.id.icon, R.mipmap.biz_ic_message_chat_am_head);
                        textView2.setVisibility(View.GONE);
                        textView3.setVisibility(View.GONE);
                    }
                    itemViewHolder.setText(R.id.createtime, MessageUtil.formatTime(iMMessageCategory.stamp));
                }
            }
        };
    }

    @Override
    public void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "45fb9c3ab613e1b6bbfb622be248cefb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "45fb9c3ab613e1b6bbfb622be248cefb", new Class[0], Void.TYPE);
        } else if (XmSdkManager.getInstance().isConnected()) {
            loadConversations();
        } else {
            reconnectIm();
        }
    }

    private void reconnectIm() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f43c897992a4dcd85b5ffdbf7eea0603", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f43c897992a4dcd85b5ffdbf7eea0603", new Class[0], Void.TYPE);
        } else {
            XmSdkManager.getInstance().connect();
        }
    }

    public void handleJumpUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, patchRedirect, false, "a9413b75355e79f2c177a14546db91e5", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, patchRedirect, false, "a9413b75355e79f2c177a14546db91e5", new Class[]{Uri.class}, Void.TYPE);
            return;
        }
        String queryParameter = uri.getQueryParameter("uid");
        HashMap hashMap = new HashMap();
        if (TextUtils.isEmpty(queryParameter)) {
            hashMap.put("pi_type", "im_push");
            AnalyticsTracker.reportModuleClick("merchant", this, "b_merchant_monitor_imstatus", (Map<String, Object>) hashMap, "", null);
            this.pendingUri = null;
        } else if (getActivity() != null) {
            try {
                long parseLong = Long.parseLong(queryParameter);
                this.pendingUri = null;
                this.fromH5Jump = true;
                hashMap.put("pi_type", "im_h5jump");
                hashMap.put("bduid", queryParameter);
                hashMap.put("name", uri.getQueryParameter("name"));
                AnalyticsTracker.reportModuleClick("merchant", this, "b_merchant_monitor_imstatus", (Map<String, Object>) hashMap, "", null);
                XmSdkManager.getInstance().openChat(getActivity(), parseLong, uri.getQueryParameter("name"), uri.getQueryParameter("products"), uri.getQueryParameter("mobile"), uri.getQueryParameter("salesmanType") + "", uri.getQueryParameter("headUrl"), "am_list");
            } catch (Exception e) {
                ExceptionReporter.getInstance().report(e);
                LogUtil.log(e.getMessage());
            }
        } else {
            // Handled once the view is created
            this.pendingUri = uri;
        }
    }

    private void applySalesmen(SalesmanBean salesmanBean) {
        if (PatchProxy.isSupport(new Object[]{salesmanBean}, this, patchRedirect, false, "c9684bac6151e1331e474bc8abbab91a", 4611686018427387904L, new Class[]{SalesmanBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{salesmanBean}, this, patchRedirect, false, "c9684bac6151e1331e474bc8abbab91a", new Class[]{SalesmanBean.class}, Void.TYPE);
            return;
        }
        HashMap<Long, SalesmanBean.SalesmanInfo> hashMap = salesmanBean.salesman;
        if (hashMap != null && hashMap.size() != 0) {
            this.salesmanCache.putAll(hashMap);
            Set<Map.Entry<Long, SalesmanBean.SalesmanInfo>> entrySet = hashMap.entrySet();
            List<IMMessageCategory> categories = this.adapter.getData();
            for (Map.Entry<Long, SalesmanBean.SalesmanInfo> entry : entrySet) {
                int indexOf = this.chatIds.indexOf(entry.getKey());
                if (indexOf > -1) {
                    categories.get(indexOf).salesmanInfo = entry.getValue();
                }
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConnected(long j, String str) {
        if (PatchProxy.isSupport(new Object[]{new Long(j), str}, this, patchRedirect, false, "7824c6ac1327b196923533ba9c624bd7", 4611686018427387904L, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j), str}, this, patchRedirect, false, "7824c6ac1327b196923533ba9c624bd7", new Class[]{Long.TYPE, String.class}, Void.TYPE);
        } else {
            loadConversations();
        }
    }

    @Override
    public void onAuthError(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, "5cfd6a6a701c0263647ff76a510f24cb", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, "5cfd6a6a701c0263647ff76a510f24cb", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.adapter.getData().size() == 0 && !isPageDestroyed()) {
            getActivity().runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "963537f417f45a9b39c1f4672fcbb686", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "963537f417f45a9b39c1f4672fcbb686", new Class[0], Void.TYPE);
                    } else {
                        TabMessageImFragment.forwardClearList(TabMessageImFragment.this);
                    }
                }
            });
        }
    }

    @Override
    public void onStatusChanged(ConnectStatus connectStatus) {
    }

    public void loadConversations() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "25f89226fb9fbb53f8d5b1c4131d65da", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "25f89226fb9fbb53f8d5b1c4131d65da", new Class[0], Void.TYPE);
        } else {
            XmSdkManager.getInstance().queryChatList(new ChatListCallback());
        }
    }

    @Override
    public void onSessionChanged(List<Session> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "01e04842a82eab6d54183a4c5cdc4d08", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "01e04842a82eab6d54183a4c5cdc4d08", new Class[]{List.class}, Void.TYPE);
        } else if (!isPageDestroyed()) {
            getActivity().runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "31f98f93135ff3bc98d29d46f7c4c4c1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "31f98f93135ff3bc98d29d46f7c4c4c1", new Class[0], Void.TYPE);
                    } else {
                        TabMessageImFragment.forwardSetRefreshing(TabMessageImFragment.this, true);
                    }
                }
            });
        }
    }

    @Override
    public void onSessionDeleted(List<Session> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "b869ca7114ba48e6b7fd274aedfa6dcc", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "b869ca7114ba48e6b7fd274aedfa6dcc", new Class[]{List.class}, Void.TYPE);
        } else if (!isPageDestroyed()) {
            getActivity().runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b66d775764c315fa31efaf7e69e335e0", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b66d775764c315fa31efaf7e69e335e0", new Class[0], Void.TYPE);
                    } else {
                        TabMessageImFragment.forwardRefreshFromSession(TabMessageImFragment.this, true);
                    }
                }
            });
        }
    }

    private void applyChatList(List<UIChatlistInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "cae7e56db26c1561492d11539359ece7", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "cae7e56db26c1561492d11539359ece7", new Class[]{List.class}, Void.TYPE);
            return;
        }
        this.reportedIndexes.clear();
        if (CollectionUtils2.isEmpty(list)) {
            this.hasData = false;
            showEmpty();
            return;
        }
        ArrayList arrayList = new ArrayList();
        this.chatIds.clear();
        this.pendingUids.clear();
        for (UIChatlistInfo uIChatlistInfo : list) {
            if (uIChatlistInfo.chatFormat == 1) {
                this.chatIds.add(Long.valueOf(uIChatlistInfo.chatId));
                IMMessageCategory iMMessageCategory = new IMMessageCategory();
                iMMessageCategory.body = uIChatlistInfo.body;
                iMMessageCategory.stamp = uIChatlistInfo.stamp;
                iMMessageCategory.uid = uIChatlistInfo.chatId;
                iMMessageCategory.unread = uIChatlistInfo.unread;
                arrayList.add(iMMessageCategory);
                SalesmanBean.SalesmanInfo salesmanInfo = this.salesmanCache.get(iMMessageCategory.uid);
                if (salesmanInfo != null) {
                    iMMessageCategory.salesmanInfo = salesmanInfo;
                } else if (iMMessageCategory.uid != -1) {
                    this.pendingUids.add(Long.valueOf(iMMessageCategory.uid));
                }
            }
        }
        setData(arrayList);
        if (arrayList.size() > 0) {
            loadSalesmen();
        }
    }

    public static MerchantRequest setSalesmanRequest(TabMessageImFragment tabMessageImFragment, MerchantRequest merchantRequest) {
        tabMessageImFragment.salesmanRequest = merchantRequest;
        return merchantRequest;
    }

    public static void forwardTrackExposure(TabMessageImFragment tabMessageImFragment, int i, IMMessageCategory iMMessageCategory, View view) {
        tabMessageImFragment.trackCategoryExposure(i, iMMessageCategory, view);
    }

    public static void forwardApplySalesmen(TabMessageImFragment tabMessageImFragment, SalesmanBean salesmanBean) {
        tabMessageImFragment.applySalesmen(salesmanBean);
    }

    public static void forwardClearList(TabMessageImFragment tabMessageImFragment) {
        tabMessageImFragment.showEmpty();
    }

    public static void forwardSetRefreshing(TabMessageImFragment tabMessageImFragment, boolean z) {
        tabMessageImFragment.refresh(z);
    }

    public static void forwardRefreshFromSession(TabMessageImFragment tabMessageImFragment, boolean z) {
        tabMessageImFragment.refresh(z);
    }

    public static void forwardApplyChatList(TabMessageImFragment tabMessageImFragment, List list) {
        tabMessageImFragment.applyChatList(list);
    }

    public static boolean forwardIsPageDestroyed(TabMessageImFragment tabMessageImFragment) {
        return tabMessageImFragment.isPageDestroyed();
    }
}
