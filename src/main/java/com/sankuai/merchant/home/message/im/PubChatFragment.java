/*
 * Hosts the assistant chat screen: a SessionFragment that reads employee and shop data from the
 * session params, then customises the title bar, message rendering and send panel. It also listens
 * to the IM connection, which drives the title text and a re-login dialog. Outgoing text, typed or
 * sent by code, gets a JSON extension carrying empId, poiId and appVersion. Link clicks,
 * custom-message callbacks and title and plugin buttons all lead to a few actions: opening a URL
 * with params added, dialling the salesperson, opening the detail page, or starting a one-to-one
 * session that carries recent chat history.
 */
package com.sankuai.merchant.home.message.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.time.SntpClock;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.data.CityPoi;
import com.sankuai.merchant.home.message.adapter.CustomMsgAdapter;
import com.sankuai.merchant.home.message.data.EmployeeInfo;
import com.sankuai.merchant.home.message.plugin.MerchantPubInputEditorPlugin;
import com.sankuai.merchant.home.util.DialectUtils;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.SessionCenter;
import com.sankuai.xm.imui.common.panel.adapter.DefaultSendPanelAdapter;
import com.sankuai.xm.imui.common.panel.adapter.ISendPanelAdapter;
import com.sankuai.xm.imui.common.panel.plugin.IInputEditorPlugin;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;
import com.sankuai.xm.imui.common.util.IMKitMessageUtils;
import com.sankuai.xm.imui.common.view.titlebar.DefaultTitleBarAdapter;
import com.sankuai.xm.imui.common.view.titlebar.TitleBarAdapter;
import com.sankuai.xm.imui.session.SessionFragment;
import com.sankuai.xm.imui.session.SessionMsgListAdapter;
import com.sankuai.xm.imui.session.SessionProvider;
import com.sankuai.xm.imui.session.entity.SessionParams;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;
import com.sankuai.xm.imui.session.view.adapter.IMsgViewAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.CommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.MsgViewAdapter;
import com.sankuai.xm.ui.IMKit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.ListUtils3;
import com.sankuai.merchant.home.message.xmsdk.XmSdkManager;
import unnamed.UriRouter;
import unnamed.CustomMsgQuestionRotator;
import unnamed.HomepageApiHolder;
import unnamed.LogUtils8;
import unnamed.ToastUtils8;
import unnamed.MerchantStatistics;

/**
 * Registers itself as the connection listener in onAttach and unregisters in onDetach, so the
 * IMClient callbacks below only reach it while it is attached to an activity.
 */
public class PubChatFragment extends SessionFragment implements IMClient.IConnectListener {

    /**
     * These two values are compared with the scheme of a clicked text link, not its host: a link
     * whose scheme is humanService or phone runs an in-app action and is never opened as a URL.
     */
    public static final String HOST_TO_HUMAN = "humanService";
    public static final String HOST_TO_PHONE = "phone";
    /**
     * Keys shared by the message extension JSON and the query parameters added to http and https
     * links, so both paths use the same names.
     */
    public static final String EXTRA_KEY_VERSION = "appVersion";
    public static final String EXTRA_KEY_EMPID = "empId";
    public static final String EXTRA_KEY_POIID = "poiId";


    /**
     * Read from the session params in onCreate. Most of the methods below dereference it directly,
     * so they rely on the caller putting it in the params bundle.
     */
    public EmployeeInfo employeeInfo;
    //问的问题
    public String question = "";
    //当前店铺ID
    public long currentPoi;
    //当前登录POI的信息
    public CityPoi.Poi currentPoiInfo;

    /**
     * Created in getTitleBarAdapter and reused by setTitle, which does nothing until that method
     * has run.
     */
    public DefaultTitleBarAdapter titleBarAdapter;

    // 正则匹配规则，获取[|a2C01]之类的表情
    public Pattern richReg = Pattern.compile("(?=\\|).*?(?=\\])");

    // 默认获取历史消息条数
    public static final int DEFAULT_FETCH_COUNT = 500;

