/*
 * Shows a dialog listing the accounts carried in a switch response and logs in with the account
 * the user taps. The prompt above the list shows a masked phone number. Callers open it through
 * of() or instance(), which store the response, phone info, bind type and code on the new instance
 * before its view is built. onCreate creates the LoginPresenter3. onCreateView then builds the
 * title bar, prompt and list, and passes a non-empty account list to the presenter, while
 * onInitAccountList fills the RecyclerView. A tap sends the chosen item's ticket to one of three
 * presenter login calls, picked by bind type, and results return through onLoginSuccess or
 * onLoginException.
 */
package com.meituan.epassport.base.login.chooseaccount;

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

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.CommonDialogFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.AccountExData;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.NeedAcctSwitch;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.widgets.AdditionalInformationText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ChoseAccountView;
import unnamed.DensityUtil2;
import unnamed.LoginPresenter3;
import unnamed.RequestParamsHelper;
import com.meituan.epassport.utils.ResourceUtils;
import unnamed.TokenChecker;
import unnamed.ToastUtils6;

public class EPassportChoseAccountFragment extends CommonDialogFragment implements ChoseAccountView {

    /**
     * Hook passed to every PatchProxy.isSupport check in the outer class; the nested classes each
     * keep their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(242687245963525076L);
    }

    public RecyclerView recyclerView;

    public AccountAdapter adapter;

    public LoginPresenter3 presenter;

    /**
     * mobileInfo, response, isBindType and code are written only by setData and read later in
     * initView, initData and the item click handler. They live on the instance and are not put
     * into the arguments Bundle.
     */
    public MobileInfoNew mobileInfo;
    public MobileSwitchResponse response;
    public String isBindType;
    public String code;
    /**
     * Starts as the constructor's own TokenChecker. setChoseAccountLoginCallBack replaces it only
     * with a non-null value, so onLoginSuccess can call it without a null check.
     */
    public TokenChecker choseAccountLoginCallBack;

