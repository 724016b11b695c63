/*
 * Layout that reports page load end to the UI statistics after its first draw, for the key and
 * session given to setStatisticInfo. That setter must run before the first draw, or no report is
 * ever sent.
 */
package com.sankuai.xm.imui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.common.report.UIPagesStatisticsContext;

public class PageSpeedLinearLayout extends LinearLayout {

    public String mKey;
    public SessionId mSid;
    public boolean mIsComplete;

    public void setStatisticInfo(String key, SessionId sid) {
        mKey = key;
        mSid = sid;
    }

    // Reports the page load end once, on the first draw
    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the report follows actual rendering.
        super.dispatchDraw(canvas);
        // The flag is set even when the key or session is missing, so a later setStatisticInfo
        // never triggers a report.
        if (!mIsComplete) {
            mIsComplete = true;
            if (mSid != null && !TextUtils.isEmpty(mKey)) {
                UIPagesStatisticsContext.reportUISessionPageLoadEnd(mKey, mSid, false);
            }
        }
    }

    public PageSpeedLinearLayout(Context context) {
        super(context);
    }

    public PageSpeedLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PageSpeedLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
