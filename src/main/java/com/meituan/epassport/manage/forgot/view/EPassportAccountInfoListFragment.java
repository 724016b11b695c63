/*
 * Shows the host activity's accounts as a tappable list and moves the flow on when one is chosen.
 * onViewCreated reads the list through EPassportFindPasswordActivity.getAccInfo and hands it to
 * AccountAdapter. The adapter binds each account's login plus an optional block of detail rows.
 * Row clicks are handled by an AccountItemClickHandler built with the adapter and the account. The
 * adapter's onAccountClick passes an account on to its AccountClickListener when one is set.
 * onAccountSelected saves the chosen ticket through EPassportFindPasswordActivity.saveCode and
 * then calls the host's TaskCallback4. The launch mode given to newInstance selects the id and key
 * passed to StatisticsTracker for page start and end.
 */
package com.meituan.epassport.manage.forgot.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.model.AccountExData;
import com.meituan.epassport.base.widgets.AdditionalInformationText;
import com.meituan.epassport.manage.forgot.model.AccInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.IdLookup;
import unnamed.RequestParamsHelper;
import unnamed.StatisticsTracker;
import unnamed.TaskCallback4;

public class EPassportAccountInfoListFragment extends BaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4863667156810957406L);
    }

    /**
     * Launch mode. It is 2 until onCreate reads "launch_type" from the arguments, and it picks the
     * channel id and key used for page statistics.
     */
    public int mMode;
    public RecyclerView mAccountInfoRv;
    public AccountAdapter mInfoAdapter;
    public TaskCallback4 onStepCallBack;

    public EPassportAccountInfoListFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect, accessDispatch runs in place of the body
        // and the rest is skipped. The same guard opens every other constructor and method with a
        // body in this file.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6494705)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6494705);
            return;
        }
        // Default mode, kept when the fragment is created without arguments or without a
        // "launch_type" entry.
        mMode = 2;
    }

    /**
     * Caches the three child views of one account row, so each bind reuses them instead of
     * searching the layout again.
     */
    private static class AccountViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView accountTv;
        public AdditionalInformationText infoText;
        public View divider;

        public AccountViewHolder(View itemView) {
            super(itemView);
            Object[] objArr = {itemView};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14676184)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14676184);
            } else {
                accountTv = itemView.findViewById(R.id.account_tv);
                infoText = itemView.findViewById(R.id.additional_information_text);
                // The divider is always shown or hidden together with infoText in
                // onBindViewHolder.
                divider = itemView.findViewById(R.id.line);
            }
        }
    }

    /**
     * Holds the account list by reference, not as a copy. Changes to that list reach the screen
     * only after RecyclerView is notified.
     */
    static class AccountAdapter extends RecyclerView.Adapter<AccountViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public List<AccInfo.Account> accounts;
        public AccountClickListener listener;

        public AccountAdapter(List<AccInfo.Account> list, AccountClickListener listener) {
            Object[] objArr = {list, listener};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7063684)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7063684);
                return;
            }
            accounts = list;
            this.listener = listener;
        }

        void onAccountClick(AccInfo.Account account, View v) {
            Object[] objArr = {account, v};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4295766)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4295766);
            } else if (listener != null) {
                listener.onClick(account);
            }
        }

        @Override
        public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Object[] objArr = {parent, Integer.valueOf(viewType)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // The row is inflated with attachToRoot false because RecyclerView adds the row to
            // itself. The layout id passes through Paladin.trace first.
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8312447) ?
                    (AccountViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8312447)
                    : new AccountViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(Paladin.trace(R.layout.epassport_item_account_info), parent, false));
        }

        @Override
        public int getItemCount() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // A null list counts as empty, so a missing account list gives zero rows instead of an
            // exception.
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12691520) ?
                    ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12691520)).intValue()
                    : accounts != null ? accounts.size() : 0;
        }

        @Override
        public void onBindViewHolder(AccountViewHolder holder, int position) {
            Object[] objArr = {holder, Integer.valueOf(position)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1035489)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1035489);
                return;
            }
            // position is bounded by getItemCount on the same list, so it lies within 0..size-1
            // whenever the list is non-null.
            AccInfo.Account account = accounts.get(position);
            holder.accountTv.setText(account.login);
            // Detail rows are collected in a fixed order: name, then last login time, then every
            // entry of exData. For example, name "A", an empty lastLoginTime and two exData
            // entries give three rows, with name first.
            List<AccountExData> showList = new ArrayList<>();
            if (!TextUtils.isEmpty(account.name)) {
                // TextUtils.isEmpty treats null and "" alike, so either one skips the row. The
                // label is the result of RequestParamsHelper.encrypt called with a key and a
                // literal string.
                showList.add(new AccountExData(RequestParamsHelper.encrypt("ep_sdk_merchant_name", "\u5546\u6237\u540d\u79f0"), account.name));
            }
            if (!TextUtils.isEmpty(account.lastLoginTime)) {
                showList.add(new AccountExData(RequestParamsHelper.encrypt("ep_sdk_last_login", "\u4e0a\u6b21\u767b\u5f55"), account.lastLoginTime));
            }
            if (account.exData != null) {
                showList.addAll(account.exData);
            }
            // Visibility is set on both branches because holders are recycled. A row reused from
            // an account that had details would otherwise keep showing the old ones.
            if (showList.size() > 0) {
                holder.infoText.setData(showList);
                holder.infoText.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.infoText.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            }
            // A new handler is installed on every bind, so a recycled row always points at the
            // account it now shows.
            holder.itemView.setOnClickListener(new AccountItemClickHandler(this, account));
        }
    }

    interface AccountClickListener {
        void onClick(AccInfo.Account account);
    }


    /**
     * The mode travels in the arguments bundle, which the framework restores when it re-creates
     * the fragment, so it survives where a plain field would not.
     */
    public static EPassportAccountInfoListFragment newInstance(int mode) {
        Object[] objArr = {Integer.valueOf(mode)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1578250)) {
            return (EPassportAccountInfoListFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1578250);
        }
        EPassportAccountInfoListFragment fragment = new EPassportAccountInfoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("launch_type", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8519049)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8519049);
            return;
        }
        super.onAttach(context);
        // onStepCallBack stays null unless the host implements TaskCallback4.
        // onAccountSelected calls it without a check, so the host must implement it.
        if (context instanceof TaskCallback4) {
            onStepCallBack = (TaskCallback4) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16627551)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16627551);
            return;
        }
        super.onCreate(savedInstanceState);
        // Without arguments, mMode keeps the constructor's 2. With arguments but no "launch_type"
        // key, the default of 2 passed to getInt applies.
        if (getArguments() != null) {
            mMode = getArguments().getInt("launch_type", 2);
        }
        // Automatic page tracking is turned off for this channel id. onStart and onStop then
        // report page start and end by hand.
        StatisticsTracker.disableAutoPageTracking(IdLookup.getChannelId(mMode, 1));
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2699437)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2699437);
            return;
        }
        super.onStart();
        // Pairs with trackPageEnd in onStop, which uses the same id and key, so each visible
        // period is reported as one start and one end.
        StatisticsTracker.trackPageStart(IdLookup.getChannelId(mMode, 1), IdLookup.getChannelKey(mMode, 1));
    }

    @Override
    public void onStop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14380464)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14380464);
            return;
        }
        super.onStop();
        StatisticsTracker.trackPageEnd(IdLookup.getChannelId(mMode, 1), IdLookup.getChannelKey(mMode, 1));
    }

    // Stores the selected account's ticket and notifies the step callback.
    void onAccountSelected(AccInfo.Account account) {
        Object[] objArr = {account};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1996376)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1996376);
            return;
        }
        // The ticket is saved before onNextStep, so it is already stored when control leaves this
        // fragment.
        EPassportFindPasswordActivity.saveCode(getActivity(), account.ticket);
        onStepCallBack.onNextStep();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {view, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15625248)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15625248);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        mAccountInfoRv = view.findViewById(R.id.info_rv);
        // LinearLayoutManager with its defaults lays the accounts out in a single vertical list.
        mAccountInfoRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // getList may return null. getItemCount then reports zero rows.
        mInfoAdapter = new AccountAdapter(EPassportFindPasswordActivity.getAccInfo(getActivity()).getList(),
                new AccountClickRelay(this));
        mAccountInfoRv.setAdapter(mInfoAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3279397) ?
                (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3279397) :
                inflater.inflate(Paladin.trace(R.layout.epassport_fragment_account_info_list), container, false);
    }
}
