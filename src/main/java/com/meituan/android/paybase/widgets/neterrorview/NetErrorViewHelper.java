/*
 * Switches a container between its normal content and a NetErrorView found by a fixed id.
 * showNetError creates and adds that view only when the lookup finds none, so hint, button text,
 * icon and listener passed on later calls are not applied. Both the show and hide methods then
 * flip the visibility of each direct child.
 */
package com.meituan.android.paybase.widgets.neterrorview;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

/**
 * 网络异常处理工具类.
 */
public final class NetErrorViewHelper {

    static {
        a.c(2742094621791387365L);
    }

    private static void setErrorVisibility(ViewGroup viewGroup, boolean visibility) {
        if(viewGroup != null) {
            for(int i = 0; i < viewGroup.getChildCount(); i++) {
                View view = viewGroup.getChildAt(i);
                // Only direct children are visited, and each one gets the opposite state to the
                // error view; for example, showing sets every sibling to GONE.
                if(view.getId() == R.id.paybase__error_view) {
                    view.setVisibility(visibility ? View.VISIBLE : View.GONE);
                }else {
                    view.setVisibility(visibility ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    /**
     * 显示网络异常view.
     *
     * @param container     包含网络异常view的容器
     * @param refreshListener   网络异常view的刷新监听器
     * @param hint  异常情况提示语
     * @param buttonText    按钮的显示内容
     * @param iconId  异常情景的图标
     */
    public static void showNetError(ViewGroup container, NetErrorView.NetErrorRefreshListener refreshListener, String hint, String buttonText, int iconId) {
        if(container != null) {
            View view = container.findViewById(R.id.paybase__error_view);
            if(view == null) {
                NetErrorView refreshView = new NetErrorView(container.getContext());
                refreshView.setHintText(hint);
                refreshView.setButtonText(buttonText);
                refreshView.setIcon(iconId);
                refreshView.setNetworkErrorRefresh(refreshListener);
                refreshView.setId(R.id.paybase__error_view);
                // The new view fills the container in both directions and is added after the
                // existing children.
                container.addView(refreshView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            setErrorVisibility(container, true);
        }       
    }

    /**
     * 隐藏异常view，使原有view显示出来.
     *
     */
    public static void hideNetError(ViewGroup container) {
        // A null container is ignored; if no error view was ever added, this just makes every
        // child VISIBLE.
        setErrorVisibility(container, false);
    }

}
