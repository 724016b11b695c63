/*
 * Shows the accounts tied to a phone number and country code, and logs in with the one the user
 * picks. onCreate reads the phone, country code and ticket that start put in the Intent, builds
 * the views, then asks SelectAccountPresenter for the list while a loading dialog is shown. The
 * presenter answers through the LoginView5 callbacks: showAccountList fills the adapter, and
 * showRedirect shows the empty layout with its reload button. A tapped account goes either to
 * loginWithAccount or to a web page. After login, onLoginSuccess starts the next screen, and
 * showAuthFactors sends a second-factor step to AuthFirstController or AuthActivity, using the
 * account kept in selectedAccount.
 */
package com.meituan.ssologin.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.SelectAccountInfo;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.SelectAccountListResponse;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTrace;
import unnamed.SelectAccountPresenter;
import unnamed.SingleClickListener;
import unnamed.SsoManager;
import unnamed.Logger7;
import unnamed.AuthFirstController;
import unnamed.SsoLoginPreferences;
import unnamed.SsoLoginHelper;
import unnamed.DialogManager;
import unnamed.OnAccountItemClickListener;
import unnamed.LoginView5;
import unnamed.SelectAccountAdapter;
import unnamed.ForgetPasswordLauncher;

/**
 * Most methods begin with the same PatchProxy check. When isSupport reports a replacement for the
 * given id, the arguments go to accessDispatch and the method's own body is skipped. Code added
 * below that check therefore runs only when no replacement is active.
 */
public class SelectAccountActivity extends BaseActivity implements LoginView5 {

