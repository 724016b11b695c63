/*
 * Turns digit-pad input into text in a receipt code field and keeps the pad's verify button in
 * step with it. Pad actions arrive as onSelect, onConfirm and onCancel. Digits are replayed into
 * the edit text as synthetic key-down events through sendKeyEvent. After each change,
 * refreshVerifyButton reads the text back through getInputNumber and enables the button once the
 * text holds at least eight characters. inputDigits feeds a whole string through the same onSelect
 * path, and onRefresh passes the current text to ConsumeReceiptUtil for verification, with this
 * object as the callback. Every method first asks PatchProxy whether a redirect is registered; if
 * so, it dispatches there and skips its own body.
 */
package com.dianping.merchant.consumereceipt.util;

import android.content.Context;
import android.view.KeyEvent;

import com.dianping.merchant.trade.consumereceipt.impl.ReceiptCallback;
import com.dianping.merchant.trade.consumereceipt.impl.ReceiptPresenter;
import com.dianping.merchant.t.consumereceipt.widget.DigitalEditTextLayout;
import com.dianping.merchant.t.consumereceipt.widget.DigitalPadLinearLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Desc 点评券的键盘输入presenter
 */
public class ConsumeReceiptInputPresenter implements ReceiptPresenter,ReceiptCallback
{
    /**
     * Shared by all instances and passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public DigitalEditTextLayout editLayout;
    public DigitalPadLinearLayout padLayout;
    public ConsumeReceiptUtil receiptUtil;

    static
    {
        com.meituan.android.paladin.b.a("75aaa6d7688770b1102054e58521a7a2");
    }

    /**
     * Builds both layouts with this presenter as their callback, so the pad and the edit field are
     * tied to this instance from the start; the same context also feeds the receipt utility.
     */
    public ConsumeReceiptInputPresenter(Context context)
    {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1b7eb99f28187b02016c24fc314fd790", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1b7eb99f28187b02016c24fc314fd790");
            return;
        }
        this.context = context;
        this.padLayout = new DigitalPadLinearLayout(context, this);
        this.editLayout = new DigitalEditTextLayout(context, this);
        this.receiptUtil = new ConsumeReceiptUtil(context);
    }

    @Override
    public void onConfirm()
    {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "47fc0f62a538d93d555986f9b02ff2e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "47fc0f62a538d93d555986f9b02ff2e0");
        } else {
            // 67 is KeyEvent.KEYCODE_DEL, so this sends a delete key press; that can drop the text
            // below eight characters, hence the recheck that follows.
            sendKeyEvent(67);
            refreshVerifyButton();
        }
    }

    @Override
    public void onCancel()
    {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "98a8cc1949a594788efa0c53e64430be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "98a8cc1949a594788efa0c53e64430be");
            return;
        }
        // Clearing the editable empties the field in place; the recheck then disables the button,
        // since a length of 0 is below eight.
        this.editLayout.getDigitEditText().getEditableText().clear();
        refreshVerifyButton();
    }

    @Override
    public void onSelect(int i)
    {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "97bba56b8c7855ab369f588261ec958f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "97bba56b8c7855ab369f588261ec958f");
            return;
        }
        // Snapshot taken before the key so the button is only rechecked when the key actually
        // changed the text; a key the field ignores leaves both strings equal and skips the check.
        String inputNumber = getInputNumber();
        sendKeyEvent(i);
        if (!getInputNumber().equals(inputNumber)) {
            refreshVerifyButton();
        }
    }

    public void refreshVerifyButton()
    {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d3d042fb4ab25fe71ea79714f4b870fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d3d042fb4ab25fe71ea79714f4b870fe");
            return;
        }
        String inputNumber = getInputNumber();
        // Eight is the threshold, and the button is only touched when its state disagrees with the
        // length. Going from 7 to 8 digits enables it, deleting back to 7 disables it, and further
        // digits past 8 leave it as it is.
        if (inputNumber.length() >= 8 && !this.padLayout.getVerifyButton().isEnabled()) {
            this.padLayout.getVerifyButton().setEnabled(true);
        } else if (inputNumber.length() < 8 && this.padLayout.getVerifyButton().isEnabled()) {
            this.padLayout.getVerifyButton().setEnabled(false);
        }
    }

    public void inputDigits(String str)
    {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9c0950ead137164d8baa4f858623e37b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9c0950ead137164d8baa4f858623e37b");
            return;
        }
        // Maps '0' to '9' onto key codes 7 to 16 (KeyEvent.KEYCODE_0 to KEYCODE_9) and skips any
        // other character. For example, "2a3" sends 9 and then 10, each through onSelect, so the
        // button is rechecked per digit. A null string throws at str.length().
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            if (charAt == '0') {
                onSelect(7);
            } else if (charAt != '1') {
                if (charAt != '2') {
                    if (charAt != '3') {
                        if (charAt != '4') {
                            if (charAt != '5') {
                                if (charAt != '6') {
                                    if (charAt != '7') {
                                        if (charAt == '8') {
                                            onSelect(15);
                                        } else if (charAt == '9') {
                                            onSelect(16);
                                        }
                                    } else {
                                        onSelect(14);
                                    }
                                } else {
                                    onSelect(13);
                                }
                            } else {
                                onSelect(12);
                            }
                        } else {
                            onSelect(11);
                        }
                    } else {
                        onSelect(10);
                    }
                } else {
                    onSelect(9);
                }
            } else {
                onSelect(8);
            }
        }
    }

    @Override
    public void onRefresh()
    {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2c6bddf7f312b556dbcb45e7d4c73e57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2c6bddf7f312b556dbcb45e7d4c73e57");
        } else {
            // The length check is not repeated here; the field's current text is sent as is, and
            // this presenter receives the result as the callback.
            this.receiptUtil.verifyReceipt(getInputNumber(), this);
        }
    }

    public void sendKeyEvent(int i)
    {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6588d523cd3333dda94283e7088607a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6588d523cd3333dda94283e7088607a3");
        } else {
            // Action 0 is KeyEvent.ACTION_DOWN. The event goes straight to the edit text's
            // onKeyDown, and no matching key-up is sent.
            this.editLayout.getDigitEditText().onKeyDown(i, new KeyEvent(0, i));
        }
    }

    public String getInputNumber()
    {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Reads the text through the edit layout; every button check and verification request uses
        // this value.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "540d47d98a867f29b93731c462ce506a", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "540d47d98a867f29b93731c462ce506a") : this.editLayout.getEditText();
    }
}
