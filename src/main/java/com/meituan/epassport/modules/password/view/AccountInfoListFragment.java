/*
 * Lists the accounts returned during password recovery and records the one the user taps. The
 * fragment reads its mode from the "launch_type" argument, builds a FindPasswordPresenter with
 * that mode, and on each resume asks it to load accounts using the map given through setMap.
 * Results arrive through onAccountInfo or onAccountInfoFail: the first result creates the
 * AccountAdapter, later ones swap its list. A tap writes the chosen login and part_key into that
 * same map, then calls the StepCallback, finishing in mode 3 and advancing otherwise.
 */
package com.meituan.epassport.modules.password.view;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.modules.password.PasswordTrackKeys;
import com.meituan.epassport.modules.password.contract.PasswordContract;
import com.meituan.epassport.modules.password.contract.StepCallback;
import com.meituan.epassport.manage.forgot.model.AccInfo;
import com.meituan.epassport.modules.password.presenter.FindPasswordPresenter;
import com.meituan.epassport.track.EventTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;
import java.util.Map;

/**
 * The mode decides the title, whether the hint shows, the tracking keys and whether a tap ends the
 * flow or moves to the next step.
 */
public class AccountInfoListFragment extends BaseFragment implements
        PasswordContract.AccountInfoCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView mTitleTv;
    private TextView mHintTv;
    private RecyclerView mAccountInfoRv;
    private AccountAdapter mInfoAdapter;
    private FindPasswordPresenter mPresenter;
    /**
     * Defaults to 2 in the constructor and is overwritten in onCreate from the "launch_type"
     * argument, so it must be read only after onCreate.
     */
    private int mMode;
    /**
     * Held by reference, not copied: the key/value pairs written on a tap are seen by whoever
     * supplied the map, and the presenter loads with the same map.
     */
    private Map<String, String> mMap;
    /**
     * May be null; a tap still records the account but then moves no step.
     */
    private StepCallback mOnStepCallBack;

    static {
        b.a("0c1b9817e75a8cbf5e0a2d9859b68c91");
    }

    public AccountInfoListFragment() {
        // When PatchProxy.isSupport reports a replacement for this method, the call goes to
        // PatchProxy.accessDispatch and the body is skipped; every method below repeats this
        // guard, and here skipping it leaves mMode at 0 instead of 2.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9800f1f8080af9b4dc0fb33a8ca3a3fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9800f1f8080af9b4dc0fb33a8ca3a3fa");
            return;
        }
        mMode = 2;
    }

    /**
     * Stores the mode under "launch_type" in the arguments so that onCreate can read it back after
     * the fragment is recreated.
     */
    public static AccountInfoListFragment newInstance(int mode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(mode)}, null, changeQuickRedirect, true, "784f1e3a281b92979b92c615c5d6348a", 4611686018427387904L)) {
            return (AccountInfoListFragment) PatchProxy.accessDispatch(new Object[]{new Integer(mode)}, null, changeQuickRedirect, true, "784f1e3a281b92979b92c615c5d6348a");
        }
        AccountInfoListFragment fragment = new AccountInfoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("launch_type", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e22abb88afe431a4eec08b9bd3211606", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e22abb88afe431a4eec08b9bd3211606");
            return;
        }
        super.onCreate(savedInstanceState);
        // Without arguments (for example when created through the plain constructor) the mode
        // stays at its default of 2.
        if (getArguments() != null) {
            mMode = getArguments().getInt("launch_type", 2);
        }
        // The presenter is built only after the mode is known, because it receives the mode at
        // construction.
        mPresenter = new FindPasswordPresenter(this, mMode);
        // The page key comes from the mode plus step 1; onStart and onStop report against the same
        // key.
        EventTracker.trackPageCreate(PasswordTrackKeys.pageKey(mMode, 1));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "e0af3aaf423f744df7a1e4a06bee35ed", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "e0af3aaf423f744df7a1e4a06bee35ed");
        }
        return inflater.inflate(b.a(R.layout.epassport_v2_fragment_account_info_list), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "d1f0c167899e857d55d953e062918d7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "d1f0c167899e857d55d953e062918d7f");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        mTitleTv = view.findViewById(R.id.title_tv);
        mHintTv = view.findViewById(R.id.hint_tv);
        mAccountInfoRv = view.findViewById(R.id.info_rv);
        // The list needs a layout manager before onAccountInfo sets an adapter, or RecyclerView
        // would show nothing.
        mAccountInfoRv.setLayoutManager(new LinearLayoutManager(getContext()));

        // 模式为 3 时选择租户
        mTitleTv.setText(mMode == 3 ?
                R.string.epassport_v2_find_password_select_tenant_title : R.string.epassport_choose_account);
        // In mode 3 the hint is removed entirely (GONE, not INVISIBLE), so it takes no space above
        // the list.
        mHintTv.setVisibility(mMode == 3 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onAccountInfo(AccInfo accInfo) {
        if (PatchProxy.isSupport(new Object[]{accInfo}, this, changeQuickRedirect, false, "18440757883c0d14ec143261dbc537ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{accInfo}, this, changeQuickRedirect, false, "18440757883c0d14ec143261dbc537ba");
            return;
        }
        // The adapter is created once; its click handler reads mMap, mMode and mOnStepCallBack
        // when a tap happens, not at creation, so later changes to them take effect.
        if (mInfoAdapter == null) {
            mInfoAdapter = new AccountAdapter(accInfo.getList(), account -> {
                if (PatchProxy.isSupport(new Object[]{account}, this, changeQuickRedirect, false, "0b690fd3e01b7aee92f54f5d608baf7a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{account}, this, changeQuickRedirect, false, "0b690fd3e01b7aee92f54f5d608baf7a");
                    return;
                }
                // Assumes mMap is non-null; onResume only loads when a map is present, so a result
                // normally implies one.
                mMap.put("login", account.login);
                mMap.put("part_key", account.part_key);
                if (mOnStepCallBack != null) {
                    // Example: in mode 3 a tap on an account calls onFinish; in mode 2 the same
                    // tap calls onNext.
                    if (mMode == 3) {
                        mOnStepCallBack.onFinish();
                    } else {
                        mOnStepCallBack.onNext();
                    }
                }
            });
            mAccountInfoRv.setAdapter(mInfoAdapter);
        } else {
            // Later results replace the list and redraw it without building a new adapter.
            mInfoAdapter.setAccounts(accInfo.getList());
            // Reattaches the adapter if the RecyclerView currently holds a different one.
            if (mAccountInfoRv.getAdapter() != mInfoAdapter) {
                mAccountInfoRv.setAdapter(mInfoAdapter);
            }
        }
    }

    @Override
    public void onAccountInfoFail(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "2229af26535c4ed924b06f0ae6bc7791", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "2229af26535c4ed924b06f0ae6bc7791");
            return;
        }
        // A failed load only shows an error; the current list is left as it was.
        showErrorMsg(e);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b1f268836ae28b37d5c86714cb4005a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b1f268836ae28b37d5c86714cb4005a");
            return;
        }
        super.onStart();
        // Start and stop are tracked with the same page and extra keys, both derived from the mode
        // and step 1.
        EventTracker.trackPageStart(PasswordTrackKeys.pageKey(mMode, 1), PasswordTrackKeys.extraKey(mMode, 1));
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a1958d21548073ac326912e57a2288e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a1958d21548073ac326912e57a2288e1");
            return;
        }
        super.onStop();
        EventTracker.trackPageStop(PasswordTrackKeys.pageKey(mMode, 1), PasswordTrackKeys.extraKey(mMode, 1));
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fdbc8f9286dd7e02063a487dec6c9585", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fdbc8f9286dd7e02063a487dec6c9585");
            return;
        }
        super.onDestroy();
        // The presenter is released here, matching its creation in onCreate.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "99d2dc5e3703033c1f36b331c04c3342", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "99d2dc5e3703033c1f36b331c04c3342");
            return;
        }
        super.onResume();
        // Loading happens on each resume, so returning to this screen fetches the list again; with
        // no map set nothing is requested and the list stays empty.
        if (mMap != null) {
            mPresenter.loadAccountInfo(mMap);
        }
    }

    @Override
    public void setMap(Map<String, String> map) {
        mMap = map;
    }

    @Override
    public Map<String, String> getMap() {
        return mMap;
    }

    public void setOnStepCallBack(StepCallback stepCallBack) {
        mOnStepCallBack = stepCallBack;
    }

    /**
     * Caches the two text views of one row so binding does not search the row each time.
     */
    public static class AccountViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView tenantTv;
        public TextView accountTv;

        public AccountViewHolder(View itemView) {
            super(itemView);
            tenantTv = itemView.findViewById(R.id.tenant_tv);
            accountTv = itemView.findViewById(R.id.account_tv);
        }
    }

    /**
     * Binds each account to a row and forwards row taps to the listener it was given.
     */
    public static class AccountAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<AccInfo.Account> accounts;
        private AccountClickListener listener;

        public AccountAdapter(List<AccInfo.Account> accounts, AccountClickListener listener) {
            if (PatchProxy.isSupport(new Object[]{accounts, listener}, this, changeQuickRedirect, false, "5792c441076dcc80d9703588ec2511d7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{accounts, listener}, this, changeQuickRedirect, false, "5792c441076dcc80d9703588ec2511d7");
                return;
            }
            this.accounts = accounts;
            this.listener = listener;
        }

        /**
         * Replaces the whole list and redraws every row; no finer-grained change notices are sent.
         */
        public void setAccounts(List<AccInfo.Account> accounts) {
            if (PatchProxy.isSupport(new Object[]{accounts}, this, changeQuickRedirect, false, "c275dbd49fd227ea958ef8a6729f7d5b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{accounts}, this, changeQuickRedirect, false, "c275dbd49fd227ea958ef8a6729f7d5b");
                return;
            }
            this.accounts = accounts;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "563f19f5a5d029628468d5e72768feb0", 4611686018427387904L)) {
                return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "563f19f5a5d029628468d5e72768feb0");
            }
            return new AccountViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(b.a(R.layout.epassport_v2_item_account_info), parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
            if (PatchProxy.isSupport(new Object[]{baseHolder, new Integer(position)}, this, changeQuickRedirect, false, "7085bb9dfd18af0293e89a58f4a29e6b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{baseHolder, new Integer(position)}, this, changeQuickRedirect, false, "7085bb9dfd18af0293e89a58f4a29e6b");
                return;
            }
            AccountViewHolder holder = (AccountViewHolder) baseHolder;
            // Position comes from RecyclerView and stays below getItemCount, which is the list
            // size.
            AccInfo.Account account = accounts.get(position);
            Resources res = holder.itemView.getResources();
            String tenantId = account.part_key;
            // Example: part_key empty or "0" hides the account line and shows only the formatted
            // login in the tenant line; part_key "12" shows the login in the account line and the
            // formatted tenant "12" in the tenant line.
            if (TextUtils.isEmpty(tenantId) || TextUtils.equals("0", tenantId)) {
                holder.accountTv.setVisibility(View.GONE);
                holder.tenantTv.setText(res.getString(R.string.epassport_v2_find_password_account_format, account.login));
            } else {
                holder.accountTv.setVisibility(View.VISIBLE);
                holder.accountTv.setText(res.getString(R.string.epassport_v2_find_password_account_format, account.login));
                holder.tenantTv.setText(res.getString(R.string.epassport_v2_find_password_tenant_format, account.part_key));
            }
            // The click handler is set again on each bind so a recycled row always reports the
            // account now bound to it.
            holder.itemView.setOnClickListener(v -> onItemClick(account, v));
        }

        private void onItemClick(AccInfo.Account account, View view) {
            if (PatchProxy.isSupport(new Object[]{account, view}, this, changeQuickRedirect, false, "e379d9395c4ebdf3d9a62f713ae1c081", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{account, view}, this, changeQuickRedirect, false, "e379d9395c4ebdf3d9a62f713ae1c081");
                return;
            }
            // A null listener makes taps do nothing.
            if (listener != null) {
                listener.onClick(account);
            }
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1754c5d1b4b972443dc6b6f7dc8e188b", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1754c5d1b4b972443dc6b6f7dc8e188b")).intValue();
            }
            // A null list counts as empty, so an adapter built from a null list shows no rows and
            // is not read.
            return accounts != null ? accounts.size() : 0;
        }
    }

    /**
     * Receives the account behind a tapped row.
     */
    public interface AccountClickListener {
        void onClick(AccInfo.Account account);
    }
}
