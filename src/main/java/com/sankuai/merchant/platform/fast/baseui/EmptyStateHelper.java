/*
 * Drives an EmptyLayout that sits in a root view next to a ViewStub. The constructor inflates the
 * given content layout into the stub and then looks up the EmptyLayout. setState records an
 * integer state. Unless a registered StateChangeListener claims the change, it then hides the
 * EmptyLayout or maps the state to a show type. Each setStateWith method calls setState first and
 * then fills in the title, content, button text or click listener.
 */
package com.sankuai.merchant.platform.fast.baseui;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewStub;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;

/**
 * 处理EmptyLayout上的状态，构造时指定根布局和内容布局
 */
public class EmptyStateHelper {

    private StateChangeListener stateListener;

    /**
     * 根布局
     */
    private View rootView;
    private View contentView;
    private EmptyLayout emptyLayout;
    /**
     * Starts at 0, so a first setState(0) returns early and never sets the EmptyLayout to GONE.
     */
    private int currentState = 0;
    /**
     * Passing -1 to the constructor makes inflateContent throw.
     */
    private int contentLayoutId = -1;

    public EmptyStateHelper(View rootView, @LayoutRes int contentLayoutId) {
        this.contentLayoutId = contentLayoutId;
        if (rootView == null) {
            throw new IllegalStateException("bind rootview is null");
        }
        this.rootView = rootView;
        // Both steps look up views by id in rootView, so it must contain the vs_content_view stub
        // and el_empty_layout.
        inflateContent();
        bindEmptyLayout();
    }

    /**
     * 找到STUB布局并根据id进行填充
     */
    private void inflateContent() {
        if (contentLayoutId == -1) {
            throw new IllegalStateException("contentLayoutViewId is invalid");
        }
        ViewStub vsContent = (ViewStub) rootView.findViewById(R.id.vs_content_view);
        vsContent.setLayoutResource(contentLayoutId);
        // A ViewStub can be inflated only once, so each root view supports a single helper.
        contentView = vsContent.inflate();
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * 获取 EmptyLayout
     */
    private void bindEmptyLayout() {
        emptyLayout = (EmptyLayout) rootView.findViewById(R.id.el_empty_layout);
    }

    /**
     * 设置当前的状态
     *
     * @param state 0 隐藏 EmptyLayout，1、2、3 分别对应 showType 2、3、1
     */
    public void setState(int state) {
        // A repeated state returns here, so the listener is not called again for it.
        if (currentState == state) {
            return;
        }
        int last = this.currentState;
        this.currentState = state;
        // currentState is updated before the listener runs. If the listener returns true, the
        // switch is skipped but the new state is still kept.
        boolean ret = stateListener != null && stateListener.onStateChange(last, currentState, emptyLayout);
        if (!ret) {
            // Only state 0 hides the layout. States 1 to 3 set a show type without changing
            // visibility here, and any other value is stored but changes nothing.
            switch (currentState) {
                case 0:
                    emptyLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    emptyLayout.setShowType(2);
                    break;
                case 2:
                    emptyLayout.setShowType(3);
                    break;
                case 3:
                    emptyLayout.setShowType(1);
                    break;
                default:
                    break;
            }
        }
    }

    /***
     * 设置状态并且设置点击事件
     */
    public void setStateWithClick(int state, View.OnClickListener onClickListener) {
        // The listener is set even when setState returned early or the listener intercepted the
        // change.
        setState(state);
        getEmptyLayout().setMinorClickListener(onClickListener);
    }

    public void setStateWithTextClick(int state, String btnText, View.OnClickListener onClickListener) {
        setState(state);
        getEmptyLayout().setMinorText(btnText).setMinorClickListener(onClickListener);
    }

    /**
     * 设置状态和标题
     */
    public void setStateWithText(int state, String title) {
        setState(state);
        getEmptyLayout().setTitle(title);
    }

    public void setStateWithTitleAndDesc(int state, String title, String content) {
        setState(state);
        getEmptyLayout().setTitle(title).setContent(content);
    }

    public void setStateWithFullInfo(int state, String title, String content, String btnText, View.OnClickListener onClickListener) {
        setState(state);
        getEmptyLayout().setTitle(title).setContent(content).setMinorText(btnText).setMinorClickListener(onClickListener);
    }

    public EmptyLayout getEmptyLayout() {
        return emptyLayout;
    }


    public void setStateChangeListener(StateChangeListener listener) {
        this.stateListener = listener;
    }

    /**
     * 状态改变的拦截器，返回true时不再执行内建的状态处理
     */
    public interface StateChangeListener {
        /**
         * Return true to skip the built-in handling; oldState and newState already differ when
         * this is called.
         */
        boolean onStateChange(int oldState, int newState, EmptyLayout emptyLayout);
    }
}
