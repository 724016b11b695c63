/*
 * A dismissible notice strip that loads notices for a type string, shows the first title, and
 * remembers for each calling class when the user closed it. setup builds a preference key from the
 * class name and reads the saved close record. It then either fetches notices or reports 1001 to
 * the ProgressCallback; a fetch that returns a non-empty list shows the first title and reports
 * 1000. Clicking the close button saves a new close record. Clicking the bar opens the first
 * notice's redirect URI and logs an event for known type strings.
 */
package com.sankuai.meituan.merchant.mylib;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.EventTracker;
import com.sankuai.meituan.merchant.data.MerchantURI;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.merchant.home.data.PromoteDealInfo;
import com.sankuai.meituan.merchant.model.StripeSaveModel;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.BillsApi;
import unnamed.DateUtils;
import unnamed.ModelSerializer;
import unnamed.ScoreFormatter;
import unnamed.TaskRunner;

public class NoticeBar extends LinearLayout implements View.OnClickListener {
	private Context context;
	private List<PromoteDealInfo> notices;
	ProgressCallback listener;
	private View container;
	private ImageView closeButton;
	private TextView noticeText;
	private SharedPreferences preferences;
	private int noticeIndex;
	String type;

	private String stripeKey;

	public NoticeBar(Context context) {
		// Uses the yellow style by default.
		this(context, ColorState.YELLOW);
	}

	public NoticeBar(Context context, ColorState color) {
		super(context);
		initView(context, color);
	}

	private void initView(Context context, ColorState color) {
		this.context = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		container = View.inflate(context, R.layout.common_notice_bar, null);
		closeButton = (ImageView) container
				.findViewById(R.id.iv_notice_bar_close);
		noticeText = (TextView) container.findViewById(R.id.tv_notice_info);

		// Only GREEN and YELLOW assign the info icon. GREEN also switches the text to white and
		// the background to green.
		Drawable drawable = null;
		int resId;
		int imgWidth = AppUtils.getDimensionPixelSize(R.dimen.all_14dp);

		if (color == ColorState.GREEN) {
			resId = R.drawable.notice_bar_close_icon_white;
			closeButton.setBackgroundResource(resId);
			resId = R.drawable.notice_bar_info_white_icon;
			drawable = getResources().getDrawable(resId);

			noticeText.setTextColor(getResources().getColor(R.color.text_white));
			setNoticeBarBg(R.color.notice_bar_bg_green);

		} else if (color == ColorState.YELLOW) {
			resId = R.drawable.notice_bar_close_icon;
			closeButton.setBackgroundResource(resId);

			resId = R.drawable.notice_bar_info_icon;
			drawable = getResources().getDrawable(resId);
		}
		// setCompoundDrawables, unlike the WithIntrinsicBounds variant, uses the bounds already on
		// the drawable, so explicit all_14dp bounds are set first.
		drawable.setBounds(0, 0, imgWidth, imgWidth);
		noticeText.setCompoundDrawables(drawable, null, null, null);
		noticeText.setCompoundDrawablePadding(AppUtils.getDimensionPixelSize(R.dimen.margin_16px));
		setOnClickListener(this);
		closeButton.setOnClickListener(this);

		android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(container, lp);
	}

	/**
	 * Shows multi-line styled text with no info icon and no close button, and reports 1000 at once
	 * without fetching.
	 */
	public void setTextWithNoIcon(Spanned str, ProgressCallback listener) {
		clearCompoundDrawables();
		hideCloseButton();
		noticeText.setText(str);
		noticeText.setSingleLine(false);
		if (listener != null){
			listener.onProgress(1000);
		}
	}

	public void setup(String type, Class clazz, ProgressCallback listener) {
		// The key depends on the caller's class, so screens passing different classes keep
		// separate close records. clazz must not be null.
		stripeKey = "stripeKey_" + clazz.getSimpleName();
		this.type = type;
		this.listener = listener;
		String saveModel = preferences.getString(stripeKey, "");
		StripeSaveModel model = parseSaveModel(saveModel);
		// Only a missing or unparsable record, or a close made on an earlier day, leads to a
		// fetch. A record that is not closed, or was closed today, reports 1001 instead.
		if (model != null) {
			long closeTime = model.getCloseTime();
			// a closed bar is shown again once the day it was closed on has passed
			if (model.isClose()
					&& !DateUtils.isSameDay(new Date(closeTime), new Date())) {
				fetchNotices();
			} else {
				if (this.listener != null) {
					this.listener
							.onProgress(1001);
				}
			}
		} else {
			fetchNotices();
		}
	}

