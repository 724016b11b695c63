/*
 * Drives a title bar built from two ViewStubs. initBasicView finds both stubs inside a given root
 * view and inflates them. It keeps references to a left back area (a container with an image and a
 * text) and to a right text button plus two image buttons. The other methods each act on one of
 * those kept views, setting its text, image, listener, enabled state, color, background,
 * visibility or animation. initBasicView must therefore run first, or those calls dereference null
 * fields. Except for setListener, every method first lets PatchProxy dispatch to a patch and runs
 * its own body only when no patch applies.
 */
package com.sankuai.xm.ui.titlebar;

import android.content.res.ColorStateList;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.R;

public class NAbstractTitleBar {

    /**
     * Patch hook read by each PatchProxy check in this class; when a check reports support,
     * accessDispatch runs instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Container for the back image and back text; setOnBackListener and hideBackView act on it, so
     * they cover both children at once.
     */
    protected LinearLayout mBackView;
    protected ImageView mImgBack;
    protected TextView mTextBack;
    /**
     * The only right-side view that takes text, a color list, a background and an enabled state.
     */
    protected TextView mRightTextButton;
    /**
     * Image buttons 2 and 3 have matching setters for image, listener and visibility; only button
     * 2 has an animation entry point.
     */
    protected ImageView mRightImageButton2;
    protected ImageView mRightImageButton3;
    /**
     * Looked up by the id rootview inside the view passed to initBasicView; View.findViewById also
     * checks the view's own id, so this can be the passed view itself.
     */
    protected View mRootView;
    /**
     * A ViewStub removes itself from its parent when inflated and cannot be inflated again, so
     * initBasicView works once per root view.
     */
    protected ViewStub mLeftViewStub;
    protected ViewStub mRightViewStub;
    /**
     * Finish callback stored by setListener; it stays null until that is called.
     */
    protected IFinishView listener;

    public interface IFinishView {
        void onViewFinish();
    }

