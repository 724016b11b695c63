/*
 * Shows a dismissible one-line banner whose message scrolls as a marquee, and hides it on request.
 * Callers set the message text, a numeric type, an optional URL and a MessageInfo, then call show
 * or updateShown to reveal the banner and hide or hideWithState to remove it. The shown field lets
 * updateShown ignore repeated requests with an unchanged value. A tap on the close control hides
 * the banner. A tap on the message opens MessageDetailActivity only when type is 3 and the
 * MessageInfo has a URL or content. Each method first offers the call to PatchProxy, which can
 * take it over and skip the body.
 */
package com.dianping.horai.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.horai.activity.MessageDetailActivity;
import com.dianping.horai.common.R;
import com.dianping.horai.model.MessageInfo;
import com.dianping.horai.utils.DeviceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShowWifiErrorView extends RelativeLayout implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private TextView messageView;
    private View closeView;
    private String url;
    /**
     * Type 3 enables the message tap in onClick and type 4 adds a log line in show; no other value
     * changes behaviour in this class.
     */
    private int type;
    private MessageInfo messageInfo;
    /**
     * Kept from initView so onClick can start the detail activity from the context the view was
     * created with.
     */
    private Context context;
    /**
     * Last value given to updateShown or hideWithState. It starts null, so the first updateShown
     * call with a non-null value goes on to show the banner.
     */
    private Boolean shown;

    public ShowWifiErrorView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "a7ed9322de4d911ee141a4851aba779c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "a7ed9322de4d911ee141a4851aba779c");
            return;
        }
        initView(context);
    }

    public ShowWifiErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "9126e0aac494c5706320bc37299cd19e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "9126e0aac494c5706320bc37299cd19e");
            return;
        }
        initView(context);
    }

    public ShowWifiErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "f275b5b2f83d45257678a1592d9debd3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "f275b5b2f83d45257678a1592d9debd3");
            return;
        }
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "93ac1627e46ee971a603dbc86efbf40f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "93ac1627e46ee971a603dbc86efbf40f");
            return;
        }
        this.context = context;
        // Because a parent is passed, this inflate overload attaches the layout to this view, so
        // the lookups below find its children.
        LayoutInflater.from(context).inflate(R.layout.show_wifi_error_view, this);
        messageView = (TextView) findViewById(R.id.error_message);
        closeView = findViewById(R.id.error_close);
        // Both controls route to this class's onClick, which tells them apart by id.
        closeView.setOnClickListener(this);
        messageView.setOnClickListener(this);
    }

    public MessageInfo getMessageInfo() {
        return messageInfo;
    }

    public void setMessageInfo(MessageInfo messageInfo) {
        this.messageInfo = messageInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMessage(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, "d894913ae48dc06e035fba371814ea51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, "d894913ae48dc06e035fba371814ea51");
            return;
        }
        // A null message leaves the previous text in place instead of clearing it.
        if (message != null) {
            messageView.setText(message);
        }
    }

    public void show() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "363269a9d2c5b301236feb8964a16399", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "363269a9d2c5b301236feb8964a16399");
            return;
        }
        setVisibility(View.VISIBLE);
        // A TextView scrolls as a marquee only when it is single-line and selected. Without
        // setSelected the text would just be cut off with an ellipsis.
        messageView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        messageView.setSingleLine(true);
        messageView.setSelected(true);
        messageView.setFocusable(true);
        messageView.setFocusableInTouchMode(true);
        // Only type 4 is logged, tagged with this class and a fixed label.
        if (type == 4) {
            DeviceUtils.log(ShowWifiErrorView.class, "loss80");
        }
    }

    public void updateShown(Boolean shown) {
        if (PatchProxy.isSupport(new Object[]{shown}, this, patchRedirect, false, "c8fc37139f20345026c9ae1f4b9f094c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{shown}, this, patchRedirect, false, "c8fc37139f20345026c9ae1f4b9f094c");
            return;
        }
        // An unchanged value returns early. Example: after updateShown(true), a tap on the close
        // control hides the banner but leaves shown true, so a further updateShown(true) keeps it
        // hidden. Only a different value, or a new one recorded by hideWithState, brings it back.
        if (this.shown == shown) {
            return;
        }
        this.shown = shown;
        setVisibility(View.VISIBLE);
        messageView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        messageView.setSingleLine(true);
        messageView.setSelected(true);
        messageView.setFocusable(true);
        messageView.setFocusableInTouchMode(true);
    }

    public void hideWithState(Boolean shown) {
        if (PatchProxy.isSupport(new Object[]{shown}, this, patchRedirect, false, "098c329b9b6277d2ee0976a6cde97192", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{shown}, this, patchRedirect, false, "098c329b9b6277d2ee0976a6cde97192");
            return;
        }
        // Records the state so that a later updateShown with a different value shows the banner
        // again. Example: hideWithState(false) then updateShown(true) shows it, while
        // updateShown(false) does nothing.
        this.shown = shown;
        setVisibility(View.GONE);
    }

    public void hide() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "67c5a3c099e81496809f62a02685eb9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "67c5a3c099e81496809f62a02685eb9f");
            return;
        }
        // Unlike hideWithState, this leaves shown untouched, so a following updateShown with the
        // stored value will not bring the banner back.
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "6799e9111a0356d10e76e4a564f63836", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "6799e9111a0356d10e76e4a564f63836");
            return;
        }
        // Closing only hides the view; shown and the stored type, URL and message data are kept.
        if (v.getId() == R.id.error_close) {
            setVisibility(View.GONE);
        } else if (v.getId() == R.id.error_message && type == 3) {
            // The detail screen opens only when there is something to display, meaning a non-empty
            // URL or content. Otherwise the tap is ignored and the banner stays visible.
            if (messageInfo != null && (!TextUtils.isEmpty(messageInfo.getUrl()) || !TextUtils.isEmpty(messageInfo.getContent()))) {
                Intent intent = new Intent(context, MessageDetailActivity.class);
                // Passed as an Intent extra under the key "messageInfo", which means MessageInfo
                // must be a type an Intent can carry.
                intent.putExtra("messageInfo", messageInfo);
                context.startActivity(intent);
                // The banner hides only after the activity has been started.
                setVisibility(View.GONE);
            }
        }
    }
}
