/*
 * Shows a screen where the user fills in the hidden digits of a partly masked phone number sent by
 * the server. initView sets up the input and the Next button, then info() fetches the masked
 * number, and processServerPhoneNum turns its visible digits into fixed prefix and suffix text
 * around empty slots. Filling every slot enables Next. A tap on Next, or the keyboard action, runs
 * verify(), which sends the full string and passes the outcome on to mFragmentSwitchListener. Each
 * method first asks PatchProxy whether to dispatch the call elsewhere, and if so it returns that
 * result without running its own body.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.android.yoda.bean.Prompt;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.FragmentSwitchListener;
import com.meituan.android.yoda.interfaces.YodaResultCallback;
import com.meituan.android.yoda.interfaces.StatusWatcher;
import com.meituan.android.yoda.model.behavior.BehaviorRecorder;
import com.meituan.android.yoda.model.EventModel;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.TextInputView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.regex.Pattern;

public final class CompletePhoneFragment extends BaseFragment {
    /**
     * Shared by the PatchProxy.isSupport check at the top of every method in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class loads, so the key is registered before any instance resolves
        // its layout through PaladinResolver in onCreateView.
        PaladinResolver.register("7545de62276e0603733407e8ba65b61f");
    }

    /**
     * Matches one or more consecutive '*', so a masked run of any length acts as a single
     * separator when the server's number is split.
     */
    private static final Pattern PATTERN_PHONE = Pattern.compile("\\*+");

    /**
     * Both view fields stay null until initView runs, which is why recycle checks them before use.
     */
    private TextInputView mTextInputView;
    private BaseButton mNextBtn;

    /**
     * Only the request code travels in the arguments Bundle, where onCreate reads it back; the
     * switch listener and status watcher are set directly on the new instance's fields.
     */
    public static CompletePhoneFragment instance(String requestCode, FragmentSwitchListener fragmentSwitchListener, StatusWatcher<Integer> statusWatcher) {
        Object[] objArr = {requestCode, fragmentSwitchListener, statusWatcher};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "988ebe4bf3872107e969405f9a4a3f0a", 4611686018427387904L)) {
            return (CompletePhoneFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "988ebe4bf3872107e969405f9a4a3f0a");
        }
        CompletePhoneFragment completePhoneFragment = new CompletePhoneFragment();
        completePhoneFragment.mFragmentSwitchListener = fragmentSwitchListener;
        completePhoneFragment.mStatusWatcher = statusWatcher;
        Bundle bundle = new Bundle();
        bundle.putString("request_code", requestCode);
        completePhoneFragment.setArguments(bundle);
        return completePhoneFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e184612516ae661726fb40b4538c6d7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e184612516ae661726fb40b4538c6d7b");
            return;
        }
        super.onCreate(bundle);
        // getArguments() must be non-null here; creating the fragment through instance() supplies
        // the Bundle and its request_code entry.
        this.mRequestCode = getArguments().getString("request_code");
        // Retaining is requested only for a top-level fragment, because Android rejects
        // setRetainInstance on a fragment nested inside a parent fragment.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Object[] objArr = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fadad2265ff5087f6c58ae6736fb5c8a", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fadad2265ff5087f6c58ae6736fb5c8a");
        }
        // The layout id goes through PaladinResolver.resolve before inflation, and attachToRoot is
        // false because the fragment manager adds the returned view itself.
        return layoutInflater.inflate(PaladinResolver.resolve(R.layout.yoda_fragment_completephone), viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        Object[] objArr = {view, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b28bcb36fd76dd6c97804771b2d69e4d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b28bcb36fd76dd6c97804771b2d69e4d");
            return;
        }
        super.onViewCreated(view, bundle);
        // All view lookup and the server request happen in initView, so they run again each time
        // the view is recreated.
        initView(view);
    }

    private void initView(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7d58f656570f7058f6cfd756f29c128b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7d58f656570f7058f6cfd756f29c128b");
            return;
        }
        // The casts assume the inflated layout declares these ids with the custom BaseButton and
        // TextInputView types.
        this.mNextBtn = (BaseButton) view.findViewById(R.id.yoda_cPhone_btn_next);
        viewBindData(this.mNextBtn, "b_2zo66yoa");
        this.mNextBtn.setOnClickListener(this::onNextButtonClick);
        this.mTextInputView = (TextInputView) view.findViewById(R.id.yoda_cp_textInputView);
        viewBindData(this.mTextInputView, "b_7t9qb9in");
        // The input reports each text change for behavior recording, hides the keyboard once
        // complete, toggles Next through the complete listener and sends its keyboard action to
        // onInputAction.
        this.mTextInputView.setInputType(2).setOnTextChangedListener(this::onInputTextChanged).setHideKeyboardOnComplete(true).setOnCompleteListener(this::onInputCompleteChanged).setOnStatusListener(this::onInputAction);
        processChooseOtherTypeView(view, R.id.yoda_cp_choose_other_type, "b_eidl1in8", null);
        // The masked number is requested only after the input view is configured, since a
        // successful reply writes prefix, suffix and slot count into it.
        info();
        // Focus is requested 200 ms after setup rather than at once, through focusInput.
        postDelayed(this::focusInput, 200L);
    }

    final void onNextButtonClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "288b572ae354813505f5e8f3bd78bbab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "288b572ae354813505f5e8f3bd78bbab");
        } else {
            // Every verification starts here, whether from a tap or from onInputAction's
            // performClick.
            verify();
        }
    }

    final void onInputTextChanged(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "63f8e1d7ee0e18dd6f035519daee0a7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "63f8e1d7ee0e18dd6f035519daee0a7a");
        } else {
            // Each text change is passed with the input view to BehaviorRecorder; typing triggers
            // nothing else.
            BehaviorRecorder.record(this.mTextInputView, str);
        }
    }

    final void onInputCompleteChanged(Boolean bool) {
        Object[] objArr = {bool};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "968e710b9cdcdf41186a444c72a917f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "968e710b9cdcdf41186a444c72a917f9");
            return;
        }
        // Next is enabled when the input reports all slots filled and disabled again when it does
        // not; on completion, focus also moves to the button.
        invalidVerifyButtonStatus(this.mNextBtn, bool.booleanValue());
        if (bool.booleanValue()) {
            this.mNextBtn.requestFocus();
        }
    }

    final void onInputAction() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3d4d7030a812fc151019fa0041d2ac4c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3d4d7030a812fc151019fa0041d2ac4c");
        } else {
            // Goes through the button's click so the keyboard action and a tap share one path,
            // and is ignored while the button is disabled. After recycle() removes the listener,
            // this does nothing.
            if (this.mNextBtn.isEnabled()) {
                this.mNextBtn.performClick();
            }
        }
    }

    final void focusInput() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "50fd0083ad81768f653f37a54c107174", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "50fd0083ad81768f653f37a54c107174");
        } else {
            this.mTextInputView.requestFocus();
        }
    }

    private void info() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d36eb1f1ba5ef50e232f5396d3fe3885", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d36eb1f1ba5ef50e232f5396d3fe3885");
        } else {
            // Passes null as the first argument to the base class info; the callback turns the
            // reply into the input layout or into an error.
            info(null, new YodaResultCallback<YodaResult>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(String str, @NonNull YodaResult yodaResult) {
                    Object[] objArr2 = {str, yodaResult};
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "89ab45530343b52c91b6d650fe34f5bd", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "89ab45530343b52c91b6d650fe34f5bd");
                        return;
                    }
                    // idle() runs first on every reply, so the busy state ends whether or not
                    // parsing succeeds.
                    CompletePhoneFragment.this.idle();
                    try {
                        // Any exception here, such as a NullPointerException when data or its
                        // prompt entry is null, is caught and falls through to the checks below
                        // instead of aborting the callback.
                        Prompt parseStr = CompletePhoneFragment.this.parseStr(yodaResult.data.get("prompt").toString());
                        // Only a parsed prompt with a non-empty mobile sets up the input; a null
                        // from parseStr or an empty mobile drops to the status check.
                        if (parseStr != null && !TextUtils.isEmpty(parseStr.mobile)) {
                            CompletePhoneFragment.this.processServerPhoneNum(parseStr.mobile);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // With no usable number, a status of 0 that carries an error goes to
                    // processError; any other case, including a non-zero status, shows the generic
                    // network error toast.
                    if (yodaResult.status == 0 && yodaResult.error != null) {
                        CompletePhoneFragment.this.processError(str, yodaResult.error, false);
                        return;
                    }
                    ResourceUtils.showToast(CompletePhoneFragment.this.getActivity(), R.string.yoda_error_net);
                }

                @Override
                public void onError(String str, @NonNull Error error) {
                    Object[] objArr2 = {str, error};
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "3d0909a771a7fdef00b38d436a25ed19", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "3d0909a771a7fdef00b38d436a25ed19");
                        return;
                    }
                    CompletePhoneFragment.this.idle();
                    // A failed request goes straight to processError with false, the same flag the
                    // success path uses.
                    CompletePhoneFragment.this.processError(str, error, false);
                }
            });
        }
    }

    // The masked number's visible parts around the run of '*' become fixed prefix/suffix text.
    private void processServerPhoneNum(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9418fb36a96100e57ff281501923b5a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9418fb36a96100e57ff281501923b5a9");
            return;
        }
        String[] split = PATTERN_PHONE.split(str);
        // Example: "138****5678" splits into "138" and "5678", so this branch sets prefix 138,
        // suffix 5678 and 11 - 3 - 4 = 4 slots. A leading mask such as "****5678" gives an empty
        // first piece and also takes this branch, with an empty prefix.
        if (split.length > 1) {
            this.mTextInputView.setPrefixText(split[0]).setSuffixText(split[1]).setSlotCount((str.length() - split[0].length()) - split[1].length()).refresh().showCursor();
        } else if (split.length > 0) {
            if (str.startsWith("*")) {
                this.mTextInputView.setSuffixText(split[0]).setSlotCount(str.length() - split[0].length()).refresh().showCursor();
            } else {
                // Trailing mask, e.g. "138****": Pattern.split drops the trailing empty piece,
                // leaving only "138" as the prefix with 7 - 3 = 4 slots. A string with no '*'
                // splits into itself and gets 0 slots.
                this.mTextInputView.setPrefixText(split[0]).setSlotCount(str.length() - split[0].length()).refresh().showCursor();
            }
        }
    }

    private void verify() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "294fa6664212f65bf7c63c93ccee892d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "294fa6664212f65bf7c63c93ccee892d");
            return;
        }
        // Next is turned off before the request is sent; the callbacks below decide whether it
        // comes back on.
        busy();
        invalidVerifyButtonStatus(this.mNextBtn, false);
        HashMap<String, String> hashMap = new HashMap<>();
        // The server receives the text from getFullStr() under the key filledMobile.
        hashMap.put("filledMobile", this.mTextInputView.getFullStr());
        verify(hashMap, new FragmentSwitchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onYodaResponse(String str, String str2) {
                Object[] objArr2 = {str, str2};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "bd9ea60b63bf3086db62e19be0c5b027", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "bd9ea60b63bf3086db62e19be0c5b027");
                    return;
                }
                // Each callback first calls idle() to end the busy state set before the request.
                CompletePhoneFragment.this.idle();
                if (CompletePhoneFragment.this.mFragmentSwitchListener != null) {
                    // Unlike the other callbacks, this path only forwards the response and does
                    // not re-enable Next.
                    CompletePhoneFragment.this.mFragmentSwitchListener.onYodaResponse(str, str2);
                }
            }

            @Override
            public void onListSwitch(String str, int i, Bundle bundle) {
                Object[] objArr2 = {str, Integer.valueOf(i), bundle};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "caadd142f71f259e386ef726e8106875", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "caadd142f71f259e386ef726e8106875");
                    return;
                }
                CompletePhoneFragment.this.idle();
                if (CompletePhoneFragment.this.mFragmentSwitchListener != null) {
                    CompletePhoneFragment.this.mFragmentSwitchListener.onListSwitch(str, i, bundle);
                }
                // After the switch is forwarded, Next is enabled again; onFragmentSwitch below
                // follows the same order.
                CompletePhoneFragment.this.invalidVerifyButtonStatus(CompletePhoneFragment.this.mNextBtn, true);
            }

            @Override
            public void onFragmentSwitch(String str, int i, Bundle bundle) {
                Object[] objArr2 = {str, Integer.valueOf(i), bundle};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "f13fcc591818acb043c09ee55b2739df", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "f13fcc591818acb043c09ee55b2739df");
                    return;
                }
                CompletePhoneFragment.this.idle();
                if (CompletePhoneFragment.this.mFragmentSwitchListener != null) {
                    CompletePhoneFragment.this.mFragmentSwitchListener.onFragmentSwitch(str, i, bundle);
                }
                CompletePhoneFragment.this.invalidVerifyButtonStatus(CompletePhoneFragment.this.mNextBtn, true);
            }

            @Override
            public void onCancel(String str) {
                Object[] objArr2 = {str};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "ac7b78a653297f98287cef4096e4af82", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "ac7b78a653297f98287cef4096e4af82");
                    return;
                }
                CompletePhoneFragment.this.idle();
                // Cancelling only restores the idle state and re-enables Next;
                // mFragmentSwitchListener is not notified.
                CompletePhoneFragment.this.invalidVerifyButtonStatus(CompletePhoneFragment.this.mNextBtn, true);
            }

            @Override
            public void onError(String str, Error error) {
                Object[] objArr2 = {str, error};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "00426e8198167ec9f129643ca16ff45c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "00426e8198167ec9f129643ca16ff45c");
                    return;
                }
                CompletePhoneFragment.this.idle();
                // processError gets true here, and Next is re-enabled only when it returns false,
                // so an error it reports as handled leaves the button off.
                if (!CompletePhoneFragment.this.processError(str, error, true)) {
                    CompletePhoneFragment.this.invalidVerifyButtonStatus(CompletePhoneFragment.this.mNextBtn, true);
                }
            }
        });
    }

    private Prompt parseStr(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a211c890c7125823f53ddc5346415901", 4611686018427387904L)) {
            return (Prompt) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a211c890c7125823f53ddc5346415901");
        }
        try {
            // A new Gson and an anonymous TypeToken are built on every call; the TypeToken
            // subclass only carries the Prompt type to fromJson.
            return (Prompt) new Gson().fromJson(str, new TypeToken<Prompt>() {
                public static ChangeQuickRedirect changeQuickRedirect;
            }.getType());
        } catch (Exception e) {
            // On a parse failure the raw string is reported to EventModel and null is returned,
            // which the caller treats like a missing number; fromJson can also return null itself,
            // for example on an empty string.
            EventModel.getInstance().report(ResourceUtils.getString(R.string.yodas_complete_phone_tips2), this, str);
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onVisibleChanged(boolean z) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "109dcae19adc2ee0cd02300894aa0cf7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "109dcae19adc2ee0cd02300894aa0cf7");
        } else if (z) {
            // Each time the fragment becomes visible the typed digits are cleared; becoming hidden
            // leaves them in place.
            this.mTextInputView.clear();
        }
    }

    @Override
    public void recycle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7c9b04610283859c93d2cbedaae12200", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7c9b04610283859c93d2cbedaae12200");
            return;
        }
        // Fields are copied to locals and null-checked because recycle can run before initView has
        // assigned them.
        BaseButton baseButton = this.mNextBtn;
        if (baseButton != null) {
            baseButton.setOnClickListener(null);
        }
        TextInputView textInputView = this.mTextInputView;
        if (textInputView != null) {
            textInputView.hideKeyboard();
        }
    }

    @Override
    public String getCid() {
        return "c_03dwpoxt";
    }

    @Override
    public int getType() {
        // Returns the fixed value 87 on every call; nothing in this class reads it.
        return 87;
    }

    @Override
    public int getBackground() {
        return 0;
    }
}
