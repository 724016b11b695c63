/*
 * Sets up a shared screen shell for activities. initContentView loads a base layout, makes the
 * status bar translucent on KitKat and later, and creates a SystemBarTintManager. It then inflates
 * the subclass layout into the content_container view. Subclasses may override builder() to supply
 * UIParams, which are built once and, when a toolbar is asked for, pushed into the toolbar's views
 * through the public setters. Those view fields are the shared state every setter checks, so
 * setters called before initContentView, or without a toolbar, mostly do nothing. Most methods
 * first ask PatchProxy whether a redirect is in place and, if so, hand the call to
 * PatchProxy.accessDispatch and skip their own body.
 */
package com.meituan.sankuai.cep.component.zygotekit;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.sankuai.aspectj.AspectHandler;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Subclasses call one of the initContentView overloads before any toolbar or status bar setter,
 * because those setters read fields that are only assigned there.
 */
public abstract class BaseToolbarActivity extends AppCompatActivity {
    /**
     * Static hook passed to every PatchProxy check in this class; the shown code only reads it and
     * never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by initContentView(…, true) and null otherwise; setToolbarView nulls the three text
     * view fields again but keeps this one.
     */
    private Toolbar mToolbar;
    private TextView mLeftView;
    private TextView mRightView;
    private TextView mTitleView;

    /**
     * Created on every initContentView call, so a repeated call replaces the earlier manager; the
     * two status bar tint setters use it without a null check.
     */
    private SystemBarTintManager mTintManager;

    /**
     * Built from builder() during initContentView; stays null when builder() returns null.
     */
    private UIParams mUIParams;
    private View mDivider;

    /**
     * Does nothing beyond the patch check.
     */
    public BaseToolbarActivity() {
        if (PatchProxy.isSupport(new Object[0], this, BaseToolbarActivity.changeQuickRedirect, false, "b1f9a77926bb8c9f7019d3d79b5ce521", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, BaseToolbarActivity.changeQuickRedirect, false, "b1f9a77926bb8c9f7019d3d79b5ce521", new Class[0], Void.TYPE);
            return;
        }
    }

    /**
     * hasToolbar decides whether the toolbar views are looked up, shown and styled; the subclass
     * content layout is inflated either way.
     */
    public void initContentView(int layoutResID, boolean hasToolbar) {
        if (PatchProxy.isSupport(new Object[] { Integer.valueOf(layoutResID), Byte.valueOf(hasToolbar ? (byte)1 : (byte)0) }, this, BaseToolbarActivity.changeQuickRedirect, false, "0087a9d2e6ef1318112a5afca13b2eaa", 4611686018427387904L, new Class[] { Integer.TYPE, Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { Integer.valueOf(layoutResID), Byte.valueOf(hasToolbar ? (byte)1 : (byte)0) }, this, BaseToolbarActivity.changeQuickRedirect, false, "0087a9d2e6ef1318112a5afca13b2eaa", new Class[] { Integer.TYPE, Boolean.TYPE }, Void.TYPE);
            return;
        }
        // Window features have to be requested before any content is set, so this comes ahead of
        // setContentView.
        this.supportRequestWindowFeature(1);
        // The base layout must be in place before any findViewById below, including the
        // content_container lookup at the end.
        this.setContentView(R.layout.zygotekit_activity_base_toolbar);
        // setTranslucentStatus is marked for API 19, hence this guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.setTranslucentStatus(true);
        }
        (this.mTintManager = new SystemBarTintManager(this)).a(true);
        this.mTintManager.a(R.color.zygotekit_toolbar_bg);
        // Subclass hook, built here before the toolbar views are looked up so that
        // initToolbarParams can read mUIParams.
        final UIParams.Builder builder = this.builder();
        // A null builder leaves mUIParams null, which initToolbarParams skips entirely and
        // showBackButton replaces with its fallback image.
        if (builder != null) {
            this.mUIParams = builder.build();
        }
        else {
            this.mUIParams = null;
        }
        // Without a toolbar, the toolbar, left, title, right and divider fields stay null. Most
        // setters below then do nothing, and setToolbarDividerColor checks mToolbar, not mDivider.
        if (hasToolbar) {
            this.mToolbar = (Toolbar)this.findViewById(R.id.toolbar);
            this.mLeftView = (TextView)this.findViewById(R.id.toolbar_left);
            this.mTitleView = (TextView)this.findViewById(R.id.toolbar_title);
            this.mRightView = (TextView)this.findViewById(R.id.toolbar_right);
            this.mDivider = this.findViewById(R.id.divider);
            // Made visible only on this path; without a toolbar its visibility is whatever the
            // base layout gives it.
            this.mToolbar.setVisibility(View.VISIBLE);
            // Runs after all five views are found, because every setter it calls checks one of
            // these fields.
            this.initToolbarParams();
        }
        // attachToRoot is true, so the inflated views are added straight into content_container
        // and the return value is not needed.
        LayoutInflater.from(this).inflate(layoutResID, (LinearLayout)this.findViewById(R.id.content_container), true);
    }

