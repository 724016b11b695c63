/*
 * Shows a first-run guide: onCreate reads a Guide from the intent, fills a pager with one image
 * page per advertisement, builds a matching row of indicator dots and clears the pref_showguide
 * preference. When the guide is null or empty, the activity finishes at once with RESULT_OK and
 * sets up nothing. The activity registers itself as the pager's page-change listener, so selecting
 * a page moves the disabled dot. Login finishes with RESULT_OK, while register opens
 * RegisterActivity; each also tracks an analytics event.
 */
package com.sankuai.meituan.merchant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.cw;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.sankuai.meituan.merchant.data.Analytics;
import com.sankuai.merchant.deal.ui.adv.Advertise;
import com.sankuai.meituan.merchant.model.Guide;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuidePagerAdapter;
import unnamed.ImageLoadHelper;
import unnamed.UiUtils;

public class GuideActivity extends BaseActivity implements cw {

	/**
	 * One indicator per guide page, indexed like the pager pages; the disabled one marks the
	 * current page.
	 */
	private ImageView[] dotViews;
	/**
	 * Index of the currently disabled dot; it is valid only after createDots has run.
	 */
	private int currentDot;
	private boolean dotsEnabled = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);

		Guide guide = (Guide) getIntent().getSerializableExtra("guide");
		if (guide == null || guide.getGuide() == null
				|| guide.getGuide().isEmpty()) {
			setResult(Activity.RESULT_OK, new Intent());
			finish();
			return;
		}

		showAdvertises(guide.getGuide());
		createDots(guide.getGuide().size());

		// Cleared only after a non-empty guide has been set up, so an early finish leaves the flag
		// unchanged.
		UiUtils.apply(mPreferences.edit().putBoolean("pref_showguide",
				false));
	}

	private void showAdvertises(List<Advertise> guide) {
		LayoutInflater inflater = LayoutInflater.from(this);
		ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
		List<View> advertiseViews = new ArrayList<View>();

		for (Advertise ad : guide) {
			ImageView imageView = (ImageView) inflater.inflate(
					R.layout.guide_item, pager, false);
			ImageLoadHelper.with(this, imageView)
					.load(ad.getImgUrl(), R.drawable.guide_placeholder);
			advertiseViews.add(imageView);
		}
		pager.setAdapter(new GuidePagerAdapter(advertiseViews, this));
		pager.setOnPageChangeListener(this);
	}

	private void createDots(int count) {
		if (!dotsEnabled) {
			return;
		}

		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
		dotViews = new ImageView[count];
		int padding = UiUtils.dpToPx(8);
		for (int i = 0; i < count; i++) {

			dotViews[i] = new ImageView(this);
			dotViews[i].setImageDrawable(getResources()
					.getDrawable(R.drawable.dot));
			dotViews[i].setEnabled(true);
			dotViews[i].setPadding(padding, padding, padding, padding);
			ll.addView(dotViews[i]);
		}
		// count is at least 1 here because onCreate returns early on an empty guide, so index 0
		// exists.
		currentDot = 0;
		dotViews[currentDot].setEnabled(false); // 选择状态
	}

	private void setSelectedDot(int position) {
		if (!dotsEnabled) {
			return;
		}
		// Out-of-range or unchanged positions are ignored; with 3 dots, for example, position 3
		// fails the position > 2 check and returns.
		if (position < 0 || position > dotViews.length - 1
				|| currentDot == position) {
			return;
		}
		dotViews[position].setEnabled(false);
		dotViews[currentDot].setEnabled(true);
		currentDot = position;
	}

	// Page change callbacks of the pager; only a page selection moves the dot.
	@Override
	public void b(int state) {
	}

	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void a(int position) {
		setSelectedDot(position);
	}

	@OnClick(R.id.btn_login)
	public void login(View view) {
		setResult(Activity.RESULT_OK, new Intent());
		finish();

		Analytics.track(Analytics.GUIDE_LOGIN);
	}

	@OnClick(R.id.btn_register)
	public void register(View view) {
		Intent intent = new Intent(this, RegisterActivity.class);
		startActivity(intent);

		Analytics.track(Analytics.GUIDE_REGISTER);
	}

}
