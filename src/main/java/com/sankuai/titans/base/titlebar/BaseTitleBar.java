package com.sankuai.titans.base.titlebar;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.sankuai.titans.protocol.webcompat.elements.ITitleBar;
import com.sankuai.titans.protocol.webcompat.elements.ITitleContent;

/**
 * Part of the plain stand-in for the Titans web-container SDK (the maker's own, not served): the
 * container's title bar, with a back button (LL) and a close button at the left, the title content
 * in the middle and the page's own buttons: LR beside the back button, RL and RR at the right
 * (hidden until a page shows them). Back and close both end the page's activity.
 */
public class BaseTitleBar extends FrameLayout implements ITitleBar {
    public final TitleBarButton mButtonLL;
    public final TitleBarButton mButtonClose;
    public final TitleBarButton mButtonLR;
    public final TitleBarButton mButtonRL;
    public final TitleBarButton mButtonRR;
    public ITitleContent mTitleContent;

    @Override
    public View get() {
        return this;
    }

    public BaseTitleBar(Context context) {
        super(context);
        int height = (int) (46 * context.getResources().getDisplayMetrics().density);
        setMinimumHeight(height);

        mButtonLL = new TitleBarButton(context, "<");
        mButtonLL.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        addView(mButtonLL, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.START | Gravity.CENTER_VERTICAL));

        mButtonClose = new TitleBarButton(context, "\u00d7");
        mButtonClose.setVisibility(View.GONE);
        mButtonClose.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.START | Gravity.CENTER_VERTICAL);
        closeParams.leftMargin = height;
        addView(mButtonClose, closeParams);

        mButtonLR = new TitleBarButton(context, "");
        mButtonLR.setVisibility(View.GONE);
        LayoutParams lrParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.START | Gravity.CENTER_VERTICAL);
        lrParams.leftMargin = height;
        addView(mButtonLR, lrParams);

        mButtonRR = new TitleBarButton(context, "");
        mButtonRR.setVisibility(View.GONE);
        addView(mButtonRR, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));

        mButtonRL = new TitleBarButton(context, "");
        mButtonRL.setVisibility(View.GONE);
        LayoutParams rlParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL);
        rlParams.rightMargin = height;
        addView(mButtonRL, rlParams);
    }

    /** The back button at the left end. */
    public TitleBarButton getTitleLLBtn() {
        return mButtonLL;
    }

    /** Shows or hides the close button beside the back button. */
    public void setTitleBarBtnCloseShow(boolean show) {
        mButtonClose.setVisibility(show ? View.VISIBLE : View.GONE);
        LayoutParams lrParams = (LayoutParams) mButtonLR.getLayoutParams();
        lrParams.leftMargin = show ? 2 * lrParams.height : lrParams.height;
        mButtonLR.setLayoutParams(lrParams);
    }

    @Override
    public void setTitleContent(ITitleContent titleContent) {
        if (this.mTitleContent instanceof View) {
            removeView((View) this.mTitleContent);
        }
        this.mTitleContent = titleContent;
        if (titleContent instanceof View) {
            addView((View) titleContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }
}
