/*
 * Manages one TV slot card in three visual states: idle with an IP field and a connect button,
 * connecting, and connected, showing the TV name, its IP and a disconnect button. The connect
 * button toggles on currentIp. If TVConnectManager reports that TV as connected, the button
 * disconnects it by posting an EventBus event. Otherwise it validates the typed address, refuses
 * one that is already connected, registers it with the manager and starts connecting. Callers set
 * the state from outside through bindTvInfo, updateWithModel, switch2Connect or resetToIdle;
 * nothing in this class leaves the connecting state by itself.
 */
package com.dianping.horai.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.codelog.NovaCodeLog;
import com.dianping.horai.common.R;
import com.dianping.horai.constants.TVData;
import com.dianping.horai.model.TVInfoModel;
import com.dianping.horai.utils.IpValidator;
import com.dianping.horai.utils.tvconnect.TVConnectInfo;
import com.dianping.horai.utils.tvconnect.TVConnectManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 *
 * Discription:连接TV操作
 */

public class ConnectTVLayout extends RelativeLayout {
    /**
     * Static PatchProxy hook: when a patch is reported for a method, accessDispatch runs it and
     * that method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView nameText, ipInput, tvNameText, tvIpText;
    private View connectedLayout, connectingLayout, connectingResultLayout;
    private TextView connectButton, resultValue;
    private ImageView resultIcon;
    /**
     * Address of the TV this slot stands for, used as the key for every TVConnectManager lookup
     * and shown by showConnected; it holds an empty string when the slot has no TV.
     */
    private String currentIp;
    private boolean manualConnect;

    public ConnectTVLayout(Context context) {
        super(context);
        initViews(context);
    }

    public ConnectTVLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ConnectTVLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        if (PatchProxy.isSupport(new Object[]{context},this,changeQuickRedirect,false,"4b6c5e4f7fd160d537209d19d03a1a60",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{context},this,changeQuickRedirect,false,"4b6c5e4f7fd160d537209d19d03a1a60");
            return;
        }
        // Inflating with attachToRoot true lets findViewById on this view reach the card's
        // children below.
        LayoutInflater.from(context).inflate(R.layout.connect_tv_layout, this, true);

        nameText = findViewById(R.id.name);

        ipInput = findViewById(R.id.ipInput);
        connectedLayout = findViewById(R.id.connectedLayout);

        tvNameText = findViewById(R.id.tvName);
        tvIpText = findViewById(R.id.tvIp);
        connectButton = findViewById(R.id.connect_btn);

        connectingLayout = findViewById(R.id.connecting);
        connectingResultLayout = findViewById(R.id.connecting_result);

        resultIcon = findViewById(R.id.result_icon);
        resultValue = findViewById(R.id.result_value);

