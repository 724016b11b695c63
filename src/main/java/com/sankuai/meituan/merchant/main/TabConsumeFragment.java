/*
 * Tab fragment with three entry buttons and an advertisement banner. The buttons start
 * BusinessActivity, ConsumeActivity and CompetitorActivity. Each resume starts the advertisement
 * loader, and showAdvertise fills the ViewFlipper with one clickable image per ad, flipping only
 * when there is more than one.
 */
package com.sankuai.meituan.merchant.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sankuai.meituan.merchant.BaseFragment2;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.coupons.ConsumeActivity;
import com.sankuai.meituan.merchant.datacenter.BusinessActivity;
import com.sankuai.meituan.merchant.datacenter.CompetitorActivity;
import com.sankuai.merchant.deal.ui.adv.Advertise;
import com.sankuai.meituan.merchant.model.JSONResult;

import java.util.List;

import unnamed.AdvertiseResultLoader;
import unnamed.ImageLoadHelper;

public class TabConsumeFragment extends BaseFragment2 implements LoaderManager.LoaderCallbacks<JSONResult<Advertise>> {

	/**
	 * Bound by TabConsumeFragment$$ViewInjector and set back to null by its reset.
	 */
	@InjectView(R.id.viewflipper)
	ViewFlipper mFlipper;

	/**
	 * Banner container; it is made visible only once a non-empty ad list arrives, and nothing in
	 * this class hides it again.
	 */
	@InjectView(R.id.layout_ad)
	View mLayoutAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.main_tab_consume);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, with the fragment's hash code as the loader id, which is also the
		// id this class's callbacks are registered under.
		startLoader(hashCode(), this);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@OnClick(R.id.business)
	public void showBusiness(View view) {
		startActivity(new Intent(getActivity(), BusinessActivity.class));
	}

	@OnClick(R.id.consume)
	public void showConsume(View view) {
		startActivity(new Intent(getActivity(), ConsumeActivity.class));
	}

	@OnClick(R.id.competitor)
	public void showCompetitor(View v) {
		startActivity(new Intent(getActivity(), CompetitorActivity.class));
	}

	@Override
	public Loader<JSONResult<Advertise>> onCreateLoader(int arg0, Bundle arg1) {
		return new AdvertiseResultLoader(getActivity());
	}

	@Override
	public void onLoadFinished(Loader<JSONResult<Advertise>> loader, JSONResult<Advertise> data) {
		showAdvertise(loader, data);
	}

	public void showAdvertise(Loader<JSONResult<Advertise>> loader, JSONResult<Advertise> data) {
		// Null data, a failed result, or a null or empty list leaves the current banner exactly as
		// it was.
		if (data == null || !data.isSuccess() || data.getList() == null || data.getList().isEmpty()) {
			return;
		}
		List<Advertise> ads = data.getList();
		mLayoutAd.setVisibility(View.VISIBLE);

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// Old images are removed first, so repeated loads do not pile up; a second load of 3 ads
		// leaves 3 children, not 6.
		mFlipper.removeAllViews();
		for (final Advertise ad : ads) {
			// Passing the flipper as parent with attachToRoot false gives the image the flipper's
			// layout params, and the addView call below does the attaching.
			ImageView imgView = (ImageView) inflater.inflate(R.layout.datacenter_business_ad, mFlipper, false);
			ImageLoadHelper.with(getActivity(), imgView).load(ad.getImgUrl());
			imgView.setOnClickListener(new TabConsumeFragment$1(this, ad));
			mFlipper.addView(imgView);
		}
		mLayoutAd.setVisibility(View.VISIBLE);
		// With a single ad the flipper stays on that image; with two or more it cycles through
		// them.
		if (ads.size() > 1) {
			mFlipper.startFlipping();
		}
	}

	@Override
	public void onLoaderReset(Loader<JSONResult<Advertise>> loader) {
		loader.stopLoading();
	}

}
