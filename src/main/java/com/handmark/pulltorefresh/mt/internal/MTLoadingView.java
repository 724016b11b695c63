/*
 * Abstract base for the loading indicator shown inside a pull-to-refresh header. Subclasses must
 * implement the pull callback, the pull, release, refreshing and reset state changes, and the
 * refreshing drawable. Label, text colour, drawable and visibility setters default to empty
 * bodies, so a subclass overrides only what its own layout can show.
 */
package com.handmark.pulltorefresh.mt.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class MTLoadingView extends FrameLayout {

	public MTLoadingView(Context context) {
		super(context);
	}

	public MTLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MTLoadingView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
	}

	public abstract void onPull(float scale, float offset);

    /**
     * Empty by default, unlike the abstract reset, so subclasses that need no extra cleanup can
     * skip it.
     */
    public void onReset() {};

	public abstract void refreshing();

	public abstract void pullToRefresh();

	public abstract void releaseToRefresh();

	public abstract void reset();

	/**
	 * This and the setters below do nothing here. A call on a subclass that does not override one
	 * is silently ignored rather than failing.
	 */
	public void setSubHeaderText(CharSequence label) {
	}

	public void setPullLabel(String pullLabel) {
	}

	public void setRefreshingLabel(String refreshingLabel) {
	}

	public void setReleaseLabel(String releaseLabel) {
	}
	
	public void setLoadingDrawable(Drawable imageDrawable) {
	}
	
	public void setPullImageDrawable(Drawable imageDrawable, boolean success) {
	}

	public void setTextColor(int color) {
	}

	public void setTextColor(ColorStateList color) {
	}
	
	public void setSubTextColor(int color) {
	}

	public void setSubTextColor(ColorStateList color) {
	}

	public void setLoadingVisibility(int visibility) {}
	
	public void setPullImageVisibility(int visibility) {}
	
	public void setPullImageDrawable(Drawable imageDrawable) {}
	
	/**
	 * Abstract, unlike the other drawable setters, so every subclass has to handle the refreshing
	 * image.
	 */
	public abstract void setRefreshingDrawable(Drawable imageDrawable);
	
	public void setFrameImageVisibility(int visibleStatus) {
		
	}
	
	public void setHeaderTextVisibility(int visibleStatus) {
		
	}

}
