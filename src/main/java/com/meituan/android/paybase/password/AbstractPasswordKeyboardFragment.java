/*
 * Hosts a password pad: a keyboard view feeds digits and erases into a password view, and a text
 * line below shows either a red error or a standing warning. onCreateView and onViewCreated must
 * run first, since they inflate the layout, fill the view fields and register this fragment as
 * listener of both widgets. Key presses clear any error and edit the password; each insertion
 * reported back by the password view goes to the subclass through onPasswordInserted. Every method
 * first asks PatchProxy whether to divert the call, and runs its own body only when
 * PatchProxy.isSupport returns false.
 */
package com.meituan.android.paybase.password;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.utils.MTPaySuppressFBWarnings;
import com.meituan.android.paybase.widgets.keyboard.SafeKeyBoardView;
import com.meituan.android.paybase.widgets.password.SafePasswordView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * Subclasses supply onPasswordInserted and get the keyboard wiring, the error display and the
 * warning fallback from this class.
 */
public abstract class AbstractPasswordKeyboardFragment extends PayBaseFragment
        implements SafeKeyBoardView.KeyboardListener, SafePasswordView.PasswordChangeListener, View.OnClickListener {
    /**
     * All instances share this static value; each method reads it into a local and passes it to
     * PatchProxy along with its arguments and a method-specific constant.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @MTPaySuppressFBWarnings("URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD")
    public TextView topMessage;

    @MTPaySuppressFBWarnings("URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD")
    public TextView subMessage;

    public SafeKeyBoardView mSafeKeyBoardView;

    public SafePasswordView mSafePasswordView;

    public TextView errorTipView;

    /**
     * Remembered so that hideErrorTip can restore the warning once an error has been shown over
     * it.
     */
    public String warnDes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object[] args = {inflater, container, savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3939290)) {
            return (View) PatchProxy.accessDispatch(args, this, redirect, 3939290);
        }
        // attachToRoot is false because the fragment's container adds the returned view itself.
        return inflater.inflate(Paladin.resolve(R.layout.paybase__password_keyboard), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Object[] args = {view, savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1600192)) {
            PatchProxy.accessDispatch(args, this, redirect, 1600192);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // These fields stay null until this method runs, so any call that uses mSafePasswordView
        // before the view exists fails with a NullPointerException.
        this.topMessage = (TextView) view.findViewById(R.id.top_message);
        this.subMessage = (TextView) view.findViewById(R.id.sub_message);
        this.mSafeKeyBoardView = (SafeKeyBoardView) view.findViewById(R.id.safe_keyboard);
        this.mSafePasswordView = (SafePasswordView) view.findViewById(R.id.safe_password);
        this.errorTipView = (TextView) view.findViewById(R.id.error_tip);
        // From here on, presses on the keyboard reach onDigitClick and onEraseClick, and edits to
        // the password reach onPasswordChanged.
        this.mSafeKeyBoardView.setListener(this);
        this.mSafePasswordView.setListener(this);
    }

    @Override
    public void onPasswordChanged(String password, boolean isInserted) {
        // Robust passes booleans as a Byte of 1 or 0
        Object[] args = {password, new Byte(isInserted ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8146607)) {
            PatchProxy.accessDispatch(args, this, redirect, 8146607);
        } else if (isInserted) {
            onPasswordInserted(password);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Called with the current password each time a digit is added.
     */
    public abstract void onPasswordInserted(String password);

    @Override
    public void onDigitClick(String digit) {
        Object[] args = {digit};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16150462)) {
            PatchProxy.accessDispatch(args, this, redirect, 16150462);
        } else if (!this.mSafePasswordView.isInputBlocked()) {
            hideErrorTip();
            this.mSafePasswordView.appendDigit(digit);
        }
    }

    @Override
    public void onEraseClick() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13564873)) {
            PatchProxy.accessDispatch(args, this, redirect, 13564873);
        } else if (!this.mSafePasswordView.isInputBlocked()) {
            hideErrorTip();
            this.mSafePasswordView.deleteLast();
        }
    }

    /**
     * Clears the whole password at once, under the same block check and tip handling as a single
     * erase.
     */
    public void onEraseLongClick() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5196033)) {
            PatchProxy.accessDispatch(args, this, redirect, 5196033);
        } else if (!this.mSafePasswordView.isInputBlocked()) {
            hideErrorTip();
            this.mSafePasswordView.clear();
        }
    }

    /**
     * Unlike the keyboard handlers, this clears even while input is blocked and leaves the tip
     * line as it is.
     */
    public void resetPassword() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 129184)) {
            PatchProxy.accessDispatch(args, this, redirect, 129184);
        } else {
            this.mSafePasswordView.clear();
        }
    }

    public void startErrorTipAnimation() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13996849)) {
            PatchProxy.accessDispatch(args, this, redirect, 13996849);
        } else {
            this.mSafePasswordView.startErrorAnimation();
        }
    }

    public void setOnAnimationFinish(SafePasswordView.OnAnimationFinishListener animationListener) {
        Object[] args = {animationListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 842043)) {
            PatchProxy.accessDispatch(args, this, redirect, 842043);
        } else {
            this.mSafePasswordView.setOnAnimationFinish(animationListener);
        }
    }

    /**
     * The value is stored even when it is empty or the view is missing, so an empty string also
     * turns off the later fallback in hideErrorTip.
     */
    public void showWarnDes(String warnDes) {
        Object[] args = {warnDes};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15674058)) {
            PatchProxy.accessDispatch(args, this, redirect, 15674058);
            return;
        }
        this.warnDes = warnDes;
        // Before onViewCreated, errorTipView is null, so nothing is shown, but the stored warning
        // still takes effect in hideErrorTip later.
        if (this.errorTipView != null && !TextUtils.isEmpty(this.warnDes)) {
            this.errorTipView.setText(this.warnDes);
            this.errorTipView.setTextColor(getResources().getColor(R.color.paybase__text_color_3));
            // The warning uses the normal text colour, unlike showErrorTip.
            this.errorTipView.setVisibility(View.VISIBLE);
        }
    }

    public void showErrorTip(String errorStr) {
        Object[] args = {errorStr};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11489291)) {
            PatchProxy.accessDispatch(args, this, redirect, 11489291);
        } else if (this.errorTipView != null && !TextUtils.isEmpty(errorStr)) {
            this.errorTipView.setText(errorStr);
            this.errorTipView.setTextColor(getResources().getColor(R.color.paybase__serious_error_text_color));
            this.errorTipView.setVisibility(View.VISIBLE);
        }
    }

    public void hideErrorTip() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4248042)) {
            PatchProxy.accessDispatch(args, this, redirect, 4248042);
        } else if (this.errorTipView != null && this.errorTipView.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(this.warnDes)) {
                this.errorTipView.setVisibility(View.INVISIBLE);
                return;
            }
            this.errorTipView.setText(this.warnDes);
            this.errorTipView.setTextColor(getResources().getColor(R.color.paybase__text_color_3));
        }
    }
}
