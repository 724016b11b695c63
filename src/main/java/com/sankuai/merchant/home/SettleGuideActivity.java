/*
 * Shows a settle-in guide screen: a web page hosted in a KNBFragment fills a container, and two
 * buttons let the user go to the home route or go claim a shop. onCreate runs initView, which
 * hides the toolbar and wires the two buttons, then showKNBFragment, which creates or recovers the
 * web fragment and sets its title-bar and finish listeners. Leaving by back press or by the web
 * page finishing both open the home route. Both guide-button clicks and each resume are reported
 * to AnalyticsTracker under the same page id.
 */
package com.sankuai.merchant.home;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.dianping.titans.widget.BaseTitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.listener.OnFinishListener;
import com.sankuai.merchant.annotation.ActivityUrl;
import com.sankuai.merchant.baseui.BaseActivity;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.coremodule.tools.util.PoiUtil;
import com.sankuai.merchant.enviroment.EnvironmentManager;
import com.sankuai.merchant.enviroment.router.Router;
import com.sankuai.merchant.enviroment.service.EnvironmentService;
import com.sankuai.merchant.h5.KNBFragment;
import com.sankuai.merchant.h5.configuration.TitleBarListener;
import com.sankuai.merchant.home.api.HomeApi;

import java.util.HashMap;
import java.util.Map;

@ActivityUrl
public class SettleGuideActivity extends BaseActivity {
    /**
     * Deep link opened by every outcome of the have-shop button: no account id, request success
     * and request error all land here.
     */
    private static final String ADD_POI_URL = "merchant://e.meituan.com/settled/claimpoi";
    /**
     * Page handed to the web fragment through its url argument in showKNBFragment.
     */
    private static final String SETTLE_GUIDE_URL = "https://guide.example/intro/ksettle";
    /**
     * Patch hook checked at the top of each method; when PatchProxy.isSupport reports a patch for
     * that method, the call goes to PatchProxy.accessDispatch and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView btnHavePoi;
    private TextView btnNoPoi;
    /**
     * Kept so listeners can be attached whichever branch of showKNBFragment supplied it: created
     * on a first launch, or found in the container after recreation.
     */
    private KNBFragment knbFragment;

