/*
 * A full-screen overlay that asks for a four-digit password, can switch to an account-name check,
 * and can also collect a four-digit PIN, reporting each outcome to a Callback2 listener.
 * Construction inflates the layout and wires both panels. show() opens it in password mode (mode
 * 1), the forget button switches to account mode (mode 2), and showPinEntry() opens PIN mode (mode
 * 3). Four single-digit boxes are chained so that each accepted digit moves focus forward and the
 * last one ends entry. submit() branches on the shared mode field; on success it notifies the
 * listener, hides the view and clears the boxes. Every method except setiResult first offers its
 * call to PatchProxy and skips its own body when that call is dispatched elsewhere.
 */
package com.dianping.horai.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.horai.common.R;
import com.dianping.horai.initapplication.HoraiInitApp;
import com.dianping.horai.utils.PasswordManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserTakeBackView extends RelativeLayout {
    /**
     * Shared by every PatchProxy check in this class's own methods; each anonymous listener below
     * declares its own field of the same name.
     */
    public static ChangeQuickRedirect redirectPatch;
    /**
     * Selects how submit() validates input: 1 compares the boxes with the stored password, 2
     * compares the account name, 3 accepts any four-character PIN. It is set to 1 by the
     * constructors and by showPasswordMode, to 2 by showAccountMode and to 3 by showPinEntry.
     */
    private int mode;
    private View dialogBg;
    private View passportLayout;
    private TextView passportTitle;
    private View passForgetButton;
    private EditText passInput1, passInput2;
    private EditText passInput3, passInput4;
    private TextView passErrorView;

    private View forgetLayout;
    private EditText forgetEdit;
    private TextView confirmButton;

    private View passportButton;
    private View cancelButton;

    /**
     * May stay null; every call on it is null-checked, so the view still validates and hides
     * without a listener.
     */
    private Callback2 listener;

    /**
     * onCancel fires from cancel() before the view hides. onVerified receives the mode that passed
     * validation. onPinEntered fires only in mode 3, just before onVerified(3).
     */
    public interface Callback2 {
        void onCancel();
        void onVerified(int mode);
        void onPinEntered(String pin);
    }

    public UserTakeBackView(Context context) {
        super(context);
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = context;
        // When a replacement is registered for this constructor, it runs instead and the default
        // mode and layout setup below are skipped.
        if (PatchProxy.isSupport(arrayOfObject, this, redirectPatch, false, "491963527724d2c70aa8aa362e9e9e00", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfObject, this, redirectPatch, false, "491963527724d2c70aa8aa362e9e9e00");
            return;
        }

        // Starts in password mode so that submit() has a valid branch even before show() is
        // called.
        mode = 1;
        initViews(context);
    }

    public UserTakeBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] arrayOfObject = new Object[2];
        arrayOfObject[0] = context;
        arrayOfObject[1] = attrs;
        if (PatchProxy.isSupport(arrayOfObject, this, redirectPatch, false, "c1f595efc94b8dce4db453dc2dbd4a52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfObject, this, redirectPatch, false, "c1f595efc94b8dce4db453dc2dbd4a52");
            return;
        }

        mode = 1;
        initViews(context);
    }

    public UserTakeBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] arrayOfObject = new Object[3];
        arrayOfObject[0] = context;
        arrayOfObject[1] = attrs;
        arrayOfObject[2] = new Integer(defStyleAttr);
        if (PatchProxy.isSupport(arrayOfObject, this, redirectPatch, false, "6fc140dc2cdf0f405dbc4f83e68eb049", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfObject, this, redirectPatch, false, "6fc140dc2cdf0f405dbc4f83e68eb049");

            return;
        }

        mode = 1;
        initViews(context);
    }
    private void initViews(Context context) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = context;
        if (PatchProxy.isSupport(arrayOfObject, this, redirectPatch, false, "435da82bf687abeed8750b2ff97b8dc9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfObject, this, redirectPatch, false, "435da82bf687abeed8750b2ff97b8dc9");
            return;
        }

        // Passing this as the root attaches the inflated children to this layout, so the
        // findViewById lookups that follow resolve against them.
        LayoutInflater.from(context).inflate(R.layout.user_take_num_dialog, this);
        dialogBg = findViewById(R.id.dialog_bg);
        // A tap on the background behaves like the cancel button: it notifies onCancel, then hides
        // and resets.
        dialogBg.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect redirectPatch;

            @Override
            public void onClick(View v) {
                Object[] arrayOfObject = new Object[1];
                arrayOfObject[0] = v;
                if (PatchProxy.isSupport(arrayOfObject, this, redirectPatch, false, "d98a62d1f6148d4039ff5a1f0d1cb988", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOfObject, this, redirectPatch, false, "d98a62d1f6148d4039ff5a1f0d1cb988");
                    return;
                }
                cancel();
            }
        });

        // The password panel is wired first; it assigns confirmButton, which the forget panel's
        // text watcher recolors.
        initPassportPanel();
        initForgetPanel();
    }


    private void initForgetPanel() {
        Object[] arrayOfObject = new Object[0];
        if (PatchProxy.isSupport(arrayOfObject, this, redirectPatch, false, "c3154031fbab9e3bf78c5bc621f23190", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfObject, this, redirectPatch, false, "c3154031fbab9e3bf78c5bc621f23190");
            return;
        }

        forgetLayout = findViewById(R.id.forget_layout);
        forgetEdit = findViewById(R.id.forget_edit);
        forgetEdit.addTextChangedListener(new TextWatcher() {

            public static ChangeQuickRedirect redirectPatch;


            public void afterTextChanged(Editable s) {

                Object[] arrayOfObject = new Object[1];
                arrayOfObject[0] = s;
                if (PatchProxy.isSupport(arrayOfObject, this, redirectPatch, false, "ad68dd12be623cc8a7301de5bfcfb9cf", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOfObject, this, redirectPatch, false, "ad68dd12be623cc8a7301de5bfcfb9cf");
                    return;
                }

                // Recomputed after every edit, so the confirm button's color always reflects
                // whether the trimmed account field holds any text.
                String value2 = forgetEdit.getText().toString().trim();

                if (!TextUtils.isEmpty(value2)) {
                    // The same color at full alpha marks confirm as ready. The 0x44 alpha below
                    // dims it while the field is empty or only whitespace.
                    confirmButton.setTextColor(0xFF00BBBC);
                }else {
                    confirmButton.setTextColor(0x4400BBBC);
                }
            }


            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

    }

    private void initPassportPanel() {
        Object[] arrayOfObject = new Object[0];
        if (PatchProxy.isSupport(arrayOfObject, this, redirectPatch, false, "204b8bee14dcedd70eadba061284a3fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfObject, this, redirectPatch, false, "204b8bee14dcedd70eadba061284a3fa");
            return;
        }
        passportButton = findViewById(R.id.passport);
        passportButton.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect redirectPatch;

            @Override
            public void onClick(View v) {
                Object[] arrayOfObject = new Object[1];
                arrayOfObject[0] = v;
                if (PatchProxy.isSupport(arrayOfObject, this, redirectPatch, false, "92357f90aa7c69c0ac82f791e53ef4cc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOfObject, this, redirectPatch, false, "92357f90aa7c69c0ac82f791e53ef4cc");
                }
            }
        });

        passportLayout = findViewById(R.id.passport_layout);
        passportTitle = findViewById(R.id.passport_title);
        // The title is shared by both modes; showAccountMode replaces it and showPasswordMode
        // restores this text.
        passportTitle.setText("请输入密码");

        passForgetButton = findViewById(R.id.pass_forget);
        passForgetButton.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect redirectPatch;

            @Override
            public void onClick(View v) {
                Object[] arrayOfObject = new Object[1];
                arrayOfObject[0] = v;
                if (PatchProxy.isSupport(arrayOfObject, this, redirectPatch, false, "454c8ba1418432bb0354d3e916070366", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOfObject, this, redirectPatch, false, "454c8ba1418432bb0354d3e916070366");
                    return;
                }
                // Opens the account-name fallback; submit() then validates against the stored
                // account name instead of the password.
                showAccountMode();
            }
        });

        passErrorView = findViewById(R.id.pass_error);
        passErrorView.setVisibility(View.GONE);

        passInput1 = findViewById(R.id.pass_input1);
        passInput2 = findViewById(R.id.pass_input2);
        passInput3 = findViewById(R.id.pass_input3);
        passInput4 = findViewById(R.id.pass_input4);

        // Each box forwards focus to the next once it holds one digit, so entry runs 1 → 2 → 3 →
        // 4.
        bindInputChain(passInput1, passInput2);
        bindInputChain(passInput2, passInput3);
        bindInputChain(passInput3, passInput4);
        // A null next marks box 4 as the end of the chain; a digit there calls finishPassInput
        // instead of moving focus.
        bindInputChain(passInput4, null);

      confirmButton = findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect redirectPatch;

            @Override
            public void onClick(View v) {
                Object[] arrayOfObject = new Object[1];
                arrayOfObject[0] = v;
                if (PatchProxy.isSupport(arrayOfObject, this, redirectPatch, false, "4f9abfcfd2704d0f489b4b8489d327f2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOfObject, this, redirectPatch, false, "4f9abfcfd2704d0f489b4b8489d327f2");
                    return;
                }
                // Used for every mode. In password mode a fourth digit also triggers submit()
                // without this button.
                submit();
            }
        });

        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect redirectPatch;

            @Override
            public void onClick(View v) {
                Object[] arrayOfObject = new Object[1];
                arrayOfObject[0] = v;
                if (PatchProxy.isSupport(arrayOfObject, this, redirectPatch, false, "2da61975ce4b302b3f720a959094c885", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOfObject, this, redirectPatch, false, "2da61975ce4b302b3f720a959094c885");
                    return;
                }
                cancel();
            }
        });
    }

    private void showPasswordMode() {
        Object[] arrayOfObject = new Object[0];
        if (PatchProxy.isSupport(arrayOfObject, this, redirectPatch, false, "49346cfd4b47231915cd5de20b395e5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfObject, this, redirectPatch, false, "49346cfd4b47231915cd5de20b395e5d");
            return;
        }

        // Resets the error line and restores the password panel, but does not clear the digit
        // boxes or change their input type.
        passErrorView.setVisibility(View.GONE);
        passForgetButton.setVisibility(View.VISIBLE);
        forgetLayout.setVisibility(View.GONE);
        passportLayout.setVisibility(View.VISIBLE);

        passportTitle.setText("请输入密码");
        mode = 1;
    }

    private void showAccountMode() {
        Object[] arrayOfObject = new Object[0];
        if (PatchProxy.isSupport(arrayOfObject, this, redirectPatch, false, "c8558a410bf9d904ceb9e4c44955c713", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfObject, this, redirectPatch, false, "c8558a410bf9d904ceb9e4c44955c713");
            return;
        }

        passErrorView.setVisibility(View.GONE);
        passForgetButton.setVisibility(View.GONE);
        forgetLayout.setVisibility(View.VISIBLE);
        passportLayout.setVisibility(View.GONE);

        // Clearing the field also fires its watcher, which dims the confirm button again.
        forgetEdit.setText("");
        passportTitle.setText("请输入云帆账户名");
        hideKeyboard(this);
        // Hides the keyboard because the digit box that had focus is now on a hidden panel.
        mode = 2;
    }

    private void cancel() {
        Object[] arrayOfObject = new Object[0];
        if (PatchProxy.isSupport(arrayOfObject, this, redirectPatch, false, "f33c7ee8be3aa9eaa12ceb936bca1be1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfObject, this, redirectPatch, false, "f33c7ee8be3aa9eaa12ceb936bca1be1");
            return;
        }
        // The listener is told first, while the view is still visible; the boxes are cleared and
        // the view hidden afterwards.
        if (listener != null) listener.onCancel();
        hideAndReset();
        hideKeyboard(this);
    }

    private void submit() {
        Object[] arrayOfObject = new Object[0];
        if (PatchProxy.isSupport(arrayOfObject, this, redirectPatch, false, "b4897e2a656d853dca10dcdb1a9f7d4a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfObject, this, redirectPatch, false, "b4897e2a656d853dca10dcdb1a9f7d4a");
            return;
        }
        if (mode == 1) {
            // Each box is trimmed and the four are concatenated in order, so boxes holding 1, 2, 3
            // and 4 give "1234". An empty box just contributes nothing.
            String value = passInput1.getText().toString().trim() + passInput2.getText().toString().trim() + passInput3.getText().toString().trim() + passInput4.getText().toString().trim();
            String current = getCurrentPassport();
            // On a mismatch the view stays open with the error shown and the boxes emptied, and no
            // listener method is called.
            if (!TextUtils.equals(value, current)) {
                passErrorView.setVisibility(View.VISIBLE);
                passErrorView.setText("密码不正确");
                clearInputs();
                return;
            }
        } else if (mode == 2) {
            String input = forgetEdit.getText().toString().trim();
            // TextUtils.equals also treats two nulls as equal, so the comparison itself cannot
            // throw when no account name is stored.
            String saved = HoraiInitApp.getInstance().getUserAccountName();
            if (!TextUtils.equals(saved, input)) {
                passErrorView.setVisibility(View.VISIBLE);
                passErrorView.setText("账户名不正确");
                forgetEdit.setText("");
                return;
            }
        }else if (mode == 3) {
            // 自定义PIN输入校验
            String pin = (passInput1.getText().toString().trim() + passInput2.getText().toString().trim() + passInput3.getText().toString().trim() + passInput4.getText().toString().trim()).trim();
            // Each box keeps at most one digit, so a length of 4 means all four are filled. With
            // fewer digits the tap is ignored silently: no error text and no callback.
            if (TextUtils.isEmpty(pin) || pin.length() != 4) {
                return;
            }
            // The PIN is delivered before onVerified, so the listener already has it when the
            // verified callback runs.
            if (listener != null) listener.onPinEntered(pin);
        }

        // Reached only after the mode's check passed. A mode outside 1 to 3 skips every branch and
        // is treated as verified.
        if (listener != null) listener.onVerified(mode);
        hideAndReset();
        hideKeyboard(this);
    }

    private void clearInputs() {
        Object[] arrayOfObject = new Object[0];
        if (PatchProxy.isSupport(arrayOfObject, this, redirectPatch, false, "f9e954b37226818d2b45f49c192edee0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfObject, this, redirectPatch, false, "f9e954b37226818d2b45f49c192edee0");
            return;
        }

        passInput1.setText("");
        passInput2.setText("");
        passInput3.setText("");
        passInput4.setText("");
    }

    private void hideAndReset() {
        Object[] arrayOfObject = new Object[0];
        if (PatchProxy.isSupport(arrayOfObject, this, redirectPatch, false, "da52b81fcda568cfade0cddc7e901a3b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfObject, this, redirectPatch, false, "da52b81fcda568cfade0cddc7e901a3b");
            return;
        }
        // Emptying the boxes fires their watchers, but those return at once on empty text, so
        // focus does not jump.
        clearInputs();
        this.setVisibility(View.GONE);
    }

    private void bindInputChain(EditText current, EditText next) {
        Object[] arrayOfObject = new Object[2];
        arrayOfObject[0] = current;
        arrayOfObject[1] = next;
        if (PatchProxy.isSupport(arrayOfObject, this, redirectPatch, false, "86885ba8d9b46a8d852b5389875f4e4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfObject, this, redirectPatch, false, "86885ba8d9b46a8d852b5389875f4e4f");
            return;
        }
        // Guards only the box being watched; a null next is valid and marks the last box.
        if (current == null) return;
        current.addTextChangedListener(new TextWatcher() {

            public static ChangeQuickRedirect redirectPatch;


            public void afterTextChanged(Editable s) {

                Object[] arrayOfObject = new Object[1];
                arrayOfObject[0] = s;
                if (PatchProxy.isSupport(arrayOfObject, this, redirectPatch, false, "91a86014d862f7f0e360e30fff7e2027", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOfObject, this, redirectPatch, false, "91a86014d862f7f0e360e30fff7e2027");
                    return;
                }

                // Reads the box itself rather than s, then trims, so a space alone counts as empty
                // and is left in place.
                String value = current.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                if (!TextUtils.isEmpty(value)) {
                    // Exactly one character from 0 to 9 is accepted. Typing "a" or pasting "12"
                    // fails this test, so the box is cleared.
                    if (value.length() == 1 && value.charAt(0) >= '0' && value.charAt(0) <= '9') {
                        if (next != null) {
                            next.requestFocus();
                        } else {
                           // Reached only from the last box, once it holds a valid digit.
                           finishPassInput();
                        }
                    } else {
                        // Clearing re-enters this watcher with empty text, which returns at once,
                        // so this does not loop.
                        current.setText("");
                    }
                }
            }


            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    private void finishPassInput() {
        Object[] arrayOfObject = new Object[0];
        if (PatchProxy.isSupport(arrayOfObject, this, redirectPatch, false, "8b9f483783af52905577fc3e5b65b754", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfObject, this, redirectPatch, false, "8b9f483783af52905577fc3e5b65b754");
            return;
        }

        // Drops focus and the keyboard so the fourth box accepts no more typing while the result
        // is checked.
        passInput4.clearFocus();
        confirmButton.setTextColor(0xFF00BBBC);
        hideKeyboard(passInput4);
        // Only password mode auto-submits. PIN mode waits for the confirm button, and account mode
        // does not use these boxes.
        if(mode == 1){
            submit();
        }
    }

    public void hideKeyboard(View view) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = view;
        if (PatchProxy.isSupport(arrayOfObject, this, redirectPatch, false, "a564cc3e70f6c370fe56b6ed0698416c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfObject, this, redirectPatch, false, "a564cc3e70f6c370fe56b6ed0698416c");
            return;
        }

        try {
            // The window token of the given view decides which window's keyboard is hidden. Any
            // exception is swallowed, so a detached view just leaves the keyboard as it is.
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off callbacks.
     */
    public void setiResult(Callback2 i) {
        this.listener = i;
    }

    public void show() {
        Object[] arrayOfObject = new Object[0];
        if (PatchProxy.isSupport(arrayOfObject, this, redirectPatch, false, "04f601033d71296907358c937bc525d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfObject, this, redirectPatch, false, "04f601033d71296907358c937bc525d1");
            return;
        }
        // Always enters password mode, setting mode to 1 even if the view was last used for
        // account or PIN entry.
        this.setVisibility(View.VISIBLE);
        showPasswordMode();
    }
    public void hide() {
        Object[] arrayOfObject = new Object[0];
        if (PatchProxy.isSupport(arrayOfObject, this, redirectPatch, false, "2a3bf11d54a1941e146fc1c4d3ebc865", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfObject, this, redirectPatch, false, "2a3bf11d54a1941e146fc1c4d3ebc865");
            return;
        }
        // Unlike cancel(), this only hides the view: it does not notify the listener or clear the
        // boxes.
        this.setVisibility(View.GONE);
    }


    // ================== PIN输入专用API ==================
    public void showPinEntry() {
        Object[] arrayOfObject = new Object[0];
        if (PatchProxy.isSupport(arrayOfObject, this, redirectPatch, false, "35af7c6f308bbc007ce64cc80310092a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfObject, this, redirectPatch, false, "35af7c6f308bbc007ce64cc80310092a");
            return;
        }
        this.setVisibility(View.VISIBLE);
        // 设置为PIN模式
        clearInputs();
        // The forget link is hidden because PIN entry has no fallback. The title is left as it
        // was.
        passForgetButton.setVisibility(View.GONE);
        passErrorView.setVisibility(View.GONE);
        forgetLayout.setVisibility(View.GONE);
        passportLayout.setVisibility(View.VISIBLE);
        // Setting mode 3 makes finishPassInput skip auto-submit, so the caller confirms the PIN
        // explicitly.
        mode = 3;
        // 输入框只接受数字
        passInput1.setInputType(InputType.TYPE_CLASS_NUMBER);
        passInput2.setInputType(InputType.TYPE_CLASS_NUMBER);
        passInput3.setInputType(InputType.TYPE_CLASS_NUMBER);
        passInput4.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void deleteLastDigit() {
        Object[] arrayOfObject = new Object[0];
        if (PatchProxy.isSupport(arrayOfObject, this, redirectPatch, false, "5c37f6fe5565177c3f5c96f4c725c8fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfObject, this, redirectPatch, false, "5c37f6fe5565177c3f5c96f4c725c8fb");
            return;
        }
        // Works from the focused box backwards. A filled box is cleared and keeps focus; an empty
        // box passes focus one step back. For example, with 1 and 2 entered and focus on empty box
        // 3, the first call moves focus to box 2 and the second clears it.
        if (passInput4.isFocused()) {
            if (!TextUtils.isEmpty(passInput4.getText().toString().trim())) {
                passInput4.setText("");
                return;
            }
            passInput3.requestFocus();
            return;
        }
        if (passInput3.isFocused()) {
            if (!TextUtils.isEmpty(passInput3.getText().toString().trim())) {
                passInput3.setText("");
                return;
            }
            passInput2.requestFocus();
            return;
        }
        if (passInput2.isFocused()) {
            if (!TextUtils.isEmpty(passInput2.getText().toString().trim())) {
                passInput2.setText("");
                return;
            }
            passInput1.requestFocus();
            return;
        }
        // Box 1 has no earlier box, so when it is already empty, or no box has focus, nothing
        // happens.
        if (passInput1.isFocused() && !TextUtils.isEmpty(passInput1.getText().toString().trim())) {
            passInput1.setText("");
        }
    }

    private String getCurrentPassport(){
        Object[] arrayOfObject = new Object[0];
        if (PatchProxy.isSupport(arrayOfObject, this, redirectPatch, false, "afa15a8c10140653753ff65f50e2763d", 4611686018427387904L)) {
            return (String)PatchProxy.accessDispatch(arrayOfObject, this, redirectPatch, false, "afa15a8c10140653753ff65f50e2763d");
        }
        // Read on every submit, so a password changed in PasswordManager takes effect at the next
        // check without rebuilding the view.
        return PasswordManager.getInstance().getPassword();

    }
}
