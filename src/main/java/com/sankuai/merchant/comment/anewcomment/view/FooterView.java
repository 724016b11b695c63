/*
 * Shows a list footer made of a progress bar and a status text, switched among three integer
 * states by setFooterState. State 0 shows the bar and ignores taps, and state 2 hides the bar and
 * ignores taps. State 1 hides the bar and makes the whole footer tappable. A tap in state 1 moves
 * the footer back to state 0 and then forwards the click to whatever reloadListener holds at that
 * moment. Most methods first ask PatchProxy whether a replacement is registered; if so they
 * dispatch to it and skip their own body.
 */
package com.sankuai.merchant.comment.anewcomment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.R;

public class FooterView extends LinearLayout {
    /**
     * Shared by every PatchProxy check in this class; the anonymous retry listener declares its
     * own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ProgressBar progressBar;
    protected TextView loadMoreText;

    /**
     * Read only when the retry tap happens, not when state 1 is set, so it may be set or replaced
     * at any time; null is allowed and simply skips the callback.
     */
    public View.OnClickListener reloadListener;

    public FooterView(Context context) {
        // The two-argument constructor has already inflated the layout by now; this check has no
        // else branch, so nothing further happens here.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f09b16381fb5510eaa65e091cc7be4f6", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f09b16381fb5510eaa65e091cc7be4f6", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "ce32986e6b061abcce3f818b91ad035f", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "ce32986e6b061abcce3f818b91ad035f", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            // The layout is inflated only on this branch, so the two view fields are assigned only
            // when no patch takes the constructor.
            initView();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75bb8a5e3fb89802bfb08d4190778dc3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "75bb8a5e3fb89802bfb08d4190778dc3", new Class[0], Void.TYPE);
        } else {
            // The two-argument inflate attaches the layout's children directly to this
            // LinearLayout, which is why findViewById on this view finds them below.
            LayoutInflater.from(getContext()).inflate(R.layout.comment_footer, this);
            progressBar = (ProgressBar) findViewById(R.id.comment_footer_load_more_progressBar);
            loadMoreText = (TextView) findViewById(R.id.comment_footer_load_more_text);
        }
    }

    /**
     * Has no patch check and only stores the listener; setFooterState never reads it.
     */
    public void setReloadListener(OnClickListener listener) {
        reloadListener = listener;
    }

    public void setFooterState(int state) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "f1e1006da2b8999abfdcbde39071d395", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "f1e1006da2b8999abfdcbde39071d395", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Values other than 0, 1 and 2 match no case and leave the footer as it was.
        switch (state) {
            case 0:
                progressBar.setVisibility(VISIBLE);
                loadMoreText.setText("加载中…");
                // Clearing the click listener means taps during loading cannot start a second
                // reload.
                setOnClickListener(null);
                break;
            case 1:
                progressBar.setVisibility(GONE);
                loadMoreText.setText("加载失败，点击重试");
                // A new listener replaces any earlier one each time state 1 is set.
                setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "c07bc77d10dfb300ce6026a1eec82055", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "c07bc77d10dfb300ce6026a1eec82055", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        // Switching to state 0 first clears this listener, so repeated taps do
                        // nothing until the footer is set to state 1 again; e.g. a tap shows the
                        // spinner, drops the listener, then calls reloadListener.
                        setFooterState(0);
                        if (reloadListener != null) {
                            // v is this footer, because the listener is registered on the footer
                            // itself.
                            reloadListener.onClick(v);
                        }
                    }
                });
                break;
            case 2:
                progressBar.setVisibility(GONE);
                loadMoreText.setText("没有更多啦");
                setOnClickListener(null);
                break;
        }
    }
}
