/*
 * Shows a number between a minus icon and a plus icon, and each tap steps the number by one, never
 * past the bounds set by setupInfo. Both click listeners are wired in initView and call increase
 * or decrease, which change the shared current value and then call refreshState to redraw the text
 * and swap each icon between its enabled and disabled drawable. Until setupInfo has run, the
 * bounds hold -1 and taps change nothing.
 */
package com.dianping.horai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.horai.common.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 *
 * Discription:数量加减
 */

public class AddMinusView extends RelativeLayout {
    /**
     * Static hook read by every PatchProxy check below: when PatchProxy.isSupport reports a patch
     * for a method, accessDispatch runs the patch and the method returns without running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView minusView;
    private ImageView addView;
    private TextView countText;
    /**
     * A value of -1 marks a bound as unset: increase returns early while maxValue is -1, and
     * decrease returns early while minValue is -1.
     */
    private int maxValue = -1;
    private int minValue = -1;
    private int current = -1;

    public AddMinusView(Context context) {
        super(context);
        initView(context);
    }

    public AddMinusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddMinusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context},this,changeQuickRedirect,false,"b3a7982358071011283a5b97c45ec199",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{context},this,changeQuickRedirect,false,"b3a7982358071011283a5b97c45ec199");
            return;
        }
        // Inflating with attachToRoot true makes the minus, add and text views children of this
        // layout, so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.add_minus_layout, this, true);
        minusView = findViewById(R.id.minus);
        addView = findViewById(R.id.add);
        countText = findViewById(R.id.text);

        minusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                decrease();
            }
        });
        addView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                increase();
            }
        });
    }

    /**
     * Arguments come in the order max, min, current; current is stored as given without being
     * checked against the bounds, and refreshState draws it at once.
     */
    public void setupInfo(int max, int min, int c) {
        if (PatchProxy.isSupport(new Object[]{new Integer(max),new Integer(min),new Integer(c)},this,changeQuickRedirect,false,"d3c7fb5f5852525d51cf9a08a9e672d3",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{new Integer(max),new Integer(min),new Integer(c)},this,changeQuickRedirect,false,"d3c7fb5f5852525d51cf9a08a9e672d3");
            return;
        }
        maxValue = max;
        minValue = min;
        current = c;

        refreshState();
    }

    public int getCurrent() {
        return current;
    }

    private void refreshState() {
        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"42958e8b46cc5410b1b6db812bce05a2",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"42958e8b46cc5410b1b6db812bce05a2");
            return;
        }
        countText.setText(current + "");
        // Only the icons change: a button that looks disabled still gets clicks, which increase
        // and decrease then ignore at the bound. For example, setupInfo(3, 1, 1) shows 1 with a
        // disabled minus and an enabled add.
        if (current == minValue) {
            minusView.setImageResource(R.drawable.minus_disable);
        } else {
            minusView.setImageResource(R.drawable.minus_enable);
        }

        if (current == maxValue) {
            addView.setImageResource(R.drawable.add_disable);
        } else {
            addView.setImageResource(R.drawable.add_enable);
        }
    }

    private void increase() {
        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"317a70a6caaa00bf6bb397e02c77f5f6",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"317a70a6caaa00bf6bb397e02c77f5f6");
            return;
        }
        if (maxValue == -1) {
            return;
        }
        // With max 3, taps starting from 1 go to 2 and then 3, and the add icon turns disabled; a
        // third tap leaves 3 and only redraws.
        if (current < maxValue) {
            current++;
        }
        refreshState();
    }

    private void decrease() {
        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"ebfab88434288ae7b18148b6c53a142c",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"ebfab88434288ae7b18148b6c53a142c");
            return;
        }
        if (minValue == -1) {
            return;
        }
        if (current > minValue) {
            current--;
        }
        refreshState();
    }
}
