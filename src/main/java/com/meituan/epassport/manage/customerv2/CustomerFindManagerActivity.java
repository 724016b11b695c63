/*
 * Runs a multi-step phone-change flow as a list of fragments shown one at a time in
 * R.id.container, with an IndicatorView for progress and a tips line. onCreate saves the customer
 * extra through AccountInfoStorage, binds the views, sets up the title, tips text and step
 * adapter, then builds the fragments for the stored work type. Two counters move together:
 * fragmentIndex indexes the fragment list and stepPosition indexes the indicator. In the REBIND
 * and FORGET_PASSWORD flows they differ by one, because those flows skip the first fragment but
 * keep four indicator titles. Going forward hides the current fragment, shows the next one and
 * pushes a back-stack entry. Going back first asks the current fragment, then pops that entry or
 * finishes.
 */
package com.meituan.epassport.manage.customerv2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.manage.customerv2.weight.IndicatorView;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.epassport.manage.customerv2.bindphone.FindAccountBindPhoneFragment;
import com.meituan.epassport.manage.customerv2.findaccount.FindAccountManagerFragment;
import com.meituan.epassport.manage.customerv2.verification.FindAccountVerificationFragment;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import unnamed.AccountInfoStorage;
import unnamed.BackPressListener2;
import unnamed.EPassportLogger;
import android.support.v4.app.FragmentTransaction;
import unnamed.ProgressListener2;
import unnamed.SharedRefs;

/**
 * 修改手机号
 */

public class CustomerFindManagerActivity extends AppCompatActivity implements ProgressListener2 {
    /**
     * Every method checks this hook first, and a reported redirect replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8791565202687070581L);
    }

    /**
     * Built by initFragments. Only element 0 is added at start; each later one is added the first
     * time onNextStep reaches it.
     */
    public List<Fragment> fragments;
    /**
     * stepPosition minus fragmentIndex stays 0 in the three-fragment flow and 1 in the
     * two-fragment flow, because both counters always change together.
     */
    public int fragmentIndex;
    public int stepPosition;

    public SimpleActionBar actionBar;
    public IndicatorView stepView;
    public IndicatorView.StepAdapter stepAdapter;
    public TextView tipsView;

