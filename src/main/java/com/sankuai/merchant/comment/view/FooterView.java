/*
 * A list footer that shows one of three load-more states. The two-argument constructor inflates
 * the layout and fills progressBar and loadMoreText, and setFooterState then switches the spinner,
 * the text and the footer's own click handler. Only the failure state takes taps; a tap returns
 * the footer to loading and then calls reloadListener, which is read at tap time, so it may be set
 * before or after a failure.
 */
package com.sankuai.merchant.comment.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class FooterView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("1192266eb698c5552c47e9a2ffa771e9");
    }

    protected ProgressBar progressBar;
    protected TextView loadMoreText;
    public OnClickListener reloadListener;

    public FooterView(Context context) {
        // Delegates with null attributes, so initViews runs once, from the two-argument
        // constructor.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "7f92b85116436d2466004a7deb36bb60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "7f92b85116436d2466004a7deb36bb60");
            return;
        }
    }

    public FooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "ec2535b33f7e0e089eabfca24b2886a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "ec2535b33f7e0e089eabfca24b2886a3");
            return;
        }
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80dd705f1b18cbcae8a99c7506aefaa5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80dd705f1b18cbcae8a99c7506aefaa5");
            return;
        }
        // Inflates comment_footer with this view as root and attaches it, so the findViewById
        // calls below find the progress bar and text inside it.
        LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.b.a(R.layout.comment_footer), this);
        progressBar = (ProgressBar) findViewById(R.id.comment_footer_load_more_progressBar);
        loadMoreText = (TextView) findViewById(R.id.comment_footer_load_more_text);
    }

    public void setReloadListener(OnClickListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public void setFooterState(int state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "4e3082550df66d1824a489203b279746", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "4e3082550df66d1824a489203b279746");
            return;
        }
        // Values other than 0, 1 and 2 match no case and leave the footer unchanged.
        switch (state) {
            case 0: {
                progressBar.setVisibility(VISIBLE);
                loadMoreText.setText("加载中…");
                // Clears any retry handler left from the failure state, so a tap while loading
                // does nothing.
                setOnClickListener(null);
                break;
            }
            case 1: {
                progressBar.setVisibility(GONE);
                loadMoreText.setText("加载失败，点击重试");
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Switching to loading first also removes this handler, so reloadListener
                        // cannot be called again until the footer fails once more.
                        setFooterState(0);
                        if (reloadListener != null) {
                            reloadListener.onClick(view);
                        }
                    }
                });
                break;
            }
            case 2: {
                progressBar.setVisibility(GONE);
                loadMoreText.setText("没有更多啦");
                setOnClickListener(null);
                break;
            }
        }
    }
}
