/*
 * Builds a plain title bar with a title text, a clickable title area and a title icon that can be
 * shown, hidden and animated. The constructor inflates the layout into the given parent and passes
 * it to initView, which runs initBasicView and caches the three views. Every other method works on
 * those cached views. Each method first checks PatchProxy.isSupport and, when it reports a
 * redirect, hands the call to PatchProxy.accessDispatch instead of running its own body.
 */
package com.sankuai.xm.ui.titlebar;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.R;

public class NNormalTitleBar extends NAbstractTitleBar {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView mImTitleIcon;
    /**
     * Held as a plain View because it only receives a click listener; it is looked up by
     * title_container, separately from mTvTitle.
     */
    private View mTitleContainer;
    private TextView mTvTitle;

    public NNormalTitleBar(Context context, ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{context, viewGroup}, this, changeQuickRedirect, false, "2275458c5e68cbfb27f232e90c6bb70c", 4611686018427387904L, new Class[]{Context.class, ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, viewGroup}, this, changeQuickRedirect, false, "2275458c5e68cbfb27f232e90c6bb70c", new Class[]{Context.class, ViewGroup.class}, Void.TYPE);
        } else {
            // With attachToRoot set to true, inflate returns viewGroup, so initView searches the
            // whole parent for the three ids.
            initView(LayoutInflater.from(context).inflate(R.layout.new_titlebar_normal, viewGroup, true));
        }
    }

    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "548c037987726b93f4dd29cd8c089f64", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "548c037987726b93f4dd29cd8c089f64", new Class[]{View.class}, Void.TYPE);
            return;
        }
        initBasicView(view);
        // Here tv_title only needs to be a TextView, because the cast asks for nothing more.
        this.mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        this.mTitleContainer = view.findViewById(R.id.title_container);
        this.mImTitleIcon = (ImageView) view.findViewById(R.id.im_title_icon);
    }

    public void setTitle(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "a6217efef516ef4afad18d594f831ea8", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "a6217efef516ef4afad18d594f831ea8", new Class[]{String.class}, Void.TYPE);
        } else {
            this.mTvTitle.setText(str);
        }
    }

    /**
     * Keeps the spans of styled text; a plain String argument binds to the String overload above
     * instead.
     */
    public void setTitle(CharSequence charSequence) {
        if (PatchProxy.isSupport(new Object[]{charSequence}, this, changeQuickRedirect, false, "e24dd3637721ed45cd399f45ec4e5af9", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{charSequence}, this, changeQuickRedirect, false, "e24dd3637721ed45cd399f45ec4e5af9", new Class[]{CharSequence.class}, Void.TYPE);
        } else {
            this.mTvTitle.setText(charSequence);
        }
    }

    /**
     * i is a string resource id; an id with no resource throws Resources.NotFoundException.
     */
    public void setTitle(@StringRes int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "3a4a13b187a40f4e36e9681db14b7abe", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "3a4a13b187a40f4e36e9681db14b7abe", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.mTvTitle.setText(i);
        }
    }

    public void setTitleTextColor(@DrawableRes int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "40bfdfa20de9bbc7b53fff10904fb13d", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "40bfdfa20de9bbc7b53fff10904fb13d", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // i goes through Resources.getColor, so it must name a color resource; for example, a
            // resource holding #FF333333 yields the int 0xFF333333 that setTextColor receives,
            // while a raw ARGB value would be looked up as an id.
            this.mTvTitle.setTextColor(this.mTvTitle.getResources().getColor(i));
        }
    }

    /**
     * The listener goes on the container and not on mTvTitle, so a tap anywhere in that container
     * triggers it; setOnClickListener also makes the container clickable, and null removes the
     * listener.
     */
    public void settitleOnClickListener(View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{onClickListener}, this, changeQuickRedirect, false, "0a7314a93536404f6555f195410a476d", 4611686018427387904L, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onClickListener}, this, changeQuickRedirect, false, "0a7314a93536404f6555f195410a476d", new Class[]{View.OnClickListener.class}, Void.TYPE);
        } else {
            this.mTitleContainer.setOnClickListener(onClickListener);
        }
    }

    /**
     * Changing the drawable does not change visibility, so an icon hidden earlier still needs
     * showTitleIcon before it can be seen.
     */
    public void setTitleIconDrawable(@DrawableRes int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "19d33bc4fdd2e5bb83937025015e69b5", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "19d33bc4fdd2e5bb83937025015e69b5", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.mImTitleIcon.setImageResource(i);
        }
    }

    /**
     * Undoes hideTitleIcon; the drawable set earlier is kept while the icon is hidden.
     */
    public void showTitleIcon() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "973438b7ae55a71386cb72169a0bcd71", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "973438b7ae55a71386cb72169a0bcd71", new Class[0], Void.TYPE);
        } else {
            this.mImTitleIcon.setVisibility(View.VISIBLE);
        }
    }

    public void hideTitleIcon() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7169faa32ce472ea43d6dab742299e68", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7169faa32ce472ea43d6dab742299e68", new Class[0], Void.TYPE);
        } else {
            // The icon also stops taking layout space.
            this.mImTitleIcon.setVisibility(View.GONE);
        }
    }

    /**
     * startAnimation does not change visibility, so an icon hidden by hideTitleIcon stays unseen;
     * call showTitleIcon first. Starting a new animation on the icon replaces the one that is
     * running.
     */
    public void startTitleIconAnim(Animation animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "6a38716b593b4b90e58339722c9be763", 4611686018427387904L, new Class[]{Animation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "6a38716b593b4b90e58339722c9be763", new Class[]{Animation.class}, Void.TYPE);
        } else {
            this.mImTitleIcon.startAnimation(animation);
        }
    }
}
