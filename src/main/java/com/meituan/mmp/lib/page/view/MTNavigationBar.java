/*
 * Builds a toolbar by inflating a layout into itself, then drives its back icon, title, loading
 * spinner and menu icon through the CustomNavigationBar overrides. initView runs once from the
 * constructor and sets the starting state: the menu icon and spinner are hidden but keep their
 * space, the title width is capped, the title weight is chosen, and this bar becomes the click
 * listener of both icons. Clicks come back through onClick and are routed by view id. Each method
 * first checks PatchProxy and, when it reports support, lets accessDispatch handle the call
 * instead of the body.
 */
package com.meituan.mmp.lib.page.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.mmp.lib.utils.CanvasArrayUtils;
import com.meituan.mmp.lib.utils.VerifyCodeListener;
import com.meituan.mmp.lib.utils.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class MTNavigationBar extends CustomNavigationBar implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Protected, so subclasses can reach the two icons. Both are assigned in initView and serve as
     * the click targets.
     */
    protected ImageView backIcon;
    protected ImageView menuIcon;
    private ProgressBar progressBar;
    private TextView titleView;

    static {
        PaladinLoader.registerClass("601648b4bb86a818ca4a6fcf033f00a7");
    }

    /**
     * super runs before the PatchProxy check, so the base view exists either way. When the
     * dispatch branch returns, initView is skipped and the view fields stay null, which the null
     * checks in the setters tolerate.
     */
    public MTNavigationBar(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "550d566582d90ce6176ba7c24f8e2639", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "550d566582d90ce6176ba7c24f8e2639");
            return;
        }
        initView(context);
    }

    @Override // com.meituan.mmp.lib.page.view.CustomNavigationBar
    public void setNavigationBarTitle(CharSequence charSequence) {
        Object[] objArr = {charSequence};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8091d9c0e8cea2e6e2beeac703a60e49", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8091d9c0e8cea2e6e2beeac703a60e49");
        } else if (this.titleView != null) {
            this.titleView.setText(charSequence);
        }
    }

    @Override // com.meituan.mmp.lib.page.view.CustomNavigationBar
    public void setNavigationBarTextColor(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "08a7802da8bb70cdbc12f3fd897af4da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "08a7802da8bb70cdbc12f3fd897af4da");
        } else if (this.titleView != null) {
            this.titleView.setTextColor(i);
        }
    }

    @Override // com.meituan.mmp.lib.page.view.CustomNavigationBar
    public void setNavigationBarIconColor(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c6d2daf0967a778f420e88f5339dfa62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c6d2daf0967a778f420e88f5339dfa62");
            return;
        }
        // The back icon is tinted only while shown. A hidden back icon keeps
        // its old tint even after later becoming visible.
        if (this.backIcon != null && this.backIcon.getVisibility() == View.VISIBLE) {
            // ColorStateList.valueOf gives one color for every state, so pressed and normal states
            // get the same tint. The wrapped drawable replaces the original on the view because
            // the tint is set on the wrapper, not on the drawable passed in.
            this.backIcon.setImageDrawable(tintDrawable(this.backIcon.getDrawable(), ColorStateList.valueOf(i)));
            ViewUtils.refresh(this.backIcon);
        }
        // Unlike the back icon, the menu icon is tinted even while INVISIBLE, so it already shows
        // the new color once showNavigationBarMoreMenu makes it visible.
        if (this.menuIcon != null) {
            this.menuIcon.setImageDrawable(tintDrawable(this.menuIcon.getDrawable(), ColorStateList.valueOf(i)));
            ViewUtils.refresh(this.menuIcon);
        }
    }

    @Override // com.meituan.mmp.lib.page.view.CustomNavigationBar
    public void showNavigationBarLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4fe4ea03b44f9c213d68c9a8b49be395", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4fe4ea03b44f9c213d68c9a8b49be395");
        } else if (this.progressBar != null) {
            // Paired with hideNavigationBarLoading. Only visibility changes, so calling either
            // method twice leaves the same state.
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override // com.meituan.mmp.lib.page.view.CustomNavigationBar
    public void hideNavigationBarLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "88f7194552d553909001997e56fb0c93", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "88f7194552d553909001997e56fb0c93");
        } else if (this.progressBar != null) {
            // INVISIBLE keeps the spinner's layout space, so the title does not
            // shift when loading starts or stops.
            this.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override // com.meituan.mmp.lib.page.view.CustomNavigationBar
    public void showNavigationBarMoreMenu() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ad2875f6700186dbbd923c75a214b988", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ad2875f6700186dbbd923c75a214b988");
        } else if (this.menuIcon != null) {
            this.menuIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override // com.meituan.mmp.lib.page.view.CustomNavigationBar
    public void hideNavigationBarMoreMenu() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3a616e2172671022d8893c8d61164e52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3a616e2172671022d8893c8d61164e52");
        } else if (this.menuIcon != null) {
            // The menu keeps its space and the title stays in place.
            this.menuIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void initView(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "38f8bbf36441f95c9209b40b46a4c6df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "38f8bbf36441f95c9209b40b46a4c6df");
            return;
        }
        // Inflated with this bar as the root, so the layout's views become children of the bar.
        // The layout id first passes through PaladinLoader.resolveResource.
        LayoutInflater.from(context).inflate(PaladinLoader.resolveResource(R.layout.mmp_toolbar_layout), this);
        this.backIcon = (ImageView) findViewById(R.id.img_back);
        // The layout must contain the title and img_menu ids. titleView and menuIcon are
        // dereferenced just below without null checks, so a missing id throws NullPointerException
        // during construction.
        this.titleView = (TextView) findViewById(R.id.title);
        // Leave room on both sides of the title for the icons
        this.titleView.setMaxWidth(CanvasArrayUtils.getScreenWidth(context) - CanvasArrayUtils.dpToPx(130));
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        this.menuIcon = (ImageView) findViewById(R.id.img_menu);
        // Starts INVISIBLE, so the bar opens with no menu icon but with its space reserved until
        // showNavigationBarMoreMenu is called.
        this.menuIcon.setVisibility(View.INVISIBLE);
        this.backIcon.setOnClickListener(this);
        this.menuIcon.setOnClickListener(this);
        // defaultFromStyle(0) gives Typeface.NORMAL and defaultFromStyle(1) gives Typeface.BOLD.
        // The title is regular weight when VerifyCodeListener.isEnabled() returns true and bold
        // otherwise.
        if (VerifyCodeListener.isEnabled()) {
            this.titleView.setTypeface(Typeface.defaultFromStyle(0));
        } else {
            this.titleView.setTypeface(Typeface.defaultFromStyle(1));
        }
        // The spinner starts hidden through the same method used later, so the starting layout is
        // the same as after a load finishes.
        hideNavigationBarLoading();
    }

    /**
     * Static, so the PatchProxy check passes null as the receiver and true as the static flag. It
     * returns the wrapped drawable, which callers must set on the view for the tint to show.
     */
    private static Drawable tintDrawable(Drawable drawable, ColorStateList colorStateList) {
        Object[] objArr = {drawable, colorStateList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "9b49cdba152149588c2b2820b0174c7a", 4611686018427387904L)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "9b49cdba152149588c2b2820b0174c7a");
        }
        Drawable wrapped = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrapped, colorStateList);
        return wrapped;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2418faa222dd23e74423b0b7c3ef41f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2418faa222dd23e74423b0b7c3ef41f9");
            return;
        }
        // Only the two icons registered in initView send clicks here; any other id falls to
        // default and is ignored.
        switch (view.getId()) {
            case R.id.img_back:
                // Neither handler is declared in this top-level class, so both come from
                // CustomNavigationBar or one of its ancestors. The menu icon click goes to
                // onUserClickShareIcon.
                onUserClickBackIcon();
                return;
            case R.id.img_menu:
                onUserClickShareIcon();
                return;
            default:
                return;
        }
    }
}
