/*
 * A consent row made of a checkbox, a text of clickable policy links built from a map of label to
 * click listener, and an error line shown while the box is unchecked. Each checkbox change and
 * each setState call reports the current State to the registered StateListener2: ENABLED when
 * checked or when the whole view is GONE, DISABLED otherwise. The link map, separator and link
 * colour come from SharedRefs.config, with a separate set chosen when pageName is 1.
 * updatePrivacyText rebuilds the text from the map and hides the whole view when the map is null
 * or empty.
 */
package com.meituan.epassport.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.epassport.base.staterx.State;
import com.sankuai.meituan.merchant.R;

import java.util.Map;

import unnamed.RequestParamsHelper;
import unnamed.SharedRefs;
import unnamed.ActivityUtils5;
import unnamed.Stateful;
import unnamed.StateListener2;

public class PrivacyView extends LinearLayout implements Stateful {

    static {
        a.c(-7433164763215929389L);
    }

    public CheckBox checkBox;
    public TextView privacyCheckText;
    public TextView errorMsg;
    public StateListener2 listener;
    public Map<String, View.OnClickListener> dynamicPrivacyText;
    /**
     * Stays -1 when built without attrs, and becomes 0 when attrs lack ep_pageName; only the value
     * 1 switches to the page-one config.
     */
    public int pageName;


    public PrivacyView(Context context) {
        super(context);
        pageName = -1;
        initView(context, null);
    }

    public PrivacyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pageName = -1;
        initView(context, attrs);
    }

    public PrivacyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pageName = -1;
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        if(attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    new int[]{R.attr.ep_pageName});
            pageName = typedArray.getInt(0,0);
            typedArray.recycle();
        }

        LayoutInflater.from(context).inflate(a.d(R.layout.epassport_privacy_view), this);
        checkBox = findViewById(R.id.cb_privacy_check);
        privacyCheckText = findViewById(R.id.tv_privacy_check_text);
        errorMsg = findViewById(R.id.tv_privacy_error_msg);
        checkBox.setBackgroundResource(SharedRefs.config.getPrivacyCheckBoxBackground());
        checkBox.setOnCheckedChangeListener(new PrivacyCheckedListener(this));
        // Read after pageName is set, so the ep_pageName attribute decides which configured map is
        // shown until setDynamicPrivacyText replaces it.
        dynamicPrivacyText = pageName == 1 ?
                SharedRefs.config.getPageOnePrivacyLinks() :
                SharedRefs.config.getPrivacyLinks();
        errorMsg.setText(RequestParamsHelper.encrypt("ep_sdk_agree_privacy_policy_required", "请先确认同意隐私政策"));
        updatePrivacyText();
    }


    void onAgreeChanged(final CompoundButton b, final boolean agreed) {
        // The error line is visible exactly while the box is unchecked; until setState registers a
        // listener, changes notify nobody.
        errorMsg.setVisibility(agreed ? GONE : VISIBLE);
        if (listener != null) {
            listener.onStateExited(getState());
        }
    }

    @Override
    public void setState(StateListener2 listener) {
        this.listener = listener;
        listener.onStateExited(getState());
    }

    @Override
    public State getState() {
        // A hidden row never blocks, so a view hidden because it has no links reports ENABLED.
        if (getVisibility() == View.GONE) {
            return State.ENABLED;
        }
        return checkBox.isChecked() ? State.ENABLED : State.DISABLED;
    }

    public void setDynamicPrivacyText(Map<String, View.OnClickListener> texts) {
        this.dynamicPrivacyText = texts;
        updatePrivacyText();
    }

    private void updatePrivacyText() {
        if (dynamicPrivacyText != null && dynamicPrivacyText.size() > 0) {
            SpannableStringBuilder privacyPolicyText = new SpannableStringBuilder();
            // i counts every entry, skipped ones too, so the separator and span-end tests compare
            // against the map size, not the number of links appended; if the last entry is
            // skipped, the text ends with a separator.
            int i = 0;
            for (Map.Entry<String, View.OnClickListener> texts :
                    dynamicPrivacyText.entrySet()) {
                i++;
                String key = texts.getKey();
                View.OnClickListener listener = texts.getValue();
                if (!TextUtils.isEmpty(key) && listener != null) {
                    if (privacyPolicyText.length() == 0) {
                        // The prefix is added only before the first usable link, so a map whose
                        // entries all fail the check yields empty text.
                        privacyPolicyText.append(RequestParamsHelper.encrypt("ep_sdk_i_have_read_and_agree", "我已阅读并同意 "));
                    }
                    int startSpanIndex = privacyPolicyText.length();
                    privacyPolicyText.append(key);
                    if (i != dynamicPrivacyText.size()) {
                        privacyPolicyText.append(pageName == 1 ? SharedRefs.config.getPageOnePrivacySeparator() : SharedRefs.config.getPrivacySeparator());
                    }
                    // Except for the last entry, the final character is left outside the clickable span
                    privacyPolicyText.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // The context must be an Activity or the cast throws; the tap is
                            // dropped when ActivityUtils5 reports that activity invalid.
                            if (ActivityUtils5.isInvalid((Activity) getContext())) {
                                return;
                            }
                            listener.onClick(widget);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            // Only the colour is set; without the super call the default underline
                            // is not applied.
                            ds.setColor(pageName == 1 ? SharedRefs.config.getPageOnePrivacyLinkColor() : SharedRefs.config.getPrivacyLinkColor());
                        }
                    }, startSpanIndex, (i != dynamicPrivacyText.size()) ? (privacyPolicyText.length() - 1) : privacyPolicyText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // A standard map's toString is never empty, so this runs whenever the map has entries,
            // even if no link passed the check and the text is empty.
            if (dynamicPrivacyText.toString().length() > 0) {
                setVisibility(VISIBLE);
                privacyCheckText.setVisibility(VISIBLE);
                // Taps on ClickableSpan text reach onClick only with LinkMovementMethod set.
                privacyCheckText.setMovementMethod(LinkMovementMethod.getInstance());
                privacyCheckText.setText(privacyPolicyText);
            }
        } else {
            // Hiding makes getState report ENABLED, but the listener is not told of that change
            // here.
            setVisibility(View.GONE);
        }
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }
}
