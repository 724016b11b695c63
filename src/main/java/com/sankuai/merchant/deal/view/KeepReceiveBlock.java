/*
 * Compound view that turns a two-option radio choice into an integer code, which callers read
 * through getReceiveValue. The one- and two-argument constructors chain down to the three-argument
 * one. That constructor sets the code to -1, inflates the layout into this block, and installs a
 * listener that rewrites the code on every check change.
 */
package com.sankuai.merchant.deal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class KeepReceiveBlock extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(6983601182366282693L);
    }

    public Context context;
    public RadioGroup radioGroup;
    /**
     * Tri-state choice: 1 for the receive button, 0 for the not-receive button, and -1 while
     * nothing recognised is checked.
     */
    public int receiveValue;

    public KeepReceiveBlock(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 12680392)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 12680392);
        }
    }

    public KeepReceiveBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 4963428)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 4963428);
        }
    }

    public KeepReceiveBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 16352615)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 16352615);
            return;
        }
        // Set before inflation, so a caller reading the value before any tap sees -1 (no choice).
        receiveValue = -1;
        this.context = context;
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12216606)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12216606);
            return;
        }
        // Inflating with this as root attaches the layout's children to the block, so the returned
        // view is the block itself and findViewById searches those children.
        View view = LayoutInflater.from(context).inflate(a.d(R.layout.deal_keep_receive_layout), this);
        radioGroup = (RadioGroup) view.findViewById(R.id.receive_radio);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.receive) {
                    receiveValue = 1;
                } else if (checkedId == R.id.not_receive) {
                    receiveValue = 0;
                } else {
                    receiveValue =  -1;
                }
            }
        });
    }

    public int getReceiveValue(){
        return receiveValue;
    }

}
