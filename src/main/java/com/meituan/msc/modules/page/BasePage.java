package com.meituan.msc.modules.page;

import android.content.Context;
import android.widget.FrameLayout;

import com.meituan.msc.modules.page.widget.BaseLoadingAndErrorView;

/**
 * The view of one page of a mini program as its container lays it out; the renderer fills it.
 */
public class BasePage extends FrameLayout {
    public BasePage(Context context) {
        super(context);
    }

    /** Hides the loading views laid on this page. */
    public void hideLoading() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BaseLoadingAndErrorView) {
                ((BaseLoadingAndErrorView) getChildAt(i)).hideLoading();
            }
        }
    }

    /** Hides the loading views laid on this page, with their background, as the page's script asks. */
    public void hideLoadingView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BaseLoadingAndErrorView) {
                ((BaseLoadingAndErrorView) getChildAt(i)).hideLoadingAndBg();
            }
        }
    }
}
