/*
 * Shows a dialog in which the user types the text of an image captcha fetched from the server,
 * then submits it for checking. instance() puts the request code into the arguments and the two
 * listeners into fields. Once the view exists, onViewCreated finds the views, wires the clicks and
 * loads the first image. Verify sends the trimmed input through CaptchaVerifyTask and disables the
 * button until onYodaResponse or onError turns it back on. Success and terminal errors close the
 * dialog and pass the result to the switch listener, while the other errors only show a message.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.yoda.callbacks.CaptchaVerifyTask;
import com.meituan.android.yoda.config.ErrorPolicy;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.interfaces.FragmentSwitchListener;
import com.meituan.android.yoda.interfaces.StatusWatcher;
import com.meituan.android.yoda.model.EventModel;
import com.meituan.android.yoda.network.NetworkClient;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.InputMethodUtils;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.widget.view.BaseEditText;
import com.meituan.android.yoda.widget.view.BaseImageView;
import com.sankuai.meituan.merchant.R;

/**
 * Yoda 图形验证fragment
 */
public final class CaptchaDialogFragment extends BaseDialogFragment implements FragmentSwitchListener {

    private View captchaProgress;
    BaseEditText captchaEditText;
    BaseImageView captchaImageView;
    TextView mDialogTitle;

    private TextView mCancelBtn;
    private TextView mVerifyBtn;

