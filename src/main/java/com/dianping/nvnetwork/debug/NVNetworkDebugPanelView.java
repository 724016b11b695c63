/*
 * Builds a draggable floating debug panel that shows the network layer's tunnel state and request
 * counters. From it the user can force a tunnel mode, reconnect or disconnect tunnels, and open an
 * advanced settings dialog. The constructor inflates the layout, binds the child views, registers
 * itself with the NetworkDebugManager singleton and draws the first status. After that, every
 * onChanged callback reruns refreshStatus, which repaints everything from the manager's fields and
 * static counters. Clicks go through one onClick that calls either the manager or NVGlobal, and
 * touch moves shift the hosting window through the WindowManager, which needs setParams to have
 * been called first.
 */
package com.dianping.nvnetwork.debug;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.nvnetwork.NVGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.text.DecimalFormat;
import java.util.Iterator;

import unnamed.PatchInfo;

public class NVNetworkDebugPanelView extends LinearLayout implements NetworkDebugManager.OnDebugChangeListener, View.OnClickListener {
    /**
     * Formats connection scores with exactly two decimals and no forced leading zero, so 3.14159
     * becomes "3.14" and 0.5 becomes ".50".
     */
    public DecimalFormat scoreFormat = new DecimalFormat("#.00");

    static {
        com.meituan.android.paladin.a.c(6198738347414152030L);
    }

    /**
     * Taken from the constructor's context and used only to move this view's window while
     * dragging.
     */
    public WindowManager windowManager;
    /**
     * Supplied through setParams; onTouchEvent writes the new position into it, so it must be set
     * before the first drag.
     */
    public WindowManager.LayoutParams layoutParams;
    public NetworkDebugManager debugManager;
    public TextView allCipView;
    public TextView allHttpView;
    public TextView defaultTunnelView;
    public TextView tunnelStatusView;
    public TextView closeTunnelView;
    public TextView sharkCipInfoView;
    public LinearLayout ipInfoLayout;
    public TextView sharkHttpInfoView;
    public TextView sharkPushStatusView;
    public TextView closeSharkPushView;
    public TextView sharkPushInfoView;
    public ImageView closeView;
    /**
     * Optional; the close icon does nothing while this is null.
     */
    public DismissListener dismissListener;


    public NVNetworkDebugPanelView(Context context) {
        this(context, null);
    }

