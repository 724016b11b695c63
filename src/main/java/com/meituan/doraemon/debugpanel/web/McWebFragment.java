/*
 * A KNBWebFragment that passes web-view lifecycle points to an MCWebInjector created by reflection
 * in the constructor: page start, view creation, activity results and permission results. Every
 * call to the injector is behind a null check, so when the class cannot be loaded or instantiated
 * the fragment works as a plain KNBWebFragment. onCreate installs a web client listener whose only
 * active hook is page start.
 */
package com.meituan.doraemon.debugpanel.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebFragment;
import com.sankuai.meituan.android.knb.MCWebInjector;
import com.sankuai.meituan.android.knb.listener.OnWebClientListener;

public class McWebFragment extends KNBWebFragment {
    public static final String ARG_URL = "url";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null when reflective creation in the constructor failed; each use checks for that.
     */
    public MCWebInjector mMCWebInjector;

    static {
        b.a(-7083661837135795452L);
    }


    public McWebFragment() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15267354)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15267354);
            return;
        }
        // Creating the injector by name needs its public no-argument constructor; the three caught
        // exceptions only print a stack trace and leave the field null instead of failing fragment
        // creation.
        try {
            mMCWebInjector =(MCWebInjector)Class.forName("com.sankuai.meituan.android.knb.MCWebInjector").newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15998076)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15998076);
            return;
        }
        super.onCreate(savedInstanceState);
        // The listener is set on the inherited knbWebCompat after super.onCreate, and only its
        // page-start hook does anything; the other callbacks are empty.
        knbWebCompat.setOnWebViewClientListener(new OnWebClientListener() {
            @Override
            public void onPageStarted(final String s, final Bitmap bitmap) {
                if (mMCWebInjector != null)
                    mMCWebInjector.injectOnPageStart(s);
            }

            @Override
            public void onPageFinished(final String s) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(final String s) {
                // Always false, so this listener claims no URL loads.
                return false;
            }

            @Override
            public void onReceivedSslError(final SslErrorHandler sslErrorHandler, final SslError sslError) {
            }

            @Override
            public void onReceivedError(final int errorCode, final String s, final String s2) {
            }
        });
    }

    /**
     * Arguments are attached to the new instance before it is added anywhere; KNBTestActivity
     * passes a Bundle holding the page address under "url".
     */
    public static McWebFragment newInstance(Bundle arguments) {
        if(PatchProxy.isSupport(new Object[]{arguments}, null, changeQuickRedirect, 8024525)) {
            return (McWebFragment) PatchProxy.accessDispatch(new Object[]{arguments}, null, changeQuickRedirect, 8024525);
        }
        final McWebFragment fragment = new McWebFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 6141220)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 6141220);
        }
        // Calling super first lets the base class build the layout before the web view and the
        // hosting activity are handed to the injector.
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        if (mMCWebInjector != null)
            mMCWebInjector.injectOnViewCreated(getActivity(), knbWebCompat.getWebView());
        return layout;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 15623825)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 15623825);
            return;
        }
        // KNBTestActivity forwards its own results here, so the injector sees each result after
        // the base fragment has handled it.
        super.onActivityResult(requestCode, resultCode, data);
        if (mMCWebInjector != null)
            mMCWebInjector.injectOnActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, 7300257)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, 7300257);
            return;
        }
        // Permission results reach the injector the same way, after the base class has handled
        // them.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mMCWebInjector != null)
            mMCWebInjector.injectOnRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
    }

}
