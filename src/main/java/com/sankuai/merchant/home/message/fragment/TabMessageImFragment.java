/*
 * Shows the user's IM chats as a list with salesman profiles, and opens a chat when a row is
 * tapped or a jump Uri arrives. loadData either queries the chat list through XmSdkManager or
 * connects first, in which case onConnected runs the query. The query result is posted to the UI
 * thread, and bindChatList turns entries with chatFormat 1 into rows, keeping chatIds aligned with
 * them. fetchSalesmen then asks the server for profiles not yet cached, and applySalesmanInfo
 * patches the matching rows by index. Session listeners (onStart/onStop) and connect listeners
 * (onResume/onPause) are paired, and session changes or becoming visible call setRefreshing(true).
 * Page views, stay duration, per-row exposure and clicks are reported to AnalyticsReporter.
 */
package com.sankuai.merchant.home.message.fragment;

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
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.api.ApiServiceProvider;
import com.sankuai.merchant.home.message.MessageUtil;
import com.sankuai.merchant.home.message.RecyclerFragment;
import com.sankuai.merchant.home.message.data.IMMessageCategory;
import com.sankuai.merchant.home.message.data.SalesmanBean;
import com.sankuai.merchant.home.message.xmsdk.XmSdkManager;
import com.sankuai.merchant.aspectj.CrashReporter;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsReporter;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseRecyclerAdapter;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseViewHolder;
import com.sankuai.merchant.platform.fast.widget.MTBadgeView;
import com.sankuai.merchant.platform.net.listener.ErrorListener;
import com.sankuai.merchant.platform.net.listener.ResponseListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.LogUtils2;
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

/**
 * Also acts as the IM connect and session listener, so SDK callbacks can reach it on other
 * threads. Those callbacks hop to the UI thread before touching views.
 */
public class TabMessageImFragment extends RecyclerFragment implements IMClient.ConnectListener, IMClient.OnSessionChangeListener {
    /**
     * Every method first asks PatchProxy whether this redirect supplies a replacement for it. If
     * so, it dispatches there and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Wall-clock time of the last visible onResume. onStop subtracts it from the current time to
     * report the stay duration.
     */
    private long resumeTime;
    /**
     * Adapter positions whose exposure has already been reported. bindChatList empties it, so each
     * fresh bind reports every row once more.
     */
    private HashSet<Integer> handledPositions;
    /**
     * Scratch map that putTrackParams fills. Each reporting method clones it and then clears it,
     * so no keys leak from one event into the next.
     */
    private HashMap<String, Object> trackParams;
    /**
     * Chat id for each adapter row, in the same order as the rows. applySalesmanInfo relies on
     * this alignment to find a row from a salesman uid.
     */
    private ArrayList<Long> chatIds;
    /**
     * Uids from the last bind that had no cached profile; fetchSalesmen sends them comma-joined to
     * the server.
     */
    private ArrayList<Long> pendingSalesmanUids;
    /**
     * The in-flight salesman request, or null. It is cancelled before a new one starts and reset
     * to null when a response or error arrives.
     */
    private MerchantRequest merchantRequest;
    /**
     * A jump Uri that arrived while the fragment had no activity. onViewCreated replays it and
     * then drops it.
     */
    private Uri pendingUri;
    // Set after opening a chat from a jump link so the next onStart skips its refresh.
    private boolean fromH5Jump;
    /**
     * Profiles received so far, keyed by uid. It is kept across binds so later binds can attach
     * them without asking the server again.
     */
    private HashMap<Long, SalesmanBean.SalesmanInfo> salesmanInfos;

