/*
 * Shows the closing screen of the customer-manager flow, titled as a successful submission.
 * onCreateView inflates the layout, then onViewCreated sets the title, tints the next button with
 * the theme color and wires its click. The click calls onFinish on the TaskCallback2 host captured
 * in onAttach, so attach must happen before any click. onStart logs a page view carrying the
 * customer id and check type. doBack closes the host activity instead of returning to an earlier
 * step.
 */
package com.meituan.epassport.manage.customer;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;

import unnamed.SharedRefs;
import unnamed.StatisticsTracker;
import unnamed.TaskCallback2;
import unnamed.BackPressListener2;
import unnamed.CustomerViewModelUtils;

public class CheckingFragment extends BaseFragment implements BackPressListener2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(362611952595728732L);
    }

    public TextView nextBtn;

    /**
     * Host callback, set in onAttach; it is null until then, which onNextClick tolerates.
     */
    public TaskCallback2 nextStepListener;

    private void initView(View view) {
        // Every method in this class opens with the same guard: when PatchProxy reports a
        // replacement for the method, the call is forwarded to it and the rest of the body is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 14019740)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 14019740);
            return;
        }
        nextBtn = (TextView) view.findViewById(R.id.next_btn);
        // SRC_IN keeps the background's shape and alpha but replaces its color with the theme
        // color.
        nextBtn.getBackground().setColorFilter(SharedRefs.theme.getThemeColor(), PorterDuff.Mode.SRC_IN);
    }

    void onNextClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 545831)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 545831);
            return;
        }
        // With no host captured yet, a click does nothing instead of throwing.
        if (null != nextStepListener) {
            nextStepListener.onFinish();
        }
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 8136490)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 8136490);
            return;
        }
        super.onAttach(context);
        // The host activity must implement TaskCallback2. Any other host throws ClassCastException
        // at attach time.
        nextStepListener = (TaskCallback2) context;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 15387350)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 15387350);
            return;
        }
        super.onHiddenChanged(hidden);
        // The host swaps steps with hide and show, so when this fragment becomes visible again the
        // title is set back, since another step may have changed it meanwhile.
        if (!hidden) {
            getActivity().setTitle("提交成功");
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10638976)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10638976);
            return;
        }
        super.onStart();
        // Builds a nested map of the form {type: check type, custom: {customer_ID: id}}. Both
        // values come from the host activity's customer model, and the map is logged with this
        // page's fixed identifiers on each start.
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> customer = new HashMap<>();
        customer.put("customer_ID", CustomerViewModelUtils.getCustomerId(getActivity()));
        params.put("type", CustomerViewModelUtils.getCheckType(getActivity()));
        params.put("custom", customer);
        StatisticsTracker.trackPageStartWithParams("42163125", "c_merchant_51ow0umu", params);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 9180746)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 9180746);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("提交成功");
        // initView must run before initListener, which attaches the click handler to the nextBtn
        // found here.
        initView(view);
        initListener();
    }

    private void initListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9494616)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9494616);
            return;
        }
        nextBtn.setOnClickListener(v -> onNextClick(v));
    }

    @Override
    public boolean doBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6305390)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6305390);
        }
        // Consumes the back press. The whole activity closes rather than going back to an earlier
        // step, and returning true tells the host's goBack to stop there.
        getActivity().finish();
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 822633)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 822633);
        }
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(a.d(R.layout.customer_checking_layout), container, false);
    }
}
