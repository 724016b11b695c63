package com.sankuai.merchant.baseui;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.sankuai.merchant.platform.fast.baseui.ContentStateView;

/**
 * The content area of a {@link BaseActivity}: the page's own layout inflated into the root's
 * content stub, and the empty layout shown over it for the other page states (0 content, 1 to 3
 * the empty layout's states). The page-status names of {@link ContentStateView}.
 */
public class ContentViewManager extends ContentStateView {

    /**
     * Hears a page status change; returning true skips the default empty layout update.
     */
    public interface PageStatusListener extends ShowTypeListener {
    }

    public ContentViewManager(View rootView, @LayoutRes int contentLayoutId) {
        super(rootView, contentLayoutId);
    }

    public View getView() {
        return getContentView();
    }

    public void setPageStatus(int status) {
        setShowType(status);
    }

    public void setPageStatus(int status, View.OnClickListener onClickListener) {
        showButton(status, onClickListener);
    }

    public void setPageStatus(int status, String buttonText, View.OnClickListener onClickListener) {
        showTextButton(status, buttonText, onClickListener);
    }

    public void setPageStatus(int status, String title) {
        showTextState(status, title);
    }

    public void setPageStatus(int status, String title, String tip) {
        showTextDescription(status, title, tip);
    }

    public void setOnPageStatusChangeListener(PageStatusListener listener) {
        setShowTypeListener(listener);
    }
}
