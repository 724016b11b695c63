package com.sankuai.merchant.baseui;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.sankuai.merchant.platform.fast.baseui.ContentStateView;

/**
 * The content area of a {@link BaseFragment}: the fragment's own layout inflated into the root's
 * content stub, and the empty layout shown over it for the other states. The empty-state names of
 * {@link ContentStateView}.
 */
public class FragmentContentHelper extends ContentStateView {

    public FragmentContentHelper(View rootView, @LayoutRes int contentLayoutId) {
        super(rootView, contentLayoutId);
    }

    public void showEmptyState(int type) {
        setShowType(type);
    }

    public void showEmptyStateWithAction(int type, View.OnClickListener listener) {
        showButton(type, listener);
    }

    public void showEmptyStateWithButton(int type, String buttonText, View.OnClickListener listener) {
        showTextButton(type, buttonText, listener);
    }

    public void showEmptyStateWithText(int type, String title, String message) {
        showTextDescription(type, title, message);
    }
}
