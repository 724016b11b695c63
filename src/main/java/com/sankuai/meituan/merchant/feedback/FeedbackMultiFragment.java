/*
 * Shows a summary of customer feedback across several stores. It covers store and deal counts,
 * good and bad totals with animated bars, the latest feedback entry, labels, and top-ranked store
 * and deal rows. All values come from one FeedbackManageInfo.Multi handed in through newInstance
 * and restored from saved state under the key "data". onCreateView inflates the layout, fills the
 * injected views, sets up the notice bar and builds the rank rows, and onViewCreated then adds the
 * last-feedback click and starts the bar animations. Each of these steps dereferences multi, so
 * multi must be set before the view is created. Taps route to three methods that open the customer
 * feedback, deal rank and store rank screens.
 */
package com.sankuai.meituan.merchant.feedback;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sankuai.meituan.merchant.BaseFragment2;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.EventTracker;
import com.sankuai.meituan.merchant.model.FeedbackManageInfo;
import com.sankuai.meituan.merchant.mylib.AutoLineAdjustViewGroup;
import com.sankuai.meituan.merchant.mylib.NoticeBar;
import com.sankuai.meituan.merchant.mylib.ColorState;
import com.sankuai.meituan.merchant.mylib.ProgressCallback;

import unnamed.AppUtils;
import unnamed.ScoreFormatter;

/**
 * 反馈管理多门店
 * 
 */
public class FeedbackMultiFragment extends BaseFragment2 {

	/**
	 * multi is the only data source for the screen. It is not put into the arguments Bundle, so
	 * after the fragment is recreated it survives only through onSaveInstanceState.
	 */
	private FeedbackManageInfo.Multi multi;

	@InjectView(R.id.ll_feedback_multi)
	LinearLayout mLayoutRoot;

	@InjectView(R.id.onlinepoinum)
	TextView onlinePOINUm;

	@InjectView(R.id.onlinedealnum)
	TextView onlineDealNum;

	@InjectView(R.id.allimage)
	TextView imageAll;

	@InjectView(R.id.goodimage)
	TextView imagegood;

	@InjectView(R.id.badimage)
	TextView imageBad;

	@InjectView(R.id.totalnum)
	TextView tvTotalFeedbackNumUp;

	@InjectView(R.id.goodnum)
	TextView tvGoodFeedbackNum;

	@InjectView(R.id.badnum)
	TextView tvBadFeedbackNum;

	@InjectView(R.id.allfeedbackNum)
	TextView tvTotalFeedbackNum;

	@InjectView(R.id.lastfeedback_score)
	TextView lastScore;

	@InjectView(R.id.lastfeedback_username)
	TextView userName;

	@InjectView(R.id.userlevel)
	ImageView userLevel;

	@InjectView(R.id.lastfeedback_time)
	TextView lastFeedbackTime;

	@InjectView(R.id.lastfeedback_content)
	TextView lastFeedbackContent;

	@InjectView(R.id.poifeedbackranklist)
	LinearLayout poiRankList;

	@InjectView(R.id.dealfeedbacklist)
	LinearLayout dealRankList;

	@InjectView(R.id.lastfeedback)
	View lastFeedback;

	@InjectView(R.id.labels)
	AutoLineAdjustViewGroup labels;

	/**
	 * The helper receives this fragment and is handed to FeedbackLabelUtils.bindLabels when the
	 * labels are filled.
	 */
	private FeedbackLabelHelper helper = new FeedbackLabelHelper(this);

	/**
	 * context is set in onAttach and later passed to the NoticeBar constructor, so setupNoticeBar
	 * relies on onAttach having run first.
	 */
	private Context context;
	/**
	 * Indexed by the user's growth level, from 0 to 6. getLevelIcon clamps levels outside that
	 * range before indexing.
	 */
	private static final int[] USER_LEVEL_ICONS = { R.drawable.feedback_ic_user_lv0, R.drawable.feedback_ic_user_lv1,
			R.drawable.feedback_ic_user_lv2, R.drawable.feedback_ic_user_lv3, R.drawable.feedback_ic_user_lv4,
			R.drawable.feedback_ic_user_lv5, R.drawable.feedback_ic_user_lv6 };
	/**
	 * A new bar is created each time the view is built. The callback adds it as the first child of
	 * mLayoutRoot or removes it.
	 */
	NoticeBar noticeBar;

