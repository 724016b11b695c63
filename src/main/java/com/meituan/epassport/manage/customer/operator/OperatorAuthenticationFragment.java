/*
 * Runs the operator verification step of a customer flow. On view creation it binds the form,
 * turns the agreement title into a link, and asks the presenter for the legal person's name, which
 * it shows as fixed first and last characters around an editable middle. When the name field loses
 * focus, or onFormValidityChanged or onFormStatusChanged runs, the trimmed name, ID and phone are
 * stored and sent for verification; a success saves the response code to the activity's shared
 * customer state and sets verifyLegalPersonResult. Submitting needs the agreement box ticked and
 * that flag set, and results go to the host through TaskCallback2.
 */
package com.meituan.epassport.manage.customer.operator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.epassport.manage.customer.model.LegalPersonInfo;
import com.meituan.epassport.manage.customer.model.LegalPersonResultInfo;
import com.meituan.epassport.manage.customer.view.CustomerFormEditText;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;

import com.meituan.epassport.manage.customer.viewModel.CustomerViewModelUtils;
import unnamed.DensityUtil2;
import unnamed.SharedRefs;
import unnamed.StatisticsTracker;
import unnamed.TaskCallback2;
import unnamed.ToastUtils6;

/**
 * 运营商认证
 *
 * 1、加载法人信息
 * @see #initData
 * 2、下一步提交，要选中协议
 */
public class OperatorAuthenticationFragment extends BaseFragment implements OperatorView {
    /**
     * 验证法人成功的响应码
     */
    public String responseCode;
    /**
     * Created in onCreate and handed this fragment as its view, so its results come back through
     * the OperatorView callbacks below.
     */
    public OperatorPresenter iPresenter;
    /**
     * 认证状态回调
     */
    public TaskCallback2 stepListener;
    /**
     * Values from the most recent blur, with spaces stripped from ID and phone;
     * requestVerifyLegalPersonInfo sends these fields, so they must be filled before it runs.
     */
    public String name;
    public String identityId;
    public String phone;
    public TextView preBtn;
    public TextView nextBtn;
    public EditText etName;
    public CustomerFormEditText idCardView;
    public CustomerFormEditText phoneNumView;
    public TextView tvSurname;
    public TextView tvLastName;
    public CheckBox cbPrivacy;
    public TextView tvPrivacyCheck;
    /**
     * Holds the result of the last verification that returned; editing a field leaves it unchanged
     * until another verification completes.
     */
    public boolean verifyLegalPersonResult = false;
    /**
     * initData makes characters 4 through 16 clickable, which is the bracketed agreement title
     * from 《 to 》.
     */
    public static final String PRIVACY_TEXT = "我已阅读《帐号绑定手机号变更协议》并同意全部条款";
    public static final String WEBVIEW_HOST = "yoda://www.portal.example/knbview";
    public static final String WEBVIEW_URL = "https://page.portal.example/html/1636512785696_d052f8/index.html";

