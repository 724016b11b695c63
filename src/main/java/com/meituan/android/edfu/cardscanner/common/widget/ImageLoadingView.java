/*
 * A loading overlay that inflates a layout holding a background image, a progress bar and a text
 * label straight into itself. It keeps references to those three children and then hides itself
 * with GONE, so a caller must make it visible before anything shows. After that, callers only
 * change the label text and the progress bar's visibility. The listener is stored but never called
 * here.
 */
package com.meituan.android.edfu.cardscanner.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class ImageLoadingView extends FrameLayout {

    /**
     * Each guarded method below first asks PatchProxy.isSupport about this field; when it reports
     * support, the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1880437457821253060L);
    }
    public interface ImageLoadingListener {

    }

    public View rootView;
    public ImageView bgImage;
    public ProgressBar progressBar;
    public TextView loadingText;
    public ImageLoadingListener listener;

    /**
     * Constructor for creating the view in code; like the XML constructor, it ends in initView, so
     * both build the same hidden hierarchy unless the call is forwarded.
     */
    public ImageLoadingView(@NonNull Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[] { context }, this, changeQuickRedirect, 6050483)) {
            PatchProxy.accessDispatch(new Object[] { context }, this, changeQuickRedirect, 6050483);
            return;
        }
        initView(context);
    }

    /**
     * Used when the view is inflated from XML; attrs are passed only to FrameLayout and none are
     * read here.
     */
    public ImageLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[] { context, attrs }, this, changeQuickRedirect, 9671098)) {
            PatchProxy.accessDispatch(new Object[] { context, attrs }, this, changeQuickRedirect, 9671098);
            return;
        }
        initView(context);
    }


    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[] { context }, this, changeQuickRedirect, 12672576)) {
            PatchProxy.accessDispatch(new Object[] { context }, this, changeQuickRedirect, 12672576);
            return;
        }
        // Because this view is passed as root, inflate attaches the layout's children to it and
        // returns this view itself, so rootView is the same object and the lookups below search
        // its new children.
        rootView = LayoutInflater.from(context).inflate(Paladin.trace(R.layout.layout_card_loading), this);
        bgImage = rootView.findViewById(R.id.bg_img);
        progressBar = rootView.findViewById(R.id.progress_bar);
        loadingText = rootView.findViewById(R.id.text_loading);
        setupExtras();
        // Starting as GONE means the overlay takes no layout space until a caller shows it.
        setVisibility(View.GONE);
    }

    private void setupExtras() {
    }

    public void setListener(ImageLoadingListener listener) {
        this.listener = listener;
    }

    public void setLoadingText(String text) {
        if (PatchProxy.isSupport(new Object[] { text }, this, changeQuickRedirect, 8306937)) {
            PatchProxy.accessDispatch(new Object[] { text }, this, changeQuickRedirect, 8306937);
            return;
        }
        // Guards against a layout without text_loading, where findViewById would have returned
        // null.
        if (loadingText != null) {
            loadingText.setText(text);
        }
    }

    public void setProgressBarVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[] { visibility }, this, changeQuickRedirect, 1261629)) {
            PatchProxy.accessDispatch(new Object[] { visibility }, this, changeQuickRedirect, 1261629);
            return;
        }
        // Expects View.VISIBLE, INVISIBLE or GONE; only the bar changes, while the label and this
        // view's own visibility are left alone.
        progressBar.setVisibility(visibility);
    }

}
