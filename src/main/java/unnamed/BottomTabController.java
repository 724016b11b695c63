/*
 * Abstract base for a bottom tab bar. It holds the context, a tab list that starts empty, an
 * optional PlatformViewModel, a tag and a tab switch listener, and it leaves fragment creation,
 * the tab list and all view work to subclasses through the abstract methods. Shared helpers read
 * badges from the view model, play a scale pulse on a visible badge and report tab clicks.
 * getBadge2 returns null until setViewModel has supplied a view model.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.data.BottomTab;
import com.sankuai.merchant.home.model.Badge;
import com.sankuai.merchant.home.model.MerchantBadgesModel;
import com.sankuai.merchant.home.util.PlatformViewModel;
import com.sankuai.merchant.platform.fast.widget.MarkTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BottomTabController {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AnimatorSet badgeAnimator;
    public Context context;
    public PlatformViewModel platformViewModel;
    public Object tabTag;
    public TabSwitchListener tabListener;
    /**
     * Created empty in the constructor. Nothing in this class adds to it.
     */
    public ArrayList<BottomTab> tabs;

    /**
     * This class only stores and returns the listener and never calls onTabSelected itself.
     */
    public interface TabSwitchListener {
        void onTabSelected(String str, boolean z, Bundle bundle);
    }

    public abstract Fragment createFragment(String str, Bundle bundle);

    public abstract ArrayList<BottomTab> getTabs();

    public abstract void removeTabView(ViewGroup viewGroup);

    public abstract void showContent(ViewGroup viewGroup, Object obj, boolean z, boolean z2, Bundle bundle);

    public abstract void showTab(ViewGroup viewGroup, String str, Bundle bundle);

    public abstract void updateTabView(ViewGroup viewGroup, boolean z, boolean z2);

    public BottomTabController(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9579855)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9579855);
            return;
        }
        this.tabs = new ArrayList<>();
        this.context = context;
    }

    /**
     * Returns the badge at position i of the view model's current bottom badge list. It returns
     * null when there is no view model, no current value or no list, or when i is outside
     * 0..size-1; for example, i = 2 with a two-entry list gives null.
     */
    public Badge getBadge2(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10987319)) {
            return (Badge) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10987319);
        }
        PlatformViewModel platformViewModel = this.platformViewModel;
        if (platformViewModel != null) {
            MerchantBadgesModel merchantBadgesModel = platformViewModel.getBottomBadge().getValue();
            if (merchantBadgesModel != null) {
                List<MerchantBadgesModel.Badges> badges = merchantBadgesModel.getBadges();
                if (badges != null && i >= 0 && i < badges.size()) {
                    return badges.get(i).getBadge();
                }
            }
        }
        return null;
    }

    /**
     * Pulses the badge by scaling both axes from 1.0 to 0.85 and back over 500 ms at a linear
     * rate. Does nothing when the badge is hidden.
     */
    public void animateBadge(MarkTextView markTextView) {
        Object[] objArr = {markTextView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7429215)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7429215);
        } else if (markTextView.isBadgeVisible()) {
            View badgeView = markTextView.getBadgeView();
            float[] fArr = {1.0f, 0.85f, 1.0f};
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(badgeView, "scaleX", fArr);
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(badgeView, "scaleY", fArr);
            // Each call builds a new set and stores it in badgeAnimator, so getBadgeAnimator
            // returns the set from the latest call.
            this.badgeAnimator = new AnimatorSet();
            this.badgeAnimator.playTogether(ofFloat, ofFloat2);
            this.badgeAnimator.setDuration(500L);
            // The pivot sits at the bottom-left corner, so the badge shrinks toward that corner
            // rather than toward its center.
            badgeView.setPivotX(0.0f);
            badgeView.setPivotY(badgeView.getHeight());
            this.badgeAnimator.setInterpolator(new LinearInterpolator());
            this.badgeAnimator.start();
        }
    }

    /**
     * Sends one click event with the given text under the "title" key. A null or empty title sends
     * nothing.
     */
    public void reportClick(String str, View view) {
        Object[] objArr = {str, view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10803465)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10803465);
        } else if (!TextUtils.isEmpty(str)) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("title", str);
            MerchantStatistics.writeClick("merchant", this, "b_5pqazupv", hashMap, "c_776m8z0f", view);
        }
    }

    public TabSwitchListener getTabListener() {
        return this.tabListener;
    }

    /**
     * setTag accepts any object, but this cast throws ClassCastException unless a String or null
     * was stored.
     */
    public String getTag() {
        return (String) this.tabTag;
    }

    public PlatformViewModel getViewModel() {
        return this.platformViewModel;
    }

    public void setTabListener(TabSwitchListener tabSwitchListener) {
        this.tabListener = tabSwitchListener;
    }

    public void setTag(Object obj) {
        this.tabTag = obj;
    }

    public void setViewModel(PlatformViewModel platformViewModel) {
        this.platformViewModel = platformViewModel;
    }

    public AnimatorSet getBadgeAnimator() {
        return this.badgeAnimator;
    }
}
