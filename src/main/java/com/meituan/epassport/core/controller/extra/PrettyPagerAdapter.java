/*
 * Customizes the shared login pager for a restyled screen. It sets the two tab titles and supplies
 * other layouts for the password and mobile pages. Each page's submit button gets a handler that
 * runs the inherited check, records a click event and passes the built login info to the inherited
 * listener. The mobile page's views are looked up here directly rather than through the parent's
 * binding.
 */
package com.meituan.epassport.core.controller.extra;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.track.EventTracker;
import com.meituan.epassport.utils.ResourceUtils;
import com.sankuai.meituan.merchant.R;

public class PrettyPagerAdapter extends DefaultPagerAdapter {

    static {
        b.a("37aaadcc5c0dfd637edceba03955742c");
    }

    /**
     * Four trailing spaces are appended to the password-login title, while the mobile title is
     * used as is.
     */
    public PrettyPagerAdapter(PageCallback pageCallback) {
        super(pageCallback);
        pageTitles[0]
                = String.format("%s%s", ResourceUtils.getString(R.string.epassport_pretty_password_login), "    ");
        pageTitles[1] = ResourceUtils.getString(R.string.epassport_pretty_mobile_login);
    }

    @LayoutRes
    @Override
    public int getAccountLayoutId() {
        return b.a(R.layout.epassport_pretty_account_login);
    }

    @LayoutRes
    @Override
    public int getMobileLayoutId() {
        return b.a(R.layout.epassport_pretty_mobile_login);
    }

    @Override
    public void bindAccountViews(LinearLayout layout) {
        // The parent binding runs first so accountButton is set before this handler replaces any
        // listener it attached.
        super.bindAccountViews(layout);
        accountButton.setOnClickListener(this::onAccountLoginClick);
    }

    /**
     * Nothing is tracked or sent when shouldSubmitAccount returns false.
     */
    private void onAccountLoginClick(View view) {
        boolean shouldSubmit = shouldSubmitAccount();
        if (shouldSubmit) {
            EventTracker.onClick("40629608", "c_zh5uep1k", "b_6ciybp5j");
            listener.onAccountLogin(buildAccountLoginInfo());
        }
    }

    @Override
    public void bindMobileViews(LinearLayout layout) {
        // The parent binding is not called. The four inherited fields are filled from this
        // layout's ids instead, so the layout must contain mobile_controller_btn or attaching the
        // listener fails.
        mobileButton = (Button) layout.findViewById(R.id.mobile_controller_btn);
        internationalCodeLabel = (TextView) layout.findViewById(R.id.international_code);
        smsCodeField = (EditText) layout.findViewById(R.id.sms_code);
        phoneField = (EditText) layout.findViewById(R.id.phone_number);
        mobileButton.setOnClickListener(this::onMobileLoginClick);
    }

    /**
     * Reads the field text at call time. The international code label must hold one leading sign
     * followed by digits, so "+86" yields 86. An empty label or non-digit text makes substring or
     * parseInt throw.
     */
    @Override
    public MobileLoginInfo buildMobileLoginInfo() {
        MobileLoginInfo info = new MobileLoginInfo();
        int partType;
        // The part type comes from the global account params unless the login type code ignores
        // it, in which case 0 is sent.
        if (!LoginModeUtils.ignoresPartType(loginTypeCode)) {
            partType = AccountGlobal.INSTANCE.getAccountParams().getPartType();
        } else {
            partType = 0;
        }
        info.setWaiMaiLogin(LoginModeUtils.isWaimaiLogin(loginTypeCode));
        // The label text starts with "+", which is stripped before parsing
        info.setInterCode(Integer.parseInt(internationalCodeLabel.getText().toString().substring(1)));
        info.setSmsCode(smsCodeField.getText().toString());
        info.setMobile(phoneField.getText().toString());
        info.setPartType(partType);
        return info;
    }

    @Override
    public void onPageBound(ViewGroup container, int position) {
        container.findViewById(R.id.tenant_container).setVisibility(position);
        container.findViewById(R.id.tenant_line).setVisibility(position);
    }

    /**
     * Mirrors the account handler: the check runs first, then tracking, then the listener callback
     * with freshly built info.
     */
    private void onMobileLoginClick(View view) {
        boolean shouldSubmit = shouldSubmitMobile();
        if (shouldSubmit) {
            EventTracker.onClick("40629608", "c_zh5uep1k", "b_ne4kyo73");
            listener.onMobileLogin(buildMobileLoginInfo());
        }
    }

}
