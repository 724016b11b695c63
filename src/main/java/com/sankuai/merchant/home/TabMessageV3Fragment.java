package com.sankuai.merchant.home;

import android.app.NotificationManager;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.coremodule.tools.intent.IntentLauncher;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.ui.widget.TipsReminderView;
import com.sankuai.merchant.home.api.HomepageApiHolder;
import com.sankuai.merchant.home.message.MessageCountStore;
import com.sankuai.merchant.home.message.MessageUtil;
import com.sankuai.merchant.home.message.RecyclerFragment;
import com.sankuai.merchant.home.message.xmsdk.XmSdkManager;
import com.sankuai.merchant.home.message.data.AMContactChatWrapper;
import com.sankuai.merchant.home.message.data.MessageCategory;
import com.sankuai.merchant.home.message.data.MessageWithAM;
import com.sankuai.merchant.home.util.HomeUtils;
import com.sankuai.merchant.home.util.PlatformViewModel;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseRecyclerAdapter;
import com.sankuai.merchant.platform.fast.baseui.ui.ViewHolder;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.session.entry.Session;
import com.sankuai.xm.ui.entity.UIChatlistInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import com.dianping.utils.PermissionUtils;
import unnamed.BadgeUtils;
import unnamed.ErrorCallback3;
import unnamed.ParseUtils;
import unnamed.SuccessCallback2;
import unnamed.ViewUtils6;

