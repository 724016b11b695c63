/*
 * Shows an error message and a retry button taken from an inflated layout that must contain
 * error_msg and retry views. A tap on retry is passed to the registered listener when one is set.
 * For either setter, empty or null text hides that view.
 */
package com.dianping.ktv.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;

public class KTVLoadingErrorView extends LinearLayout {

    static {
        a.c(-8170733388315828826L);
    }

    public TextView mErrorMsgView;
    public TextView mRetryView;

    public OnRetryListener mOnRetryListener;

    public KTVLoadingErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The views are looked up only after inflation, so the setters depend on onFinishInflate
        // having run.
        mErrorMsgView = (TextView) findViewById(com.sankuai.meituan.merchant.R.id.error_msg);
        mRetryView = (TextView) findViewById(com.sankuai.meituan.merchant.R.id.retry);
        mRetryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (mOnRetryListener != null) {
                    mOnRetryListener.onRetry();
                }
            }
        });
    }

    public void setErrorMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            mErrorMsgView.setVisibility(GONE);
        } else {
            mErrorMsgView.setText(msg);
            mErrorMsgView.setVisibility(VISIBLE);
        }
    }

    public void setRetryText(String text) {
        if (TextUtils.isEmpty(text)) {
            mRetryView.setVisibility(GONE);
        } else {
            mRetryView.setText(text);
            mRetryView.setVisibility(VISIBLE);
        }
    }

    public void setOnRetryListener(OnRetryListener l) {
        mOnRetryListener = l;
    }

    public interface OnRetryListener {
        void onRetry();
    }

}