	private StripeSaveModel parseSaveModel(String json) {
		StripeSaveModel model = null;
		// Missing keys fall back to 0 from optLong and false from optBoolean. Malformed JSON is
		// printed and returns null, which setup treats as no record.
		if (!ScoreFormatter.isEmpty(json)) {
			JSONObject jo;
			try {

				jo = new JSONObject(json);
				long closeTime = jo.optLong("closeTime");
				boolean isClose = jo.optBoolean("isClose");

				model = new StripeSaveModel();
				model.setIsClose(isClose);
				model.setCloseTime(closeTime);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return model;
	}

	private void showNotices(List<PromoteDealInfo> list) {
		// noticeIndex goes back to 0 and only the first notice's title is shown; a null or empty
		// list reports 1001 instead.
		if (list != null && list.size() != 0) {
			this.notices = list;
			this.noticeIndex = 0;
			noticeText.setSingleLine(true);
			setNotice(notices.get(0).getTitle());
			if (listener != null){
				listener.onProgress(1000);
			}
			
		} else {
			if (listener != null) {
				listener.onProgress(1001);
			}
		}
	}


	/**
	 * Takes a color resource id, not a color value, and resolves it through the context's
	 * resources.
	 */
	public void setNoticeBarBg(int color) {
		if (context != null) {
			int resId = color;
			container.setBackgroundColor(context.getResources().getColor(resId));
		}
	}

	private void fetchNotices() {
		// The request to BillsApi runs in doInBackground, and views are touched only in
		// onPostExecute, on the UI thread. A result that is not a success reports 1001.
		AsyncTask<Void, Void, JSONResult<PromoteDealInfo>> task = new AsyncTask<Void, Void, JSONResult<PromoteDealInfo>>() {
			@Override
			protected JSONResult<PromoteDealInfo> doInBackground(Void... params) {
				return loadNotices(params);
			}
			@Override
			protected void onPostExecute(JSONResult<PromoteDealInfo> result) {
				handleResult(result);
			}
			
			protected JSONResult<PromoteDealInfo> loadNotices(Void... params) {
				return BillsApi.getNotices(type);
			}
			protected void handleResult(JSONResult<PromoteDealInfo> result) {
				if (result.isSuccess()) {
					List<PromoteDealInfo> list = result.getList();
					showNotices(list);
				} else {
					if (listener != null) {
						listener.onProgress(1001);
					}
				}
			}
		};

		TaskRunner.execute(task, new Void[0]);
	}

	public void setNotice(String notice) {
		// When ScoreFormatter.isEmpty reports the title empty, the previous text stays.
		if (!ScoreFormatter.isEmpty(notice)) {
			noticeText.setText(notice);
		}
	}

	public void clearCompoundDrawables() {
		noticeText.setCompoundDrawables(null, null, null, null);
	}

	public void hideCloseButton() {
		if (closeButton != null) {
			closeButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Close stores the current time as the close time, which setup compares by day. onStart is
		// called on the listener passed to setup, so setup must run first.
		if (v.getId() == R.id.iv_notice_bar_close) {
			StripeSaveModel model = new StripeSaveModel();
			model.setIsClose(true);
			model.setCloseTime(System.currentTimeMillis());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(stripeKey, ModelSerializer.toJson(model));
			AppUtils.applyEditor(editor);
			if (listener != null) {
				listener.onStart();
			}
		} else if (notices != null) {
			Uri uri = Uri.parse(notices.get(0).getRedirectUrl());
			MerchantURI.startActivity(context, uri, null);
			// Type strings 6, 3 and 4 log the service, feedbacks and coupons click events; any
			// other type logs nothing.
			if (!ScoreFormatter.isEmpty(type)){
				if (type.equals("6")){
					EventTracker.logEvent(EventTracker.SERVICE_NOTICE_CLICK);
				} else if(type.equals("3")){
					EventTracker.logEvent(EventTracker.FEEDBACKS_NOTICE_CLICK);
				} else if (type.equals("4")){
					EventTracker.logEvent(EventTracker.COUPONS_NOTICE_CLICK);
				}
			}
		}
	}

}
