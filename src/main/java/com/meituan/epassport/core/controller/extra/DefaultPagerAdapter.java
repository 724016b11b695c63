/*
 * Supplies a pager with one or two login pages, account-and-password and SMS, chosen by a login
 * type code that is read once from the PageCallback. resolveTabIndex maps a pager position to tab
 * 1 (account) or tab 2 (mobile). instantiateItem, destroyItem and getPageTitle all go through it,
 * so page content, cached views and titles stay in step. Binding a page stores its widgets in
 * fields that the info builders read later, so a builder needs its page bound first. Clicks that
 * pass shouldSubmitAccount or shouldSubmitMobile log an event and pass the built info to the
 * callback.
 */
package com.meituan.epassport.core.controller.extra;

import android.annotation.SuppressLint;
import android.support.annotation.LayoutRes;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.epassport.AppContextHolder;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.theme.EPassportTheme;
import com.meituan.epassport.track.EventTracker;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.UserStorage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("206b440d006d64b5db61a1b9d583e3a4");
    }

    /**
     * Keys for pageViews: index 0 is the account page and index 1 is the mobile page.
     */
    public static final String[] loginTags = {"account", "mobile"};

    /**
     * Tab numbers returned by resolveTabIndex: 1 means account and 2 means mobile; getPageTitle
     * reads pageTitles[tab - 1].
     */
    private static final int[] tabIndexes = {1, 2};

    /**
     * Order must match tabIndexes: element 0 is the account title and element 1 is the SMS title.
     */
    protected String[] pageTitles;

    protected PageCallback listener;

    protected Map<String, ViewGroup> pageViews;

    protected Button accountButton;

    /**
     * These widget fields point at the most recently bound page and are replaced on each bind.
     */
    protected EditText tenantField, usernameField, passwordField;

    protected Button mobileButton;

    protected EditText phoneField, smsCodeField;

    protected TextView internationalCodeLabel;

    /**
     * Copied once in the constructor, so a later change in the callback's code is not seen by this
     * adapter.
     */
    protected int loginTypeCode;

    public DefaultPagerAdapter(PageCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "b0bc06f8a5ea7d55c08f342d8ff09142", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "b0bc06f8a5ea7d55c08f342d8ff09142");
            return;
        }
        pageTitles = new String[]{
                ResourceUtils.getString(R.string.epassport_login_use_account_and_password),
                ResourceUtils.getString(R.string.epassport_login_use_sms_validate)
        };
        pageViews = new HashMap<>();
        listener = callback;
        // The callback must not be null; it is stored for click and inflate events and asked for
        // the login type once.
        loginTypeCode = callback.getLoginTypeCode();
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1599df87b6b4dc44f12cca11f17e4271", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1599df87b6b4dc44f12cca11f17e4271");
        }
        // Single-mode types show one page. Combined types, and any other type, show two.
        switch (LoginModeUtils.toLoginType(loginTypeCode)) {
            case ACCOUNT:
            case MOBILE:
                return 1;
            case MOBILE_ACCOUNT:
            case ACCOUNT_MOBILE:
                return 2;
            default:
                return 2;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page layout itself, so identity is the right test.
        return view == object;
    }

    @SuppressLint("InflateParams")
    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "12ff1f1940812729bd017c67dfea813a", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "12ff1f1940812729bd017c67dfea813a");
        }
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        LinearLayout layout;
        // Example: with MOBILE_ACCOUNT, position 0 resolves to tab 2 and inflates the mobile page,
        // while position 1 resolves to tab 1 and inflates the account page.
        if (resolveTabIndex(LoginModeUtils.toLoginType(loginTypeCode), position) == 1) {
            // Inflating with a null parent drops the root's layout_* attributes. The page is
            // attached by addView further down.
            layout = (LinearLayout) inflater.inflate(getAccountLayoutId(), null);
            pageViews.put(loginTags[0], layout);
            bindAccountViews(layout);
        } else {
            layout = (LinearLayout) inflater.inflate(getMobileLayoutId(), null);
            // The callback sees the raw mobile layout before its widgets are looked up and its
            // click listener is set; the account branch makes no such callback.
            listener.onLayoutInflated(layout);
            bindMobileViews(layout);
            pageViews.put(loginTags[1], layout);
        }
        container.addView(layout);
        return layout;
    }

    public ViewGroup getAccountView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f497c6a60ef42f27a3b9fa6b30987f9a", 4611686018427387904L)) {
            return (ViewGroup) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f497c6a60ef42f27a3b9fa6b30987f9a");
        }
        return pageViews.get(loginTags[0]);
    }

    @LayoutRes
    public int getAccountLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e99d8304a67c712d131d66d3e1fa7a1c", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e99d8304a67c712d131d66d3e1fa7a1c");
        }
        return b.a(R.layout.epassport_v2_account_login);
    }

    @LayoutRes
    public int getMobileLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "752a7fcfa0abf0d0231af596295d1953", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "752a7fcfa0abf0d0231af596295d1953");
        }
        return b.a(R.layout.epassport_v2_mobile_login);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "56f2d98129c05ace8ba0ab01e3ad88f2", 4611686018427387904L)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "56f2d98129c05ace8ba0ab01e3ad88f2");
        }
        // Folds the position into slot 0 or 1, so position 3 gives slot 1. resolveTabIndex folds
        // again, which changes nothing.
        final int dummyPoint = 2;
        position %= dummyPoint;
        int tabIndex = resolveTabIndex(LoginModeUtils.toLoginType(loginTypeCode), position);
        // Tab 1 reads pageTitles[0] and tab 2 reads pageTitles[1].
        return pageTitles[tabIndex - 1];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "f84bd2378b37a24683ef655c6915c871", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "f84bd2378b37a24683ef655c6915c871");
            return;
        }
        // The cast holds because instantiateItem only returns LinearLayout pages.
        container.removeView((LinearLayout) object);
        // Removes the cache entry under the same tag that instantiateItem used for this position.
        if (resolveTabIndex(LoginModeUtils.toLoginType(loginTypeCode), position) == 1) {
            pageViews.remove(loginTags[0]);
        } else {
            pageViews.remove(loginTags[1]);
        }
    }

    /**
     * Resolves tab index by login type and current position.
     */
    public int resolveTabIndex(EPassportTheme.LoginType mode, int pos) {
        if (PatchProxy.isSupport(new Object[]{mode, new Integer(pos)}, this, changeQuickRedirect, false, "abac8e100aac7d3016a6dbedd7313be3", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{mode, new Integer(pos)}, this, changeQuickRedirect, false, "abac8e100aac7d3016a6dbedd7313be3");
        }
        int obj;
        // For MOBILE_ACCOUNT, slot 0 gives tabIndexes[1] = 2 (mobile first) and slot 1 gives 1.
        // ACCOUNT_MOBILE puts the account page first. ACCOUNT always yields 1 and MOBILE always
        // yields 2, whatever the slot.
        pos %= 2;
        // Example: ACCOUNT_MOBILE with pos 3 folds to 1, so obj = 1 and the result is tab 2
        // (mobile). pos is expected to be non-negative; a negative value folds to a negative slot.
        switch (mode) {
            case ACCOUNT:
                obj = 0;
                break;
            case MOBILE_ACCOUNT:
                obj = (pos + 1) % 2;
                break;
            case ACCOUNT_MOBILE:
                obj = pos;
                break;
            case MOBILE:
                obj = 1;
                break;
            default:
                // Other types put the account page first, the same as ACCOUNT_MOBILE.
                obj = pos;
        }
        // For non-negative pos, obj is 0 or 1, so the lookup stays within tabIndexes.
        return tabIndexes[obj];
    }

    /**
     *  绑定账号登录view的默认数据
     */
    public void bindAccountViews(final LinearLayout layout) {

        if (PatchProxy.isSupport(new Object[]{layout}, this, changeQuickRedirect, false, "63484c8ea042a52e7ecafc125da49da0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{layout}, this, changeQuickRedirect, false, "63484c8ea042a52e7ecafc125da49da0");
            return;
        }
        accountButton = (Button) layout.findViewById(R.id.account_controller_btn);
        tenantField = (EditText) layout.findViewById(R.id.tenant);
        usernameField = (EditText) layout.findViewById(R.id.username);
        passwordField = (EditText) layout.findViewById(R.id.password);

        // The tenant field is visible only when the login type allows it, and the onPageBound hook
        // receives the same visibility code.
        int code = LoginModeUtils.isTenantVisible(loginTypeCode) ? View.VISIBLE : View.GONE;
        tenantField.setVisibility(code);
        onPageBound(layout, code);

        // Prefills the last stored tenant and the first username in the history. A null or empty
        // history leaves the username field as inflated.
        final String tenant = UserStorage.getLastTenant(AppContextHolder.appContext);
        tenantField.setText(tenant);
        final List<String> usernameList = UserStorage.getUsernameHistory(AppContextHolder.appContext);
        if (usernameList != null && usernameList.size() > 0) {
            usernameField.setText(usernameList.get(0));
        }
        // Replaced on each bind, so the button always acts on the current field references.
        accountButton.setOnClickListener(v -> onAccountLoginClick(v));
    }

    private void onAccountLoginClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b2f6e44c86d51ecb5511a8e46118d2e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b2f6e44c86d51ecb5511a8e46118d2e7");
            return;
        }
        // When the check returns false, no event is logged and nothing reaches the callback.
        if (shouldSubmitAccount()) {
            //账号登录页面主登录按钮点击埋点,ID 为 b_6ciybp5j
            EventTracker.onClick("40629608", "c_zh5uep1k", "b_6ciybp5j");
            listener.onAccountLogin(buildAccountLoginInfo());
        }
    }

    /**
     * 绑定手机号登录页的默认数据
     */
    public void bindMobileViews(final LinearLayout layout) {
        if (PatchProxy.isSupport(new Object[]{layout}, this, changeQuickRedirect, false, "868035f567dc83930af6facc6f407d3a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{layout}, this, changeQuickRedirect, false, "868035f567dc83930af6facc6f407d3a");
            return;
        }
        mobileButton = (Button) layout.findViewById(R.id.mobile_controller_btn);
        internationalCodeLabel = (TextView) layout.findViewById(R.id.international_code);
        smsCodeField = (EditText) layout.findViewById(R.id.sms_code);
        phoneField = (EditText) layout.findViewById(R.id.phone_number);

        // The code label is shown only when the login type supports international codes;
        // buildMobileLoginInfo reads it under the same condition.
        int code = LoginModeUtils.supportsInterCode(loginTypeCode) ?
                View.VISIBLE : View.GONE;
        internationalCodeLabel.setVisibility(code);
        // The label gets the default code whether or not it is visible.
        mobileButton.setOnClickListener(v -> onMobileLoginClick(v));
        //给view设置默认值
        internationalCodeLabel.setText(CountryCodes.getDefaultInterCode());
    }

    private void onMobileLoginClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b8499fe779404ea0e46bd839660c4d8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b8499fe779404ea0e46bd839660c4d8d");
            return;
        }
        if (shouldSubmitMobile()) {
            //手机号登录页面主登录按钮点击埋点,ID 为 b_ne4kyo73
            EventTracker.onClick("40629608", "c_zh5uep1k", "b_ne4kyo73");
            listener.onMobileLogin(buildMobileLoginInfo());
        }
    }

    public AccountLoginInfo buildAccountLoginInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ac0a72ca7f86dffd71661ccb93c318d", 4611686018427387904L)) {
            return (AccountLoginInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ac0a72ca7f86dffd71661ccb93c318d");
        }
        AccountLoginInfo info = new AccountLoginInfo();
        // Part type is 0 in default mode and otherwise comes from the global account params. The
        // key is "0", or the stored part key when the type is non-zero.
        int type = LoginModeUtils.useDefaultPartType(loginTypeCode) ? 0 : AccountGlobal.INSTANCE.getAccountParams().getPartType();
        String partKey = "0";
        if (type != 0) {
            partKey = UserStorage.getPartKey(EPassportSDK.getInstance().getContext());
        }
        // A shown tenant field overrides the key. Example: tenant "abc" with type 3 sends part key
        // "abc" and part type 3. isShown is false when the view or an ancestor is hidden, or when
        // it is not attached.
        if (tenantField.isShown()) {
            partKey = tenantField.getText().toString();
        }
        info.setWaiMaiLogin(LoginModeUtils.isWaiMaiLogin(loginTypeCode));
        info.setLogin(usernameField.getText().toString());
        info.setPartKey(partKey);
        info.setPassword(passwordField.getText().toString());
        info.setPartType(type);
        return info;
    }

    public MobileLoginInfo buildMobileLoginInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e4b2d09d58b42b53fa6db99fb38d5cde", 4611686018427387904L)) {
            return (MobileLoginInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e4b2d09d58b42b53fa6db99fb38d5cde");
        }
        MobileLoginInfo info = new MobileLoginInfo();
        int type = LoginModeUtils.useDefaultPartType(loginTypeCode) ?
                0 : AccountGlobal.INSTANCE.getAccountParams().getPartType();
        // Without international code support, the info keeps MobileLoginInfo's own default inter
        // code.
        if (LoginModeUtils.supportsInterCode(loginTypeCode)) {
            info.setInterCode(CountryCodes.toInterCode(internationalCodeLabel
                    .getText().toString()));
        }
        info.setWaiMaiLogin(LoginModeUtils.isWaiMaiLogin(loginTypeCode));
        info.setSmsCode(smsCodeField.getText().toString());
        info.setMobile(phoneField.getText().toString());
        info.setPartType(type);
        return info;
    }

    /**
     * Hook for subclasses to block submission. Here, every click submits.
     */
    public boolean shouldSubmitAccount() {
        return true;
    }

    /**
     * Mobile counterpart of shouldSubmitAccount, which also always allows submission.
     */
    public boolean shouldSubmitMobile() {
        return true;
    }

    /**
     * Called during account binding with the tenant visibility code; empty here.
     */
    public void onPageBound(ViewGroup root, int tenantVisible) {
    }

    /**
     * Contract with the host: getLoginTypeCode is read once in the constructor, and
     * onLayoutInflated fires only for the mobile page.
     */
    public interface PageCallback {

        void onAccountLogin(AccountLoginInfo info);

        void onMobileLogin(MobileLoginInfo info);

        void onLayoutInflated(ViewGroup root);

        int getLoginTypeCode();
    }
}