    /**
     * Only request_code goes into the arguments Bundle; the switch listener and status watcher are
     * stored as plain fields.
     */
    public static CaptchaDialogFragment instance(String requestCode, FragmentSwitchListener listener, StatusWatcher<Integer> statusWatcher) {
        CaptchaDialogFragment fragment = new CaptchaDialogFragment();
        fragment.mFragmentSwitchListener = listener;
        fragment.mStatusWatcher = statusWatcher;
        Bundle args = new Bundle();
        args.putString("request_code", requestCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so that it is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.YodaAlertDialogStyle);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the DialogFragment places the returned view into its
        // dialog itself.
        return inflater.inflate(com.meituan.android.paladin.b.a(R.layout.yoda_fragment_captcha), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView must run first, because initEvent attaches listeners to the buttons and the
        // image that it looks up.
        initView(view);
        initEvent();
    }

    private void initView(View view) {
        mDialogTitle =
                (TextView) view.findViewById(R.id.yoda_captcha_title);

        captchaImageView =
                (BaseImageView) view.findViewById(R.id.yoda_captcha_image);

        captchaProgress = view.findViewById(R.id.yoda_captcha_loading_progress);

        captchaEditText =
                (BaseEditText) view.findViewById(R.id.yoda_captcha_input);

        // Ten dp converted to pixels, used as equal padding on all four sides of both buttons.
        int dp10 = (int) ResourceUtils.dp2px(10.0F);

        mCancelBtn =  (TextView) view.findViewById(R.id.yoda_captcha_left_btn);
        mCancelBtn.setText(ResourceUtils.getString(R.string.yoda_captcha_dialog_negative_button));
        mCancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mCancelBtn.setPadding(dp10, dp10, dp10, dp10);
        mCancelBtn.setTextColor(UiConfig.getInstance().getButtonTextColor());

        mVerifyBtn = (TextView) view.findViewById(R.id.yoda_captcha_right_btn);
        mVerifyBtn.setText(ResourceUtils.getString(R.string.yoda_captcha_dialog_confirm_button));
        mVerifyBtn.setPadding(dp10, dp10, dp10, dp10);
        mVerifyBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mVerifyBtn.setTextColor(UiConfig.getInstance().getButtonTextColor());
    }

    private void initEvent() {
        mRequestCode = getArguments().getString("request_code");
        // instance() stores only request_code, so this stays null unless the arguments get this
        // key some other way.
        mPreRequestCode = getArguments().getString("pre_request_code");
        viewBindData(captchaImageView, "b_luhnbo0a");
        viewBindData(captchaEditText, "b_ns7kwk2a");

        // Tapping the image fetches a new captcha.
        captchaImageView.setOnClickListener(v -> captchaImage());

        mCancelBtn.setOnClickListener(v -> dismissOnCancel());

        mVerifyBtn.setOnClickListener(v -> {
            EventModel.obtain(createEmptyCollection("b_08apldau")).reportClick();
            // Falls back to an empty string once recycle() has cleared the edit text, so the
            // empty-input message is shown instead of a crash.
            String captchaValue = captchaEditText == null ? "" : captchaEditText.getText().toString();

            if (!TextUtils.isEmpty(captchaValue)) {
                // Disabled to block repeated submits while the request runs; onYodaResponse and
                // onError enable it again.
                enableVerifyButton(false);
                new CaptchaVerifyTask(getActivity(), this, captchaValue.trim(), mAction).verify(mPreRequestCode, mRequestCode);
            } else {
                ResourceUtils.showMessage(mVerifyBtn, R.string.yoda_captcha_is_null);
            }
        });

        // The first image is requested as soon as the listeners are in place.
        captchaImage();
    }

    private void captchaImage() {
        // The spinner is shown before the request starts, even when the activity is finishing and
        // no request is sent.
        changeState(true);
        if (!isActivityFinishing()) {
            NetworkClient.getInstance().loadCaptcha(mRequestCode, mAction, new CaptchaCallback(this));
        }
    }

    /**
     * true shows the progress view and hides the image; false does the reverse. captchaProgress is
     * not null-checked, so initView must have run before this is called.
     */
    void changeState(boolean isLoading) {
        captchaProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        if (captchaImageView != null) {
            captchaImageView.setVisibility(isLoading ? View.GONE :
                    View.VISIBLE);
        }
    }

    @Override
    public void onYodaResponse(String requestCode, String response) {
        // Closes the dialog before passing the result on; the listener is null after onDestroy,
        // hence the check.
        dismissOnFinish();
        enableVerifyButton(true);
        if (mFragmentSwitchListener != null) {
            mFragmentSwitchListener.onYodaResponse(requestCode, response);
        }
    }

    @Override
    public void onError(String requestCode, Error error) {
        enableVerifyButton(true);
        // This code is tested before the terminal check. It keeps the dialog open, shows the
        // server message and loads a new image for another try.
        if (error.code == 121020) {
            ResourceUtils.showMessage(mVerifyBtn, error.message);
            captchaImage();
        } else if (ErrorPolicy.isTerminalError(error.code)) {
            // Terminal errors close the dialog, so the message goes out as a toast on the activity
            // rather than a view message.
            dismissOnFinish();
            ResourceUtils.showToast(getActivity(), error.message);
            if (mFragmentSwitchListener != null) {
                mFragmentSwitchListener.onError(requestCode, error);
            }

        } else if (ErrorPolicy.isNetworkError(error)) {
            // Network failures show a fixed string instead of error.message.
            ResourceUtils.showMessage(mVerifyBtn, R.string.yoda_error_net);
        } else {
            ResourceUtils.showMessage(mVerifyBtn, error.message);
        }
    }

    private void enableVerifyButton(boolean enable) {
        if (mVerifyBtn != null) {
            mVerifyBtn.setEnabled(enable);
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // The keyboard is hidden while the edit text is still attached, before the dialog goes
        // away.
        InputMethodUtils.hideSoftInput(captchaEditText);
        super.dismissAllowingStateLoss();
    }

    /**
     * Removes the image click listener and drops the image, input and title references. The
     * buttons and captchaProgress are kept, so changeState still works afterwards.
     */
    @Override
    public void recycle() {
        if (captchaImageView != null) {
            captchaImageView.setOnClickListener(null);
            captchaImageView = null;
        }
        if (captchaEditText != null) {
            captchaEditText = null;
        }
        if (mDialogTitle != null) {
            mDialogTitle = null;
        }
    }

    @Override
    public void onDestroy() {
        // Cleared so that responses arriving after destruction are not passed on; the null checks
        // in onYodaResponse and onError rely on this.
        mFragmentSwitchListener = null;
        super.onDestroy();
    }

    /**
     * A fixed page id for this dialog.
     */
    @Override
    public String getCid() {
        return "c_dg0f08gv";
    }


    @Override
    public int getType() {
        return 1;
    }

}
