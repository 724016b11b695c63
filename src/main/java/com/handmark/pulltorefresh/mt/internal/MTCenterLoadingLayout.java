/*
 * A pull header that inflates a layout holding a pull image and a refreshing image. While pulling,
 * onPull grows the pull image's height in proportion to the pull distance. At full measured height
 * it switches to the full drawable, starts its animation and moves to the releasing state, and
 * pulling back returns it to pulling. refreshing swaps the pull image for the refreshing image and
 * plays a frame animation or, by default, an endless rotation, while reset stops both and restores
 * the pulling state. A pull drawable or refreshing drawable set by a caller turns off the growing
 * image or the default rotation.
 */
package com.handmark.pulltorefresh.mt.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.mt.MTPullToRefreshBase;
import com.meituan.android.paladin.b;
import com.sankuai.meituan.merchant.R;

public class MTCenterLoadingLayout extends MTLoadingView {

	/**
	 * These flags gate what reset, refreshing and onPull may show, and they are set from the
	 * visibility setters.
	 */
	private boolean pullImageVisible = true;
	private boolean frameImageVisible = true;

	public static class DrawableHolder {

		Drawable drawable;

		public DrawableHolder(Drawable drawable) {
			this.drawable = drawable;
		}
	}

	/**
	 * Returns null when the array is null, has no value at index 7, or yields a null drawable; the
	 * constructor then keeps its default background.
	 */
	public static DrawableHolder createFromTypedArray(TypedArray array) {
		DrawableHolder holder = null;
		if (array != null && array.hasValue(7)) {
			Drawable drawable = array.getDrawable(7);
			if (drawable != null) {
				holder = new DrawableHolder(drawable);
			}
		}
		return holder;
	}

	/**
	 * PULLING lets the image grow with the pull; RELEASING holds it at full height until the pull
	 * drops back below that height.
	 */
	private static int STATE_PULLING = 1;
	private static int STATE_RELEASING = 2;

	private ImageView refreshingImageView;
	private ImageView pullImageView;
	private Drawable pullDrawable;
	private int pullDrawableHeight;
	/**
	 * Measured once in the constructor; it is both the image's full height and the threshold
	 * onPull compares against.
	 */
	private int pullImageMeasuredHeight;
	private int currentState;
	private boolean customRefreshingDrawable;
	
	private boolean customPullDrawable = false;//标记是否主动设置了pullDrawable

