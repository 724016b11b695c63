/*
 * A chat screen, built on the IM library's SessionFragment, for talking with one assigned employee
 * about the merchant's store. onCreate reads the employee, chat history, page POI id and POI
 * details from the session's extra bundle and registers for connection events. onViewCreated then
 * uses these to lock or unlock input, send a history card and, half a second later, a store
 * summary. The title bar adapter created by getTitleBarAdapter is kept so that later connection
 * callbacks can append a status to the title. The rendering adapters restyle bubbles, text colors
 * and long-press menus, and hand view type 16 to CustomMsgAdapter.
 */
package com.sankuai.merchant.home.message.im;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.datastore.User;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.data.CityPoi;
import com.sankuai.merchant.home.message.adapter.CustomMsgAdapter;
import com.sankuai.merchant.home.message.data.CustomMsgModel;
import com.sankuai.merchant.home.message.data.EmployeeInfo;
import com.sankuai.merchant.home.message.data.ImCustomData;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.common.panel.adapter.DefaultSendPanelAdapter;
import com.sankuai.xm.imui.common.panel.adapter.ISendPanelAdapter;
import com.sankuai.xm.imui.common.view.titlebar.DefaultTitleBarAdapter;
import com.sankuai.xm.imui.common.view.titlebar.TitleBarAdapter;
import com.sankuai.xm.imui.session.SessionFragment;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;
import com.sankuai.xm.imui.session.view.adapter.IMsgViewAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.CommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.MsgViewAdapter;

import java.util.HashMap;
import java.util.Map;

