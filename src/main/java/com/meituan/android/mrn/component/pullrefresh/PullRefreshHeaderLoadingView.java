/*
 * Draws a pull-to-refresh header: a pull image that grows with the drag, a different image once
 * the drag passes full height, and a frame animation while refreshing, with a tip text for each
 * phase. The pull library calls onPullY with the drag fraction, refreshing when a refresh starts,
 * and reset when it ends. mPullImageState records between those calls whether the full-height
 * threshold has been crossed. The pull, end and refreshing images can be replaced from strings
 * through getDrawable, so the setters must keep the drawables, their heights and the current state
 * in step.
 */
package com.meituan.android.mrn.component.pullrefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.views.imagehelper.ResourceDrawableIdHelper;
import com.handmark.pulltorefresh.library.internal.LoadingView;
import com.meituan.android.mrn.util.DioBundleUtil;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import unnamed.StreamUtils2;

public class PullRefreshHeaderLoadingView extends LoadingView {
    /**
     * Sizes are in dp; getLoadingViewHeight and getLoadingViewWidth convert them to pixels.
     */
    public static final int LOADING_VIEW_HEIGHT = 21;
    public static final int LOADING_VIEW_WIDTH = 21;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.register(7529668630518293385L);
    }
    public ImageView mHeaderImage;
    public ImageView mRefreshingImage;
    public TextView tipTextView;
    /**
     * mHeaderImageDrawable is restored to the pull image by resetPullImage unless a fixed image is
     * set; mPullEndDrawable is swapped in once the drag reaches full height.
     */
    public Drawable mHeaderImageDrawable;
    public Drawable mPullEndDrawable;
    public Drawable mRefreshingDrawable;
    /**
     * Full measured height of the pull image, which onPullY scales by the drag fraction and uses
     * as the threshold.
     */
    public int mPullImageHeight;
    /**
     * Intrinsic height of the end drawable, used as the layout height after the threshold is
     * crossed.
     */
    public int mPullEndImageHeight;
    /**
     * Set from setPullImageVisibility and setFrameImageVisibility; onPullY, refreshing and reset
     * only touch an image whose flag is true.
     */
    public boolean mShowPullImage,mShowRefreshingImage;
    /**
     * When true the pull image keeps its size and drawable during the drag, and reset rewinds it
     * to frame 0 instead of swapping drawables.
     */
    public boolean mShowFixedPullImage;
    /**
     * Holds one of the two values below; reset returns it to PULL_IMAGE_STATE_PULLING.
     */
    public int mPullImageState;
    public static int PULL_IMAGE_STATE_PULLING = 1;
    public static int PULL_IMAGE_STATE_PULL_HAS_END = 2;

    @SuppressLint("NewApi")
    public PullRefreshHeaderLoadingView(Context context) {

        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = PullRefreshHeaderLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9634531)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9634531);
            return;
        }
        mShowPullImage=true;
        mShowRefreshingImage=true;
        mShowFixedPullImage=false;
        // Inflating with this view as root attaches the layout's children directly to the header.
        ViewGroup headerContainer = (ViewGroup) LayoutInflater.from(context).inflate(com.meituan.android.paladin.Paladin.resolveResource(R.layout.mrn_pull_refresh_header_loading_view), this);
        mHeaderImage = (ImageView) headerContainer.findViewById(R.id.pull_to_refresh_image);
        mHeaderImage.setImageResource(Paladin.resolveResource(R.drawable.mrn_pull_new_image));
        mHeaderImageDrawable = mHeaderImage.getDrawable();

        // Measured only after the drawable is set, so mPullImageHeight reflects that image; the
        // end drawable is loaded separately from the same resource.
        updatePullImageHeight();
        mPullEndDrawable = getResources().getDrawable(Paladin.resolveResource(R.drawable.mrn_pull_new_image));
        mPullEndImageHeight = mPullEndDrawable.getIntrinsicHeight();

        mRefreshingImage = (ImageView) headerContainer.findViewById(R.id.refreshing_image);
        mRefreshingImage.setImageResource(com.meituan.android.paladin.Paladin.resolveResource(R.drawable.mrn_pulltorefresh_center_animation));
        mRefreshingDrawable = mRefreshingImage.getDrawable();

        tipTextView = (TextView) headerContainer.findViewById(R.id.tipTextView);
        // reset leaves both images stopped, with the pull image shown and the refreshing image
        // hidden.
        this.reset();
    }

    private void operateImageAnimation(ImageView imageView, boolean nativeStart) {
        Object[] objArr = {imageView, new Byte(nativeStart ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = PullRefreshHeaderLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15141290)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15141290);
            return;
        }
        // The animation is always stopped first, so a start never runs on top of a running one;
        // drawables that are not AnimationDrawable are left alone.
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.stop();
            if (nativeStart) {
                animationDrawable.start();
            }
        }
    }

    private void resetPullImage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PullRefreshHeaderLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8293685)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8293685);
            return;
        }
        // Fresh params restore the 21 dp size and the alignment to the bottom-left of the
        // refreshing image, which the end-image params set in onPullY do not carry.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getLoadingViewWidth(), getLoadingViewHeight());
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.refreshing_image);
        params.addRule(RelativeLayout.ALIGN_LEFT, R.id.refreshing_image);
        mHeaderImage.setLayoutParams(params);
        // A fixed image keeps its drawable and is rewound to its first frame.
        if (mShowFixedPullImage) {
            Drawable drawable = mHeaderImage.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
        } else {
            // Otherwise the start drawable is restored and remeasured, since the end drawable may
            // have had another height.
            mHeaderImage.setImageDrawable(mHeaderImageDrawable);
            updatePullImageHeight();
        }
    }

    private void setPullImageHeight(int height) {
        Object[] objArr = {new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect = PullRefreshHeaderLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16392544)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16392544);
            return;
        }
        // The existing params are edited in place; they are set by resetPullImage during
        // construction or by onPullY before this runs.
        ViewGroup.LayoutParams params = mHeaderImage.getLayoutParams();
        params.height = height;
        mHeaderImage.setLayoutParams(params);
    }

    private void updatePullImageHeight() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PullRefreshHeaderLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15904480)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15904480);
            return;
        }
        ViewGroup.LayoutParams params = mHeaderImage.getLayoutParams();
        // Before the first layout the view may have no params, so the default loading size is used
        // for measuring.
        if (params == null) {
            params = new ViewGroup.LayoutParams(getLoadingViewWidth(), getLoadingViewHeight());
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
        // The width is exact, while the height spec is UNSPECIFIED so the view reports the height
        // it wants for its drawable rather than its current params height.
        int heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.UNSPECIFIED);
        mHeaderImage.measure(widthSpec, heightSpec);
        mPullImageHeight = mHeaderImage.getMeasuredHeight();
    }

    // Loads a drawable from a resource name, an asset, a Dio bundle file or a file URI.
    public Drawable getDrawable(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = PullRefreshHeaderLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7879175)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7879175);
        }
        // Null or empty input yields null, as does any branch that fails to load.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Drawable drawable = null;
        Uri uri = Uri.parse(str);
        if (uri == null) {
            return null;
        }
        String drawableName = uri.toString();
        // With no scheme, the string is treated as a drawable resource name; an id of 0 means none
        // was found and null is returned.
        if (TextUtils.isEmpty(uri.getScheme())) {
            int drawableId = ResourceDrawableIdHelper.getInstance().getResourceDrawableId(getContext(), drawableName);
            if (drawableId > 0) {
                drawable = getResources().getDrawable(drawableId);
            }
        } else if (TextUtils.equals(uri.getScheme(), "asset")) {
            // Drops the first seven characters, the length of "asset:/"; for example
            // "asset:/img/a.png" gives "img/a.png", and a string of seven characters or fewer
            // returns null.
            String assetPath = drawableName.length() > 7 ? drawableName.substring(7) : null;
            if (TextUtils.isEmpty(assetPath)) {
                return null;
            }
            InputStream inputStream = null;
            try {
                inputStream = getResources().getAssets().open(Paladin.resolveAsset(assetPath));
                drawable = Drawable.createFromStream(inputStream, drawableName);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                StreamUtils2.closeQuietly(inputStream);
            }
        } else if (DioBundleUtil.isDioFileUri(uri)) {
            InputStream inputStream2 = null;
            try {
                inputStream2 = DioBundleUtil.getDioFile(uri).getInputStream();
                drawable = Drawable.createFromStream(inputStream2, drawableName);
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                StreamUtils2.closeQuietly(inputStream2);
            }
        } else if (TextUtils.equals(uri.getScheme(), "file")) {
            InputStream in = null;
            try {
                in = Privacy.createContentResolver(getContext(), str2).openInputStream(uri);
                drawable = Drawable.createFromStream(in, drawableName);
            } catch (FileNotFoundException e3) {
                e3.printStackTrace();
            } finally {
                try {
                    if (null != in) {
                        in.close();
                    }
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
        }
        // A URI with any other scheme, such as http, falls through every branch and yields null.
        return drawable;
    }

    @Override
    public void onPullY(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect = PullRefreshHeaderLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 977062)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 977062);
            return;
        }
        if (mShowPullImage) {
            if (!mShowFixedPullImage) {
                float newHeight = f * this.mPullImageHeight;
                if (PULL_IMAGE_STATE_PULLING == this.mPullImageState) {
                    // While pulling, only the image height changes, truncated to whole pixels.
                    if (newHeight < this.mPullImageHeight) {
                        setPullImageHeight((int) newHeight);
                        tipTextView.setText("下拉刷新");
                    } else {
                        // These params carry no alignment rules and use the end image's own
                        // height; resetPullImage puts the alignment back when the drag falls below
                        // the threshold.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getLoadingViewWidth(), this.mPullEndImageHeight);
                        mHeaderImage.setLayoutParams(params);
                        mHeaderImage.setImageDrawable(this.mPullEndDrawable);
                        operateImageAnimation(mHeaderImage, true);
                        this.mPullImageState = PULL_IMAGE_STATE_PULL_HAS_END;
                        // Tip reads "release to refresh".
                        tipTextView.setText("松手刷新");
                    }
                } else if (PULL_IMAGE_STATE_PULL_HAS_END == this.mPullImageState
                        && this.mPullImageHeight > newHeight) {
                    resetPullImage();
                    this.mPullImageState = PULL_IMAGE_STATE_PULLING;
                    tipTextView.setText("下拉刷新");
                }
            }
        }
    }

    @Override
    public void refreshing() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PullRefreshHeaderLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10081955)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10081955);
            return;
        }
        // The pull image is hidden and its animation stopped, while the refreshing image is shown
        // and started; the tip reads "refreshing…".
        if (mShowPullImage) {
            mHeaderImage.setVisibility(INVISIBLE);
            operateImageAnimation(mHeaderImage, false);
        }
        if (mShowRefreshingImage) {
            mRefreshingImage.setVisibility(VISIBLE);
            operateImageAnimation(mRefreshingImage, true);
        }
        tipTextView.setText("正在刷新…");
    }

    @Override
    public void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PullRefreshHeaderLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11384967)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11384967);
            return;
        }
        // Resetting the state first means the next drag starts from the growing phase even if the
        // last one ended past the threshold.
        mPullImageState = PULL_IMAGE_STATE_PULLING;
        operateImageAnimation(mHeaderImage, false);
        if (mShowPullImage) {
            // resetPullImage runs only when the pull image is shown, so a hidden image keeps
            // whatever size and drawable it had.
            resetPullImage();
            mHeaderImage.setVisibility(VISIBLE);
        }
        else {
            mHeaderImage.setVisibility(INVISIBLE);
        }
        // The refreshing animation is stopped as well as hidden, so it does not keep running while
        // the view is invisible.
        operateImageAnimation(mRefreshingImage, false);
        mRefreshingImage.setVisibility(INVISIBLE);
    }

    /**
     * No work here: the swap to the release state is driven from onPullY.
     */
    @Override
    public void releaseToRefresh() {
    }

    @Override
    public void setFrameImageBackground(Drawable drawable) {
        Object[] objArr = {drawable};
        ChangeQuickRedirect changeQuickRedirect = PullRefreshHeaderLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5383992)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5383992);
            return;
        }
        // Replaces the image shown by the refreshing view; mRefreshingDrawable is left unchanged.
        mRefreshingImage.setImageDrawable(drawable);
    }

    @Override
    public void setFrameImageVisibility(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = PullRefreshHeaderLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14025670)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14025670);
            return;
        }
        // Any value other than VISIBLE, INVISIBLE or GONE alike, clears the flag, so refreshing
        // stops showing this image.
        if (i == VISIBLE) {
            mShowRefreshingImage = true;
        } else {
            mShowRefreshingImage = false;
        }
        mRefreshingImage.setVisibility(i);
    }

    public void setPullEndImageDrawable(String str, String str2) {
        Drawable drawable;
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = PullRefreshHeaderLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10214877)) {
            // When redirected, the else branch is skipped entirely.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10214877);
        } else if ((drawable = getDrawable(str, str2)) != null) {
            // A failed load keeps the previous end drawable.
            this.mPullEndDrawable = drawable;
            this.mPullEndImageHeight = this.mPullEndDrawable.getIntrinsicHeight();
            // The shown image changes at once only when the threshold is already crossed;
            // otherwise the new drawable appears at the next crossing. The view's params keep the
            // earlier height until onPullY sets new ones.
            if (this.mPullImageState == PULL_IMAGE_STATE_PULL_HAS_END) {
                mHeaderImage.setImageDrawable(this.mPullEndDrawable);
                this.mPullEndImageHeight = this.mPullEndDrawable.getIntrinsicHeight();
            }
        }
    }

    @Override
    public void setPullImageDrawable(Drawable drawable) {
        Object[] objArr = {drawable};
        ChangeQuickRedirect changeQuickRedirect = PullRefreshHeaderLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8711706)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8711706);
            return;
        }
        // A null drawable is ignored and leaves the mode unchanged; a non-null one switches to
        // fixed mode, so onPullY stops resizing.
        if (drawable != null) {
            mShowFixedPullImage = true;
            mHeaderImage.setImageDrawable(drawable);
        }
    }

    @Override
    public void setPullImageDrawable(Drawable drawable, boolean z) {
        Object[] objArr = {drawable, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = PullRefreshHeaderLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13241705)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13241705);
            return;
        }
        // The flag is updated even when the drawable is null, so passing false with null returns
        // to scaling mode with the current image.
        if (drawable != null) {
            mHeaderImage.setImageDrawable(drawable);
        }
        this.mShowFixedPullImage = z;
    }

    @Override
    public void setPullImageVisibility(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = PullRefreshHeaderLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14996219)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14996219);
            return;
        }
        // As with the refreshing image, INVISIBLE and GONE both clear the flag, which makes
        // onPullY, refreshing and reset skip the pull image.
        if (i == VISIBLE) {
            mShowPullImage = true;
        } else {
            mShowPullImage = false;
        }
        mHeaderImage.setVisibility(i);
    }


    public void setPullRefreshingImageDrawable(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = PullRefreshHeaderLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3674176)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3674176);
            return;
        }
        Drawable drawable = getDrawable(str, str2);
        // A failed load keeps the current refreshing image.
        if (drawable != null) {
            this.mRefreshingDrawable = drawable;
            mRefreshingImage.setImageDrawable(this.mRefreshingDrawable);
        }
    }

    public void setPullStartImageDrawable(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = PullRefreshHeaderLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7364601)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7364601);
        } else {
            Drawable drawable = getDrawable(str, str2);
            if (drawable != null) {
                // One drawable serves as both start and end image, so crossing the threshold shows
                // the same picture.
                this.mHeaderImageDrawable = drawable;
                this.mPullEndDrawable = drawable;
                this.mPullEndImageHeight = this.mPullEndDrawable.getIntrinsicHeight();
                // In the end state it is shown without remeasuring, so mPullImageHeight keeps the
                // old image's height until the next reset.
                if (this.mPullImageState == PULL_IMAGE_STATE_PULL_HAS_END) {
                    mHeaderImage.setImageDrawable(this.mPullEndDrawable);
                    this.mPullEndImageHeight = this.mPullEndDrawable.getIntrinsicHeight();
                    return;
                }
                // Otherwise it is shown and remeasured, so the drag scaling and threshold use the
                // new image's height.
                mHeaderImage.setImageDrawable(this.mHeaderImageDrawable);
                updatePullImageHeight();
            }
        }
    }

    public void setTipVisible(boolean z) {
        Object[] objArr = {new Byte(z ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11547353)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11547353);
            return;
        }
        if (z == true) {
            tipTextView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the tip's layout space, so hiding it does not shift the images.
            tipTextView.setVisibility(INVISIBLE);
        }
    }

    /**
     * No work here: the pull tip is set from onPullY.
     */
    @Override
    public void pullToRefresh() {
    }

    private int getLoadingViewHeight() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PullRefreshHeaderLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2389701)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2389701)).intValue();
        }
        // 21 dp converted to pixels and truncated; for example, at a density of 3 this gives 63
        // px.
        return (int) PixelUtil.toPixelFromDIP(LOADING_VIEW_HEIGHT);
    }


    private int getLoadingViewWidth() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PullRefreshHeaderLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11501448)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11501448)).intValue();
        }
        // Same conversion as the height, so the pull image defaults to a square.
        return (int) PixelUtil.toPixelFromDIP(LOADING_VIEW_WIDTH);
    }
}