    static {
        Paladin.c(-5982620635182320905L);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(Paladin.d(R.layout.customer_operator_authentication_layout), container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement TaskCallback2, otherwise this cast throws
        // ClassCastException when the fragment attaches.
        stepListener = (TaskCallback2) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iPresenter = new OperatorPresenterImpl(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with creation in onCreate, so the presenter's lifetime follows the fragment's.
        iPresenter.onDestroy();
    }

    @Override
    public void onGetLegalPersonInfoFailed(Throwable e) {
        // If loading fails, the name fields stay hidden and the same onBack callback used by
        // preBtn is fired.
        tvSurname.setVisibility(View.GONE);
        etName.setVisibility(View.GONE);
        tvLastName.setVisibility(View.GONE);
        // Only a ServerException has a message to show; any other failure goes straight to onBack.
        if (e instanceof ServerException) {
            ToastUtils6.showText(getContext(), ((ServerException) e).getErrorMsg());
        }
        if (stepListener != null) {
            stepListener.onBack();
        }
    }

    @Override
    public void onGetLegalPersonInfoSuccess(LegalPersonInfo legalPersonInfo) {
        // Splits the name into a fixed surname, an optional fixed last character and a middle the
        // user must type. For example, a four-character name fixes its first and last characters
        // and leaves nameLength 2.
        String str = legalPersonInfo.getName();
        if (TextUtils.isEmpty(str)) {
            // An empty name leaves every view in its current state.
            return;
        }
        if (str.length() < 2) {
            // A one-character name cannot be split, so the toast shows only its length, "1".
            ToastUtils6.showText(getContext(), str.length() + "");
            return;
        }
        int nameLength;
        tvSurname.setText(String.valueOf(str.charAt(0)));
        // A two-character name has no fixed last character, so one character is typed and
        // tvLastName is hidden.
        if (str.length() == 2) {
            nameLength = 1;
            tvLastName.setVisibility(View.GONE);
        } else {
            tvLastName.setText(String.valueOf(str.charAt(str.length() - 1)));
            nameLength = str.length() - 2;
            tvLastName.setVisibility(View.VISIBLE);
        }
        // Up to four middle characters get 30 dp each and an exact length limit, e.g. 2 gives 60
        // dp. Five or more get a fixed 150 dp and no limit, as with a seven-character name.
        if (nameLength < 5) {
            etName.setWidth(DensityUtil2.dpToPx(getContext(), nameLength * 30));
            etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(nameLength)});
        } else {
            etName.setWidth(DensityUtil2.dpToPx(getContext(), 150));
        }
        tvSurname.setVisibility(View.VISIBLE);
        etName.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Sets the title again each time the fragment is shown after being hidden, matching
        // onViewCreated.
        if(!hidden) {
            getActivity().setTitle("运营商认证");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Page-view payload: type holds the check type, and custom nests a map with the customer
        // ID.
        Map<String, Object> ca = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("customer_ID", CustomerViewModelUtils.getCustomerId2(getActivity()));
        ca.put("type", CustomerViewModelUtils.getCheckType2(getActivity()));
        ca.put("custom", params);
        StatisticsTracker.trackPageStartWithParams("42163124", "c_merchant_ubb2yxsy", ca);
    }

    @Override
    public void onSubmitFailed(Throwable e) {
        // Only a ServerException is passed to the host; other throwables are not reported from
        // here.
        if (e instanceof ServerException) {
            if (stepListener != null) {
                stepListener.onError(e);
            }
        }
    }

    @Override
    public void onSubmitSuccess() {
        if (stepListener != null) {
            // Tells the host to move on to the step named CheckingFragment.
            stepListener.onSuccess("CheckingFragment");
        }
    }

    @Override
    public void onVerifyLegalPersonInfoFailed(Throwable e) {
        // Clearing the flag makes submit refuse until a later verification succeeds.
        verifyLegalPersonResult = false;
        if (e instanceof ServerException) {
            ToastUtils6.showText(getContext(), ((ServerException) e).getErrorMsg());
        }
    }

    @Override
    public void onVerifyLegalPersonInfoSuccess(LegalPersonResultInfo legalPersonResultInfo) {
        responseCode = legalPersonResultInfo.getResponseCode();
        // Stores the code in the activity's shared state, where submit reads it back through
        // getResponseCode2.
        CustomerViewModelUtils.setResponseCode2(getActivity(), responseCode);
        verifyLegalPersonResult = true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has to run first, because initData and initListener use the views it looks up.
        // initData also starts the legal person request.
        getActivity().setTitle("运营商认证");
        initView(view);
        initData();
        initListener();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The span covers indices 4 to 17, end exclusive, which is the title inside the book-title
        // marks, marks included.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(PRIVACY_TEXT);
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(WEBVIEW_HOST));
                                        intent.putExtra("url", WEBVIEW_URL);
                                        // Setting the package limits the VIEW intent to activities
                                        // in this app.
                                        intent.setPackage(getActivity().getPackageName());
                                        getActivity().startActivity(intent);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        // Because super is not called, the default underline is
                                        // not drawn and only the link colour is applied.
                                        ds.setColor(Color.parseColor("#148AFF"));
                                    }
                                }, 4, 17,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the ClickableSpan would not reach onClick.
        tvPrivacyCheck.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyCheck.setText(spannableString);

        // The result arrives in onGetLegalPersonInfoSuccess or onGetLegalPersonInfoFailed.
        iPresenter.loadLegalPersonInfo(CustomerViewModelUtils.getRequestCode2(getFragmentActivity()));
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        // etName 焦点监听 验证法人信息
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Work starts only when focus leaves the field.
                if (hasFocus) {
                    return;
                }
                // The full name is rebuilt from the fixed surname, the trimmed typed middle and
                // the last-name text.
                String strName = tvSurname.getText() + etName.getText().toString().trim() + tvLastName.getText();
                String strId = idCardView.getText().replaceAll(" ", "");
                String strPhone = phoneNumView.getText().replace(" ", "");
                name = strName;
                identityId = strId;
                phone = strPhone;
                // Only the typed middle is checked for emptiness, not the rebuilt full name.
                if (TextUtils.isEmpty(etName.getText().toString().trim())
                        || TextUtils.isEmpty(phone)
                        || TextUtils.isEmpty(strId)) {
                    ToastUtils6.showText(getContext(), "请完善法人信息");
                    return;
                }
                requestVerifyLegalPersonInfo();
            }
        });
        // idCardView 焦点监听
        idCardView.setOnEditTextFocusChangeListener(new OperatorFormValidityListener(this));
        // phoneNumView 焦点监听
        phoneNumView.setOnEditTextFocusChangeListener(new OperatorFormStatusListener(this));
        // preBtn 监听
        preBtn.setOnClickListener(v -> {
            if (stepListener != null) {
                stepListener.onBack();
            }
        });
        // nextBtn 监听
        nextBtn.setOnClickListener(new OperatorNextClickListener(this));
    }

    /**
     * Same steps as the name field's blur handler: gather the three values, require them, then
     * verify.
     */
    void onFormValidityChanged(boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        String strName = tvSurname.getText() + etName.getText().toString().trim() + tvLastName.getText();
        String strId = idCardView.getText().replaceAll(" ", "");
        String strPhone = phoneNumView.getText().replace(" ", "");
        name = strName;
        identityId = strId;
        phone = strPhone;
        if (TextUtils.isEmpty(etName.getText().toString().trim())
                || TextUtils.isEmpty(phone)
                || TextUtils.isEmpty(strId)) {
            ToastUtils6.showText(getContext(), "请完善法人信息");
            return;
        }
        requestVerifyLegalPersonInfo();
    }

    /**
     * Same gather, check and verify sequence as onFormValidityChanged, also run only on focus
     * loss.
     */
    void onFormStatusChanged(boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        String strName = tvSurname.getText() + etName.getText().toString().trim() + tvLastName.getText();
        String strId = idCardView.getText().replaceAll(" ", "");
        String strPhone = phoneNumView.getText().replace(" ", "");
        name = strName;
        identityId = strId;
        phone = strPhone;
        if (TextUtils.isEmpty(etName.getText().toString().trim())
                || TextUtils.isEmpty(phone)
                || TextUtils.isEmpty(strId)) {
            ToastUtils6.showText(getContext(), "请完善法人信息");
            return;
        }
        requestVerifyLegalPersonInfo();
    }

    /**
     * The click view is not used; every click goes through the checks in submit.
     */
    void onNextClick(View v) {
        submit();
    }

    /**
     * 初始化UI
     */
    private void initView(View view) {
        preBtn = view.findViewById(R.id.pre_btn);
        nextBtn = view.findViewById(R.id.next_btn);
        // Both buttons take the shared theme colour, so they match the rest of the flow.
        preBtn.setTextColor(SharedRefs.oxRef.getThemeColor());
        // SRC_IN keeps the background's shape and paints it in the theme colour.
        nextBtn.getBackground().setColorFilter(SharedRefs.oxRef.getThemeColor(), PorterDuff.Mode.SRC_IN);
        tvSurname = view.findViewById(R.id.person_surname_tv);
        tvLastName = view.findViewById(R.id.person_last_name_tv);
        etName = view.findViewById(R.id.person_name_et);
        idCardView = view.findViewById(R.id.person_id_card_edit);
        phoneNumView = view.findViewById(R.id.person_phone_edit);
        cbPrivacy = view.findViewById(R.id.cb_privacy_check);
        tvPrivacyCheck = view.findViewById(R.id.tv_privacy_check_text);
    }

    /**
     * 提交资料
     */
    private void submit() {
        // The agreement check comes before the verification check, so an unticked box is reported
        // even when verification has failed.
        if (!cbPrivacy.isChecked()) {
            ToastUtils6.showText(getContext(), "请阅读《账号绑定手机号变更协议》");
            return;
        }
        if (!verifyLegalPersonResult) {
            ToastUtils6.showText(getContext(), "法人信息有误");
            return;
        }
        // The response code comes from shared state saved by a successful verification. The last
        // argument is true only for the forgotten-password work type.
        iPresenter.submitInfo(
                CustomerViewModelUtils.getAccountId2(getActivity()),
                CustomerViewModelUtils.getRequestCode2(getActivity()),
                CustomerViewModelUtils.getResponseCode2(getActivity()),
                CustomerViewModelUtils.getCheckType2(getActivity()),
                CustomerViewModelUtils.getWorkType2(getActivity()) == WorkType.FORGET_PASSWORD);
    }

    private void requestVerifyLegalPersonInfo() {
        // Uses the request code from the same shared state as the initial legal person load.
        iPresenter.verifyLegalPersonInfo2(CustomerViewModelUtils.getRequestCode2(getFragmentActivity()),
                name,
                identityId,
                phone);
    }

    /**
     * getActivity returns null when the fragment is not attached, so callers get null in that
     * case.
     */
    @Override
    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public void hideLoading() {
        // showProgress comes from BaseFragment; showLoading and hideLoading map the presenter's
        // loading state onto it.
        showProgress(false);
    }

    @Override
    public void showLoading() {
        showProgress(true);
    }
}
