/*
 * Combines a phone-number field and a countdown button in one layout, and enables the button only
 * while the entered number passes PhoneUtils.isValidPhoneNumber. Each constructor ends in
 * initView, which inflates the layout into this view and wires three listeners: text edits
 * re-check the number, the end of a countdown re-checks it, and button clicks go to the listener
 * the caller registered. The public methods start or cancel the countdown, relabel the button or
 * read the number, and all of them act on the child views that initView looks up, so they depend
 * on initView having run.
 */
package com.meituan.epassport.core.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.android.paladin.b;
import com.meituan.epassport.utils.PhoneUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class TickerInputText extends LinearLayout {
    /**
     * Checked by PatchProxy at the top of most methods; when it reports a replacement, that call
     * is dispatched and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Looked up by id in the inflated layout; initView requires it to be an InputClearText or the
     * cast fails.
     */
    private InputClearText phoneInput;
    private CountdownButton countdownButton;
    private OnButtonClickListener buttonClickListener;
    private LinearLayout container;

    static {
        b.a("6c1bf381e0c323d6ce2b738fb594fa02");
    }

    public TickerInputText(Context context) {
        super(context);
        // When PatchProxy takes this constructor, initView is not called, so the child fields stay
        // null.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "8535d4391fce0a6ef6715671a2400ace", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "8535d4391fce0a6ef6715671a2400ace");
        } else {
            initView();
        }
    }

    public TickerInputText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1f3db6b3161bf6551a5a8ee8fa6bc64e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1f3db6b3161bf6551a5a8ee8fa6bc64e");
        } else {
            initView();
        }
    }

    public TickerInputText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "a6f7e00bfc873ce19ecc2e8ef1ac539a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "a6f7e00bfc873ce19ecc2e8ef1ac539a");
        } else {
            initView();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TickerInputText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "ed421c89ea62f3122d8eebeb0a5a36e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "ed421c89ea62f3122d8eebeb0a5a36e1");
        } else {
            initView();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e1162c0d3a44313b9480136eae6d922", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e1162c0d3a44313b9480136eae6d922");
            return;
        }
        // Inflating with this view as root attaches the layout's children to this view and returns
        // the root, so container is this view itself and the cast holds. Any layout from an
        // overriding getLayoutId must still contain button_getCode and phone_number views of the
        // right types, or the casts below fail.
        container = (LinearLayout) inflate(getContext(), getLayoutId(), this);
        countdownButton = (CountdownButton) container.findViewById(R.id.button_getCode);
        phoneInput = (InputClearText) container.findViewById(R.id.phone_number);

        // Re-validates on every edit, so clearing the field disables the button at once.
        phoneInput.setOnChangedListener(editable -> {
            onPhoneTextChanged(editable);
        });
        // When a countdown ends, the button comes back only if the number is still valid;
        // otherwise nothing is changed here.
        countdownButton.setCompletionListener(() -> {
            checkPhoneInput();
        });
        // Clicks go through dispatchButtonClick so a listener can be set or replaced after
        // construction.
        countdownButton.setOnClickListener(view -> {
            dispatchButtonClick(view);
        });
    }

    private void onPhoneTextChanged(Editable editable) {
        if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, "b84a81ada8881ae100951a0e5112d93d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, false, "b84a81ada8881ae100951a0e5112d93d");
            return;
        }
        // Empty text is rejected before the validator runs. A valid number goes through
        // setButtonEnabled, while anything else calls plain setEnabled(false).
        if (!TextUtils.isEmpty(editable.toString()) && PhoneUtils.isValidPhoneNumber(editable.toString())) {
            setButtonEnabled();
        } else {
            countdownButton.setEnabled(false);
        }
    }

    private void checkPhoneInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93d60775af636206cebce7e237c11936", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93d60775af636206cebce7e237c11936");
            return;
        }
        // Unlike onPhoneTextChanged, this never disables the button. It reads the live field text,
        // because the countdown callback receives no text.
        if (!TextUtils.isEmpty(phoneInput.getText().toString()) && PhoneUtils.isValidPhoneNumber(phoneInput.getText().toString())) {
            setButtonEnabled();
        }
    }

    private void dispatchButtonClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f32562d14883e7f77b289d4ace40499c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f32562d14883e7f77b289d4ace40499c");
            return;
        }
        // A click before any listener is registered is dropped.
        if (buttonClickListener != null) {
            buttonClickListener.onClick(view);
        }
    }

    public String getText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8eb6fc623cc905bb800bc0985a55029c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8eb6fc623cc905bb800bc0985a55029c");
        }
        // String.valueOf yields the string "null" instead of throwing if the field returns null.
        return String.valueOf(phoneInput.getText());
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        // Replaces any earlier listener. Passing null stops forwarding.
        buttonClickListener = listener;
    }

    public void setButtonEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eba1310bbdaa18eb76fc23714f1805f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eba1310bbdaa18eb76fc23714f1805f8");
            return;
        }
        // Public, so callers can enable the button without the number check that the internal
        // callers apply.
        countdownButton.setButtonEnabled();
    }

    public void resetCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2fb536bbededa78f9ced49224de2e3b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2fb536bbededa78f9ced49224de2e3b");
            return;
        }
        countdownButton.cancelCountdown();
    }

    public void startCountdown() {
        // Unlike the other public methods, this has no PatchProxy check and always delegates.
        countdownButton.startCountdown();
    }

    public interface OnButtonClickListener {
        void onClick(View view);
    }

    public void setCountDownButtonText(@StringRes int stringId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(stringId)}, this, changeQuickRedirect, false, "54869da0f55172273136a885ba065484", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(stringId)}, this, changeQuickRedirect, false, "54869da0f55172273136a885ba065484");
            return;
        }
        // Resolves the resource and delegates to the String overload, so both paths set the text
        // in one place.
        setCountDownButtonText(getContext().getString(stringId));
    }

    public void setCountDownButtonText(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "dda1907aab169ae365f98f05f6fff716", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "dda1907aab169ae365f98f05f6fff716");
            return;
        }
        countdownButton.setText(str);
    }

    /**
     * Overridable. initView calls it during construction, before any subclass field initialisers
     * have run, so an override must not depend on subclass fields.
     */
    @LayoutRes
    public int getLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6062f7ddc6b0dfe6b127ce538a25bb6b", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6062f7ddc6b0dfe6b127ce538a25bb6b");
        }
        return b.a(R.layout.epassport_ticker_input_text);
    }
}
