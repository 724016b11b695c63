/*
 * Shows the ways a user can verify themselves to recover an account, then opens the step for the
 * way they choose. onCreate makes a FindCategoryPresenter with this fragment as its view. After
 * the views are built, the stored account category is sent to the presenter, and the success
 * callback turns the returned CategoryInfo into adapter rows according to the stored account type.
 * Tapping a row saves its mode in AccountInfoStorage, then either adds a child fragment for that
 * mode or, for personal face verification, submits through a FaceVerifyPresenter. The host
 * activity acts as ProgressListener2 and receives the previous-step and next-step calls. Each
 * method first asks PatchProxy whether a patch takes over the call, and if so it returns the
 * patch's result instead.
 */
package com.meituan.epassport.manage.customerv2.verification;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.manage.customerv2.model.CategoryInfo;
import com.meituan.epassport.manage.customerv2.model.VerificationAdapterInfo;
import com.meituan.epassport.manage.customerv2.verification.face.FindAccountVerificationFaceFragment;
import com.meituan.epassport.manage.customerv2.verification.phone.FindAccountVerificationPhoneFragment;
import com.meituan.epassport.manage.customerv2.verification.proxy.FindAccountVerificationProxyFragment;
import com.meituan.epassport.manage.customerv2.verification.telicense.FindAccountVerificationTelicenseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;

import unnamed.AccountInfoStorage;
import unnamed.BackPressListener2;
import unnamed.CategoryCallback;
import unnamed.CustomerEventReporter;
import unnamed.DeviceWidthRule;
import unnamed.FaceVerifyPresenter;
import unnamed.ProgressListener2;
import unnamed.ThirdPartyManagerHolder;
import unnamed.ToastUtils6;
import com.meituan.epassport.manage.customerv2.verification.adapter.VerificationAdapter;
import unnamed.VerifyInfoCallback;

/**
 * FindCategoryView receives the presenter's callbacks, BackPressListener2 supplies doBack, and
 * VerifyInfoCallback receives the result of the personal face submission.
 */
