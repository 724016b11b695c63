package com.sankuai.xm.imui.sessionlist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.im.connection.ConnectStatus;

/**
 * The bar above the session list that tells when the IM connection is down or being made; it
 * hides while connected.
 */
public class ConnectStatusHeaderView extends TextView {

    public ConnectStatusHeaderView(Context context) {
        this(context, null);
    }

    public ConnectStatusHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(getResources().getColor(R.color.xm_sdk_connect_status_bg));
        setTextColor(getResources().getColor(R.color.xm_sdk_msg_text_color_left));
        setConnectStatus(ConnectStatus.CONNECTED);
    }

    public void setConnectStatus(ConnectStatus status) {
        if (status == ConnectStatus.CONNECTING) {
            setText(R.string.xm_sdk_connect_status_connecting);
            setVisibility(VISIBLE);
        } else if (status == ConnectStatus.DISCONNECTED || status == ConnectStatus.DISCONNECT) {
            setText(R.string.xm_sdk_connect_status_disconnected);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
