/*
 * Runs a two-step forgot-password flow in one screen: an SMS-verification fragment, then a
 * reset-password fragment, swapped in the container view as each step reports completion through
 * TaskCallback4. onNextStep advances currentStep and replaces the shown fragment, and onFinish
 * closes the activity. The static accessors give both fragments one activity-scoped
 * ModifyForgotPasswordViewModel, so the phone, code and step index set in one step can be read in
 * the next. The step counter is saved with the instance state and restored after the fragment list
 * is rebuilt.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.TaskCallback4;

public class EPassportModifyForgotPasswordActivity extends AppCompatActivity implements TaskCallback4 {
    /**
     * Each method first asks PatchProxy whether this redirect handles its numeric id; if so, it
     * dispatches there with the packed arguments and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Step fragments in display order: index 0 verifies by SMS, index 1 resets the password. It is
     * filled once in initFragments, and onNextStep's bound check depends on its size of 2.
     */
    public List<Fragment> fragments;
    /**
     * Index into fragments of the step being shown; it is saved under current_step across
     * recreation.
     */
    public int currentStep;

    static {
        Paladin.register(-6731428806344715002L);
    }

    public EPassportModifyForgotPasswordActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8423658)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8423658);
        } else {
            this.fragments = new ArrayList();
        }
    }

    /**
     * The two tip strings travel as the extras first_tips and second_tips. The reset-password
     * fragment reads them in onAttach and shows each one only when it is non-empty.
     */
    public static Intent createIntent(Context context, String str, String str2) {
        Object[] objArr = {context, str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2732811)) {
            return (Intent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2732811);
        }
        Intent intent = new Intent(context, EPassportModifyForgotPasswordActivity.class);
        intent.putExtra("first_tips", str);
        intent.putExtra("second_tips", str2);
        return intent;
    }

    private void initFragments() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8582445)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8582445);
            return;
        }
        this.fragments.add(new ModifyForgotVerifySmsFragment());
        this.fragments.add(new ModifyForgotResetPasswordFragment());
        this.currentStep = 0;
        // On recreation the fragment manager restores the fragment in the container by itself.
        // Adding only when the container is empty avoids stacking a second copy, but the list's
        // new instances are then not the ones on screen.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, this.fragments.get(0)).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("current_step", this.currentStep);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = {bundle};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10630051)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10630051);
            return;
        }
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before setContentView.
        supportRequestWindowFeature(1);
        setContentView(Paladin.resolveLayout(R.layout.epassport_activity_common_layout));
        // initFragments resets currentStep to 0, so the saved step must be read after it. For
        // example, a saved 1 survives, and a later onNextStep moves it to 2 without replacing
        // anything.
        initFragments();
        if (bundle != null) {
            this.currentStep = bundle.getInt("current_step", 0);
        }
    }

    /**
     * All six static accessors go through ViewModelProviders.of(activity), which returns the same
     * ViewModel instance for a given activity. That is how a value set by one step's fragment
     * reaches the next step; unset values read as 0 or null.
     */
    public static void setStepIndex(FragmentActivity fragmentActivity, int i) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = {fragmentActivity, new Integer(i)};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5105398)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5105398);
            return;
        }
        ViewModelProviders.of(fragmentActivity).get(ModifyForgotPasswordViewModel.class).setStepIndex(i);
    }

    public static void setPhone(FragmentActivity fragmentActivity, String str) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = {fragmentActivity, str};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1072163)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1072163);
            return;
        }
        ViewModelProviders.of(fragmentActivity).get(ModifyForgotPasswordViewModel.class).setPhone(str);
    }

    public static void setCode(FragmentActivity fragmentActivity, String str) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = {fragmentActivity, str};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 767178)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 767178);
            return;
        }
        ViewModelProviders.of(fragmentActivity).get(ModifyForgotPasswordViewModel.class).setCode(str);
    }

    public static int getStepIndex(FragmentActivity fragmentActivity) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = {fragmentActivity};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4994068)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4994068)).intValue();
        }
        return ViewModelProviders.of(fragmentActivity).get(ModifyForgotPasswordViewModel.class).getStepIndex();
    }

    public static String getPhone(FragmentActivity fragmentActivity) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = {fragmentActivity};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5218415)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5218415);
        }
        return ViewModelProviders.of(fragmentActivity).get(ModifyForgotPasswordViewModel.class).getPhone();
    }

    public static String getCode(FragmentActivity fragmentActivity) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = {fragmentActivity};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16659415)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16659415);
        }
        return ViewModelProviders.of(fragmentActivity).get(ModifyForgotPasswordViewModel.class).getCode();
    }

    // Moves on to the next step's fragment, if there is one.
    @Override
    public void onNextStep() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 213018)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 213018);
            return;
        }
        // The counter advances even past the last index. From 1 it becomes 2, the check 2 < 2
        // fails, and the container keeps its current fragment.
        int i = this.currentStep + 1;
        this.currentStep = i;
        if (i < this.fragments.size()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, this.fragments.get(this.currentStep)).commitAllowingStateLoss();
        }
    }

    @Override
    public void onFinish() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11317200)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11317200);
        } else {
            // The reset fragment calls this after logout completes, which closes the whole flow.
            finish();
        }
    }
}
