/*
 * Builds a network-error panel by inflating a layout into this LinearLayout and keeping references
 * to its hint text, icon and refresh button. A click on the button reaches onClick, which forwards
 * it to the listener set through setNetworkErrorRefresh, so a click with no listener does nothing.
 * The setters skip empty text and a zero resource id, which leaves the layout's own defaults
 * showing.
 */
package com.meituan.android.paybase.widgets.neterrorview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

/** 网络错误提示框 **/
public class NetErrorView extends LinearLayout implements View.OnClickListener {

    static {
        a.c(5993623881229187521L);
    }

    public TextView hintView;
    public ImageView iconView;
    public Button refreshButton;
    public NetErrorRefreshListener refreshListener;
    
    public NetErrorView(Context context) {
        super(context);
        // Inflating here fills the child references before any setter or click can use them.
        inflate(context);
    }
    
    private void inflate(Context context) {
        // The layout is attached with this view as the root, so the returned view is this one and
        // the lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(a.d(R.layout.paybase__network_error), this);
        hintView = (TextView) view.findViewById(R.id.network_error_hint);
        iconView = (ImageView) view.findViewById(R.id.network_error_icon);
        refreshButton = (Button) view.findViewById(R.id.click_to_refresh);
        refreshButton.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // The id check limits the callback to the refresh button, and the null check covers a
        // listener that was never set or was cleared.
        if (v.getId() == R.id.click_to_refresh && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }
    
    /**
     * 设置按钮内容
     */
    public void setButtonText(String buttonText) {
        if (refreshButton != null && !TextUtils.isEmpty(buttonText)) {
            refreshButton.setText(buttonText);
        }
    }
    
    /**
     * 设置提示内容
     */
    public void setHintText(String hint) {
        if (hintView != null && !TextUtils.isEmpty(hint)) {
            hintView.setText(hint);
        }
    }
    
    public void setIcon(int resId) {
        // A resource id of 0 is never valid, so it is skipped rather than passed to getDrawable.
        if (iconView != null && resId != 0) {
            iconView.setImageDrawable(getResources().getDrawable(resId));
        }
    }
    
    /**
     * 设置刷新监听器
     */
    public void setNetworkErrorRefresh(NetErrorRefreshListener l) {
        // Passing null clears the listener, after which clicks are ignored.
        this.refreshListener = l;
    }

    /**
     * 刷新监听器
     **/
    public interface NetErrorRefreshListener {
        void onRefresh();
    }
    
}
