/*
 * Notice bar that cycles through the items of a MerchantHeader, sliding the old text up and out
 * and the next one in. The two animations drive a message loop on the view's own handler: the
 * slide-out end sends message 1, the slide-in start shows the next item from getContent, and the
 * slide-in end sends message 0 after showDuration. startScrolling starts the loop with message 0,
 * and stopScrolling cancels both messages and the running animation. prepareAnimations must run
 * before the loop needs the animations, and setHeaders before startScrolling.
 */
package com.sankuai.meituan.merchant.mylib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.MerchantHeader;

import unnamed.CollectionUtil;
import unnamed.ImageLoadHelper;

public class MTScrollHeader extends FrameLayout {
	private ImageView icon;
	TextView content;

	Animation slideOutAnimation;
	Animation slideInAnimation;
	private int slideDuration = 300;
	int showDuration = 3000;

	private Context context;

	MerchantHeader headers;

	/**
	 * Position of the next item to show; getContent wraps it to 0 once it passes the end.
	 */
	private int index;

	/**
	 * Per instance: each header drives and clears only its own message chain.
	 */
	Handler handler;

	HeaderClickListener clickHeaderListener;

	public MTScrollHeader(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public MTScrollHeader(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MTScrollHeader(Context context) {
		this(context, null);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.mt_scroll_header, this, true);

		icon = (ImageView) view.findViewById(R.id.header_icon);
		content = (TextView) view.findViewById(R.id.header_content);

		this.context = context;
		index = 0;
		handler = new HeaderHandler(this);

		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is set only once an item has been shown, so earlier clicks do nothing;
				// the URL comes from the header set, not from the shown item.
				if (clickHeaderListener != null && content.getTag() != null) {
					clickHeaderListener.onHeaderClick(v, Uri.parse(headers.getRedirectUrl()));
				}
			}
		});
	}

	public void prepareAnimations() {
		int height = getResources().getDimensionPixelOffset(R.dimen.homepage_notice_height);
		// Both slides travel two thirds of the notice height, e.g. 45 px gives 30 px.
		int distance = height * 2 / 3;

		// Built once, so later setSlideDuration calls do not change animations already created
		// here.
		if (slideOutAnimation == null) {
			slideOutAnimation = new TranslateAnimation(0, 0, 0, -distance);
			slideOutAnimation.setDuration(slideDuration);
			slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					handler.sendEmptyMessage(1);
				}

				public void onAnimationRepeat(Animation animation) {
				}
			});
		}

		if (slideInAnimation == null) {
			slideInAnimation = new TranslateAnimation(0, 0, distance, 0);
			slideInAnimation.setDuration(slideDuration);
			slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
					MerchantHeader.Content item = getContent();
					if (item != null) {
						content.setText(item.getTitle());
						content.setTag(item);
					}
				}

				public void onAnimationEnd(Animation animation) {
					handler.sendEmptyMessageDelayed(0, showDuration);
				}

				public void onAnimationRepeat(Animation animation) {
				}
			});
		}
	}

	public void startScrolling() {
		if (headers != null && headers.getContent().size() > 0) {
			// Stopping first clears pending messages so a second start does not run two loops at
			// once.
			stopScrolling();
			handler.sendEmptyMessage(0);
		}
	}

	public void stopScrolling() {
		content.clearAnimation();
		handler.removeMessages(0);
		handler.removeMessages(1);
	}

	final MerchantHeader.Content getContent() {
		// Works on a clone of headers and cycles the index: with three items it returns items 0,
		// 1, 2 and then 0 again, and null when there are no items.
		MerchantHeader bulletin = (MerchantHeader) headers.clone();
		MerchantHeader.Content temp = null;
		if (bulletin != null && !CollectionUtil.isEmpty(bulletin.getContent())) {
			if (index >= bulletin.getContent().size()) index = 0;
			temp = (MerchantHeader.Content) bulletin.getContent().get(index++);
		}
		return temp;
	}

	public void setOnClickHeaderListener(HeaderClickListener l) {
		this.clickHeaderListener = l;
	}

	public MerchantHeader getHeaders() {
		return headers;
	}

	public void setHeaders(MerchantHeader headers) {
		this.headers = headers;
	}

	public int getSlideDuration() {
		return slideDuration;
	}

	public void setSlideDuration(int slideDuration) {
		this.slideDuration = slideDuration;
	}

	public int getShowDuration() {
		return showDuration;
	}

	public void setShowDuration(int showDuration) {
		this.showDuration = showDuration;
	}

	public void setIcon(String iconUrl) {
		ImageLoadHelper.with(context, icon).load(iconUrl);
	}

	public void setIcon(int resId) {
		icon.setImageResource(resId);
	}

	public void setIcon(Drawable drawable) {
		// A null drawable is ignored and the current icon stays.
		if (null != drawable) {
			icon.setImageDrawable(drawable);
		}
	}
}