    /**
     * The one-argument form always builds without a toolbar, so the toolbar setters have no views
     * to act on; only the status bar tint setters still work.
     */
    public void initContentView(int layoutResID) {
        if (PatchProxy.isSupport(new Object[] { Integer.valueOf(layoutResID) }, this, BaseToolbarActivity.changeQuickRedirect, false, "70285f2897b6e0d5fcfec2e5bea809b7", 4611686018427387904L, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { Integer.valueOf(layoutResID) }, this, BaseToolbarActivity.changeQuickRedirect, false, "70285f2897b6e0d5fcfec2e5bea809b7", new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }
        this.initContentView(layoutResID, false);
    }

    /**
     * Sets or clears one flag in the window attributes, then writes them back with setAttributes
     * so the window applies the change.
     */
    @TargetApi(19)
    private void setTranslucentStatus(final boolean on) {
        if (PatchProxy.isSupport(new Object[] { Byte.valueOf(on ? (byte)1 : (byte)0) }, this, BaseToolbarActivity.changeQuickRedirect, false, "b9066b2dd967c54d1629dc82d8e9fd26", 4611686018427387904L, new Class[] { Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { Byte.valueOf(on ? (byte)1 : (byte)0) }, this, BaseToolbarActivity.changeQuickRedirect, false, "b9066b2dd967c54d1629dc82d8e9fd26", new Class[] { Boolean.TYPE }, Void.TYPE);
            return;
        }
        final Window window = this.getWindow();
        final WindowManager.LayoutParams attrs = window.getAttributes();
        // 0x4000000 is FLAG_TRANSLUCENT_STATUS
        if (on) {
            final WindowManager.LayoutParams layoutParams = attrs;
            layoutParams.flags |= 0x4000000;
        }
        else {
            final WindowManager.LayoutParams layoutParams2 = attrs;
            // 0xFBFFFFFF has every bit set except 0x4000000, so only that flag is cleared and all
            // other window flags are kept.
            layoutParams2.flags &= 0xFBFFFFFF;
        }
        window.setAttributes(attrs);
    }

    /**
     * Null unless builder() returned a non-null Builder during initContentView.
     */
    public UIParams getUIParams() {
        return this.mUIParams;
    }

    /**
     * Override to style the toolbar; the default null means initToolbarParams applies nothing and
     * showBackButton uses its fallback image.
     */
    public UIParams.Builder builder() {
        return null;
    }

    /**
     * The same textColor goes to the left, title and right views, and titleSize, an int, is
     * widened to the float the title size setter takes.
     */
    private void initToolbarParams() {
        if (PatchProxy.isSupport(new Object[0], this, BaseToolbarActivity.changeQuickRedirect, false, "29303735e44e7a306f0111fb9afeaf2c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, BaseToolbarActivity.changeQuickRedirect, false, "29303735e44e7a306f0111fb9afeaf2c", new Class[0], Void.TYPE);
            return;
        }
        // With no params the views keep the styling of the base layout, and the divider keeps the
        // visibility the layout gives it.
        if (this.mUIParams != null) {
            this.setStatusBarTintResource(this.mUIParams.statusBarTintResource);
            this.setToolbarBackground(this.mUIParams.toolbarBackground);
            this.setLeftViewTextColor(this.mUIParams.textColor);
            this.setToolbarTitleColor(this.mUIParams.textColor);
            this.setRightViewTextColor(this.mUIParams.textColor);
            this.setToolbarTitleSize(this.mUIParams.titleSize);
            this.setToolbarDividerColor(this.mUIParams.dividerColor);
        }
    }

    /**
     * Example: with no UIParams the fallback R.mipmap.zygotekit_toolbar_back is used, the same id
     * the Builder sets by default, so both paths show one image unless backButtonImage is changed.
     * Without a toolbar nothing happens, since setBackButtonImage checks mLeftView.
     */
    public void showBackButton() {
        if (PatchProxy.isSupport(new Object[0], this, BaseToolbarActivity.changeQuickRedirect, false, "e9760d1e57c38cf2ca01aeb6bf53b8be", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, BaseToolbarActivity.changeQuickRedirect, false, "e9760d1e57c38cf2ca01aeb6bf53b8be", new Class[0], Void.TYPE);
            return;
        }
        final UIParams uiParams = this.getUIParams();
        this.setBackButtonImage((uiParams != null) ? uiParams.backButtonImage : R.mipmap.zygotekit_toolbar_back);
    }

    /**
     * Replaces every child of the toolbar with view. The three text view fields are nulled, so the
     * title, left and right setters become no-ops afterwards, while the toolbar background, height
     * and divider setters keep working.
     */
    public void setToolbarView(final View view) {
        if (PatchProxy.isSupport(new Object[] { view }, this, BaseToolbarActivity.changeQuickRedirect, false, "abbaee4c858fa3da3c642272290b29f4", 4611686018427387904L, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { view }, this, BaseToolbarActivity.changeQuickRedirect, false, "abbaee4c858fa3da3c642272290b29f4", new Class[] { View.class }, Void.TYPE);
            return;
        }
        if (this.mToolbar != null) {
            this.mRightView = null;
            this.mTitleView = null;
            this.mLeftView = null;
            this.mToolbar.removeAllViews();
            this.mToolbar.addView(view);
        }
    }

    /**
     * colorResId is a color resource id resolved through ContextCompat.getColor, which throws
     * Resources.NotFoundException for an id that is not a resource, such as a raw ARGB value.
     */
    public void setToolbarBackground(final int colorResId) {
        if (PatchProxy.isSupport(new Object[] { colorResId }, this, BaseToolbarActivity.changeQuickRedirect, false, "dcb891d1f8be8eddf0e296ae0ae8ac2d", 4611686018427387904L, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { colorResId }, this, BaseToolbarActivity.changeQuickRedirect, false, "dcb891d1f8be8eddf0e296ae0ae8ac2d", new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }
        if (this.mToolbar != null) {
            this.mToolbar.setBackgroundColor(ContextCompat.getColor(this, colorResId));
        }
    }

    /**
     * height is given in dp and converted to pixels with the screen density.
     */
    public void setToolbarHeight(final int height) {
        if (PatchProxy.isSupport(new Object[] { height }, this, BaseToolbarActivity.changeQuickRedirect, false, "3cdb9c8927939c3b1b2559a646186a79", 4611686018427387904L, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { height }, this, BaseToolbarActivity.changeQuickRedirect, false, "3cdb9c8927939c3b1b2559a646186a79", new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }
        if (this.mToolbar != null) {
            // Adding 0.5 before the int cast rounds to nearest: density 3.0 and height 48 give
            // 144.5, cast to 144; density 1.5 and height 45 give 67.5 + 0.5 = 68.
            final int px = (int)(this.getResources().getDisplayMetrics().density * height + 0.5f);
            // Replaces the toolbar's whole layout params with a new object, so any margins or
            // rules it had before are dropped.
            this.mToolbar.setLayoutParams(new RelativeLayout.LayoutParams(-1, px));
        }
    }

    /**
     * Resolves the string resource first, then sets it as the title text.
     */
    public void setToolbarTitle(final int textResId) {
        if (PatchProxy.isSupport(new Object[] { textResId }, this, BaseToolbarActivity.changeQuickRedirect, false, "cb7d42c7e7a36d1344bbf20ae38ae29d", 4611686018427387904L, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { textResId }, this, BaseToolbarActivity.changeQuickRedirect, false, "cb7d42c7e7a36d1344bbf20ae38ae29d", new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }
        if (this.mTitleView != null) {
            this.mTitleView.setText(this.getString(textResId));
        }
    }

    public void setToolbarTitle(final String text) {
        if (PatchProxy.isSupport(new Object[] { text }, this, BaseToolbarActivity.changeQuickRedirect, false, "35bdddcb0196be28dbc757f4143e345e", 4611686018427387904L, new Class[] { String.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { text }, this, BaseToolbarActivity.changeQuickRedirect, false, "35bdddcb0196be28dbc757f4143e345e", new Class[] { String.class }, Void.TYPE);
            return;
        }
        if (this.mTitleView != null) {
            this.mTitleView.setText(text);
        }
    }

    /**
     * color is a color resource id, resolved through ContextCompat.getColor, not an ARGB value.
     */
    public void setToolbarTitleColor(final int color) {
        if (PatchProxy.isSupport(new Object[] { color }, this, BaseToolbarActivity.changeQuickRedirect, false, "f24356a13dfa26bf9b06594610c566e3", 4611686018427387904L, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { color }, this, BaseToolbarActivity.changeQuickRedirect, false, "f24356a13dfa26bf9b06594610c566e3", new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }
        if (this.mTitleView != null) {
            this.mTitleView.setTextColor(ContextCompat.getColor(this, color));
        }
    }

    /**
     * size is passed with unit code 2, the same code the left and right text size setters use.
     */
    public void setToolbarTitleSize(final float size) {
        if (PatchProxy.isSupport(new Object[] { size }, this, BaseToolbarActivity.changeQuickRedirect, false, "820cd882d11607a70b8d57b26457de72", 4611686018427387904L, new Class[] { Float.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { size }, this, BaseToolbarActivity.changeQuickRedirect, false, "820cd882d11607a70b8d57b26457de72", new Class[] { Float.TYPE }, Void.TYPE);
            return;
        }
        if (this.mTitleView != null) {
            this.mTitleView.setTextSize(2, size);
        }
    }

    /**
     * Replaces any earlier listener, including the finishing one set by setBackButtonImage.
     */
    public void setLeftClickListener(final View.OnClickListener clickListener) {
        if (PatchProxy.isSupport(new Object[] { clickListener }, this, BaseToolbarActivity.changeQuickRedirect, false, "108abf93a2747fd733312c447b1e6f14", 4611686018427387904L, new Class[] { View.OnClickListener.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { clickListener }, this, BaseToolbarActivity.changeQuickRedirect, false, "108abf93a2747fd733312c447b1e6f14", new Class[] { View.OnClickListener.class }, Void.TYPE);
            return;
        }
        if (this.mLeftView != null) {
            this.mLeftView.setOnClickListener(clickListener);
        }
    }

    public void setLeftViewText(final int textResId) {
        if (PatchProxy.isSupport(new Object[] { textResId }, this, BaseToolbarActivity.changeQuickRedirect, false, "28ee764b25412b452739b8e60613124c", 4611686018427387904L, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { textResId }, this, BaseToolbarActivity.changeQuickRedirect, false, "28ee764b25412b452739b8e60613124c", new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }
        if (this.mLeftView != null) {
            this.mLeftView.setText(this.getString(textResId));
        }
    }

    public void setLeftViewTextColor(final int color) {
        if (PatchProxy.isSupport(new Object[] { color }, this, BaseToolbarActivity.changeQuickRedirect, false, "e48c25ee9a8382e97fd090d873bf50c1", 4611686018427387904L, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { color }, this, BaseToolbarActivity.changeQuickRedirect, false, "e48c25ee9a8382e97fd090d873bf50c1", new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }
        if (this.mLeftView != null) {
            this.mLeftView.setTextColor(ContextCompat.getColor(this, color));
        }
    }

    public void setLeftViewTextSize(final int size) {
        if (PatchProxy.isSupport(new Object[] { size }, this, BaseToolbarActivity.changeQuickRedirect, false, "c7eece688a686d416eff17fa470960b9", 4611686018427387904L, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { size }, this, BaseToolbarActivity.changeQuickRedirect, false, "c7eece688a686d416eff17fa470960b9", new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }
        if (this.mLeftView != null) {
            this.mLeftView.setTextSize(2, size);
        }
    }

    /**
     * Puts the drawable in the left compound slot and clears the other three; setBackButtonImage
     * does the same and also sets a click listener.
     */
    public void setLeftViewImage(final int imageId) {
        if (PatchProxy.isSupport(new Object[] { imageId }, this, BaseToolbarActivity.changeQuickRedirect, false, "9c1a1efa8bf3074858104350ae2076a5", 4611686018427387904L, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { imageId }, this, BaseToolbarActivity.changeQuickRedirect, false, "9c1a1efa8bf3074858104350ae2076a5", new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }
        if (this.mLeftView != null) {
            this.mLeftView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, imageId), null, null, null);
        }
    }

    /**
     * Besides setting the left drawable, replaces any left click listener with one that reports
     * the click and finishes the activity; a later setLeftClickListener replaces that one in turn.
     */
    public void setBackButtonImage(final int imageId) {
        if (PatchProxy.isSupport(new Object[] { imageId }, this, BaseToolbarActivity.changeQuickRedirect, false, "880db8b4cd383b551890696bb442e16f", 4611686018427387904L, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { imageId }, this, BaseToolbarActivity.changeQuickRedirect, false, "880db8b4cd383b551890696bb442e16f", new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }
        if (this.mLeftView != null) {
            this.mLeftView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, imageId), null, null, null);
            this.mLeftView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // Static join point describing this listener's onClick; filled by ajc$preClinit in
                // the static block below when no redirect is in place.
                private static JoinPoint.StaticPart ajc$tjp_0 = null;
                
                static {
                    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "eff619b32eef5e5c9ffeb5e9cf073c5e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "eff619b32eef5e5c9ffeb5e9cf073c5e", new Class[0], Void.TYPE);
                    }
                    else {
                        ajc$preClinit();
                    }
                }
                
                // new Object(){}.getClass().getEnclosingClass() yields this anonymous listener
                // class itself, which the Factory uses as the source type of the join point.
                private static void ajc$preClinit() {
                    final Factory factory = new Factory("BaseToolbarActivity.java", new Object() { }.getClass().getEnclosingClass());
                    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.meituan.sankuai.cep.component.zygotekit.BaseToolbarActivity$1", "android.view.View", "v", "", "void"), 203);
                }
                
                @Override
                public void onClick(final View view) {
                    if (PatchProxy.isSupport(new Object[] { view }, this, changeQuickRedirect, false, "2de5e05abcc9feeec92350cf28d03d14", 4611686018427387904L, new Class[] { View.class }, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[] { view }, this, changeQuickRedirect, false, "2de5e05abcc9feeec92350cf28d03d14", new Class[] { View.class }, Void.TYPE);
                        return;
                    }
                    // The click is reported to AspectHandler before finishing, so it is recorded
                    // even though the activity closes.
                    final JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
                    AspectHandler.getInstance().onViewClick(point, view);
                    // BaseToolbarActivity.this is the outer activity, not the listener, so the
                    // screen itself is closed.
                    BaseToolbarActivity.this.finish();
                }
            });
        }
    }

    /**
     * Like setLeftClickListener, replaces any earlier listener on the right view.
     */
    public void setRightClickListener(final View.OnClickListener clickListener) {
        if (PatchProxy.isSupport(new Object[] { clickListener }, this, BaseToolbarActivity.changeQuickRedirect, false, "5f0096f93f00135d8428c96e94938939", 4611686018427387904L, new Class[] { View.OnClickListener.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { clickListener }, this, BaseToolbarActivity.changeQuickRedirect, false, "5f0096f93f00135d8428c96e94938939", new Class[] { View.OnClickListener.class }, Void.TYPE);
            return;
        }
        if (this.mRightView != null) {
            this.mRightView.setOnClickListener(clickListener);
        }
    }

    public void setRightViewText(final int textResId) {
        if (PatchProxy.isSupport(new Object[] { textResId }, this, BaseToolbarActivity.changeQuickRedirect, false, "1469a5655648db3fec167adc371739ef", 4611686018427387904L, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { textResId }, this, BaseToolbarActivity.changeQuickRedirect, false, "1469a5655648db3fec167adc371739ef", new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }
        if (this.mRightView != null) {
            this.mRightView.setText(this.getString(textResId));
        }
    }

    public void setRightViewTextColor(final int color) {
        if (PatchProxy.isSupport(new Object[] { color }, this, BaseToolbarActivity.changeQuickRedirect, false, "2bf80e7612e22a5565093c0541324ea2", 4611686018427387904L, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { color }, this, BaseToolbarActivity.changeQuickRedirect, false, "2bf80e7612e22a5565093c0541324ea2", new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }
        if (this.mRightView != null) {
            this.mRightView.setTextColor(ContextCompat.getColor(this, color));
        }
    }

    public void setRightViewTextSize(final int size) {
        if (PatchProxy.isSupport(new Object[] { size }, this, BaseToolbarActivity.changeQuickRedirect, false, "60de3f1fd961949579eb51e1d1834be3", 4611686018427387904L, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { size }, this, BaseToolbarActivity.changeQuickRedirect, false, "60de3f1fd961949579eb51e1d1834be3", new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }
        if (this.mRightView != null) {
            this.mRightView.setTextSize(2, size);
        }
    }

    /**
     * Puts the drawable in the right compound slot and clears the other three.
     */
    public void setRightViewImage(final int imageId) {
        if (PatchProxy.isSupport(new Object[] { imageId }, this, BaseToolbarActivity.changeQuickRedirect, false, "be97c92a257d705d9c088113a743de8b", 4611686018427387904L, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { imageId }, this, BaseToolbarActivity.changeQuickRedirect, false, "be97c92a257d705d9c088113a743de8b", new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }
        if (this.mRightView != null) {
            this.mRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, imageId), null);
        }
    }

    /**
     * Precondition: initContentView has run, because mTintManager is only created there and is
     * used here without a null check. Unlike the toolbar setters, this works with or without a
     * toolbar.
     */
    public void setStatusBarTintResource(final int resId) {
        if (PatchProxy.isSupport(new Object[] { resId }, this, BaseToolbarActivity.changeQuickRedirect, false, "ab93e049868db71f7919c7cf5cedc4da", 4611686018427387904L, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { resId }, this, BaseToolbarActivity.changeQuickRedirect, false, "ab93e049868db71f7919c7cf5cedc4da", new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }
        this.mTintManager.a(resId);
    }

    /**
     * Same precondition as setStatusBarTintResource: mTintManager must already exist.
     */
    public void setStatusBarTintAlpha(final float alpha) {
        if (PatchProxy.isSupport(new Object[] { alpha }, this, BaseToolbarActivity.changeQuickRedirect, false, "28bb429793b70af13eedaf59df1b8aa5", 4611686018427387904L, new Class[] { Float.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { alpha }, this, BaseToolbarActivity.changeQuickRedirect, false, "28bb429793b70af13eedaf59df1b8aa5", new Class[] { Float.TYPE }, Void.TYPE);
            return;
        }
        this.mTintManager.a(alpha);
    }

    /**
     * Applies the color and makes the divider visible, so a later call shows again a divider
     * hidden by hideToolbarDivider. initToolbarParams calls this, so any UIParams shows the
     * divider from the start.
     */
    public void setToolbarDividerColor(final int colorResId) {
        if (PatchProxy.isSupport(new Object[] { colorResId }, this, BaseToolbarActivity.changeQuickRedirect, false, "1141042d1abba52fc00d49aecebdfb7b", 4611686018427387904L, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { colorResId }, this, BaseToolbarActivity.changeQuickRedirect, false, "1141042d1abba52fc00d49aecebdfb7b", new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }
        if (this.mToolbar != null) {
            this.mDivider.setBackgroundColor(ContextCompat.getColor(this, colorResId));
            this.mDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks mDivider itself, so it is a no-op when no toolbar was set up.
     */
    public void hideToolbarDivider() {
        if (PatchProxy.isSupport(new Object[0], this, BaseToolbarActivity.changeQuickRedirect, false, "8586de861188e262b7979305fe192049", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, BaseToolbarActivity.changeQuickRedirect, false, "8586de861188e262b7979305fe192049", new Class[0], Void.TYPE);
            return;
        }
        if (this.mDivider != null) {
            this.mDivider.setVisibility(View.GONE);
        }
    }
    
    /**
     * Plain holder of resource ids copied from a Builder; titleSize is the one value that is not a
     * resource id. Its fields are public and can still be changed after build.
     */
    public static class UIParams
    {
        public int statusBarTintResource;
        public int toolbarBackground;
        public int leftTextColor;
        public int textColor;
        public int backButtonImage;
        public int titleSize;
        public int dividerColor;
        
        /**
         * Copies each int field by value, so later Builder changes never reach an already built
         * UIParams; the Builder's statusBarColor is stored as statusBarTintResource.
         */
        public UIParams(final Builder builder) {
            this.statusBarTintResource = builder.statusBarColor;
            this.toolbarBackground = builder.toolbarBackground;
            this.leftTextColor = builder.leftTextColor;
            this.backButtonImage = builder.backButtonImage;
            this.textColor = builder.textColor;
            this.titleSize = builder.titleSize;
            this.dividerColor = builder.dividerColor;
        }
        
        /**
         * Starts from the defaults set in its constructor; only textColor and titleSize have
         * chaining setters, the other values are set through the public fields.
         */
        public static class Builder
        {
            public static ChangeQuickRedirect changeQuickRedirect;
            public int statusBarColor;
            public int toolbarBackground;
            public int leftTextColor;
            public int backButtonImage;
            public int textColor;
            public int dividerColor;
            public int titleSize;
            
            /**
             * Defaults are resource ids except titleSize, which is 15 and later goes to
             * setToolbarTitleSize with unit code 2.
             */
            public Builder() {
                if (PatchProxy.isSupport(new Object[0], this, Builder.changeQuickRedirect, false, "24845aaf32d8881191ea1388e73f9c1a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, Builder.changeQuickRedirect, false, "24845aaf32d8881191ea1388e73f9c1a", new Class[0], Void.TYPE);
                    return;
                }
                this.statusBarColor = R.color.status_bar_color;
                this.toolbarBackground = R.color.color_white;
                this.leftTextColor = R.color.color_white;
                this.backButtonImage = R.mipmap.zygotekit_toolbar_back;
                this.textColor = R.color.color_black;
                this.dividerColor = R.color.toolbar_divider_color;
                this.titleSize = 15;
            }
            
            public Builder setTextColor(final int textColor) {
                this.textColor = textColor;
                return this;
            }
            
            public UIParams build() {
                // Makes a new UIParams on each call unless a redirect supplies the result instead.
                return PatchProxy.isSupport(new Object[0], this, Builder.changeQuickRedirect, false, "c3bf31467289ec0881ef9248e88156d2", 4611686018427387904L, new Class[0], UIParams.class) ? (UIParams) PatchProxy.accessDispatch(new Object[0], this, Builder.changeQuickRedirect, false, "c3bf31467289ec0881ef9248e88156d2", new Class[0], UIParams.class) : new UIParams(this);
            }
            
            public Builder setTitleSize(final int titleSize) {
                this.titleSize = titleSize;
                return this;
            }
        }
    }
}
