/*
 * Shows a dialog listing the accounts bound to one mobile number, and logs in with the account the
 * user taps. A caller builds it through instance or of. These store the server's switch response,
 * the mobile info and the optional wx values before the fragment is created. onCreate makes the
 * presenter, and onCreateView lays out the list and asks the presenter to prepare the accounts.
 * The presenter answers through the ChoseAccountView callbacks. A tap sends that account's ticket
 * to the presenter, and the result goes first to the ChooseAccountListener, while lifecycle events
 * are forwarded to the presenter.
 */
package com.meituan.epassport.libcore.modules.chooseaccount;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.AppContextHolder;
import com.meituan.epassport.libcore.modules.base.CommonDialogFragment;
import com.meituan.epassport.libcore.modules.loginv2.model.MobileInfoNew;
import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;
import com.meituan.epassport.libcore.networkv2.model.NeedAcctSwitch;
import com.meituan.epassport.libcore.utils.DensityUtils;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.epassport.widgets.v2.EPassportTitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class EPassportChoseAccountFragment extends CommonDialogFragment implements ChoseAccountView {

    /**
     * Read by each PatchProxy guard of the outer class; when isSupport reports a replacement for a
     * method, the call goes to accessDispatch and the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned in initView with a linear layout manager; onInitAccountList later gives it the
     * adapter.
     */
    private RecyclerView recyclerView;

    private ChoseAccountPresenter presenter;

    /**
     * Supplies the masked number shown in the tip and is passed to every switch request made from
     * a tap.
     */
    private MobileInfoNew mobileInfo;

    /**
     * Its NeedAcctSwitch list is the source of the rows; a null response or an empty list leaves
     * the list without an adapter.
     */
    private MobileSwitchResponse response;

    /**
     * Created in onInitAccountList; the click handler reads the tapped account back from it by
     * position.
     */
    private EPassportChoseAccountFragment.AccountAdapter adapter;

    /**
     * Only passed on when isBindWx is true, together with wxOpenId.
     */
    private String wxAccessToken;

    private String wxOpenId;

    /**
     * Chooses which presenter call a tap makes: switch and bind wx, or switch only.
     */
    private boolean isBindWx;

    /**
     * Starts as the default listener from the constructor and cannot be set to null. Its return
     * value decides whether this fragment finishes the activity itself on success.
     */
    private ChooseAccountListener choseAccountLoginCallBack;

    static {
        com.meituan.android.paladin.b.a("ace1e1cf4318723f0d543dd8808c61ac");
    }

    public EPassportChoseAccountFragment() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8998349eb6b6db5414920394ea17a286", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8998349eb6b6db5414920394ea17a286");
            return;
        }
        // Gives onLoginSuccess a listener to call even when no caller ever sets one.
        choseAccountLoginCallBack = new ChooseAccountListener();
    }

    public void setChoseAccountLoginCallBack(ChooseAccountListener choseAccountLoginCallBack) {
        // A null argument is ignored, so the listener set before it stays in place.
        if (choseAccountLoginCallBack == null) {
            return;
        }
        this.choseAccountLoginCallBack = choseAccountLoginCallBack;
    }

    /**
     * 账户选择页
     *
     * @param wxAccessToken 微信AccessToken
     * @param wxOpenId      微信openId
     */
    public static EPassportChoseAccountFragment instance(MobileInfoNew mobileInfo, MobileSwitchResponse response, boolean isBindWx, String wxAccessToken, String wxOpenId) {
        Object[] args = {mobileInfo, response, new Byte(isBindWx ? (byte) 1 : (byte) 0), wxAccessToken, wxOpenId};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "ed98fa62a5749c1a4709a686d6d65c50", 4611686018427387904L)) {
            return (EPassportChoseAccountFragment) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "ed98fa62a5749c1a4709a686d6d65c50");
        }
        // Only builds and fills the fragment. Showing it and setting a listener are left to the
        // caller, and without a setter call the default listener handles success.
        EPassportChoseAccountFragment fragment = new EPassportChoseAccountFragment();
        fragment.setData(response, mobileInfo, isBindWx, wxAccessToken, wxOpenId);
        return fragment;
    }

    /**
     * Shows the chooser under its class name as tag, replacing any earlier one. Returns true once
     * the add is committed, and false if the manager is null or destroyed or if any step throws.
     */
    public static boolean of(FragmentManager fragmentManager, Bundle args, MobileInfoNew mobileInfoNew, MobileSwitchResponse mobileSwitchResponse, boolean isBindWx, String wxAccessToken, String wxOpenId, ChooseAccountListener choseAccountListener) {
        Object[] patchArgs = {fragmentManager, args, mobileInfoNew, mobileSwitchResponse, new Byte(isBindWx ? (byte) 1 : (byte) 0), wxAccessToken, wxOpenId, choseAccountListener};
        if (PatchProxy.isSupport(patchArgs, null, changeQuickRedirect, true, "4786d832b3e4358a3260d8f3280e0bed", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(patchArgs, null, changeQuickRedirect, true, "4786d832b3e4358a3260d8f3280e0bed");
        }
        if (fragmentManager == null || fragmentManager.isDestroyed()) {
            return false;
        }
        try {
            // Runs queued transactions first so that a chooser added just before is visible to
            // findFragmentByTag; a rapid second call then replaces it instead of adding a second
            // one.
            fragmentManager.executePendingTransactions();
            // 处理重复调用
            EPassportChoseAccountFragment fragmentByTag =
                    (EPassportChoseAccountFragment) fragmentManager.findFragmentByTag(EPassportChoseAccountFragment.class.getSimpleName());
            // A chooser already under the same tag is removed so only one stays on screen.
            if (fragmentByTag != null) {
                fragmentManager.beginTransaction().remove(fragmentByTag).commitAllowingStateLoss();
            }
            // The listener, arguments and data are all set before the add, so they are in place by
            // the time onCreateView reads them.
            EPassportChoseAccountFragment epassportChoseAccountFragment = EPassportChoseAccountFragment.class.newInstance();
            epassportChoseAccountFragment.setChoseAccountLoginCallBack(choseAccountListener);
            epassportChoseAccountFragment.setArguments(args);
            epassportChoseAccountFragment.setData(mobileSwitchResponse, mobileInfoNew, isBindWx, wxAccessToken, wxOpenId);
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state, instead of throwing.
            fragmentManager.beginTransaction().add(epassportChoseAccountFragment, EPassportChoseAccountFragment.class.getSimpleName()).commitAllowingStateLoss();
            return true;
        } catch (Throwable ignored) {
            ToastUtils2.showToast(AppContextHolder.appContext, AppContextHolder.appContext.getString(R.string.epassport_open_voice_code_fail));
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8e7becdadbb0a8852e8ff4d33e42914f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8e7becdadbb0a8852e8ff4d33e42914f");
            return;
        }
        super.onCreate(savedInstanceState);
        // The presenter must exist before onCreateView calls initData; onCreate always runs before
        // onCreateView.
        presenter = new ChoseAccountPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] args = {inflater, container, savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c8853bd3d6696412fc4dcc4ca9258624", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c8853bd3d6696412fc4dcc4ca9258624");
        }
        View v = inflater.inflate(com.meituan.android.paladin.b.a(R.layout.epassport_fragment_choose_account), container, false);
        // initView runs first so recyclerView is assigned before the presenter can report the list
        // back to onInitAccountList.
        initView(v);
        initData();
        return v;
    }

    /**
     * Only stores the values. It is called before the fragment is attached, and nothing is drawn
     * from them until onCreateView.
     */
    private void setData(MobileSwitchResponse response, MobileInfoNew mobileInfo, boolean isBindWx, String wxAccessToken, String wxOpenId) {
        Object[] args = {response, mobileInfo, new Byte(isBindWx ? (byte) 1 : (byte) 0), wxAccessToken, wxOpenId};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b80b25ecab601a7d9faa890bdeed3a5e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b80b25ecab601a7d9faa890bdeed3a5e");
            return;
        }
        this.response = response;
        this.mobileInfo = mobileInfo;
        this.wxAccessToken = wxAccessToken;
        this.wxOpenId = wxOpenId;
        this.isBindWx = isBindWx;
    }

    private void initView(View v) {
        Object[] args = {v};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "838b4f12f12072c439a3d540f9e49148", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "838b4f12f12072c439a3d540f9e49148");
            return;
        }
        EPassportTitleBar titleBar = v.findViewById(R.id.title_bar);
        titleBar.setLeftOnClickListener(view -> {
            Object[] clickArgs = {view};
            if (PatchProxy.isSupport(clickArgs, this, changeQuickRedirect, false, "8b5ab2ef30fe33331b1274f69ee40922", 4611686018427387904L)) {
                PatchProxy.accessDispatch(clickArgs, this, changeQuickRedirect, false, "8b5ab2ef30fe33331b1274f69ee40922");
                return;
            }
            // The title bar's left button closes the dialog without logging in.
            this.dismiss();
        });
        recyclerView = v.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        TextView accountNameTips = v.findViewById(R.id.account_name_tips);
        // A missing mobileInfo leaves the number blank in the tip; otherwise the number is masked,
        // so 13812345678 shows as 138****5678.
        String mobile = mobileInfo != null ? maskMobile(mobileInfo.getMobile()) : "";
        accountNameTips.setText(String.format("您的手机号 %s 绑定了多个账号，请选择需要登录的账号", mobile));
    }

    private void initData() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "89874e8e600bc645974cb3cd75740059", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "89874e8e600bc645974cb3cd75740059");
            return;
        }
        // The presenter is asked only when the response holds at least one account; otherwise the
        // list stays empty.
        if (response != null && response.getNeedAcctSwitch() != null && !response.getNeedAcctSwitch().isEmpty()) {
            presenter.initAccountList(response.getNeedAcctSwitch());
        }
    }

    private String maskMobile(String mobile) {
        Object[] args = {mobile};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d081dae2aa413846846ed8714fa05bbb", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d081dae2aa413846846ed8714fa05bbb");
        }
        // Null, or any value shorter than 11 characters, is returned as it is, unmasked.
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        // Keeps the first three characters and everything from index 7, replacing the four between
        // with stars. 13812345678 gives 138****5678, and a 12-character value keeps its last five
        // characters.
        return String.format("%s****%s", mobile.substring(0, 3), mobile.substring(7));
    }

    @Override
    public void onInitAccountList(List<NeedAcctSwitch> list) {
        Object[] args = {list};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5d9d45c30715c5486d4d5e72291c3b9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "5d9d45c30715c5486d4d5e72291c3b9c");
            return;
        }
        // Each call builds a fresh adapter. The adapter copies the list, so later changes to the
        // given list do not reach the rows.
        adapter = new EPassportChoseAccountFragment.AccountAdapter(list);
        adapter.setOnItemClickListener(position -> {
            Object[] clickArgs = {new Integer(position)};
            if (PatchProxy.isSupport(clickArgs, this, changeQuickRedirect, false, "a4ecf7cea89093267f98016c96f9e6d3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(clickArgs, this, changeQuickRedirect, false, "a4ecf7cea89093267f98016c96f9e6d3");
                return;
            }
            // The tapped row's ticket identifies the chosen account; with isBindWx the stored wx
            // token and openId are passed to the presenter as well.
            if (isBindWx) {
                presenter.switchAccountAndBindWx(mobileInfo, adapter.getItem(position).getTicket(), wxAccessToken, wxOpenId);
            } else {
                presenter.switchAccount(mobileInfo, adapter.getItem(position).getTicket());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onLoginSuccess(MobileSwitchResponse response) {
        Object[] args = {response};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f615a26593506130b414bd8d73e20be4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f615a26593506130b414bd8d73e20be4");
            return;
        }
        // The listener gets the first say. A true return means it handled success itself; on
        // false, this fragment shows the success toast and finishes the host activity.
        if (!this.choseAccountLoginCallBack.onLoginSuccess(response)) {
            ToastUtils2.showToast(this.getFragmentActivity(), this.getString(R.string.epassport_login_success));
            this.getFragmentActivity().finish();
        }
    }

    @Override
    public void onLoginException(Throwable t) {
        Object[] args = {t};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "56b3b2c4db646282b10aaabbe6f1f582", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "56b3b2c4db646282b10aaabbe6f1f582");
            return;
        }
        // A ServerException shows the server's own message; any other error shows the generic
        // login-failure text.
        if (t instanceof ServerException) {
            ToastUtils2.showToast(this.getFragmentActivity(), ((ServerException) t).message);
        } else {
            ToastUtils2.showToast(this.getFragmentActivity(), this.getString(R.string.epassport_login_fail));
        }
    }

    @Override
    public void onWxBindSuccess() {
        //微信绑定成功
    }

    @Override
    public void onWxBindFail(Throwable t) {
        //微信绑定失败
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "9beb3e39f4ef870a60f3bc59a9fc24f5", 4611686018427387904L)) {
            return (FragmentActivity) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "9beb3e39f4ef870a60f3bc59a9fc24f5");
        }
        // Returns the host activity, which is null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Object[] args = {new Byte(hidden ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "cdfbd901055007a059b098c42f611ca3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "cdfbd901055007a059b098c42f611ca3");
            return;
        }
        super.onHiddenChanged(hidden);
        // Forwarded after the framework call so the presenter sees the new hidden state last.
        presenter.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b67a9ec29bb189f0037a9adea8aada47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b67a9ec29bb189f0037a9adea8aada47");
            return;
        }
        super.onPause();
        // The presenter is told of the pause after the framework has handled it.
        presenter.onPause();
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "0f13e1cf2ee27f63755e5f2b7ff6ffee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "0f13e1cf2ee27f63755e5f2b7ff6ffee");
            return;
        }
        super.onDestroy();
        // The presenter's cleanup runs after the framework's own destroy.
        presenter.onDestroy();
    }

    /**
     * Holds its own copy of the accounts and reports taps by position to a single listener.
     */
    public static class AccountAdapter extends RecyclerView.Adapter<EPassportChoseAccountFragment.AccountViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private List<NeedAcctSwitch> accounts;

        private EPassportChoseAccountFragment.AccountAdapter.OnItemClickListener listener;

        /**
         * The list must be non-null. It is copied into a new ArrayList, and the adapter has no
         * method that changes it afterwards.
         */
        private AccountAdapter(List<NeedAcctSwitch> list) {
            Object[] args = {list};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "551b1b0d89b4afef46babcbc30cf8e96", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "551b1b0d89b4afef46babcbc30cf8e96");
                return;
            }
            // The copy is shallow: the rows share the same NeedAcctSwitch objects as the caller's
            // list.
            accounts = new ArrayList<>();
            accounts.addAll(list);
        }

        @NonNull
        @Override
        public EPassportChoseAccountFragment.AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Object[] args = {parent, new Integer(viewType)};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5764d9c444947b44bcd4dd5563528036", 4611686018427387904L)) {
                return (EPassportChoseAccountFragment.AccountViewHolder) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "5764d9c444947b44bcd4dd5563528036");
            }
            // Each row is inflated from the account item layout without attaching it to the
            // parent, as RecyclerView requires.
            return new EPassportChoseAccountFragment.AccountViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.meituan.android.paladin.b.a(R.layout.epassport_choose_account_item), parent, false));
        }

        public NeedAcctSwitch getItem(int i) {
            Object[] args = {new Integer(i)};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "1ae010d809a17fea8ea5300b34993c6c", 4611686018427387904L)) {
                return (NeedAcctSwitch) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "1ae010d809a17fea8ea5300b34993c6c");
            }
            // Throws IndexOutOfBoundsException for a position outside 0 to size minus one.
            return accounts.get(i);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            // onItemViewClicked reads this field at tap time, so a listener set later still
            // receives taps on rows already bound.
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(@NonNull EPassportChoseAccountFragment.AccountViewHolder myAppInFoViewHolder, int i) {
            Object[] args = {myAppInFoViewHolder, new Integer(i)};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "abe52c505335a6f65efabc1021d27248", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "abe52c505335a6f65efabc1021d27248");
                return;
            }
            // The same list backs both getItemCount and getItem, so every position bound here is
            // in range.
            myAppInFoViewHolder.bind(getItem(i));
            // The lambda captures the position from bind time. The list never changes, so that
            // position still names the same account when tapped.
            myAppInFoViewHolder.setClickListener(view -> EPassportChoseAccountFragment.AccountAdapter.this.onItemViewClicked(i, view));
        }

        private void onItemViewClicked(int position, View view) {
            Object[] args = {new Integer(position), view};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "993a7ac1e7b3024520ba6b8ed42f7a5c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "993a7ac1e7b3024520ba6b8ed42f7a5c");
                return;
            }
            // With no listener set, a tap does nothing.
            if (listener != null) {
                listener.onItemClick(position);
            }
        }

        @Override
        public int getItemCount() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d1a5282b25460c0c7cbe7d9a5e3d7c85", 4611686018427387904L)) {
                return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d1a5282b25460c0c7cbe7d9a5e3d7c85");
            }
            return accounts.size();
        }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }
    }

    /**
     * Caches the three views of one account row and fills them for whichever account it is bound
     * to.
     */
    public static class AccountViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView nameView;
        private LinearLayout tagContainer;
        private TextView loginTimeView;

        public AccountViewHolder(@NonNull View itemView) {
            super(itemView);
            Object[] args = {itemView};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "dc3c8e35987ecfc46ba8995ea5073a99", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "dc3c8e35987ecfc46ba8995ea5073a99");
                return;
            }
            // The views are looked up once per holder and reused on every bind.
            nameView = itemView.findViewById(R.id.name);
            tagContainer = itemView.findViewById(R.id.tag_container);
            loginTimeView = itemView.findViewById(R.id.login_time);
        }

        public void bind(NeedAcctSwitch account) {
            Object[] args = {account};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "39391bcc574f8eb870ea07bb78a1f2d0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "39391bcc574f8eb870ea07bb78a1f2d0");
                return;
            }
            // The account's login name is the row's main text.
            nameView.setText(account.getLogin());

            // Holders are recycled, so tags from an earlier account are cleared first; otherwise
            // they would pile up next to the new ones.
            tagContainer.removeAllViews();
            if (account.getBizLines() != null) {
                for (int i = 0; i < account.getBizLines().size(); i++) {
                    TextView tag = createTagView(account.getBizLines().get(i));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Only tags after the first get a 5dp left margin, so the row starts flush.
                    // For three tags, gaps appear before the second and third only.
                    if (i != 0) {
                        layoutParams.leftMargin = dpToPx(5);
                    }
                    tagContainer.addView(tag, layoutParams);
                }
            }

            // Visibility is set in both branches because a recycled holder may still be GONE from
            // an earlier account that had no login time.
            if (TextUtils.isEmpty(account.getLasLoginTime())) {
                loginTimeView.setVisibility(View.GONE);
            } else {
                loginTimeView.setVisibility(View.VISIBLE);
                // Shows the time after a "last login" label.
                loginTimeView.setText(String.format("上次登录：%s", account.getLasLoginTime()));
            }
        }

        public void setClickListener(View.OnClickListener clickListener) {
            Object[] args = {clickListener};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "fe7742780ed6354f122cf1846bc7cbd1", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "fe7742780ed6354f122cf1846bc7cbd1");
                return;
            }
            // Set on the whole row, so a tap anywhere on it counts; a later call replaces the
            // earlier listener of a recycled holder.
            itemView.setOnClickListener(clickListener);
        }

        private TextView createTagView(String tag) {
            Object[] args = {tag};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8fd1099507173a410dd0a02a3de50c9c", 4611686018427387904L)) {
                return (TextView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8fd1099507173a410dd0a02a3de50c9c");
            }
            // Each tag is a plain TextView styled in code with the item's context, so no layout
            // file is needed per tag.
            TextView tagView = new TextView(itemView.getContext());
            tagView.setText(tag);
            tagView.setBackgroundResource(com.meituan.android.paladin.b.a(R.drawable.epassport_choose_account_tag_bg));
            // The padding is 4dp left and right, 2dp top and 1dp bottom.
            tagView.setPadding(dpToPx(4), dpToPx(2), dpToPx(4), dpToPx(1));
            tagView.setTextColor(Color.parseColor("#555555"));
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            return tagView;
        }

        private int dpToPx(int dp) {
            Object[] args = {new Integer(dp)};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2843d6548440c8cba56852948c1760e6", 4611686018427387904L)) {
                return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2843d6548440c8cba56852948c1760e6");
            }
            // Converts with the item view's context, so the result follows that context's screen
            // density.
            return DensityUtils.dp2px(itemView.getContext(), dp);
        }
    }
}
