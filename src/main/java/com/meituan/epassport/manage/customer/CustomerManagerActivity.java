/*
 * Hosts the customer-manager steps in one container and moves between them. onCreate copies the
 * CustomerViewModel from the intent into shared state, builds the four step fragments and starts
 * the flow. For the REBIND work type it submits the account info at once and picks a step from the
 * result; any other work type opens the account lookup step. After that, steps drive navigation
 * through the TaskCallback2 methods, which keep fragmentTags and currentTag paired with the
 * fragment back stack, and goBack unwinds that same pair. The title bar and a progress dialog are
 * owned here and used by the steps.
 */
package com.meituan.epassport.manage.customer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.manage.customer.find.byid.FindManagerAccountFragment;
import com.meituan.epassport.manage.customer.operator.OperatorAuthenticationFragment;
import com.meituan.epassport.manage.customer.qualification.SubmitQualificationFragment;
import com.meituan.epassport.manage.customer.viewModel.CustomerViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.SharedRefs;
import unnamed.ToastUtils;
import unnamed.TaskCallback2;
import unnamed.LoginResultHelper;
import unnamed.BackPressListener2;
import unnamed.ManagerApiService;
import unnamed.CustomerViewModelUtils;

/**
 * Runs the customer-manager steps as fragments keyed by tag. The steps report back through
 * TaskCallback2: onSuccess moves to a step, onError routes by server code, and onFinish closes the
 * activity.
 */
