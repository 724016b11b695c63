package com.dianping.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row a list shows when loading failed: a tap on it asks the callback to load again.
 */
public class LoadingErrorView extends LinearLayout implements View.OnClickListener {

    /** Asked to load again when the error row is tapped. */
    public interface LoadRetry {
        void loadRetry(View view);
    }

    private LoadRetry callBack;

    public LoadingErrorView(Context context) {
        this(context, null);
    }

    public LoadingErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setCallBack(LoadRetry callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        if (callBack != null) {
            callBack.loadRetry(v);
        }
    }
}
