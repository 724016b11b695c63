/*
 * Hosts a PicassoFragment and feeds it launch parameters. onCreate hides the title bar, reuses the
 * fragment registered under the tag "picasso_fragment" or creates one, gives it the arguments from
 * buildArguments and places it in R.id.root_view under that tag. The fragment field then serves
 * onActivityResult, which forwards results to it, and onBackPressed, which asks it to go back.
 * startActivityForResult turns one home link into a new-task home launch.
 */
package com.dianping.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dianping.base.PicassoFragment;
import com.dianping.util.TextUtils;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.ActivityTrace;
import unnamed.AccountNavigator2;
import android.support.v4.app.FragmentTransaction;
import unnamed.Logger20;
import unnamed.ServiceDispatcher;

public class PicassoActivity extends MerchantActivity {
    /**
     * Static and shared by all instances; each method passes it to PatchProxy.isSupport and, when
     * that returns true, returns through PatchProxy.accessDispatch without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1990527030133780304L);
    }

    /**
     * Null until onCreate assigns it through getPicassoFragment; onActivityResult expects it to be
     * set, while onBackPressed skips when it is null.
     */
    public Fragment fragment;

    public PicassoActivity() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = PicassoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9233050)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9233050);
        } else {
            this.fragment = null;
        }
    }

    /**
     * Copies every intent extra, then adds "url" and the key/value pairs from that url's query, so
     * those overwrite extras with the same key. A new Bundle is built on each call. A parsing
     * exception is printed, and the bundle is returned with whatever it held by then.
     */
    public Bundle buildArguments() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = PicassoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3706894)) {
            return (Bundle) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3706894);
        }
        Bundle bundle = new Bundle();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bundle.putAll(extras);
        }
        Uri data = getIntent().getData();
        if (data != null) {
            try {
                String queryParameter = data.getQueryParameter("url");
                if (!TextUtils.isEmpty(queryParameter)) {
                    bundle.putString("url", queryParameter);
                    // copy the query parameters of the embedded url into the arguments
                    for (String str : queryParameter.substring(queryParameter.indexOf("?") + 1).split("&")) {
                        String[] split = str.split("=");
                        if (split.length > 1) {
                            bundle.putString(split[0], split[1]);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bundle;
    }

    public PicassoFragment createPicassoFragment() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = PicassoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1254101)) {
            return (PicassoFragment) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1254101);
        }
        return new PicassoFragment();
    }

    /**
     * Reuses the fragment the manager already holds under "picasso_fragment", such as one restored
     * with the activity, and calls createPicassoFragment only when none exists; either way the
     * result is also kept in the fragment field.
     */
    public Fragment getPicassoFragment() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = PicassoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10127741)) {
            return (Fragment) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10127741);
        }
        this.fragment = getSupportFragmentManager().findFragmentByTag("picasso_fragment");
        if (this.fragment == null) {
            this.fragment = createPicassoFragment();
        }
        return this.fragment;
    }

    @Override
    public boolean needTitleBarShadow() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = PicassoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4705268)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4705268);
        }
        // The shadow is off only when the merged arguments carry "notitlebar" equal to "1", e.g.
        // from an extra or from "?notitlebar=1" inside the url parameter; a missing value gives
        // true.
        return !"1".equals(buildArguments().getString("notitlebar"));
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        // The trace calls bracket the method on both the redirected and the normal path.
        ActivityTrace.beginActivityResult();
        Object[] objArr = {new Integer(i), new Integer(i2), intent};
        ChangeQuickRedirect changeQuickRedirect = PicassoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7179483)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7179483);
            ActivityTrace.endActivityResult();
            return;
        }
        super.onActivityResult(i, i2, intent);
        this.fragment.onActivityResult(i, i2, intent);
        ActivityTrace.endActivityResult();
    }

    @Override
    public void onBackPressed() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = PicassoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12638294)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12638294);
            return;
        }
        // A back press goes only to a PicassoFragment's goBack; super.onBackPressed is not called,
        // so the activity does not finish here on its own.
        Fragment fragment = this.fragment;
        if (fragment != null && (fragment instanceof PicassoFragment)) {
            ((PicassoFragment) fragment).goBack();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = PicassoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5181642)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5181642);
            return;
        }
        super.onCreate(bundle);
        ServiceDispatcher.setContextFlag(this, false);
        hideTitleBar();
        setContentView(a.d(R.layout.activity_picasso));
        // replace uses the same tag that getPicassoFragment searches, so a recreated activity
        // looks up and reuses its earlier fragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        this.fragment = getPicassoFragment();
        this.fragment.setArguments(buildArguments());
        transaction.replace(R.id.root_view, this.fragment, "picasso_fragment");
        transaction.commit();
    }

    @Override
    public void onResume() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = PicassoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11640495)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11640495);
        } else {
            super.onResume();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int i) {
        Object[] objArr = {intent, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = PicassoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1422893)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1422893);
            return;
        }
        // A null authority or scheme makes the comparison throw; the exception is logged and the
        // intent is launched through super as usual.
        try {
            Uri data = intent.getData();
            // dpmer://home goes to the home page unless the caller set source 1
            if (data != null && data.getAuthority().equals("home") && data.getScheme().equals("dpmer") && (intent.getExtras() == null || intent.getExtras().getInt("source") != 1)) {
                AccountNavigator2.goHomeNewTask(this);
                return;
            }
        } catch (Exception e) {
            Logger20.logError(e.getLocalizedMessage());
        }
        super.startActivityForResult(intent, i);
    }
}
