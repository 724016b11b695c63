/*
 * Shows a radio choice on whether to keep receiving, inflated from keep_receive_layout. A change
 * listener turns the checked button into an int that callers read with getReceiveValue: 1 for
 * receive, 0 for not receive and -1 for anything else.
 */
package com.sankuai.merchant.business.deal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class KeepReceiveBlock extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays -1 until the user checks a button, so -1 means no choice has been made.
     */
    int receiveValue = -1;
    private RadioGroup radioGroup;
    private Context context;

    public KeepReceiveBlock(Context context) {
        this(context, null);
    }

    public KeepReceiveBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here. The context is stored before initViews, which uses
     * it to build the inflater.
     */
    public KeepReceiveBlock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public int getReceiveValue() {
        return this.receiveValue;
    }

    private void initViews() {
        if (changeQuickRedirect == null || !PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false, 17299)) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            this.radioGroup = (RadioGroup) inflater
                    .inflate(R.layout.keep_receive_layout, this).findViewById(R.id.receive_radio);
            this.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // RadioGroup reports -1 when the check is cleared, and that case falls to the
                    // else branch, resetting the value to -1.
                    if (checkedId == R.id.receive) {
                        KeepReceiveBlock.this.receiveValue = 1;
                    } else if (checkedId == R.id.not_receive) {
                        KeepReceiveBlock.this.receiveValue = 0;
                    } else {
                        KeepReceiveBlock.this.receiveValue = -1;
                    }
                }
            });
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17299);
    }
}
