/*
 * A serial-number entry field built from an inflated layout: a text view with input type TYPE_NULL
 * that shows the digits, plus a delete button. Every text change passes through afterTextChanged,
 * which toggles the delete button and regroups the digits with spaces. getEditText returns the
 * digits with the spaces stripped. Taps and long presses on the delete button go to the Startable
 * set through the constructor or setDigitalEditTextImpl, and do nothing while none is set.
 */
package com.dianping.merchant.t.consumereceipt.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.widget.view.NovaImageButton;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import unnamed.Startable;

public class DigitalEditTextLayout extends LinearLayout implements TextWatcher{
    
    public TextView digitEditText;
    public View containerView;
    public Startable digitalContainerImpl;
    public NovaImageButton deleteButton;
    static {
        a.c(2005136791665953802L);
    }
    public DigitalEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setView(context);
    }
    
    public DigitalEditTextLayout(Context context, Startable digitalInputImpl) {
        super(context);
        setView(context);
        this.digitalContainerImpl = digitalInputImpl;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        // Visibility depends on the text with spaces removed, so a field holding only separators
        // counts as empty and hides the button.
        if (s.toString().trim().replaceAll(" ", "").length() >= 1) {
            if (deleteButton.getVisibility() == View.INVISIBLE) {
                deleteButton.setVisibility(View.VISIBLE);
            }
        }else if (deleteButton.getVisibility() == View.VISIBLE){
            deleteButton.setVisibility(View.INVISIBLE);
        }
        // numberFormat edits the Editable in place, which raises afterTextChanged again. Each
        // nested call sees the adjusted length and makes no further change.
        numberFormat(s);
    }
    
    // Groups the digits in blocks of four separated by spaces
    private void numberFormat(Editable editable){
        // Worked example: typing the fifth digit turns 12345 into 1234 5, and the ninth digit
        // turns 1234 56789 into 1234 5678 9. Deleting the 5 from 1234 5 leaves 1234 with a
        // trailing space, which is dropped, so a bare separator never stays at the end.
        if (editable.length() == 0){
            return;
        }
        if (" ".equals(String.valueOf(editable.charAt(editable.length() - 1)))) {
            editable.delete(editable.length() - 1, editable.length());
        }
        if (editable.length() == 5){
            editable.insert(4, " ");
        }
        if (editable.length() == 10){
            editable.insert(9, " ");
        }
    }

    public TextView getDigitEditText(){
        return digitEditText;
    }
    
    public String getEditText(){
        // For example, 1234 5678 9 becomes 123456789.
        return digitEditText.getText().toString().trim().replaceAll(" ", "");
    }
    
    private void setView(Context context){
        // The layout is inflated with no parent, so its root layout params are dropped, and
        // addView at the end supplies match-parent params instead.
        containerView = LayoutInflater.from(context).inflate(a.d(R.layout.digital_edittext_linearlayout), null);
        digitEditText = (TextView) containerView.findViewById(R.id.digit);
        digitEditText.setInputType(InputType.TYPE_NULL);
        digitEditText.addTextChangedListener(this);
        SpannableString ss = new SpannableString("请输入示例券序列号");
        // The hint is drawn at 18 density-independent pixels through a span, so the size applies
        // to the hint only.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(18,true);
        ss.setSpan(ass,0,ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        digitEditText.setHint(new SpannedString(ss));
        
        InputFilter[] et_filter = new InputFilter[1];
        // 14 characters fit 12 digits plus the two separators that numberFormat inserts.
        et_filter[0] = new InputFilter.LengthFilter(14);
        setEditTextFilter(et_filter);
        deleteButton = (NovaImageButton) containerView.findViewById(R.id.deletebutton);
        deleteButton.setGAString("verifydelete");
        deleteButton.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                if (digitalContainerImpl != null){
                    digitalContainerImpl.stop();
                } 
            }
        });
        
        deleteButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (v == deleteButton){
                    if (digitalContainerImpl != null){
                        digitalContainerImpl.start();
                    }
                    return true;
                }
                return false;
            }
        });
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
    
    public void setContainerViewBackgroundResource(int resource){
        containerView.setBackgroundResource(resource);
    } 
    
    public void setEditTextFilter(InputFilter[] filter){
        digitEditText.setFilters(filter);
    }
    
    public void setDigitalEditTextImpl(Startable digitalEditImpl){
        this.digitalContainerImpl = digitalEditImpl;
    }
    
    public void setDeleteButtonBackgroundSrc(int resource){
        deleteButton.setBackgroundResource(resource);
    }
}
