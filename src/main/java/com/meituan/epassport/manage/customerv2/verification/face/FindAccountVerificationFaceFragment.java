/*
 * Collects a legal person's name and ID number on the face-verification step of account recovery
 * and hands them to a FaceVerifyPresenter, which is built in onCreate with this fragment as its
 * VerifyInfoCallback. The host activity must implement ProgressListener2; the previous button, and
 * a successful submission, move the flow through that listener. Views are looked up in
 * onViewCreated before the click handlers are wired, so the handlers can rely on the view fields
 * being set. Every method first offers the call to PatchProxy, and when that reports support the
 * dispatched result replaces the body.
 */
package com.meituan.epassport.manage.customerv2.verification.face;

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
import com.meituan.epassport.manage.customer.view.CustomerFormEditText;
import com.meituan.epassport.manage.customerv2.weight.LegalPersonNameView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import unnamed.AccountInfoStorage;
import unnamed.CustomerEventReporter;
import unnamed.FaceVerifyPresenter;
import unnamed.ProgressListener2;
import unnamed.ToastUtils6;
import unnamed.VerifyInfoCallback;
import unnamed.RxView;
import unnamed.WgFactory;

public class FindAccountVerificationFaceFragment extends BaseFragment implements VerifyInfoCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView nextBtn;
    public TextView preBtn;
    public CustomerFormEditText cardNum;
    public LegalPersonNameView legalPersonNameView;
    /**
     * Created once per fragment instance in onCreate, so it exists before any click handler can
     * call startVerify.
     */
    public FaceVerifyPresenter findAccountVerficationFaceManage;
    /**
     * Holds the host activity, cast in onAttach; a host that does not implement ProgressListener2
     * makes that cast throw ClassCastException.
     */
    public ProgressListener2 stepListener;
    /**
     * Re-read from the input field on every next-button click, so it only reflects the last
     * attempt.
     */
    public String legalPersonIDNumber;
    public String legalPersonName;

    static {
        Paladin.register(-545707406162887567L);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When PatchProxy reports support for this method, its dispatched result is returned and
        // the normal inflation is skipped.
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 12465254)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 12465254);
        }
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(Paladin.resolve(R.layout.customer_find_account_verification_face_layout), container, false);
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 828061)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 828061);
            return;
        }
        super.onAttach(context);
        this.stepListener = (ProgressListener2) context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 8721369)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 8721369);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initListener reads preBtn, nextBtn, cardNum and legalPersonNameView,
        // which are still null until initView has run.
        initView(view);
        initListener();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13725612)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13725612);
            return;
        }
        super.onCreate(savedInstanceState);
        findAccountVerficationFaceManage = new FaceVerifyPresenter(this);
    }

    private void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 806675)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 806675);
            return;
        }
        cardNum = view.findViewById(R.id.person_id_card_edit);
        legalPersonNameView = view.findViewById(R.id.legal_person_name);
        preBtn = view.findViewById(R.id.pre_btn);
        nextBtn = view.findViewById(R.id.next_btn);
        // Prefills the name from stored account information for the host activity; the user can
        // still edit it before submitting.
        legalPersonNameView.setName(AccountInfoStorage.getLegalPersonName(getFragmentActivity()));
    }

    private void initListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8992516)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8992516);
            return;
        }
        // throttleFirst passes only the first click in each one-second window: taps at 0 s and 0.4
        // s give one call, and a tap at 1.2 s gives a second.
        RxView.clicks(preBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (PatchProxy.isSupport(new Object[]{aVoid}, FindAccountVerificationFaceFragment.this, changeQuickRedirect, 865979)) {
                    PatchProxy.accessDispatch(new Object[]{aVoid}, FindAccountVerificationFaceFragment.this, changeQuickRedirect, 865979);
                    return;
                }
                // Guards against a click arriving when no listener was stored, in which case the
                // tap does nothing.
                if (stepListener != null) {
                    stepListener.onPreviousStep();
                }
            }
        });

        RxView.clicks(nextBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (PatchProxy.isSupport(new Object[]{aVoid}, FindAccountVerificationFaceFragment.this, changeQuickRedirect, 16339942)) {
                    PatchProxy.accessDispatch(new Object[]{aVoid}, FindAccountVerificationFaceFragment.this, changeQuickRedirect, 16339942);
                    return;
                }
                // Both values are taken at click time rather than cached, so edits made after an
                // earlier failed attempt are picked up.
                legalPersonIDNumber = cardNum.getText();
                legalPersonName = legalPersonNameView.getName();
                // Either value empty stops the flow: for example a filled name with an empty ID
                // number shows the error toast and startVerify is never called.
                if (TextUtils.isEmpty(legalPersonIDNumber) || TextUtils.isEmpty(legalPersonName)) {
                    ToastUtils6.showText(getContext(), getString(R.string.find_account_legal_person_error));
                    return;
                }
                findAccountVerficationFaceManage.startVerify(legalPersonName, legalPersonIDNumber);
            }
        });
        // Groups both input fields with the next button through WgFactory.
        WgFactory.create().addEditText(legalPersonNameView.getEditText()).addEditText(cardNum.getEditText()).bindButton(nextBtn);
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6565308)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6565308);
            return;
        }
        // Loading state is shown and hidden through the base fragment's showProgress, with false
        // hiding it.
        showProgress(false);
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13211200)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13211200);
        }
        // getActivity returns null once the fragment is detached, so callers of this method get
        // null in that state.
        return getActivity();
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9806428)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9806428);
            return;
        }
        showProgress(true);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10596153)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10596153);
            return;
        }
        super.onStart();
        // onStart runs on every return to the foreground, so the impression is reported each time
        // the page becomes visible again, not only once.
        CustomerEventReporter.reportImpression(getFragmentActivity(), "c_merchant_040rjogi", "c_merchant_040rjogi", "b_merchant_d0r738za_mv");
    }

    @Override
    public void onSubmitVerifiyInfoSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9132865)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9132865);
            return;
        }
        // Without a listener nothing happens, not even the back-stack pop.
        if (stepListener != null) {
            stepListener.onNextStep();
            // popBackStack after the fragment manager has saved its state throws
            // IllegalStateException, so the pop is skipped in that case while onNextStep has
            // already been called.
            if (!getFragmentManager().isStateSaved()) {
                getFragmentManager().popBackStack();
            }
        }
    }
}
