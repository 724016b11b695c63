/*
 * Base activity that hosts one Picasso fragment under the tag "picasso_fragment" in root_view.
 * onCreate obtains the fragment through getOrCreateFragment, which falls back to the overridable
 * createFragment. It then fills the fragment's arguments from the overridable buildArguments and
 * replaces the container with it. currentFragment, set in onCreate, is shared by result forwarding
 * and back handling. startActivityForResult drops one kind of home link before anything starts.
 */
package com.dianping.communication.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.dianping.base.ParrotPicassoFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.ActivityTrace;
import unnamed.ServiceDispatcher;

public class PicassoActivity extends FragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6730640214238886250L);
    }

    /**
     * Null until onCreate assigns it. onActivityResult and onBackPressed read it afterwards.
     */
    public Fragment currentFragment;

    public PicassoActivity() {
        // When PatchProxy reports a replacement for a method, the call is handed to it and the
        // normal body is skipped.
        ChangeQuickRedirect changeQuickRedirect = PicassoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16699403)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16699403);
            return;
        }

        this.currentFragment = null;
    }

    /**
     * Merges the intent extras with the data URI's "url" query parameter and the key=value pairs
     * inside that URL's own query. For example, url "page?a=1&b=2" adds url="page?a=1&b=2", a="1"
     * and b="2". These are put after the extras, so they override extras with the same names.
     */
    public Bundle buildArguments() {
        ChangeQuickRedirect changeQuickRedirect = PicassoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1426304)) {
            return (Bundle)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1426304);
        }
        Bundle arguments = new Bundle();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            arguments.putAll(extras);
        }
        Uri dataUri = getIntent().getData();
        if (dataUri != null) {
            try {
                String url = dataUri.getQueryParameter("url");
                if (!TextUtils.isEmpty(url)) {
                    arguments.putString("url", url);
                    // If the url has no "?", indexOf returns -1, substring(0) keeps the whole url,
                    // and all of it is split into pairs.
                    url = url.substring(url.indexOf("?") + 1);
                    String[] params = url.split("&");
                    String[] items;
                    for (String param : params) {
                        items = param.split("=");
                        // A pair without "=" is skipped, and for "a=1=2" only "1" is kept. Values
                        // are not decoded again.
                        if (items.length > 1) {
                            arguments.putString(items[0], items[1]);
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return arguments;
    }

 /**
  * Hook that subclasses override to supply their own fragment type; the default is a plain
  * ParrotPicassoFragment.
  */
 public ParrotPicassoFragment createFragment() {
        ChangeQuickRedirect changeQuickRedirect = PicassoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10883167)) {
            return (ParrotPicassoFragment)PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 10883167);
        }
        return new ParrotPicassoFragment();
    }

    /**
     * Reuses a fragment already registered under the tag, for example one restored after
     * recreation. A new one is made only when none exists.
     */
    public Fragment getOrCreateFragment() {
        ChangeQuickRedirect changeQuickRedirect = PicassoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13815388)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13815388);
        }

        this.currentFragment = getSupportFragmentManager().findFragmentByTag("picasso_fragment");
        if (this.currentFragment == null) {
            this.currentFragment = createFragment();
        }
        return this.currentFragment;
    }

    /**
     * Results are handled by the activity first, then forwarded to the hosted fragment.
     * ActivityTrace.begin is matched by end in both branches.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ActivityTrace.begin();
        ChangeQuickRedirect changeQuickRedirect = PicassoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent}, this, changeQuickRedirect, 2156926)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent}, this, changeQuickRedirect, 2156926);
            ActivityTrace.end();
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
            this.currentFragment.onActivityResult(requestCode, resultCode, intent);
            ActivityTrace.end();
        }
    }

    /**
     * Back presses go to the Picasso fragment's goBack, and super.onBackPressed is not called
     * here.
     */
    @Override
    public void onBackPressed() {
        ChangeQuickRedirect changeQuickRedirect = PicassoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1228276)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1228276);
        } else if(this.currentFragment != null &&this.currentFragment instanceof ParrotPicassoFragment) {
                ParrotPicassoFragment parrotPicassoFragment = (ParrotPicassoFragment)this.currentFragment;
            parrotPicassoFragment.goBack();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ChangeQuickRedirect changeQuickRedirect = PicassoActivity.changeQuickRedirect;
        if(PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect,13838666)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect,13838666);
        } else {
            super.onCreate(savedInstanceState);
            ServiceDispatcher.setContextFlag(this, false);
            this.setContentView(com.meituan.android.paladin.a.d(R.layout.activity_parrot_picasso));
            FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            // The fragment is obtained and given its arguments before the transaction adds it. It
            // is committed under the same tag that getOrCreateFragment looks up.
            this.currentFragment = this.getOrCreateFragment();
            this.currentFragment.setArguments(this.buildArguments());

            fragmentTransaction.replace(R.id.root_view, this.currentFragment, "picasso_fragment");
            fragmentTransaction.commit();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        ChangeQuickRedirect changeQuickRedirect = PicassoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{intent,Integer.valueOf(requestCode)}, this, changeQuickRedirect, 11752810)) {
            PatchProxy.accessDispatch(new Object[]{intent,Integer.valueOf(requestCode)}, this, changeQuickRedirect, 11752810);
            return;
        }

        // An exception while inspecting the URI, for example one without an authority, is printed
        // and the launch still proceeds.
        try {
          Uri data = intent.getData();
          // dpmer://home is swallowed unless the extras mark the source as 1
          if (data != null && data.getAuthority().equals("home")) {
            if (data.getScheme().equals("dpmer")
                && (intent.getExtras() == null || intent.getExtras().getInt("source") != 1)) {
              // A dropped launch returns without starting anything, so no result will come back
              // for this request code.
              return;
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }


        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onResume() {
        ChangeQuickRedirect changeQuickRedirect = PicassoActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8448991)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8448991);
        } else {
            super.onResume();
        }
    }
}
