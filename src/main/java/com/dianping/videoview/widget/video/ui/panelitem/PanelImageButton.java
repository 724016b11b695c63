/*
 * Image panel item that stays the view's only real click listener and forwards each click to
 * whatever listener callers set.
 */
package com.dianping.videoview.widget.video.ui.panelitem;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.Paladin;

public class PanelImageButton extends PanelImageItem implements View.OnClickListener {

    static {
        Paladin.record(-939304353046571303L);
    }
    public PanelImageButton(Context context) {
        this(context, null, 0);
    }

    public PanelImageButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanelImageButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registers through super because the override below only stores listeners; bypassing it
        // here is what routes clicks to onClick.
        super.setOnClickListener(this);
    }

    public View.OnClickListener customClickListener;

    @Override
    public int getType() {
        // A value of -1 means no type was configured, so the default is 110.
        if (attributes.itemType == -1){
            return 110;
        }else{
            return attributes.itemType;
        }
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // Setting null stops forwarding but leaves this object registered, so clicks still arrive
        // and are ignored.
        customClickListener = l;
    }

    @Override
    public void onClick(View v) {
        if (customClickListener != null) {
            customClickListener.onClick(v);
        }
    }
}