    public SettleGuideActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d45f30a77a9182ef74d0131679e45c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d45f30a77a9182ef74d0131679e45c5", new Class[0], Void.TYPE);
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3cba895029f310001e9f42251a35dcae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3cba895029f310001e9f42251a35dcae", new Class[0], Void.TYPE);
            return;
        }
        // The activity toolbar is hidden; the title bar this screen customizes is the one handed
        // to the web fragment's setupTitleBar below.
        getToolbar().setVisibility(View.GONE);
        this.btnNoPoi = (TextView) findViewById(R.id.settle_btn_no_poi);
        this.btnHavePoi = (TextView) findViewById(R.id.settle_btn_have_poi);
        this.btnNoPoi.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f4f73da56c9a9bd1bf791929d9425ff4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f4f73da56c9a9bd1bf791929d9425ff4", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The button's own text goes into the event as its text label, so the two buttons,
                // which report the same event and page ids, can be told apart.
                Map<String, Object> valLab = new HashMap<>();
                valLab.put("text", SettleGuideActivity.this.btnNoPoi.getText().toString());
                AnalyticsTracker.trackClick("merchant", SettleGuideActivity.this, "b_x7fjtzk7", valLab, "c_70djflzs", SettleGuideActivity.this.btnNoPoi);
                // No-shop path: no network call, the home route opens at once.
                new Router.RouterBuilder().with(SettleGuideActivity.this).module("merchant-home").type("activity").open("merchant://e.meituan.com/foodmain");
            }
        });
        this.btnHavePoi.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5b93d852529c98e9a2ec80b0d2d6474c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5b93d852529c98e9a2ec80b0d2d6474c", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                Map<String, Object> valLab = new HashMap<>();
                valLab.put("text", SettleGuideActivity.this.btnHavePoi.getText().toString());
                AnalyticsTracker.trackClick("merchant", SettleGuideActivity.this, "b_x7fjtzk7", valLab, "c_70djflzs", SettleGuideActivity.this.btnHavePoi);
                EnvironmentService info = EnvironmentManager.getEnvironmentService();
                // accountId stays null unless an account is logged in. Without an account id the
                // request is skipped and the claim page opens directly. Integer.parseInt throws
                // NumberFormatException on non-numeric input, so the id must be numeric.
                String accountId = null;
                if (info != null && info.isLoggedIn()) {
                    accountId = info.getAccountId();
                }
                if (accountId == null) {
                    IntentRouter.open(SettleGuideActivity.this, Uri.parse(SettleGuideActivity.ADD_POI_URL));
                    return;
                }
                // With a numeric account id, posts postMarkSettleGuide with 1 and that id, and
                // nothing is sent until start() runs. Success and error both open the claim page,
                // so the request's outcome changes only what the server recorded, never where the
                // user lands.
                new MerchantRequest<>(SettleGuideActivity.this).request(HomeApi.getInstance().postMarkSettleGuide(1, Integer.parseInt(accountId))).success(new MerchantRequest.SuccessCallback<Object>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull Object data) {
                        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "0512509d2d95d2d1b78388a733ed047d", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "0512509d2d95d2d1b78388a733ed047d", new Class[]{Object.class}, Void.TYPE);
                        } else {
                            IntentRouter.open(SettleGuideActivity.this, Uri.parse(SettleGuideActivity.ADD_POI_URL));
                        }
                    }
                }).error(new MerchantRequest.CompleteCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onComplete() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0159c6eacb0262475ebfe22572bca7f2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0159c6eacb0262475ebfe22572bca7f2", new Class[0], Void.TYPE);
                        } else {
                            // Error path mirrors success so a failed request still moves the user
                            // on to the claim page.
                            IntentRouter.open(SettleGuideActivity.this, Uri.parse(SettleGuideActivity.ADD_POI_URL));
                        }
                    }
                }).start();
            }
        });
    }

    private void showKNBFragment(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5974a45d32fab1e2c1342b6980dedc16", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5974a45d32fab1e2c1342b6980dedc16", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        Bundle arguments = new Bundle();
        // The bundle is built on every call but is used only on a first launch, when the fragment
        // is instantiated with it.
        arguments.putString("url", SETTLE_GUIDE_URL);
        FragmentManager fm = getSupportFragmentManager();
        // A null savedInstanceState means a first launch, so a new fragment is put in the
        // container. Otherwise the fragment manager restores the earlier fragment itself, so it is
        // looked up by container id instead of being added a second time.
        if (savedInstanceState == null) {
            this.knbFragment = (KNBFragment) Fragment.instantiate(this, KNBFragment.class.getName(), arguments);
            if (fm != null) {
                // commitAllowingStateLoss does not throw if the activity state was already saved;
                // in that case the transaction may be lost on restore.
                fm.beginTransaction().replace(R.id.settle_guide_container, this.knbFragment).commitAllowingStateLoss();
            }
        } else if (fm != null) {
            Fragment fragment = fm.findFragmentById(R.id.settle_guide_container);
            if (fragment instanceof KNBFragment) {
                this.knbFragment = (KNBFragment) fragment;
            }
        }
        // Listeners are attached after either branch, because a fragment rebuilt by the framework
        // does not carry the listener objects set on the earlier instance.
        this.knbFragment.setTitleListener(new TitleBarListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public BaseTitleBar getTitleBar() {
                return null;
            }

            @Override
            public void setupTitleBar(BaseTitleBar titleBar) {
                if (PatchProxy.isSupport(new Object[]{titleBar}, this, changeQuickRedirect, false, "d6bd30127ea630bcc2a493d362456a79", 4611686018427387904L, new Class[]{BaseTitleBar.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{titleBar}, this, changeQuickRedirect, false, "d6bd30127ea630bcc2a493d362456a79", new Class[]{BaseTitleBar.class}, Void.TYPE);
                    return;
                }
                // Adds a right-side button with a fixed label that opens the customer-service
                // route, passing the help page address as extras built by PoiUtil.buildUrlExtras.
                titleBar.setRRButton("\u8054\u7cfb\u5ba2\u670d", null, false, new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "91cd00317c350aa1314da05e1131a97b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "91cd00317c350aa1314da05e1131a97b", new Class[]{View.class}, Void.TYPE);
                        } else {
                            new Router.RouterBuilder().with(SettleGuideActivity.this).module("merchant-h5").type("activity").extras(PoiUtil.buildUrlExtras("https://support.example/csCenter/index/shop-enter")).open("merchant://e.meituan.com/customService");
                        }
                    }
                });
            }
        });
        this.knbFragment.setOnFinishListener(new OnFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFinish() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "07cef6eb8248438f3fcc19a805d42bf7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "07cef6eb8248438f3fcc19a805d42bf7", new Class[0], Void.TYPE);
                } else {
                    // When the web page finishes, the user is sent to the home route, the same
                    // target as the no-shop button and back press.
                    new Router.RouterBuilder().with(SettleGuideActivity.this).module("merchant-home").type("activity").open("merchant://e.meituan.com/foodmain");
                }
            }
        });
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_home_settle_guide;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ec583f44300cd7aac25f17ba1c9a7d4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ec583f44300cd7aac25f17ba1c9a7d4", new Class[0], Void.TYPE);
            return;
        }
        // super.onBackPressed runs first, then the home route is opened, so leaving by back ends
        // on home like the other exits here.
        super.onBackPressed();
        new Router.RouterBuilder().with(this).module("merchant-home").type("activity").open("merchant://e.meituan.com/foodmain");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "58deb1d30198dce3ae88852344d79c26", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "58deb1d30198dce3ae88852344d79c26", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // initView and showKNBFragment look views and the container up by id, so they run only
        // after super.onCreate; showKNBFragment gets savedInstanceState to choose between creating
        // and recovering the fragment.
        super.onCreate(savedInstanceState);
        initView();
        showKNBFragment(savedInstanceState);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "891353a9357613a1675f40af0af96c90", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "891353a9357613a1675f40af0af96c90", new Class[0], Void.TYPE);
            return;
        }
        // A page view is reported on every resume, including returns from the routes opened here,
        // under the page id the button clicks also use.
        AnalyticsTracker.trackPageView("merchant", this, "c_70djflzs");
        super.onResume();
    }
}
