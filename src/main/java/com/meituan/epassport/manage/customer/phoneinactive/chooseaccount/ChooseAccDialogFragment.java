/*
 * Shows a dialog for picking one customer account from the serialized CustomerAccountInfo placed
 * in its arguments by with(). Once the view exists, initRecView sorts the accounts into three
 * lists by business line, picks one of three adapters from which lists are non-empty, and caps the
 * list's height at 60% of the screen. Confirm reads the adapter's current selection, passes it to
 * callback and dismisses, or shows a toast when nothing is selected. setCallback should be called
 * before the user can confirm, because onConfirmClick calls callback without checking it.
 */
package com.meituan.epassport.manage.customer.phoneinactive.chooseaccount;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo.AccountInfo;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountAdapter;
import unnamed.AccountSelectCallback;
import unnamed.AccountTitleAdapter;
import unnamed.CustomerAccountAdapter;
import unnamed.GroupedAccountAdapter;
import unnamed.SharedRefs;

public class ChooseAccDialogFragment extends DialogFragment {

    static {
        Paladin.record(-3669255317455225935L);
    }

    public static final String KEY_DATA = "data";
    public AccountAdapter<AccountViewHolder> adapter;
    public AccountSelectCallback callback;

    /**
     * Runs after every layout of the list. Example: on a 1920 px tall screen, maxHeight is 1152. A
     * list laid out at 1300 px gets a fixed height of 1152, which triggers one more layout. That
     * layout passes the check, so the resizing does not repeat.
     */
    public View.OnLayoutChangeListener onLayoutChangeListener =
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                //限高3/5
                int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.6);
                if (v.getHeight() > maxHeight) {
                    // 容器的高度超过了屏幕高度的 60%，进行修正
                    ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                    layoutParams.height = maxHeight;
                    v.setLayoutParams(layoutParams);
                }
            };

    private void initRecView(View view) {
        // Any of these early returns leaves adapter null, so a later confirm only shows the
        // select-one toast.
        if (getArguments() == null) return;
        CustomerAccountInfo data = (CustomerAccountInfo) getArguments().getSerializable(KEY_DATA);
        if (data == null) return;

        List<AccountInfo> customerAcctInfos = data.getCustomerAcctInfos();

        if (customerAcctInfos == null || customerAcctInfos.size() == 0) {
            return;
        }

        ArrayList<AccountInfo> l1 = new ArrayList<>();
        ArrayList<AccountInfo> l2 = new ArrayList<>();
        ArrayList<AccountInfo> l3 = new ArrayList<>();

        // TextUtils.equals accepts null, so a null business line, like any value other than "1" or
        // "2", falls into l3.
        for (AccountInfo info : customerAcctInfos) {
            String bizLine = info.getBizLine();
            if (TextUtils.equals(bizLine, "1")) {
                l1.add(info);
            } else if (TextUtils.equals(bizLine, "2")) {
                l2.add(info);
            } else {
                l3.add(info);
            }
        }

        // Any unclassified account takes precedence: only l3 is shown and the other two lists are
        // dropped. Example: two "1" accounts and one "3" account give a CustomerAccountAdapter
        // with one row.
        if (l3.size() != 0) {
            adapter = new CustomerAccountAdapter(l3);
        } else if (l1.size() > 0 && l2.size() == 0) {
            adapter = new AccountTitleAdapter(l1, getString(R.string.customer_account_can));
        } else if (l1.size() == 0 && l2.size() > 0) {
            adapter = new AccountTitleAdapter(l2, getString(R.string.customer_account_zong));
        } else {
            adapter = new GroupedAccountAdapter(l1, l2
                    , getString(R.string.customer_account_can), getString(R.string.customer_account_zong));
        }

        RecyclerView recycleView = view.findViewById(R.id.recycle_view);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setAdapter(adapter);
        // The height cap is attached to the RecyclerView, not to the whole dialog, so the buttons
        // are not part of the measured height.
        recycleView.addOnLayoutChangeListener(onLayoutChangeListener);
    }

    public ChooseAccDialogFragment() {

    }

    public static ChooseAccDialogFragment with(CustomerAccountInfo data) {
        ChooseAccDialogFragment fragment = new ChooseAccDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecView(view);
        view.findViewById(R.id.btn_confirm).setOnClickListener(new ConfirmClickListener(this));
        view.findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(this));
        view.findViewById(R.id.btn_confirm).setBackgroundColor(SharedRefs.themeRef.getColor());
    }

    void onConfirmClick(View v) {
        // adapter is null when initRecView returned early, and that case is handled the same way
        // as no selection.
        AccountInfo accountInfo = adapter == null ? null : adapter.getAccountInfo();
        if (accountInfo != null) {
            callback.onAccountSelected(accountInfo);
            // Dismissing with state loss allowed does not throw if the host has already saved its
            // state.
            dismissAllowingStateLoss();
        } else {
            Toast.makeText(getContext(), getString(R.string.customer_select_one_customer_alert),
                    Toast.LENGTH_SHORT).show();
        }
    }

    void onCancelClick(View v) {
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(Paladin.resolve(R.layout.customer_account_list_dialog_layout), container, false);
    }

    public void setCallback(AccountSelectCallback callback) {
        this.callback = callback;
    }
}
