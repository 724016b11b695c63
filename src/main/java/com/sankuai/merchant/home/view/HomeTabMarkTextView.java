/*
 * Adapts the shared MarkTextView for the home tab. Each constructor runs the superclass setup and
 * then, unless PatchProxy.isSupport reports that a dispatched replacement handles the call,
 * repositions the inherited bubbleImage against the view with id R.id.icon and gives it the
 * home-tab badge image. The repositioning reads bubbleImage from the superclass, so it can only
 * run after super(...) has returned.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.ui.widget.MarkTextView;
import com.sankuai.merchant.home.R;

public class HomeTabMarkTextView extends MarkTextView {
    /**
     * Shared by every instance; each method passes it to PatchProxy.isSupport, so whatever it
     * holds affects all badges at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public HomeTabMarkTextView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "683b352d8586ef5e854b7930d4cce208", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "683b352d8586ef5e854b7930d4cce208", new Class[]{Context.class}, Void.TYPE);
        } else {
            setupBadgeIcon();
        }
    }

    public HomeTabMarkTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "fde6f822ea2b3d57083493ba9dba9ae7", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "fde6f822ea2b3d57083493ba9dba9ae7", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            setupBadgeIcon();
        }
    }

    /**
     * A null bubbleImage leaves the view unchanged. The cast requires bubbleImage's parent to be a
     * RelativeLayout, otherwise a ClassCastException is thrown. addRule(1, 0) clears any anchor
     * held by rule 1 before rule 7 ties the badge to R.id.icon. Writing the params back with
     * setLayoutParams makes the new rules take effect on the next layout pass.
     */
    private void setupBadgeIcon() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "38baa30089f80d2aac622436b0194f7c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "38baa30089f80d2aac622436b0194f7c", new Class[0], Void.TYPE);
            return;
        }
        if (this.bubbleImage != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.bubbleImage.getLayoutParams();
            layoutParams.addRule(1, 0);
            layoutParams.addRule(7, R.id.icon);
            this.bubbleImage.setLayoutParams(layoutParams);
            this.bubbleImage.setImageResource(R.mipmap.home_tab_icon_badge);
        }
    }
}
