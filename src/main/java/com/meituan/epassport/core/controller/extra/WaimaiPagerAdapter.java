/*
 * Adapts the shared login pager by inserting an agreement checkbox row into each page and, in
 * verify mode, switching the submit buttons and username hint to verify-specific text. Each submit
 * path requires both the parent's check and the matching checkbox to be ticked before it records a
 * click event and hands built login info to the inherited listener. The bind methods must run
 * before the submit checks, because they create the checkboxes that those checks read.
 */
package com.meituan.epassport.core.controller.extra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.basis.SimpleCheckbox;
import com.meituan.epassport.track.EventTracker;
import com.sankuai.meituan.merchant.R;

/**
 * 外卖页面适配器
 */

public class WaimaiPagerAdapter extends DefaultPagerAdapter {

    static {
        b.a("042f7285500c1a12f83d43140c7cb97c");
    }

    protected WaimaiPagerAdapter() {
        super(null);
    }

    /**
     * Agreement checkbox on the account page. It stays null until bindAccountViews runs.
     */
    protected SimpleCheckbox firstCheckbox;
    /**
     * Agreement checkbox on the mobile page. It stays null until bindMobileViews runs.
     */
    protected SimpleCheckbox secondCheckbox;

    @Override
    public void bindAccountViews(LinearLayout layout) {
        super.bindAccountViews(layout);
        if (LoginModeUtils.isVerifyMode(loginTypeCode)) {
            accountButton.setText(R.string.epassport_verify_user);
            usernameField.setHint(R.string.epassport_pretty_waimai_hint);
        }
        // Inserted at index 3, the fourth child of the account layout, so the layout must already
        // have at least three children.
        firstCheckbox = addAgreementCheckbox(layout, 3);
        accountButton.setOnClickListener(this::onAccountLoginClick);
    }

    private void onAccountLoginClick(View view) {
        boolean shouldSubmit = shouldSubmitAccount();
        if (shouldSubmit) {
            EventTracker.onClick("40629449", "c_iydqno8j", "b_dhj1scn4");
            listener.onAccountLogin(buildAccountLoginInfo());
        }
    }

    @Override
    public void bindMobileViews(LinearLayout layout) {
        super.bindMobileViews(layout);
        if (LoginModeUtils.isVerifyMode(loginTypeCode)) {
            mobileButton.setText(R.string.epassport_verify_user);
        }
        // Inserted at index 4 of the mobile layout, so that layout must already have at least four
        // children.
        secondCheckbox = addAgreementCheckbox(layout, 4);
        mobileButton.setOnClickListener(this::onMobileLoginClick);
    }

    private void onMobileLoginClick(View view) {
        boolean shouldSubmit = shouldSubmitMobile();
        if (shouldSubmit) {
            EventTracker.onClick("40629449", "c_iydqno8j", "b_tehpo78b");
            listener.onMobileLogin(buildMobileLoginInfo());
        }
    }

    /**
     * The row is inflated without a parent and then added at the given index. The 5 dp top margin
     * is set on the params the parent created during addView, which are cast to
     * MarginLayoutParams. Tapping anywhere on the row toggles the checkbox, and the hint is hidden
     * with INVISIBLE so it still takes up its space.
     */
    private SimpleCheckbox addAgreementCheckbox(ViewGroup parent, int index) {
        LinearLayout checkboxLayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(b.a(R.layout.epassport_verify_checkbox), null);
        parent.addView(checkboxLayout, index);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) checkboxLayout.getLayoutParams();
        params.topMargin = ViewUtils.dpToPx(parent.getContext(), 5f);

        SimpleCheckbox simpleCheckbox = (SimpleCheckbox) checkboxLayout.findViewById(R.id.simple_checkbox);
        TextView hintView = (TextView) checkboxLayout.findViewById(R.id.simple_hint);
        hideHint(hintView);

        checkboxLayout.setOnClickListener((View v) -> {
            toggleCheckbox(simpleCheckbox, v);
        });
        return simpleCheckbox;
    }

    private static void toggleCheckbox(SimpleCheckbox simpleCheckbox, View v) {
        simpleCheckbox.toggle();
    }

    public void hideHint(TextView hintView) {
        hintView.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean shouldSubmitMobile() {
        // Requires the base check and the agreement checkbox.
        return super.shouldSubmitMobile() && secondCheckbox.isChecked();
    }


    @Override
    public boolean shouldSubmitAccount() {
        // Requires the base check and the agreement checkbox.
        return super.shouldSubmitAccount() && firstCheckbox.isChecked();
    }
}
