package com.dianping.my.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dianping.archive.DPObject;
import com.dianping.base.activity.BasePtrListActivity;
import com.dianping.base.widget.BadgeView;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.model.SalesContactsDo;
import com.dianping.model.SalesContactsList;
import com.dianping.model.TipInfoList;
import com.dianping.model.TipInfoModel;
import com.dianping.my.fragment.BDSessionFragment;
import com.dianping.my.widget.PhoneNumSecurityDialog;
import com.dianping.my.widget.ShopListDialog;
import com.dianping.parrot.kit.widget.CircleImageView;
import com.dianping.widget.PullToRefreshBase;
import com.dianping.widget.view.BaseModelAdapter;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.datastore.AccountHistoryStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.entry.Session;
import com.sankuai.xm.imui.session.SessionFragment;
import com.sankuai.xm.imui.session.SessionProvider;
import com.sankuai.xm.imui.session.entity.SessionParams;
import com.sankuai.xm.ui.IMKit;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BroadcastUtils;
import unnamed.CacheableResource;
import unnamed.DisplayUtils7;
import unnamed.LinkSpan3;
import unnamed.MessageActPresenter;
import unnamed.MsgResponse;
import unnamed.RequestHelper2;
import unnamed.RequestProgressListener;
import unnamed.Sink;
import unnamed.ToastUtils3;

