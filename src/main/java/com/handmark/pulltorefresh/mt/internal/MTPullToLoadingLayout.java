/*
 * Builds a header frame by inflating a layout into itself. It then places a centred loading view,
 * set up for pull-down mode, into that layout's loading container. Getters hand the loading view
 * and the background image to callers that drive the header's states.
 */
package com.handmark.pulltorefresh.mt.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.handmark.pulltorefresh.mt.MTPullToRefreshBase;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

public class MTPullToLoadingLayout extends FrameLayout {

	private ImageView backgroundImage;

	private FrameLayout loadingContainer;

	private MTLoadingView loadingView;

	public MTPullToLoadingLayout(Context context,  MTCenterLoadingLayout.DrawableHolder option) {
        super(context);
		// With attachToRoot true the inflated children join this frame and the call returns it, so
		// the lookups below search this layout.
		View headerView = LayoutInflater.from(context).inflate(a.d(R.layout.mt_pull_to_refresh_header), this,true);
		backgroundImage = (ImageView) headerView.findViewById(R.id.pull_background_image);
		loadingContainer =  (FrameLayout) headerView.findViewById(R.id.pull_loading_layout);
		// Mode is fixed to pull-down whatever the caller uses; the drawable option is passed
		// straight through.
		loadingView = new MTCenterLoadingLayout(getContext(), MTPullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH, option);
		loadingContainer.addView(loadingView);
	}


	public MTLoadingView getHeaderLoadingView() {
		return loadingView;
	}

  public ImageView getPullBackgroundImageView() {
    return backgroundImage;
  }
}