	public void setMulti(FeedbackManageInfo.Multi multi) {
		this.multi = multi;
	}

	/**
	 * The Bundle stays empty, so a fragment that the system recreates from its arguments alone has
	 * no multi. The data then comes only from the "data" entry in saved state.
	 */
	public static FeedbackMultiFragment newInstance(FeedbackManageInfo.Multi multi) {
		FeedbackMultiFragment f = new FeedbackMultiFragment();
		f.setMulti(multi);
		Bundle args = new Bundle();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A restored instance takes multi from its saved state and replaces whatever setMulti
		// stored.
		if (savedInstanceState != null) {
			multi = (FeedbackManageInfo.Multi) savedInstanceState.getSerializable("data");
		}
		View root = createView(inflater, container, R.layout.feedbackmanage_multi);
		// The binding steps read the injected fields, so they must run after createView returns.
		bindFeedbackData();
		setupNoticeBar();
		addRankRows(inflater, container);
		// Tapping the label area opens the same screen as the customer feedback button.
		labels.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoCustomerFeedbackMulti();
			}
		});
		return root;
	}

	private void setupNoticeBar() {

		noticeBar = new NoticeBar(context, ColorState.GREEN);

		// onStart detaches the bar, and a progress result of exactly 1000 inserts it at the top of
		// the root layout. Any other result leaves the layout unchanged. Removing it first means a
		// later add does not find the bar already attached to a parent.
		noticeBar.setup("3", FeedbackMultiFragment.class, new ProgressCallback() {
			@Override
			public void onProgress(int result) {
				if (result == 1000) {
					mLayoutRoot.addView(noticeBar, 0);
				}
			}

			@Override
			public void onStart() {
				mLayoutRoot.removeView(noticeBar);

			}
		});

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key must match the one read in onCreateView.
		outState.putSerializable("data", multi);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// onViewCreated runs after onCreateView, so the bars are measured against views and data
		// that are already bound.
		bindLastFeedbackClick();
		animateFeedbackBars();
	}

	private void bindLastFeedbackClick() {
		lastFeedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoCustomerFeedbackMulti();
			}
		});
	}

	/**
	 * 处理震荡图
	 */
	private void animateFeedbackBars() {
		// The full bar width in pixels is 48% of the screen width minus 30dp of margin, less 6dp
		// more, using integer division. For a 1080px screen at density 3 this gives (1080 - 90) *
		// 48 / 100 - 18 = 475 - 18 = 457.
		int totalwidth = (AppUtils.getDisplayMetrics((Context) getActivity()).widthPixels - AppUtils.dpToPx(30)) * 48 / 100 - AppUtils.dpToPx(6);
		imageAll.setBackgroundResource(R.drawable.feedback_manage_process_white);
		imagegood.setBackgroundResource(R.drawable.feedback_manage_process_good);
		imageBad.setBackgroundResource(R.drawable.feedback_manage_process_bad);
		int feedbacknum = multi.getFeedbackNums().getFeedbackNum();

		int goodnum = multi.getFeedbackNums().getGoodNum();
		int badnum = multi.getFeedbackNums().getBadNum();
		int widthGood = 0;
		int widthBad = 0;
		// With no feedback both widths stay 0, which avoids a division by zero. Otherwise each is
		// a share of the full width: 80 good out of 100 with a width of 457 gives 80 * 457 / 100 =
		// 365.
		if (0 != feedbacknum) {
			widthGood = (goodnum * (totalwidth)) / feedbacknum;
			widthBad = (badnum * (totalwidth)) / feedbacknum;
		}

		// ValueAnimator only exists from Honeycomb on. Older devices get the final widths at once
		// without animation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// All three bars grow from 0 over the same 1500 ms and start together. They finish at
			// the same moment, each at its own final width.
			ValueAnimator vaAll = ValueAnimator.ofInt(AppUtils.dpToPx(0), totalwidth);
			vaAll.setDuration(1500);
			vaAll.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				@TargetApi(Build.VERSION_CODES.HONEYCOMB)
				public void onAnimationUpdate(ValueAnimator animation) {
					Integer value = (Integer) animation.getAnimatedValue();
					imageAll.setWidth(value);
				}
			});

			ValueAnimator vaGood = ValueAnimator.ofInt(AppUtils.dpToPx(0), widthGood);
			vaGood.setDuration(1500);
			vaGood.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				@TargetApi(Build.VERSION_CODES.HONEYCOMB)
				public void onAnimationUpdate(ValueAnimator animation) {
					Integer value = (Integer) animation.getAnimatedValue();
					imagegood.setWidth(value);
				}
			});
			ValueAnimator vaBad = ValueAnimator.ofInt(AppUtils.dpToPx(0), widthBad);
			vaBad.setDuration(1500);
			vaBad.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				@TargetApi(Build.VERSION_CODES.HONEYCOMB)
				public void onAnimationUpdate(ValueAnimator animation) {
					Integer value = (Integer) animation.getAnimatedValue();
					imageBad.setWidth(value);
				}
			});
			vaAll.start();
			vaGood.start();
			vaBad.start();
		} else {
			imageAll.setWidth(totalwidth);
			imagegood.setWidth(widthGood);
			imageBad.setWidth(widthBad);
		}

	}

	@OnClick(R.id.customerfeedback)
	void gotoCustomerFeedbackMulti() {
		// This method is reached from the customer feedback button, the label area and the
		// last-feedback block.
		startActivity(new Intent(getActivity(), CustomerFeedbackMultiActivity.class));
	}

	@OnClick(R.id.gotoDealRank)
	void gotoDealRank() {
		// The event is tracked before navigating. The isMultiPOI extra tells the rank screen it
		// was opened from the multi-store view.
		EventTracker.track(EventTracker.FEEDBACKS_RANK_DEAL);
		Intent intent = new Intent(getActivity(), FeedbackDealRankActivity.class);
		intent.putExtra("isMultiPOI", true);
		startActivity(intent);
	}

	@OnClick(R.id.gotoPoiRank)
	void gotoPoiRank() {
		EventTracker.track(EventTracker.FEEDBACKS_RANK_POI);
		Intent intent = new Intent(getActivity(), FeedbackPoiRankActivity.class);
		intent.putExtra("isMultiPOI", true);
		startActivity(intent);
	}

	private void bindFeedbackData() {
		// Appending "" turns the numbers into text, because setText with an int would be read as a
		// string resource id.
		onlinePOINUm.setText(multi.getPoiNum() + "");
		onlineDealNum.setText(multi.getOnlineDealNum() + "");
		tvTotalFeedbackNumUp.setText(multi.getFeedbackNums().getFeedbackNum() + "");
		tvGoodFeedbackNum.setText(multi.getFeedbackNums().getGoodNum() + "");
		tvBadFeedbackNum.setText(multi.getFeedbackNums().getBadNum() + "");
		// The layout's own text for tvTotalFeedbackNum serves as the format string. This only
		// works on freshly inflated text, because a second call would reformat text that is
		// already filled in.
		tvTotalFeedbackNum.setText(String.format(tvTotalFeedbackNum.getText().toString(),
				multi.getFeedbackNums().getFeedbackNum()));
		FeedbackLabelUtils.bindLabels(getActivity(), labels, multi, helper);
		double lastScoreNum = multi.getLastFeedback().getAvgScore();
		lastScore.setText(AppUtils.buildScoreSpan(ScoreFormatter.format(lastScoreNum), 14, "分", 10));
		userName.setText(multi.getLastFeedback().getUsername());
		// The growth level is clamped by getLevelIcon, so any int maps to one of the seven icons.
		userLevel.setImageDrawable(getResources().getDrawable(getLevelIcon(multi.getLastFeedback().getGrowthLevel())));

		lastFeedbackTime.setText(multi.getLastFeedback().getFeedbackTime());
		lastFeedbackContent.setText((multi.getLastFeedback().getFeedback()));
	}

	private void addRankRows(LayoutInflater inflater, ViewGroup container) {
		// Each row shows its 1-based rank, so i = 0 becomes "1.". It is inflated with container
		// only for layout params and is not attached to it. Inserting at index i keeps the rows in
		// list order ahead of any children the list already has. An empty list adds no rows.
		for (int i = 0; i < multi.getTopPoiFeedbacks().size(); i++) {
			FeedbackManageInfo.PoiFeedback poiFeedback = multi.getTopPoiFeedbacks().get(i);
			View poiRow = inflater.inflate(R.layout.feedback_poi_rank_row, container, false);
			PoiRankHolder holder = new PoiRankHolder();
			holder.rank = (TextView) poiRow.findViewById(R.id.rank);
			holder.poiName = (TextView) poiRow.findViewById(R.id.poiname);
			holder.ratingBar = (RatingBar) poiRow.findViewById(R.id.ratingbar);
			holder.avgScore = (TextView) poiRow.findViewById(R.id.avgscore);
			holder.feedbackNum = (TextView) poiRow.findViewById(R.id.poifeedbacknum);
			holder.rank.setText(i + 1 + ".");
			holder.poiName.setText(poiFeedback.getPoiName());
			holder.ratingBar.setRating((float) poiFeedback.getAvgScore());
			holder.avgScore.setText(ScoreFormatter.format(poiFeedback.getAvgScore()));
			holder.feedbackNum.setText(poiFeedback.getFeedbackNum() + "");
			// Only the final row loses its divider, so there is no line below the last entry.
			if (i == multi.getTopPoiFeedbacks().size() - 1) { // 隐藏最后的divider
				poiRow.findViewById(R.id.divider).setVisibility(View.GONE);
			}
			// Tapping any single row opens the full store ranking rather than that store alone.
			poiRow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoPoiRank();
				}
			});
			poiRankList.addView(poiRow, i);
		}
		for (int i = 0; i < multi.getTopDealFeedbacks().size(); i++) {
			FeedbackManageInfo.DealFeedback dealFeedback = multi.getTopDealFeedbacks().get(i);
			View dealRow = inflater.inflate(R.layout.feedback_deal_rank_row, container, false);
			DealRankHolder holder = new DealRankHolder();
			holder.rank = (TextView) dealRow.findViewById(R.id.rank);
			holder.dealName = (TextView) dealRow.findViewById(R.id.dealname);
			holder.dealType = (ImageView) dealRow.findViewById(R.id.dealtype);
			holder.ratingBar = (RatingBar) dealRow.findViewById(R.id.ratingbar);
			holder.avgScore = (TextView) dealRow.findViewById(R.id.avgscore);
			holder.dealFeedbackNum = (TextView) dealRow.findViewById(R.id.dealfeedbacknum);
			holder.rank.setText(i + 1 + ".");
			// The title is prefixed with ¥ and the price, so a price of 29 gives "¥29 " followed
			// by the deal title.
			holder.dealName.setText("\u00A5" + dealFeedback.getPrice() + " " + dealFeedback.getDealtitle());
			// Only type 2 gets the coupon icon. Other types keep whatever background the row
			// layout sets.
			if (2 == dealFeedback.getType()) {
				holder.dealType.setBackgroundResource(R.drawable.ic_dealtype_coupon);
			}
			holder.ratingBar.setRating((float) dealFeedback.getAvgScore());
			holder.avgScore.setText(ScoreFormatter.format(dealFeedback.getAvgScore()));
			holder.dealFeedbackNum.setText(dealFeedback.getFeedbackNum() + "");
			if (i == multi.getTopDealFeedbacks().size() - 1) { // 隐藏最后的divider
				dealRow.findViewById(R.id.divider).setVisibility(View.GONE);
			}
			dealRow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoDealRank();
				}
			});
			dealRankList.addView(dealRow, i);
		}
	}

	/**
	 * Out-of-range levels are clamped to the ends of the table: 9 maps to index 6, -1 to index 0,
	 * and 3 stays at 3.
	 */
	private int getLevelIcon(int level) {
		if (level > 6)
			return USER_LEVEL_ICONS[6];
		if (level < 0)
			return USER_LEVEL_ICONS[0];
		return USER_LEVEL_ICONS[level];
	}
}
