/*
 * Builds a tab container that stacks a caller-supplied content view and a CloneView overlay in a
 * FrameLayout, and animates a collapse between them. setResource must be called first: it checks
 * that the title is a TextView, adds both views, gathers the views to hide, and after layout
 * places the overlay over the title using margins. onLayout measures the title's first-line width
 * and the offsets that would center it in the tab. setCollapseProgress uses those offsets to move
 * the overlay while hiding the title and fading the other views, and interpolateWidth gives a tab
 * width that shrinks toward the text width plus padding. Each method first offers its call to
 * PatchProxy and skips its own body when a patch handles it.
 */
package com.meituan.android.common.ui.elastictabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class TabView extends FrameLayout {
    /**
     * Shared by every PatchProxy.isSupport check in this class; when it routes a call,
     * accessDispatch runs in place of the method body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Set only by setResource; a non-null value is the first guard in setCollapseProgress, which
     * also reads titleView and cloneView.
     */
    private View contentView;
    private View titleView;
    private int titleResId;
    /**
     * Starts INVISIBLE with the title as its clone target; its translation is always the current
     * progress times offsetX/offsetY.
     */
    private CloneView cloneView;
    /**
     * Filled in by onLayout: the shift that moves the title to the tab's center, reached at
     * progress 1.
     */
    private int offsetX;
    private int offsetY;
    private Context context;
    /**
     * Filled once by collectChildViews; these views are hidden or faded as the tab collapses.
     */
    private List<View> childViews;
    /**
     * Starts at 0, so a call to setCollapseProgress(0) before any other value is ignored by the
     * unchanged-value guard.
     */
    private float collapseProgress;
    /**
     * Stays 0 until onLayout measures the title, so interpolateWidth uses only the padding before
     * then.
     */
    private int contentTextWidth;

    public TabView(Context context) {
        this(context, null);
        // The chained constructor has already run here, so a patch dispatch adds to that setup
        // instead of replacing it.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "e6e58355222a49638fd2aeea458980ca", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "e6e58355222a49638fd2aeea458980ca", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public TabView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "d28b1ab5e918e963bca9981346d91438", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "d28b1ab5e918e963bca9981346d91438", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public TabView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, patchRedirect, false, "1406f3670fb67e9f5b11999fbc8f218b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, patchRedirect, false, "1406f3670fb67e9f5b11999fbc8f218b", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        childViews = new ArrayList();
        this.context = context;
        collapseProgress = 0.0f;
        this.contentTextWidth = 0;
    }

    /**
     * Skips the view whose id is the title id; for a ViewGroup, its direct children are added, and
     * a non-group view is added itself.
     */
    private void collectChildViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "91be391939ba24cffa3f491ebc693eac", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "91be391939ba24cffa3f491ebc693eac", new Class[]{View.class}, Void.TYPE);
        } else if (view != null && view.getId() != this.titleResId) {
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    if (((ViewGroup) view).getChildAt(i) instanceof View) {
                        this.childViews.add(((ViewGroup) view).getChildAt(i));
                    } else {
                        collectChildViews(((ViewGroup) view).getChildAt(i));
                    }
                }
                return;
            }
            this.childViews.add(view);
        }
    }

    /**
     * Changes margins only if the view's params are MarginLayoutParams; FrameLayout turns the
     * params given to addView into its own margin-capable type.
     */
    private void setViewMargins(View view, int i, int i2, int i3, int i4) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, patchRedirect, false, "2e99122b34b57ceb5dd9ae1d67c61d99", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, patchRedirect, false, "2e99122b34b57ceb5dd9ae1d67c61d99", new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(i, i2, i3, i4);
            // New margins take effect only after a new layout pass.
            view.requestLayout();
        }
    }

    /**
     * Ignores values outside [0,1], repeats of the current value, and any call made before
     * setResource has found the title.
     */
    public void setCollapseProgress(float f) {
        if (PatchProxy.isSupport(new Object[]{new Float(f)}, this, patchRedirect, false, "03bf21b1bbe9e5ec4a21e7218e157361", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(f)}, this, patchRedirect, false, "03bf21b1bbe9e5ec4a21e7218e157361", new Class[]{Float.TYPE}, Void.TYPE);
        } else if (this.contentView != null && this.contentView.findViewById(this.titleResId) != null && f >= 0.0f && f <= 1.0f && f != this.collapseProgress) {
            // Values within 0.0001 of 0 count as fully expanded: everything is restored and the
            // overlay is hidden.
            if (Math.abs(f) < 0.0001f) {
                for (View next : this.childViews) {
                    if (next != null) {
                        next.setVisibility(View.VISIBLE);
                        next.setAlpha(1.0f);
                    }
                }
                this.titleView.setVisibility(View.VISIBLE);
                this.cloneView.setVisibility(View.INVISIBLE);
            } else if (f == 1.0f) {
                // At full collapse only the overlay shows, shifted by the whole offset.
                for (View next2 : this.childViews) {
                    if (next2 != null) {
                        next2.setVisibility(View.INVISIBLE);
                    }
                }
                this.titleView.setVisibility(View.INVISIBLE);
                this.cloneView.setVisibility(View.VISIBLE);
                this.cloneView.setTranslationX(((float) this.offsetX) * f);
                this.cloneView.setTranslationY(f * ((float) this.offsetY));
            } else {
                // Above 0.3 the other views are hidden at once; at or below 0.3 they fade, so the
                // alpha never drops below 0.4.
                if (f > 0.3f) {
                    for (View next3 : this.childViews) {
                        if (next3 != null) {
                            next3.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    for (View next4 : this.childViews) {
                        if (next4 != null) {
                            next4.setVisibility(View.VISIBLE);
                            // The alpha would reach 0 at 0.5; for example, f = 0.2 gives 1 - 0.4 =
                            // 0.6.
                            next4.setAlpha(1.0f - (f / 0.5f));
                        }
                    }
                }
                this.titleView.setVisibility(View.INVISIBLE);
                this.cloneView.setVisibility(View.VISIBLE);
                // Translation scales linearly with progress; with offsetX = 80, f = 0.5 moves the
                // overlay 40 px.
                this.cloneView.setTranslationX(((float) this.offsetX) * f);
                this.cloneView.setTranslationY(f * ((float) this.offsetY));
            }
            // Stored so that repeats are skipped and onLayout can reapply the translation for this
            // progress.
            this.collapseProgress = f;
        }
    }

    /**
     * Throws IllegalArgumentException if the view is null or has no TextView with the given id.
     */
    public void setResource(final View view, int i) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(i)}, this, patchRedirect, false, "976e8db4384e4367a33b112670583302", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(i)}, this, patchRedirect, false, "976e8db4384e4367a33b112670583302", new Class[]{View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // titleView is assigned inside the condition, so it holds the lookup result even when the
        // check fails.
        if (view == null || (this.titleView = view.findViewById(i)) == null || !(this.titleView instanceof TextView)) {
            throw new IllegalArgumentException("(content == null) || (content.findViewById(titleResId) == null) || !(mainView instanceof TextView)");
        }
        this.contentView = view;
        this.titleResId = i;
        this.cloneView = new CloneView(this.context);
        this.cloneView.setVisibility(View.INVISIBLE);
        this.cloneView.setCloneTarget(this.titleView);
        // Content is added before the overlay, so FrameLayout draws the overlay on top of it.
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(this.cloneView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        collectChildViews(view);
        // Screen positions are valid only after layout, so the overlay margins are set in a posted
        // task.
        post(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f572e23e4785edcb21bcf99562575ac9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f572e23e4785edcb21bcf99562575ac9", new Class[0], Void.TYPE);
                    return;
                }
                int[] iArr = {0, 0};
                int[] iArr2 = {0, 0};
                TabView.this.titleView.getLocationOnScreen(iArr);
                view.getLocationOnScreen(iArr2);
                // The margins are the title's screen position minus the content's; for a title at
                // (120, 50) in content at (100, 30), the overlay gets margins (20, 20).
                TabView.this.setViewMargins(TabView.this.cloneView, iArr[0] - iArr2[0], iArr[1] - iArr2[1], 0, 0);
            }
        });
    }

    /**
     * Returns the full width when the text plus padding does not fit; otherwise blends linearly
     * from the full width at f = 0 to that target at f = 1.
     */
    public int interpolateWidth(float f, int i) {
        if (PatchProxy.isSupport(new Object[]{new Float(f), new Integer(i)}, this, patchRedirect, false, "af2d84157f05acf501c1b81c8615bed5", 4611686018427387904L, new Class[]{Float.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Float(f), new Integer(i)}, this, patchRedirect, false, "af2d84157f05acf501c1b81c8615bed5", new Class[]{Float.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        int width = getWidth();
        // Converts 20 dp to pixels, truncates, and doubles it for padding on both sides; at
        // density 2 this is 80 px.
        int applyDimension = ((int) TypedValue.applyDimension(1, 20.0f, getResources().getDisplayMetrics())) * 2;
        int i2 = this.contentTextWidth + applyDimension;
        // Example: width 300, text 100 and padding 80 give a target of 180; f = 0.5 yields 300 +
        // (180 - 300) * 0.5 = 240.
        return i2 <= width ? (int) (((float) width) + ((((float) i2) - ((float) width)) * f)) : width;
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : 0), new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, patchRedirect, false, "0993a47adf6832f06406a3b7970e159f", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : 0), new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, patchRedirect, false, "0993a47adf6832f06406a3b7970e159f", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The children are positioned first, so the title's bounds read below are current.
        super.onLayout(z, i, i2, i3, i4);
        TextView textView = (TextView) this.contentView.findViewById(this.titleResId);
        if (textView != null && textView.getLayout() != null && textView.getHeight() > 0 && getWidth() > 0) {
            // Uses the drawn width of the first line, not the view's width, so the centering
            // follows the visible text.
            this.contentTextWidth = textView.getLayout() == null ? textView.getWidth() : (int) textView.getLayout().getLineWidth(0);
            // Example: tab width 300, text 100 and title left 20 give (300 - 100) / 2 - 20 = 80;
            // offsetY centers the title vertically in the same way.
            this.offsetX = ((getWidth() - this.contentTextWidth) / 2) - textView.getLeft();
            this.offsetY = ((getHeight() - textView.getHeight()) / 2) - textView.getTop();
            // Reapplies the current progress so the overlay stays in the right place when offsets
            // change on relayout.
            this.cloneView.setTranslationX(this.collapseProgress * ((float) this.offsetX));
            this.cloneView.setTranslationY(this.collapseProgress * ((float) this.offsetY));
        }
    }
}
