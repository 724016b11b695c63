/*
 * A horizontal row with a title and an image that acts as an on/off switch. Tapping the image
 * flips mEnable, redraws the on or off background and then notifies the listener. changeSwitch
 * sets the state and redraws without notifying, which lets outside code show a stored value. The
 * layout is inflated into this view in the constructor, so setTitle and the switch methods rely on
 * those children being present.
 */
package com.sankuai.titans.debug.business.plugin;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

public class DebugSwitch extends LinearLayout {

    public TextView mTitleTxt;
    public ImageView mSwitchImg;

    /**
     * Starts false, matching the off background that initView sets.
     */
    public boolean mEnable;
    public OnSwitchListener mSwitchListener;

    static {
        a.c(-7530097196493375253L);
    }

    public DebugSwitch(Context context) {
        // All constructors lead into the three-argument one, so initView runs once per instance.
        this(context, null);
    }

    public DebugSwitch(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DebugSwitch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);

        View view = LayoutInflater.from(context).inflate(a.d(R.layout.titans_view_debug_switch), this, true);

        mTitleTxt = view.findViewById(R.id.txt_title);
        mSwitchImg = view.findViewById(R.id.img_switch);
        mSwitchImg.setBackgroundResource(a.d(R.drawable.titans_bg_switch_off));

        mSwitchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips before the redraw and the callback, so the listener receives the
                // new value.
                mEnable = !mEnable;
                buildSwitch();
                // The listener is optional. With none set, a tap still flips the state and
                // redraws.
                if (mSwitchListener != null) {
                    mSwitchListener.onSwitch(mEnable);
                }
            }
        });
    }

    private void buildSwitch() {
        mSwitchImg.setBackgroundResource(mEnable ? a.d(R.drawable.titans_bg_switch_on) : a.d(R.drawable.titans_bg_switch_off));
    }

    /**
     * Unlike a tap, this never calls the listener, so a stored value can be shown without being
     * reported as a change.
     */
    public void changeSwitch(boolean enable) {
        this.mEnable = enable;
        buildSwitch();
    }

    /**
     * 设置标题栏文案
     */
    public void setTitle(String title) {
        mTitleTxt.setText(title);
    }

    /**
     * 设置开关监听
     */
    public void setSwitchListener(OnSwitchListener listener) {
        mSwitchListener = listener;
    }

    public interface OnSwitchListener {
        void onSwitch(boolean enable);
    }
}
