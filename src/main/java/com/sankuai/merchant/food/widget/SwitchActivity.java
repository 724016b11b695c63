/*
 * A web-bridge activity that loads a list of menus for a keyword passed in the intent and shows
 * one fragment per menu, with a tab bar to switch between them. The intent extras start a
 * MenuLoader. On success populateTabs builds the fragments and tabs in matching order, and tab
 * clicks use the tab's index to pick the fragment. currentFragment is shared state: it decides
 * whether bridge calls go to a child and which child handler is returned.
 */
package com.sankuai.merchant.food.widget;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.analyze.AnalyticsTracker;
import com.sankuai.merchant.food.network.loader.MenuLoader;
import com.sankuai.merchant.food.network.model.Menu;
import com.sankuai.merchant.food.util.FragmentRouter;
import com.sankuai.merchant.platform.base.component.jsBridge.webview.BridgeWebViewFragment;
import com.sankuai.merchant.platform.base.component.jsBridge.webview.NativeBridgeWebViewActivity;
import com.sankuai.merchant.platform.base.component.jsBridge.webview.WebViewChildHandler;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadView;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class SwitchActivity extends NativeBridgeWebViewActivity {

    LinearLayout tabLayout;

    LoadView loadView;

    TextView titleView;

    private Fragment currentFragment;

    private List<Fragment> fragments = new ArrayList<>();

    private List<Menu> menus = new ArrayList<>();

    private View selectedTab;

    private List<TextView> tabViews = new ArrayList<>();

    /**
     * The reload flag is ignored; each call sets the layout again and restarts the data flow.
     */
    @Override
    protected void loadContentFragment(boolean reload) {
        setContentView(ResIds.LayoutRes.switch_activity);
        initData();
    }

    @Override
    protected void bindBackAndCloseButtons() {
        super.bindBackAndCloseButtons();
        tabLayout = (LinearLayout) findViewById(ResIds.IdRes.layout_tab);
        loadView = (LoadView) findViewById(ResIds.IdRes.load);
        titleView = (TextView) findViewById(ResIds.IdRes.activity_bridge_title);
    }

    @Override
    protected boolean shouldDelegateToChild() {
        // This is false until populateTabs sets currentFragment, and false for any page that is
        // not a bridge web view.
        return currentFragment instanceof BridgeWebViewFragment;
    }

    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        // Without extras nothing loads and the title stays as it is. With extras but no "keyword",
        // only the title is applied and no tabs are ever built.
        if (bundle == null) {
            loadView.setNoneText("\u83b7\u53d6\u9875\u9762\u5730\u5740\u5931\u8d25");
            loadView.showEmpty();
        } else {
            if (bundle.containsKey("keyword")) {
                startLoader(bundle, loaderCallbacks);
            }
            applyTitle();
        }
    }

    LoaderManager.LoaderCallbacks<ApiResponse<List<Menu>>> loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<List<Menu>>>() {

        @Override
        public void onLoadFinished(Loader<ApiResponse<List<Menu>>> loader, ApiResponse<List<Menu>> data) {
            handleResult(loader, data);
        }

        @Override
        public Loader<ApiResponse<List<Menu>>> onCreateLoader(int id, Bundle args) {
            // Reads the keyword from the loader arguments and shows the loading state before the
            // request starts.
            String keyword = args.getString("keyword");
            loadView.showLoading(new View[0]);
            return new MenuLoader(instance, keyword);
        }

        public void handleResult(Loader<ApiResponse<List<Menu>>> loader, ApiResponse<List<Menu>> data) {
            getSupportLoaderManager().destroyLoader(this.hashCode());
            if (data.isSuccess()) {
                loadView.showSuccess();
                // Replaces the menu list, which tabClickListener later searches by keyword.
                menus = data.getData();
                populateTabs();
            } else {
                loadView.setNoneText("\u83b7\u53d6\u9875\u9762\u5730\u5740\u5931\u8d25");
                loadView.showEmpty();
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<List<Menu>>> loader) {
            loader.stopLoading();
        }
    };

    /**
     * An empty or missing title leaves the layout's existing title text unchanged.
     */
    private void applyTitle() {
        if (getIntent() != null) {
            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
        }
    }

    private void addTab(Menu menu) {
        TextView tab = (TextView) getLayoutInflater().inflate(ResIds.LayoutRes.switch_tab, null);
        tab.setText(TextUtils.isEmpty(menu.getTitle()) ?
                "\u5f00\u5e97\u5b9d" : menu.getTitle());
        // The keyword tag is how tabClickListener matches a tab back to its menu.
        tab.setTag(menu.getKeyword());
        tab.setOnClickListener(tabClickListener);
        tab.setGravity(Gravity.CENTER);
        tabViews.add(tab);
        // Width 0 with weight 1 and a MATCH_PARENT height make every tab share the bar's width
        // equally.
        tabLayout.addView(tab, new LinearLayout.LayoutParams(0, -1, 1.0f));
    }

    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stops at the first menu whose keyword equals the tab's tag. The position comes from
            // the tab's place in the bar, which matches the fragment index because each tab is
            // added together with its fragment.
            for (Menu menu : menus) {
                if (TextUtils.equals(menu.getKeyword(), (CharSequence) v.getTag())) {
                    int position = tabLayout.indexOfChild(v);
                    switchFragment(position);
                    if (selectedTab != null) {
                        selectedTab.setSelected(false);
                    }
                    v.setSelected(true);
                    selectedTab = v;
                    AnalyticsTracker.reportTabClick(menu.getKeyword());
                    break;
                }
            }
        }
    };

    private void populateTabs() {

        // A load result can arrive after the activity has started finishing, and then no UI is
        // built.
        if (isFinishing()) {
            return;
        }

        // Clearing the old fragments and tab views keeps a repeated load from duplicating them.
        fragments.clear();
        tabLayout.removeAllViews();

        for (Menu menu : menus) {
            Bundle bd = new Bundle();
            bd.putString("title", TextUtils.isEmpty(menu.getTitle()) ?
                    "\u5f00\u5e97\u5b9d" : menu.getTitle());
            // A menu is skipped if its redirect URL gives no fragment or its keyword is empty,
            // because clicks find tabs by keyword. Example: three menus, one without a keyword,
            // give two fragments and two tabs.
            Fragment fragment = FragmentRouter.createFragment(Uri.parse(menu.getRedirectUrl()), bd);
            if (fragment != null && !TextUtils.isEmpty(menu.getKeyword())) {
                fragments.add(fragment);
                addTab(menu);
            }
        }

        if (fragments.size() == 0) {
            loadView.setNoneText("\u672a\u83b7\u53d6\u5230\u53ef\u5c55\u793a\u7684\u9875\u9762");
            loadView.showEmpty();
        } else {
            // Add all fragments hidden, then show the first one
            FragmentTransaction fts = getSupportFragmentManager().a();
            for (Fragment f : fragments) {
                // The fragment's hash code serves as its tag, the same key getCurrentChildHandler
                // uses to look up the child handler.
                fts.a(ResIds.IdRes.fragment_container, f, String.valueOf(f.hashCode()));
                fts.b(f);
            }
            fts.c(fragments.get(0));
            fts.b();
            currentFragment = fragments.get(0);
            // The tab bar shows only when there is more than one page. In that case the first tab
            // starts selected to match the first fragment, which is shown.
            if (fragments.size() > 1) {
                tabViews.get(0).setSelected(true);
                selectedTab = tabViews.get(0);
                tabLayout.setVisibility(View.VISIBLE);
            } else {
                tabLayout.setVisibility(View.GONE);
            }
        }
    }

    private void switchFragment(int position) {
        // Only the upper bound is checked; the index comes from indexOfChild on a tab that was
        // clicked.
        if (position <= fragments.size() - 1) {
            Fragment f = fragments.get(position);
            if (f != null) {
                // Hides the current fragment, shows the chosen one, and records it so that
                // delegation and handler lookup follow the visible page.
                getSupportFragmentManager().a().b(currentFragment).c(f).b();
                currentFragment = f;
            }
        }
    }

    @Override
    protected WebViewChildHandler getCurrentChildHandler() {
        // Child handlers are keyed by the fragment's hash code. A match is also stored in
        // childHandler; if there is no match, null is returned and childHandler is left as it was.
        WebViewChildHandler handler = childHandlers.get(currentFragment.hashCode());
        if (handler != null) {
            childHandler = handler;
            return childHandler;
        }
        return null;
    }
}
