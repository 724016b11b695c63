/*
 * Shows a name-completion check: the server sends a partly masked name, and the user types the
 * hidden characters into an input placed between the visible prefix and suffix. After the view is
 * created, initView wires the next button and the input, then info() fetches the prompt, and
 * processServerName splits its name to size the input. Pressing next, or submitting from the
 * keyboard while the button is enabled, calls verify(), which sends the input's full string under
 * "filledName" and passes switch and response callbacks on to mFragmentSwitchListener. verify()
 * calls busy() and disables the button first; each of its callbacks calls idle(), as do both
 * callbacks of info().
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.android.yoda.bean.Prompt;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.FragmentSwitchListener;
import com.meituan.android.yoda.interfaces.YodaResultCallback;
import com.meituan.android.yoda.model.behavior.BehaviorRecorder;
import com.meituan.android.yoda.model.EventModel.ErrorReporter;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.TextSuccessInputView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 完善姓名
 */
public final class CompleteNameFragment extends BaseFragment {

    /**
     * Static and shared by every instance; each PatchProxy guard below passes it along with that
     * method's key string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Disabled while verify runs and re-enabled by most of its callbacks; the input's filled
     * listener also sets its state.
     */
    private BaseButton mNextBtn;
    /**
     * Sized from the server name in processServerName and read through getFullStr in verify.
     */
    private TextSuccessInputView mTextInputView;
    /**
     * Receives the prompt message from info()'s success callback.
     */
    private TextView mTextView;

    static {
        // Runs once when the class loads, ahead of the PaladinResolver.resolve call in
        // onCreateView.
        PaladinResolver.register("976821e1d02009caa6c88d158a0c68fc");
    }

    //服务器返回的姓名中被隐藏的部分以 * 表示
    private static final Pattern PATTERN_PHONE = Pattern.compile("\\*+");

    @Override
    public int getType() {
        return 100;
    }

