/*
 * Extends a pop-up list input so that it offers saved account names and, when autofill is on,
 * writes the stored password for the chosen name into a linked password field. Each constructor
 * builds a selection listener and then calls initAttributes, which reads the autoFillPwd flag and
 * password-view id from XML and registers a one-time global-layout callback. On the first layout,
 * that callback finds the password TextView through the ancestors and fills it for the current
 * text; later selections reuse the found view. setupEditorActionListener loads the saved accounts
 * to show the drop-down indicator and options, and it may prefill the first account.
 * onPopWindowHide reloads the options, and detaching removes the selection listener.
 */
package com.meituan.epassport.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.epassport.core.view.basis.PopWindowInputText;
import com.meituan.epassport.modules.login.model.AccountSavingInfo;
import com.meituan.epassport.utils.UserStorage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class UserNameInputText extends PopWindowInputText {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to -1 when attributes are given without passwordTextView, which skips the password-view
     * lookup.
     */
    private int passwordViewId;
    /**
     * Null until the first layout finds it, or for good if no match is found. Every write checks
     * it for null first.
     */
    private TextView passwordView;
    private boolean autoFillPwd;
    private Context context;
    private OnTextSelectedListener textChangeListener;

    static {
        b.a("f087f8da37824838952ade050f20e84c");
    }

    public UserNameInputText(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d81dd6f26cc8dd98710419b3653ae1b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d81dd6f26cc8dd98710419b3653ae1b0");
            return;
        }
        // The password is written only if autofill is on, a stored entry exists for the name, and
        // the password view has been resolved. A selection made before the first layout therefore
        // fills nothing.
        textChangeListener = new OnTextSelectedListener() {
            @Override
            public void onTextSelected(String text) {
                AccountSavingInfo info;
                if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "b4d1b6427cacc9447ca226c933ccbcb2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "b4d1b6427cacc9447ca226c933ccbcb2");
                    return;
                }
                info = UserStorage.getAccountSavingInfo(context, text);
                if (autoFillPwd && info != null && passwordView != null) {
                    passwordView.setText(info.getPassword());
                }
            }
        };
        // Without an attribute set, autofill starts off until setAutoFillPwd(true) is called.
        initAttributes(context, null);
    }

    public UserNameInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "4418a21d07bed274b426021d7824e08a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "4418a21d07bed274b426021d7824e08a");
            return;
        }
        textChangeListener = new OnTextSelectedListener() {
            @Override
            public void onTextSelected(String text) {
                if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "b4d1b6427cacc9447ca226c933ccbcb2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "b4d1b6427cacc9447ca226c933ccbcb2");
                    return;
                }

                AccountSavingInfo info = UserStorage.getAccountSavingInfo(context, text);
                if (autoFillPwd && info != null && passwordView != null) {
                    passwordView.setText(info.getPassword());
                }
            }
        };
        initAttributes(context, attrs);
    }

    public UserNameInputText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "296f499ff57e7d83c30e527613408ae1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "296f499ff57e7d83c30e527613408ae1");
            return;
        }
        textChangeListener = new OnTextSelectedListener() {
            @Override
            public void onTextSelected(String text) {
                if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "b4d1b6427cacc9447ca226c933ccbcb2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "b4d1b6427cacc9447ca226c933ccbcb2");
                    return;
                }

                AccountSavingInfo info = UserStorage.getAccountSavingInfo(context, text);
                if (autoFillPwd && info != null && passwordView != null) {
                    passwordView.setText(info.getPassword());
                }
            }
        };
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "549bc6f8fdb6ad8dd3b0c2f46e06adc3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "549bc6f8fdb6ad8dd3b0c2f46e06adc3");
            return;
        }
        this.context = context;
        // Reset before reading attributes, so construction without attributes leaves autofill off.
        autoFillPwd = false;
        if (attrs != null) {
            // The indices passed to getBoolean and getResourceId follow the order of this array: 0
            // is autoFillPwd and 1 is passwordTextView. Reordering the array means changing both
            // indices.
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{R.attr.autoFillPwd, R.attr.passwordTextView});
            passwordViewId = array.getResourceId(1, -1);
            autoFillPwd = array.getBoolean(0, false);
            // The TypedArray must be recycled once its values are read.
            array.recycle();
        }
        // The lookup is deferred because getParent() is still null while the constructor runs. The
        // password view can only be searched for once this view sits in a hierarchy.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b488673b27d71751d36347042e808e6f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b488673b27d71751d36347042e808e6f");
                    return;
                }
                AccountSavingInfo info;

                if (passwordViewId != -1) {
                    passwordView = findTextView(getParent(), passwordViewId);
                }
                if (autoFillPwd) {
                    // Fills the password for whatever name is in the field at first layout, for
                    // example the account prefilled by setupEditorActionListener.
                    info = UserStorage.getAccountSavingInfo(context, getText().toString());
                    if (info != null) {
                        if (passwordView != null) {
                            passwordView.setText(info.getPassword());
                        }
                    }
                }

                // Removing itself makes this run once, so later layouts do not search again or
                // overwrite a password the user has typed.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Registers the listener built in the constructor; onDetachedFromWindow unregisters this
        // same instance.
        setOnChangedListener(textChangeListener);
    }

    @Override
    public void setupEditorActionListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d9a47c2111af48e0f2404bdec57b51e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d9a47c2111af48e0f2404bdec57b51e");
            return;
        }
        super.setupEditorActionListener();

        List<String> list = UserStorage.getSavedAccounts(getContext());
        // A null or empty list hides the right drawable, and no options are set.
        final boolean hasHistoryAccounts = list != null && !list.isEmpty();
        setRightCompoundDrawableVisibility(hasHistoryAccounts);
        super.setupEditorActionListener();
        if (hasHistoryAccounts) {
            setOptions(list);
        }
        // clearContentFirstTime comes from the superclass. When it is false, the first saved
        // account (index 0) is put in the field, and the first-layout callback can then autofill
        // its password.
        if (!clearContentFirstTime && list != null && list.size() > 0) {
            setText(list.get(0));
        }
    }

    @Override
    public void onPopWindowHide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "975ff3d15deae0ed36b8d140908ea4a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "975ff3d15deae0ed36b8d140908ea4a5");
            return;
        }
        // Re-reads the saved accounts each time the pop-up closes, so the next opening shows the
        // list as stored at that moment.
        setOptions(UserStorage.getSavedAccounts(getContext()));
    }

    public void setAutoFillPwd(boolean autoFillPwd) {
        // Affects only later fills; a password already written stays in place.
        this.autoFillPwd = autoFillPwd;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "52d454fcf4754cc2d629bf42e0ed84ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "52d454fcf4754cc2d629bf42e0ed84ee");
            return;
        }
        super.onDetachedFromWindow();
        // Unregisters the selection listener added in initAttributes, so selections after detach
        // no longer fill the password.
        removeTextSelectedListener(textChangeListener);
    }

    // Searches the given parent and its ancestors for a view with the id.
    private TextView findTextView(ViewParent parent, @IdRes int viewId) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewId)}, this, changeQuickRedirect, false, "e90a329c9771fab2c3d8f569e45e10b1", 4611686018427387904L)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewId)}, this, changeQuickRedirect, false, "e90a329c9771fab2c3d8f569e45e10b1");
        }
        // Each level searches its whole subtree with findViewById, so the nearest ancestor that
        // contains the id wins. A parent that is not a ViewGroup, or null, ends the search with
        // null.
        if (parent instanceof ViewGroup) {
            View v = (((ViewGroup) parent).findViewById(viewId));
            if (v != null) {
                // A match that is not a TextView stops the climb and returns null; the search does
                // not go on to higher ancestors.
                return v instanceof TextView ? (TextView) v : null;
            } else {
                return findTextView(parent.getParent(), viewId);
            }
        }
        return null;
    }
}
