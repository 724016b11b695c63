/*
 * Pager adapter for the login tabs. It shows a caller-supplied list of content views as pages and
 * takes each page's title from an array picked once, in the constructor, from the theme's login
 * type. Pages and titles are indexed separately: getCount, instantiateItem and destroyItem use the
 * view list, while getPageTitle uses the title array, so the two must line up for every position
 * the pager shows. Each method first checks PatchProxy and returns what accessDispatch gives when
 * it reports support.
 */
package com.meituan.epassport.modules.login.view;

import android.support.v4.view.PagerAdapter;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.epassport.theme.BizThemeManager;
import com.meituan.epassport.theme.EPassportTheme;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class CustomLoginPagerAdapter extends PagerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference, not copied; pages are its elements in order, and a null list gives zero
     * pages.
     */
    private List<View> mContentViews;
    /**
     * Holds one or two titles depending on the login type; it stays null if the type is none of
     * the four handled below.
     */
    private String[] tabTitleArr;

    public CustomLoginPagerAdapter(List<View> contentViews) {
        if (PatchProxy.isSupport(new Object[]{contentViews}, this, changeQuickRedirect, false, "35c8c20a0c5f1e1d08deb60c9966d901", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{contentViews}, this, changeQuickRedirect, false, "35c8c20a0c5f1e1d08deb60c9966d901", new Class[]{List.class}, Void.TYPE);
            return;
        }
        mContentViews = contentViews;
        // The two two-tab types list the same two titles in opposite order, and each single-tab
        // type gets one title.
        EPassportTheme.LoginType loginType = BizThemeManager.THEME.getLoginType();
        if (loginType == EPassportTheme.LoginType.ACCOUNT_MOBILE) {
            tabTitleArr = new String[]{"\u8d26\u53f7\u5bc6\u7801\u767b\u5f55", "\u624b\u673a\u9a8c\u8bc1\u767b\u5f55"};
        } else if (loginType == EPassportTheme.LoginType.MOBILE_ACCOUNT) {
            tabTitleArr = new String[]{"\u624b\u673a\u9a8c\u8bc1\u767b\u5f55", "\u8d26\u53f7\u5bc6\u7801\u767b\u5f55"};
        } else if (loginType == EPassportTheme.LoginType.ACCOUNT){
            tabTitleArr = new String[]{"\u624b\u673a\u9a8c\u8bc1\u767b\u5f55"};
        } else if (loginType == EPassportTheme.LoginType.MOBILE){
            tabTitleArr = new String[]{"\u8d26\u53f7\u5bc6\u7801\u767b\u5f55"};
        }
    }

    @Override
    public int getCount() {
        // The count comes from the view list alone, not from the titles; a null list gives 0.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df25393d79750a278dfe66a96eb9886c", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df25393d79750a278dfe66a96eb9886c", new Class[0], Integer.TYPE)).intValue() : mContentViews != null ? mContentViews.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "46614e099928bb7b363022dc65e726c4", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "46614e099928bb7b363022dc65e726c4", new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
        } else {
            // Removes the list element at position rather than the passed object; they are the
            // same view because instantiateItem returns that element.
            container.removeView(mContentViews.get(position));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "ac1f5a54acf66969befb4cdfd96913e7", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "ac1f5a54acf66969befb4cdfd96913e7", new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        }
        // The same view object is reused each time its page is created, so it must have no other
        // parent when added, or ViewGroup.addView throws.
        container.addView(mContentViews.get(position));
        return mContentViews.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "2e4ecab551142500e597282185b98408", 4611686018427387904L, new Class[]{Integer.TYPE}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "2e4ecab551142500e597282185b98408", new Class[]{Integer.TYPE}, CharSequence.class);
        }
        // Wraps the title in a SpannableString with no spans; position must be below the title
        // array length, so a single-title type supports only position 0.
        SpannableString spannableString = new SpannableString(tabTitleArr[position]);
        return spannableString;
    }

}
