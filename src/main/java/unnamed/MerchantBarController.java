/*
 * Implements GridLayoutInfo's page-level operations (title bar, login and account, city, location,
 * API service) for the fragment held in host, routing each call to whichever owner can serve it.
 * Title bar calls try getScTitleBar first, then a hosting activity implementing
 * ConfigPropertyHost, then the MerchantActivity's own title bar. Account and service calls try the
 * MerchantActivity and fall back to host as a MerchantFragment. findActivity and findFragment
 * resolve these owners lazily and cache them in fields, so results depend on when host is
 * attached. Location comes from AppShellGlobal whatever the host.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dianping.base.activity.MerchantActivity;
import com.dianping.base.fragment.MerchantFragment;
import com.dianping.model.UserProfile;
import com.dianping.portal.model.CommonUser;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MerchantBarController extends GridLayoutInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached owner activity; null until host is attached to a MerchantActivity.
     */
    public MerchantActivity activity;
    /**
     * Cached host cast to MerchantFragment; stays null when host is some other fragment type.
     */
    public MerchantFragment fragment;

    static {
        com.meituan.android.paladin.a.c(437491793125447329L);
    }

    /**
     * Caches only a MerchantActivity. Until one is found it returns null and checks host again on
     * every call, so an activity attached later is picked up. Once cached, that activity is kept
     * even if host is reattached.
     */
    private MerchantActivity findActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14587021)) {
            return (MerchantActivity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14587021);
        }
        // instanceof is false for a null activity, so a detached host gives null here rather than
        // a cast error.
        if ((this.activity == null) && (this.host.getActivity() instanceof MerchantActivity)) {
            this.activity = (MerchantActivity) this.host.getActivity();
        }
        return this.activity;
    }

    /**
     * Unlike the other methods, there is no dispatcher check here.
     */
    private MerchantFragment findFragment() {
        if (this.fragment == null) {
            Fragment fragment2 = this.host;
            if (fragment2 instanceof MerchantFragment) {
                this.fragment = (MerchantFragment) fragment2;
            }
        }
        return this.fragment;
    }

    /**
     * Precedence is: the ScTitleBar, then a ConfigPropertyHost activity, then the
     * MerchantActivity's title bar. The ConfigPropertyHost check must come before the
     * plain-activity branch so such an activity handles the item itself.
     */
    @Override
    public void addRightViewItem(View view, String str, View.OnClickListener onClickListener) {
        Object[] objArr = {view, str, onClickListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9047544)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9047544);
        } else if (getScTitleBar() != null) {
            getScTitleBar().addRightViewItem(view, str, onClickListener);
        } else if (findActivity() instanceof ConfigPropertyHost) {
            ((ConfigPropertyHost) findActivity()).addRightViewItem(view, str, onClickListener);
        } else if (findActivity() != null) {
            findActivity().getTitleBar().addRightViewItem(view, str, onClickListener);
        } else {
            // With no owner found, findFragment only caches the fragment; the item is not added
            // anywhere. The other title bar setters below end the same way.
            findFragment();
        }
    }

    /**
     * Returns the URL unchanged; no parameters are appended.
     */
    @Override
    public String appendUrlParms(String str) {
        return str;
    }

    /**
     * Returns the activity's city first, then the fragment's, and -1 when neither owner resolves,
     * e.g. before host is attached.
     */
    @Override
    public long cityid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5853925)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5853925)).longValue();
        } else if (findActivity() != null) {
            return findActivity().cityId();
        } else {
            if (findFragment() != null) {
                return findFragment().cityId();
            }
            return -1;
        }
    }

    /**
     * Same precedence as addRightViewItem, but the fragment is not consulted: with no title bar
     * owner the result is null.
     */
    @Override
    public View findRightViewItemByTag(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9458047)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9458047);
        } else if (getScTitleBar() != null) {
            return getScTitleBar().findRightViewItemByTag(str);
        } else {
            if (findActivity() instanceof ConfigPropertyHost) {
                return ((ConfigPropertyHost) findActivity()).findRightViewItemByTag(str);
            }
            if (findActivity() != null) {
                return findActivity().getTitleBar().findRightViewItemByTag(str);
            }
            return null;
        }
    }

    /**
     * Prefers the activity's account; null only when neither owner resolves.
     */
    @Override
    public String getToken() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2791121)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2791121);
        } else if (findActivity() != null) {
            return findActivity().getAccount().token();
        } else {
            if (findFragment() == null) {
                return null;
            }
            return findFragment().getAccount().token();
        }
    }

    /**
     * Builds a new CommonUser on each call by copying account fields. It needs isLogin true and an
     * activity with a non-null account. A login known only through the fragment yields null,
     * because the copy reads only the activity.
     */
    @Override
    public CommonUser getUser() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6771975)) {
            return (CommonUser) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6771975);
        } else if (!isLogin() || findActivity() == null || findActivity().getAccount() == null) {
            return null;
        } else {
            UserProfile account = findActivity().getAccount();
            CommonUser commonUser = new CommonUser();
            commonUser.avatar = account.avatar();
            commonUser.username = account.nickName();
            commonUser.mobile = account.getPhoneNo();
            commonUser.token = account.token();
            commonUser.email = account.email();
            return commonUser;
        }
    }

    /**
     * No fragment fallback: does nothing without a MerchantActivity.
     */
    @Override
    public void gotoLogin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13370041)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13370041);
        } else if (findActivity() != null) {
            findActivity().gotoLogin();
        }
    }

    /**
     * The plain-activity branch calls the activity's hideTitleBar rather than going through its
     * title bar object.
     */
    @Override
    public void hideTitlebar() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14951906)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14951906);
        } else if (getScTitleBar() != null) {
            getScTitleBar().hideTitlebar();
        } else if (findActivity() instanceof ConfigPropertyHost) {
            ((ConfigPropertyHost) findActivity()).hideTitlebar();
        } else if (findActivity() != null) {
            findActivity().hideTitleBar();
        } else {
            findFragment();
        }
    }

    /**
     * False when neither owner resolves.
     */
    @Override
    public boolean isLogin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8516566)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8516566)).booleanValue();
        } else if (findActivity() != null) {
            return findActivity().isLogined();
        } else {
            if (findFragment() == null) {
                return false;
            }
            return findFragment().isLogined();
        }
    }

    /**
     * Read from the global location on every call; host attachment plays no part.
     */
    @Override
    public double latitude() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11730528)) {
            return ((Double) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11730528)).doubleValue();
        }
        return AppShellGlobal.getLocation().getLatitude();
    }

    @Override
    public double longitude() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2308590)) {
            return ((Double) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2308590)).doubleValue();
        }
        return AppShellGlobal.getLocation().getLongitude();
    }

    /**
     * Null when neither owner resolves, so callers must handle a missing service.
     */
    @Override
    public MApiService2 mapiService() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2224214)) {
            return (MApiService2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2224214);
        } else if (findActivity() != null) {
            return findActivity().mapiService();
        } else {
            if (findFragment() == null) {
                return null;
            }
            return findFragment().mapiService();
        }
    }

    /**
     * Same precedence and no-owner behaviour as addRightViewItem.
     */
    @Override
    public void removeAllRightViewItem() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5505004)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5505004);
        } else if (getScTitleBar() != null) {
            getScTitleBar().removeAllRightViewItem();
        } else if (findActivity() instanceof ConfigPropertyHost) {
            ((ConfigPropertyHost) findActivity()).removeAllRightViewItem();
        } else if (findActivity() != null) {
            findActivity().getTitleBar().removeAllRightViewItem();
        } else {
            findFragment();
        }
    }

    /**
     * Removes the item named by str from the first title bar owner found.
     */
    @Override
    public void removeRightViewItem(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9564461)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9564461);
        } else if (getScTitleBar() != null) {
            getScTitleBar().removeRightViewItem(str);
        } else if (findActivity() instanceof ConfigPropertyHost) {
            ((ConfigPropertyHost) findActivity()).removeRightViewItem(str);
        } else if (findActivity() != null) {
            findActivity().getTitleBar().removeRightViewItem(str);
        } else {
            findFragment();
        }
    }

    /**
     * The plain-activity branch sets the activity's subtitle directly.
     */
    @Override
    public void setBarSubtitle(CharSequence charSequence) {
        Object[] objArr = {charSequence};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7937327)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7937327);
        } else if (getScTitleBar() != null) {
            getScTitleBar().setBarSubtitle(charSequence);
        } else if (findActivity() instanceof ConfigPropertyHost) {
            ((ConfigPropertyHost) findActivity()).setBarSubtitle(charSequence);
        } else if (findActivity() != null) {
            findActivity().setSubtitle(charSequence);
        } else {
            findFragment();
        }
    }

    /**
     * The plain-activity branch sets the activity's own title.
     */
    @Override
    public void setBarTitle(CharSequence charSequence) {
        Object[] objArr = {charSequence};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12194028)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12194028);
        } else if (getScTitleBar() != null) {
            getScTitleBar().setBarTitle(charSequence);
        } else if (findActivity() instanceof ConfigPropertyHost) {
            ((ConfigPropertyHost) findActivity()).setBarTitle(charSequence);
        } else if (findActivity() != null) {
            findActivity().setTitle(charSequence);
        } else {
            findFragment();
        }
    }

    /**
     * The boolean is boxed as a Byte of 1 or 0 for the dispatcher's argument array. There is no
     * plain-activity branch: with a MerchantActivity that is not a ConfigPropertyHost and no
     * ScTitleBar, nothing happens.
     */
    @Override
    public void setShowLeftButton(boolean z) {
        Object[] objArr = {new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2311832)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2311832);
        } else if (getScTitleBar() != null) {
            getScTitleBar().setShowLeftButton(z);
        } else if (findActivity() instanceof ConfigPropertyHost) {
            ((ConfigPropertyHost) findActivity()).setShowLeftButton(z);
        } else if (findActivity() == null) {
            findFragment();
        }
    }

    /**
     * Mirrors setShowLeftButton, including the missing plain-activity branch.
     */
    @Override
    public void setShowRightButton(boolean z) {
        Object[] objArr = {new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3516568)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3516568);
        } else if (getScTitleBar() != null) {
            getScTitleBar().setShowRightButton(z);
        } else if (findActivity() instanceof ConfigPropertyHost) {
            ((ConfigPropertyHost) findActivity()).setShowRightButton(z);
        } else if (findActivity() == null) {
            findFragment();
        }
    }

    /**
     * The plain-activity branch puts the view into the title bar's custom content area.
     */
    @Override
    public void setTitleCustomView(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10686312)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10686312);
        } else if (getScTitleBar() != null) {
            getScTitleBar().setTitleCustomView(view);
        } else if (findActivity() instanceof ConfigPropertyHost) {
            ((ConfigPropertyHost) findActivity()).setTitleCustomView(view);
        } else if (findActivity() != null) {
            findActivity().getTitleBar().setCustomContentView(view);
        } else {
            findFragment();
        }
    }

    /**
     * The plain-activity branch sets the drawable as the title bar view's background.
     */
    @Override
    public void setTitlebarBackground(Drawable drawable) {
        Object[] objArr = {drawable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4829230)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4829230);
        } else if (getScTitleBar() != null) {
            getScTitleBar().setTitlebarBackground(drawable);
        } else if (findActivity() instanceof ConfigPropertyHost) {
            ((ConfigPropertyHost) findActivity()).setTitlebarBackground(drawable);
        } else if (findActivity() != null) {
            findActivity().getTitleBar().setBackground(drawable);
        } else {
            findFragment();
        }
    }

    /**
     * The plain-activity branch calls the activity's showTitleBar.
     */
    @Override
    public void showTitlebar() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9671902)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9671902);
        } else if (getScTitleBar() != null) {
            getScTitleBar().showTitlebar();
        } else if (findActivity() instanceof ConfigPropertyHost) {
            ((ConfigPropertyHost) findActivity()).showTitlebar();
        } else if (findActivity() != null) {
            findActivity().showTitleBar();
        } else {
            findFragment();
        }
    }

    /**
     * Three-argument variant: both booleans are boxed for dispatch. As with setShowLeftButton, a
     * plain MerchantActivity gets no call.
     */
    @Override
    public void setTitleCustomView(View view, boolean z, boolean z2) {
        Object[] objArr = {view, new Byte(z ? (byte) 1 : 0), new Byte(z2 ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6776023)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6776023);
        } else if (getScTitleBar() != null) {
            getScTitleBar().setTitleCustomView(view, z, z2);
        } else if (findActivity() instanceof ConfigPropertyHost) {
            ((ConfigPropertyHost) findActivity()).setTitleCustomView(view, z, z2);
        } else if (findActivity() == null) {
            findFragment();
        }
    }

    /**
     * Logs out through the activity, or else through the fragment's account service when one
     * exists; does nothing when neither owner resolves.
     */
    @Override
    public void logout5() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2179314)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2179314);
        } else if (findActivity() != null) {
            findActivity().logout();
        } else if (findFragment() != null && findFragment().accountService() != null) {
            findFragment().accountService().logout();
        }
    }
}
