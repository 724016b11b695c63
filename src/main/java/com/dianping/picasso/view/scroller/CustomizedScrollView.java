package com.dianping.picasso.view.scroller;

import android.content.Context;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * The scroll view inside {@link PicassoScrollView}: a ScrollView that tells every listener added
 * to it of each change of its scroll offsets.
 */
public class CustomizedScrollView extends ScrollView {

    /** Told of each scroll: the new offsets, then the old ones. */
    public interface OnScrollChangeListener {
        void onScrollChange(CustomizedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private final List<OnScrollChangeListener> scrollChangeListeners = new ArrayList<>();

    public CustomizedScrollView(Context context) {
        super(context);
    }

    public void addScrollChangeListener(OnScrollChangeListener listener) {
        if (listener != null && !scrollChangeListeners.contains(listener)) {
            scrollChangeListeners.add(listener);
        }
    }

    public void removeScrollChangeListener(OnScrollChangeListener listener) {
        scrollChangeListeners.remove(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A copy, so that a listener may remove itself while it is told.
        for (OnScrollChangeListener listener : new ArrayList<>(scrollChangeListeners)) {
            listener.onScrollChange(this, l, t, oldl, oldt);
        }
    }
}
