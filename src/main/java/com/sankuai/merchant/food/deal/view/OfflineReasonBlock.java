/*
 * A block for choosing why a deal goes offline. A radio group sets a reason code, using a static
 * map from option ids to codes. The "other" option shows a free-text box and a length tip instead.
 * Callers read the code through getOfflineReason and the typed text through getOtherReasonText.
 * The constructor must inflate the views before it attaches the radio and text listeners, because
 * those listeners use the fields.
 */
package com.sankuai.merchant.food.deal.view;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;

import java.util.HashMap;

public class OfflineReasonBlock extends LinearLayout {
    private RadioGroup reasonGroup;
    private EditText otherReasonEdit;
    private TextView otherReasonTips;
    private LinearLayout otherReasonContainer;
    /**
     * Holds "not_select" until an option is checked.
     */
    private String reason = "not_select";
    private Context context;

    /**
     * A static map shared by every instance. Radio ids missing from it give a null reason.
     */
    private static HashMap<Integer, String> reasonCodes = new HashMap<>();

    static {
        reasonCodes.put(ResIds.IdRes.transfer, "transfer");
        reasonCodes.put(ResIds.IdRes.regret, "regret");
        reasonCodes.put(ResIds.IdRes.sale, "sale");
        reasonCodes.put(ResIds.IdRes.reception, "reception");
        reasonCodes.put(ResIds.IdRes.holiday, "holiday");
        reasonCodes.put(ResIds.IdRes.plan, "plan");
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
        setupRadioListener();
        setupTextWatcher();
    }

    private void initViews() {
        View content = LayoutInflater.from(context).inflate(ResIds.LayoutRes.offline_reason_layout, this);
        reasonGroup = (RadioGroup) content.findViewById(ResIds.IdRes.receive_radio);
        otherReasonContainer = (LinearLayout) content.findViewById(ResIds.IdRes.other_reason_edit_container);
        otherReasonEdit = (EditText) content.findViewById(ResIds.IdRes.reason_edit);
        otherReasonTips = (TextView) content.findViewById(ResIds.IdRes.other_reason_tips);

    }

    private void setupRadioListener() {
        reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == ResIds.IdRes.other) {
                    otherReasonContainer.setVisibility(VISIBLE);
                    // Choosing "other" only reveals the edit box; the typed text is kept
                    // separately from the reason code.
                    reason = "other";
                } else {
                    otherReasonContainer.setVisibility(GONE);
                    // The keyboard is hidden when the user leaves "other", since the edit box is
                    // now gone.
                    KeyboardUtils.hideKeyboard(otherReasonEdit);
                    reason = reasonCodes.get(i);
                }
            }
        });
    }

    private void setupTextWatcher(){
        otherReasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                updateLengthTips(text);
            }
        });
    }

    /**
     * Picks a tip string by length: 0 characters gives the zero tip, 1 to 50 a gray tip, and more
     * than 50 a red tip. For example, 51 characters shows the red tip with 51 filled in. The
     * length is passed as a format argument, and the result is parsed as HTML so the colour markup
     * takes effect.
     */
    private void updateLengthTips(String editString){
        int length = 0;
        if (!TextUtils.isEmpty(editString)) {
            length = editString.length();
        }
        int resId ;
        if(length == 0){
            resId = ResIds.StringRes.apply_offline_length_tips_0_gray;
        }else if(length > 50){
            resId =  ResIds.StringRes.apply_offline_length_tips_red;
        }else{
            resId = ResIds.StringRes.apply_offline_length_tips_gray;
        }
        otherReasonTips.setText(Html.fromHtml(getContext().getString(resId, Integer.valueOf(length))));
    }
    public String getOtherReasonText(){
        // Returns an empty string rather than null when the editor has no text.
        return otherReasonEdit.getText() == null ? "" : otherReasonEdit.getText().toString();
    }

    /**
     * Returns "not_select", "other", a mapped code, or null for an id the map lacks.
     */
    public String getOfflineReason(){
        return reason;
    }
}
