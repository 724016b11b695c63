/*
 * Shows a list of account and help rows whose views ButterKnife binds in onCreateView. Each row's
 * click handler opens another screen, dials the help line or checks for an update, and most of
 * them log a tracking event. onResume refreshes the account label and the loan row's unread mark
 * from AccountManager and LoanStatus, and showLoan clears that mark in LoanStatus and on the row.
 * A page view is reported whenever the tab becomes visible to the user.
 */
package com.sankuai.meituan.merchant;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.sankuai.meituan.merchant.data.AccountManager;
import com.sankuai.meituan.merchant.data.EventTracker;
import com.sankuai.meituan.merchant.more.AccountActivity;
import com.sankuai.meituan.merchant.more.BizSuggestActivity;
import com.sankuai.meituan.merchant.more.ContactBDActivity;
import com.sankuai.meituan.merchant.more.SettingActivity;
import com.sankuai.meituan.merchant.more.ShareAppActivity;
import com.sankuai.meituan.merchant.more.ShowAboutActivity;
import com.sankuai.meituan.merchant.more.WebviewActivity;
import com.sankuai.meituan.merchant.mylib.MTSettingView;

import com.sankuai.merchant.platform.base.upgrade.UpdateChecker;
import unnamed.AppUtils;
import unnamed.LoanStatus;

public class TabMineFragment extends BaseFragment2 {

    /**
     * Set by ButterKnife.inject in onCreateView and nulled by the injector's reset; onResume
     * writes the account label into it.
     */
    @InjectView(R.id.account) TextView mAccount;
    /**
     * Loan row; its mark reflects LoanStatus.shouldShowMark and is turned off when the row is
     * clicked.
     */
    @InjectView(R.id.loan) MTSettingView loan;

    public static TabMineFragment newInstance() {
        return new TabMineFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reports a page view to Flurry and to EventTracker each time the tab turns visible, with a
     * null page parameter; hiding the tab reports nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            FlurryAgent.onPageView();
            EventTracker.trackPage("/MineFragment", (String) null);
        }
    }

    /**
     * Binding must happen here, before onResume reads mAccount and loan; the view is not attached
     * to container because the fragment framework adds the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_tab_mine, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Skipped while detached. The label prefix depends on isAdmin: for example, a non-admin
     * account named shop01 shows "门店账号 : shop01".
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            AccountManager accountManager = AccountManager.getInstance(getActivity().getApplicationContext());
            String account = (accountManager.isAdmin() ? "管理员账号" : "门店账号") + " : " + accountManager.getAccountName();
            mAccount.setText(account);

            // mark the loan entry while it has not been opened yet
            boolean unread = LoanStatus.shouldShowMark(getActivity());
            // The mark is recomputed on every resume, so after showLoan has cleared it, returning
            // to this tab shows the row as read.
            loan.setMark(unread);
        }
    }

    @OnClick(R.id.shareapp)
    public void shareApp(View view) {
        startActivity(new Intent(getActivity(), ShareAppActivity.class));
        EventTracker.trackEvent(EventTracker.MORE_SHARE);
    }

    @OnClick(R.id.suggest)
    public void bizSuggest(View view) {
        startActivity(new Intent(getActivity(), BizSuggestActivity.class));
        EventTracker.trackEvent(EventTracker.MORE_SUGGESTION);
    }

    /**
     * Dials the help number from resources directly with ACTION_CALL. If starting the call throws,
     * for example on a missing permission or when no handler exists, a toast is shown instead. In
     * that case no event is logged, because tracking comes after startActivity.
     */
    @OnClick(R.id.call400)
    public void callPhone(View view) {
        try {
            startActivity(
                    new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.help_mobile)))
            );
            EventTracker.trackEvent(EventTracker.MORE_CALL400);
        } catch (Exception e) {
            AppUtils.showToast(getActivity(), getString(R.string.more_dial_fail));
        }
    }

    /**
     * Clears the mark in LoanStatus before updating the row, so the next onResume also reads the
     * loan as opened. It then opens the loan URL in WebviewActivity through the "url" extra, and
     * does nothing while detached.
     */
    @OnClick(R.id.loan)
    public void showLoan() {
        if (getActivity() != null) {
            LoanStatus.clearMark(getActivity());
            loan.setMark(false);
            Intent intent = new Intent(getActivity(), WebviewActivity.class);
            intent.putExtra("url", getString(R.string.loan_url));
            startActivity(intent);
            EventTracker.trackEvent(EventTracker.MY_EXCHANGE);
        }
    }

    /**
     * Like showAbout and showAccount, this opens its screen without logging any tracking event.
     */
    @OnClick(R.id.contactbd)
    public void contactBd(View view) {
        startActivity(new Intent(getActivity(), ContactBDActivity.class));
    }

    @OnClick(R.id.about)
    public void showAbout(View view) {
        startActivity(new Intent(getActivity(), ShowAboutActivity.class));
    }

    @OnClick(R.id.setting)
    public void setting(View view) {
        startActivity(new Intent(getActivity(), SettingActivity.class));
        EventTracker.trackEvent(EventTracker.MORE_SETTING);
    }

    @OnClick(R.id.layout_account)
    public void showAccount(View view) {
        startActivity(new Intent(getActivity(), AccountActivity.class));
    }

    @OnClick(R.id.update)
    public void updateApp(View view) {
        // Hands the check to UpdateChecker with the hosting activity, then logs the check-version
        // event.
        UpdateChecker.check(true, getActivity());
        EventTracker.trackEvent(EventTracker.MORE_CHECKVERSION);
    }

    /**
     * Uses the same "url" extra as showLoan to open the help page in WebviewActivity.
     */
    @OnClick(R.id.help)
    public void helpcenter(View view) {
        Intent intent = new Intent(getActivity(), WebviewActivity.class);
        intent.putExtra("url", getString(R.string.more_help_url));
        startActivity(intent);
        EventTracker.trackEvent(EventTracker.MY_HELP);
    }
}