    public EPassportChoseAccountFragment() {
        // When PatchProxy reports support for this method, the call is routed through
        // accessDispatch and the body is skipped. Most methods below open with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 269849)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 269849);
            return;
        }
        // THIRDPARTY_DEFAULT matches neither named branch in onItemClick, so an instance whose
        // bind type is never set logs in through loginByDefault.
        isBindType = "THIRDPARTY_DEFAULT";
        choseAccountLoginCallBack = new TokenChecker();
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9852335)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9852335);
            return;
        }
        // The presenter is asked to build the list only when the response carries at least one
        // account. With a null response or a null or empty list, the RecyclerView never gets an
        // adapter and stays blank.
        if (response != null && response.getNeedAcctSwitch() != null && !response.getNeedAcctSwitch().isEmpty()) {
            presenter.initAccountList(response.getNeedAcctSwitch());
        }
    }

    private void initView(View root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, changeQuickRedirect, 6571039)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, changeQuickRedirect, 6571039);
            return;
        }
        SimpleActionBar simpleActionBar = root.findViewById(R.id.title_bar);
        simpleActionBar.initBackIcon();
        simpleActionBar.setTitle(RequestParamsHelper.encrypt("ep_sdk_select_account", ResourceUtils.getString(R.string.epassport_account_choose_title)));//选择账号

        // The title bar's back arrow closes the dialog instead of leaving the activity.
        simpleActionBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView = root.findViewById(R.id.recycler_view);
        // A vertical LinearLayoutManager is needed before any adapter is attached, or RecyclerView
        // lays out no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        TextView tvAccountNameTips = root.findViewById(R.id.account_name_tips);
        // Stays empty when no phone info was given, so the prompt then shows no number.
        String phoneStart = "";
        if (mobileInfo != null) {
            phoneStart = maskMobile(mobileInfo.getMobile());
        }
        // The masked number goes both into the params map under "phoneNumber" and into the
        // String.format text passed with it, so both forms of the prompt carry the same value.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("phoneNumber", phoneStart);
        tvAccountNameTips.setText(RequestParamsHelper.encryptWithParams("ep_sdk_multiple_accounts_bind_phone_number", params, String.format("您的手机号 %s 绑定了多个账号，请选择需要登录的账号", phoneStart)));//您的手机号 %s 绑定了多个账号，请选择需要登录的账号

    }

    /**
     * Unlike of(), this sets no arguments Bundle, keeps the constructor's default TokenChecker and
     * does not add the fragment to any FragmentManager; the caller must show it.
     */
    public static EPassportChoseAccountFragment instance(MobileInfoNew data, MobileSwitchResponse response, String bindtype, String code) {
        if (PatchProxy.isSupport(new Object[]{data, response, bindtype, code}, null, changeQuickRedirect, 16704033)) {
            return (EPassportChoseAccountFragment) PatchProxy.accessDispatch(new Object[]{data, response, bindtype, code}, null, changeQuickRedirect, 16704033);
        }
        EPassportChoseAccountFragment fragment = new EPassportChoseAccountFragment();
        fragment.setData(response, data, bindtype, code);
        return fragment;
    }

    private String maskMobile(String mobile) {
        if (PatchProxy.isSupport(new Object[]{mobile}, this, changeQuickRedirect, 4433525)) {
            return (String) PatchProxy.accessDispatch(new Object[]{mobile}, this, changeQuickRedirect, 4433525);
        }
        // Keeps the first three characters and everything from index 7, hiding four characters.
        // Example: "12345678901" becomes "123" + "****" + "8901" = "123****8901". A null value, or
        // one shorter than 11 characters, is returned unchanged.
        if (mobile != null && mobile.length() >= 11) {
            return String.format("%s****%s", mobile.substring(0, 3), mobile.substring(7));
        } else {
            return mobile;
        }
    }

    /**
     * 显示选择账号页面
     */
    public static boolean of(FragmentManager manager, Bundle bundle, MobileInfoNew data, MobileSwitchResponse response, String isBindType, String code, TokenChecker replayChoseAccountLoginCallBack) {
        if (PatchProxy.isSupport(new Object[]{manager, bundle, data, response, isBindType, code, replayChoseAccountLoginCallBack}, null, changeQuickRedirect, 2313501)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{manager, bundle, data, response, isBindType, code, replayChoseAccountLoginCallBack}, null, changeQuickRedirect, 2313501);
        }
        // Returns false without touching the back stack when there is no manager or it is already
        // destroyed.
        if (manager == null || manager.isDestroyed()) {
            return false;
        }
        try {
            // Runs queued commits first so that findFragmentByTag also sees an instance whose add
            // is still pending. Without it a second call could leave two dialogs.
            manager.executePendingTransactions();
            EPassportChoseAccountFragment needDismiss = (EPassportChoseAccountFragment) manager.findFragmentByTag(EPassportChoseAccountFragment.class.getSimpleName());
            // An earlier instance under the same tag (the simple class name) is removed before the
            // new one is added.
            if (needDismiss != null) {
                manager.beginTransaction().remove(needDismiss).commitAllowingStateLoss();
            }
            // The order is: callback, then arguments, then data, all before the add is committed,
            // so every field is in place before onCreate and onCreateView run.
            EPassportChoseAccountFragment choseAccountFragment = EPassportChoseAccountFragment.class.newInstance();
            choseAccountFragment.setChoseAccountLoginCallBack(replayChoseAccountLoginCallBack);
            choseAccountFragment.setArguments(bundle);
            choseAccountFragment.setData(response, data, isBindType, code);
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state, where commit() would throw IllegalStateException.
            manager.beginTransaction().add(choseAccountFragment, EPassportChoseAccountFragment.class.getSimpleName()).commitAllowingStateLoss();
            return true;
        } catch (Throwable e) {
            ToastUtils6.showTextSafely(EPassportSdkManager.getContext(), RequestParamsHelper.encrypt("ep_sdk_data_abnormal_voice_verification_code_sending_failed", ResourceUtils.getString(R.string.epassport_open_voice_code_fail)));
            return false;
        }
    }

    /**
     * Overwrites all four fields with no null checks. A null isBindType here replaces the
     * "THIRDPARTY_DEFAULT" default.
     */
    private void setData(MobileSwitchResponse response, MobileInfoNew phone, String isBindType, String code) {
        if (PatchProxy.isSupport(new Object[]{response, phone, isBindType, code}, this, changeQuickRedirect, 3334631)) {
            PatchProxy.accessDispatch(new Object[]{response, phone, isBindType, code}, this, changeQuickRedirect, 3334631);
            return;
        }
        this.response = response;
        this.mobileInfo = phone;
        this.code = code;
        this.isBindType = isBindType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15171631)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15171631);
            return;
        }
        super.onCreate(savedInstanceState);
        // The presenter must exist before onCreateView, since initData calls it. The lifecycle
        // forwards below also call it without a null check.
        presenter = new LoginPresenter3(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 1136136)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 1136136);
        }
        View root = inflater.inflate(Paladin.trace(R.layout.epassport_fragment_choose_account), container, false);
        // initView runs before initData so that recyclerView is assigned by the time
        // onInitAccountList sets its adapter.
        initView(root);
        initData();
        return root;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11916817)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11916817);
            return;
        }
        super.onDestroy();
        // Forwarded after super so the presenter sees the fragment's own teardown first.
        presenter.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13865410)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13865410);
            return;
        }
        super.onHiddenChanged(hidden);
        // The presenter is told when the dialog is hidden or shown again, after the base class
        // handles it.
        presenter.onHiddenChanged(hidden);
    }

    @Override
    public void onInitAccountList(List<NeedAcctSwitch> accounts) {
        if (PatchProxy.isSupport(new Object[]{accounts}, this, changeQuickRedirect, 10088196)) {
            PatchProxy.accessDispatch(new Object[]{accounts}, this, changeQuickRedirect, 10088196);
            return;
        }
        // A new adapter replaces any earlier one on each call. The adapter copies the list into
        // its own ArrayList, so later changes to the caller's list do not reach the rows.
        adapter = new AccountAdapter(accounts);
        // 选择账号
        adapter.setOnItemClickListener(new AccountAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // WX and NATION logins also pass the code given to setData; any other bind type
                // calls loginByDefault with only the phone info and the chosen account's ticket.
                if (isBindType.equals("THIRDPARTY_WX")) {
                    presenter.loginByWx(mobileInfo, adapter.getItem(position).getTicket(), code);
                } else if (isBindType.equals("THIRDPARTY_NATION")) {
                    presenter.loginByNation(mobileInfo, adapter.getItem(position).getTicket(), code);
                } else {
                    presenter.loginByDefault(mobileInfo, adapter.getItem(position).getTicket());
                }
            }
        });

        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onLoginException(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 10935491)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 10935491);
            return;
        }
        // A ServerException shows its own message. Every other throwable, such as a network error,
        // shows the generic login-failure string. Both toasts are tied to recyclerView.
        if (throwable instanceof ServerException) {
            ToastUtils6.showToastSafely(getFragmentActivity(), ((ServerException) throwable).message, recyclerView);
        } else {
            ToastUtils6.showToastSafely(getFragmentActivity(), RequestParamsHelper.encrypt("epassport_login_fail", ResourceUtils.getString(R.string.epassport_login_fail)), recyclerView);//登录失败
        }
    }

    @Override
    public void onLoginSuccess(TokenBaseModel tokenBaseModel) {
        if (PatchProxy.isSupport(new Object[]{tokenBaseModel}, this, changeQuickRedirect, 9930914)) {
            PatchProxy.accessDispatch(new Object[]{tokenBaseModel}, this, changeQuickRedirect, 9930914);
            return;
        }
        // The toast and activity finish happen only when checkToken returns false. When it returns
        // true, this method does nothing more, and any further step is up to the TokenChecker.
        final boolean hasBind = choseAccountLoginCallBack.checkToken(tokenBaseModel);
        if (!hasBind) {
            ToastUtils6.showToastSafely(getFragmentActivity(), RequestParamsHelper.encrypt("ep_sdk_login_successful", ResourceUtils.getString(R.string.epassport_login_success)), recyclerView);//登录成功
            getFragmentActivity().finish();
        }
    }

    @Override
    public void onWxBindSuccess() {

    }

    @Override
    public void onWxBindFail(Throwable throwable) {

    }

    @Override
    public void onNationBindSuccess() {

    }

    @Override
    public void onNationBindFail(Throwable throwable) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10407413)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10407413);
            return;
        }
        super.onPause();
        // Forwarded after super, matching the other lifecycle hooks.
        presenter.onPause();
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7530931)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7530931);
        }
        // getActivity() returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    /**
     * Holds a private copy of the accounts and reports taps by adapter position to a single
     * listener.
     */
    private static class AccountAdapter extends RecyclerView.Adapter<AccountViewHolder> {

        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        public List<NeedAcctSwitch> accounts;

        public OnItemClickListener listener;

        public static ChangeQuickRedirect changeQuickRedirect;

        public AccountAdapter(List<NeedAcctSwitch> accounts) {
            if (PatchProxy.isSupport(new Object[]{accounts}, this, changeQuickRedirect, 16286264)) {
                PatchProxy.accessDispatch(new Object[]{accounts}, this, changeQuickRedirect, 16286264);
                return;
            }
            // A null list passed in makes addAll throw a NullPointerException.
            this.accounts = new ArrayList<>();
            this.accounts.addAll(accounts);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        /**
         * Taps are dropped while no listener is set; the view argument is not passed on.
         */
        private void dispatchItemClick(int position, View view) {
            if (PatchProxy.isSupport(new Object[]{position, view}, this, changeQuickRedirect, 4715726)) {
                PatchProxy.accessDispatch(new Object[]{position, view}, this, changeQuickRedirect, 4715726);
                return;
            }
            if (listener != null) {
                listener.onItemClick(position);
            }
        }

        @Override
        public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, viewType}, this, changeQuickRedirect, 16094399)) {
                return (AccountViewHolder) PatchProxy.accessDispatch(new Object[]{parent, viewType}, this, changeQuickRedirect, 16094399);
            }
            // Item views are inflated with attachToRoot false, since RecyclerView attaches them
            // itself.
            return new AccountViewHolder(LayoutInflater.from(parent.getContext()).inflate(Paladin.trace(R.layout.epassport_choose_account_item), parent, false));
        }

        @Override
        public void onBindViewHolder(AccountViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, position}, this, changeQuickRedirect, 13263248)) {
                PatchProxy.accessDispatch(new Object[]{holder, position}, this, changeQuickRedirect, 13263248);
                return;
            }
            // The click listener is set again on every bind because holders are recycled across
            // positions. Each lambda captures the position it was bound with.
            holder.bind(getItem(position));
            holder.setOnItemClickListener(view -> {
                dispatchItemClick(position, view);
            });
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 381981)) {
                return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 381981);
            }
            // The count comes from the private copy, so it matches the list given to the
            // constructor.
            return accounts.size();
        }

        public NeedAcctSwitch getItem(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, 14765352)) {
                return (NeedAcctSwitch) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, 14765352);
            }
            // Used by the fragment's click handler. An out-of-range position throws
            // IndexOutOfBoundsException from ArrayList.get.
            return accounts.get(position);
        }


    }

    /**
     * Caches one row's views and fills them from a NeedAcctSwitch: login name, a row of business
     * tags and an optional block of extra information.
     */
    private static class AccountViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView nameView;
        public View lineView;
        public LinearLayout tagContainer;
        public AdditionalInformationText additionalInfoView;

        public AccountViewHolder(@NonNull View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, 10077950)) {
                PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, 10077950);
                return;
            }
            // The view lookups run once per holder here and not on each bind.
            nameView = (TextView) itemView.findViewById(R.id.name);
            lineView = itemView.findViewById(R.id.line);
            tagContainer = itemView.findViewById(R.id.tag_container);
            additionalInfoView = (AdditionalInformationText) itemView.findViewById(R.id.additional_information_text);
        }


        public void bind(NeedAcctSwitch data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 12655905)) {
                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 12655905);
                return;
            }
            nameView.setText(data.getLogin());
            // Old tags are cleared first because a recycled holder still carries the tags of its
            // previous account.
            tagContainer.removeAllViews();
            if (data.getBizLines() != null) {
                for (int i = 0; i < data.getBizLines().size(); i++) {
                    final TextView tag = createTagView(data.getBizLines().get(i));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Only tags after the first get a 5dp left margin. For three tags the margins
                    // are 0, 5 and 5 dp.
                    if (i != 0) {
                        params.leftMargin = dpToPx(5);
                    }
                    tagContainer.addView(tag, params);
                }
            }

            // Rows are built in a fixed order: merchant name if non-empty, then last login time if
            // non-empty, then every entry of getExData.
            final List<AccountExData> accountExData = new ArrayList<>();
            if (!TextUtils.isEmpty(data.getName())) {
                accountExData.add(new AccountExData(RequestParamsHelper.encrypt("ep_sdk_merchant_name", "商户名称"), data.getName()));//商户名称
            }
            if (!TextUtils.isEmpty(data.getLasLoginTime())) {
                accountExData.add(new AccountExData(RequestParamsHelper.encrypt("ep_sdk_last_login", "上次登录"), data.getLasLoginTime()));//上次登录
            }
            if (data.getExData() != null) {
                accountExData.addAll(data.getExData());
            }
            // With no rows at all, both the information block and its separator line are hidden
            // with GONE, so they take no space in the item.
            if (accountExData.size() > 0) {
                additionalInfoView.setData(accountExData);
                additionalInfoView.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
            } else {
                additionalInfoView.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }
        }

        private TextView createTagView(String biz) {
            if (PatchProxy.isSupport(new Object[]{biz}, this, changeQuickRedirect, 10279643)) {
                return (TextView) PatchProxy.accessDispatch(new Object[]{biz}, this, changeQuickRedirect, 10279643);
            }
            // Each tag is a new TextView built in code, using the item view's context.
            TextView tag = new TextView(itemView.getContext());
            tag.setText(biz);
            int tagBg = Paladin.trace(R.drawable.epassport_choose_account_tag_bg);
            tag.setBackgroundResource(tagBg);
            // Padding is 4dp left and right, 2dp top and 1dp bottom, converted to pixels for the
            // current screen density.
            tag.setPadding(dpToPx(4), dpToPx(2), dpToPx(4), dpToPx(1));
            tag.setTextColor(Color.parseColor("#555555"));
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            return tag;
        }

        private int dpToPx(int dp) {
            if (PatchProxy.isSupport(new Object[]{dp}, this, changeQuickRedirect, 4894515)) {
                return (int) PatchProxy.accessDispatch(new Object[]{dp}, this, changeQuickRedirect, 4894515);
            }
            // The item view's context supplies the display density that DensityUtil2.dip2px uses.
            return DensityUtil2.dip2px(itemView.getContext(), dp);
        }

        public void setOnItemClickListener(View.OnClickListener listener) {
            if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 12873097)) {
                PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 12873097);
                return;
            }
            // The whole item view is the click target, so a tap anywhere on the row counts.
            itemView.setOnClickListener(listener);
        }

    }

    public void setChoseAccountLoginCallBack(TokenChecker choseAccountLoginCallBack) {
        if (PatchProxy.isSupport(new Object[]{choseAccountLoginCallBack}, this, changeQuickRedirect, 13108108)) {
            PatchProxy.accessDispatch(new Object[]{choseAccountLoginCallBack}, this, changeQuickRedirect, 13108108);
            return;
        }
        // A null callback is ignored, so the existing TokenChecker stays in place.
        if (choseAccountLoginCallBack == null) {
            return;
        }
        this.choseAccountLoginCallBack = choseAccountLoginCallBack;
    }
}