    public NAbstractTitleBar() {
        // Apart from the patch check there is no setup here; every view field stays null until
        // initBasicView runs.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "99828b0e3afe3909fad83751e57bb233", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "99828b0e3afe3909fad83751e57bb233", new Class[0], Void.TYPE);
        }
    }

    public void initBasicView(View rootView) {
        // When a patch handles this call it replaces all the lookups below, so the view fields
        // then hold whatever the patch assigns.
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, false, "e107695f37aafddbfd0ef366200f03bb", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, false, "e107695f37aafddbfd0ef366200f03bb", new Class[]{View.class}, Void.TYPE);
            // Returning here keeps the original lookups from running a second time after the patch
            // has handled the call.
            return;
        }
        mRootView = rootView.findViewById(R.id.rootview);
        mLeftViewStub = (ViewStub) rootView.findViewById(R.id.titlebar_left_view);
        mRightViewStub = (ViewStub) rootView.findViewById(R.id.title_bar_right_view);
        // inflate swaps the stub for its layout and returns that layout's root, so the back views
        // are searched inside the inflated left layout rather than in rootView.
        View leftView = mLeftViewStub.inflate();
        // The casts rely on the layout declaring these ids as LinearLayout, ImageView and
        // TextView; any other view type throws ClassCastException here.
        mBackView = (LinearLayout) leftView.findViewById(R.id.ly_back_view);
        mImgBack = (ImageView) leftView.findViewById(R.id.img_back);
        mTextBack = (TextView) leftView.findViewById(R.id.text_back);
        // The right stub is handled the same way, and it is inflated after the left one; both
        // inflations happen on every successful call.
        View rightView = mRightViewStub.inflate();
        mRightTextButton = (TextView) rightView.findViewById(R.id.btn_right_text_button);
        mRightImageButton2 = (ImageView) rightView.findViewById(R.id.btn_right_image_button2);
        mRightImageButton3 = (ImageView) rightView.findViewById(R.id.btn_right_image_button3);
    }

    /**
     * The field is assigned with no PatchProxy check in front of it.
     */
    public void setListener(IFinishView listener) {
        this.listener = listener;
    }

    public void hideBackView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "150bf8a2cf4b04c02727683e686bfe67", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Acts on the container, so the image and the text disappear together whatever their
            // own visibility is.
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "150bf8a2cf4b04c02727683e686bfe67", new Class[0], Void.TYPE);
        } else {
            // The view is hidden and takes no layout space.
            mBackView.setVisibility(View.GONE);
        }
    }

    /**
     * The listener is attached to the container rather than to the image or the text, so taps
     * anywhere in the back area go through this one listener; null removes it.
     */
    public void setOnBackListener(View.OnClickListener backListener) {
        if (PatchProxy.isSupport(new Object[]{backListener}, this, changeQuickRedirect, false, "236d794609c920ef6a5987ef3f2f010b", 4611686018427387904L, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{backListener}, this, changeQuickRedirect, false, "236d794609c920ef6a5987ef3f2f010b", new Class[]{View.OnClickListener.class}, Void.TYPE);
        } else {
            mBackView.setOnClickListener(backListener);
        }
    }

    /**
     * resId is passed straight to ImageView.setImageResource; a value of 0 clears the image.
     */
    public void setBackImage(@DrawableRes int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "b113e5419535bcf8b6fd6b23b4b5d58f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "b113e5419535bcf8b6fd6b23b4b5d58f", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            mImgBack.setImageResource(resId);
        }
    }

    /**
     * Both this method and setStrBack write to the same TextView, so whichever runs last decides
     * the back text.
     */
    public void setTextBack(String txtBack) {
        if (PatchProxy.isSupport(new Object[]{txtBack}, this, changeQuickRedirect, false, "d45975f9ca37b43e13c303459862ed3a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{txtBack}, this, changeQuickRedirect, false, "d45975f9ca37b43e13c303459862ed3a", new Class[]{String.class}, Void.TYPE);
        } else {
            mTextBack.setText(txtBack);
        }
    }

    public void setStrBack(@StringRes int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "1626c9f575bb702b33e1c32c4441bfc0", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "1626c9f575bb702b33e1c32c4441bfc0", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The int overload treats resId as a string resource id; for example, setStrBack(5)
            // looks up resource 5 rather than showing the digit.
            mTextBack.setText(resId);
        }
    }

    /**
     * Every show/hide pair in this class switches between VISIBLE and GONE. Hiding the text leaves
     * the back image alone and the reverse, so both can be hidden while the container stays
     * visible and still receives taps.
     */
    public void showTextBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0aea393ad586af18e6a0c6af171334a7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0aea393ad586af18e6a0c6af171334a7", new Class[0], Void.TYPE);
        } else {
            mTextBack.setVisibility(View.VISIBLE);
        }
    }

    public void hideTextBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d3d56c1c41600db45300bbb3ef6e8a72", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d3d56c1c41600db45300bbb3ef6e8a72", new Class[0], Void.TYPE);
        } else {
            mTextBack.setVisibility(View.GONE);
        }
    }

    /**
     * Controls only the back image; hideBackView is the call that removes the whole back area.
     */
    public void showImageBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eacc5aea829d31dadd2a28a4982d841f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eacc5aea829d31dadd2a28a4982d841f", new Class[0], Void.TYPE);
        } else {
            mImgBack.setVisibility(View.VISIBLE);
        }
    }

    public void hideImageBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c9537016a7070fed20056dc3ef05ee18", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c9537016a7070fed20056dc3ef05ee18", new Class[0], Void.TYPE);
        } else {
            mImgBack.setVisibility(View.GONE);
        }
    }

    /**
     * A String argument selects this overload and shows the text as given. An int argument selects
     * the resource overload: setRightTextButtonText(3) looks up resource id 3 and does not display
     * "3".
     */
    public void setRightTextButtonText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "0f581b58a4728d7a00b78ebf20365ef5", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "0f581b58a4728d7a00b78ebf20365ef5", new Class[]{String.class}, Void.TYPE);
        } else {
            mRightTextButton.setText(text);
        }
    }

    /**
     * The listener goes on the text button only; the two image buttons take theirs through their
     * own setters.
     */
    public void setRightTextButtonListener(View.OnClickListener rightListener) {
        if (PatchProxy.isSupport(new Object[]{rightListener}, this, changeQuickRedirect, false, "74f16a728fc581527f269ed07eea7a42", 4611686018427387904L, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rightListener}, this, changeQuickRedirect, false, "74f16a728fc581527f269ed07eea7a42", new Class[]{View.OnClickListener.class}, Void.TYPE);
        } else {
            mRightTextButton.setOnClickListener(rightListener);
        }
    }

    /**
     * A disabled view does not call its click listener, but it stays visible. A ColorStateList
     * from setRightTextColor can show the disabled state.
     */
    public void setRightTextButtonEnable(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4ecfaae507bb2005bdf033f19b7268ca", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4ecfaae507bb2005bdf033f19b7268ca", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            mRightTextButton.setEnabled(enable);
        }
    }

    /**
     * Overload for string resource ids; it writes to the same TextView as the String overload, so
     * the later call wins.
     */
    public void setRightTextButtonText(@StringRes int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "8096bb4ea339500158179e14f2524c3a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "8096bb4ea339500158179e14f2524c3a", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            mRightTextButton.setText(resId);
        }
    }

    /**
     * Visibility is independent of the enabled flag, so a hidden button keeps the enabled state it
     * had when shown again.
     */
    public void showRightTextButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32c86841543a3d61c9bd2ab1ca0facdb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32c86841543a3d61c9bd2ab1ca0facdb", new Class[0], Void.TYPE);
        } else {
            mRightTextButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideRightTextButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0caf9f3081b8452d1dd40fef850ad8c3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0caf9f3081b8452d1dd40fef850ad8c3", new Class[0], Void.TYPE);
        } else {
            mRightTextButton.setVisibility(View.GONE);
        }
    }

    /**
     * The id goes straight through with no range check, unlike setRightTextBackground.
     */
    public void setRightImageButton2Resource(@DrawableRes int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "63e0cf930a600e1ee7b913a1b0410f65", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "63e0cf930a600e1ee7b913a1b0410f65", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            mRightImageButton2.setImageResource(resId);
        }
    }

    /**
     * Replaces any earlier listener on image button 2, since a view holds one click listener at a
     * time.
     */
    public void setRightImageButton2Listener(View.OnClickListener rightImagelistener) {
        if (PatchProxy.isSupport(new Object[]{rightImagelistener}, this, changeQuickRedirect, false, "e22273650a170f386c5efa3e9fca841a", 4611686018427387904L, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rightImagelistener}, this, changeQuickRedirect, false, "e22273650a170f386c5efa3e9fca841a", new Class[]{View.OnClickListener.class}, Void.TYPE);
        } else {
            mRightImageButton2.setOnClickListener(rightImagelistener);
        }
    }

    /**
     * A null list is skipped, so the current text color stays rather than being reset.
     */
    public void setRightTextColor(ColorStateList colors) {
        if (PatchProxy.isSupport(new Object[]{colors}, this, changeQuickRedirect, false, "f0a909af2c622de9e7b65fdd8fe5af93", 4611686018427387904L, new Class[]{ColorStateList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{colors}, this, changeQuickRedirect, false, "f0a909af2c622de9e7b65fdd8fe5af93", new Class[]{ColorStateList.class}, Void.TYPE);
        } else if (colors != null) {
            mRightTextButton.setTextColor(colors);
        }
    }

    /**
     * Only positive ids are applied, so setRightTextBackground(0) leaves the current background in
     * place. View.setBackgroundResource(0) would remove the background, so this method cannot
     * clear it.
     */
    public void setRightTextBackground(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "108dfe8d83aa14f60523b3817ab34db1", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "108dfe8d83aa14f60523b3817ab34db1", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (resId > 0) {
            mRightTextButton.setBackgroundResource(resId);
        }
    }

    /**
     * Image button 2 must be visible for an animation from startImgButton2Anim to be seen, since a
     * GONE view is not drawn.
     */
    public void showRightImageButton2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "474313a2e079f9696075a55e684e8a22", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "474313a2e079f9696075a55e684e8a22", new Class[0], Void.TYPE);
        } else {
            mRightImageButton2.setVisibility(View.VISIBLE);
        }
    }

    public void hideRightImageButton2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ddd447d2937d80182d072671f811ec8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ddd447d2937d80182d072671f811ec8", new Class[0], Void.TYPE);
        } else {
            mRightImageButton2.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as image button 2: the given listener replaces the one set before it on this
     * view.
     */
    public void setRightImageButton3Listener(View.OnClickListener rightImagelistener) {
        if (PatchProxy.isSupport(new Object[]{rightImagelistener}, this, changeQuickRedirect, false, "4eedbb8b11e6816f84e4232d80c2ea76", 4611686018427387904L, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rightImagelistener}, this, changeQuickRedirect, false, "4eedbb8b11e6816f84e4232d80c2ea76", new Class[]{View.OnClickListener.class}, Void.TYPE);
        } else {
            mRightImageButton3.setOnClickListener(rightImagelistener);
        }
    }

    /**
     * resId goes straight to setImageResource; as with the back image, 0 clears the picture.
     */
    public void setRightImageButton3Resource(@DrawableRes int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "d3e82266fc8632bc9edd5f8d6e4794f9", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "d3e82266fc8632bc9edd5f8d6e4794f9", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            mRightImageButton3.setImageResource(resId);
        }
    }

    /**
     * Shows image button 3 without touching button 2, so callers decide how many right-side image
     * buttons appear.
     */
    public void showRightImageButton3() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7fa5be680ccdfe3895b23a555e50063b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7fa5be680ccdfe3895b23a555e50063b", new Class[0], Void.TYPE);
        } else {
            mRightImageButton3.setVisibility(View.VISIBLE);
        }
    }

    public void hideRightImageButton3() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f5b6d3c72c43678df7a6867c5065d6f0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f5b6d3c72c43678df7a6867c5065d6f0", new Class[0], Void.TYPE);
        } else {
            mRightImageButton3.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the given animation on image button 2 only. How long it runs and whether it repeats
     * depend on the Animation the caller built, and the view must be shown for it to be seen.
     */
    public void startImgButton2Anim(Animation anim) {
        if (PatchProxy.isSupport(new Object[]{anim}, this, changeQuickRedirect, false, "8401a35806515d25600d23ee3f90e9e3", 4611686018427387904L, new Class[]{Animation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{anim}, this, changeQuickRedirect, false, "8401a35806515d25600d23ee3f90e9e3", new Class[]{Animation.class}, Void.TYPE);
        } else {
            mRightImageButton2.startAnimation(anim);
        }
    }
}
