/*
 * A radio-group block that turns the user's choice into an int: 1 for the receive option, 0 for
 * the not-receive option and -1 otherwise. The value is updated by the group's checked-change
 * listener and read through getReceiveValue.
 */
package com.sankuai.merchant.food.deal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.sankuai.merchant.food.ResIds;

public class KeepReceiveBlock extends LinearLayout{
    private RadioGroup radioGroup;
    /**
     * Stays -1 until the user checks an option.
     */
    private int receiveValue = -1;

    private Context context;
    public KeepReceiveBlock(Context context){
        this(context,null);
    }
    public KeepReceiveBlock(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }
    public KeepReceiveBlock(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        this.context = context;
        initView();
    }

    public int getReceiveValue() {
        return receiveValue;
    }

    private void initView(){
        // Inflating with this as the root attaches the layout's views straight into this
        // LinearLayout.
        View content = LayoutInflater.from(context).inflate(ResIds.LayoutRes.keep_receive_layout,this);
        radioGroup = (RadioGroup) content.findViewById(ResIds.IdRes.receive_radio);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(i == ResIds.IdRes.receive){
                    receiveValue = 1;
                } else if(i == ResIds.IdRes.not_receive){
                    receiveValue = 0;
                }else{
                    receiveValue = -1;
                }
            }
        });
    }
}
