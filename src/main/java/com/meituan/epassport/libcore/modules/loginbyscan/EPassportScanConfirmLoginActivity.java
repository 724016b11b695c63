/*
 * Shows a confirm-or-cancel screen for a login started by scanning a code, and sends the user's
 * choice to a ConfirmLoginPresenter. onCreate builds the presenter first, then the views, then
 * reads the unique_id and uuid intent extras, then the dialog. Each button click passes the
 * current SDK token, a type code and those two ids to confirmLogin. The presenter answers through
 * confirmSuccess or confirmFail: success always closes the screen, while failure closes it only
 * after a cancel click. Pause and destroy are forwarded to the presenter.
 */
package com.meituan.epassport.libcore.modules.loginbyscan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class EPassportScanConfirmLoginActivity extends FragmentActivity implements ScanConfirmView {

    /**
     * Passed to every PatchProxy.isSupport check below; when that check returns true the call goes
     * to PatchProxy.accessDispatch and the method's own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView confirmBtn;
    private TextView cancelBtn;

    private ProgressDialog progressDialog;
    /**
     * Filled only by initData from intent extras and sent unchanged with every confirmLogin call;
     * stays null if the intent or the extra is absent.
     */
    private String uniqueId;
    private String uuid;
    /**
     * Type codes sent to the presenter: a confirm click sends 1 and a cancel click sends 2.
     */
    private static final int CONFIRM_TYPE = 1;
    private static final int CANCEL_TYPE = 2;
    private ConfirmLoginPresenter loginPresenter;
    /**
     * Set by a cancel click so that confirmFail still closes the screen; confirmSuccess and
     * confirmFail both reset it.
     */
    private boolean isCancelBtn = false;

    static {
        PaladinResolver.register("100fddbe144ec7f75c15e23f9a98ed9d");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5fe7b686d2f9afc40a5884685d86c040", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5fe7b686d2f9afc40a5884685d86c040");
            return;
        }
        super.onCreate(savedInstanceState);
        // Created before the views exist, so the presenter is ready before any click can reach
        // accountLogin.
        loginPresenter = new ConfirmLoginPresenterImpl(this);
        // The layout id goes through PaladinResolver.resolve before it is inflated.
        setContentView(PaladinResolver.resolve(R.layout.epassport_scan_confirm_activity_layout));
        initView();
        initData();
        initDialog();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "26575d69db4698e42813f1f909fceff2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "26575d69db4698e42813f1f909fceff2");
            return;
        }
        cancelBtn = findViewById(R.id.cancel_btn);
        confirmBtn = findViewById(R.id.confirm_btn);
        // -1 means no theme colour is set, and the confirm button keeps its layout background; any
        // other value is treated as a colour resource id.
        int id = ThemeConfig.getThemeColor();
        if (id != -1) {
            confirmBtn.setBackgroundColor(ContextCompat.getColor(this, id));
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b0e4dc8b11cdfedf4d12058f5c2abd3e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b0e4dc8b11cdfedf4d12058f5c2abd3e");
                    return;
                }
                accountLogin(CANCEL_TYPE);
                // Marks the request as a cancel so that a failed request still ends the screen
                // instead of leaving it open.
                isCancelBtn = true;
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e876444819970883b0fa72ac53e35dcf", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e876444819970883b0fa72ac53e35dcf");
                    return;
                }
                accountLogin(CONFIRM_TYPE);
            }
        });
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b610c7626a01cabdf3558db9af55ad8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b610c7626a01cabdf3558db9af55ad8");
            return;
        }
        Intent intent = getIntent();
        // With no intent, both ids stay null and are still passed to the presenter on a click.
        if (intent == null) {
            return;
        }
        uniqueId = intent.getStringExtra("unique_id");
        uuid = intent.getStringExtra("uuid");
    }

    private void initDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4079dabb6e8dc77bf2caba86fdc7d334", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4079dabb6e8dc77bf2caba86fdc7d334");
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        // The back key can dismiss the dialog, but a tap outside it cannot.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.epassport_dialog_loading));
    }

    private void accountLogin(int type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "372bdc4faec30b3ea22bc59361ad41c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "372bdc4faec30b3ea22bc59361ad41c0");
            return;
        }
        // Without a presenter, a click does nothing.
        if (loginPresenter == null) {
            return;
        }
        // The token is read at click time, so a cancel click sends confirmLogin(currentToken, 2,
        // uniqueId, uuid).
        String token = EPassportSDK.getInstance().getToken(this);
        loginPresenter.confirmLogin(token, type, uniqueId, uuid);
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void confirmSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af3ab85e8a8db526d7417293e5575596", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af3ab85e8a8db526d7417293e5575596");
            return;
        }
        // Cleared before finishing so the flag does not carry over.
        isCancelBtn = false;
        finish();
    }

    @Override
    public void confirmFail(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "7ada816c417c616f2aca6a4e032c7df3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "7ada816c417c616f2aca6a4e032c7df3");
            return;
        }
        // Only a ServerException has its message shown; other throwables close nothing and show
        // nothing.
        if (throwable instanceof ServerException) {
            ToastUtils2.showToast(this, ((ServerException) throwable).message);
        }
        // After a failed confirm the screen stays open so the user can press a button again; after
        // a failed cancel it closes.
        if (isCancelBtn) {
            isCancelBtn = false;
            finish();
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        // Gives the presenter this activity as its host.
        return this;
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "367d9c0ae5301daa36e52734c2e89317", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "367d9c0ae5301daa36e52734c2e89317");
            return;
        }
        super.onPause();
        // Forwarded after the framework's own pause handling.
        loginPresenter.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a904af55f125bd62c7319e637aede18", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a904af55f125bd62c7319e637aede18");
            return;
        }
        super.onDestroy();
        // Forwarded after super.onDestroy so the presenter can release what it holds as the screen
        // goes away.
        loginPresenter.onDestroy();
    }
}
