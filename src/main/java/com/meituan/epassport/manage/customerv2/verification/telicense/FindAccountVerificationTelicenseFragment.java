/*
 * Runs an account-recovery step in which the merchant proves identity with an electronic business
 * licence. Tapping next asks the presenter to verify. An error 2029 that carries a QR code stores
 * its sequence, sets isELicenseVerifiy and opens a mini program. On the next resume the licence is
 * fetched with that sequence, and success clears the flag and submits the verification info. A
 * submit error of 2002 advances the host's step listener and pops this fragment, and a fetch error
 * of 2051 opens a dialog to retry or restart authorization.
 */
package com.meituan.epassport.manage.customerv2.verification.telicense;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.ElicenseQrCode;
import com.meituan.epassport.base.ui.basedialog.BaseDialog;
import com.sankuai.meituan.merchant.R;

import java.util.concurrent.TimeUnit;

import unnamed.AccountInfoStorage;
import unnamed.CustomerEventReporter;
import unnamed.ProgressListener2;
import unnamed.RxView;
import unnamed.SimpleCallback;
import unnamed.ToastUtils6;
import unnamed.AccountInfo4;
import unnamed.WxMiniProgramLauncher;

public class FindAccountVerificationTelicenseFragment extends BaseFragment implements TelicenseVerifyView, SimpleCallback {
    public TelicenseVerifyPresenter iPresenter;
    public AccountInfo4 miniProgramPresenter;
    /**
     * Set only from a 2029 QR code and never cleared here. Both fetchELicense and submitVerifyInfo
     * receive it, so it stays null until the first such error.
     */
    public String sequence;
    public BaseDialog dialog;
    /**
     * True from launching the mini program until a successful licence fetch or a 2029 without a QR
     * code. A failed fetch leaves it set, so every later resume fetches again.
     */
    public boolean isELicenseVerifiy = false;
    public TextView preBtn;
    public TextView nextBtn;
    public ProgressListener2 stepListener;