    /**
     * Order matters: the layout must be inflated into this view before bindViews can find the
     * children, and both must run before refreshStatus, which writes to those views.
     */
    public NVNetworkDebugPanelView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.view_nvnetwork_debug_panel), this, true);
        bindViews();
        debugManager = NetworkDebugManager.getInstance();
        // Registers this panel so later manager changes arrive through onChanged; refreshStatus
        // below then draws the state once without waiting for a change.
        debugManager.setListener(this);
        refreshStatus();
    }

    /**
     * A DialogFragment added by a transaction with no container shows as its own dialog; the tag
     * is empty, so nothing here looks the fragment up again.
     */
    private void showSettingFragment(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        NvSettingFragment nvSettingFragment = new NvSettingFragment();
        fragmentManager.beginTransaction().add(nvSettingFragment, "").commit();
    }

    /**
     * Looks up each child once and caches it in the public fields; the two close buttons wired
     * here later depend on the Boolean tags that refreshStatus puts on them.
     */
    private void bindViews()
    {
        allCipView = (TextView) findViewById(R.id.view_nvnetwork_dp_tv_all_cip);
        allHttpView = (TextView) findViewById(R.id.view_nvnetwork_dp_tv_all_http);
        defaultTunnelView = (TextView) findViewById(R.id.view_nvnetwork_dp_tv_default);
        tunnelStatusView = (TextView) findViewById(R.id.view_nvnetwork_dp_tv_tunnel_status);
        closeTunnelView = (TextView) findViewById(R.id.view_nvnetwork_dp_tv_close_tunnel);
        sharkCipInfoView = (TextView) findViewById(R.id.view_nvnetwork_dp_tv_shark_cip_info);
        ipInfoLayout = (LinearLayout) findViewById(R.id.view_nvnetwork_dp_lin_ipinfo);
        sharkHttpInfoView = (TextView) findViewById(R.id.view_nvnetwork_dp_tv_shark_http_info);
        sharkPushStatusView = (TextView) findViewById(R.id.view_nvnetwork_dp_tv_sharkpush_status);
        closeSharkPushView = (TextView) findViewById(R.id.view_nvnetwork_dp_tv_close_sharkpush_tunnel);
        sharkPushInfoView = (TextView) findViewById(R.id.view_nvnetwork_dp_tv_sharkpush_info);
        closeView = (ImageView) findViewById(R.id.view_nvnetwork_dp_iv_close);

        allCipView.setOnClickListener(this);
        allHttpView.setOnClickListener(this);
        defaultTunnelView.setOnClickListener(this);
        closeTunnelView.setOnClickListener(this);
        closeSharkPushView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        findViewById(R.id.bt_advance).setOnClickListener(this);
    }

    /**
     * Rebuilds the whole panel from current state on each call, so repeated calls are harmless.
     */
    private void refreshStatus()
    {
        // Highlight the button of the currently forced tunnel mode
        int defaultColor = Color.parseColor("#C4FFFFFF");
        allCipView.setBackgroundColor(defaultColor);
        allHttpView.setBackgroundColor(defaultColor);
        defaultTunnelView.setBackgroundColor(defaultColor);
        // -1 highlights the default button, 2 the all-cip button and 3 the all-http button; any
        // other value leaves all three in the plain color, because all were reset above.
        int forceTunnel = NVGlobal.forceTunnel();
        if (forceTunnel == -1) {
            defaultTunnelView.setBackgroundColor(Color.parseColor("#C4FF8C00"));
        } else if (forceTunnel == 2) {
            allCipView.setBackgroundColor(Color.parseColor("#C4FF8C00"));
        } else if (forceTunnel == 3) {
            allHttpView.setBackgroundColor(Color.parseColor("#C4FF8C00"));
        }

        tunnelStatusView.setText(debugManager.connected ? "长连已建立" : "长连已断开");
        // The Boolean tag records which action the button offers and onClick casts it back, so
        // both branches must set it. A live connection gives the text "断开长连" and the tag true.
        if (debugManager.connected)
        {
            closeTunnelView.setText("断开长连");
            closeTunnelView.setTag(true);
        }
        else
        {
            closeTunnelView.setText("重新连接");
            closeTunnelView.setTag(false);
        }

        // Counts appear as requests/succeeded/failed, e.g. "shark(cip):10/8/2 failover:1".
        sharkCipInfoView.setText("shark(cip):" + NetworkDebugManager.cipRequestCount + "/" + NetworkDebugManager.cipRequestSucceededCount
                + "/" + NetworkDebugManager.cipRequestFailedCount + " failover:" + NetworkDebugManager.cipRequestFailoverCount);

        sharkHttpInfoView.setText("shark(http):" + NetworkDebugManager.httpRequestCount + "/" + NetworkDebugManager.httpRequestSucceededCount
                + "/" + NetworkDebugManager.httpRequestFailedCount);

        // Old rows are removed first so each refresh shows one row per current entry of
        // debugManager.connections instead of appending duplicates.
        ipInfoLayout.removeAllViews();
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
        for (PatchInfo item : debugManager.connections.values())
        {
            TextView textView = new TextView(getContext());
            String postfix = "";
            if (item.patchMd5 != null)
            {
                postfix = item.patchMd5;
            }
            // Each row is HTML: the first line holds patchUrl, patchMd5 (empty when null) and
            // priority; the second, in small red text, shows fields under the labels rate, ack,
            // rtt, reqCnt and score.
            textView.setText(Html.fromHtml(item.patchUrl + " " + postfix + "  " + item.priority + "<br>" +
                    " <font color='red' size='10px'><small>rate:" + item.ratio + "/ack:" + item.maxAppVersion
                    + "/rtt:" + item.flags + "/reqCnt:" + item.minAppVersion + "/score:" + scoreFormat.format(item.score) + "</small></font>"));
            ipInfoLayout.addView(textView, layoutParam);
        }

        sharkPushStatusView.setText(debugManager.pushTunnelOpen ? "已建立" : "已断开");
        // The info line and button state here depend only on whether pushTunnelInfo is present;
        // pushTunnelOpen affects just the status text above.
        if (debugManager.pushTunnelInfo != null)
        {
            // The default also covers loginStatus values outside 0 to 3, which display the same as
            // 0.
            String status = "未登录";
            if (debugManager.loginStatus == 0)
            {
                status = "未登录";
            }
            else if (debugManager.loginStatus == 1)
            {
                status = "登录中";
            }
            else if (debugManager.loginStatus == 2)
            {
                status = "登录成功";
            }
            else if (debugManager.loginStatus == 3)
            {
                status = "服务端不可用";
            }
            String postfix = "";
            // A null value becomes an empty string so the text does not show "null" after the key.
            if (debugManager.pushTunnelInfo.getValue() != null)
            {
                postfix = debugManager.pushTunnelInfo.getValue();
            }
            sharkPushInfoView.setText(debugManager.pushTunnelInfo.getKey() + " " + postfix + "\n" +
            "loginStatus:" + status + "  recvMsg:" + NetworkDebugManager.pushReceiveMsgCount);
            sharkPushInfoView.setVisibility(VISIBLE);
            closeSharkPushView.setText("断开连接");
            closeSharkPushView.setTag(true);
        }
        else
        {
            sharkPushInfoView.setVisibility(GONE);
            closeSharkPushView.setText("重新连接");
            closeSharkPushView.setTag(false);
        }

        invalidate();
    }

    /**
     * Raw screen coordinates of the previous touch event, kept from ACTION_DOWN to each
     * ACTION_MOVE.
     */
    public float lastRawX;
    public float lastRawY;

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.view_nvnetwork_dp_tv_close_tunnel)
        {
            // The tag is true when refreshStatus last saw a live connection; true calls
            // postConnectionsRequest, false calls postResetRequest. This branch does not redraw
            // the panel itself.
            boolean closed = (boolean)v.getTag();
            if (closed)
            {
                debugManager.postConnectionsRequest();
            }
            else
            {
                debugManager.postResetRequest();
            }
        }
        else if (v.getId() == R.id.view_nvnetwork_dp_tv_close_sharkpush_tunnel)
        {
            // Same scheme for the push tunnel: true calls postStatsRequest, false calls
            // postSnapshotRequest.
            boolean closed = (boolean)v.getTag();
            if (closed)
            {
                debugManager.postStatsRequest();
            }
            else
            {
                debugManager.postSnapshotRequest();
            }
        }
        else if (v.getId() == R.id.view_nvnetwork_dp_iv_close)
        {
            if (dismissListener != null)
            {
                dismissListener.dismiss();
            }
        }
        else if (v.getId() == R.id.view_nvnetwork_dp_tv_all_cip)
        {
            // Sets the forced mode that refreshStatus reads back through NVGlobal.forceTunnel; the
            // highlight changes on the next refresh.
            NVGlobal.setForceTunnel(2);
        }
        else if (v.getId() == R.id.view_nvnetwork_dp_tv_all_http)
        {
            NVGlobal.setForceTunnel(3);
        }
        else if (v.getId() == R.id.view_nvnetwork_dp_tv_default)
        {
            NVGlobal.setForceTunnel(-1);
        }
        else if (v.getId() == R.id.bt_advance)
        {
            // With a non-Activity context the settings dialog cannot be opened, so the click is
            // ignored.
            if (getContext() instanceof Activity) {
                showSettingFragment((Activity) getContext());
            }
        }
    }

    // Drags the floating panel window along with the finger
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Each move adds the finger's displacement since the previous event to the window
        // position, e.g. a drag from raw x 100 to 130 moves the window 30 pixels right.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                float dx = rawX - lastRawX;
                float dy = rawY - lastRawY;
                lastRawX = rawX;
                lastRawY = rawY;
                // The compound assignment narrows to int, so fractions are truncated: x 10 plus dx
                // 2.7 gives 12.
                layoutParams.x += dx;
                layoutParams.y += dy;
                // Clears any window animation so the panel follows the finger without animating
                // each position update.
                layoutParams.windowAnimations = 0;
                windowManager.updateViewLayout(this, layoutParams);
                break;
        }
        // Consuming every event, including ACTION_DOWN, is what makes the later ACTION_MOVE events
        // arrive here.
        return true;
    }

    /**
     * Callback from the NetworkDebugManager registered in the constructor; redraws the panel from
     * scratch.
     */
    @Override
    public void onChanged() {
        refreshStatus();
    }

    public interface DismissListener {
        void dismiss();
    }

    public void setDismissListener(DismissListener listener)
    {
        this.dismissListener = listener;
    }

    /**
     * onTouchEvent moves the window by editing these params and passing them to updateViewLayout,
     * so they should hold the window's current position.
     */
    public void setParams(WindowManager.LayoutParams params)
    {
        this.layoutParams = params;
    }
}