public class TabMessageV3Fragment extends RecyclerFragment<MessageCategory> implements IMClient.OnSessionChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long startTime;
    private HashSet<Integer> exposedIndexes;
    private HashMap<String, Object> analyticsParams;
    private TipsReminderView tipsReminderView;
    public List<AMContactChatWrapper> amWrappers;

    public TabMessageV3Fragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "14770288836d52608954f35ef9e89e42", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "14770288836d52608954f35ef9e89e42", new Class[0], Void.TYPE);
            return;
        }
        this.exposedIndexes = new HashSet<>();
        this.analyticsParams = new HashMap<>();
    }

    public static TabMessageV3Fragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9239c3ffbabcd72f24d344e9b0a496f5", 4611686018427387904L, new Class[0], TabMessageV3Fragment.class)) {
            return (TabMessageV3Fragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9239c3ffbabcd72f24d344e9b0a496f5", new Class[0], TabMessageV3Fragment.class);
        }
        TabMessageV3Fragment tabMessageV3Fragment = new TabMessageV3Fragment();
        tabMessageV3Fragment.setArguments(new Bundle());
        return tabMessageV3Fragment;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.home_main_tab_message_v3;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "b4adc7ab4462dba8e6e02ffdf2673b84", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "b4adc7ab4462dba8e6e02ffdf2673b84", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        BadgeUtils.refreshBadge(ViewModelProviders.of(getActivity()).get(PlatformViewModel.class));
    }

    @Override
    public void initView() {
        this.recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void loadListData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "84d99a92a362efaf27a5cc8fb7bcf1b8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "84d99a92a362efaf27a5cc8fb7bcf1b8", new Class[0], Void.TYPE);
        } else {
            requestMessages();
        }
    }

    private void requestMessages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7fc3db29ae2338fb5f42347ba858026f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7fc3db29ae2338fb5f42347ba858026f", new Class[0], Void.TYPE);
            return;
        }
        new MerchantRequest<MessageWithAM>(getActivity()).setCall(HomepageApiHolder.getHomepageApiService().getMessageWithAmV4(HomeUtils.getRequestParams())).setSuccessListener(new SuccessCallback2<MessageWithAM>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(MessageWithAM messageWithAM) {
                if (PatchProxy.isSupport(new Object[]{messageWithAM}, this, changeQuickRedirect, false, "3fc221c8ca0d5bcdd48ac880f5b0879a", 4611686018427387904L, new Class[]{MessageWithAM.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{messageWithAM}, this, changeQuickRedirect, false, "3fc221c8ca0d5bcdd48ac880f5b0879a", new Class[]{MessageWithAM.class}, Void.TYPE);
                    return;
                }
                TabMessageV3Fragment.handleMessages(TabMessageV3Fragment.this, messageWithAM);
            }
        }).setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFail(ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "c801f9c5e105c8dbb295bbcdc7056b23", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "c801f9c5e105c8dbb295bbcdc7056b23", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                } else {
                    TabMessageV3Fragment.showError(TabMessageV3Fragment.this, (error == null || TextUtils.isEmpty(error.getMessage())) ? TabMessageV3Fragment.this.getString(R.string.biz_data_error) : error.getMessage());
                }
            }

            @Override
            public void onError(Throwable th) {
                if (PatchProxy.isSupport(new Object[]{th}, this, changeQuickRedirect, false, "4cca9cbdeb5f6a5b2e14509647532f8d", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{th}, this, changeQuickRedirect, false, "4cca9cbdeb5f6a5b2e14509647532f8d", new Class[]{Throwable.class}, Void.TYPE);
                } else {
                    TabMessageV3Fragment.showErrorText(TabMessageV3Fragment.this, TabMessageV3Fragment.this.getString(R.string.biz_data_error));
                }
            }
        }).send();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c46c38bac7eb048135a7eb8ff3f8418b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c46c38bac7eb048135a7eb8ff3f8418b", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        if (!isHidden()) {
            AnalyticsTracker.logEvent("merchant", "messagetab", (Map) null);
        }
        if (XmSdkManager.getInstance().isAvailable()) {
            XmSdkManager.getInstance().addSessionChangeListener(this);
        }
        if (getActivity() != null) {
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity.getCurrentFragment() != null && mainActivity.getCurrentFragment() instanceof TabMessageV3Fragment) {
                showTipsReminder();
            }
        }
    }

    private void showTipsReminder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60768f2a22dee2660056c5d28a099734", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60768f2a22dee2660056c5d28a099734", new Class[0], Void.TYPE);
            return;
        }
        this.tipsReminderView = (TipsReminderView) findViewById(R.id.message_tips_reminder_view);
        this.tipsReminderView.setTipsText(R.string.tips_message_text);
        final String accountId = AppShellGlobal.getAccountId();
        if (TextUtils.isEmpty(accountId)) {
            return;
        }
        if (PermissionUtils.areNotificationsEnabled(getContext())) {
            this.tipsReminderView.setVisibility(View.GONE);
            return;
        }
        this.tipsReminderView.setVisibility(View.VISIBLE);
        this.tipsReminderView.setTipsText(R.string.tips_message_text);
        HashMap hashMap = new HashMap();
        hashMap.put("title", this.tipsReminderView.getTipsText());
        hashMap.put("DetailPages", "消息");
        hashMap.put("accountid", accountId);
        AnalyticsTracker.trackView("merchant", this, "b_arkgtde6", hashMap, "c_zhkititc", this.tipsReminderView);
        this.tipsReminderView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "05d82595eb29dd58125dc7e49fcaf7c5", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "05d82595eb29dd58125dc7e49fcaf7c5", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                ViewUtils6.openNotificationSettings(TabMessageV3Fragment.this.getContext());
                HashMap hashMap2 = new HashMap();
                hashMap2.put("title", TabMessageV3Fragment.this.tipsReminderView.getTipsText());
                hashMap2.put("accountid", accountId);
                AnalyticsTracker.trackClick("merchant", this, "b_uvvxdlgk", hashMap2, "c_zhkititc", view);
            }
        });
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4dffcf16d93b18b808f7987c9b657076", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4dffcf16d93b18b808f7987c9b657076", new Class[0], Void.TYPE);
            return;
        }
        if (!isHidden()) {
            long currentTimeMillis = System.currentTimeMillis() - this.startTime;
            HashMap hashMap = new HashMap();
            hashMap.put("duration", Long.valueOf(currentTimeMillis));
            AnalyticsTracker.trackPageDisappear("merchant", this, "c_zx5d661s", hashMap);
        }
        super.onStop();
        if (XmSdkManager.getInstance().isAvailable()) {
            XmSdkManager.getInstance().removeSessionChangeListener(this);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f6c9873e35e912ec35b7ae6ae334630", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f6c9873e35e912ec35b7ae6ae334630", new Class[0], Void.TYPE);
            return;
        }
        if (!isHidden()) {
            this.startTime = System.currentTimeMillis();
            AnalyticsTracker.trackPageView("merchant", this, "c_zx5d661s", null);
        }
        super.onResume();
        requestData(true);
        if (getActivity() != null) {
            // clear the pending message notification
            ((NotificationManager) getActivity().getSystemService("notification")).cancel(101);
        }
        refreshSessions();
    }

    @Override
    public boolean enableLoadMore() {
        return false;
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4abeba79b8bd94ee3658793c3185f0e3", 4611686018427387904L, new Class[0], RecyclerView.ItemDecoration.class) ? (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4abeba79b8bd94ee3658793c3185f0e3", new Class[0], RecyclerView.ItemDecoration.class) : new RecyclerView.ItemDecoration() {
        };
    }

    private void handleMessages(MessageWithAM messageWithAM) {
        List<MessageCategory> arrayList;
        if (PatchProxy.isSupport(new Object[]{messageWithAM}, this, changeQuickRedirect, false, "bc42ab427674100a2f765c1752ab1cf8", 4611686018427387904L, new Class[]{MessageWithAM.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{messageWithAM}, this, changeQuickRedirect, false, "bc42ab427674100a2f765c1752ab1cf8", new Class[]{MessageWithAM.class}, Void.TYPE);
            return;
        }
        if (messageWithAM.getRanks() == null) {
            arrayList = new ArrayList<>();
        } else {
            arrayList = messageWithAM.getRanks();
        }
        if (!CollectionUtils2.isEmpty(messageWithAM.getFixed())) {
            for (MessageCategory next : messageWithAM.getFixed()) {
                next.setMsgType("fixed");
                arrayList.add(next);
            }
        }
        this.exposedIndexes.clear();
        if (XmSdkManager.getInstance().isAvailable()) {
            if (this.amWrappers == null) {
                this.amWrappers = new ArrayList<>();
            } else if (!this.amWrappers.isEmpty()) {
                this.amWrappers.clear();
            }
            List<MessageWithAM.AMInfo> ams = messageWithAM.getAms();
            // AM contacts are only placed at the top when the list does not already start with an AM entry
            boolean z = CollectionUtils2.isEmpty(arrayList) || !arrayList.get(0).isAM();
            if (!CollectionUtils2.isEmpty(ams) && z) {
                for (int size = ams.size() - 1; size >= 0; size--) {
                    MessageWithAM.AMInfo aMInfo = ams.get(size);
                    if (-1 != aMInfo.getPubid() && -1 != aMInfo.getUid()) {
                        MessageCategory messageCategory = new MessageCategory();
                        AMContactChatWrapper aMContactChatWrapper = new AMContactChatWrapper(aMInfo, null);
                        messageCategory.setAmInfo(aMContactChatWrapper);
                        messageCategory.setIsAM(true);
                        messageCategory.setMsgType("am");
                        arrayList.add(0, messageCategory);
                        this.amWrappers.add(aMContactChatWrapper);
                    }
                }
            }
            if (!CollectionUtils2.isEmpty(messageWithAM.getMsgs())) {
                arrayList.addAll(messageWithAM.getMsgs());
            }
        }
        setupRecyclerList(arrayList);
        refreshSessions();
    }

    public void refreshSessions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "15a0069db8560a9998ef46cc501bf525", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "15a0069db8560a9998ef46cc501bf525", new Class[0], Void.TYPE);
        } else if (this.amWrappers != null && XmSdkManager.getInstance().isAvailable()) {
            XmSdkManager.getInstance().queryChatList(new IMClient.OperationCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.xm.im.IMClient.OperationCallback
                public void onResult(Object result) {
                    onChatListLoaded((List) result);
                }

                public void onChatListLoaded(List<UIChatlistInfo> list) {
                    if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "928b21e9d74c7813e943c05787166f53", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "928b21e9d74c7813e943c05787166f53", new Class[]{List.class}, Void.TYPE);
                    } else {
                        TabMessageV3Fragment.updateSessions(TabMessageV3Fragment.this, list);
                    }
                }
            });
        }
    }

    @Override
    public BaseRecyclerAdapter<MessageCategory> generateAdapter() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0982e2001de2936506d2977c0fc3502c", 4611686018427387904L, new Class[0], BaseRecyclerAdapter.class) ? (BaseRecyclerAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0982e2001de2936506d2977c0fc3502c", new Class[0], BaseRecyclerAdapter.class) : new BaseRecyclerAdapter<MessageCategory>(R.layout.home_message_category_list_row_v3, null) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBindItem(ViewHolder viewHolder, MessageCategory messageCategory, int i) {
                if (PatchProxy.isSupport(new Object[]{viewHolder, messageCategory, new Integer(i)}, this, changeQuickRedirect, false, "572356ea222dea0ae229eb31e2d09194", 4611686018427387904L, new Class[]{ViewHolder.class, MessageCategory.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{viewHolder, messageCategory, new Integer(i)}, this, changeQuickRedirect, false, "572356ea222dea0ae229eb31e2d09194", new Class[]{ViewHolder.class, MessageCategory.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                if (!(TabMessageV3Fragment.this.getActivity() == null || messageCategory == null)) {
                    TabMessageV3Fragment.trackExposure(TabMessageV3Fragment.this, i, messageCategory, viewHolder.itemView);
                    viewHolder.setImageUrl(R.id.icon, messageCategory.getIconUrl(), messageCategory.isAM() ? R.mipmap.biz_ic_message_chat_am_head : R.drawable.home_biz_msgtab_icon_default);
                    int unreadCount = messageCategory.isAM() ? MessageUtil.getUnreadCount(messageCategory) : ParseUtils.parseIntOrDefault(messageCategory.getUnreadCnt(), 0);
                    TextView textView = (TextView) viewHolder.getView(R.id.bubble);
                    if (unreadCount <= 0) {
                        textView.setVisibility(View.GONE);
                    } else {
                        textView.setText(unreadCount > 10 ? unreadCount > 99 ? "99+" : String.valueOf(unreadCount) : String.valueOf(unreadCount));
                        textView.setVisibility(View.VISIBLE);
                    }
                    IMMessage messageOf = TabMessageV3Fragment.getMessageOf(TabMessageV3Fragment.this, messageCategory);
                    if (messageCategory.isAM()) {
                        String name = messageCategory.getAmInfo().getContactInfo().getName();
                        if (name != null && name.length() > 4) {
                            name = name.substring(0, 4).concat("...");
                        }
                        viewHolder.setText(R.id.title, name);
                        viewHolder.setText(R.id.summary, MessageUtil.getMessageSummary(TabMessageV3Fragment.this.getActivity(), messageOf));
                    } else {
                        viewHolder.setText(R.id.title, messageCategory.getMsgTypeName());
                        viewHolder.setText(R.id.summary, messageCategory.getTitle());
                    }
                    TextView textView2 = (TextView) viewHolder.getView(R.id.summary);
                    TextView textView3 = (TextView) viewHolder.getView(R.id.tv_am_introduce);
                    CharSequence summary = messageCategory.isAM() ? MessageUtil.getMessageSummary(TabMessageV3Fragment.this.getActivity(), messageOf) : messageCategory.getTitle();
                    if (TextUtils.isEmpty(summary)) {
                        textView2.setVisibility(View.INVISIBLE);
                    } else {
                        textView2.setVisibility(View.VISIBLE);
                    }
                    viewHolder.setText(R.id.createtime, messageCategory.isAM() ? MessageUtil.getTimeText(messageCategory) : messageCategory.getCreateTime());
                    TextView textView4 = (TextView) viewHolder.getView(R.id.tv_am_tag);
                    if (!messageCategory.isAM() || messageCategory.getAmInfo() == null || messageCategory.getAmInfo().getContactInfo() == null) {
                        textView4.setVisibility(View.GONE);
                        textView3.setVisibility(View.INVISIBLE);
                        return;
                    }
                    if (TextUtils.isEmpty(messageCategory.getAmInfo().getContactInfo().getAmType())) {
                        textView4.setVisibility(View.GONE);
                    } else {
                        textView4.setText(messageCategory.getAmInfo().getContactInfo().getAmType());
                        textView4.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.isEmpty(messageCategory.getAmInfo().getContactInfo().getProducts())) {
                        textView3.setVisibility(View.INVISIBLE);
                    } else {
                        textView3.setText(messageCategory.getAmInfo().getContactInfo().getProducts());
                        textView3.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
    }

    @Override
    public void onItemClick(View view, MessageCategory obj) {
        onCategoryClick(view, obj);
    }

    public void onCategoryClick(View view, MessageCategory messageCategory) {
        if (PatchProxy.isSupport(new Object[]{view, messageCategory}, this, changeQuickRedirect, false, "3eb14907ec8f3f92d10cb4b2d08bf885", 4611686018427387904L, new Class[]{View.class, MessageCategory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, messageCategory}, this, changeQuickRedirect, false, "3eb14907ec8f3f92d10cb4b2d08bf885", new Class[]{View.class, MessageCategory.class}, Void.TYPE);
        } else if (getActivity() != null) {
            int position = this.mAdapter.indexOf(messageCategory);
            trackClick(position, messageCategory, view);
            int unreadCount = messageCategory.isAM() ? MessageUtil.getUnreadCount(messageCategory) : ParseUtils.parseIntOrDefault(messageCategory.getUnreadCnt(), 0);
            if (messageCategory.isAM()) {
                AnalyticsTracker.trackClick("news_amtalk", "news_amtalk", null, "news_amtalk", null, view);
                if (messageCategory.getAmInfo() != null && messageCategory.getAmInfo().getContactInfo() != null) {
                    MessageWithAM.AMInfo contactInfo = messageCategory.getAmInfo().getContactInfo();
                    XmSdkManager.getInstance().startChat(getActivity(), contactInfo.getUid(), contactInfo.getName(), contactInfo.getIntroduction(), contactInfo.getMobile(), contactInfo.getAmType(), "am_list");
                    return;
                }
                return;
            }
            trackCategoryClick(messageCategory, view);
            if ("fixed".equals(messageCategory.getMsgType()) && !TextUtils.isEmpty(messageCategory.getUrl())) {
                IntentLauncher.start(getContext(), Uri.parse(messageCategory.getUrl()));
            } else {
                // The message list of one category, started by name: it reads the type and title from these extras.
                startActivity(new Intent().setClassName(getContext(), "com.sankuai.merchant.home.message.MessageListV2Activity").putExtra("messageType", messageCategory.getMsgType()).putExtra("messageTypeName", messageCategory.getMsgTypeName()));
            }
            try {
                MessageCountStore.getInstance().reduceUnreadCount(unreadCount);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    private void trackCategoryClick(MessageCategory messageCategory, View view) {
        if (PatchProxy.isSupport(new Object[]{messageCategory, view}, this, changeQuickRedirect, false, "8de235e498eba97a92ae6cb9624b096d", 4611686018427387904L, new Class[]{MessageCategory.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{messageCategory, view}, this, changeQuickRedirect, false, "8de235e498eba97a92ae6cb9624b096d", new Class[]{MessageCategory.class, View.class}, Void.TYPE);
            return;
        }
        Map<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("pagetype", messageCategory.getMsgType());
        AnalyticsTracker.trackClick(null, "messagetab", null, "clickmessagetab", arrayMap, view);
    }

    @Override // com.sankuai.xm.im.IMClient.OnSessionChangeListener
    public void onSessionChanged(List<Session> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "b993b289810ba44b83310ab5d8d8cb94", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "b993b289810ba44b83310ab5d8d8cb94", new Class[]{List.class}, Void.TYPE);
        } else {
            refreshSessions();
        }
    }

    @Override // com.sankuai.xm.im.IMClient.OnSessionChangeListener
    public void onSessionDeleted(List<Session> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "6e59f45b623028aad4eb46e97cd581bf", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "6e59f45b623028aad4eb46e97cd581bf", new Class[]{List.class}, Void.TYPE);
        } else {
            refreshSessions();
        }
    }

    @Override
    public void onHiddenChanged(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "782f28e959d1ee6ea5ac7d5b86ee92db", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "782f28e959d1ee6ea5ac7d5b86ee92db", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onHiddenChanged(z);
        if (z) {
            long currentTimeMillis = System.currentTimeMillis() - this.startTime;
            HashMap hashMap = new HashMap();
            hashMap.put("duration", Long.valueOf(currentTimeMillis));
            AnalyticsTracker.trackPageDisappear("merchant", this, "c_zx5d661s", hashMap);
            return;
        }
        requestData(true);
        this.startTime = System.currentTimeMillis();
        AnalyticsTracker.trackPageView("merchant", this, "c_zx5d661s", null);
        AnalyticsTracker.logEvent("merchant", "messagetab", (Map) null);
        showTipsReminder();
        BadgeUtils.refreshBadge(ViewModelProviders.of(getActivity()).get(PlatformViewModel.class));
    }

    public static void trackExposure(TabMessageV3Fragment tabMessageV3Fragment, int i, MessageCategory messageCategory, View view) {
        tabMessageV3Fragment.trackExposure(i, messageCategory, view);
    }

    private void trackExposure(int i, MessageCategory messageCategory, View view) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), messageCategory, view}, this, changeQuickRedirect, false, "340bdf64529e7ddaa634ce6b6b68777b", 4611686018427387904L, new Class[]{Integer.TYPE, MessageCategory.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), messageCategory, view}, this, changeQuickRedirect, false, "340bdf64529e7ddaa634ce6b6b68777b", new Class[]{Integer.TYPE, MessageCategory.class, View.class}, Void.TYPE);
        } else if (!this.exposedIndexes.contains(Integer.valueOf(i))) {
            this.exposedIndexes.add(Integer.valueOf(i));
            fillAnalyticsParams(i, messageCategory);
            AnalyticsTracker.trackView("merchant", this, "b_e4hllsa2", (Map) this.analyticsParams.clone(), "c_hi5ov5nv", view);
            this.analyticsParams.clear();
        }
    }

    private void trackClick(int i, MessageCategory messageCategory, View view) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), messageCategory, view}, this, changeQuickRedirect, false, "5736ffd1c3ef8bd68b6b36f4e35d358e", 4611686018427387904L, new Class[]{Integer.TYPE, MessageCategory.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), messageCategory, view}, this, changeQuickRedirect, false, "5736ffd1c3ef8bd68b6b36f4e35d358e", new Class[]{Integer.TYPE, MessageCategory.class, View.class}, Void.TYPE);
            return;
        }
        fillAnalyticsParams(i, messageCategory);
        AnalyticsTracker.trackClick("merchant", this, "b_ix9i1qq7", (Map) this.analyticsParams.clone(), "c_hi5ov5nv", view);
        this.analyticsParams.clear();
    }

    private void fillAnalyticsParams(int i, MessageCategory messageCategory) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), messageCategory}, this, changeQuickRedirect, false, "49a85775308c59b45af7cf0f0d06cfbf", 4611686018427387904L, new Class[]{Integer.TYPE, MessageCategory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), messageCategory}, this, changeQuickRedirect, false, "49a85775308c59b45af7cf0f0d06cfbf", new Class[]{Integer.TYPE, MessageCategory.class}, Void.TYPE);
            return;
        }
        this.analyticsParams.put("index", Integer.valueOf(i));
        if (messageCategory.getAmInfo() != null && messageCategory.getAmInfo().getContactInfo() != null) {
            this.analyticsParams.put("misid", Long.valueOf(messageCategory.getAmInfo().getContactInfo().getUid()));
            this.analyticsParams.put("name", "业务员");
            return;
        }
        this.analyticsParams.put("misid", 0);
        this.analyticsParams.put("name", messageCategory.getMsgTypeName());
    }

    public static TipsReminderView getTipsReminderView(TabMessageV3Fragment tabMessageV3Fragment) {
        return tabMessageV3Fragment.tipsReminderView;
    }

    public static IMMessage getMessageOf(TabMessageV3Fragment tabMessageV3Fragment, MessageCategory messageCategory) {
        return tabMessageV3Fragment.getMessage(messageCategory);
    }

    private IMMessage getMessage(MessageCategory messageCategory) {
        UIChatlistInfo uiChatlistInfo;
        if (PatchProxy.isSupport(new Object[]{messageCategory}, this, changeQuickRedirect, false, "0b2f2c2c64bb92d5d33858b8c382d8a1", 4611686018427387904L, new Class[]{MessageCategory.class}, IMMessage.class)) {
            return (IMMessage) PatchProxy.accessDispatch(new Object[]{messageCategory}, this, changeQuickRedirect, false, "0b2f2c2c64bb92d5d33858b8c382d8a1", new Class[]{MessageCategory.class}, IMMessage.class);
        }
        if (messageCategory == null || messageCategory.getAmInfo() == null || (uiChatlistInfo = messageCategory.getAmInfo().getUiChatlistInfo()) == null) {
            return null;
        }
        return uiChatlistInfo.body;
    }

    public static void handleMessages(TabMessageV3Fragment tabMessageV3Fragment, MessageWithAM messageWithAM) {
        tabMessageV3Fragment.handleMessages(messageWithAM);
    }

    public static void showError(TabMessageV3Fragment tabMessageV3Fragment, String str) {
        tabMessageV3Fragment.handleError(str);
    }

    public static void updateSessions(TabMessageV3Fragment tabMessageV3Fragment, List list) {
        tabMessageV3Fragment.updateSessions(list);
    }

    public static BaseRecyclerAdapter getAdapter(TabMessageV3Fragment tabMessageV3Fragment) {
        return tabMessageV3Fragment.mAdapter;
    }

    public static void showErrorText(TabMessageV3Fragment tabMessageV3Fragment, String str) {
        tabMessageV3Fragment.handleError(str);
    }

    private void updateSessions(List<UIChatlistInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "464e347dcd503681a7fbeb21b813ebdf", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "464e347dcd503681a7fbeb21b813ebdf", new Class[]{List.class}, Void.TYPE);
        } else if (list != null) {
            for (AMContactChatWrapper aMContactChatWrapper : this.amWrappers) {
                if (aMContactChatWrapper != null && aMContactChatWrapper.getContactInfo() != null) {
                    for (UIChatlistInfo uIChatlistInfo : list) {
                        if (uIChatlistInfo.pub_kf_uid == aMContactChatWrapper.getContactInfo().getUid() && uIChatlistInfo.chatId == aMContactChatWrapper.getContactInfo().getPubid()) {
                            aMContactChatWrapper.setUiChatlistInfo(uIChatlistInfo);
                        }
                    }
                }
            }
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // java.lang.Runnable
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9185d0f81f8a023eee9045fb4bdc250", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9185d0f81f8a023eee9045fb4bdc250", new Class[0], Void.TYPE);
                        } else {
                            TabMessageV3Fragment.getAdapter(TabMessageV3Fragment.this).notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }
}