    /**
     * If the redirect is taken, fragments stays null and the later list calls would fail.
     */
    public CustomerFindManagerActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CustomerFindManagerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8089584)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8089584);
        } else {
            fragments = new ArrayList<>();
        }
    }

    /**
     * @param customer 客户信息
     * @return 启动 {@link CustomerFindManagerActivity} 的 Intent
     */
    public static Intent newIntent(Context context, FindAccountViewModel customer) {
        Object[] objArr = {context, customer};
        ChangeQuickRedirect changeQuickRedirect = CustomerFindManagerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1912540)) {
            return (Intent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1912540);
        }
        Intent intent = new Intent(context, CustomerFindManagerActivity.class);
        // The key must match the one loadCustomerInfo reads back with getSerializableExtra.
        intent.putExtra("customer_info", customer);
        return intent;
    }

    /**
     * The checks run in order. An index out of range does nothing. A current fragment that is a
     * BackPressListener2 and returns true from doBack consumes the back press. An empty back stack
     * means the first fragment is showing, so the activity finishes. Otherwise the last forward
     * transaction is popped and both counters step back. Example, three-fragment flow at index 1,
     * step 1: popping gives index 0 and step 0, and the tips show again.
     */
    private void goToPreviousStep() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CustomerFindManagerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15961441)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15961441);
        } else if (fragmentIndex < 0 || fragmentIndex >= fragments.size()) {
            // 发生异常
        } else if (fragments.get(fragmentIndex) instanceof BackPressListener2 && ((BackPressListener2) fragments.get(fragmentIndex)).doBack()) {
            // 内部消费
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        } else {
            try {
                // Popping reverses the hide/show/add transaction that onNextStep pushed, so the
                // previous fragment becomes visible again. The counters are updated right away
                // rather than when the pop runs.
                getSupportFragmentManager().popBackStack();
                fragmentIndex--;
                stepPosition--;
                stepView.setStepPosition(stepPosition);
                updateTipsVisibility();
            } catch (NoSuchElementException e) {
                finish();
            }
        }
    }

    private void initActionBar() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CustomerFindManagerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12090799)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12090799);
        } else {
            setTitle("修改手机号");
            // The setTitle call above goes to the overridden setTitle, so actionBar must already
            // be bound, which onCreate does first.
            actionBar.setLeftIcon(android.support.v4.content.c.e(this, SharedRefs.oxRef.getBackIconRes()));
            actionBar.setLeftClickListener(this::onActionBarBackClick);
        }
    }

    private void initFragments() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CustomerFindManagerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16663401)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16663401);
        } else {
            WorkType workType = AccountInfoStorage.getWorkType(this);
            // REBIND and FORGET_PASSWORD build two fragments and start the indicator at 1. Every
            // other work type builds three fragments and starts at 0. In both cases fragmentIndex
            // starts at 0.
            if (workType == WorkType.REBIND || workType == WorkType.FORGET_PASSWORD) {
                fragments.add(new FindAccountVerificationFragment());
                fragments.add(new FindAccountBindPhoneFragment());
            } else {
                fragments.add(new FindAccountManagerFragment());
                fragments.add(new FindAccountVerificationFragment());
                fragments.add(new FindAccountBindPhoneFragment());
            }

            if (fragments.size() == 0) {
                finish();
                return;
            }
            // The first fragment is added without addToBackStack, so the back-stack count is 0 on
            // the first screen and going back finishes the activity. commitAllowingStateLoss lets
            // the commit go through even after the state has been saved.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragments.get(0))
                    .commitAllowingStateLoss();
            stepPosition = workType == WorkType.REBIND || workType == WorkType.FORGET_PASSWORD ? 1 : 0;
            fragmentIndex = 0;
            stepView.setStepPosition(stepPosition);
            updateTipsVisibility();
        }
    }

    private void initStepView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CustomerFindManagerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15386822)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15386822);
        } else {
            // The indicator always has four titles, one more than the largest fragment list. The
            // last title is reached only when onNextStep moves past the final fragment.
            stepAdapter = new IndicatorView.StepAdapter() {
                String[] titles = {"确认账号", "身份验证", "绑定新号码", "修改完成"};

                @Override
                public int getCount() {
                    return 4;
                }

                @Override
                public String getTitle(int pos) {
                    // Positions from 4 upward get a null title.
                    return titles.length > pos ? titles[pos] : null;
                }
            };
            stepView.setAdapter(stepAdapter);
        }
    }

    /**
     * The tips show only at indicator step 0. In the two-fragment flows stepPosition starts at 1,
     * so the tips begin hidden.
     */
    private void updateTipsVisibility() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CustomerFindManagerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13639321)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13639321);
        } else if (stepPosition == 0) {
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.GONE);
        }
    }

    private void loadCustomerInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CustomerFindManagerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16262406)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16262406);
            return;
        }
        // When the extra is missing, nothing is saved and the method returns.
        FindAccountViewModel viewModel = (FindAccountViewModel) getIntent().getSerializableExtra("customer_info");
        if (viewModel == null) {
            return;
        }
        AccountInfoStorage.saveFindAccountViewModel(this, viewModel);
    }

    private void initView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CustomerFindManagerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12864748)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12864748);
        } else {
            String tips = SharedRefs.oxRef.getFindManagerTips();
            // A null or empty configured tip falls back to the built-in text.
            tipsView.setText(TextUtils.isEmpty(tips) ? "仅支持修改超级管理员账号" : tips);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = CustomerFindManagerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14323938)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14323938);
            return;
        }
        super.onCreate(savedInstanceState);
        // finish() does not stop onCreate, so the rest of the setup below still runs for this
        // instance before it closes.
        if (savedInstanceState != null) {
            EPassportLogger.logInfo("CustomerFindManagerActivity", "epassport CustomerFindManagerActivity onCreate savedInstanceState != null");
            finish();
        }

        // The window feature must be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.meituan.android.paladin.a.d(R.layout.customer_find_activity));
        loadCustomerInfo();

        // The order matters. initActionBar needs actionBar, initView needs tipsView, and
        // initFragments needs stepView with its adapter already set by initStepView, plus
        // tipsView.
        actionBar = findViewById(R.id.title_bar);
        stepView = findViewById(R.id.step_view);
        tipsView = findViewById(R.id.tv_tips);
        initActionBar();
        initView();
        initStepView();
        initFragments();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Object[] objArr = {new Integer(keyCode), event};
        ChangeQuickRedirect changeQuickRedirect = CustomerFindManagerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6244647)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6244647);
        }
        // The back key is always consumed here, whether or not goToPreviousStep changes anything.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goToPreviousStep();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        Object[] objArr = {outState, outPersistentState};
        ChangeQuickRedirect changeQuickRedirect = CustomerFindManagerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13850136)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13850136);
            return;
        }
        super.onSaveInstanceState(outState, outPersistentState);
        EPassportLogger.logInfo("CustomerFindManagerActivity", "epassport CustomerFindManagerActivity onSaveInstanceState");
    }

    @Override
    public void setTitle(int titleId) {
        Object[] objArr = {new Integer(titleId)};
        ChangeQuickRedirect changeQuickRedirect = CustomerFindManagerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10584318)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10584318);
            return;
        }
        actionBar.setTitle(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        Object[] objArr = {title};
        ChangeQuickRedirect changeQuickRedirect = CustomerFindManagerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7608559)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7608559);
            return;
        }
        actionBar.setTitle(title);
    }

    /**
     * This is the action bar's left-button listener. It behaves the same as the hardware back key.
     */
    private void onActionBarBackClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = CustomerFindManagerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2807527)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2807527);
        } else {
            goToPreviousStep();
        }
    }

    @Override
    public void onNextStep() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CustomerFindManagerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2724621)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2724621);
        } else {
            Fragment oldFragment = fragments.get(fragmentIndex);
            fragmentIndex++;
            stepPosition++;
            stepView.setStepPosition(stepPosition);
            updateTipsVisibility();
            if (fragments.size() > fragmentIndex) {
                Fragment currentFragment = fragments.get(fragmentIndex);
                FragmentTransaction fragmentTransactionBase = getSupportFragmentManager().beginTransaction();
                // A fragment already attached is not added again, because adding an added fragment
                // throws. When the add is skipped, it is only shown again.
                if (!currentFragment.isAdded()) {
                    fragmentTransactionBase.add(R.id.container, currentFragment);
                }
                // 隐藏 oldFragment ,显示 currentFragment
                fragmentTransactionBase.hide(oldFragment).show(currentFragment).
                        addToBackStack(null).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onPreviousStep() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CustomerFindManagerActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8359476)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8359476);
        } else {
            goToPreviousStep();
        }
    }
}