public class MessageActActivity extends BasePtrListActivity
        implements MessageActContract.View, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-6837480470086755239L);
    }

    public static final boolean isMtMerchant = AppShellGlobal.getAppId() == 14;
    public static final short PEER_ID = 0;
    public static final short CHANNEL_ID = (short) (isMtMerchant ? 1015 : 1011);
    public String page_info_key;
    public MessageActContract.Presenter presenter;
    public String myComplainUrl;
    public String customerServiceUrl;
    public TipInfoList tipList;
    public TextView shopNameTextView;
    public View shopSelectView;
    public BaseModelAdapter adapter;
    public String selectShopName;
    public String shopid;
    public String dealid;
    public String title;
    public boolean isShowFind;
    public String merchantAccountMobile;
    public BroadcastReceiver shopSelectReceiver;
    public RequestProgressListener fullRequestHandle;
    public RequestProgressListener modelRequestHandle;
    public RequestProgressListener qwChatLinkRequestHandle;
    public SalesContactsDoWrapper[] wrappers;
    public IMClient.OnSessionChangeListener listener;

    // IM
    public String bdName;
    public String shopids;
    public String bdmisId;
    public SessionId currentSessionId;

    class SalesContactsDoWrapper implements Comparable<SalesContactsDoWrapper> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public SalesContactsDo salesContactsDo;
        public SessionId sessionId;
        public int count;

        public SalesContactsDoWrapper(SalesContactsDo salesContactsDo, SessionId sessionId, int count) {
            Object[] args = {MessageActActivity.this, salesContactsDo, sessionId, Integer.valueOf(count)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 4227875)) {
                PatchProxy.accessDispatch(args, this, redirect, 4227875);
                return;
            }
            this.salesContactsDo = salesContactsDo;
            this.sessionId = sessionId;
            this.count = count;
        }

        @Override
        public int compareTo(@NonNull SalesContactsDoWrapper salesContactsDoWrapper) {
            Object[] args = {salesContactsDoWrapper};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 9603333)) {
                return (Integer) PatchProxy.accessDispatch(args, this, redirect, 9603333);
            }
            return this.getCount() > salesContactsDoWrapper.getCount() ? 1 : 0;
        }

        public SalesContactsDo getSalesContactsDo() {
            return salesContactsDo;
        }

        public int getCount() {
            return count;
        }

        public String getBdMisId() {
            return salesContactsDo.misId;
        }

        public String getShopIds() {
            return salesContactsDo.shopIds;
        }
    }

    public MessageActActivity() {
        Object[] args = {};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12859466)) {
            PatchProxy.accessDispatch(args, this, redirect, 12859466);
            return;
        }
        page_info_key = AppUtil.generatePageInfoKey(this);
        isShowFind = true;
        selectShopName = "";
        shopid = "0";
        dealid = "0";
        merchantAccountMobile = "";
        title = "联系销售/代运营";

        shopSelectReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action == null || !action.equals(
                        "SHOP_CHOOSED_FROM_SHOPMANAGER_BY_SEARCHKEY")) {//接收门店选择广播
                    return;
                }
                if (intent.getExtras() != null) {
                    JSONObject obj = JSONObject.parseObject(intent.getExtras().getString("data"));
                    String name = obj.getString("itemName");
                    shopNameTextView.setText(name);//获取门店名称并显示在视图上
                    selectShopName = name;
                    shopid = obj.getString("itemId");//获取门店id
                    shopid = shopid == null ? "0" : shopid;//门店id
                    adapter.reset(); //刷新数据
                }
            }
        };

        fullRequestHandle = new RequestProgressListener<CacheableResource, MsgResponse>() {

            @Override
            public void onRequestStart(CacheableResource paramRequest) {

            }

            @Override
            public void onRequestProgress(CacheableResource paramRequest, int paramInt1, int paramInt2) {

            }

            @Override
            public void onRequestFailed(CacheableResource paramRequest, MsgResponse paramResponse) {
                ToastUtils3.showToast(MessageActActivity.this, "网络请求错误，请重试");
            }

            @Override
            public void onRequestFinish(CacheableResource paramRequest, MsgResponse paramResponse) {
                if (paramResponse == null) {
                    return;
                }

                DPObject result = (DPObject) paramResponse.result();
                if (result.getBoolean("Status")) {
                    SessionParams params = new SessionParams();
                    params.getExtraParamBundle().putString("title", "责任销售" + bdName);
                    IMKit.getInstance().
                            startSession(MessageActActivity.this, currentSessionId, new SessionProvider() {
                                @NonNull
                                @Override
                                public SessionFragment createSessionFragment() {
                                    return new BDSessionFragment();
                                }
                            }, params);
                } else {
                    ToastUtils3.showToast(MessageActActivity.this, result.getString("Message"));
                }
            }
        };

        modelRequestHandle = new RequestProgressListener<CacheableResource, MsgResponse>() {
            @Override
            public void onRequestStart(CacheableResource paramRequest) {

            }

            @Override
            public void onRequestProgress(CacheableResource paramRequest, int paramInt1, int paramInt2) {

            }

            @Override
            public void onRequestFailed(CacheableResource paramRequest, MsgResponse paramResponse) {

            }

            @Override
            public void onRequestFinish(CacheableResource paramRequest, MsgResponse paramResponse) {
                if (paramResponse == null) {
                    return;
                }

                DPObject result = (DPObject) paramResponse.result();
                merchantAccountMobile = result.getString("AccountMobile");
            }
        };

        qwChatLinkRequestHandle = new RequestProgressListener<CacheableResource, MsgResponse>() {
            @Override
            public void onRequestStart(CacheableResource paramRequest) {

            }

            @Override
            public void onRequestProgress(CacheableResource paramRequest, int paramInt1, int paramInt2) {

            }

            @Override
            public void onRequestFailed(CacheableResource paramRequest, MsgResponse paramResponse) {
                ToastUtils3.showToast(MessageActActivity.this, "网络请求错误，请重试");
            }

            @Override
            public void onRequestFinish(CacheableResource paramRequest, MsgResponse paramResponse) {
                if (paramResponse == null) {
                    return;
                }

                DPObject dpObject = (DPObject) paramResponse.result();
                if (dpObject == null) {
                    ToastUtils3.showToast(MessageActActivity.this, "暂无在线联系方式，您可使用电话联系");
                    return;
                }

                try {
                    String qwChatLink = dpObject.getString("shortLinkQwchat");
                    if (!TextUtils.isEmpty(qwChatLink)) {
                        Intent qwIntent = new Intent(Intent.ACTION_VIEW);
                        qwIntent.setData(Uri.parse(qwChatLink));
                        if (qwIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(qwIntent);
                        } else {
                            ToastUtils3.showToast(MessageActActivity.this, "打开企微名片失败");
                        }
                    } else {
                        ToastUtils3.showToast(MessageActActivity.this, "暂无在线联系方式，您可使用电话联系");
                    }
                } catch (Exception e) {
                    ToastUtils3.showToast(MessageActActivity.this, "暂无在线联系方式，您可使用电话联系");
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, localRedirect, 8728881)) {
            PatchProxy.accessDispatch(args, this, localRedirect, 8728881);
            return;
        }
        super.onCreate(savedInstanceState);
        presenter = new MessageActPresenter(this);

        //获取设置参数
        shopid = getStringParam("shopid", "0");
        dealid = getStringParam("dealid", "0");
        title = getStringParam("title", "联系/投诉责任销售");
        isShowFind = getBooleanParam("isShowFind", true);
        selectShopName = getStringParam("shopname", "");

        if (TextUtils.equals(selectShopName, "全部门店")) {
            selectShopName = "";
        }

        setTitle("联系责任销售"); //设置标题
        shopSelectView = findViewById(R.id.shop_options_view);
        shopSelectView.setOnClickListener(this);//选择门店点击事件

        shopNameTextView = findViewById(R.id.shop_name_textview);
        if (!TextUtils.isEmpty(selectShopName)) {
            shopNameTextView.setText(selectShopName);
        }

        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new MessageItemAdapter();
        listView.getRefreshableView().setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(null);

        initTitleBar();
        initListener();
        if (getApplicationContext() != null) {
            BroadcastUtils.registerReceiver(this, shopSelectReceiver, "SHOP_CHOOSED_FROM_SHOPMANAGER_BY_SEARCHKEY");
        }

        requestMerchantInfo();
    }

    @Override
    public void onDestroy() {
        Object[] args = {};
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, localRedirect, 11160839)) {
            PatchProxy.accessDispatch(args, this, localRedirect, 11160839);
            return;
        }
        unregisterReceiver(shopSelectReceiver);
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSetContentView() {
        Object[] args = {};
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, localRedirect, 1975809)) {
            PatchProxy.accessDispatch(args, this, localRedirect, 1975809);
            return;
        }
        setContentView(Paladin.resolveResource(R.layout.activity_connect_bd));//设置视图
    }

    @Override
    public void onStart() {
        Object[] args = {};
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, localRedirect, 11222136)) {
            PatchProxy.accessDispatch(args, this, localRedirect, 11222136);
            return;
        }
        super.onStart();
        IMClient.getInstance().registerSessionChangeListener(CHANNEL_ID, listener);
    }

    @Override
    public void onStop() {
        Object[] args = {};
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, localRedirect, 9176959)) {
            PatchProxy.accessDispatch(args, this, localRedirect, 9176959);
            return;
        }
        super.onStop();
        IMClient.getInstance().unregisterSessionChangeListener(CHANNEL_ID, listener);
    }

    @Override
    public String getPageName() {
        Object[] args = {};
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, localRedirect, 128540)) {
            return (String) PatchProxy.accessDispatch(args, this, localRedirect, 128540);
        }
        return "c_qvxa2ulv";
    }

    @Override
    public void setPresenter(Sink... sinks) {
    }

    public void loadData() {
        Object[] args = {};
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, localRedirect, 14612890)) {
            PatchProxy.accessDispatch(args, this, localRedirect, 14612890);
            return;
        }
        presenter.loadData(shopid, dealid);
    }

    @Override
    public void onPullToRefresh() {
        Object[] args = {};
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, localRedirect, 1543862)) {
            PatchProxy.accessDispatch(args, this, localRedirect, 1543862);
            return;
        }
        adapter.reset();//刷新数据
    }

    @Override
    public void loadDataSuccess(SalesContactsList contacts) {
        Object[] args = {contacts};
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, localRedirect, 9087291)) {
            PatchProxy.accessDispatch(args, this, localRedirect, 9087291);
            return;
        }
        adapter.clearData();
        myComplainUrl = contacts.myComplaintUrl;
        customerServiceUrl = contacts.customerServiceUrl;
        tipList = contacts.tip;
        if (contacts.list != null && contacts.list.length > 0) {

            // fetch data
            wrappers = new SalesContactsDoWrapper[contacts.list.length];
            for (int i = 0; i < contacts.list.length; i++) {
                SalesContactsDo scd = contacts.list[i];
                SessionId sessionId = null;
                int count = 0;

                if (!TextUtils.isEmpty(scd.peerId) && !TextUtils.isEmpty(scd.pubId)) {
                    sessionId = SessionId.obtain(Long.parseLong(scd.pubId),
                            Long.parseLong(scd.peerId), 3, PEER_ID, CHANNEL_ID);
                    count = IMClient.getInstance().getSession(sessionId, true) != null ?
                            IMClient.getInstance().getSession(sessionId, true).getUnRead() : 0;
                }

                wrappers[i] = new SalesContactsDoWrapper(scd, sessionId, count);
            }

            adapter.appendArray(sortContacts(wrappers), null);
        } else {
            loadDataFailed("");
        }

        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void loadDataFailed(String msg) {
        Object[] args = {msg};
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, localRedirect, 1681024)) {
            PatchProxy.accessDispatch(args, this, localRedirect, 1681024);
            return;
        }
        adapter.appendList(null, msg);

        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        Object[] args = {v};
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, localRedirect, 209090)) {
            PatchProxy.accessDispatch(args, this, localRedirect, 209090);
            return;
        }
        switch (v.getId()) {
            case R.id.shop_options_view:
                try {
                    Statistics.getChannel("cbg").writeModelClick(page_info_key, "b_cbg_qvab3e25_mc", null, "c_qvxa2ulv");
                    this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "dpmer://mtapicasso?url=" + (URLEncoder.encode("key://MTAParrotPicassoJS" +
                                    "/src/citysearch/MerchantCommonSelectShop-bundle.js?notitlebar=1" +
                                    "&selectedShopName=" + selectShopName, "UTF-8")))));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void initTitleBar() {//设置在线客服标题栏
        Object[] args = {};
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, localRedirect, 3355593)) {
            PatchProxy.accessDispatch(args, this, localRedirect, 3355593);
            return;
        }
        getTitleBar().removeAllRightViewItem();
        ImageView customerServiceImageView = new ImageView(this);
        customerServiceImageView.setImageResource(Paladin.resolveResource(R.drawable.online_customer_service));


        getTitleBar().addRightViewItem(customerServiceImageView, "customerServiceImage", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customerServiceUrl != null) {
                    Statistics.getChannel("cbg").writeModelClick(page_info_key, "b_cbg_h2iefjld_mc", null, "c_qvxa2ulv");
                    startActivity("dpmer://web?url=" + customerServiceUrl);
                }
            }
        });
        customerServiceImageView.getLayoutParams().height = //设置客服图片的宽高
                DisplayUtils7.dpToPx(MessageActActivity.this, 35);
        customerServiceImageView.getLayoutParams().width = DisplayUtils7.dpToPx(MessageActActivity.this, 40);
    }

    private void initListener() {
        Object[] args = {};
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, localRedirect, 10709005)) {
            PatchProxy.accessDispatch(args, this, localRedirect, 10709005);
            return;
        }
        listener = new IMClient.OnSessionChangeListener() {
            @Override
            public void onSessionChanged(List<Session> list) {
                if (list != null && list.size() > 0 && wrappers != null && wrappers.length > 0) {
                    for (Session session : list) {
                        for (SalesContactsDoWrapper contactsDoWrapper : wrappers) {
                            if (contactsDoWrapper.sessionId == null || TextUtils.isEmpty(contactsDoWrapper.sessionId.getIDKey()))
                                continue;

                            if (session.getKey().equals(contactsDoWrapper.sessionId.getIDKey())) {
                                contactsDoWrapper.count = session.getUnRead();
                            }
                        }
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.clearData();
                            adapter.appendArray(sortContacts(wrappers), null);
                        }
                    });
                }
            }

            @Override
            public void onSessionDeleted(List<Session> deletedList) {

            }
        };
    }

    private class BasicViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public RelativeLayout managerShopView;
        public ListView shops;
        public LinearLayout show;
        public TextView tvName;
        public TextView chargeBiz;
        public TextView complantTips;
        public TextView chargeShop;
        public TextView showAllshops;
        public Button imCall;
        public Button imChat;
        public Button imQw;
        public CircleImageView imAvatar;
        public BadgeView bvUnReadNum;
        // 联系销售key为b_cbg_7m7zggm1_mc

        private BasicViewHolder() {
            Object[] args = {MessageActActivity.this};
            ChangeQuickRedirect localRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, localRedirect, 1994697)) {
                PatchProxy.accessDispatch(args, this, localRedirect, 1994697);
            }
        }
    }

    class MessageItemAdapter extends BaseModelAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MessageItemAdapter() {
            Object[] args = {MessageActActivity.this};
            ChangeQuickRedirect localRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, localRedirect, 8246684)) {
                PatchProxy.accessDispatch(args, this, localRedirect, 8246684);
            }
        }

        @Override
        public void loadNextData(int next) {//显示数据
            Object[] args = {Integer.valueOf(next)};
            ChangeQuickRedirect localRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, localRedirect, 12385177)) {
                PatchProxy.accessDispatch(args, this, localRedirect, 12385177);
                return;
            }
            MessageActActivity.this.loadData();
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            Object[] args = {Integer.valueOf(position), convertView, parent};
            ChangeQuickRedirect localRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, localRedirect, 7881538)) {
                return (View) PatchProxy.accessDispatch(args, this, localRedirect, 7881538);
            }
            // 负责展示的信息
            SalesContactsDoWrapper messageWrapper = (SalesContactsDoWrapper) getItem(position);
            final SalesContactsDo message = messageWrapper.getSalesContactsDo();
            BasicViewHolder viewHolder;
            if (convertView == null) {
                convertView = MessageActActivity.this.getLayoutInflater().inflate(Paladin.resolveResource(R.layout.im_message_item), parent, false);
                viewHolder = new BasicViewHolder();
                viewHolder.managerShopView = convertView.findViewById(R.id.manager_shop_View);
                viewHolder.show = convertView.findViewById(R.id.all_show);
                viewHolder.tvName = convertView.findViewById(R.id.tvName);
                viewHolder.chargeBiz = convertView.findViewById(R.id.charge_biz);
                viewHolder.complantTips = convertView.findViewById(R.id.complant_tips);
                viewHolder.chargeShop = convertView.findViewById(R.id.charge_shops);
                viewHolder.showAllshops = convertView.findViewById(R.id.show_all);
                viewHolder.imChat = convertView.findViewById(R.id.online_chat);
                viewHolder.imQw = convertView.findViewById(R.id.imQw);
                viewHolder.imCall = convertView.findViewById(R.id.imCall);
                viewHolder.imAvatar = convertView.findViewById(R.id.imAvatar);
                viewHolder.bvUnReadNum = convertView.findViewById(R.id.unReadMsgFlag);
                viewHolder.show.setTag(viewHolder.shops);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (BasicViewHolder) convertView.getTag();
            }
            //视图替换
            viewHolder.tvName.setText(message.name); //设置姓名

            if (TextUtils.isEmpty(message.dialNo)) {
                viewHolder.imCall.setVisibility(View.GONE);
            } else {
                viewHolder.imCall.setVisibility(View.VISIBLE);
            }

            if (message.hasDX) {
                viewHolder.imChat.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imChat.setVisibility(View.GONE);
            }

            if (message.hasQw) {
                viewHolder.imQw.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imQw.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(message.responsibility)) {
                viewHolder.chargeBiz.setText(message.responsibility);
                viewHolder.chargeBiz.setVisibility(View.VISIBLE);
            } else {
                viewHolder.chargeBiz.setVisibility(View.GONE);
            }

            viewHolder.showAllshops.setVisibility(View.GONE);

            if (message.managingShops != null && message.managingShops.length > 0) {
                viewHolder.managerShopView.setVisibility(View.VISIBLE);
                String managingStr = message.managingShops[0];
                if (message.managingShops.length > 1) {
                    managingStr += "等" + message.managingShops.length + "家门店";
                    viewHolder.showAllshops.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.showAllshops.setVisibility(View.GONE);
                }

                viewHolder.chargeShop.setText(managingStr);
            } else {
                viewHolder.managerShopView.setVisibility(View.GONE);
            }

            viewHolder.showAllshops.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ShopListDialog(MessageActActivity.this, message.managingShops).show();
                }
            });

            ImageLoader.getInstance().displayImage(null, viewHolder.imAvatar); //设置头像

            if (messageWrapper.getCount() > 0) {
                viewHolder.bvUnReadNum.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bvUnReadNum.setVisibility(View.GONE);
            }

            viewHolder.imCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (message.needCheckPhone) {
                        new PhoneNumSecurityDialog(MessageActActivity.this, merchantAccountMobile,
                                message.dialNo,
                                page_info_key, message.shopIds, message.misId).show();
                    } else {
                        call(message.dialNo);
                    }
                }
            });

            viewHolder.imQw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String misId = message.misId;
                    if (TextUtils.isEmpty(misId)) {
                        ToastUtils3.showToast(MessageActActivity.this, "暂无在线联系方式，您可使用电话联系");
                        return;
                    }

                    Map<String, Object> map = new HashMap<>();
                    String shopId = message.shopIds;
                    if (shopId != null) {
                        map.put("poi_id", shopId);
                    }
                    map.put("account_id", accountService().getAccountId());
                    Statistics.getChannel("cbg").writeModelClick(page_info_key, "b_cbg_uhyefbdk_mc", map, "c_qvxa2ulv");
                    requestQwChatLink(misId);
                }
            });

            viewHolder.imChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Statistics.getChannel("cbg").writeModelClick(page_info_key, "b_cbg_7m7zggm1_mc", null, "c_qvxa2ulv");
                    if (messageWrapper.sessionId == null) {
                        ToastUtils3.showToast(MessageActActivity.this, "责任销售IM信息获取错误");
                        return;
                    }

                    if (!IMKit.getInstance().checkConnected()) {
                        IMKit.getInstance().connect((isMtMerchant ?
                                        Integer.valueOf(AccountHistoryStore.getInstance().getBizAcctId()) :
                                        AppShellGlobal.getSessionUserId()).toString(),
                                AppShellGlobal.getLoginToken());
                    }

                    bdName = message.name;
                    currentSessionId = messageWrapper.sessionId;
                    shopids = messageWrapper.getShopIds();
                    bdmisId = messageWrapper.getBdMisId();

                    jumpToSessionActivity(bdmisId);
                }
            });

            if (position == getCount() - 1) {
                viewHolder.complantTips.setVisibility(View.VISIBLE);
                setTipList(viewHolder.complantTips);
            } else {
                viewHolder.complantTips.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    private void call(String number) {
        Object[] args = {number};
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, localRedirect, 10139803)) {
            PatchProxy.accessDispatch(args, this, localRedirect, 10139803);
            return;
        }
        Statistics.getChannel("cbg").writeModelClick(page_info_key, "b_cbg_m0bd9bxq_mc", null, "c_qvxa2ulv");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    private void jumpToSessionActivity(String bdMisId) {
        Object[] args = {bdMisId};
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, localRedirect, 11748229)) {
            PatchProxy.accessDispatch(args, this, localRedirect, 11748229);
            return;
        }
        CacheableResource salesRequest = RequestHelper2.loadWithKeys("https://apie.dianping.com/gmop/sales/senddefaultmessage.mp", fullRequestHandle
                , "shopids", shopids, "bdmisid", bdMisId);
        AppShellGlobal.getApiService().exec(salesRequest, fullRequestHandle);
    }

    private void requestMerchantInfo() {
        Object[] args = {};
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, localRedirect, 5648757)) {
            PatchProxy.accessDispatch(args, this, localRedirect, 5648757);
            return;
        }
        CacheableResource salesRequest = RequestHelper2.loadCached("https://apie.dianping.com/gmop/sales/getmerchantinfo.mp", modelRequestHandle, CacheType.DISABLED);
        AppShellGlobal.getApiService().exec(salesRequest, modelRequestHandle);
    }

    private void requestQwChatLink(String misId) {
        Object[] args = {misId};
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, localRedirect, 2126896)) {
            PatchProxy.accessDispatch(args, this, localRedirect, 2126896);
            return;
        }
        String url = Uri.parse("https://apie.dianping.com/gmop/sales/getsalesshortlinkqwchat.mp")
                .buildUpon()
                .appendQueryParameter("misid", misId)
                .build().toString();
        CacheableResource salesRequest = RequestHelper2.loadCached(url, qwChatLinkRequestHandle, CacheType.DISABLED);
        AppShellGlobal.getApiService().exec(salesRequest, qwChatLinkRequestHandle);
    }

    private void setTipList(TextView tipTextView) {
        Object[] args = {tipTextView};
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, localRedirect, 11041570)) {
            PatchProxy.accessDispatch(args, this, localRedirect, 11041570);
            return;
        }
        if (tipList != null && tipList.data != null) {
            String totalTips = "";
            String link = "";
            int startIndex = 0;
            int endIndex = 0;

            // only the first tip that carries a link becomes clickable
            for (TipInfoModel tipModel : tipList.data) {
                if (tipModel != null) {
                    String tipLink = tipModel.link;
                    String tip = tipModel.desc;
                    int len = TextUtils.isEmpty(tip) ? 0 : tip.length();
                    if (endIndex == 0) {
                        if (TextUtils.isEmpty(tipLink)) {
                            startIndex += len;
                        } else {
                            endIndex = totalTips.length() + len;
                            link = tipLink;
                        }
                    }
                    totalTips = totalTips + tip;
                }
            }

            if (!TextUtils.isEmpty(totalTips)) {
                SpannableString content = new SpannableString(totalTips);
                tipTextView.setTextColor(Color.parseColor("#999999"));
                if (startIndex <= endIndex) {
                    content.setSpan(new LinkSpan3(MessageActActivity.this, page_info_key,
                            link, accountService().getAccountId(), "#1890FF"), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }

                tipTextView.setText(content);
                tipTextView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    private SalesContactsDoWrapper[] sortContacts(SalesContactsDoWrapper[] wrappers) {
        Object[] args = {wrappers};
        ChangeQuickRedirect localRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, localRedirect, 11781461)) {
            return (SalesContactsDoWrapper[]) PatchProxy.accessDispatch(args, this, localRedirect, 11781461);
        }
        if (wrappers != null && wrappers.length > 0) {
            List<SalesContactsDoWrapper> wrapperList = Arrays.asList(wrappers);
            Collections.sort(wrapperList, new Comparator<SalesContactsDoWrapper>() {
                @Override
                public int compare(SalesContactsDoWrapper o1, SalesContactsDoWrapper o2) {
                    return o2.getCount() - o1.getCount();
                }
            });

            return (SalesContactsDoWrapper[]) wrapperList.toArray();
        }

        return null;
    }
}
