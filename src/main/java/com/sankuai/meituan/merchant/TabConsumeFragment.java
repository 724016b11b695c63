/*
 * A fragment tab with three buttons, each opening its own activity, and an ad strip filled from a
 * loader. Every onResume passes this fragment as callbacks to startLoader, and the loader creates
 * an AdvertiseListLoader. When the ads arrive, onLoadFinished shows the ad container and rebuilds
 * the flipper with one image per ad. Tapping an image opens the ad's redirect URI through
 * MerchantURI. The fields are injected by the generated view injector, so they are only usable
 * after the view is bound.
 */
package com.sankuai.meituan.merchant;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sankuai.meituan.merchant.coupons.ConsumeActivity;
import com.sankuai.meituan.merchant.data.MerchantURI;
import com.sankuai.meituan.merchant.datacenter.BusinessActivity;
import com.sankuai.meituan.merchant.datacenter.CompetitorActivity;
import com.sankuai.merchant.deal.ui.adv.Advertise;

import java.util.List;

import unnamed.AdvertiseListLoader;
import unnamed.ImageLoadHelper;

/**
 * Tab with entries to business data, coupon consumption and competitors, plus a flipper of ads.
 */
public class TabConsumeFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<Advertise>> {

    @InjectView(R.id.viewflipper)
    ViewFlipper mFlipper;

    @InjectView(R.id.layout_ad)
    View mLayoutAd;

    /**
     * The arguments bundle is empty; it is set so the fragment always has one.
     */
    public static TabConsumeFragment newInstance() {
        TabConsumeFragment fragment = new TabConsumeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.main_tab_consume);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loader id is this fragment's hashCode; onCreateLoader ignores the id and always
        // builds the same kind of loader.
        startLoader(hashCode(), this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @OnClick(R.id.business)
    public void showBusiness(View v) {
        Intent intent = new Intent(getActivity(), BusinessActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.consume)
    public void showConsume(View v) {
        Intent intent = new Intent(getActivity(), ConsumeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.competitor)
    public void showCompetitor(View v) {
        Intent intent = new Intent(getActivity(), CompetitorActivity.class);
        startActivity(intent);
    }

    @Override
    public Loader<List<Advertise>> onCreateLoader(int i, Bundle bundle) {
        return new AdvertiseListLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<Advertise>> listLoader,
                               final List<Advertise> ads) {
        // A null or empty result falls into an empty statement, so the ad container keeps its
        // current visibility and any images already in the flipper stay.
        if (ads == null || ads.isEmpty()) ;
        else {
            mLayoutAd.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // Clearing first means a reload after a later resume replaces the images instead of
            // adding a second copy of each ad.
            mFlipper.removeAllViews();
            for (final Advertise advertise : ads) {
                // Inflating with attachToRoot false takes layout params from the flipper while
                // leaving the view detached until its click listener is set and addView runs.
                ImageView imageView = (ImageView) inflater.inflate(R.layout.datacenter_business_ad, mFlipper, false);
                ImageLoadHelper.with(getActivity(), imageView).load(advertise.getImgUrl());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ads without a redirect URL are still shown; tapping them only logs a
                        // warning.
                        if (advertise.getRedirectUrl() == null) {
                            Log.w("MeituanMerchant", "redirect url is null");
                            return;
                        }
                        MerchantURI.startActivity(getActivity(), Uri.parse(advertise.getRedirectUrl()), null);
                    }
                });
                mFlipper.addView(imageView);
            }
            mLayoutAd.setVisibility(View.VISIBLE);
            // Flipping starts only with two or more images; with a single ad that image just stays
            // in place, and with three the flipper cycles through all three.
            if (ads.size() > 1)
                mFlipper.startFlipping();
        }

    }

    @Override
    public void onLoaderReset(Loader<List<Advertise>> listLoader) {
        // Resets the loader that the LoaderManager passes in.
        listLoader.reset();
    }
}