        setupListeners(context);
    }

    private void setupListeners(Context context) {
        if (PatchProxy.isSupport(new Object[]{context},this,changeQuickRedirect,false,"cced114352e2359ee13f01dfe78db13c",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{context},this,changeQuickRedirect,false,"cced114352e2359ee13f01dfe78db13c");
            return;
        }
        connectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                manualConnect = false;
                // The same button serves both ways, so the branch depends on whether the manager
                // currently sees the TV at currentIp as connected.
                TVConnectInfo connectInfo = TVConnectManager.getInstance().getTV(currentIp);
                if (connectInfo != null && connectInfo.isConnected()) {
                    // The TV is marked disconnected locally before the disconnect event carrying
                    // its address is posted for subscribers elsewhere to act on.
                    connectInfo.setConnected(false);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new TVData("event_tv_do_disconnect", "", currentIp, false));
                    resetToIdle();
                    // Cleared after the idle view is drawn; ipInput keeps the old address, so a
                    // further tap validates it and connects again.
                    currentIp = "";
                } else {
                    String inputIp = ipInput.getText().toString().trim();
                    if (TextUtils.isEmpty(inputIp)) {
                        // getContext() is cast to Activity for the toast; if the cast or the toast
                        // throws, the exception is swallowed and the tap simply ends.
                        try {
                            ToastUtils2.show((Activity) getContext(), "请输入IP地址");
                        } catch (Exception e) {
                        }
                        return;
                    } else if (!IpValidator.isValid(inputIp)) {
                        try {
                            ToastUtils2.show((Activity) getContext(), "请输入正确的IP地址");
                        } catch (Exception e) {
                        }
                        return;
                    }
                    // currentIp is assigned before the lookup so the check covers the typed
                    // address, not the previous one.
                    currentIp = inputIp;
                    connectInfo = TVConnectManager.getInstance().getTV(currentIp);
                    if (connectInfo != null && connectInfo.isConnected()) {
                        // Cleared again so that this slot does not point at a TV that is already
                        // connected; otherwise the next tap would find it connected and disconnect
                        // it from here.
                        currentIp = "";
                        try {
                            ToastUtils2.show((Activity) getContext(), "该IP地址已连接，请确认");
                        } catch (Exception e) {
                        }
                        return;
                    }
                    // The manager returns the record for this address, creating it if needed;
                    // doDisConnect is set to false on it before connect is called.
                    connectInfo = TVConnectManager.getInstance().updateOrInsert(currentIp, 0);
                    connectInfo.setDoDisConnect(false);
                    TVConnectManager.getInstance().connect(connectInfo);
                    // The card stays in the connecting view until a caller redraws it with the
                    // outcome.
                    showConnecting();


                    Log.d("netty:socket", "手动主动连接TV");
                    NovaCodeLog.i(ConnectTVLayout.class, "user_connect", "user_connect");
                }
            }
        });
    }

    /**
     * 连接中状态
     */
    private void showConnecting() {
        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"60538941d810c0be8ef6ae8f50e3b8bd",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"60538941d810c0be8ef6ae8f50e3b8bd");
            return;
        }
        // Each state method sets the visibility of every section so that exactly one state shows;
        // the result section is hidden in all three states.
        ipInput.setEnabled(false);
        ipInput.setVisibility(VISIBLE);
        connectedLayout.setVisibility(GONE);
        connectingLayout.setVisibility(VISIBLE);
        connectButton.setVisibility(GONE);
        connectingResultLayout.setVisibility(GONE);
    }

    public void resetToIdle() {
        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"8736044cfc414daf7ab9bf018a75c854",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"8736044cfc414daf7ab9bf018a75c854");
            return;
        }
        showIdle(true);
    }

    /**
     * 正常未连接状态
     */
    public void showIdle(boolean firstConnect) {
        if (PatchProxy.isSupport(new Object[]{new Byte(firstConnect ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"501724f3ff8faa0eb64cbabf6cc36414",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{new Byte(firstConnect ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"501724f3ff8faa0eb64cbabf6cc36414");
            return;
        }
        ipInput.setEnabled(true);
        ipInput.setVisibility(VISIBLE);
        connectedLayout.setVisibility(GONE);
        connectingLayout.setVisibility(GONE);
        connectButton.setVisibility(VISIBLE);
        // resetToIdle passes true and shows "连接" at 14sp, while updateWithModel passes false for a
        // known but disconnected TV and shows the longer "重新连接" at 10sp.
        if (firstConnect) {
            connectButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            connectButton.setText("连接");
        } else {
            connectButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            connectButton.setText("重新连接");
        }
        connectingResultLayout.setVisibility(GONE);
    }

    /**
     * 已连接TV状态
     */
    private void showConnected() {
        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"a6fafdcadd72e5366983bbb5e013f951",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"a6fafdcadd72e5366983bbb5e013f951");
            return;
        }
        ipInput.setEnabled(false);
        ipInput.setVisibility(GONE);
        connectedLayout.setVisibility(VISIBLE);
        connectingLayout.setVisibility(GONE);
        connectButton.setVisibility(VISIBLE);
        connectButton.setText("断开");
        connectButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        connectingResultLayout.setVisibility(GONE);
        // The TV name is shown only when the manager has a record for currentIp with a non-empty
        // address; otherwise the name field is blanked.
        TVConnectInfo connectInfo = TVConnectManager.getInstance().getTV(currentIp);
        if (connectInfo != null && !TextUtils.isEmpty(connectInfo.getAddress())) {
            tvNameText.setText(connectInfo.getTvName());
        } else {
            tvNameText.setText("");
        }
        tvIpText.setText("IP:" + currentIp);
    }

    /**
     * 绑定传递TV信息
     */
    public void bindTvInfo(TVConnectInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "8aae0e7df255ffc65b4b5da3f1290bca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "8aae0e7df255ffc65b4b5da3f1290bca");
            return;
        }
        // A null info is ignored and the card keeps its current state and address.
        if (info != null) {
            currentIp = info.getAddress();
            ipInput.setText(currentIp);
            if (info.isConnected()) showConnected();
            else {
                resetToIdle();
            }
        }
    }

    /**
     * Shows a TV known from the socket list: a connected one as its card, any other with its
     * address filled in, ready to reconnect.
     */
    public void updateWithModel(TVInfoModel model) {
        if (model == null) {
            return;
        }
        currentIp = model.ipAddr;
        ipInput.setText(currentIp);
        // Unlike bindTvInfo, a disconnected model goes to the reconnect label instead of the
        // first-connect one.
        if (model.isConnected) {
            showConnected();
        } else {
            showIdle(false);
        }
    }

    /**
     * An empty slot, waiting for an address to connect to.
     */
    public void switch2Connect() {
        // Clears the address first so the connect button's lookup finds no TV and takes the
        // connect path; the ipInput text is left as it was.
        currentIp = "";
        resetToIdle();
    }

    /**
     * The slot's place in the list, counted from 1.
     */
    public void updateIndex(int index) {
        nameText.setText("电视" + index);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"85d2b28db247cca197e9b341462061e8",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"85d2b28db247cca197e9b341462061e8");
            return;
        }
        // Both lifecycle overrides keep the default behavior and only log the event at error level
        // under the ConnectTVLayout tag.
        super.onAttachedToWindow();
        Log.e("ConnectTVLayout", "onAttachedToWindow");
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"001eee6018cb7796dd9bb7809fff1192",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"001eee6018cb7796dd9bb7809fff1192");
            return;
        }
        super.onDetachedFromWindow();
        Log.e("ConnectTVLayout", "onDetachedFromWindow");
    }
}
