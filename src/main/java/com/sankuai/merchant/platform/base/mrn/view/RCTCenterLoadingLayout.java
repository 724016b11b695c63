/*
 * A pull-to-refresh header with two images: a pull image that grows with the drag and a frame
 * image shown while refreshing. onPullY scales the pull image from the drag fraction and switches
 * between the PULLING and READY states. refreshing swaps the pull image for the frame image, and
 * reset puts both back. mState only takes a pulling or ready value once reset has run, so reset
 * must come before onPullY has any effect. The visibility and drawable setters record flags that
 * decide which branch later calls take.
 */
package com.sankuai.merchant.platform.base.mrn.view;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.internal.LoadingView;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class RCTCenterLoadingLayout extends LoadingView {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("b3795885e0cb3c03ddb62de794970312");
    }

    /**
     * mState starts at 0, which is neither of these values, so onPullY changes nothing until reset
     * assigns STATE_PULLING.
     */
    private static int STATE_PULLING = 0x01;
    private static int STATE_READY = 0x02;

    private ImageView mFrameImage;
    private ImageView mPullImage;

    /**
     * This is the pull distance, in pixels, at which the image reaches full size. onPullY sets it
     * to the intrinsic height of the default pull drawable.
     */
    private int mMaxPullHeight;
    private int mState;
    private Drawable mPullDrawable;
    private int mDrawableHeight;

    /**
     * These flags copy the last visibility the caller asked for. reset and refreshing use them to
     * decide which image to show and animate.
     */
    private boolean mFrameImageVisible;
    private boolean mPullImageVisible;
    /**
     * While this is true, onPullY leaves the pull image alone, and resetPullImage rewinds the
     * current drawable instead of loading the default one.
     */
    private boolean mPullImageDrawableSet;
    /**
     * When this is true, updateImageAnimation does not add its own rotation to the frame image.
     */
    private boolean mFrameImageBackgroundSet;
    protected RCTCenterLoadingLayout() {
        super(null);
    }

    @Override
    public void setFrameImageBackground(Drawable drawable) {
        // When PatchProxy reports support for this method, the call goes to accessDispatch and the
        // body below is skipped; every method here starts with the same guard.
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, false, "9e04809db3df82dd7c669a832550a177", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, false, "9e04809db3df82dd7c669a832550a177");
            return;
        }
        if (drawable != null) {
            mFrameImage.setImageDrawable(drawable);
        }
        // The flag is set even for a null drawable, which turns off the built-in spinner while
        // keeping the current image.
        mFrameImageBackgroundSet = true;
    }

    @Override
    public void setPullImageDrawable(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, false, "1ca1667b14a01c9db7a62fda1fe06ac6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, false, "1ca1667b14a01c9db7a62fda1fe06ac6");
            return;
        }
        if (drawable != null) {
            mPullImageDrawableSet = true;
            mPullImage.setImageDrawable(drawable);
        }
    }

    @Override
    public void setPullImageDrawable(Drawable drawable, boolean pullImageFadeIn) {
        if (PatchProxy.isSupport(new Object[]{drawable, new Byte(pullImageFadeIn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c4d0bd538344d83d51d24af7ce7c9112", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{drawable, new Byte(pullImageFadeIn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c4d0bd538344d83d51d24af7ce7c9112");
            return;
        }
        if (drawable != null) {
            mPullImage.setImageDrawable(drawable);
        }
        // Here the flag follows pullImageFadeIn rather than whether a drawable was given, so
        // passing false brings back the default scaling in onPullY even after a drawable is
        // supplied.
        mPullImageDrawableSet = pullImageFadeIn;
    }

    @Override
    public void setFrameImageVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, "fa6da6eebda6219473766701df183751", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, "fa6da6eebda6219473766701df183751");
            return;
        }
        // Only View.VISIBLE counts as visible; both INVISIBLE and GONE clear the flag.
        if (visibility == View.VISIBLE) {
            mFrameImageVisible = true;
        } else {
            mFrameImageVisible = false;
        }
        mFrameImage.setVisibility(visibility);
    }

    @Override
    public void setPullImageVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, "c3f343989e35507644f17a62c66255cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, "c3f343989e35507644f17a62c66255cf");
            return;
        }
        if (visibility == View.VISIBLE) {
            mPullImageVisible = true;
        } else {
            mPullImageVisible = false;
        }
        mPullImage.setVisibility(visibility);
    }

    @Override
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "79291faaed87098d8976f4a40749b550", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "79291faaed87098d8976f4a40749b550");
            return;
        }
        // The animation is stopped before resetPullImage runs, so a custom AnimationDrawable comes
        // back stopped on frame 0 and not mid-cycle.
        mState = STATE_PULLING;
        updateImageAnimation(mPullImage, false);
        if (mPullImageVisible) {
            resetPullImage();
            mPullImage.setVisibility(View.VISIBLE);
        } else {
            mPullImage.setVisibility(View.INVISIBLE);
        }
        updateImageAnimation(mFrameImage, false);
        // The frame image is always hidden here, whatever mFrameImageVisible holds; refreshing
        // shows it again.
        mFrameImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void pullToRefresh() {
    }

    @Override
    public void releaseToRefresh() {
    }

    @Override
    public void refreshing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ccf6c053b4f5c659ead2c97ff1ae4883", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ccf6c053b4f5c659ead2c97ff1ae4883");
            return;
        }
        // Each image changes only if its visibility flag is set, so an image the caller hid stays
        // hidden.
        if (mPullImageVisible) {
            mPullImage.setVisibility(View.INVISIBLE);
            updateImageAnimation(mPullImage, false);
        }
        if (mFrameImageVisible) {
            mFrameImage.setVisibility(View.VISIBLE);
            updateImageAnimation(mFrameImage, true);
        }
    }

    @Override
    public void onPullY(float currentHeight) {
        if (PatchProxy.isSupport(new Object[]{new Float(currentHeight)}, this, changeQuickRedirect, false, "52447d5ec6e6f65ef21220c6edf9c39c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Float(currentHeight)}, this, changeQuickRedirect, false, "52447d5ec6e6f65ef21220c6edf9c39c");
            return;
        }
        // The built-in scaling only runs for a visible pull image that is showing the default
        // drawable.
        if (!mPullImageVisible || mPullImageDrawableSet) {
            return;
        }

        // The default drawable is loaded once and cached; it is loaded again only if its intrinsic
        // height was not positive.
        if (mPullDrawable == null || mDrawableHeight <= 0) {
            mPullDrawable = getResources().getDrawable(b.a(R.drawable.pull_mt_new_image));
            mDrawableHeight = mPullDrawable.getIntrinsicHeight();
            mMaxPullHeight = mDrawableHeight;
        }

        // currentHeight comes in as a fraction of the full pull. With a 120 px drawable, 0.5 gives
        // 60 px, which is below the maximum, so the image is drawn 60 px tall. A value of 1.0
        // gives 120 px, which reaches the maximum and moves the state to READY.
        currentHeight *= mMaxPullHeight;
        if (STATE_PULLING == mState) {
            if (currentHeight < mMaxPullHeight) {
                setPullImageHeight((int) currentHeight);
            } else {
                // At full pull, the layout is rebuilt at the drawable's full height, aligned to
                // the bottom of the refreshing image, and its animation is started.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        mDrawableHeight);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.refreshing_image);
                mPullImage.setLayoutParams(lp);
                mPullImage.setImageDrawable(mPullDrawable);
                updateImageAnimation(mPullImage, true);
                mState = STATE_READY;
            }
        } else if (STATE_READY == mState) {
            // Dropping back below the maximum restores the wrap-content layout and returns
            // to PULLING.
            if (currentHeight < mMaxPullHeight) {
                resetPullImage();
                mState = STATE_PULLING;
            }
        }
    }

    private void setPullImageHeight(int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, "cdc6561256dcd893f6302c6a333a4892", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, "cdc6561256dcd893f6302c6a333a4892");
            return;
        }
        // Only the height is changed; the rest of the current layout params, including the
        // alignment rules, are reused.
        ViewGroup.LayoutParams lp = mPullImage.getLayoutParams();
        lp.height = height;
        mPullImage.setLayoutParams(lp);
    }

    private void resetPullImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a3ace762ffbc1dc299efe7e2d41b6d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a3ace762ffbc1dc299efe7e2d41b6d7");
            return;
        }
        // The wrap-content layout undoes any height that setPullImageHeight set during a partial
        // pull.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.refreshing_image);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mPullImage.setLayoutParams(lp);
        if (mPullImageDrawableSet) {
            Drawable drawable = mPullImage.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable animDrawable = (AnimationDrawable) drawable;
                animDrawable.stop();
                animDrawable.selectDrawable(0);
            }
        } else {
            // Without a custom drawable, the default image is loaded again each time, replacing
            // whatever onPullY placed.
            mPullImage.setImageResource(b.a(R.drawable.pull_mt_new_image));
        }
    }

    private void updateImageAnimation(ImageView view, boolean shouldStart) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(shouldStart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0b7cdade2eb4976fc9d9cec509362808", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(shouldStart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0b7cdade2eb4976fc9d9cec509362808");
            return;
        }
        // An AnimationDrawable is always stopped first, so a start restarts it rather than leaving
        // it running.
        Drawable drawable = view.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animDrawable = (AnimationDrawable) drawable;
            animDrawable.stop();
            if (shouldStart) {
                animDrawable.start();
            }
        } else if (view == mFrameImage && !mFrameImageBackgroundSet) {
            // Any running rotation is cancelled before a new one starts, so repeated calls do not
            // stack animations.
            Animation anim = mFrameImage.getAnimation();
            if (anim != null) {
                mFrameImage.clearAnimation();
                anim.cancel();
            }
            if (shouldStart) {
                // This is one full turn about the image's centre every 600 ms, at constant speed,
                // repeated until cancelled.
                anim = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(600);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(RotateAnimation.INFINITE);
                anim.setFillAfter(true);
                view.startAnimation(anim);
            }
        }
    }
}