    static {
        Paladin.c(-6456296954433962755L);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(Paladin.d(R.layout.customer_find_account_verification_license_layout), container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ProgressListener2, otherwise this cast throws
        // ClassCastException when the fragment attaches.
        stepListener = (ProgressListener2) context;
    }

    private void initListener() {
        // throttleFirst keeps the first tap and drops any further taps within one second, so a
        // double tap sends one request.
        RxView.clicks(preBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe((v) -> {
            if (stepListener != null) {
                stepListener.onPreviousStep();
            }
        });
        RxView.clicks(nextBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe((v) -> {
            // Sends the stored user id and token. The result arrives in
            // onGetTelicenseFindVerifyFailed, or the presenter handles it.
            iPresenter.findVerify(AccountInfoStorage.getUserId(getFragmentActivity()), AccountInfoStorage.getToken(getFragmentActivity()));
            CustomerEventReporter.reportClick(getFragmentActivity(),"42252051", "c_merchant_040rjogi", "b_merchant_3vm40atx_mc");
        });
    }

    private void initView(@NonNull View view){
        preBtn = view.findViewById(R.id.pre_btn);
        nextBtn = view.findViewById(R.id.next_btn);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be looked up first, because initListener subscribes to clicks on preBtn and
        // nextBtn.
        initView(view);
        initListener();
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both presenters are created here, before onViewCreated, so iPresenter already exists
        // when the first click arrives.
        iPresenter = new TelicenseVerifyPresenterImpl(this);
        miniProgramPresenter = new WxMiniProgramLauncher(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the launcher release its own resources along with the fragment.
        miniProgramPresenter.onDestroy();
    }

    @Override
    public void onGetELicenseFailed(Throwable t) {
        // Throwables that are not ServerException are shown with their own message, if any.
        if (t instanceof ServerException) {
            ServerException e = (ServerException) t;
            if (e.getErrorCode() == 2051) {
                // Dismisses an earlier dialog so repeated 2051 failures never stack dialogs.
                if (dialog != null) {
                    dialog.dismissAllowingStateLoss();
                    dialog = null;
                }

                // The cancel listener does nothing. The second button fetches the licence again
                // with the stored sequence. The third repeats the next-button request, which can
                // return 2029 again and reopen the mini program.
                dialog = new BaseDialog.Builder<>()
                        .setTitle("未获取电子营业执照信息")
                        .setMessage("请确认电子营业执照是否已授权，如未授权，请先进行授权操作")
                        .setGravity(1)
                        .addButton(
                                "取消",
                                0, new BaseDialog.ButtonClickListener() {
                                    @Override
                                    public void onClick(@NonNull BaseDialog dialog) {

                                    }
                                })
                        .addButton("我已授权"
                                , 0, new BaseDialog.ButtonClickListener() {
                                    @Override
                                    public void onClick(@NonNull BaseDialog dialog) {
                                        iPresenter.fetchELicense(sequence);
                                    }
                                })
                        .addButton
                                ("去授权"
                                        , 1, new BaseDialog.ButtonClickListener() {
                            @Override
                            public void onClick(@NonNull BaseDialog dialog) {
                                iPresenter.findVerify(AccountInfoStorage.getUserId(getFragmentActivity()), AccountInfoStorage.getToken(getFragmentActivity()));
                                CustomerEventReporter.reportClick(getFragmentActivity(),"42252051", "c_merchant_040rjogi", "b_merchant_3vm40atx_mc");
                            }
                        }).build();
                dialog.show(getFragmentActivity());
            } else {
                ToastUtils6.showText(getContext(), e.getErrorMsg());
            }
        } else if (t != null && !TextUtils.isEmpty(t.getMessage())) {
            ToastUtils6.showText(getContext(), t.getMessage());
        }
    }

    @Override
    public void onGetELicenseSuccess() {
        // The flag is cleared before submitting so later resumes don't fetch the licence again.
        isELicenseVerifiy = false;
        iPresenter.submitVerifyInfo(AccountInfoStorage.getUserId(getFragmentActivity())
                , AccountInfoStorage.getToken(getFragmentActivity())
                , sequence);
    }

    @Override
    public void onGetTelicenseFindVerifyFailed(Throwable t) {
        // Failures that are not ServerException are dropped silently here, unlike in
        // onGetELicenseFailed.
        if (t instanceof ServerException) {
            ServerException e = (ServerException) t;
            if (e.getErrorCode() == 2029) {
                ElicenseQrCode qrCode = e.getExceptionData().getElicenseQrCode();
                if (qrCode != null) {
                    sequence = qrCode.getSequence();
                    isELicenseVerifiy = true;
                    // The mini program id and QR string come straight from the server's QR code.
                    // The flag set just above makes onResume check the licence when the user comes
                    // back.
                    miniProgramPresenter.launchMiniProgram(qrCode.getMiniProgramId(), qrCode.getQrCodeStr(),0);
                } else {
                    // Without a QR code the flag is cleared, but any older sequence is kept. A
                    // later resume therefore won't fetch with it.
                    isELicenseVerifiy = false;
                    ToastUtils6.showText(getContext(), e.getErrorMsg());
                }
            } else {
                isELicenseVerifiy = false;
                ToastUtils6.showText(getContext(), e.getErrorMsg());
            }
        }
    }

    @Override
    public void onSubmitVerifiyInfoFailed(Throwable t) {
        if (t instanceof ServerException) {
            ServerException e = (ServerException) t;
            // Code 2002 counts as reaching the next step: onNextStep runs, then this fragment
            // leaves the back stack. Both steps are skipped when no listener is attached.
            if (e.getErrorCode() == 2002) {
                if (stepListener != null) {
                    stepListener.onNextStep();
                    getFragmentManager().popBackStack();
                }
            } else {
                ToastUtils6.showText(getContext(), e.getErrorMsg());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the mini program: re-check the e-licence authorization
        if (!TextUtils.isEmpty(sequence) && isELicenseVerifiy) {
            iPresenter.fetchELicense(sequence);
        }
    }

    @Override
    public void showLoading() {
        showProgress(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from the mini program reports another impression.
        CustomerEventReporter.reportImpression(getFragmentActivity(),"c_merchant_040rjogi", "c_merchant_040rjogi", "b_merchant_d9iijej7_mv");
    }
}
