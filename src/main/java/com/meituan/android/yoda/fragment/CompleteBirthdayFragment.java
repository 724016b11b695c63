/*
 * Birthday verification screen. A text watcher on the birthday field controls the clear icon and
 * enables the verify button only when the entry has exactly 8 characters. Clicking verify sends
 * the raw text under the key "birthday" through the inherited verify(map, listener). While that
 * request runs, the button and the input are disabled and isVerifyRunning is true. Each listener
 * callback calls idle(), and most of them forward the result to mFragmentSwitchListener and
 * re-enable the input. Page info is loaded once the view is built, and CompleteBirthdayFragment$2
 * then focuses the field.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.yoda.interfaces.FragmentSwitchListener;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.BaseEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;

public class CompleteBirthdayFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private rather than private because CompleteBirthdayFragment$2 reads it directly.
     */
    BaseEditText   mBirthdayEditText;
    private View   mClearInputView;
    private BaseButton mVerifyBtn;
    /**
     * True from enableVerifyBtnDue2Network(false) until it is called with true. While it is true,
     * invalidVerifyBtnDue2Input does nothing, so typing cannot re-enable the button during a
     * request.
     */
    private boolean isVerifyRunning;

    static {
        com.meituan.android.paladin.b.a("46d9777b16b6580140fac8b59225cbde");
    }

    public CompleteBirthdayFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Same PatchProxy guard as in every method. A dispatched call skips the local assignment,
        // which only restates the field's default of false.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4a16493a61cd183cca710dc8e322d6b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4a16493a61cd183cca710dc8e322d6b6");
        } else {
            this.isVerifyRunning = false;
        }
    }

    public int getType() {
        return 89;
    }

    public String getCid() {
        return "c_9wa9xv1c";
    }

    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Object[] objArr = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b873dbd14470782ee92384100484a50a", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b873dbd14470782ee92384100484a50a");
        }
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return layoutInflater.inflate(com.meituan.android.paladin.b.a(R.layout.yoda_fragment_completebirthday), viewGroup, false);
    }

    /**
     * Views are looked up and wired before info() runs. The success callback's delayed focus step
     * dereferences mBirthdayEditText, so it must already be assigned.
     */
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        Object[] objArr = {view, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dd4abff7470fecf32216456589268c71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dd4abff7470fecf32216456589268c71");
            return;
        }
        super.onViewCreated(view, bundle);
        this.mBirthdayEditText = (BaseEditText) view.findViewById(R.id.yoda_completebirthday_editText);
        viewBindData(this.mBirthdayEditText, "b_e6zw369p");
        this.mClearInputView = view.findViewById(R.id.yoda_completebirthday_clear_phone);
        this.mBirthdayEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void afterTextChanged(Editable editable) {
                Object[] objArr = {editable};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "91add1e0e4c3c9cb852b86f72be00919", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "91add1e0e4c3c9cb852b86f72be00919");
                    return;
                }
                // Every edit, including the programmatic setText("") calls in this class, re-runs
                // the clear-icon and button rules.
                CompleteBirthdayFragment.this.invalidVerifyBtnDue2Input();
            }
        });
        this.mClearInputView.setOnClickListener(this::clearBirthdayInput);
        this.mVerifyBtn = (BaseButton) view.findViewById(R.id.yoda_completebirthday_verify_next);
        this.mVerifyBtn.setOnClickListener(this::onVerifyButtonClick);
        viewBindData(this.mVerifyBtn, "b_2zo66yoa");
        // clearBirthdayFocus is passed as the callback for the choose-other-type view, so the
        // field loses focus when that view is used.
        processChooseOtherTypeView(view, R.id.yoda_completebirthday_choose_other_type, "b_eidl1in8", this::clearBirthdayFocus);
        info();
    }

    final void clearBirthdayInput(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0a4eb617ad52d5e6515397a4a0ee0c2c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0a4eb617ad52d5e6515397a4a0ee0c2c");
            return;
        }
        // The TextWatcher then hides the clear icon and disables the button, unless a verify
        // request is running.
        this.mBirthdayEditText.setText("");
    }

    final void onVerifyButtonClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3f453385ca0ff93ec6c41a6bb5644fff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3f453385ca0ff93ec6c41a6bb5644fff");
        } else {
            verify();
        }
    }

    /**
     * The null check allows this to run before onViewCreated has assigned the field.
     */
    final void clearBirthdayFocus() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1c2f5748baebc982d51bbeb3f6f61838", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1c2f5748baebc982d51bbeb3f6f61838");
        } else if (this.mBirthdayEditText != null) {
            this.mBirthdayEditText.clearFocus();
        }
    }

    private void info() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ffd4fd63b05ee2f4fa582a8603577849", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ffd4fd63b05ee2f4fa582a8603577849");
        } else {
            // Passes null as the first argument. The $2 callback decides what happens once the
            // info response arrives.
            info(null, new CompleteBirthdayFragment$2(this));
        }
    }

    private void verify() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7d92ebcd50bb15e70b3a51f69cfaf647", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7d92ebcd50bb15e70b3a51f69cfaf647");
            return;
        }
        // busy() and then disabling the controls happen before the request is built, so a second
        // click cannot start another verify while this one is pending.
        busy();
        enableVerifyBtnDue2Network(false);
        HashMap<String, String> hashMap = new HashMap<>();
        // The text is sent unchanged. verify() does no length check itself; only the button state
        // enforces the 8-character rule.
        hashMap.put("birthday", this.mBirthdayEditText.getText().toString());
        verify(hashMap, new FragmentSwitchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onListSwitch(String str, int i, Bundle bundle) {
                Object[] objArr = {str, new Integer(i), bundle};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "67837fbb85475cebddf6557991bf3359", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "67837fbb85475cebddf6557991bf3359");
                    return;
                }
                // Each switch callback calls idle() first, forwards the event if a listener is
                // set, and only then re-enables the input and button.
                CompleteBirthdayFragment.this.idle();
                if (CompleteBirthdayFragment.this.mFragmentSwitchListener != null) {
                    CompleteBirthdayFragment.this.mFragmentSwitchListener.onListSwitch(str, i, bundle);
                }
                CompleteBirthdayFragment.this.enableVerifyBtnDue2Network(true);
            }

            public void onFragmentSwitch(String str, int i, Bundle bundle) {
                Object[] objArr = {str, new Integer(i), bundle};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "44e2fd910768fb000a1035f6cc8f1e65", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "44e2fd910768fb000a1035f6cc8f1e65");
                    return;
                }
                CompleteBirthdayFragment.this.idle();
                if (CompleteBirthdayFragment.this.mFragmentSwitchListener != null) {
                    CompleteBirthdayFragment.this.mFragmentSwitchListener.onFragmentSwitch(str, i, bundle);
                }
                CompleteBirthdayFragment.this.enableVerifyBtnDue2Network(true);
            }

            // Unlike the other callbacks, this one does not re-enable anything. The button and
            // input stay disabled and isVerifyRunning stays true.
            public void onYodaResponse(String str, String str2) {
                Object[] objArr = {str, str2};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c5f753268e35fb0e28a844aaa8b5d575", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c5f753268e35fb0e28a844aaa8b5d575");
                    return;
                }
                CompleteBirthdayFragment.this.idle();
                if (CompleteBirthdayFragment.this.mFragmentSwitchListener != null) {
                    CompleteBirthdayFragment.this.mFragmentSwitchListener.onYodaResponse(str, str2);
                }
            }

            // Cancel is not forwarded to mFragmentSwitchListener; it only resets the busy state
            // and the controls.
            public void onCancel(String str) {
                Object[] objArr = {str};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "503a4d4f2cae2f275ac67055d95e5286", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "503a4d4f2cae2f275ac67055d95e5286");
                    return;
                }
                CompleteBirthdayFragment.this.idle();
                CompleteBirthdayFragment.this.enableVerifyBtnDue2Network(true);
            }

            public void onError(String str, com.meituan.android.yoda.retrofit.Error error) {
                Object[] objArr = {str, error};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dcaf573d5b649ce42eee045a776729fb", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dcaf573d5b649ce42eee045a776729fb");
                    return;
                }
                CompleteBirthdayFragment.this.idle();
                // When processError returns true, the controls stay disabled. When it returns
                // false, the user can retry with a cleared field.
                if (!CompleteBirthdayFragment.this.processError(str, error, true)) {
                    CompleteBirthdayFragment.this.enableVerifyBtnDue2Network(true);
                    // Clearing must come after re-enabling. With isVerifyRunning now false, the
                    // watcher hides the clear icon and disables the button for the empty text. If
                    // the order were reversed, the watcher would be skipped and the button would
                    // be left enabled with an empty field.
                    CompleteBirthdayFragment.this.mBirthdayEditText.setText("");
                }
            }
        });
    }

    /**
     * Ignored while a request runs. Otherwise the clear icon shows for any non-empty text, and the
     * button is enabled only at length 8. For example, 7 characters give disabled, 8 give enabled,
     * and 9 give disabled again.
     */
    private void invalidVerifyBtnDue2Input() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d83121aca2c2476c27f9ac740225cf1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d83121aca2c2476c27f9ac740225cf1c");
        } else if (!this.isVerifyRunning) {
            if (this.mBirthdayEditText.getText().length() > 0) {
                this.mClearInputView.setVisibility(View.VISIBLE);
            } else {
                this.mClearInputView.setVisibility(View.GONE);
            }
            if (this.mBirthdayEditText.getText().length() == 8) {
                invalidVerifyButtonStatus(this.mVerifyBtn, true);
            } else {
                invalidVerifyButtonStatus(this.mVerifyBtn, false);
            }
        }
    }

    /**
     * true re-enables the input and sets the button enabled directly without checking the text
     * length; the length rule applies again only on the next text change. false disables both and
     * marks a request as running.
     */
    private void enableVerifyBtnDue2Network(boolean z) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "21acda97774b5130b818ce339b5da23f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "21acda97774b5130b818ce339b5da23f");
            return;
        }
        this.isVerifyRunning = !z;
        invalidVerifyButtonStatus(this.mVerifyBtn, z);
        this.mBirthdayEditText.setEnabled(z);
    }

    /**
     * Becoming visible clears the field, and through the watcher this resets the clear icon and
     * disables the button. Becoming hidden changes nothing.
     */
    public void onVisibleChanged(boolean z) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2ae83f34bb1d81ac7d3741c661e6e384", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2ae83f34bb1d81ac7d3741c661e6e384");
        } else if (z) {
            this.mBirthdayEditText.setText("");
        }
    }

    public void recycle() {
    }

    public int getBackground() {
        return 0;
    }
}
