/*
 * Collects the current and new password, checks them locally and passes them to
 * ModifyPasswordPresenter, then reacts to the presenter through the ModifyPasswordView callbacks.
 * A click goes through a one-second throttle to doChangePassword, then checkParams, then
 * presenter.modifyPassword. The presenter reports back through showLoading/hideLoading and
 * onModifyPasswordSuccess/onModifyPasswordFailed. In both of those, the global passport callback
 * gets first chance to handle the result. The tip texts are set by the factory, may be replaced by
 * intent extras in onCreate and are applied in onViewCreated, so they must be settled before the
 * view is created. Pause, destroy and hidden changes are passed on to the presenter.
 */
package com.meituan.epassport.libcore.modules.modifypassword;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.utils.ActivityUtils2;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.PhoneUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import unnamed.ErrorConverter;
import com.sankuai.meituan.merchant.R;

import java.util.concurrent.TimeUnit;

public class EPassportModifyPasswordFragment extends BaseFragment implements ModifyPasswordView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.register("e39362ca768dccca5f6b7f44be2fde14");
    }

    private TextView mOriginalPasswordTv;
    private TextView mNewPasswordTv;
    private Button mCompleteBtn;
    /**
     * Created in onCreate. onPause, onDestroy and onHiddenChanged use it without a null check, so
     * they rely on onCreate having run first.
     */
    private ModifyPasswordPresenter mModifyPasswordPresenter;
    private SimpleActionBar mSimpleActionBar;

    /**
     * These two values are read only in onViewCreated, so a change made after the view exists is
     * not shown on screen.
     */
    private String firstTips;
    private String secondTips;

    private TextView mFirstTipsTextView;
    private TextView mSecondTipsTextView;

    /**
     * Returns a fragment with no tips, so the layout's own first-tip text stays and the second tip
     * is hidden unless intent extras supply them.
     */
    public static EPassportModifyPasswordFragment instance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "52c2b9923d86df663668ed2db15a3f83", 4611686018427387904L)) {
            return (EPassportModifyPasswordFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "52c2b9923d86df663668ed2db15a3f83");
        }
        return new EPassportModifyPasswordFragment();
    }

    /**
     * The tips are stored before the fragment is attached. A null or empty value acts as no tip,
     * and a non-empty intent extra in onCreate still replaces it.
     */
    public static EPassportModifyPasswordFragment instance(String firstTips, String secondTips) {
        if (PatchProxy.isSupport(new Object[]{firstTips, secondTips}, null, changeQuickRedirect, true, "76de1ba3591432b42d81af78b6bce3e0", 4611686018427387904L)) {
            return (EPassportModifyPasswordFragment) PatchProxy.accessDispatch(new Object[]{firstTips, secondTips}, null, changeQuickRedirect, true, "76de1ba3591432b42d81af78b6bce3e0");
        }
        EPassportModifyPasswordFragment ePassportModifyPasswordFragment = new EPassportModifyPasswordFragment();
        ePassportModifyPasswordFragment.setFirstTips(firstTips);
        ePassportModifyPasswordFragment.setSecondTips(secondTips);
        return ePassportModifyPasswordFragment;
    }

    public void setFirstTips(String firstTips) {
        this.firstTips = firstTips;
    }

    public void setSecondTips(String secondTips) {
        this.secondTips = secondTips;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d0c9cf7edf8a8dfd12975a66f6e38f05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d0c9cf7edf8a8dfd12975a66f6e38f05");
            return;
        }
        super.onCreate(savedInstanceState);
        // The presenter is created before the intent check, so it exists even when the early
        // return below is taken.
        mModifyPasswordPresenter = new ModifyPasswordPresenterImpl(this);

        Intent intent = getActivity().getIntent();
        if (intent == null) {
            return;
        }

        // Only a non-empty extra overrides a tip. For example, if "first_tips" is missing or ""
        // but "second_tips" is "X", firstTips keeps its factory value and secondTips becomes "X".
        String firstTips = intent.getStringExtra("first_tips");
        String secondTips = intent.getStringExtra("second_tips");

        if (!TextUtils.isEmpty(firstTips)) {
            this.firstTips = firstTips;
        }

        if (!TextUtils.isEmpty(secondTips)) {
            this.secondTips = secondTips;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "dd172c1bbbbeba9489a51064e897cdf4", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "dd172c1bbbbeba9489a51064e897cdf4");
        }
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(PaladinResolver.resolve(R.layout.epassport_fragment_change_pwd), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "feb93fe781890f50f023ac20a9df0f9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "feb93fe781890f50f023ac20a9df0f9a");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        mOriginalPasswordTv = (TextView) view.findViewById(R.id.origin_pwd);
        mNewPasswordTv = (TextView) view.findViewById(R.id.new_pwd);
        mCompleteBtn = (Button) view.findViewById(R.id.complete_button);
        // throttleFirst passes the first click and drops any others within one second. Taps at 0
        // ms and 600 ms send one request; a tap at 1200 ms sends a second one.
        RxView.clicks(mCompleteBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ea1106c589c35934434036ac44e42134", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ea1106c589c35934434036ac44e42134");
                return;
            }
            doChangePassword();
        });
        mSimpleActionBar = (SimpleActionBar) view.findViewById(R.id.action_bar);
        // The back arrow finishes the host activity only when ActivityUtils2 does not report it as
        // invalid.
        mSimpleActionBar.setLeftImage(view1 -> {
            if (PatchProxy.isSupport(new Object[]{view1}, this, changeQuickRedirect, false, "e54b96164966ba946e84f339a799785e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view1}, this, changeQuickRedirect, false, "e54b96164966ba946e84f339a799785e");
                return;
            }
            if (!ActivityUtils2.isInvalid(getActivity())) {
                getActivity().finish();
            }
        });

        mFirstTipsTextView = (TextView) view.findViewById(R.id.first_tips);
        mSecondTipsTextView = (TextView) view.findViewById(R.id.second_tips);

        // An empty firstTips leaves the layout's text in place. An empty secondTips hides its view
        // with GONE, so it takes no space, and a non-empty one is shown explicitly.
        if (!TextUtils.isEmpty(firstTips)) {
            mFirstTipsTextView.setText(firstTips);
        }

        if (TextUtils.isEmpty(secondTips)) {
            mSecondTipsTextView.setVisibility(View.GONE);
        } else {
            mSecondTipsTextView.setText(secondTips);
            mSecondTipsTextView.setVisibility(View.VISIBLE);
        }
    }

    private void doChangePassword() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "72b866a099f26d702a55c892a0151931", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "72b866a099f26d702a55c892a0151931");
            return;
        }
        // The field text is read again for the request, after validation has passed.
        if (checkParams()) {
            mModifyPasswordPresenter.modifyPassword(ViewUtils.getTextString(mOriginalPasswordTv), ViewUtils.getTextString(mNewPasswordTv));
        }
    }

    private boolean checkParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e34ca33be00433c0f43134fcb266e96a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e34ca33be00433c0f43134fcb266e96a")).booleanValue();
        }
        // The checks run in order and stop at the first failure, showing a single toast. If both
        // fields are empty, only the "enter original password" message appears. The original
        // password is checked only for emptiness; only the new one must pass
        // PhoneUtils.isValidPassword.
        if (TextUtils.isEmpty(ViewUtils.getTextString(mOriginalPasswordTv))) {
            showToast(ResourceUtils.getString(R.string.epassport_please_enter_origin_pwd));
            return false;
        } else if (TextUtils.isEmpty(ViewUtils.getTextString(mNewPasswordTv))) {
            showToast(ResourceUtils.getString(R.string.epassport_please_enter_new_pwd));
            return false;
        } else if (!PhoneUtils.isValidPassword(ViewUtils.getTextString(mNewPasswordTv))) {
            // This uses the resource-id overload of showToast, unlike the two branches above,
            // which resolve the string first.
            showToast(R.string.epassport_password_rule);
            return false;
        }
        return true;
    }

    @Override
    public void onModifyPasswordSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f1fc62c1c78cedc58121dc17a4b743d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f1fc62c1c78cedc58121dc17a4b743d");
            return;
        }
        // Nothing happens if the activity is invalid. If handleModifySuccess returns true, the
        // callback owns what happens next. Otherwise the fragment shows the success toast and
        // closes the screen.
        if (!ActivityUtils2.isInvalid(getActivity())) {
            boolean handled = CallbackManager.getInstance().getPassportCallback().handleModifySuccess(getActivity());
            if (!handled) {
                showToast(ResourceUtils.getString(R.string.epassport_change_pwd_success));
                getActivity().finish();
            }
        }
    }

    @Override
    public void onModifyPasswordFailed(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "859b8e05bcd4a5fd7dc4ee8c7f81d06e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "859b8e05bcd4a5fd7dc4ee8c7f81d06e");
            return;
        }
        if (ActivityUtils2.isInvalid(getActivity())) {
            return;
        }
        // The raw throwable is converted before the callback sees it. The toast appears only when
        // the callback did not intercept the error, the converted error is non-null and it is
        // marked to be shown.
        EpassportException ex = ErrorConverter.getInstance().convert(e);
        boolean intercepted = CallbackManager.getInstance().getPassportCallback().handleModifyError(getActivity(), ex);
        if (!intercepted && null != ex && ex.isShow()) {
            showToast(ex.getShowMessage());
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac5b098b3fff2aa303a8f63eac2f20b9", 4611686018427387904L)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac5b098b3fff2aa303a8f63eac2f20b9");
        }
        // Gives the presenter the host activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e83ccac0d4e04bcda0e51886db8026d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e83ccac0d4e04bcda0e51886db8026d");
            return;
        }
        // Loading state is shown through BaseFragment's progress display; hideLoading below passes
        // false to clear it.
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b4129d4a84446345f52da10aa44a2e87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b4129d4a84446345f52da10aa44a2e87");
            return;
        }
        showProgress(false);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8aaa0767141eb40ee599eb35a0e8ce10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8aaa0767141eb40ee599eb35a0e8ce10");
            return;
        }
        super.onPause();
        // The presenter hears of the pause after the base fragment has handled it. onDestroy and
        // onHiddenChanged follow the same order.
        mModifyPasswordPresenter.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe5af115e0411894a1c2dba3b9e75bb4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe5af115e0411894a1c2dba3b9e75bb4");
            return;
        }
        super.onDestroy();
        mModifyPasswordPresenter.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // For the patch argument array, the boolean is passed as a Byte holding 1 for hidden and 0
        // for shown.
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "bac625549c9bde696c33bcb39231dabe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "bac625549c9bde696c33bcb39231dabe");
            return;
        }
        super.onHiddenChanged(hidden);
        mModifyPasswordPresenter.onHiddenChanged(hidden);
    }
}
