/*
 * Account view that adds a KP mode toggle button, backed by the KPModeManager singleton. The
 * button's visibility and label are refreshed from the manager at construction, on attach and
 * after setAccount. A tap asks the manager to flip the mode and, only if the manager accepts,
 * refreshes the label, notifies the optional SwitchClickListener and logs a click. The view is
 * also a status listener, so mode changes reported by the manager update its label.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.merchant.R;
import com.sankuai.merchant.home.KPModeManager;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.widget.MineAccountView;

import java.util.HashMap;
import java.util.Map;

public class KPMineAccountView extends MineAccountView implements KPModeManager.KPStatusListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Callback for callers that need to react to a mode switch from this button; state is the mode
     * after the switch.
     */
    public interface SwitchClickListener {
        void onSwitchClick(View view, boolean state);
    }

    private TextView modeButton;
    private SwitchClickListener switchClickListener;

    public KPMineAccountView(Context context) {
        this(context, null);

    }

    public KPMineAccountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KPMineAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from the constructor, so the superclass must already have inflated a layout containing
     * account_kp_mode, or modeButton stays null and later calls fail.
     */
    private void initView() {
        modeButton = (TextView) findViewById(R.id.account_kp_mode);
        modeButton.setOnClickListener(view -> {
            // The requested mode is the opposite of the current one, and the boolean result gates
            // everything below: if the switch is refused, the label, listener and analytics are
            // all left untouched.
            if (KPModeManager.getInstance().switchKPMode(view.getContext(), !KPModeManager.getInstance().isKPMode())) {
                updateButton();
                if (switchClickListener != null) {
                    // isKPMode is read after the switch, so the listener gets the new mode, not
                    // the one the user tapped away from.
                    switchClickListener.onSwitchClick(view, KPModeManager.getInstance().isKPMode());
                }
                Map<String, Object> map = new HashMap<>();
                // The click event records the resulting mode as one of two status labels.
                map.put("status", KPModeManager.getInstance().isKPMode() ? "开启" : "关闭");
                AnalyticsTracker.trackClick("merchant", getContext(), "b_i0ez18fn", map, "c_c0f1v73e", view);
            }
        });
        updateButton();
        // Registers during construction, so label updates arrive even before the view is attached.
        KPModeManager.getInstance().addListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first means a view already registered during construction is not added a second
        // time.
        KPModeManager.getInstance().removeListener(this);
        KPModeManager.getInstance().addListener(this);
        updateButton();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters on detach so the manager stops calling back into a view that is off screen.
        KPModeManager.getInstance().removeListener(this);
    }

    @Override
    public void setAccount(String flag) {
        super.setAccount(flag);
        updateButton();
    }

    /**
     * When KP is disabled the button is hidden. Otherwise the label names the mode a tap would
     * switch to: the normal text while in KP mode, the KP text otherwise.
     */
    private void updateButton() {
        if (KPModeManager.getInstance().isKPEnabled()){
            modeButton.setVisibility(VISIBLE);
            if (KPModeManager.getInstance().isKPMode()) {
                modeButton.setText(com.sankuai.merchant.home.R.string.home_mine_kp_bt_text_normal);
            } else {
                modeButton.setText(com.sankuai.merchant.home.R.string.home_mine_kp_bt_text_kp);
            }
        } else {
            modeButton.setVisibility(GONE);
        }

    }

    /**
     * Logs an exposure only while KP is enabled and the button is actually visible, so a hidden
     * button is never counted; callers choose when to invoke it.
     */
    public void trackExposure() {
        if (KPModeManager.getInstance().isKPEnabled()
                && modeButton != null
                && modeButton.getVisibility() == View.VISIBLE) {
            AnalyticsTracker.trackView("merchant", getContext(), "b_7nrhpsha", null, "c_c0f1v73e", this);
        }
    }

    public void setOnKPSwitchClicklistener(SwitchClickListener switchClickListener) {
        this.switchClickListener = switchClickListener;
    }

    @Override
    public void onKPStatusChanged(boolean open, int flag) {
        // Only the label changes here; visibility is refreshed by updateButton on attach and on
        // setAccount.
        if (open) {
            modeButton.setText(com.sankuai.merchant.home.R.string.home_mine_kp_bt_text_normal);
        } else {
            modeButton.setText(com.sankuai.merchant.home.R.string.home_mine_kp_bt_text_kp);
        }
    }
}
