package com.dianping.picasso;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.picasso.creator.ViewProcessor;
import com.dianping.picasso.model.PicassoModel;
import com.dianping.picassocontroller.vc.PicassoController;
import com.dianping.picassocontroller.vc.PicassoVCInput;

/**
 * The view a computed Picasso page is painted into. The Picasso renderer is a host program that is
 * not part of this project, so this is a plain stand-in: painting an input keeps it and its model
 * and tells the view processor, and a model that stands for no view (isNull) leaves the view empty
 * and gone; with resizing allowed the view takes the input's size (in dp).
 */
public class PicassoView extends FrameLayout {

    public PicassoVCInput input;
    public PicassoModel model;
    public PicassoController vcHost;
    public ViewProcessor viewProcessor;
    public PicassoNotificationCenter.NotificationListener observer;
    public boolean autoAdjust;
    public boolean allowResize = true;
    public boolean childVCPicassoView;

    public PicassoView(Context context) {
        super(context);
    }

    public PicassoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Paints the page computed for {@code input}. */
    public void paintPicassoInput(PicassoVCInput input) {
        boolean first = this.model == null;
        this.input = input;
        this.model = input == null ? null : input.getModel();
        removeAllViews();
        boolean empty = model == null || model.isNull;
        setVisibility(empty ? GONE : VISIBLE);
        if (!empty && allowResize && input.width > 0) {
            float density = getResources().getDisplayMetrics().density;
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null) {
                lp.width = (int) (input.width * density);
                if (input.height > 0) {
                    lp.height = (int) (input.height * density);
                }
                setLayoutParams(lp);
            }
        }
        if (viewProcessor != null) {
            if (first) {
                viewProcessor.onInitView(this, model);
            } else {
                viewProcessor.onRefreshView(this, model);
            }
        }
    }

    /** Whether the view follows its content's size. */
    public void setAutoAdjust(boolean autoAdjust) {
        this.autoAdjust = autoAdjust;
    }

    /** Whether painting may change the view's size. */
    public void setAllowResize(boolean allowResize) {
        this.allowResize = allowResize;
    }

    /** Marks a view painted for a child controller (e.g. a popover) of another page. */
    public void setChildVCPicassoView(boolean childVCPicassoView) {
        this.childVCPicassoView = childVCPicassoView;
    }

    public void setVCHost(PicassoController host) {
        this.vcHost = host;
    }

    public void setViewProcessor(ViewProcessor viewProcessor) {
        this.viewProcessor = viewProcessor;
    }

    public void setObserver(PicassoNotificationCenter.NotificationListener observer) {
        this.observer = observer;
    }

    /** The focused view inside the page, or null. */
    public View getFocusedView() {
        return findFocus();
    }
}
