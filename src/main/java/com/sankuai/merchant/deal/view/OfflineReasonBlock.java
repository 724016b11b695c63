/*
 * Compound view that lets the user pick a reason for taking a deal offline from a radio group, and
 * shows a free-text field only for the other choice. The three-argument constructor inflates the
 * layout, then binds the radio listener and the text watcher. Both bindings use views looked up
 * during inflation, so that order must hold. The radio listener keeps offlineReason in step with
 * the checked button, while the watcher refreshes a character-count tip after each edit.
 */
package com.sankuai.merchant.deal.view;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.UiUtils2;

public class OfflineReasonBlock extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3501968589110903175L);
    }

    public Context context;
    public RadioGroup radioGroup;
    public LinearLayout otherReasonContainer;
    public EditText reasonEdit;
    public TextView otherReasonTips;

    // 下线理由
    public String offlineReason;
    /**
     * Maps each fixed radio button id to the code string reported as the offline reason. The other
     * button has no entry and is handled directly in the listener.
     */
    public static SparseArray<String> reasonNames = new SparseArray<>();

    static {
        reasonNames.put(R.id.transfer, "transfer");
        reasonNames.put(R.id.regret, "regret");
        reasonNames.put(R.id.sale, "sale");
        reasonNames.put(R.id.reception, "reception");
        reasonNames.put(R.id.holiday, "holiday");
        reasonNames.put(R.id.plan, "plan");
    }

    public OfflineReasonBlock(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 12681059)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 12681059);
        }
    }

    public OfflineReasonBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 14892863)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 14892863);
        }
    }

    public OfflineReasonBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 2668224)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 2668224);
            return;
        }
        // Stays the reported reason until the user checks a button.
        offlineReason = "not_select";
        this.context = context;
        initViews();
        bindRadioListener();
        bindTextWatcher();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2300817)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2300817);
            return;
        }
        View view = LayoutInflater.from(context).inflate(a.d(R.layout.deal_offline_reason_layout), this);
        radioGroup = (RadioGroup) view.findViewById(R.id.receive_radio);
        otherReasonContainer = (LinearLayout) view.findViewById(R.id.other_reason_edit_container);
        reasonEdit = (EditText) view.findViewById(R.id.reason_edit);
        otherReasonTips = (TextView) view.findViewById(R.id.other_reason_tips);
    }

    private void bindRadioListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12192124)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12192124);
            return;
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The other choice reveals the text field but stores only the code other, so
                // callers must fetch the typed text separately through getOtherReasonText.
                if (checkedId == R.id.other) {
                    otherReasonContainer.setVisibility(VISIBLE);
                    offlineReason = "other";
                } else {
                    otherReasonContainer.setVisibility(GONE);
                    //隐藏键盘
                    UiUtils2.hideKeyboard(reasonEdit);
                    // SparseArray.get returns null for an id with no entry, such as -1 from a
                    // cleared group, so offlineReason can become null here.
                    offlineReason = reasonNames.get(checkedId);
                }
            }
        });
    }

    public String getOfflineReason() {
        return offlineReason;
    }

    public String getOtherReasonText() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4598751)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4598751);
        }
        // Returns an empty string rather than null when the field holds no text.
        return reasonEdit.getText() == null ? "" : reasonEdit.getText().toString();
    }



    private void bindTextWatcher() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4259592)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4259592);
            return;
        }
        reasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, so the tip always reflects the field's current length.
                updateTips(s.toString());
            }
        });
    }

    /**
     * Picks one of three format strings by length, fills in the count, and renders the result
     * through Html.fromHtml, so the string resources may carry markup. Zero characters get the
     * zero-length gray tip, 1 to 50 get the normal gray tip, and 51 or more get the red tip. For
     * example, a 51-character entry turns the tip red. Nothing calls this before the first edit,
     * so until then the layout's own initial tip text shows.
     */
    public void updateTips(String str) {
        if(PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 6035378)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 6035378);
            return;
        }
        String html = "";
        // TextUtils.isEmpty also covers null, so a null argument yields length 0 instead of
        // throwing.
        int length = !TextUtils.isEmpty(str) ? str.length() : 0;
        if (length == 0) {
            html = getContext().getString(R.string.deal_apply_offline_length_tips_0_gray, length);
        } else if (length > 50) {
            html = getContext().getString(R.string.deal_apply_offline_length_tips_red, length);

        } else {
            html = getContext().getString(R.string.deal_apply_offline_length_tips_gray, length);
        }

        otherReasonTips.setText(Html.fromHtml(html));
    }
}