	public MTCenterLoadingLayout(Context context, MTPullToRefreshBase.Mode mode, final DrawableHolder backgroundDrawable) {
		super(context);
		ViewGroup rootLayout = (ViewGroup) LayoutInflater.from(context).inflate(
				b.a(R.layout.mt_pull_to_refresh_center_header), this);
		pullImageView = (ImageView) rootLayout.findViewById(R.id.pull_to_refresh_image);
		pullImageView.setImageResource(b.a(R.drawable.pull_mt_new_image));

		ViewGroup.LayoutParams lp = pullImageView.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		}
		// Measures before any layout pass so onPull has a height to scale by; the UNSPECIFIED
		// height spec lets the image report its natural height.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.UNSPECIFIED);
		pullImageView.measure(widthSpec, heightSpec);
		pullImageMeasuredHeight = pullImageView.getMeasuredHeight();
		if (backgroundDrawable != null && backgroundDrawable.drawable != null) {
			// setBackground only exists from API 16, so older releases use setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				setBackgroundDrawable(backgroundDrawable.drawable);
			} else {
				setBackground(backgroundDrawable.drawable);
			}
		}

		refreshingImageView = (ImageView) rootLayout.findViewById(R.id.refreshing_image);
		refreshingImageView.setImageResource(b.a(R.drawable.refreshing_mt_rotation_animation_1));
		// Puts both images into the pulling state before the view is first shown.
		reset();
	}

	@Override
	public void reset() {
		currentState = STATE_PULLING;
		// Both animations are stopped before visibility changes, so a hidden image is never left
		// running.
		animateImage(pullImageView, false);
		if (pullImageVisible) {
			resetPullImage();
			pullImageView.setVisibility(View.VISIBLE);
		} else {
			pullImageView.setVisibility(View.INVISIBLE);
		}
		animateImage(refreshingImageView, false);
		refreshingImageView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void refreshing() {
		// The refreshing image is shown only when frame visibility was left on; otherwise
		// refreshing just hides the pull image.
		if (pullImageVisible) {
			pullImageView.setVisibility(View.INVISIBLE);
			animateImage(pullImageView, false);
		}
		if (frameImageVisible) {
			refreshingImageView.setVisibility(View.VISIBLE);
			animateImage(refreshingImageView, true);
		}
	}

	@Override
	public void onPull(float pullDistance, float scrollLength) {
		// Does nothing when a caller supplied the pull drawable, so a custom image is never
		// resized here.
		if (pullImageVisible && !customPullDrawable) {
			if (pullDrawable == null || pullDrawableHeight <= 0) {
				pullDrawable = getResources().getDrawable(b.a(R.drawable.pull_mt_new_image));
				pullDrawableHeight = pullDrawable.getIntrinsicHeight();
			}
			// Scales the pull fraction to the image height. With a measured height of 60 and a
			// scroll length of 200, a pull of 100 gives 30, so the image is 30 tall; a pull of 200
			// gives 60, which is not below 60, so the image goes full height and starts animating.
			float mt = pullDistance / scrollLength * pullImageMeasuredHeight;
			if (STATE_PULLING == currentState) {
				if (mt < pullImageMeasuredHeight) {
					setPullImageHeight((int) mt);
				} else {
					//设置到位，并开始动画
					RelativeLayout.LayoutParams pullImageViewLayoutParam = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, pullDrawableHeight);
					pullImageViewLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
					pullImageViewLayoutParam.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.refreshing_image);
					pullImageView.setLayoutParams(pullImageViewLayoutParam);
					pullImageView.setImageDrawable(pullDrawable);
					animateImage(pullImageView, true);
					currentState = STATE_RELEASING;
				}
			} else if (STATE_RELEASING == currentState) {
				// Pulling back below full height returns to pulling and restores the image.
				if (mt < pullImageMeasuredHeight) {
					resetPullImage();
					currentState = STATE_PULLING;
				}
			}
		}
	}

	@Override
	public void setPullImageDrawable(Drawable backgroundDrawable) {
		// A null drawable is ignored and leaves the flag unchanged; once set, the flag stays true
		// until the two-argument overload clears it.
		if (backgroundDrawable != null) {
			customPullDrawable = true;//标记为主动设置了pullDrawable
			pullImageView.setImageDrawable(backgroundDrawable);
		}
	}

	@Override
	public void setPullImageDrawable(Drawable backgroundDrawable, boolean customPullDrawable) {
		if (backgroundDrawable != null) {
			pullImageView.setImageDrawable(backgroundDrawable);
		}
		// The flag is written even when the drawable is null, so it can be cleared without
		// replacing the image.
		this.customPullDrawable = customPullDrawable;
	}

	/**
	 * 设置刷新图片，设置后若不是AnimationDrawable则不播放旋转动画
	 */
	@Override
	public void setRefreshingDrawable(Drawable drawable) {
		if (drawable != null) {
			refreshingImageView.setImageDrawable(drawable);
		}
		// The flag is set even for a null argument, which turns off the default rotation for the
		// current image too.
		customRefreshingDrawable = true;
	}

	private void setPullImageHeight(int height) {
		// Reuses the current params so the alignment rules survive the height change.
		ViewGroup.LayoutParams layoutparams = pullImageView.getLayoutParams();
		layoutparams.height = height;
		pullImageView.setLayoutParams(layoutparams);
	}

	/**
	 * Restores wrap-content height with both alignment rules. A caller's drawable is rewound to
	 * its first frame instead of being replaced; otherwise the default image is loaded again.
	 */
	private void resetPullImage() {
		RelativeLayout.LayoutParams pullImageViewLayoutParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		pullImageViewLayoutParam.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.refreshing_image);
		pullImageViewLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		pullImageView.setLayoutParams(pullImageViewLayoutParam);
		if (customPullDrawable) {
			//如果有主动设置图片，则设置到第一帧
			Drawable drawable = pullImageView.getDrawable();
			if (drawable instanceof AnimationDrawable) {
				AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
				animationDrawable.stop();
				animationDrawable.selectDrawable(0);
			}
		} else {
			pullImageView.setImageResource(b.a(R.drawable.pull_mt_new_image));
		}
	}

	@Override
	public void setFrameImageVisibility(int visibility) {
		// Any value other than VISIBLE, GONE included, clears the flag, so refreshing will then
		// leave the image hidden.
		if (visibility == View.VISIBLE) {
			frameImageVisible = true;
		} else {
			frameImageVisible = false;
		}
		refreshingImageView.setVisibility(visibility);
	}

	@Override
	public void setPullImageVisibility(int visibility) {
		if (visibility == View.VISIBLE) {
			pullImageVisible = true;
		} else {
			pullImageVisible = false;
		}
		pullImageView.setVisibility(visibility);
	}

	/**
	 * 控制图片动画的播放或停止
	 * @param imageView
	 * @param enabled 播放还是停止动画，旋转动画仅在非customRefreshingDrawable时播放
	 */
	private void animateImage(ImageView imageView, boolean enabled) {
		// A frame animation is always stopped first, so starting it begins a fresh run rather than
		// being ignored while it is still running. Any other drawable gets the rotation only on
		// the refreshing image and only when no custom refreshing drawable was set.
		Drawable drawable = imageView.getDrawable();
		if (drawable instanceof AnimationDrawable) {
			AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
			animationDrawable.stop();
			if (enabled) {
				animationDrawable.start();
			}
		} else if (imageView == refreshingImageView && !customRefreshingDrawable) {
			Animation animation = refreshingImageView.getAnimation();

			if (animation != null) {
				refreshingImageView.clearAnimation();
				animation.cancel();
			}
			if (enabled) {
				// Spins around the image's center once every 600 ms, at constant speed and without
				// end, until a call with enabled false cancels it.
				animation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f);
				animation.setDuration(600);
				animation.setInterpolator(new LinearInterpolator());
				animation.setRepeatCount(Animation.INFINITE);
				animation.setFillAfter(true);
				imageView.startAnimation(animation);
			}
		}
	}

	/**
	 * Left empty: this layout's states are driven from onPull, refreshing and reset.
	 */
	@Override
	public void pullToRefresh() {
	}

	@Override
	public void releaseToRefresh() {
	}
}