    // 移交人工时携带多少条聊天记录
    public static final int MAX_MSG_COUNT = 10;

    // 当前时间前推一天
    public static final long MILLISECONDS_IN_A_DAY = 24 * 60 * 60 * 1000;


    private void jumpToChatPageWithHistory() {
        // Gate for the human hand-off: without the transfer right, a toast is shown and no history
        // fetch or new session happens.
        if (!employeeInfo.isCanTransferToHuman()) {
            ToastUtils8.show(getActivity(),"找不到人工信息，请电话联系");
            return;
        }

        Map<String, Object> args = new HashMap<>();
        args.put("currentPage_poi_id", currentPoi);
        if (employeeInfo != null) {
            args.put("SalesRole", employeeInfo.getRole());
        }
        // The click is recorded before the asynchronous history fetch, so it is counted even if
        // the session never opens.
        MerchantStatistics.writeClickTagWithParams("b_merchant_qy7640la_mc",args,"c_merchant_hhefbp33");
        // The SNTP clock sets the window end, and the start is one day (86,400,000 ms) earlier. At
        // most 500 messages from the current session in that window are requested.
        long now = SntpClock.currentTimeMillis();
        //取一天的消息，默认是从新到旧
        IMClient.getInstance().getMessagesByTimeRange(SessionCenter.getInstance().getSessionId(), now - MILLISECONDS_IN_A_DAY, now, DEFAULT_FETCH_COUNT, (short) 0, new IMClient.OperationCallback<List<IMMessage>>() {
            @Override
            public void onResult(List<IMMessage> list) {
                // Collects up to 10 stripped text messages and ends up oldest-first, even though
                // the list arrives newest-first.
                List<String> recentChatListAsc = new ArrayList<>();
                if (!ListUtils3.isEmpty(list)) {
                    for (IMMessage message : list) {
                        // Only text messages count toward the limit of 10, so skipped non-text
                        // messages do not use up slots.
                        if (recentChatListAsc.size() >= MAX_MSG_COUNT) {
                            break;
                        }
                        if (message instanceof TextMessage) {
                            String originalText = ((TextMessage) message).getText();
                            String desRegstr = originalText;
                            //去掉消息中的表情
                            Matcher matcher = richReg.matcher(desRegstr);
                            // The match runs from a '|' up to, but not including, the next ']',
                            // because both lookaheads are zero-width. Given "ok[|a2C01]" the match
                            // is "|a2C01" and the text becomes "ok[]". replace drops every copy of
                            // the match, while the matcher keeps scanning the original string.
                            while (matcher.find()) {
                                desRegstr = desRegstr.replace(matcher.group(), "");
                            }
                            // Inserting at index 0 turns newest-first input into oldest-first
                            // order. If messages C, B, A arrive newest first, the list ends as [A,
                            // B, C].
                            recentChatListAsc.add(0, desRegstr);
                        }
                    }
                }
                // The history is one string with one message per line, empty if no text messages
                // were found. It is logged and handed to the new session as history_chat.
                String historyTxt1 = TextUtils.join("\n", recentChatListAsc);
                LogUtils8.info("历史消息: \n" + historyTxt1);
                // The new session gets the same employee and shop objects this screen received,
                // plus the joined history.
                SessionParams params1 = new SessionParams();
                params1.getExtraParamBundle().putParcelable("employeeInfo", employeeInfo);
                params1.getExtraParamBundle().putString("history_chat", historyTxt1);
                params1.getExtraParamBundle().putParcelable("currentPoiInfo", currentPoiInfo);
                // The target session is keyed on the employee's dxId. The other arguments are
                // fixed and do not depend on this screen's state.
                SessionId sessionId = SessionId.obtain(employeeInfo.getDxId(), 0, 1, (short) 34, (short) 1015);
                // The provider makes the new session render in SingleChatFragment rather than in
                // this fragment type.
                IMKit.getInstance().startSession(getActivity(), sessionId, new SessionProvider() {
                    @Override
                    public SessionFragment createSessionFragment() {
                        return new SingleChatFragment();
                    }
                }, params1);
            }
        });
    }