    /**
     * Creates the empty collections up front, so every later method can use them without null
     * checks.
     */
    public TabMessageImFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "de976c3479fd96ca1fbd4cde8b721e50", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "de976c3479fd96ca1fbd4cde8b721e50", new Class[0], Void.TYPE);
            return;
        }
        this.handledPositions = new HashSet<>();
        this.trackParams = new HashMap<>();
        this.chatIds = new ArrayList<>();
        this.pendingSalesmanUids = new ArrayList<>();
        this.fromH5Jump = false;
        this.salesmanInfos = new HashMap<>();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.home_main_tab_message_v3;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "2f89df5648e9526c5f3b4fbcf613f0d3", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "2f89df5648e9526c5f3b4fbcf613f0d3", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        this.recyclerView.setNestedScrollingEnabled(false);
        if (this.pendingUri != null) {
            handleJumpUri(this.pendingUri);
            this.pendingUri = null;
        }
    }

    @Override
    public void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8718023f1eac092e701299b8c3492c91", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8718023f1eac092e701299b8c3492c91", new Class[0], Void.TYPE);
        } else if (XmSdkManager.getInstance().isConnected()) {
            loadChatList();
        } else {
            connectIm();
        }
    }

    /**
     * Requests profiles for every uid in pendingSalesmanUids. The success path hands the response
     * to applySalesmanInfo; the failure path only forgets the request, so rows keep their
     * placeholder title and icon.
     */
    private void fetchSalesmen() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8b6035f1168c8dba0893783f5f973ef1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8b6035f1168c8dba0893783f5f973ef1", new Class[0], Void.TYPE);
            return;
        }
        // Cancelling the previous request keeps only the newest bind's request in flight, so an
        // older response cannot arrive after a newer bind.
        if (this.merchantRequest != null) {
            this.merchantRequest.cancel();
        }
        // TextUtils.join builds the id parameter. For example, pending uids [101, 202] are sent as
        // "101,202".
        this.merchantRequest = (MerchantRequest) ((MerchantRequest) new MerchantRequest(getActivity()).setRequest(ApiServiceProvider.getInstance().getSalesman(TextUtils.join(",", this.pendingSalesmanUids))).setSuccessListener(new ResponseListener<SalesmanBean>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(@NonNull SalesmanBean salesmanBean) {
                if (PatchProxy.isSupport(new Object[]{salesmanBean}, this, patchRedirect, false, "57f00b3088a090c051b0c209fa8961a6", 4611686018427387904L, new Class[]{SalesmanBean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{salesmanBean}, this, patchRedirect, false, "57f00b3088a090c051b0c209fa8961a6", new Class[]{SalesmanBean.class}, Void.TYPE);
                    return;
                }
                // The request is finished, so the field is cleared; the next fetchSalesmen has
                // nothing to cancel.
                TabMessageImFragment.this.merchantRequest = null;
                TabMessageImFragment.this.applySalesmanInfo(salesmanBean);
            }
        })).setFailureListener(new ErrorListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onError() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1a5e04424004819b25772f264f646b22", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1a5e04424004819b25772f264f646b22", new Class[0], Void.TYPE);
                } else {
                    TabMessageImFragment.this.merchantRequest = null;
                }
            }
        });
        this.merchantRequest.execute();
    }

    /**
     * Merges the response into the cache, then finds each returned uid in chatIds and sets that
     * row's salesmanInfo in place. The adapter is refreshed once for the whole batch.
     */
    private void applySalesmanInfo(SalesmanBean salesmanBean) {
        if (PatchProxy.isSupport(new Object[]{salesmanBean}, this, patchRedirect, false, "2373612dff3a2d726c3930dd60311268", 4611686018427387904L, new Class[]{SalesmanBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{salesmanBean}, this, patchRedirect, false, "2373612dff3a2d726c3930dd60311268", new Class[]{SalesmanBean.class}, Void.TYPE);
            return;
        }
        HashMap<Long, SalesmanBean.SalesmanInfo> hashMap = salesmanBean.salesman;
        // A null or empty map changes nothing: no cache update and no adapter refresh.
        if (hashMap != null && hashMap.size() != 0) {
            this.salesmanInfos.putAll(hashMap);
            Set<Map.Entry<Long, SalesmanBean.SalesmanInfo>> entrySet = hashMap.entrySet();
            List<IMMessageCategory> list = adapter.getData();
            for (Map.Entry<Long, SalesmanBean.SalesmanInfo> entry : entrySet) {
                // chatIds holds Long values and the map keys are Long, so indexOf matches by
                // value. For example, with chatIds [7, 9] and key 9, index 1 is chosen and row 1
                // is updated; a uid no longer in the list gives -1 and is skipped.
                int indexOf = this.chatIds.indexOf(entry.getKey());
                if (indexOf > -1) {
                    list.get(indexOf).salesmanInfo = entry.getValue();
                }
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b30b4a4180def95048894b431a171aa7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b30b4a4180def95048894b431a171aa7", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        if (!this.skipPageLog) {
            AnalyticsReporter.logEvent("merchant", "messagetab", (Map) null);
        }
        // The session listener is only added once the SDK reports itself initialized. onStop
        // applies the same check before removing it.
        if (XmSdkManager.getInstance().isInitialized()) {
            XmSdkManager.getInstance().addSessionChangeListener((IMClient.OnSessionChangeListener) this);
        }
        if (getActivity() == null) {
            return;
        }
        // fromH5Jump suppresses exactly one refresh. It is reset to false on every start that gets
        // this far, whether or not it was set.
        if (!this.fromH5Jump) {
            setRefreshing(true);
        }
        this.fromH5Jump = false;
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4491f86d12f785c7267a6d6ecc4353b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4491f86d12f785c7267a6d6ecc4353b7", new Class[0], Void.TYPE);
            return;
        }
        if (!isHidden()) {
            // For example, resumeTime 1000 and a stop at 6000 report a duration of 5000
            // milliseconds.
            long currentTimeMillis = System.currentTimeMillis() - this.resumeTime;
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("duration", Long.valueOf(currentTimeMillis));
            AnalyticsReporter.trackPageDisappear("merchant", this, "c_zx5d661s", hashMap);
        }
        super.onStop();
        if (XmSdkManager.getInstance().isInitialized()) {
            XmSdkManager.getInstance().removeSessionChangeListener((IMClient.OnSessionChangeListener) this);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a4b78749e987f55c09f497d87e5ee75d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a4b78749e987f55c09f497d87e5ee75d", new Class[0], Void.TYPE);
            return;
        }
        if (!isHidden()) {
            this.resumeTime = System.currentTimeMillis();
            AnalyticsReporter.trackPageView("merchant", this, "c_zx5d661s", (Map<String, Object>) null);
        }
        super.onResume();
        XmSdkManager.getInstance().addConnectListener((IMClient.ConnectListener) this);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "20779d6436a6c5bcb3d4410dcf28dad4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "20779d6436a6c5bcb3d4410dcf28dad4", new Class[0], Void.TYPE);
            return;
        }
        XmSdkManager.getInstance().removeConnectListener((IMClient.ConnectListener) this);
        super.onPause();
    }

    @Override
    public boolean isHeaderEnabled() {
        return false;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b469b8cd2a5678134ceced5194fd65e7", 4611686018427387904L, new Class[0], RecyclerView.ItemDecoration.class) ? (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b469b8cd2a5678134ceced5194fd65e7", new Class[0], RecyclerView.ItemDecoration.class) : new RecyclerView.ItemDecoration() {
        };
    }

    /**
     * Asks the SDK for the chat list. The result is dropped if isHandlingJump() is true or the
     * fragment has no activity. Otherwise it is bound on the UI thread, because the callback's
     * thread is not guaranteed and views may only change on the UI thread.
     */
    public void loadChatList() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "19e4262af64eb763738c08707bb7d8b6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "19e4262af64eb763738c08707bb7d8b6", new Class[0], Void.TYPE);
        } else {
            XmSdkManager.getInstance().queryChatList(new IMClient.OperationCallback<List<UIChatlistInfo>>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onResult(final List<UIChatlistInfo> list) {
                    if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "310b2a5bd0fbb4e0e37149a38d048ee3", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "310b2a5bd0fbb4e0e37149a38d048ee3", new Class[]{List.class}, Void.TYPE);
                    } else if (TabMessageImFragment.this.isHandlingJump() || TabMessageImFragment.this.getActivity() == null) {
                    } else {
                        TabMessageImFragment.this.getActivity().runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d98de735c98760a56684dba50901ca18", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d98de735c98760a56684dba50901ca18", new Class[0], Void.TYPE);
                                } else {
                                    TabMessageImFragment.this.bindChatList(list);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Rebuilds all rows from the SDK list. On a null or empty list it marks the fragment as having
     * no data and shows the empty state, leaving chatIds and the pending uids as they were.
     */
    private void bindChatList(List<UIChatlistInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "71470b50d167ba29e00c0896d3601eee", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "71470b50d167ba29e00c0896d3601eee", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Positions will refer to new rows after this bind, so earlier exposure marks no longer
        // apply.
        this.handledPositions.clear();
        if (CollectionUtils2.isEmpty(list)) {
            this.hasData = false;
            showEmpty();
            return;
        }
        ArrayList<IMMessageCategory> arrayList = new ArrayList<>();
        this.chatIds.clear();
        this.pendingSalesmanUids.clear();
        for (UIChatlistInfo uIChatlistInfo : list) {
            // Only entries with chatFormat 1 become rows. chatIds gets a value in the same step,
            // so the two lists stay index-aligned; other formats appear in neither.
            if (uIChatlistInfo.chatFormat == 1) {
                this.chatIds.add(Long.valueOf(uIChatlistInfo.chatId));
                IMMessageCategory iMMessageCategory = new IMMessageCategory();
                iMMessageCategory.body = uIChatlistInfo.body;
                iMMessageCategory.stamp = uIChatlistInfo.stamp;
                iMMessageCategory.uid = uIChatlistInfo.chatId;
                iMMessageCategory.unread = uIChatlistInfo.unread;
                arrayList.add(iMMessageCategory);
                // A cached profile is attached right away. A uid with no cached profile is queued
                // for the server unless it is -1, which is never requested.
                SalesmanBean.SalesmanInfo salesmanInfo = this.salesmanInfos.get(Long.valueOf(iMMessageCategory.uid));
                if (salesmanInfo != null) {
                    iMMessageCategory.salesmanInfo = salesmanInfo;
                } else if (iMMessageCategory.uid != -1) {
                    this.pendingSalesmanUids.add(Long.valueOf(iMMessageCategory.uid));
                }
            }
        }
        setItems(arrayList);
        // When no entry had chatFormat 1, no request is made. Otherwise fetchSalesmen runs with
        // whatever uids are pending, even if every row already had a cached profile.
        if (arrayList.size() <= 0) {
            return;
        }
        fetchSalesmen();
    }

    /**
     * Reports the click, then opens the chat with the row's salesman fields. Without a profile it
     * passes empty strings and a salesman type of "0"; with one, the type becomes text, for
     * example type 1 becomes "1".
     */
    public void onCategoryClick(View view, IMMessageCategory iMMessageCategory) {
        if (PatchProxy.isSupport(new Object[]{view, iMMessageCategory}, this, patchRedirect, false, "356679c02208c0ae92c6559016e7c575", 4611686018427387904L, new Class[]{View.class, IMMessageCategory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, iMMessageCategory}, this, patchRedirect, false, "356679c02208c0ae92c6559016e7c575", new Class[]{View.class, IMMessageCategory.class}, Void.TYPE);
        } else if (getActivity() == null) {
        } else {
            trackCategoryClick(this.adapter.indexOf(iMMessageCategory), iMMessageCategory, view);
            AnalyticsReporter.logClick("news_amtalk", "news_amtalk", null, "news_amtalk", null, view);
            SalesmanBean.SalesmanInfo salesmanInfo = iMMessageCategory.salesmanInfo;
            boolean hasSalesman = salesmanInfo != null;
            XmSdkManager.getInstance().startChat(getActivity(), iMMessageCategory.uid, hasSalesman ? salesmanInfo.getName() : "", hasSalesman ? salesmanInfo.getIntroduction() : "", hasSalesman ? salesmanInfo.getMobile() : "", hasSalesman ? salesmanInfo.getSalesmanType() + "" : 0 + "", "am_list", hasSalesman ? salesmanInfo.getHeadUrl() : "");
        }
    }

    @Override
    public BaseRecyclerAdapter<IMMessageCategory> createAdapter() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d3bd820737bc99a1f91b6546dbf7812d", 4611686018427387904L, new Class[0], BaseRecyclerAdapter.class) ? (BaseRecyclerAdapter) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d3bd820737bc99a1f91b6546dbf7812d", new Class[0], BaseRecyclerAdapter.class) : new BaseRecyclerAdapter<IMMessageCategory>(R.layout.home_message_category_list_row_v3, null) {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void bindItem(BaseViewHolder holder, IMMessageCategory iMMessageCategory, int position) {
                if (PatchProxy.isSupport(new Object[]{holder, iMMessageCategory, new Integer(position)}, this, patchRedirect, false, "e64d45899a1ace58abcd65d092804f98", 4611686018427387904L, new Class[]{BaseViewHolder.class, IMMessageCategory.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{holder, iMMessageCategory, new Integer(position)}, this, patchRedirect, false, "e64d45899a1ace58abcd65d092804f98", new Class[]{BaseViewHolder.class, IMMessageCategory.class, Integer.TYPE}, Void.TYPE);
                } else if (TabMessageImFragment.this.getActivity() == null || iMMessageCategory == null) {
                } else {
                    // Exposure is reported while binding, so a row counts once its view is bound.
                    // handleCategoryClick ignores a position it has already seen.
                    TabMessageImFragment.this.handleCategoryClick(position, iMMessageCategory, holder.itemView);
                    int unread = iMMessageCategory.unread;
                    MTBadgeView badgeView = (MTBadgeView) holder.getView(R.id.bubble);
                    if (unread > 0) {
                        // The badge caps its text at two digits: 5 shows "5", 150 shows "99+", and
                        // 0 or less hides the badge.
                        badgeView.setBadgeText(unread > 99 ? "99+" : String.valueOf(unread));
                        badgeView.setVisibility(View.VISIBLE);
                    } else {
                        badgeView.setVisibility(View.GONE);
                    }
                    CharSequence summary = MessageUtil.getMessageSummary(TabMessageImFragment.this.getActivity(), iMMessageCategory.body);
                    TextView textView = (TextView) holder.getView(R.id.summary);
                    // INVISIBLE, not GONE, so an empty summary still keeps its space in the
                    // row layout.
                    if (TextUtils.isEmpty(summary)) {
                        textView.setVisibility(View.INVISIBLE);
                    } else {
                        textView.setVisibility(View.VISIBLE);
                        holder.setText(R.id.summary, summary);
                    }
                    TextView textView2 = (TextView) holder.getView(R.id.tv_am_tag);
                    TextView textView3 = (TextView) holder.getView(R.id.tv_am_introduce);
                    if (iMMessageCategory.salesmanInfo != null) {
                        SalesmanBean.SalesmanInfo salesmanInfo = iMMessageCategory.salesmanInfo;
                        String name = salesmanInfo.getName();
                        holder.setImageUrl(R.id.icon, salesmanInfo.getHeadUrl(), R.mipmap.biz_ic_message_chat_am_head);
                        // Names longer than four characters are cut to four plus "...": "ABCDEFG"
                        // becomes "ABCD...", while "ABCD" and null pass through unchanged.
                        holder.setText(R.id.title, (name == null || name.length() <= 4) ? name : name.substring(0, 4).concat("..."));
                        // Salesman type 1 gets the first label; every other value, including 0,
                        // gets the second.
                        textView2.setText(salesmanInfo.getSalesmanType() == 1 ? "本地" : "全国");
                        if (TextUtils.isEmpty(salesmanInfo.getProducts())) {
                            // INVISIBLE rather than GONE, so an empty products line still keeps
                            // its space in the row layout.
                            textView3.setVisibility(View.INVISIBLE);
                        } else {
                            textView3.setVisibility(View.VISIBLE);
                            textView3.setText(salesmanInfo.getProducts());
                        }
                        textView2.setVisibility(View.VISIBLE);
                    } else {
                        // Without a profile, the title is blanked and the default head icon shown.
                        // Both tag views are GONE, so they take no space, unlike the INVISIBLE
                        // cases above.
                        holder.setText(R.id.title, "");
                        holder.setImageResource(R.id.icon, R.mipmap.biz_ic_message_chat_am_head);
                        textView2.setVisibility(View.GONE);
                        textView3.setVisibility(View.GONE);
                    }
                    holder.setText(R.id.createtime, MessageUtil.formatTime(iMMessageCategory.stamp));
                }
            }
        };
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "17410b2b2046758f21a68f451385a07f", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "17410b2b2046758f21a68f451385a07f", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onHiddenChanged(hidden);
        if (hidden) {
            return;
        }
        setRefreshing(true);
    }

    @Override
    public void onItemClick(View view, Object obj) {
        onCategoryClick(view, (IMMessageCategory) obj);
    }

    @Override
    public void onListEmpty() {
    }

    @Override
    public void onSessionChanged(List<Session> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "d7d91908d2ea1e25b1a56c74584f7e52", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "d7d91908d2ea1e25b1a56c74584f7e52", new Class[]{List.class}, Void.TYPE);
        } else if (isHandlingJump()) {
        } else {
            getActivity().runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bdab61bf5961db3ed6de8c8575cb1a91", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bdab61bf5961db3ed6de8c8575cb1a91", new Class[0], Void.TYPE);
                    } else {
                        TabMessageImFragment.this.setRefreshing(true);
                    }
                }
            });
        }
    }

    @Override
    public void onSessionDeleted(List<Session> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "36524cc56fc61ffefd566a24b031ffd5", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "36524cc56fc61ffefd566a24b031ffd5", new Class[]{List.class}, Void.TYPE);
        } else if (isHandlingJump()) {
        } else {
            getActivity().runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "852466ae08e034d6cd14f2bd24c82372", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "852466ae08e034d6cd14f2bd24c82372", new Class[0], Void.TYPE);
                    } else {
                        TabMessageImFragment.this.setRefreshing(true);
                    }
                }
            });
        }
    }

    /**
     * Despite its name, this reports row exposure, not clicks. It runs from bindItem and reports
     * at most once per position until the next bindChatList clears handledPositions.
     */
    private void handleCategoryClick(int position, IMMessageCategory iMMessageCategory, View view) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), iMMessageCategory, view}, this, patchRedirect, false, "12723837a3e321be1d45b1e16145b995", 4611686018427387904L, new Class[]{Integer.TYPE, IMMessageCategory.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), iMMessageCategory, view}, this, patchRedirect, false, "12723837a3e321be1d45b1e16145b995", new Class[]{Integer.TYPE, IMMessageCategory.class, View.class}, Void.TYPE);
        } else if (this.handledPositions.contains(Integer.valueOf(position))) {
        } else {
            this.handledPositions.add(Integer.valueOf(position));
            putTrackParams(position, iMMessageCategory);
            // The map is cloned before the report because the shared map is cleared on the next
            // line, and the reporter must keep its own copy.
            AnalyticsReporter.trackExposure("merchant", this, "b_e4hllsa2", (Map) this.trackParams.clone(), "c_hi5ov5nv", view);
            this.trackParams.clear();
        }
    }

    /**
     * Reports a row click with the same index, uid and name keys used for exposure. Unlike
     * exposure, clicks are not de-duplicated.
     */
    private void trackCategoryClick(int position, IMMessageCategory iMMessageCategory, View view) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), iMMessageCategory, view}, this, patchRedirect, false, "ded31006d477f8a67236f3463d77e372", 4611686018427387904L, new Class[]{Integer.TYPE, IMMessageCategory.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), iMMessageCategory, view}, this, patchRedirect, false, "ded31006d477f8a67236f3463d77e372", new Class[]{Integer.TYPE, IMMessageCategory.class, View.class}, Void.TYPE);
            return;
        }
        putTrackParams(position, iMMessageCategory);
        AnalyticsReporter.trackClick("merchant", this, "b_ix9i1qq7", (Map) this.trackParams.clone(), "c_hi5ov5nv", view);
        this.trackParams.clear();
    }

    /**
     * Handles three cases. A Uri without a uid only logs an im_push event. A Uri that arrives
     * without an activity is stored for onViewCreated. Otherwise the uid is parsed and the chat is
     * opened from the Uri's query values.
     */
    public void handleJumpUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, patchRedirect, false, "9f6ad1cca5e5b1168e77c4b992958cc9", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, patchRedirect, false, "9f6ad1cca5e5b1168e77c4b992958cc9", new Class[]{Uri.class}, Void.TYPE);
            return;
        }
        String queryParameter = uri.getQueryParameter("uid");
        HashMap<String, Object> hashMap = new HashMap<>();
        // With no uid there is no chat to open, so any stored Uri is discarded as well.
        if (TextUtils.isEmpty(queryParameter)) {
            hashMap.put("pi_type", "im_push");
            AnalyticsReporter.trackClick("merchant", this, "b_merchant_monitor_imstatus", hashMap, "", null);
            this.pendingUri = null;
        } else if (getActivity() == null) {
            this.pendingUri = uri;
        } else {
            try {
                // A uid that is not a number, such as "abc", throws here. The catch reports and
                // logs the error, leaving pendingUri and fromH5Jump untouched and opening no chat.
                long parseLong = Long.parseLong(queryParameter);
                this.pendingUri = null;
                // Marks the jump so that the onStart after returning from this chat skips its
                // refresh.
                this.fromH5Jump = true;
                hashMap.put("pi_type", "im_h5jump");
                hashMap.put("bduid", queryParameter);
                hashMap.put("name", uri.getQueryParameter("name"));
                AnalyticsReporter.trackClick("merchant", this, "b_merchant_monitor_imstatus", hashMap, "", null);
                XmSdkManager.getInstance().startChat(getActivity(), parseLong, uri.getQueryParameter("name"), uri.getQueryParameter("products"), uri.getQueryParameter("mobile"), uri.getQueryParameter("salesmanType") + "", "am_list", uri.getQueryParameter("headUrl"));
            } catch (Exception e) {
                CrashReporter.getInstance().report(e);
                LogUtils2.log(e.getMessage());
            }
        }
    }

    /**
     * Writes the three keys every row event shares, overwriting earlier values. Callers clone and
     * clear the map right after reporting.
     */
    private void putTrackParams(int position, IMMessageCategory iMMessageCategory) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), iMMessageCategory}, this, patchRedirect, false, "7b4a9d232524e287382953df663383e3", 4611686018427387904L, new Class[]{Integer.TYPE, IMMessageCategory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), iMMessageCategory}, this, patchRedirect, false, "7b4a9d232524e287382953df663383e3", new Class[]{Integer.TYPE, IMMessageCategory.class}, Void.TYPE);
            return;
        }
        this.trackParams.put("index", Integer.valueOf(position));
        this.trackParams.put("misid", Long.valueOf(iMMessageCategory.uid));
        this.trackParams.put("name", "业务员");
    }

    /**
     * Only starts the connection; the list is loaded later by onConnected, provided this fragment
     * is registered as connect listener.
     */
    private void connectIm() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e7aa1a9d233ef1c80b16fcd125a5dce3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e7aa1a9d233ef1c80b16fcd125a5dce3", new Class[0], Void.TYPE);
        } else {
            XmSdkManager.getInstance().connect();
        }
    }

    @Override
    public void onConnected(long uid, String info) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), info}, this, patchRedirect, false, "e3a8ecfd5ac92b5e0675b86b0d05f81a", 4611686018427387904L, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid), info}, this, patchRedirect, false, "e3a8ecfd5ac92b5e0675b86b0d05f81a", new Class[]{Long.TYPE, String.class}, Void.TYPE);
        } else {
            loadChatList();
        }
    }

    @Override
    public void onAuthError(int code) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code)}, this, patchRedirect, false, "b4f925885adafebf966a4b541f8fda5c", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code)}, this, patchRedirect, false, "b4f925885adafebf966a4b541f8fda5c", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (adapter.getData().size() != 0 || isHandlingJump()) {
        } else {
            getActivity().runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "76254c9034eb3470d6c0983f0c0b7bc5", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "76254c9034eb3470d6c0983f0c0b7bc5", new Class[0], Void.TYPE);
                    } else {
                        TabMessageImFragment.this.showEmpty();
                    }
                }
            });
        }
    }

    @Override
    public void onStatusChanged(ConnectStatus connectStatus) {
    }
}