public class CustomerManagerActivity extends AppCompatActivity implements TaskCallback2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4912150799824770867L);
    }

    /**
     * Step fragments by tag, created once in initFragments. showFragment and onSuccess look up
     * these instances rather than creating new ones, so a step keeps its state when it is shown
     * again.
     */
    public ArrayMap<String, Fragment> fragments;

    /**
     * Tags of the shown steps. After onSuccess has run, the newest tag is at the head; goBack
     * removes the head after each pop, so this list must mirror the back stack.
     */
    public LinkedList<String> fragmentTags;

    public SimpleActionBar actionBar;

    public ProgressDialog progressDialog;

    /**
     * Tag of the visible step, used by goBack to ask it about back presses and by onSuccess to
     * hide it. It is null before the first step and after onFinish.
     */
    public String currentTag;

    /**
     * Pending REBIND submission, kept so onDestroy can cancel it.
     */
    private Subscription submitSubscription;

    public CustomerManagerActivity() {
        // As in every method of this class except onDestroy, a PatchProxy replacement runs instead
        // when present, and the body is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13160022)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13160022);
            return;
        }
        fragments = new ArrayMap<>();
        fragmentTags = new LinkedList<>();
    }

    public static Intent createIntent(Context context, CustomerViewModel customerViewModel) {
        if (PatchProxy.isSupport(new Object[]{context, customerViewModel}, null, changeQuickRedirect, 1496953)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, customerViewModel}, null, changeQuickRedirect, 1496953);
        }
        Intent intent = new Intent(context, CustomerManagerActivity.class);
        // loadCustomerInfo reads the model back under the same key and copies it into the shared
        // model the steps read.
        intent.putExtra("customer_info", customerViewModel);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13845894)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13845894);
            return;
        }
        super.onCreate(savedInstanceState);
        // A recreated instance is finished and skips the setup below.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        // The window title is dropped; titles go to actionBar through the setTitle overrides
        // below.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.meituan.android.paladin.a.d(R.layout.customer_activity));
        // Customer info is copied before startFlow, which reads the work type, account and codes
        // from it. The dialog and action bar are set up before any step can call showLoading or
        // setTitle.
        loadCustomerInfo();
        actionBar = (SimpleActionBar) findViewById(R.id.title_bar);
        initProgressDialog();
        initActionBar();
        initFragments();
        startFlow();
    }

    private void startFlow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3788189)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3788189);
            return;
        }
        // REBIND submits straight away. On success the flow shows CheckingFragment; on failure a
        // ServerException with code 1069, for example, lands on SubmitQualificationFragment
        // through onSubmitError.
        if (CustomerViewModelUtils.getWorkType(this) == WorkType.REBIND) {
            showLoading(true);
            Map<String, Object> params = new HashMap<>();
            params.put("accountId", CustomerViewModelUtils.getAccountId(this));
            params.put("requestCode", CustomerViewModelUtils.getRequestCode(this));
            params.put("responseCode", CustomerViewModelUtils.getResponseCode(this));
            params.put("customerType", String.valueOf(CustomerViewModelUtils.getCheckType(this)));
            params.put("resetPassword", false);
            // The request runs on the io scheduler and its result arrives on the main thread, so
            // the handlers can change the dialog and fragments directly.
            submitSubscription = ManagerApiService.getInstance().infoSubmit(params)
                    .compose(LoginResultHelper.responseTransformer())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        onSubmitSuccess(data);
                    }, throwable -> onSubmitError(throwable));
        } else {
            // Added through showFragment, so this first step is not on the back stack. A back
            // press there closes the activity unless the step consumes it.
            showFragment("FindManagerAccountFragment");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending submission so its handlers do not run on a destroyed activity.
        if (submitSubscription != null) {
            submitSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2390896)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2390896);
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        // The back key cancels the dialog, but a touch outside it does not.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.epassport_dialog_loading));
    }

    private void initFragments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7813504)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7813504);
            return;
        }
        fragments.put("FindManagerAccountFragment", new FindManagerAccountFragment());
        fragments.put("OperatorAuthenticationFragment", new OperatorAuthenticationFragment());
        fragments.put("SubmitQualificationFragment", new SubmitQualificationFragment());
        fragments.put("CheckingFragment", new CheckingFragment());
        if (fragments.size() == 0) {
            finish();
        }
    }

    private void onSubmitSuccess(EPassportApiResponse data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 9735295)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 9735295);
            return;
        }
        // The response body is not read; success alone moves to the final screen.
        showLoading(false);
        showFragment("CheckingFragment");
    }

    private void onSubmitError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 14069406)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 14069406);
            return;
        }
        showLoading(false);
        // A throwable that is not a ServerException shows its message and closes the activity.
        if (!(throwable instanceof ServerException)) {
            ToastUtils.showToast(this, throwable.getMessage());
            finish();
        }
        if (throwable instanceof ServerException) {
            ServerException serverException = (ServerException) throwable;
            // The mobile number and the verify request code carried by the error are stored in the
            // shared model before a step is chosen, so they are in place when that step opens.
            if (null != serverException.getExceptionData()) {
                CustomerViewModelUtils.setPhone(this, serverException.getExceptionData().getMobile());
                if (null != serverException.getExceptionData().getNeedVerity()) {
                    CustomerViewModelUtils.setRequestCode(this, serverException.getExceptionData().getNeedVerity().getVerifyRequestCode());
                }
            }
            // For example, code 1070 opens OperatorAuthenticationFragment and 1069 opens
            // SubmitQualificationFragment. Any other code, say 500, shows the server message and
            // closes the activity.
            if (serverException.code == 1070) {
                showFragment("OperatorAuthenticationFragment");
            } else if (serverException.code == 1069) {
                showFragment("SubmitQualificationFragment");
            } else {
                ToastUtils.showToast(this, serverException.getErrorMsg());
                finish();
            }
        }
    }

    private void loadCustomerInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15227606)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15227606);
            return;
        }
        CustomerViewModel customerViewModel = (CustomerViewModel) getIntent().getSerializableExtra("customer_info");
        // Without the extra, the shared model keeps whatever it already holds.
        if (customerViewModel == null) {
            return;
        }
        CustomerViewModelUtils.copyCustomerModel(this, customerViewModel);
    }

    @Override
    public void onBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10309821)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10309821);
            return;
        }
        // Steps asking to go back get the same handling as the back key and the title bar's left
        // icon.
        goBack();
    }

    private void showFragment(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, 4180410)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, 4180410);
            return;
        }
        // Committed at once and not added to the back stack, so the fragment is attached before
        // currentTag and the tag list change.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragments.get(tag)).commitNowAllowingStateLoss();
        currentTag = tag;
        fragmentTags.add(tag);
    }

    private void goBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12225216)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12225216);
            return;
        }
        // The visible step decides first: if it implements BackPressListener2 and its doBack
        // returns true, nothing else happens. With currentTag null, the lookup yields null and
        // this check fails.
        if ((fragments.get(currentTag) instanceof BackPressListener2)
                && ((BackPressListener2) fragments.get(currentTag)).doBack()) {
            return;
        }
        // For example, the lookup step is shown, then onSuccess for the operator step gives tags
        // [operator, lookup] and one back-stack entry. Back pops that entry, drops the operator
        // tag and makes the lookup step current. A second back finds zero entries and finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        } else {
            try {
                getSupportFragmentManager().popBackStack();
                fragmentTags.removeFirst();
                currentTag = fragmentTags.getFirst();
            } catch (NoSuchElementException e) { // 全部fragment出栈，直接finish
                finish();
            }
        }
    }

    private void initActionBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7660392)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7660392);
            return;
        }
        actionBar.setLeftIcon(android.support.v4.content.c.e(this, SharedRefs.theme.getBackIconRes()));
        actionBar.setLeftClickListener(v -> onNavigationClick(v));
    }

    /**
     * The dialog only changes when its state differs from the flag, so repeated calls with the
     * same flag do nothing. Once the activity is finishing, the dialog is left untouched.
     */
    public synchronized void showLoading(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10659173)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10659173);
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (show && !progressDialog.isShowing()) {
            progressDialog.show();
        } else if (!show && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 返回键处理
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{keyCode, event}, this, changeQuickRedirect, 11487607)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{keyCode, event}, this, changeQuickRedirect, 11487607);
        }
        // The back key is always consumed here; goBack chooses between the step's own handling,
        // popping a step and closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public void onError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 2939420)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 2939420);
            return;
        }
        // Callers must pass a ServerException; any other throwable fails this cast with
        // ClassCastException.
        ServerException serverException = (ServerException) throwable;
        if (null != serverException.getExceptionData()) {
            CustomerViewModelUtils.setPhone(this, serverException.getExceptionData().getMobile());
            if (null != serverException.getExceptionData().getNeedVerity()) {
                CustomerViewModelUtils.setRequestCode(this, serverException.getExceptionData().getNeedVerity().getVerifyRequestCode());
            }
        }
        // Unlike onSubmitError, these codes go through onSuccess, so the new step is pushed on the
        // back stack. Other codes only show a toast and leave the current step open.
        if (serverException.code == 1070) {
            onSuccess("OperatorAuthenticationFragment");
        } else if (serverException.code == 1069) {
            onSuccess("SubmitQualificationFragment");
        } else {
            ToastUtils.showToast(this, serverException.getErrorMsg());
        }
    }

    @Override public void onFinish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2675355)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2675355);
            return;
        }
        // The dialog is dismissed before finish because showLoading ignores calls once the
        // activity is finishing.
        showLoading(false);
        finish();
        // With the tag cleared, a late back event finds no step to ask, and the empty collections
        // give goBack nothing to restore.
        currentTag = null;
        fragments.clear();
        fragmentTags.clear();
    }

    @Override public void onSuccess(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, 8650997)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, 8650997);
            return;
        }
        // The previous step is hidden, not removed, so popping the back stack shows it again with
        // its state. showFragment or an earlier onSuccess must have set currentTag before this
        // runs.
        Fragment preFragment = fragments.get(currentTag);
        Fragment targetFragment = fragments.get(tag);

        android.support.v4.app.FragmentTransaction transactionBase = getSupportFragmentManager().beginTransaction();
        // A step reached before is already added and is only shown again.
        if (!targetFragment.isAdded()) {
            transactionBase.add(R.id.container, targetFragment);
        }
        currentTag = tag;
        // The tag goes to the head and the transaction goes onto the back stack together; goBack
        // relies on this pairing when it pops and then removes the head.
        fragmentTags.addFirst(tag);
        transactionBase.hide(preFragment).show(targetFragment).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void setTitle(CharSequence title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, 13386280)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, 13386280);
            return;
        }
        // The window has no title feature, so titles go to the action bar, including those steps
        // set through getActivity().setTitle.
        actionBar.setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        if (PatchProxy.isSupport(new Object[]{titleId}, this, changeQuickRedirect, 10459346)) {
            PatchProxy.accessDispatch(new Object[]{titleId}, this, changeQuickRedirect, 10459346);
            return;
        }
        actionBar.setTitle(titleId);
    }

    private void onNavigationClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 8523542)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 8523542);
            return;
        }
        goBack();
    }
}