    private void callPhone() {
        // Same gate as the title-bar phone button: with no auth, the click does nothing, not even
        // the statistics call.
        if (!canCallSalesman()) {
            return;
        }
        Map<String, Object> args = new HashMap<>();
        args.put("currentPage_poi_id", currentPoi);
        if (employeeInfo != null) {
            args.put("SalesRole", employeeInfo.getRole());
        }

        MerchantStatistics.writeClickTagWithParams("b_merchant_vnqtk9ce_mc",args,"c_merchant_hhefbp33");

        if (employeeInfo == null) {
            return;
        }
        final String phone = employeeInfo.getPhone();
        // An empty phone or the literal "0" counts as unreadable. The error dialog's only button
        // closes the whole activity, not just the dialog.
        if (TextUtils.isEmpty(phone) || "0".equals(phone)) {
            BaseDialog.Builder builder = new BaseDialog.Builder();
            builder.setTitle("电话号码读取失败，请稍后尝试");
            builder.addButtonText("确定", 1, new BaseDialog.ButtonClickListener() {
                @Override
                public void onClick4(BaseDialog dialog) {
                    getActivity().finish();
                }
            });
            builder.create().show(getActivity());
        } else {
            // The exposure of the call dialog is logged before it is built.
            MerchantStatistics.writeClickTag("b_merchant_nlfx9p44_mc","c_merchant_bv8npna6");
            BaseDialog.Builder builder = new BaseDialog.Builder();
            builder.setTitle("呼叫" + employeeInfo.getName());
            if (!TextUtils.isEmpty(phone)) {
                builder.setMessage(phone);
                builder.addButtonText("确定", 1, new BaseDialog.ButtonClickListener() {
                    @Override
                    public void onClick4(BaseDialog dialog) {
                        try {
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call. Any failure to start it, such as no app handling
                            // tel:, is reported with a toast.
                            Uri telUri = Uri.parse("tel:" + phone);
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL, telUri);
                            startActivity(dialIntent);
                        } catch (Exception e) {
                            ToastUtils8.show(getActivity(), getString(R.string.biz_more_dial_fail));
                        }
                    }
                });
                // The cancel button has no listener, so it only dismisses the dialog.
                builder.addButtonText("取消", 0, null);
                builder.create().show(getActivity());
            }
        }
    }

    private void jumpToImDetailPage() {
        // The click is recorded even when the activity is gone and no navigation follows.
        MerchantStatistics.writeClickTag("b_merchant_3m4cskmy_mc", "c_merchant_hhefbp33");
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // 跳转到IM详情页面
        Intent intent = new Intent(getContext(), ImDetailActivity.class);
        // The detail page gets the employee object and shop id under the same keys this screen
        // reads them from.
        intent.putExtra("employeeInfo", employeeInfo);
        intent.putExtra("currentPagePoiId", currentPoi);
        startActivity(intent);
    }

    private void kickedOff() {
        // Kick-out callbacks can arrive after the fragment has lost its activity. The dialog is
        // then skipped entirely, including its exposure event.
        if (getActivity() == null) {
            return;
        }
        BaseDialog.Builder builder = new BaseDialog.Builder();
        builder.setTitle(getString(R.string.biz_message_kicked_dialog_title));
        builder.setMessage(getString(R.string.biz_message_kicked_dialog_content));
        builder.addButtonText(getString(R.string.biz_message_kicked_dialog_confirm),
                1, dialog -> {
                    XmSdkManager.getInstance().login();
                    MerchantStatistics.sendEventLog("news_amtalk_dia_confirm", "news_amtalk_dia_confirm", null, "news_amtalk_dia_confirm", null, null);
                });
        // Cancel closes the hosting activity, with its own null check because the click can happen
        // after detachment.
        builder.addButtonText(getString(R.string.biz_message_dialog_cancel),
                0, dialog -> {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    MerchantStatistics.sendEventLog("news_amtalk_dia_cancel", "news_amtalk_dia_cancel", null, "news_amtalk_dia_cancel", null, null);
                });
        builder.create().show(getActivity());
        MerchantStatistics.sendEventLog("news_amtalk_dia", "news_amtalk_dia", null, "news_amtalk_dia", null, null);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering in onAttach ensures status and kick-out events are delivered from the start
        // of the fragment's life.
        IMClient.getInstance().registerIConnectListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every value comes from the extra bundle of the session params. Missing entries give a
        // null object, an empty question, or -1 for the shop id.
        employeeInfo = getSessionParams().getExtraParamBundle().getParcelable("employeeInfo");
        question = getSessionParams().getExtraParamBundle().getString("question_chat", "");
        currentPoi = getSessionParams().getExtraParamBundle().getLong("currentPagePoiId", -1);
        currentPoiInfo = getSessionParams().getExtraParamBundle().getParcelable("currentPoiInfo");
    }

    private void setTitle(String connectStatus) {
        // A null title-bar adapter, a missing activity or a finishing activity all make this a
        // no-op.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (titleBarAdapter != null) {
            // The status text is appended to a fixed prefix. An empty status leaves the plain
            // prefix, which is how the connected state is shown.
            titleBarAdapter.setTitle(String.format("智能助理%s", connectStatus));
        }
    }

    @Override
    public TitleBarAdapter getTitleBarAdapter() {
        // A new adapter is built each time this is called, and the field keeps the latest one for
        // setTitle.
        titleBarAdapter = new DefaultTitleBarAdapter();
        titleBarAdapter.setBackImage(R.mipmap.platform_titlebar_back_icon);
        titleBarAdapter.setBackgroundResource(R.color.color_F6F6F6);
        DialectUtils.setLightStatusBar(getActivity());
        DialectUtils.setStatusBarColor2(getActivity(), R.color.color_F6F6F6);
        // Shows the phone button under the same rule callPhone checks, so a visible button can
        // always get past that gate.
        if (canCallSalesman()) {
            titleBarAdapter.setRightImageButtonResource(R.mipmap.home_ic_phone_call);
            titleBarAdapter.setRightImageButtonListener(v -> callPhone());
            titleBarAdapter.showRightImageButton();
        }


        // The detail-page button appears only when transfer to a human is not allowed. When it is
        // allowed, the human entry lives in the input bar layout chosen in getSendPanelAdapter.
        if (!employeeInfo.isCanTransferToHuman()) {
            titleBarAdapter.setRightImageButton2Resource(R.mipmap.home_ic_im_plugin_to_human);
            titleBarAdapter.setRightImageButton2Listener(v -> jumpToImDetailPage());
            titleBarAdapter.showRightImageButton2();
        }

        return titleBarAdapter;
    }

    /**
     * Returns true when there is no employee or the employee has auth, and false only for an
     * employee without auth.
     */
    private boolean canCallSalesman() {
        if (employeeInfo == null || employeeInfo.hasAuth()) {
            return true;
        }
        return false;
    }

    /**
     * Adds the key only if the URI has no value for it or an empty one. A link already carrying
     * empId=5 keeps 5 instead of this screen's id.
     */
    private Uri appendUriParameter(Uri uri, String key, String value) {
        String oldValue = uri.getQueryParameter(key);
        Uri.Builder builder = uri.buildUpon();
        if (TextUtils.isEmpty(oldValue)) {
            builder.appendQueryParameter(key, value);
        }
        return builder.build();
    }

    private void startLinkActivity(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        // Only http and https links get empId and poiId added. Any other scheme is routed
        // unchanged.
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            uri = appendUriParameter(uri, EXTRA_KEY_EMPID, String.valueOf(employeeInfo.getEmpId()));
            uri = appendUriParameter(uri, EXTRA_KEY_POIID, String.valueOf(currentPoi));
            LogUtils8.debug("text link append parameter, new url :" + uri.toString());
        }
        // Routing is left to UriRouter, which decides which page opens the URI.
        UriRouter.openUriDefault(getActivity(), uri);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resets the title to the bare prefix now that getTitleBarAdapter has created
        // titleBarAdapter.
        setTitle("");

        // The hook must be installed before any message is sent from the input editor, so it runs
        // before the first send below.
        hookInputEditorPlugin();
        // Entering with a question sends it at once. Otherwise the server is told that the user
        // opened the chat, so exactly one of the two happens per view creation.
        if (!TextUtils.isEmpty(question)) {
            sendMessage(question);
        } else {
            notifyEnterPub();
        }
        Map<String, Object> args = new HashMap<>();
        args.put("currentPage_poi_id", currentPoi);
        MerchantStatistics.writePageView("merchant", this, "c_merchant_hhefbp33", args);

        //消息列表背景色与页面保持一致
        View wrapperView = view.findViewById(R.id.xm_sdk_msg_list_wrapper);
        if (wrapperView != null) {
            wrapperView.setBackgroundResource(R.color.color_F6F6F6);
        }

    }

    private void notifyEnterPub() {
        // Fire-and-forget request with the employee's id and name, and no handling of its result.
        new MerchantRequest<>().setCall(HomepageApiHolder.getService().pubNotify(employeeInfo.getEmpId(), employeeInfo.getName())).execute();
    }

    /**
     * hook 消息发送扩展字段中添加，poiid,empid等其它参数；触发hook操作的前提是：PubChatFragment使用到MerchantPubInputEditorPlugin。
     */
    private void hookInputEditorPlugin() {
        // The hook only applies when the input editor is a MerchantPubInputEditorPlugin; any other
        // editor sends messages unchanged.
        IInputEditorPlugin inputEditorPlugin = getSendPanel().getInputEditorPlugin();

        if (inputEditorPlugin != null && inputEditorPlugin instanceof MerchantPubInputEditorPlugin) {
            ((MerchantPubInputEditorPlugin) inputEditorPlugin).setOnCreateMessageIntercept((plugin, message) -> {
                // Without an activity the app version cannot be read, so the message passes
                // through unchanged.
                if (getActivity() == null) {
                    return message;
                }
                try {
                    JSONObject extJsonObj = new JSONObject();
                    extJsonObj.put(EXTRA_KEY_EMPID, employeeInfo.getEmpId());
                    extJsonObj.put(EXTRA_KEY_POIID, currentPoi);
                    extJsonObj.put(EXTRA_KEY_VERSION, DialectUtils.getAppVersionName(getActivity()));
                    // Replaces the message's whole extension with the three fields. On any
                    // exception the message is still returned and sent, keeping whatever extension
                    // it already had.
                    message.setExtension(extJsonObj.toString());
                    LogUtils8.debug("extension hook :" + extJsonObj.toString());
                } catch (Exception e) {
                    LogUtils8.info("hook 消息发送,自动恢复到原消息数据；失败原因 :" + e.getMessage());
                }

                return message;
            });
        }
    }


    /**
     * Used for text sent by code, such as the entry question and custom-message taps, which bypass
     * the input editor hook. That is why the same extension is built here as in the hook.
     */
    public void sendMessage(String question) {
        TextMessage message = IMKitMessageUtils.createTextMessage(question);
        try {
            JSONObject extJsonObj = new JSONObject();
            extJsonObj.put(EXTRA_KEY_EMPID, employeeInfo.getEmpId());
            extJsonObj.put(EXTRA_KEY_POIID, currentPoi);
            extJsonObj.put(EXTRA_KEY_VERSION, DialectUtils.getAppVersionName(getActivity()));
            message.setExtension(extJsonObj.toString());
            LogUtils8.debug("extension hook :" + extJsonObj.toString());
        } catch (Exception e) {
            LogUtils8.info("sendMessage extension append error, reason :" + e.getMessage());
        }
        // Sends through IMUIManager into the current session. A failure while building the
        // extension does not stop the send.
        IMUIManager.getInstance().sendSimpleMessage(message, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering pairs with onAttach so a detached fragment gets no further status
        // callbacks.
        IMClient.getInstance().unregisterIConnectListener(this);
        //清空数据
        CustomMsgQuestionRotator.getInstance().clear();
    }


    @Override
    public void onConnected(long uid, String name, String imId, String sdkType) {
        // A successful connection clears any connecting or disconnected suffix from the title.
        setTitle("");
    }

    @Override
    public void onStatusChanged(ConnectStatus connectStatus) {
        // Only CONNECTING and DISCONNECTED show a suffix. Every other status passes an empty
        // string, which resets the title.
        String text = "";
        switch (connectStatus) {
            case CONNECTING:
                text = getString(R.string.biz_message_xm_connecting);
                break;
            case DISCONNECTED:
                text = getString(R.string.biz_message_xm_disconnected);
                break;
            default:
                break;
        }
        setTitle(text);
    }

    @Override
    public void onKickedOut(long appId, int type) {
        LogUtils8.info(appId + " onKickedOut, reasson is " + type);
        // Any kick-out reason leads to the same dialog. The type is only logged.
        kickedOff();
    }

    @Override
    public void onLogoff(boolean force) {
        // Logoff only logs and leaves the screen as it is.
        LogUtils8.info("onLogoff, offline is " + force);
    }

    /**
     * 鉴权失败
     */
    @Override
    public void onAuthError(int reason) {
        // Auth failures are only recorded as a monitoring click with the reason code. The user
        // sees nothing.
        HashMap<String, Object> map = new HashMap<>();
        map.put("pi_type", "im_sendfail");
        map.put("resaoncode", reason);
        MerchantStatistics.writeClick("merchant", this, "b_merchant_monitor_imstatus", map, "", null);
    }

    public SessionMsgListAdapter getMsgListEXAdapter() {
        // The casts require the host list's adapter to be a HeaderViewListAdapter wrapping a
        // SessionMsgListAdapter.
        HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) getHostView().getAdapter();
        return (SessionMsgListAdapter) headerViewListAdapter.getWrappedAdapter();
    }

    @Override
    public IMsgViewAdapter getMsgViewAdapter() {
        return new MsgViewAdapter() {
            @Override
            public IExtraAdapter getExtraAdapter(int msgType) {
                // Message type 16 is rendered by CustomMsgAdapter, built with this screen's
                // employee and shop. All other types use the SDK's default extra adapter.
                if (msgType == 16) {
                    //处理自定义消息
                    return new CustomMsgAdapter(employeeInfo, currentPoi) {
                        @Override
                        protected void onPageChanged() {
                            // After a custom message changes page, the whole list is refreshed so
                            // its row can be drawn again.
                            BaseAdapter msgListEXAdapter = PubChatFragment.this.getMsgListEXAdapter();
                            if (msgListEXAdapter != null) {
                                msgListEXAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        protected void openUrl(Context ctx, @NonNull String url) {
                            // URLs from custom messages go through the same path as text links, so
                            // http and https ones also get empId and poiId.
                            PubChatFragment.this.startLinkActivity(url);
                        }

                        @Override
                        protected void speakText(String question) {
                            // Tapping a suggested question in a custom message sends it as the
                            // user's own text, with the extension attached.
                            PubChatFragment.this.sendMessage(question);
                        }
                    };
                }
                return super.getExtraAdapter(msgType);
            }

            @Override
            public ICommonAdapter getCommonAdapter() {
                return new CommonAdapter() {

                    @Override
                    public boolean onTextLinkClick(View view, String link) {
                        // The scheme decides the action: humanService starts the hand-off with
                        // history, phone opens the call dialog, and anything else is opened as a
                        // link. Every branch returns true, marking the click as handled.
                        Uri uri = Uri.parse(link);
                        if (HOST_TO_HUMAN.equals(uri.getScheme())) {
                            jumpToChatPageWithHistory();
                            return true;
                        } else if (HOST_TO_PHONE.equals(uri.getScheme())) {
                            callPhone();
                            return true;
                        } else {
                            startLinkActivity(link);
                        }
                        return true;
                    }

                    @Override
                    protected Map<Integer, String> createMenus(UIMessage msg) {
                        // Starts from the SDK's menu, removes entries 7 and 4 for every message,
                        // and puts entry 2 labelled 复制 for message type 1.
                        Map<Integer, String> menus = super.createMenus(msg);
                        //保证这些功能不可用
                        menus.remove(7);
                        menus.remove(4);
                        if (msg.getRawMsg().getMsgType() == 1) {
                            menus.put(2, "复制");
                        }
                        return menus;
                    }

                    @Override
                    public int getAvatarSize(UIMessage msg) {
                        // Avatar size and corner radius come from dimension resources and are the
                        // same for every message.
                        return getContext().getResources().getDimensionPixelOffset(R.dimen.home_im_avatar_size);
                    }

                    @Override
                    public int getAvatarCornerRadius(UIMessage msg) {
                        return getContext().getResources().getDimensionPixelOffset(R.dimen.home_im_avatar_radius);
                    }

                    @Override
                    public int getNickNameVisibility(UIMessage msg) {
                        // Nicknames are hidden for all messages.
                        return View.GONE;
                    }

                    @Override
                    public int getDefaultAvatarDrawableResource(UIMessage msg) {
                        return R.mipmap.home_ic_default_im_avatar;
                    }

                    @Override
                    public int getAvatarVisibility(UIMessage msg) {
                        // Custom messages whose parsed view type is 1 or 4 hide the avatar. All
                        // other messages keep the SDK default.
                        boolean isCustomMsg = false;
                        if (msg.getRawMsg() instanceof GeneralMessage) {
                            GeneralMessage generalMessage = (GeneralMessage) msg.getRawMsg();
                            isCustomMsg = (CustomMsgAdapter.parseViewType(generalMessage) == 1)
                                    || (CustomMsgAdapter.parseViewType(generalMessage) == 4);

                        }
                        if (isCustomMsg) {
                            return View.GONE;

                        }
                        return super.getAvatarVisibility(msg);
                    }

                    @Override
                    public int getBackgroundResource(UIMessage msg) {
                        // Custom view types 1, 3 and 4 get no bubble (resource 0), so their layout
                        // draws its own background.
                        boolean isCustomMsg = false;
                        if (msg.getRawMsg() instanceof GeneralMessage) {
                            GeneralMessage generalMessage = (GeneralMessage) msg.getRawMsg();
                            int viewType = CustomMsgAdapter.parseViewType(generalMessage);
                            isCustomMsg = (viewType == 3)
                                    || (viewType == 4)
                                    || (viewType == 1);
                        }
                        if (isCustomMsg) {
                            return 0;
                        }

                        // For the listed message types, direction 1 gets the right bubble and
                        // direction 2 the left one. Any other direction or type falls back to the
                        // SDK background.
                        if (msg.getRawMsg().getMsgType() == 0 ||
                                msg.getRawMsg().getMsgType() == 0 ||
                                msg.getRawMsg().getMsgType() == 1 ||
                                msg.getRawMsg().getMsgType() == 14 ||
                                msg.getRawMsg().getMsgType() == 15 ||
                                msg.getRawMsg().getMsgType() == 16 ||
                                msg.getRawMsg().getMsgType() == 17 ||
                                msg.getRawMsg().getMsgType() == 18 ||
                                msg.getRawMsg().getMsgType() == 19) {
                            if (msg.getRawMsg().getDirection() == 1) {
                                return Paladin.trace(R.drawable.home_bg_im_right_chat);
                            } else if (msg.getRawMsg().getDirection() == 2) {
                                return Paladin.trace(R.drawable.home_bg_im_left_chat);
                            }
                        }

                        return super.getBackgroundResource(msg);
                    }

                    @Override
                    public int[] getPadding(UIMessage msg) {
                        // View type 1 gets no padding at all. View types 2 and 5 borrow the
                        // text-message padding and keep only its left and right values.
                        int msgType;
                        if (msg.getRawMsg() instanceof GeneralMessage) {
                            GeneralMessage customMsg = (GeneralMessage) msg.getRawMsg();
                            int viewType = CustomMsgAdapter.parseViewType(customMsg);
                            if (viewType == 1) {
                                return new int[]{0, 0, 0, 0};
                            } else if (viewType == 2 || viewType == 5) {
                                //按文本消息计算内边距
                                msgType = customMsg.getMsgType();
                                // The message type is switched to 1 only for the super call and
                                // restored right after, so the raw message keeps its real type.
                                customMsg.setMsgType(1);
                                int[] defaultPadding = super.getPadding(msg);
                                customMsg.setMsgType(msgType);
                                return new int[]{defaultPadding[0], 0, defaultPadding[2], 0};
                            }
                        }
                        return super.getPadding(msg);
                    }

                    @Override
                    public int getStyle(UIMessage msg) {
                        // Custom view type 1 maps to style 3 and view type 3 to style 1. Anything
                        // else keeps the SDK style.
                        if (msg.getRawMsg() instanceof GeneralMessage) {
                            GeneralMessage customMsg = (GeneralMessage) msg.getRawMsg();
                            if (CustomMsgAdapter.parseViewType(customMsg) == 1) {
                                return 3;
                            }
                        }
                        if (msg.getRawMsg() instanceof GeneralMessage) {
                            GeneralMessage generalMessage = (GeneralMessage) msg.getRawMsg();
                            if(CustomMsgAdapter.parseViewType(generalMessage) == 3){
                                return 1;
                            }
                        }
                        return super.getStyle(msg);
                    }

                    @Override
                    public int getTextColor(UIMessage msg) {
                        // Only direction-1 messages get the fixed dark text colour. The rest use
                        // the SDK default.
                        if (msg.getRawMsg().getDirection() == 1) {

                            return ContextCompat.getColor(getContext(), R.color.color_111111);
                        }
                        return super.getTextColor(msg);
                    }

                    @Override
                    public int getLinkColor(UIMessage msg) {
                        // The fixed link colour is used when parsing succeeds. If it fails, color
                        // stays 0 and the SDK's link colour applies.
                        int color = 0;
                        try {
                            color = Color.parseColor("#3F90EF");
                        } catch (Exception e) {
                        }
                        if (color == 0) {
                            return super.getLinkColor(msg);
                        } else {
                            return color;
                        }
                    }

                    @Override
                    public boolean hasLinkTextUnderLine(UIMessage msg) {
                        // Link underlines are turned off for every message.
                        return false;
                    }
                };
            }
        };
    }

    @Override
    public ISendPanelAdapter getSendPanelAdapter() {
        return new DefaultSendPanelAdapter() {
            @Override
            protected int getInputBarLayout(Context context) {
                // The human-service layout is chosen only when transfer is allowed, and that
                // choice records an exposure event each time the layout is requested.
                boolean enableHumanService = employeeInfo.isCanTransferToHuman();
                if (enableHumanService) {
                    Map<String, Object> args = new HashMap<>();
                    args.put("currentPage_poi_id", currentPoi);
                    if (employeeInfo != null) {
                        args.put("SalesRole", employeeInfo.getRole());
                    }
                    MerchantStatistics.writeViewTagWithParams("b_merchant_qy7640la_mv",args,"c_merchant_hhefbp33");
                    return Paladin.trace(R.layout.home_im_pub_page_plugins);
                } else {
                    return Paladin.trace(R.layout.home_im_pub_page_plugins_without_entrance);
                }
            }

            @Override
            public boolean onPluginEvent(Plugin plugin, int event, Object params) {
                // Only event 65536 from the human_plugin button starts the hand-off. All other
                // plugin events go to the default adapter.
                if (plugin.getId() == R.id.human_plugin && event == 65536) {
                    jumpToChatPageWithHistory();
                    return true;
                }

                return super.onPluginEvent(plugin, event, params);
            }
        };
    }

}
