/*
 * Read-only screen in a customer flow that shows the submitted login account, customer name and
 * phone number while the request waits for review. The host activity must implement StepListener,
 * because onAttach casts the context to it. onViewCreated sets the title and then runs initView,
 * initListener and initData in that order. The values and the WorkType used to label the first
 * step come from CustomerViewModelUtils for the host activity. The next button asks the host to
 * finish its pages, and a back press finishes the host activity directly.
 */
package com.meituan.epassport.libcore.modules.customerplatform;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.manage.customer.view.CustomerFormEditText;
import com.meituan.epassport.libcore.modules.customerplatform.view.StepStatusView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.meituan.epassport.manage.customer.WorkType;

import unnamed.BackPressListener2;
import unnamed.CustomerViewModelUtils;

public class CheckingFragment extends BaseFragment implements BackPressListener2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView nextBtn;
    private CustomerFormEditText loginView;
    private CustomerFormEditText nameView;
    private CustomerFormEditText phoneNumView;

    /**
     * Set in onAttach from the host context and used only by the next button.
     */
    private StepListener nextStepListener;

    static {
        b.a("c5712a48d55dbd04c3a03ab41c565570");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "c00887d94b8ff99153ed74cf66f55d20", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "c00887d94b8ff99153ed74cf66f55d20");
        }
        return inflater.inflate(b.a(R.layout.customer_checking_layout), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "33a85826b4182fbfa2207ea837c0b169", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "33a85826b4182fbfa2207ea837c0b169");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("等待审核");
        // initView must run first, because initListener and initData use the views it looks up.
        initView(view);
        initListener();
        initData();
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d2214e2d334c28c12cf716005a5c79c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d2214e2d334c28c12cf716005a5c79c1");
            return;
        }
        super.onAttach(context);
        // The cast throws ClassCastException when the host activity does not implement
        // StepListener.
        nextStepListener = (StepListener) context;
    }

    private void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "20cddc3502e6528d38c429b16514a88b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "20cddc3502e6528d38c429b16514a88b");
            return;
        }
        nextBtn = view.findViewById(R.id.next_btn);
        loginView = view.findViewById(R.id.manager_account);
        nameView = view.findViewById(R.id.customer_name);
        phoneNumView = view.findViewById(R.id.change_phone_num);
        initStepView(view);
    }


    private void initStepView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e3c4348340d6240dfb290e998fc6624a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e3c4348340d6240dfb290e998fc6624a");
            return;
        }
        StepStatusView stepView = view.findViewById(R.id.manager_step_view);
        WorkType type = CustomerViewModelUtils.getWorkType(getActivity());
        // Only three work types relabel the first step. Any other value, or null, keeps the text
        // from the layout.
        if (type == WorkType.FORGET_PASSWORD) {
            stepView.setFirstStepText(R.string.customer_set_password);
        } else if (type == WorkType.REBIND) {
            stepView.setFirstStepText(R.string.customer_change_phone_number);
        } else if (type == WorkType.NORMAL) {
            stepView.setFirstStepText(R.string.customer_manager_account);
        }
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fcced5f0e19a1f0c20d936253d178af6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fcced5f0e19a1f0c20d936253d178af6");
            return;
        }
        // The values come through getActivity, so this must run only while the fragment is
        // attached, as it is during onViewCreated.
        nameView.setText(CustomerViewModelUtils.getCustomerName(getActivity()));
        phoneNumView.setText(CustomerViewModelUtils.getPhone(getActivity()));
        loginView.setText(CustomerViewModelUtils.getLogin(getActivity()));
    }

    private void initListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd60999b0461d6b9f004c3c5fe51b389", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd60999b0461d6b9f004c3c5fe51b389");
            return;
        }
        // The fields are made non-focusable so they cannot receive focus and stay display-only.
        loginView.getEditText().setFocusable(false);
        nameView.getEditText().setFocusable(false);
        phoneNumView.getEditText().setFocusable(false);
        nextBtn.setOnClickListener(view -> {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d36ef1c87a4ff0fb16f2289fbe54e542", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d36ef1c87a4ff0fb16f2289fbe54e542");
                return;
            }
            // Guarded because the listener is assigned only once onAttach has run.
            if (nextStepListener != null) {
                nextStepListener.finishPages();
            }
        });
    }

    /**
     * 用于customer的返回事件
     */
    @Override
    public boolean doBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1368666de897e14bad2f57443fffb5b8", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1368666de897e14bad2f57443fffb5b8");
        } else {
            // Finishes the whole host activity instead of returning to an earlier step, and always
            // returns true.
            getActivity().finish();
            return true;
        }
    }
}