    @Override
    public String getCid() {
        return "c_03dwpoxt";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // When PatchProxy.isSupport reports a redirect, the arguments go to accessDispatch and the
        // body is skipped; the same guard at the top of later methods and callbacks works this
        // way, returning the dispatched value where the method has one.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e39d335074462c33a79302827d6109be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e39d335074462c33a79302827d6109be");
            return;
        }
        super.onCreate(savedInstanceState);
        // Assumes the fragment was created with arguments; without a Bundle, getArguments()
        // returns null and this line throws.
        mRequestCode = getArguments().getString("request_code");
        // Android refuses to retain a fragment nested inside another fragment, so retention is
        // requested only when there is no parent.
        if (getParentFragment() == null) {
            this.setRetainInstance(true);
        }
    }

    @Override
    public int getBackground() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "4f9fd81880f8a5f8f43c8ced7833e34f", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "4f9fd81880f8a5f8f43c8ced7833e34f");
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(PaladinResolver.resolve(R.layout.yoda_fragment_completename), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "c088fecffbda2e65771912108222cb3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "c088fecffbda2e65771912108222cb3d");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // initView needs the inflated hierarchy, so it runs here rather than in onCreateView.
        initView(view);
    }

    private void initView(final View view) {

        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "8a39d917e13f2b072979254f13d8abfc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "8a39d917e13f2b072979254f13d8abfc");
            return;
        }
        mNextBtn = view.findViewById(R.id.yoda_cName_btn_next);
        viewBindData(mNextBtn, "b_2zo66yoa");
        // Clicks go straight to verify(); the button's enabled state is the only gate in front of
        // it.
        mNextBtn.setOnClickListener(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "505efd6186d698625410d02d73d34385", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "505efd6186d698625410d02d73d34385");
                return;
            }
            verify();
        });

        mTextInputView = view.findViewById(R.id.yoda_cn_textSuccessInputView);
        viewBindData(mTextInputView, "b_7t9qb9in");
        mTextInputView.setInputType(1)
                .setHideKeyboardOnComplete(true)
                .setInputListener(str -> {
                    if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "3cc2bf8d9b98a75911515b147d57583a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "3cc2bf8d9b98a75911515b147d57583a");
                        return;
                    }
                    // Each input change goes to BehaviorRecorder together with the view it came
                    // from.
                    BehaviorRecorder.recordInput(mTextInputView, str);
                }).setFilledListener(isFilled -> {
                    if (PatchProxy.isSupport(new Object[]{isFilled}, this, changeQuickRedirect, false, "a7aeb1c07508a180bf7d089a34d9ca5a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{isFilled}, this, changeQuickRedirect, false, "a7aeb1c07508a180bf7d089a34d9ca5a");
                        return;
                    }
                    // The button follows the filled flag, enabled when the listener reports the
                    // input filled and disabled otherwise; when filled, focus moves to the button.
                    invalidVerifyButtonStatus(mNextBtn, isFilled);
                    if (isFilled) {
                        mNextBtn.requestFocus();
                    }
                }).setSubmitListener(() -> {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e02ea72977cade65088ca30c175b5b81", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e02ea72977cade65088ca30c175b5b81");
                        return;
                    }
                    // Keyboard submit clicks only an enabled button, so it cannot start verify()
                    // while the input is unfilled or a request is running.
                    if (mNextBtn.isEnabled()) {
                        mNextBtn.performClick();
                    }
                });

        // Wires the choose-other-type entry with its own tracking key, in the same way as the
        // button and input above.
        processChooseOtherTypeView(view, R.id.yoda_cn_choose_other_type, "b_eidl1in8", null);
        // Must be bound before info() runs, because its success callback writes the prompt message
        // into this view.
        mTextView = view.findViewById(R.id.yoda_cn_textView2);

        /**
         * 初始化页面
         */
        info();

        /**
         * 自动拉起键盘
         */
        postDelayed(() -> {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b8e56b4bb16cd9ff800f5b86764170d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b8e56b4bb16cd9ff800f5b86764170d");
                return;
            }
            // Focus moves to the input once the delay of 200 passed to postDelayed has elapsed.
            mTextInputView.requestFocus();
        }, 200);
    }

    private void info() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6baa805ea2c3cfe1c9e98ec28dbbd2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6baa805ea2c3cfe1c9e98ec28dbbd2b");
            return;
        }
        // Only the callback is supplied; the base class's info() receives null as its first
        // argument.
        info(null, new YodaResultCallback<YodaResult>() {
            @Override
            public void onSuccess(String requestCode, @NonNull YodaResult data) {
                if (PatchProxy.isSupport(new Object[]{requestCode, data}, this, changeQuickRedirect, false, "a0b5579acdb82feb73bd049febe5c175", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, data}, this, changeQuickRedirect, false, "a0b5579acdb82feb73bd049febe5c175");
                    return;
                }
                // idle() comes first so the screen leaves its waiting state whichever branch
                // follows.
                idle();
                try {
                    // A null data map or a missing "prompt" entry throws here; the exception is
                    // caught below, and control falls through to the status check instead of
                    // filling the view.
                    final String startSp = data.data.get("prompt").toString();
                    Prompt prompt = parseStr(startSp);
                    // Only a prompt with a non-empty name fills the screen; the early return skips
                    // the error handling below.
                    if (prompt != null && !TextUtils.isEmpty(prompt.name)) {
                        mTextView.setText(prompt.message);
                        processServerName(prompt.name);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached when the prompt was missing or unusable: a status of 0 with an error
                // object goes to processError, and any other combination shows the generic network
                // toast.
                if (data.status == 0 && data.error != null) {
                    processError(requestCode, data.error, false);
                } else {
                    ResourceUtils.showToast(getActivity(), R.string.yoda_error_net);
                }
            }

            @Override
            public void onError(String requestCode, @NonNull Error error) {

                if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "c482f680e764ba32c9dbf6f577f39ffb", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "c482f680e764ba32c9dbf6f577f39ffb");
                    return;
                }
                idle();
                // The third argument is false here, as in onSuccess; verify's onError passes true
                // and acts on the result.
                processError(requestCode, error, false);
            }
        });
    }

    private void processServerName(String result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "bc3cbca4c0144021dff4fe3d2c938adb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "bc3cbca4c0144021dff4fe3d2c938adb");
            return;
        }
        // For "ab**c" the split gives ["ab","c"], so the prefix is "ab", the suffix is "c" and
        // cellCount is 5 - 2 - 1 = 2. A leading run leaves an empty first piece, so "**c" also
        // takes this branch, with an empty prefix.
        String[] list = PATTERN_PHONE.split(result);
        // With more than one masked run, such as "a*b*c", only the first two pieces are shown, and
        // the middle "b" counts toward the cells: 5 - 1 - 1 = 3.
        if (list.length > 1) {
            mTextInputView.setPrefixText(list[0]).setSuffixText(list[1])
                    .setCellCount(result.length() - list[0].length() - list[1].length()).relayout().enableCursor();
        } else if (list.length > 0) {
            // The first character decides which side of the input the single piece appears on.
            if (result.startsWith("*")) {
                mTextInputView.setSuffixText(list[0])
                        .setCellCount(result.length() - list[0].length()).relayout().enableCursor();
            } else {
                mTextInputView.setPrefixText(list[0])
                        .setCellCount(result.length() - list[0].length()).relayout().enableCursor();
            }
        }
    }


    private void verify() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05f70b05b7cbd750999f88b2be66abbf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05f70b05b7cbd750999f88b2be66abbf");
            return;
        }
        // busy() and the disabled button keep a second tap or keyboard submit from sending again
        // until a callback restores the button.
        busy();
        invalidVerifyButtonStatus(mNextBtn, false);
        HashMap<String, String> params = new HashMap<>();
        // The request carries the input's full string as its only parameter, under "filledName".
        params.put("filledName", mTextInputView.getFullStr());
        verify(params, new FragmentSwitchListener() {
            @Override
            public void onListSwitch(String requestCode, int method, Bundle bundle) {
                if (PatchProxy.isSupport(new Object[]{requestCode, new Integer(method), bundle}, this, changeQuickRedirect, false, "02b3bea6b4abdae1592c9118d91b861a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, new Integer(method), bundle}, this, changeQuickRedirect, false, "02b3bea6b4abdae1592c9118d91b861a");
                    return;
                }
                // Forwards to the host listener when one is set, then re-enables the button.
                idle();
                if (mFragmentSwitchListener != null) {
                    mFragmentSwitchListener.onListSwitch(requestCode, method, bundle);
                }
                invalidVerifyButtonStatus(mNextBtn, true);
            }

            @Override
            public void onYodaResponse(String responseCode, String error) {
                if (PatchProxy.isSupport(new Object[]{responseCode, error}, this, changeQuickRedirect, false, "4615c1c71901a0c554b92e75ded2fdf8", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{responseCode, error}, this, changeQuickRedirect, false, "4615c1c71901a0c554b92e75ded2fdf8");
                    return;
                }
                // Unlike the other verify callbacks, this one forwards the response and leaves the
                // button disabled.
                idle();
                if (mFragmentSwitchListener != null) {
                    mFragmentSwitchListener.onYodaResponse(responseCode, error);
                }
            }

            @Override
            public void onFragmentSwitch(String requestCode, int type, Bundle bundle) {
                if (PatchProxy.isSupport(new Object[]{requestCode, new Integer(type), bundle}, this, changeQuickRedirect, false, "2d9363abbbe3ca01632a6ff7ff5c4bb3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, new Integer(type), bundle}, this, changeQuickRedirect, false, "2d9363abbbe3ca01632a6ff7ff5c4bb3");
                    return;
                }
                idle();
                if (mFragmentSwitchListener != null) {
                    mFragmentSwitchListener.onFragmentSwitch(requestCode, type, bundle);
                }
                invalidVerifyButtonStatus(mNextBtn, true);
            }

            @Override
            public void onCancel(String requestCode) {
                if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "7e18a2f1f054beaa5e1583dd01058379", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "7e18a2f1f054beaa5e1583dd01058379");
                    return;
                }
                // Cancel only ends the waiting state and re-enables the button; nothing is
                // forwarded to mFragmentSwitchListener.
                idle();
                invalidVerifyButtonStatus(mNextBtn, true);
            }

            @Override
            public void onError(String requestCode, Error error) {
                if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "5fd0c8c425ff2ae495f651168ffec1ab", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "5fd0c8c425ff2ae495f651168ffec1ab");
                    return;
                }
                idle();
                // The typed characters are cleared before processError runs.
                mTextInputView.clear();
                // processError is called with true here; the button comes back only when it
                // returns false and otherwise stays disabled.
                if (!processError(requestCode, error, true)) {
                    invalidVerifyButtonStatus(mNextBtn, true);
                }
            }
        });
    }

    private Prompt parseStr(String result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "fa2ee9cb9547c89b5e32766fe9c3aea1", 4611686018427387904L)) {
            return (Prompt) PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "fa2ee9cb9547c89b5e32766fe9c3aea1");
        }
        try {
            // The anonymous TypeToken subclass captures Prompt as the target type for Gson.
            return new Gson().fromJson(result, new TypeToken<Prompt>() {
            }.getType());
        } catch (Exception e) {
            // On a parse failure the raw string is sent to ErrorReporter, and null is returned, so
            // info()'s callback falls through to its status check.
            ErrorReporter.getInstance().report(ResourceUtils.getString(R.string.yoda_complete_name_info_error), this, result);
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "18fb8b263d0ffd72f6df8e8bfe7b15ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "18fb8b263d0ffd72f6df8e8bfe7b15ab");
            return;
        }
        // Each time the fragment becomes visible the input is emptied, while hiding it leaves the
        // text as it is; assumes initView has already set mTextInputView.
        if (isVisible) {
            mTextInputView.clear();
        }
    }

    @Override
    public void recycle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1820754babbd98e9ec04452482c07fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1820754babbd98e9ec04452482c07fb");
            return;
        }
        // The null checks let recycle run even if initView never bound these views.
        if (mNextBtn != null) {
            // Dropping the click listener releases the lambda, which refers back to this fragment.
            mNextBtn.setOnClickListener(null);
        }
        if (mTextInputView != null) {
            mTextInputView.hideKeyboard();
        }

        if (mTextView != null) {
            mTextInputView.hideKeyboard();
        }
    }
}