    /**
     * Matched in onActivityResult to pick out the verification result. Results with any other
     * request code are only passed to super.
     */
    private static final int REQUEST_CODE_GEETEST = 0x66;
    /**
     * Filled from the "phone" extra in onCreate, so it is null when the launching Intent lacks
     * that key.
     */
    public String phoneNumber;
    public String countryCode;
    public TextView backButton;
    public TextView titleView;
    public TextView descriptionView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public SelectAccountPresenter loginPresenter;
    public AuthFirstController accountPresenter;
    public SelectAccountAdapter accountAdapter;
    /**
     * Set only when a tapped item takes the loginWithAccount path. showAuthFactors and the
     * showVerifyHint confirm action read it, so it is still null if they run before any such tap.
     */
    public String selectedAccount;
    /**
     * Sent with the first list request, every reload and every account login.
     */
    public String moreAccountTicket;
    /**
     * Created in onCreate after initView. The initView listeners read it only when clicked, by
     * which time it is assigned.
     */
    public DialogManager mLoadingDialog;
    public TextView reloadButton;
    public ConstraintLayout emptyLayout;

    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        Paladin.register(8058621446090016869L);
    }

    /**
     * Stores the three values under the keys that onCreate reads back. Renaming a key on only one
     * side would leave the matching field null.
     */
    public static void start(Activity activity, String phone, String countryCode, String moreAccountTicket) {
        if (PatchProxy.isSupport(new Object[]{activity, phone, countryCode,moreAccountTicket}, null, changeQuickRedirect, 4622562)) {
            PatchProxy.accessDispatch(new Object[]{activity, phone, countryCode,moreAccountTicket}, null, changeQuickRedirect, 4622562);
            return;
        }
        Intent intent = new Intent(activity, SelectAccountActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("moreAccountTicket", moreAccountTicket);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Runs in onCreate before the presenters and the dialog manager exist, so its listeners reach
     * those fields only at click time.
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2683663)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2683663);
            return;
        }
        emptyLayout = findViewById(R.id.mEmptyLayout);
        reloadButton = findViewById(R.id.mReloadBtn);
        // Retries with the same ticket, country code and phone as the first request, and hides the
        // empty layout while the loading dialog shows. The null check covers a click while
        // loginPresenter is unset.
        reloadButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mLoadingDialog.showProgressDialog(getResources().getString(R.string.loading));
                emptyLayout.setVisibility(View.GONE);
                if (loginPresenter != null) {
                    loginPresenter.requestAccountList(SelectAccountActivity.this, moreAccountTicket,countryCode, phoneNumber);
                }
            }
        });

        refreshLayout = findViewById(R.id.mRefreshLayout);
        // Pull-to-refresh is switched off, so the reload button is the only way to fetch the list
        // again.
        refreshLayout.setEnabled(false);

        descriptionView = findViewById(R.id.mDes);
        // The country code is passed first and the phone number second. A missing extra is
        // formatted as the text "null".
        String description = String.format(getResources().getString(R.string.select_account_des),
                countryCode, phoneNumber);
        descriptionView.setText(description);

        titleView = findViewById(R.id.mTitleText);
        titleView.setText("选择账号");
        backButton = findViewById(R.id.mBackBtn);
        backButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
        refreshLayout = findViewById(R.id.mRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
        // Vertical list, not reversed, so items appear in the order the adapter receives them.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        accountAdapter = new SelectAccountAdapter();
        recyclerView.setAdapter(accountAdapter);
        accountAdapter.setOnItemClickListener(new OnAccountItemClickListener() {

            @Override
            public void onItemClick(View view, SelectAccountInfo selectAccountInfo, int adapterPosition) {
                // A null item is ignored: nothing is logged and no login starts.
                if (selectAccountInfo == null) {
                    return;
                }
                Logger7.log(SelectAccountActivity.this,"onItemClick loginChannel : " + selectAccountInfo.getLoginChannel()+", url : "+selectAccountInfo.getUrl());
                // An item logs in directly when its channel is exactly "sso" or its URL is empty
                // or null. For example, channel "sso" with a URL still logs in here, and another
                // channel with an empty URL also logs in here. Only a non-"sso" item that has a
                // URL opens that URL in CommonWebViewActivity.
                if ("sso".equals(selectAccountInfo.getLoginChannel()) || TextUtils.isEmpty(selectAccountInfo.getUrl())) {
                    // Recorded before the login call so the later second-factor and verify-hint
                    // callbacks know which account was chosen.
                    selectedAccount = selectAccountInfo.getAccount();
                    Logger7.log(SelectAccountActivity.this,"onItemClick mSelectMis : " + selectedAccount+", mCountryCode : "+countryCode+", mPhoneNumber : "+ phoneNumber);
                    loginPresenter.loginWithAccount(selectAccountInfo.getAccount(),countryCode, phoneNumber, moreAccountTicket, Logger7.getDeviceInfo(SelectAccountActivity.this));
                } else {
                    CommonWebViewActivity.openUrl(SelectAccountActivity.this,selectAccountInfo.getUrl());
                }
            }
        });
    }


    /**
     * Builds a dialog whose message is the given text. One button dismisses the dialog and dials
     * the hotline through Logger7, and the other only dismisses it.
     */
    @Override
    public void onUrlChanged(@NonNull final String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 11143981)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 11143981);
            return;
        }
        Logger7.log(this, "图形验证码页面  账号已被锁定 " + url);
        SpannableString spannableString = new SpannableString(url);
        // The color span runs from 0 to url.length(), covering the whole message. An empty string
        // gives a zero-length span.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)), 0, url.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        AlertDialog.Builder builder = new AlertDialog.Builder(SelectAccountActivity.this);
        builder.setMessage(spannableString);
        builder.setPositiveButton(getString(R.string.call_6000), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Logger7.dialHotline(SelectAccountActivity.this);
            }
        });
        builder.setNegativeButton(getString(R.string.sso_ignore), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        builder.show();
    }


    /**
     * Returns early while the activity is finishing, so no dialog or view is touched during
     * teardown. Otherwise the loading dialog closes and the empty layout hides before the adapter
     * check, so both happen even when there is no adapter.
     */
    @Override
    public void showAccountList(SelectAccountListResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 12000471)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 12000471);
            return;
        }
        if (isFinishing()) {
            return;
        }
        mLoadingDialog.dismissDialogs();
        emptyLayout.setVisibility(View.GONE);
        if (accountAdapter == null) {
            return;
        }
        // The adapter gets the response's list, and notifyDataSetChanged then redraws every row.
        accountAdapter.setData(response.getData());
        accountAdapter.notifyDataSetChanged();
    }

    /**
     * Runs after an account login succeeds. It resets the stored last-send time under
     * SmsCaptchaCodeActivity.KEY_LAST_SEND_TIME to 0 and reports the success.
     */
    @Override
    public void onLoginSuccess(LoginResponse loginResponse) {
        if (PatchProxy.isSupport(new Object[]{loginResponse}, this, changeQuickRedirect, 10687553)) {
            PatchProxy.accessDispatch(new Object[]{loginResponse}, this, changeQuickRedirect, 10687553);
            return;
        }
        Logger7.log(this, "短信验证码登录成功");
        SsoLoginPreferences
                .getInstance()
                .putLong3(SmsCaptchaCodeActivity.KEY_LAST_SEND_TIME, 0);
        Logger7.reportLoginSuccess(this);
        // finish runs only if serializing the data and starting the next screen both succeed. If
        // either throws, the exception is logged and the user stays on this screen.
        try {
            SsoLoginHelper.startLoginActivity(SelectAccountActivity.this, SsoLoginHelper.serializeLoginData(loginResponse.getData()));
            finish();
        } catch (Exception e) {
            Logger7.logException(e);
        }
    }

    @Override
    public void showMessage(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 9686472)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 9686472);
            return;
        }
        Logger7.log(this, "短信验证码登录失败" + message);
        // A null or empty message is logged but shows no toast.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT)
                 .show();
        }
    }

    /**
     * Also resets the last-send time to 0. The in-place route through AuthFirstController is taken
     * only when a config exists, factor auth is enabled in it, and authFactors has at least one
     * entry. In every other case AuthActivity opens with the codes and factors. That branch needs
     * both lists to be ArrayList instances or null, because they are cast before the call.
     */
    @Override
    public void showAuthFactors(List<String> authFactorCodes, List<AuthFactor> authFactors) {
        if (PatchProxy.isSupport(new Object[]{authFactorCodes, authFactors}, this, changeQuickRedirect, 8825807)) {
            PatchProxy.accessDispatch(new Object[]{authFactorCodes, authFactors}, this, changeQuickRedirect, 8825807);
            return;
        }
        Logger7.log(this, "登录流程走完，但是需要二次认证");
        SsoLoginPreferences
                .getInstance()
                .putLong3(SmsCaptchaCodeActivity.KEY_LAST_SEND_TIME, 0);
        if (SsoManager.getInstance()
                      .getConfig() != null && SsoManager.getInstance()
                                                   .getConfig()
                                                   .isFactorAuthEnabled() && authFactors != null && authFactors.size() > 0) {
            showProgress();
            accountPresenter.startAuth(countryCode,phoneNumber, selectedAccount, authFactors);
        } else {
            AuthActivity.startAuthActivity(SelectAccountActivity.this, selectedAccount,
                    (ArrayList<String>) authFactorCodes, phoneNumber,countryCode, (ArrayList<AuthFactor>) authFactors);
        }
    }

    /**
     * Shows the degraded notice and launches the degraded login screen. This activity is not
     * finished, so it stays on the back stack.
     */
    @Override
    public void needDegraded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7678200)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7678200);
            return;
        }
        Toast.makeText(this, R.string.degraded_info, Toast.LENGTH_SHORT)
             .show();
        JTLoginActivity.launchDegraded(this);
    }

    /**
     * ActivityTrace.begin is paired with an end on both exits, including the patched early return.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        ActivityTrace.begin();
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 3779123)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 3779123);

            ActivityTrace.end();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A successful verification returns a token used to continue the login
        if (requestCode == REQUEST_CODE_GEETEST && data != null && resultCode == Activity.RESULT_OK) {
            String businessToken = data.getStringExtra("token");
            // A missing or empty token skips the login with no message to the user.
            if (!TextUtils.isEmpty(businessToken)) {
                loginPresenter.loginWithToken(businessToken, Logger7.getDeviceInfo(this));
            }
        }

        ActivityTrace.end();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showProgress() {
    }


    /**
     * The extras are read before initView because the description text is formatted from them. The
     * presenters and dialog manager are built after initView, then the list request is sent and
     * the loading dialog shown.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 16276837)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 16276837);

            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(Paladin.resolveLayout(R.layout.activity_select_account));
        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("phone");
        countryCode = intent.getStringExtra("countryCode");
        moreAccountTicket = intent.getStringExtra("moreAccountTicket");

        initView();
        accountPresenter = new AuthFirstController(this);
        mLoadingDialog = new DialogManager(this);
        loginPresenter = new SelectAccountPresenter(this);
        loginPresenter.requestAccountList(this,moreAccountTicket, countryCode,phoneNumber);
        mLoadingDialog.showProgressDialog(getResources().getString(R.string.loading));

    }

    /**
     * Treated as a failed list load. It closes the loading dialog and shows the empty layout,
     * whose reload button retries. Each view is null-checked before use.
     */
    @Override
    public void showRedirect(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 9600078)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 9600078);
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissDialogs();
        }
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailed(@NonNull final String url) {
    }

    /**
     * The error string is passed straight to CommonWebViewActivity.start rather than shown here.
     */
    @Override
    public void showError(String error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, 3677226)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, 3677226);

            return;
        }
        CommonWebViewActivity.start(this,error);
    }

    /**
     * Shows s in an alert. Confirming opens the forget-password flow for selectedAccount with the
     * fixed argument 2 and null, and cancelling does nothing. The last two arguments are the
     * cancel label and the change-password label.
     */
    @Override
    public void showVerifyHint(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, 13459131)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, 13459131);

            return;
        }
        mLoadingDialog.showAlertDialog(s, new DialogManager.ConfirmCallback() {
            @Override
            public void onConfirm() {
                ForgetPasswordLauncher.openForgetPassword(SelectAccountActivity.this, selectedAccount, 2,
                        null);
            }

            @Override
            public void onCancel() {

            }
        }, "取消", "修改密码");
    }

}