import unnamed.GsonProvider;
import com.sankuai.merchant.home.message.xmsdk.XmSdkManager;
import unnamed.LogUtils;
import unnamed.MerchantStatistics;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class SingleChatFragment extends SessionFragment implements IMClient.IConnectListener {
    /**
     * A null value puts no limit on contact, because canContactSalesman returns true when it is
     * null.
     */
    public EmployeeInfo employeeInfo;
    /**
     * onCreate replaces this with the bundle string, which can be null; the later
     * TextUtils.isEmpty check covers both null and "".
     */
    public String history = "";
    /**
     * This is -1 when the bundle has no "currentPagePoiId", and that -1 then goes into every
     * statistics map.
     */
    public long currentPoi;
    public CityPoi.Poi currentPoiInfo;
    /**
     * This stays null until getTitleBarAdapter runs, and setTitle does nothing while it is null.
     */
    public DefaultTitleBarAdapter titleBarAdapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Computed once, so the input lock and both automatic sends below all follow the same
        // permission result.
        boolean canContact = canContactSalesman();
        if (!canContact) {
            // The input stays visible but is disabled, with a hint explaining why the employee
            // can't be contacted.
            setInputEnabled(false, getString(R.string.home_im_cannot_contact));
        }
        // An empty suffix shows only the employee's trimmed name.
        setTitle("");
        if (canContact && !TextUtils.isEmpty(history)) {
            // Custom card (type 200) carrying the consultation history
            final GeneralMessage message = new GeneralMessage();
            CustomMsgModel model = new CustomMsgModel();
            model.setType(200);
            model.setTitle("咨询记录");
            model.setMessage(history);
            ImCustomData data = new ImCustomData();
            data.setData(model);
            message.setType(0);
            // The card is serialized as JSON bytes of the ImCustomData wrapper. Its model type 200
            // is what getBackgroundResource later detects through CustomMsgAdapter.parseViewType
            // to draw the card without a bubble.
            message.setData(GsonProvider.getGson().toJson(data).getBytes());
            IMUIManager.getInstance().sendSimpleMessage(message, false);
        }
        if (canContact && currentPoiInfo != null) {
            // Runs after a 500 ms delay rather than at once. The text has three lines: store name,
            // store ID string and the logged-in account's login.
            postTask(() -> {
                TextMessage message = new TextMessage();
                User user = com.meituan.epassport.base.datastore.a.c();
                String content = String.format("我的门店：%s\n", currentPoiInfo.getPoiName())
                        + String.format("门店ID：%s\n", currentPoiInfo.getPoiIdStr())
                        + String.format("账号：%s", user.getLogin());
                message.setText(content);
                IMUIManager.getInstance().sendSimpleMessage(message, false);
            }, 500);
        }
        // Records the page view with the page POI id, or -1 if none was passed.
        Map<String, Object> val_cid = new HashMap<>();
        val_cid.put("currentPage_poi_id", currentPoi);
        MerchantStatistics.pageView("merchant", this, "c_merchant_bv8npna6", val_cid);
    }

    /**
     * Builds "name + connectStatus" for the title. For example, the name "Li(East)" splits on "("
     * to give "Li", and with the connecting string appended the title reads "Li" followed by that
     * string. For "(East)" the first piece is empty, so the full name is kept.
     */
    private void setTitle(String connectStatus) {
        String name = employeeInfo != null ? employeeInfo.getName() : "";
        if (employeeInfo != null && !TextUtils.isEmpty(employeeInfo.getName())) {
            String[] splits = employeeInfo.getName().split("\\(");
            if (splits.length >= 1 && !StringUtils.isEmpty(splits[0])) {
                name = splits[0];
            }
        }
        // Connection callbacks can arrive while the activity is finishing, so the title isn't
        // touched then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (titleBarAdapter != null) {
            titleBarAdapter.setTitle(name + connectStatus);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so connection callbacks stop reaching this
        // fragment once it is destroyed.
        IMClient.getInstance().registerIConnectListener(this);
        // All four values come from the same extra bundle. Missing keys give null, or -1 for the
        // POI id.
        employeeInfo = getSessionParams().getExtraParamBundle().getParcelable("employeeInfo");
        history = getSessionParams().getExtraParamBundle().getString("history_chat");
        currentPoi = getSessionParams().getExtraParamBundle().getLong("currentPagePoiId", -1L);
        currentPoiInfo = getSessionParams().getExtraParamBundle().getParcelable("currentPoiInfo");
    }

    @Override
    public void onDestroy() {
        IMClient.getInstance().unregisterIConnectListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onPreSendMessage(UIMessage message) {
        // When contact isn't allowed, this returns true without consulting the superclass.
        // Otherwise the superclass decides.
        return !canContactSalesman() || super.onPreSendMessage(message);
    }

    private boolean canContactSalesman() {
        // Contact is allowed when no employee was supplied or when the employee reports auth.
        return employeeInfo == null || employeeInfo.hasAuth();
    }

    @Override
    public TitleBarAdapter getTitleBarAdapter() {
        // A new adapter is made on each call, and the field is overwritten so that setTitle always
        // targets the latest one.
        DefaultTitleBarAdapter adapter = new DefaultTitleBarAdapter();
        titleBarAdapter = adapter;
        // The phone and detail buttons are added only when contact is allowed. Otherwise the bar
        // has neither.
        if (canContactSalesman()) {
            adapter.setRightImageButtonResource(R.mipmap.home_ic_phone_call);
            adapter.setRightImageButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPhone();
                }
            });
            adapter.showRightImageButton();
            adapter.setRightImageButton2Resource(R.mipmap.home_ic_im_person_detail);
            adapter.setRightImageButton2Listener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToImDetailPage();
                }
            });
            adapter.showRightImageButton2();
        }
        return adapter;
    }

    private void callPhone() {
        if (!canContactSalesman()) {
            return;
        }
        // The click is logged before the null check below, so it is recorded even when there is no
        // employee to call. SalesRole is added only when an employee exists.
        Map<String, Object> val_cid = new HashMap<>();
        val_cid.put("currentPage_poi_id", currentPoi);
        if (employeeInfo != null) {
            val_cid.put("SalesRole", employeeInfo.getRole());
        }
        MerchantStatistics.click("b_merchant_vnqtk9ce_mc", val_cid, "c_merchant_hhefbp33");

        if (employeeInfo == null) {
            return;
        }
        final String phone = employeeInfo.getPhone();
        // "0" is treated the same as a missing number. The dialog's only button finishes the whole
        // activity.
        if (TextUtils.isEmpty(phone) || "0".equals(phone)) {
            BaseDialog.Builder builder = new BaseDialog.Builder();
            builder.setTitle("电话号码读取失败，请稍后尝试");
            builder.addButton("确定", 1, new BaseDialog.ButtonClickListener() {
                @Override
                public void onClick4(BaseDialog dialog) {
                    getActivity().finish();
                }
            });
            builder.create().show(getActivity());
        } else {
            // A second click event marks that a real number was found and a call dialog is about
            // to be shown.
            MerchantStatistics.click("b_merchant_nlfx9p44_mc", "c_merchant_bv8npna6");
            BaseDialog.Builder builder = new BaseDialog.Builder();
            builder.setTitle("呼叫" + employeeInfo.getName());
            if (TextUtils.isEmpty(phone)) {
                return;
            }
            builder.setMessage(phone);
            builder.addButton("确定", 1, new BaseDialog.ButtonClickListener() {
                @Override
                public void onClick4(BaseDialog dialog) {
                    try {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call. Any exception, for example no activity to handle the
                        // intent, is turned into a toast.
                        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.show(getActivity(), getString(R.string.biz_more_dial_fail));
                    }
                }
            });
            // Cancel has no listener, so it only dismisses the dialog.
            builder.addButton("取消", 0, null);
            builder.create().show(getActivity());
        }
    }

    @Override
    public IMsgViewAdapter getMsgViewAdapter() {
        return new MsgViewAdapter() {
            @Override
            public IExtraAdapter getExtraAdapter(int viewType) {
                // Custom messages are rendered by CustomMsgAdapter
                if (viewType == 16) {
                    // A fresh CustomMsgAdapter is created for each request and given the employee
                    // and page POI id.
                    return new CustomMsgAdapter(employeeInfo, currentPoi);
                }
                return super.getExtraAdapter(viewType);
            }

            @Override
            public ICommonAdapter getCommonAdapter() {
                return new CommonAdapter() {
                    @Override
                    public int getAvatarSize(UIMessage message) {
                        return getContext().getResources().getDimensionPixelOffset(R.dimen.home_im_avatar_size);
                    }

                    @Override
                    public int getDefaultAvatarDrawableResource(UIMessage message) {
                        return R.mipmap.home_ic_default_im_avatar;
                    }

                    @Override
                    public int getAvatarCornerRadius(UIMessage message) {
                        return getContext().getResources().getDimensionPixelOffset(R.dimen.home_im_avatar_radius);
                    }

                    @Override
                    public int getBackgroundResource(UIMessage message) {
                        // The type-200 history card returns 0, meaning no bubble background is
                        // drawn behind it.
                        if (message.getRawMsg() instanceof GeneralMessage
                                && CustomMsgAdapter.parseViewType((GeneralMessage) message.getRawMsg()) == 200) {
                            return 0;
                        }
                        // For the listed message types, the bubble follows direction: 1 uses the
                        // right-side drawable and 2 the left-side one. Any other type or direction
                        // falls through to the superclass default.
                        if (message.getRawMsg().getMsgType() == 0
                                || message.getRawMsg().getMsgType() == 0
                                || message.getRawMsg().getMsgType() == 1
                                || message.getRawMsg().getMsgType() == 14
                                || message.getRawMsg().getMsgType() == 15
                                || message.getRawMsg().getMsgType() == 16
                                || message.getRawMsg().getMsgType() == 17
                                || message.getRawMsg().getMsgType() == 18
                                || message.getRawMsg().getMsgType() == 19) {
                            // 1: sent by me, 2: received
                            if (message.getRawMsg().getDirection() == 1) {
                                return Paladin.d(R.drawable.home_bg_im_right_chat);
                            } else if (message.getRawMsg().getDirection() == 2) {
                                return Paladin.d(R.drawable.home_bg_im_left_chat);
                            }
                        }
                        return super.getBackgroundResource(message);
                    }

                    @Override
                    public int getTextColor(UIMessage message) {
                        // Messages with direction 1, the user's own, use white text. Others keep
                        // the default color.
                        if (message.getRawMsg().getDirection() == 1) {
                            return ContextCompat.getColor(getContext(), R.color.color_FFFFFF);
                        }
                        return super.getTextColor(message);
                    }

                    @Override
                    protected Map<Integer, String> createMenus(UIMessage uiMessage) {
                        // Takes the superclass menu, removes the entries keyed 7 and 4, and for
                        // msgType 1 sets key 2 to the copy label. Removing a key that isn't there
                        // has no effect.
                        Map<Integer, String> menus = super.createMenus(uiMessage);
                        menus.remove(7);
                        menus.remove(4);
                        if (uiMessage.getRawMsg().getMsgType() == 1) {
                            menus.put(2, "复制");
                        }
                        return menus;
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
                // Only the input bar layout is replaced. All other send panel behaviour stays at
                // the DefaultSendPanelAdapter defaults.
                return Paladin.d(R.layout.home_im_page_plugins);
            }
        };
    }

    @Override
    public void onConnected(long uid, String first, String second, String third) {
        // A successful connection clears any status suffix left by onStatusChanged.
        setTitle("");
    }

    @Override
    public void onLogoff(boolean offline) {
        LogUtils.debug("onLogoff, offline is " + offline);
    }

    @Override
    public void onStatusChanged(ConnectStatus connectStatus) {
        // Only CONNECTING and DISCONNECTED produce a suffix. Every other status yields "", so the
        // title returns to the bare name.
        String status = "";
        switch (connectStatus) {
            case CONNECTING:
                status = getString(R.string.biz_message_xm_connecting);
                break;
            case DISCONNECTED:
                status = getString(R.string.biz_message_xm_disconnected);
                break;
            default:
                break;
        }
        setTitle(status);
    }

    @Override
    public void onKickedOut(long uid, int reason) {
        LogUtils.debug(uid + " onKickedOut, reasson is " + reason);
        // Being kicked out always leads to the re-login dialog, unless the fragment has no
        // activity.
        kickedOff();
    }

    private void kickedOff() {
        // With no host activity, no dialog can be shown, so nothing happens.
        if (getActivity() == null) {
            return;
        }
        BaseDialog.Builder builder = new BaseDialog.Builder();
        builder.setTitle(getString(R.string.biz_message_kicked_dialog_title));
        builder.setMessage(getString(R.string.biz_message_kicked_dialog_content));
        // Confirm asks XmSdkManager to log in again and leaves the page open. Cancel finishes the
        // activity.
        builder.addButton(getString(R.string.biz_message_kicked_dialog_confirm), 1, new BaseDialog.ButtonClickListener() {
            @Override
            public void onClick4(BaseDialog dialog) {
                XmSdkManager.getInstance().login();
                MerchantStatistics.logEvent("news_amtalk_dia_confirm", "news_amtalk_dia_confirm", null, "news_amtalk_dia_confirm", null, null);
            }
        });
        builder.addButton(getString(R.string.biz_message_dialog_cancel), 0, new BaseDialog.ButtonClickListener() {
            @Override
            public void onClick4(BaseDialog dialog) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
                MerchantStatistics.logEvent("news_amtalk_dia_cancel", "news_amtalk_dia_cancel", null, "news_amtalk_dia_cancel", null, null);
            }
        });
        builder.create().show(getActivity());

        // Logged each time the dialog is shown, whichever button is later pressed.
        MerchantStatistics.logEvent("news_amtalk_dia", "news_amtalk_dia", null, "news_amtalk_dia", null, null);
    }

    @Override
    public void onAuthError(int errorCode) {
        // An auth error only records a monitoring event with its code. The chat UI is not changed.
        Map<String, Object> metricsTags = new HashMap<>();
        metricsTags.put("pi_type", "im_sendfail");
        metricsTags.put("resaoncode", errorCode);
        MerchantStatistics.customEvent("merchant", this, "b_merchant_monitor_imstatus", metricsTags, "", null);
    }

    private void jumpToImDetailPage() {
        // Opens the detail page only while the activity is alive. It passes the employee and POI
        // id under the same extra keys that onCreate reads.
        if (getActivity() != null && !getActivity().isFinishing()) {
            Intent intent = new Intent(getContext(), ImDetailActivity.class);
            intent.putExtra("employeeInfo", employeeInfo);
            intent.putExtra("currentPagePoiId", currentPoi);
            startActivity(intent);
            MerchantStatistics.logEvent("news_am_bubbleinfo", "news_am_bubbleinfo", null, "news_am_bubbleinfo", null, null);
        }
    }
}
