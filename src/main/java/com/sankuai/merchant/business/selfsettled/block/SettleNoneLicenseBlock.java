/*
 * A hidden-by-default agreement block: it inflates a layout holding a protocol title and a
 * checkbox, and mirrors the checkbox into the int field agree (1 when checked, 0 when unchecked).
 * Callers can store a value with setAgree and push it onto the checkbox with restoreAgreeState.
 * validateAgree reads the checkbox, recolours the title and returns whether the box is ticked.
 * Every method first checks the static Robust hook; when a patch claims that method's index,
 * PatchProxy runs instead and the body is skipped.
 */
package com.sankuai.merchant.business.selfsettled.block;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;

public class SettleNoneLicenseBlock extends LinearLayout {

    /**
     * Null unless a patch is loaded, so normally every method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout noneLicenseLayout;

    private TextView protocolTitle;
    private CheckBox agreeCheckBox;

    private View contentView;
    /**
     * Package-private and starts at 0; it changes only through the checkbox listener or setAgree,
     * so it can disagree with the checkbox until restoreAgreeState runs.
     */
    int agree;

    /**
     * All three constructors call initView, so the block builds the same children however it is
     * inflated.
     */
    public SettleNoneLicenseBlock(Context context) {
        super(context);
        initView();
    }

    public SettleNoneLicenseBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SettleNoneLicenseBlock(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18537)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18537);
            return;
        }
        // With a non-null root the layout is attached to this block and this block is returned, so
        // contentView is the block itself.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.selfsettle_qualification_none_license_block, this);
        noneLicenseLayout = (LinearLayout) contentView.findViewById(R.id.settle_none_license_layout);

        protocolTitle = (TextView) contentView.findViewById(R.id.settle_protocol_title);
        agreeCheckBox = (CheckBox) contentView.findViewById(R.id.settle_licenses_agree_terms);
        // The block stays GONE until a caller changes its visibility.
        setVisibility(View.GONE);
        // This must come after findViewById, because the listener is set on agreeCheckBox.
        initListeners();
    }

    private void initListeners(){
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18538)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18538);
        } else {
            agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Inside the anonymous listener, this is the listener object, not the block.
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{buttonView, new Boolean(isChecked)}, this, changeQuickRedirect, false, 18564)) {
                        PatchProxy.accessDispatchVoid(new Object[]{buttonView, new Boolean(isChecked)}, this, changeQuickRedirect, false, 18564);
                        return;
                    }
                    if (isChecked) {
                        agree = 1;
                        // The click event is logged only when the box becomes checked, never on
                        // uncheck.
                        AnalyticsTracker.trackEvent(null, "create_inteli", null, "click_promise",null);
                    } else {
                        agree = 0;
                    }
                }
            });
        }
    }

    public void restoreAgreeState() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18539)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18539);
            return;
        }
        // Any value other than 1 unchecks the box. setChecked fires the listener only when the
        // state actually changes: with agree = 2 and the box already unchecked, agree stays 2.
        if (agree != 1) {
            agreeCheckBox.setChecked(false);
        } else {
            agreeCheckBox.setChecked(true);
        }
    }

    //验证此项是否可以保存资质
    public boolean validateAgree() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18540)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18540);
        }
        // This reads the checkbox, not agree, so a value from setAgree counts only after
        // restoreAgreeState. A failed check paints the title color_F76120, and a later pass resets
        // it to color_333333.
        boolean flag = true;
        if (!agreeCheckBox.isChecked()) {
            protocolTitle.setTextColor(getResources().getColor(com.sankuai.merchant.R.color.color_F76120));
            flag = false;
        } else {
            protocolTitle.setTextColor(getResources().getColor(com.sankuai.merchant.R.color.color_333333));
        }
        return flag;
    }

    /**
     * Returns the stored int, which may differ from what the checkbox shows.
     */
    public int getAgree() {
        return agree;
    }

    /**
     * This does not touch the checkbox; call restoreAgreeState to show the value.
     */
    public void setAgree(int agree) {
        this.agree = agree;
    }
}
