/*
 * Form block for a person's name and ID card number, inflated into this LinearLayout. setInfo
 * fills both fields from a SettleResponderInfo and locks them when hasVerified is 1. isValid runs
 * both fields' checks, and the getters read the current text, with the number passed through
 * KeyboardUtils.normalize.
 */
package com.sankuai.merchant.business.selfsettled.block;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.selfsettled.data.SettleResponderInfo;
import com.sankuai.merchant.selfsettled.view.FormEditText;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;

public class SettleIDcardInfoBlock extends LinearLayout {
    /**
     * Works like the other blocks' redirect field: if PatchProxy accepts a method's id, the call
     * goes there and the body here is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View rootView;

    private TextView nameTips;
    private FormEditText nameEdit, numberEdit;

    public SettleIDcardInfoBlock(Context context) {
        super(context);
        initView();
    }

    public SettleIDcardInfoBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SettleIDcardInfoBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the layout into this view and keeps references to the two edit fields and the name
     * tips.
     */
    private void initView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18497)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18497);
        } else {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.selfsettle_qulification_idcard_block,
                    this);
            nameEdit = (FormEditText) rootView.findViewById(R.id.settle_person_name);
            numberEdit = (FormEditText) rootView.findViewById(R.id.settle_person_cardid);
            nameTips = (TextView) rootView.findViewById(R.id.settle_person_name_tips);
        }
    }

    public void setInfo(SettleResponderInfo info) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 18498)) {
            PatchProxy.accessDispatchVoid(new Object[]{info}, this, changeQuickRedirect, false, 18498);
            return;
        }
        //身份证已验证时不可再编辑
        if (info != null && info.getHasVerified() == 1) {
            nameEdit.getEditText().setFocusable(false);
            numberEdit.getEditText().setFocusable(false);
        }
        // A null info changes nothing. Otherwise both fields are overwritten, even when locked.
        if (info != null) {
            nameEdit.setText(info.getName());
            numberEdit.setText(info.getIdCard());
        }
    }

    /**
     * Both checks always run, even after the first fails, so each field can show its own error at
     * once.
     */
    public boolean isValid() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18499)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18499);
        }

        boolean res = true;
        if (!nameEdit.checkValid()) {
            res = false;
        }
        if (!numberEdit.checkValid()) {
            res = false;
        }
        return res;
    }

    public String getName() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18500)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18500);
        }

        return nameEdit.getText();
    }

    public String getNumber() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18501)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18501);
        }

        // The number is normalized before it is returned, unlike getName, which returns the raw
        // text.
        return KeyboardUtils.normalize(numberEdit.getText());
    }

    /**
     * Return the field views themselves for callers that need the widgets rather than their text.
     */
    public FormEditText getNameText() {
        return nameEdit;
    }

    public FormEditText getNumberText() {
        return numberEdit;
    }
}
