/*
 * A tab-style view that shows an icon over a text label, plus a badge and a Lottie animation view
 * that, when shown, takes the place of both the icon and the text. The badge is shown either with
 * the stored bubble text or with empty text, and it is hidden through one shared path. Animations
 * load asynchronously from a raw resource or a JSON file, and each request takes a new number from
 * animationId. The load callbacks apply only the newest request. A playIconAlone call made while a
 * load is running is queued through playPending and pendingPlayId, and it runs when that same
 * request finishes.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.io.File;
import java.io.FileInputStream;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import unnamed.LogUtils;

public class MarkTextView extends FrameLayout {
    /**
     * Each method that checks PatchProxy.isSupport skips its own body and hands its arguments to
     * PatchProxy.accessDispatch when that check is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView iconView;
    public TextView textView;
    /**
     * Looked up by MTBadgeView.badgeViewIdRes; the badge methods check it for null, so a layout
     * without that view leaves them doing nothing.
     */
    public MTBadgeView badgeView;
    public LottieAnimationView iconAloneView;
    /**
     * Text shown by setBadgeVisible(true); it starts as "待办" and setBubbleText replaces it.
     */
    public String bubbleText;
    /**
     * True from the start of a load until the newest request succeeds or fails; while it is true,
     * playIconAlone queues instead of playing.
     */
    public boolean animationLoading;
    public boolean playPending;
    /**
     * Number of the request a queued play waits for, or -1 before any play was queued.
     */
    public int pendingPlayId;
    /**
     * Counter raised by one for each load request; a callback whose captured number no longer
     * equals it belongs to a superseded request.
     */
    public int animationId;

    static {
        a.c(-5658240855795644675L);
    }

    public MarkTextView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 2296958)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 2296958);
            return;
        }
        // Unlike the other two constructors, this one does not call initViews, so no layout is
        // inflated and the child view fields stay null.
        this.bubbleText = "待办";
        this.animationLoading = false;
        this.playPending = false;
        this.animationId = 0;
        this.pendingPlayId = -1;
    }

    public MarkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 4350137)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 4350137);
            return;
        }
        this.bubbleText = "待办";
        this.animationLoading = false;
        this.playPending = false;
        this.animationId = 0;
        this.pendingPlayId = -1;
        initViews(context, attrs);
    }

    public MarkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 10907746)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 10907746);
            return;
        }
        this.bubbleText = "待办";
        this.animationLoading = false;
        this.playPending = false;
        this.animationId = 0;
        this.pendingPlayId = -1;
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 6699570)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 6699570);
            return;
        }
        // Attaching to this view makes the inflated children its own, which the findViewById calls
        // below rely on.
        LayoutInflater.from(context).inflate(a.d(R.layout.platform_fast_mt_marktext), this, true);
        this.iconView = (ImageView) findViewById(R.id.icon);
        this.textView = (TextView) findViewById(R.id.text);
        this.iconAloneView = (LottieAnimationView) findViewById(R.id.icon_alone);
        // The animation view starts hidden, so the icon and text show until
        // setIconAloneVisible(true).
        this.iconAloneView.setVisibility(View.GONE);
        this.badgeView = (MTBadgeView) findViewById(MTBadgeView.badgeViewIdRes);
        // The indices read below follow this array's order: 2 is src, 3 is srcAlone and 4 is text.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{R.attr.navTab, R.attr.navTabDivider, R.attr.src, R.attr.srcAlone, R.attr.text, R.attr.textSize});
        Drawable icon = ta.getDrawable(2);
        String text = ta.getString(4);
        Drawable iconAlone = ta.getDrawable(3);
        // When srcAlone is absent, the animation view keeps its own content, while the icon and
        // text below are set even when null.
        if (iconAlone != null) {
            this.iconAloneView.setImageDrawable(iconAlone);
        }
        // The drawables and the string are already read, so the array can be recycled before they
        // are applied.
        ta.recycle();
        this.iconView.setImageDrawable(icon);
        this.textView.setText(text);
    }

    public MTBadgeView getBadgeView() {
        return this.badgeView;
    }

    public boolean isBadgeVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10078491)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10078491)).booleanValue();
        } else if (this.badgeView == null || this.badgeView.getVisibility() != View.VISIBLE) {
            return false;
        } else {
            return true;
        }
    }

    public LottieAnimationView getIconAlone() {
        return this.iconAloneView;
    }

    public ImageView getIconView() {
        return this.iconView;
    }

    public void setBadgeVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, 13617362)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, 13617362);
        } else {
            // Shows the badge with the stored bubble text, or hides it when visible is false.
            updateBadge(visible, this.bubbleText);
        }
    }

    public void setMark(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, 13552513)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, 13552513);
        } else {
            // Shows the badge with empty text instead of the bubble text; bubbleText itself is
            // unchanged, so a later setBadgeVisible(true) shows it again.
            updateBadge(visible, "");
        }
    }

    private void updateBadge(boolean visible, String text) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : 0), text}, this, changeQuickRedirect, 8458916)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : 0), text}, this, changeQuickRedirect, 8458916);
        } else if (visible) {
            showBadge(text);
        } else {
            hideBadge();
        }
    }

    private void showBadge(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 11735491)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 11735491);
            return;
        }
        if (this.badgeView != null) {
            this.badgeView.setVisibility(View.VISIBLE);
            this.badgeView.setText(text);
        }
    }

    private void hideBadge() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8517437)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8517437);
        } else if (this.badgeView != null) {
            this.badgeView.setVisibility(View.GONE);
        }
    }

    public void setAnimatorListener(Animator.AnimatorListener l) {
        if (PatchProxy.isSupport(new Object[]{l}, this, changeQuickRedirect, 15964265)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, changeQuickRedirect, 15964265);
        } else {
            // Listeners are added, not replaced, so each call adds one more listener to the
            // animation view.
            this.iconAloneView.addAnimatorListener(l);
        }
    }

    public void setIcon(Drawable iconAlone) {
        if (PatchProxy.isSupport(new Object[]{iconAlone}, this, changeQuickRedirect, 1245723)) {
            PatchProxy.accessDispatch(new Object[]{iconAlone}, this, changeQuickRedirect, 1245723);
        } else {
            // Sets the static icon, not the animation view, whatever the parameter is called.
            this.iconView.setImageDrawable(iconAlone);
        }
    }

    public void setIconAlone(Drawable iconAlone) {
        if (PatchProxy.isSupport(new Object[]{iconAlone}, this, changeQuickRedirect, 5190537)) {
            PatchProxy.accessDispatch(new Object[]{iconAlone}, this, changeQuickRedirect, 5190537);
        } else {
            this.iconAloneView.setImageDrawable(iconAlone);
        }
    }

    public void setText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 14708917)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 14708917);
            return;
        }
        // Null or empty text is ignored, so this method cannot clear the label.
        if (!TextUtils.isEmpty(text)) {
            TextView textView2 = this.textView;
            if (textView2 != null) {
                textView2.setText(text);
            }
        }
    }

    public void setBubbleText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 15356531)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 15356531);
            return;
        }
        // Stored even while the badge is hidden, so the next setBadgeVisible(true) shows it; a
        // badge showing setMark's empty text gets this text at once.
        this.bubbleText = text;
        if (this.badgeView != null) {
            this.badgeView.setText(text);
        }
    }

    public void setIconAloneAnimation(int drawableResId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(drawableResId)}, this, changeQuickRedirect, 2630850)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(drawableResId)}, this, changeQuickRedirect, 2630850);
            return;
        }
        // Example: a first request gets id 1. A playIconAlone while it loads sets pendingPlayId to
        // 1. A second request gets id 2. When 1 loads it is dropped as superseded, and when 2
        // loads it replaces the composition without playing.
        final int currentAnimationId = this.animationId + 1;
        // Raising animationId before the load starts makes any earlier request still in flight
        // stale at once.
        this.animationId = currentAnimationId;
        this.animationLoading = true;

        LottieCompositionFactory.fromRawRes(getContext(), drawableResId)
                .addListener(composition -> onAnimationLoaded(currentAnimationId, composition))
                .addFailureListener(error -> onAnimationError(currentAnimationId, error));
    }

    public void setIconAloneAnimationFromFile(String filePath) {
        if (PatchProxy.isSupport(new Object[]{filePath}, this, changeQuickRedirect, 4924478)) {
            PatchProxy.accessDispatch(new Object[]{filePath}, this, changeQuickRedirect, 4924478);
            return;
        }

        try {
            // The number is raised before the file is opened, so even a file that fails to open
            // here supersedes any earlier load still in flight.
            final int currentAnimationId = this.animationId + 1;
            this.animationId = currentAnimationId;
            this.animationLoading = true;

            File jsonFile = new File(filePath);
            FileInputStream stream = new FileInputStream(jsonFile);

            // The absolute path is passed as the composition's cache key.
            LottieCompositionFactory.fromJsonInputStream(stream, jsonFile.getAbsolutePath())
                    .addListener(composition -> onFileAnimationLoaded(currentAnimationId, composition))
                    .addFailureListener(error -> onFileAnimationError(currentAnimationId, error));

        } catch (Exception e) {
            // Reached, for example, when the file cannot be opened; clearing both flags lets
            // playIconAlone play the composition already on the view instead of queuing.
            // pendingPlayId is left as it was.
            this.animationLoading = false;
            this.playPending = false;
            LogUtils.debug("setIconAloneAnimationFromFile" + e);
        }
    }

    public void setIconFromFile(String filePath) {
        if (PatchProxy.isSupport(new Object[]{filePath}, this, changeQuickRedirect, 16111350)) {
            PatchProxy.accessDispatch(new Object[]{filePath}, this, changeQuickRedirect, 16111350);
            return;
        }
        try {
            // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded,
            // and the current icon then stays.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            if (bitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                this.iconView.setImageDrawable(drawable);
            }
        } catch (Exception e) {
            LogUtils.debug("setIconFromFile" + e);
        }
    }

    /**
     * 动画加载成功回调
     */
    private void onAnimationLoaded(int animationId, LottieComposition composition) {
        if (PatchProxy.isSupport(new Object[]{animationId, composition}, this, changeQuickRedirect, 7268573)) {
            PatchProxy.accessDispatch(new Object[]{animationId, composition}, this, changeQuickRedirect, 7268573);
            return;
        }

        // The queued-play id is checked first, but only the latest request is applied and
        // played. pendingPlayId is not reset afterwards.
        if (animationId == this.pendingPlayId && animationId == this.animationId) {
            // 这是等待播放的动画
            iconAloneView.setComposition(composition);
            // Cleared only here and in the branch below, so a stale callback leaves the flag set
            // while the newer request is still loading.
            animationLoading = false;

            if (playPending) {
                playPending = false;
                // animationLoading was cleared just above, so playIconAlone takes its direct
                // branch, showing the animation view and playing the new composition.
                playIconAlone(); // 准备好后立即播放
            }
        } else if (animationId == this.animationId) {
            // 这是用户最新设置的动画，直接应用
            iconAloneView.setComposition(composition);
            animationLoading = false;
        }
    }

    /**
     * 动画加载失败回调
     */
    private void onAnimationError(int animationId, Throwable error) {
        if (PatchProxy.isSupport(new Object[]{animationId, error}, this, changeQuickRedirect, 4433115)) {
            PatchProxy.accessDispatch(new Object[]{animationId, error}, this, changeQuickRedirect, 4433115);
            return;
        }

        // Failures of superseded requests are ignored, so they cannot end the loading state of a
        // newer request.
        if (animationId == this.animationId) {
            animationLoading = false;
            // Dropping the queued play keeps a later successful load from starting playback on its
            // own.
            playPending = false;
            // 处理错误
            LogUtils.debug("setIconAloneAnimation failed: " + error);
        }
    }


    /**
     * 从本地文件动画加载成功回调
     */
    private void onFileAnimationLoaded(int animationId, LottieComposition composition) {
        if (PatchProxy.isSupport(new Object[]{animationId, composition}, this, changeQuickRedirect, 10352779)) {
            PatchProxy.accessDispatch(new Object[]{animationId, composition}, this, changeQuickRedirect, 10352779);
            return;
        }

        // Same rules as onAnimationLoaded: a file request numbered 4 with a play queued during its
        // load is applied and played, but if request 5 started meanwhile, the composition of 4 is
        // dropped.
        if (animationId == this.pendingPlayId && animationId == this.animationId) {
            // 这是等待播放的动画
            iconAloneView.setComposition(composition);
            animationLoading = false;

            if (playPending) {
                playPending = false;
                playIconAlone(); // 准备好后立即播放
            }
        } else if (animationId == this.animationId) {
            // 这是用户最新设置的动画，直接应用
            iconAloneView.setComposition(composition);
            animationLoading = false;
        }

    }

    /**
     * 动画加载失败回调
     */
    private void onFileAnimationError(int animationId, Throwable error) {
        if (PatchProxy.isSupport(new Object[]{animationId, error}, this, changeQuickRedirect, 16724937)) {
            PatchProxy.accessDispatch(new Object[]{animationId, error}, this, changeQuickRedirect, 16724937);
            return;
        }
        // Same stale check as onAnimationError, for file-based loads.
        if (animationId == this.animationId) {
            animationLoading = false;
            playPending = false;
            LogUtils.debug("setIconAloneAnimationFromFile failed: " + error);
        }

    }


    public void playIconAlone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8407927)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8407927);
            return;
        }

        // Example: right after setIconAloneAnimation raises animationId to 2, a call here sets
        // playPending and pendingPlayId to 2, and the play runs when load 2 succeeds.
        if (animationLoading) {
            // 如果正在加载动画资源，标记等待播放
            playPending = true;
            pendingPlayId = animationId;
        } else {
            // 直接播放已加载的动画
            if (iconAloneView.getComposition() != null) {
                setIconAloneVisible(true);
                iconAloneView.playAnimation();
            }
        }
    }

    public void setIconAloneVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, 15414713)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, 15414713);
            return;
        }
        // The animation view and the icon-plus-text pair are always shown opposite each other.
        iconAloneView.setVisibility(visible ? View.VISIBLE : View.GONE);
        iconView.setVisibility(visible ? View.GONE : View.VISIBLE);
        textView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }


}
