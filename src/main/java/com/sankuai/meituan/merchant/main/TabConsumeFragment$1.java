/*
 * Handles a click on one advertisement image. It opens the ad's redirect URL through MerchantURI
 * from the fragment's activity, or logs a warning and does nothing when that URL is null.
 */
package com.sankuai.meituan.merchant.main;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.sankuai.meituan.merchant.data.MerchantURI;
import com.sankuai.merchant.deal.ui.adv.Advertise;

class TabConsumeFragment$1 implements View.OnClickListener {
	TabConsumeFragment$1(TabConsumeFragment fragment, Advertise advertise) {
		this.fragment = fragment;
		this.advertise = advertise;
	}

	@Override
	public void onClick(View v) {
		if (this.advertise.getRedirectUrl() == null) {
			Log.w("ShopApp", "redirect url is null");
			return;
		}
		MerchantURI.startActivity(this.fragment.getActivity(), Uri.parse(this.advertise.getRedirectUrl()), null);
	}

	final Advertise advertise;

	final TabConsumeFragment fragment;
}
