/*
 * Full-size overlay that asks whether to play video over a cellular connection. It inflates its
 * own layout into itself, shows a default prompt, and forwards taps on its button to a single
 * OnProceedClickListener. It also consumes every touch that reaches it, so views underneath cannot
 * react while it is shown.
 */
package com.dianping.videoview.widget.video.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

public class CellularReminderView extends FrameLayout {
    static {
        Paladin.record(1137918240330131653L);
    }
    
    public TextView mText;
    public TextView mBtn;

    /**
     * Callback fired on each click of the proceed button; the view holds at most one.
     */
    public interface OnProceedClickListener {
        void onProceed();
    }

    public OnProceedClickListener proceedListener;

    public CellularReminderView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CellularReminderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CellularReminderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Run by all three constructors. The default params fill the parent and are kept when the view
     * is added without params of its own. The layout is attached to this frame so the text and
     * button lookups below can find their views.
     */
    public void initView() {
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LayoutInflater.from(getContext()).inflate(Paladin.trace(R.layout.cellular_reminder_layout), this, true);

        mText = (TextView) findViewById(R.id.gprs_reminder_text);
        mText.setText("当前为非WIFI环境\n是否使用流量播放视频");

        mBtn = (TextView) findViewById(R.id.gprs_reminder_btn);
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click does nothing.
                if (proceedListener != null) {
                    proceedListener.onProceed();
                }
            }
        });
    }

    public void setReminderText(String text) {
        if (mText != null) mText.setText(text);
    }

    public void setReminderText(@StringRes int resId) {
        if (mText != null) mText.setText(resId);
    }

    /**
     * Returning true whatever the superclass returned keeps the whole gesture here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);
        return true;
    }

    public void setOnProceedListener(OnProceedClickListener listener) {
        proceedListener = listener;
    }

}
