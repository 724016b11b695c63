/*
 * Adapts a TitleBarHost to the Picasso NavigatorBarView contract. Each method turns navigator
 * arguments into NavigationItemView instances or plain values and hands them to the host's title
 * bar. The host and context are stored once in the constructor and used by every later call. Each
 * method first lets PatchProxy answer when a patch is installed for it.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.dianping.picasso.PicassoUtils;
import com.dianping.picassocontroller.module.NavigatorModule;
import com.dianping.picassocontroller.widget.NavigatorBarView;
import com.dianping.picassocontroller.widget.NavigationItemView;
import com.dianping.shield.component.widgets.ScTitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PicassoNavBar implements NavigatorBarView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7356661588415334952L);
    }
    public Context context;
    /**
     * All title bar changes go through this host; none of the methods check it for null.
     */
    public TitleBarHost navBarHost;

    public PicassoNavBar(Context context, TitleBarHost navBarHost) {
        Object[] args = {context, navBarHost};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8446377)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8446377);
            return;
        }
        this.context = context;
        this.navBarHost = navBarHost;
    }

    @Override
    public boolean isHidden() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5382970)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5382970);
        }
        // Reports false when the host has no ScTitleBar; otherwise it returns the result of
        // calling e() on that bar. getScTitleBar is called twice, once for the check and once for
        // the call.
        return (navBarHost.getScTitleBar() != null) ? navBarHost.getScTitleBar().e() : false;
    }

    @Override
    public void setHidden(boolean hidden) {
        Object[] args = {Byte.valueOf(hidden ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10407968)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10407968);
            return;
        }
        // Pure delegation: true calls the host's hideTitlebar and false calls showTitlebar.
        if (hidden) {
            navBarHost.hideTitlebar();
        } else {
            navBarHost.showTitlebar();
        }
    }

    @Override
    public void setLeftItems(NavigatorModule.NavItemArgument[] navItemArguments, View.OnClickListener clickListener) {
        Object[] args = {navItemArguments, clickListener};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13431551)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13431551);
            return;
        }
        // A null or empty array, or a host that is not a TitleBarHost2, returns before anything is
        // touched, so the current left items stay as they are.
        if ((navItemArguments == null) || (navItemArguments.length == 0) || !(navBarHost instanceof TitleBarHost2)) return;

        ScTitleBar titleBar = ((TitleBarHost2) navBarHost).getScTitleBar();
        if (titleBar == null) {
            return;
        }
        // g() is called on the bar before any item is added in the loop below.
        titleBar.g();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.leftMargin = PicassoUtils.dip2px(context, 8f);

        // Items are added from the last argument down to the first. With three arguments, index 2
        // is added first under key "2", then "1", then "0". Each view is tagged with its original
        // index so the shared click listener can read back which argument a clicked view came
        // from.
        for (int i = navItemArguments.length - 1; i >= 0; i--) {
            NavigationItemView nivn = new NavigationItemView(context);
            nivn.setOnClickListener(clickListener);
            nivn.setTag(R.id.id_picasso_index, i);
            nivn.bindModel(navItemArguments[i]);
            titleBar.a(nivn, String.valueOf(i), clickListener);
        }
    }

    @Override
    public void setRightItems(NavigatorModule.NavItemArgument[] navItemArguments, View.OnClickListener clickListener) {
        Object[] args = {navItemArguments, clickListener};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13257207)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13257207);
            return;
        }
        // An empty or null array returns before removeAllRightViewItem, so it leaves the existing
        // right items in place instead of clearing them.
        if ((navItemArguments == null) || (navItemArguments.length == 0)) return;

        // Clearing first makes each call replace the right items rather than append to them.
        navBarHost.removeAllRightViewItem();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.leftMargin = PicassoUtils.dip2px(context, 8f);

        // Same reverse order, tags and string keys as the left items. The views go to the host's
        // addRightViewItem instead of the title bar directly, and there is no TitleBarHost2 check.
        for (int i = navItemArguments.length - 1; i >= 0; i--) {
            NavigationItemView nivn = new NavigationItemView(context);
            nivn.setOnClickListener(clickListener);
            nivn.setTag(R.id.id_picasso_index, i);
            nivn.bindModel(navItemArguments[i]);
            navBarHost.addRightViewItem(nivn, String.valueOf(i), clickListener);
        }
    }

    @Override
    public void setTitle(NavigatorModule.NavItemArgument navItemArgument, View.OnClickListener clickListener) {
        Object[] args = {navItemArgument, clickListener};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3897758)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3897758);
            return;
        }
        // A single view bound to the argument becomes the host's custom title view; unlike the
        // item setters, there is no null guard on the argument.
        NavigationItemView nivn = new NavigationItemView(context);
        nivn.bindModel(navItemArgument);
        nivn.setOnClickListener(clickListener);
        navBarHost.setTitleCustomView(nivn, true, true);
    }

    @Override
    public void setBackgroundColor(int color) {
        Object[] args = {Integer.valueOf(color)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 850697)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 850697);
            return;
        }
        // The int is used as an ARGB color; for example, 0xFFFF0000 gives an opaque red
        // ColorDrawable as the title bar background.
        navBarHost.setTitlebarBackground(new ColorDrawable(color));
    }

    @Override
    public void setShadowColor(int i) {

    }
}