public class FindAccountVerificationFragment extends BaseFragment implements FindCategoryView, BackPressListener2, VerifyInfoCallback {
    /**
     * Every PatchProxy.isSupport and accessDispatch pair below passes this field along with a
     * constant of its own method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1311962284559102972L);
    }

    /**
     * Replaced by a new adapter each time category data arrives, and null until the first success.
     */
    public VerificationAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * This is the host activity, cast in onAttach, and it is null-checked before each use.
     */
    public ProgressListener2 stepListener;
    /**
     * Created in onCreate, which runs before onViewCreated, so initDate can use it.
     */
    public FindCategoryPresenter iPresenter;
    public TextView tip;
    public TextView preBtn;

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 15492367)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 15492367);
            return;
        }
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // ProgressListener2.
        stepListener = (ProgressListener2) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 9556232)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 9556232);
        }
        // Inflated with attachToRoot set to false because the fragment manager attaches the
        // returned view itself.
        return inflater.inflate(a.d(R.layout.customer_find_account_verification_layout), container, false);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 8244967)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 8244967);
            return;
        }
        super.onCreate(savedInstanceState);
        // Passing this as the view routes the presenter's callbacks to showLoading, hideLoading
        // and the two onFindCategory methods below.
        iPresenter = new FindCategoryPresenter(this);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 10076240)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 10076240);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initListener needs preBtn from initView, and the data load comes last
        // because its success callback fills recyclerView.
        initView(view);
        initListener();
        initDate();
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7769736)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7769736);
        }
        // getActivity returns null once the fragment is detached, so later callbacks that use this
        // can fail after the screen is gone.
        return getActivity();
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10464527)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10464527);
            return;
        }
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8775831)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8775831);
            return;
        }
        showProgress(false);
    }

    @Override
    public void onFindCategoryFailed(final Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 1933326)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 1933326);
            return;
        }
        // Only a ServerException shows its message in a toast, so any other error leaves the list
        // empty with no message.
        if (e instanceof ServerException) {
            ToastUtils6.showText(getContext(), ((ServerException) e).getErrorMsg());
        }
    }

    @Override
    public void onFindCategorySuccess(final CategoryInfo result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, 10222297)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, 10222297);
            return;
        }
        categoryDataDispose(result);
    }

    private void initDate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14049909)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14049909);
            return;
        }
        // The category is read from storage on each view creation, and the result comes back
        // through onFindCategorySuccess or onFindCategoryFailed.
        iPresenter.loadCategory(AccountInfoStorage.getAccountCategory(getActivity()));
    }


    private void initView(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 16678800)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 16678800);
            return;
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.verification_account_way);
        tip = (TextView) view.findViewById(R.id.verification_account_subhead);
        preBtn = (TextView) view.findViewById(R.id.pre_btn);
        // Account type 1 is the personal case, which matches disposePerson. Any other value,
        // including company type 2, gets the business-licence tip.
        if (AccountInfoStorage.getAccountType(getFragmentActivity()) == 1) {
            tip.setText("若您店铺的负责人已更换，请联系销售或客服处理");
        } else {
            tip.setText("若您公司的营业执照已更换，请联系销售或客服处理");
        }
    }

    private void initListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1316008)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1316008);
            return;
        }
        preBtn.setOnClickListener(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 2828576)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 2828576);
                return;
            }
            if (stepListener != null) {
                // This has the same effect as tapping a row that has no mode.
                stepListener.onPreviousStep();
            }
        });
    }


    // 根据账户类型组装可选的验证方式列表
    private void categoryDataDispose(final CategoryInfo result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, 2149504)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, 2149504);
            return;
        }
        // A null result returns early, before anything is stored, and leaves any earlier adapter
        // in place.
        if (result == null) {
            return;
        }
        // The legal person's name and the hide flag are saved before the rows are built, and the
        // same name is also written into every method row.
        AccountInfoStorage.setLegalPersonName(getFragmentActivity(), result.getLegalPersonName());
        AccountInfoStorage.setHideLegalPersonInfo(getFragmentActivity(), result.isHideLegalPersonInfo());
        ArrayList<VerificationAdapterInfo> verificationAdapterList = new ArrayList<>();

        // Account types other than 1 or 2 add nothing, so an empty adapter is still attached.
        int accountType = AccountInfoStorage.getAccountType(getFragmentActivity());
        if (accountType == 2) {
            verificationAdapterList.addAll(disposeCompany(result));
        } else if (accountType == 1) {
            verificationAdapterList.addAll(disposePerson(result));
        }

        adapter = new VerificationAdapter(verificationAdapterList);
        // If the tapped row has no mode, as header rows never do, showVerification steps back
        // instead of opening a screen.
        adapter.setListener(findCategoryMode -> showVerification(findCategoryMode.getFindCategoryMode()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @NonNull
    private ArrayList<VerificationAdapterInfo> disposeCompany(final CategoryInfo result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, 1496266)) {
            return (ArrayList<VerificationAdapterInfo>) PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, 1496266);
        }
        ArrayList<VerificationAdapterInfo> verificationAdapterList1 = new ArrayList<>();
        ArrayList<VerificationAdapterInfo> verificationAdapterList2 = new ArrayList<>();
        if (result.getCompany() != null && result.getCompany().length > 0) {
            for (String s : result.getCompany()) {
                // COMPANY_LEGAL_PERSON_TELICENSE is listed only when ThirdPartyManagerHolder
                // reports it is initialized. All other modes pass this test.
                if (!"COMPANY_LEGAL_PERSON_TELICENSE".equals(s) || ThirdPartyManagerHolder.isInitialized()) {
                    VerificationAdapterInfo info = new VerificationAdapterInfo();
                    DeviceWidthRule<String, String> rule = getVerificationStr(s, result.getLegalPersonName());
                    // Modes that getVerificationStr does not recognise produce no row.
                    if (rule == null) {
                        continue;
                    }
                    info.setFindCategoryModeName(rule.first);
                    info.setFindCategoryMode(s);
                    info.setFindCategoryName(result.getLegalPersonName());
                    info.setFindCategoryHint(rule.second);
                    info.setItemType(2);
                    if ("COMPANY_AGENT_MOBILE".equals(s)) {
                        verificationAdapterList2.add(info);
                    } else {
                        verificationAdapterList1.add(info);
                    }
                }
            }
        }

        ArrayList<VerificationAdapterInfo> verificationAdapterList = new ArrayList<>();
        // The header uses item type 1 and only a mode name, so its mode stays null.
        if (verificationAdapterList1.size() > 0) {
            VerificationAdapterInfo info = new VerificationAdapterInfo();
            info.setItemType(1);
            info.setFindCategoryModeName("我是法定代表人");
            verificationAdapterList1.add(0, info);
        }
        if (verificationAdapterList2.size() > 0) {
            VerificationAdapterInfo info = new VerificationAdapterInfo();
            info.setItemType(1);
            info.setFindCategoryModeName("我是代理人");
            verificationAdapterList2.add(0, info);
        }

        // A header is added only to a group that is not empty, so a size above 1 means the agent
        // group has at least one method. Appending it after list1 keeps the legal-representative
        // rows first.
        if (verificationAdapterList2.size() > 1) {
            verificationAdapterList1.addAll(verificationAdapterList2);
        }

        verificationAdapterList.addAll(verificationAdapterList1);

        return verificationAdapterList;
    }

    @NonNull
    private ArrayList<VerificationAdapterInfo> disposePerson(final CategoryInfo result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, 2619826)) {
            return (ArrayList<VerificationAdapterInfo>) PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, 2619826);
        }
        ArrayList<VerificationAdapterInfo> verificationAdapterList = new ArrayList<>();
        if (result.getPerson() != null && result.getPerson().length > 0) {

            for (String s : result.getPerson()) {
                DeviceWidthRule<String, String> rule = getVerificationStr(s, result.getLegalPersonName());
                if (rule == null) {
                    continue;
                }
                VerificationAdapterInfo info = new VerificationAdapterInfo();
                info.setFindCategoryModeName(rule.first);
                info.setFindCategoryMode(s);
                info.setFindCategoryName(result.getLegalPersonName());
                info.setFindCategoryHint(rule.second);
                info.setItemType(2);
                verificationAdapterList.add(info);
            }
        }
        return verificationAdapterList;
    }

    /**
     * Returns a pair whose first value is the row title and whose second is the hint. Face and
     * mobile hints have legalPersonName put into their format string, the licence and agent hints
     * are used as they are, and unknown modes give null. Switching on a null String throws
     * NullPointerException, and getActivity must not be null.
     */
    private DeviceWidthRule<String, String> getVerificationStr(String findAccountMode, String legalPersonName) {
        if (PatchProxy.isSupport(new Object[]{findAccountMode, legalPersonName}, this, changeQuickRedirect, 16163260)) {
            return (DeviceWidthRule<String, String>) PatchProxy.accessDispatch(new Object[]{findAccountMode, legalPersonName}, this, changeQuickRedirect, 16163260);
        }
        DeviceWidthRule<String, String> rule;
        switch (findAccountMode) {
            case "COMPANY_LEGAL_PERSON_FACE":
                rule = new DeviceWidthRule<>("人脸识别验证", String.format(getActivity().getResources().getString(R.string.find_account_company_face), legalPersonName));
                return rule;
            case "COMPANY_LEGAL_PERSON_MOBILE":
                rule = new DeviceWidthRule<>("手机号码验证", String.format(getActivity().getResources().getString(R.string.find_account_company_phone), legalPersonName));
                return rule;
            case "COMPANY_LEGAL_PERSON_TELICENSE":
                rule = new DeviceWidthRule<>("电子营业执照验证", getActivity().getResources().getString(R.string.find_account_company_teltcense));
                return rule;
            case "COMPANY_AGENT_MOBILE":
                rule = new DeviceWidthRule<>("公司资质 + 授权书验证", getActivity().getResources().getString(R.string.find_account_company_agent));
                return rule;
            case "PERSONAL_LEGAL_PERSON_MOBILE":
                rule = new DeviceWidthRule<>("身份信息验证", String.format(getActivity().getResources().getString(R.string.find_account_person_phone), legalPersonName));
                return rule;
            case "PERSONAL_LEGAL_PERSON_FACE":
                rule = new DeviceWidthRule<>("人脸识别验证", String.format(getActivity().getResources().getString(R.string.find_account_person_face), legalPersonName));
                return rule;
            default:
                return null;
        }
    }

    /**
     * An empty or null mode steps back. Otherwise the mode is saved before the switch, so even an
     * unknown mode is stored although no screen opens. PERSONAL_LEGAL_PERSON_MOBILE reuses the
     * phone fragment under its own tag. PERSONAL_LEGAL_PERSON_FACE opens no fragment; its
     * presenter reports to this fragment as VerifyInfoCallback, and success leads to onNextStep.
     */
    private void showVerification(final String findAccountMode) {
        if (PatchProxy.isSupport(new Object[]{findAccountMode}, this, changeQuickRedirect, 13286439)) {
            PatchProxy.accessDispatch(new Object[]{findAccountMode}, this, changeQuickRedirect, 13286439);
            return;
        }
        if (TextUtils.isEmpty(findAccountMode)) {
            if (stepListener != null) {
                stepListener.onPreviousStep();
            }
            return;
        }
        setFindAccountModel(findAccountMode);
        switch (findAccountMode) {
            case "COMPANY_LEGAL_PERSON_FACE":
                fragmentBeginTransaction(new FindAccountVerificationFaceFragment(), "COMPANY_LEGAL_PERSON_FACE");
                break;
            case "COMPANY_LEGAL_PERSON_MOBILE":
                fragmentBeginTransaction(new FindAccountVerificationPhoneFragment(), "COMPANY_LEGAL_PERSON_MOBILE");
                break;
            case "COMPANY_LEGAL_PERSON_TELICENSE":
                fragmentBeginTransaction(new FindAccountVerificationTelicenseFragment(), "COMPANY_LEGAL_PERSON_TELICENSE");
                break;
            case "COMPANY_AGENT_MOBILE":
                fragmentBeginTransaction(new FindAccountVerificationProxyFragment(), "COMPANY_AGENT_MOBILE");
                break;
            case "PERSONAL_LEGAL_PERSON_MOBILE":
                fragmentBeginTransaction(new FindAccountVerificationPhoneFragment(), "PERSONAL_LEGAL_PERSON_MOBILE");
                break;
            case "PERSONAL_LEGAL_PERSON_FACE":
                new FaceVerifyPresenter(this).submitVerify();
                break;
            default:
                break;
        }
    }

    private void setFindAccountModel(final String findAccountModel) {
        if (PatchProxy.isSupport(new Object[]{findAccountModel}, this, changeQuickRedirect, 8394413)) {
            PatchProxy.accessDispatch(new Object[]{findAccountModel}, this, changeQuickRedirect, 8394413);
            return;
        }
        AccountInfoStorage.setFindAccountMode(getActivity(), findAccountModel);
    }

    /**
     * Running pending transactions first lets findFragmentByTag see fragments committed but not
     * yet added. An existing fragment with the same tag is removed, so the same mode never stacks
     * twice. The new fragment goes into R.id.constraint and onto the back stack under its tag,
     * which is what doBack pops.
     */
    private void fragmentBeginTransaction(Fragment fragment, String tag) {
        if (PatchProxy.isSupport(new Object[]{fragment, tag}, this, changeQuickRedirect, 7212808)) {
            PatchProxy.accessDispatch(new Object[]{fragment, tag}, this, changeQuickRedirect, 7212808);
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.executePendingTransactions();
        Fragment oldFragment = fragmentManager.findFragmentByTag(tag);
        if (oldFragment != null) {
            fragmentManager.beginTransaction().remove(oldFragment).commit();
        }
        fragmentManager.beginTransaction()
                .add(R.id.constraint, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7290398)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7290398);
            return;
        }
        super.onStart();
        // A view event with fixed identifiers is reported on every onStart, so it also fires when
        // the fragment returns from the background.
        CustomerEventReporter.reportView(getFragmentActivity(), "42252051", "c_merchant_040rjogi");
    }

    @Override
    public boolean doBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11245982)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11245982);
        }
        boolean result = false;
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            result = true;
        }
        return result;
    }

    @Override
    public void onSubmitVerifiyInfoSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6622769)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6622769);
            return;
        }
        if (stepListener != null) {
            // This is reached when the personal face submission succeeds, and it moves the host to
            // the next step.
            stepListener.onNextStep();
        }
    }
}
