/*
 * Shows, in a dialog, the cookies that the WebView CookieManager holds for one URL, with one list
 * row per cookie. The caller must set the URL with setUrl before show(), because onCreate reads it
 * when the dialog is first created. The cookie string is split on semicolons, and CookieAdapter
 * binds each piece to a recycled row through CookieViewHolder.
 */
package com.sankuai.titans.debug.business.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DebugCookieDialog extends TitansDebugBaseDialog {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * URL whose cookies are listed. It is read only in onCreate, so a later setUrl does not change
     * rows already built.
     */
    private String mUrl;

    static {
        b.a("d9a20fe39e8cc9b27c4a25002cc71020");
    }

    public DebugCookieDialog(@NonNull Context context) {
        super(context);
        // When Robust reports a patch for this constructor, the patch runs through accessDispatch.
        // No return follows, because super(context) has already run.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "022dc71eba5e14963720c091b09acece", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "022dc71eba5e14963720c091b09acece");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c4559ab872b0a93c978597e6032131f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c4559ab872b0a93c978597e6032131f3");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(b.a(R.layout.titans_debug_cookie_dialog));
        CookieManager cookieManager = CookieManager.getInstance();
        // getCookie returns every cookie as one string such as "a=1; b=2", or null when none are
        // stored.
        String cookies = cookieManager.getCookie(mUrl);
        List<String> cookieArray = new ArrayList<>();
        // Splitting an empty string would give one blank entry, so this check leaves the list
        // empty and no rows appear. No trimming is done: "a=1; b=2" yields "a=1" and " b=2", and
        // the second keeps its leading space.
        if (cookies != null && cookies.length() > 0) {
            cookieArray.addAll(Arrays.asList(cookies.split(";")));
        }
        final ListView listView = findViewById(R.id.list_cookie);
        listView.setAdapter(new CookieAdapter(cookieArray));
    }

    /**
     * Returns this so the call can be chained, as in setUrl(url).show().
     */
    public DebugCookieDialog setUrl(String url) {
        this.mUrl = url;
        return this;
    }

    /**
     * Caches the row's text view so recycled rows skip findViewById.
     */
    public static class CookieViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView mCookieTxt;

        private CookieViewHolder() {}
    }

    /**
     * Serves the list it was given, without copying it, with one row per element.
     */
    public static class CookieAdapter extends BaseAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        private List<String> mCookieList;

        public CookieAdapter(List<String> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "5f1e97873fe964ae3ad212bb2e5a0dd5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "5f1e97873fe964ae3ad212bb2e5a0dd5");
                return;
            }
            mCookieList = list;
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "81ca9d1df8d16cf264448416a31e3590", 4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "81ca9d1df8d16cf264448416a31e3590");
            }
            // A null list counts as zero rows. getItem and getView index the list directly and
            // rely on the ListView asking only for positions below this count.
            return mCookieList != null ? mCookieList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "aa06e21445ab2c41c3cf64dd127fd7e9", 4611686018427387904L)) {
                return PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "aa06e21445ab2c41c3cf64dd127fd7e9");
            }
            return mCookieList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, "6682b5292c78ae42f4ac043a34e43378", 4611686018427387904L)) {
                return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, "6682b5292c78ae42f4ac043a34e43378");
            }
            CookieViewHolder cookieViewHolder;
            // A null convertView means no row is free for reuse: inflate one, keep its text view
            // in a new holder and store the holder as the tag. Otherwise the holder tagged earlier
            // is read back.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(b.a(R.layout.titans_item_cookie), parent, false);
                cookieViewHolder = new CookieViewHolder();
                cookieViewHolder.mCookieTxt = convertView.findViewById(R.id.txt_cookie);
                convertView.setTag(cookieViewHolder);
            } else {
                cookieViewHolder = (CookieViewHolder) convertView.getTag();
            }
            cookieViewHolder.mCookieTxt.setText(mCookieList.get(position));
            return convertView;
        }
    }
}
