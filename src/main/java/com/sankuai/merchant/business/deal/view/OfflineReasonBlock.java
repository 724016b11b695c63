/*
 * Collects the reason for taking a deal offline. Preset radio buttons map to fixed reason codes,
 * and an "other" button reveals a free-text box with a live length hint. The constructor inflates
 * the views first, then attaches the radio listener and the text watcher, because both listeners
 * use fields set during inflation. Callers read getOfflineReason for the code and
 * getOtherReasonText for the typed text. Each method offers its call to the static PatchProxy
 * redirect before running its body.
 */
package com.sankuai.merchant.business.deal.view;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;

public class OfflineReasonBlock extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps each preset radio id to the code stored in offlineReason. The "other" button is not in
     * this map; the radio listener handles it separately.
     */
    static SparseArray<String> reasonNames = new SparseArray<>();
    /**
     * Stays "not_select" until the first radio change.
     */
    String offlineReason = "not_select";
    LinearLayout otherReasonContainer;
    EditText otherReasonEdit;
    private RadioGroup radioGroup;
    private TextView tipsView;
    private Context context;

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
    }

    public OfflineReasonBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfflineReasonBlock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
        bindRadioListener();
        bindTextListener();
    }

    private void initViews() {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false, 17315)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17315);
            return;
        }
        View candidateView = LayoutInflater.from(this.context).inflate(R.layout.offline_reason_layout, this);
        this.radioGroup = (RadioGroup) candidateView.findViewById(R.id.receive_radio);
        this.otherReasonContainer = (LinearLayout) candidateView
                .findViewById(R.id.other_reason_edit_container);
        this.otherReasonEdit = (EditText) candidateView.findViewById(R.id.reason_edit);
        this.tipsView = (TextView) candidateView.findViewById(R.id.other_reason_tips);
    }

    private void bindRadioListener() {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false, 17316)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17316);
            return;
        }
        this.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (changeQuickRedirect == null || !PatchProxy
                        .isSupport(new Object[]{group, new Integer(checkedId)}, this,
                                changeQuickRedirect, false, 17312)) {
                    // Choosing "other" shows the text box and sets the code to "other". Any other
                    // id hides the box, dismisses the keyboard and looks the id up in reasonNames.
                    // An id missing from the map, such as -1 after a cleared check, makes
                    // offlineReason null.
                    if (checkedId == R.id.other) {
                        OfflineReasonBlock.this.otherReasonContainer.setVisibility(VISIBLE);
                        OfflineReasonBlock.this.offlineReason = "other";
                    } else {
                        OfflineReasonBlock.this.otherReasonContainer.setVisibility(GONE);
                        KeyboardUtils.hideKeyboard(OfflineReasonBlock.this.otherReasonEdit);
                        OfflineReasonBlock.this.offlineReason = OfflineReasonBlock.reasonNames
                                .get(checkedId);
                    }
                } else {
                    PatchProxy
                            .accessDispatchVoid(new Object[]{group, new Integer(checkedId)}, this,
                                    changeQuickRedirect, false, 17312);
                }
            }
        });
    }

    private void bindTextListener() {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false, 17317)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17317);
            return;
        }
        this.otherReasonEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            // Runs after every edit, so the hint always reflects the current text length.
            public void afterTextChanged(Editable s) {
                if (changeQuickRedirect == null || !PatchProxy
                        .isSupport(new Object[]{s}, this, changeQuickRedirect, false, 17313)) {
                    OfflineReasonBlock.this.updateLengthTips(s.toString());
                } else {
                    PatchProxy.accessDispatchVoid(new Object[]{s}, this, changeQuickRedirect, false,
                            17313);
                }
            }
        });
    }

    /**
     * Picks the hint by character count: 0 uses the zero-length gray string, 1 to 50 uses the
     * normal gray string, and more than 50 uses the red string. For example, 51 characters selects
     * red. The count is the format argument, and the result is rendered as HTML. A null or empty
     * text counts as 0.
     */
    public void updateLengthTips(String text) {
        if (changeQuickRedirect == null || !PatchProxy
                .isSupport(new Object[]{text}, this, changeQuickRedirect, false, 17318)) {
            int length = 0;
            if (!TextUtils.isEmpty(text)) {
                length = text.length();
            }
            int resId = com.sankuai.merchant.R.string.apply_offline_length_tips_red;
            if (length == 0) {
                resId = com.sankuai.merchant.R.string.apply_offline_length_tips_0_gray;
            } else if (length <= 50) {
                resId = com.sankuai.merchant.R.string.apply_offline_length_tips_gray;
            }
            this.tipsView.setText(Html.fromHtml(getContext().getString(resId, new Object[]{length})));
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{text}, this, changeQuickRedirect, false, 17318);
    }

    public String getOtherReasonText() {
        if (changeQuickRedirect == null || !PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false, 17314)) {
            // Returns "" rather than null when the box has no text. The text is returned even when
            // a preset reason is selected.
            return this.otherReasonEdit.getText() == null ? "" : this.otherReasonEdit.getText().toString();
        }
        return (String) PatchProxy
                .accessDispatch(new Object[0], this, changeQuickRedirect, false, 17314);
    }

    /**
     * Returns "not_select", "other", a preset code or null, following the radio listener's rules.
     */
    public String getOfflineReason() {
        return this.offlineReason;
    }
}
