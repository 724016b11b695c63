/*
 * Hosts three tab fragments under the tags tag_01, tag_02 and tag_03 in the R.id.main container,
 * and shows one at a time by hiding the others rather than removing them. onCreate either hands
 * the screen to LoginHelper or inflates the layout, then selects the saved tag, or tag_01 on a
 * fresh start, in both the fragment stack and the tab row. onClick moves the selection and
 * switches fragments, and onSaveInstanceState stores currentTag so the same tab comes back after
 * recreation. Incoming intents are forwarded to MerchantURI, and a push origin is recorded in
 * preferences until onDestroy clears it. A background request sets the unread mark on the message
 * tab, and two back presses within 2 seconds leave the screen.
 */
package com.sankuai.meituan.merchant;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.sankuai.meituan.merchant.data.Analytics;
import com.sankuai.meituan.merchant.data.LoginHelper;
import com.sankuai.meituan.merchant.data.MerchantURI;
import com.sankuai.meituan.merchant.data.TabBadgeManager;
import com.sankuai.merchant.home.data.TabNotify;
import com.sankuai.meituan.merchant.mylib.MarkTextView;

import unnamed.CaptchaFetcher;
import unnamed.LocationHelper;
import unnamed.StatusBarHelper;
import unnamed.UiUtils;
import unnamed.UpdateFragment;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read only on the restore path of switchFragment, to hide every existing tab fragment except
     * the selected one.
     */
    private static final String[] tabTags = new String[] {
            "tag_01", "tag_02", "tag_03"
    };

    /**
     * Written by switchFragment and saved in onSaveInstanceState under "fragment_tag".
     */
    private String currentTag;
    /**
     * The fragment last made visible; switchFragment compares against it to decide what to hide.
     */
    private Fragment currentFragment;

    /**
     * The selected tab view; onClick compares against it so that tapping the current tab is
     * ignored.
     */
    private View currentTab;

    MarkTextView messageTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the launch intent has already been forwarded once, so handling it again
        // would repeat the navigation.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
        // When LoginHelper takes over, no layout, tabs, update check, location or tab notification
        // are set up here.
        if (LoginHelper.shouldHandle(this)) {
            LoginHelper.getInstance().handle(this, savedInstanceState);
        } else {
            setContentView(R.layout.main);
            // Restored fragments may already exist in any shown or hidden state, so the true flag
            // hides every tab fragment except the saved one.
            if (savedInstanceState != null) {
                switchFragment(savedInstanceState.getString("fragment_tag"), true);
                initTabs(savedInstanceState.getString("fragment_tag"));
            } else {
                switchFragment("tag_01", false);
                initTabs("tag_01");
            }
            LoginStateManager.getInstance(this).setEnabled(false);
            UpdateFragment.show(false, this);
            LocationHelper.getDefaultInstance().loadLocation(this);
            loadTabNotify();
            StatusBarHelper.applyTranslucent(this, getWindow());
        }
    }

    private void initTabs(String tag) {
        View tabWorkbench = findViewById(R.id.text_tab_workbench);
        tabWorkbench.setOnClickListener(this);
        messageTab = (MarkTextView) findViewById(R.id.text_tab_message);
        messageTab.setOnClickListener(this);
        View mineTab = findViewById(R.id.text_tab_mine);
        mineTab.setOnClickListener(this);
        View selectedView;
        // A missing tag falls back to tag_01, matching switchFragment; any tag other than tag_01
        // or tag_02 selects the mine tab.
        if (tag == null) {
            tag = "tag_01";
        }
        if (tag.equals("tag_01")) {
            selectedView = tabWorkbench;
        } else if (tag.equals("tag_02")) {
            selectedView = messageTab;
        } else {
            selectedView = mineTab;
        }
        currentTab = selectedView;
        currentTab.setSelected(true);
    }

    /**
     * Set by the first back press and cleared by a delayed runnable 2000 ms later.
     */
    boolean exitPending = false;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return this one, not the launch
        // intent.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Intents without an action are ignored entirely, even if they carry data.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        if (intent.getAction().equals("from_push")) {
            // Reset to false in onDestroy, so the flag lasts only while this activity lives.
            UiUtils.apply(mPreferences.edit().putBoolean("from_push", true));
        }
        MerchantURI.startActivity(this, intent.getData(), intent.getExtras());
    }

    @Override
    public void onBackPressed() {
        if (!isFinishing()) {
            if (exitPending) {
                super.onBackPressed();
            } else {
                // Example: a press at 0 s shows the hint, a press at 1.5 s exits through super,
                // and a press at 2.5 s shows the hint again because the runnable has already
                // cleared the flag.
                exitPending = true;
                UiUtils.showHint(this, "再按一次 退出开店宝");
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UiUtils.apply(mPreferences.edit().putBoolean("from_push", false));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fragment_tag", currentTag);
    }

    @Override
    public void onClick(View v) {
        // Repeating a tap on the selected tab causes no transaction and no analytics event.
        if (v == currentTab) {
            return;
        }
        if (currentTab != null) {
            currentTab.setSelected(false);
        }
        // The selection moves before the switch, so an id outside the three cases changes the
        // highlight without changing the fragment.
        currentTab = v;
        currentTab.setSelected(true);
        switch (v.getId()) {
            case R.id.text_tab_workbench:
                switchFragment("tag_01", false);
                Analytics.track(Analytics.TAB_HOME);
                break;
            case R.id.text_tab_message:
                switchFragment("tag_02", false);
                Analytics.track(Analytics.TAB_MESSAGE);
                break;
            case R.id.text_tab_mine:
                switchFragment("tag_03", false);
                Analytics.track(Analytics.TAB_MINE);
                break;
            default:
                break;
        }
    }

    /**
     * Finds the fragment by tag and creates and adds it if absent, or shows and attaches an
     * existing one. executeNow does not change when the commit runs. With false, only the previous
     * currentFragment is hidden. With true, every tab fragment found by tag other than the target
     * is hidden.
     */
    public void switchFragment(String tag, boolean executeNow) {
        if (tag == null) {
            tag = "tag_01";
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment localFragment = fragmentManager.findFragmentByTag(tag);
        // New instances are created only for the three known tags.
        if (localFragment == null) {
            if (tag.equals("tag_01")) {
                localFragment = TabWorkbenchFragment.newInstance();
            } else if (tag.equals("tag_02")) {
                localFragment = TabMessageFragment.newInstance();
            } else if (tag.equals("tag_03")) {
                localFragment = TabMineFragment.newInstance();
            }
            transaction.add(R.id.main, localFragment, tag);
        } else {
            // Show and attach are queued only when needed, so an already visible fragment is left
            // alone.
            if (localFragment.isHidden()) {
                transaction.show(localFragment);
            }
            if (localFragment.isDetached()) {
                transaction.attach(localFragment);
            }
        }
        if (!executeNow) {
            // Hiding instead of removing keeps the old tab's fragment and its state for the next
            // switch.
            if (this.currentFragment != null && localFragment != this.currentFragment) {
                transaction.hide(this.currentFragment);
            }
        }
        // The fields change before the commit runs, so a save that happens in between already
        // stores the new tag.
        this.currentFragment = localFragment;
        this.currentTag = tag;

        if (executeNow) {
            for (String fragTag : tabTags) {
                Fragment frag = fragmentManager.findFragmentByTag(fragTag);
                if (frag != null && frag != currentFragment) {
                    transaction.hide(frag);
                }
            }
        }
        transaction.commit();
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    private void loadTabNotify() {
        // The fetch runs off the main thread, and onPostExecute runs on the main thread to update
        // the tab view.
        new AsyncTask<Void, Void, TabNotify>() {

            @Override
            protected TabNotify doInBackground(Void... v) {
                return CaptchaFetcher.getTabNotify("all");
            }

            @Override
            protected void onPostExecute(TabNotify tabNotify) {
                // Example: a notice count of 3 shows the mark and passes 3 to TabBadgeManager; a
                // count of 0 clears the mark and passes 0.
                if (tabNotify.getNotice().getNum() > 0) {
                    messageTab.setMark(true);
                } else {
                    messageTab.setMark(false);
                }
                TabBadgeManager.getInstance().attachMarkView(messageTab);
                TabBadgeManager.getInstance().setNoticeCount(tabNotify.getNotice().getNum());
            }

        }.execute();
    }
}
